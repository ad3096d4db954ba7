/*
 * Registration of the listeners for each kind of session message. Every add has a matching remove.
 * A handler that adds a listener when it starts is expected to remove that same object when it
 * stops.
 */
package br.com.minonia.clientservices.services;

/**
 * Registration of the listeners that receive the session messages.
 */
public interface BaseListenerService {

	/**
	 * Payment request listeners receive get_payment_request messages. Payment result listeners
	 * receive post_payment_result messages.
	 */
	public void addPaymentRequestListener(PaymentRequestListener paymentRequestListener);

	public void removePaymentRequestListener(PaymentRequestListener paymentRequestListener);

	public void addPaymentResultListener(PaymentResultListener listener);

	public void removePaymentResultListener(PaymentResultListener listener);

	public void addCheckoutListener(CheckoutListener listener);

	public void removeCheckoutListener(CheckoutListener listener);

	public void addTaxReceiptListener(TaxReceiptListener listener);

	public void removeTaxReceiptListener(TaxReceiptListener listener);

	public void addPaymentListener(PaymentListener listener);

	public void removePaymentListener(PaymentListener listener);

}
