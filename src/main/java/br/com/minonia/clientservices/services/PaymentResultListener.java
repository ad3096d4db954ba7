/*
 * Receives the results of payments, one call per post_payment_result message.
 */
package br.com.minonia.clientservices.services;

import br.com.minonia.clientservices.model.PaymentResult;

/**
 * Receives the results of payments.
 */
public interface PaymentResultListener {

	public void onPaymentResult(SessionMessage sessionMessage, PaymentResult paymentResult);

}
