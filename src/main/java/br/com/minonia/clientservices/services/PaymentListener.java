/*
 * Callback pair for payment events: BaseService calls onPayment from firePaymentListerner and
 * onCancelTransaction from fireCancelTransactionListerner, over one shared list.
 */
package br.com.minonia.clientservices.services;

import br.com.minonia.clientservices.model.CancelTransaction;
import br.com.minonia.clientservices.model.Payment;

public interface PaymentListener {

	public void onPayment(SessionMessage sessionMessage, Payment payment);
	
	public void onCancelTransaction(SessionMessage sessionMessage, CancelTransaction cancelTransaction);
	
}
