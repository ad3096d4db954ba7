package br.com.minonia.clientservices.model;

/**
 * Estados do checkout.
 */
public enum CheckoutStatus {

	/**
	 * Gson reads and writes these by exact name, so JSON uses upper case.
	 */
	OPEN,

	PAYING,

	PAID,

	CANCELED;

}
