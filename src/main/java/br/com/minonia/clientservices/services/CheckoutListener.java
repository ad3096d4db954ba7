package br.com.minonia.clientservices.services;

import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.model.SearchCheckout;

/**
 * Receives checkout searches and the start and cancel of a checkout's payment.
 */
public interface CheckoutListener {

	/**
	 * A search carries SearchCheckout; start and cancel of a payment carry the full Checkout.
	 */
	public void onGetCheckout(SessionMessage sessionMessage, SearchCheckout checkout);

	public void onPostStartPayment(SessionMessage sessionMessage, Checkout checkout);

	public void onPostCancelPayment(SessionMessage sessionMessage, Checkout checkout);

}
