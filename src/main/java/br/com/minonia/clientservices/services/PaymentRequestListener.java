package br.com.minonia.clientservices.services;

import br.com.minonia.clientservices.model.Checkout;

/**
 * Receives the hub's payment requests for a checkout.
 */
public interface PaymentRequestListener {

	/**
	 * The session message is also how the listener answers, through send.
	 */
	public void onGetPayment(SessionMessage sessionMessage, Checkout checkout);

}
