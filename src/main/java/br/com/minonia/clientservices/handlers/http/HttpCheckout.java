/*
 * Sends checkout messages, adding to the base URL a checkout path chosen by the session message
 * type.
 */
package br.com.minonia.clientservices.handlers.http;

import br.com.minonia.clientservices.handlers.HandlerConfiguration;
import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.clientservices.services.SessionMessageType;

public class HttpCheckout<T extends Checkout> extends DefaultHttpRequest<T> {
	
	public HttpCheckout(SessionMessage sessionMessage, T payload, HandlerConfiguration configuration) {
		super(sessionMessage, payload, configuration);
	}
	
	@Override
	protected String getUrl() {
		String url = super.getUrl();
		SessionMessageType type = this.getSessionMessage().getType();
		// With base B, id 7, employee 3 and business transaction t, this gives
		// "B/checkout/7/start-payment?id_employee=3&business_transaction_id=t"; any type not
		// listed keeps the base URL unchanged.
		if (type == SessionMessageType.post_checkout_start_payment) {
			url = String.format("%s/checkout/%s/start-payment?id_employee=%s&business_transaction_id=%s", url, this.getPayload().getId(), this.getPayload().getIdEmployee(), this.getPayload().getBusinessTransactionId());
		} else if (type == SessionMessageType.post_checkout_cancel_payment) {
			url = String.format("%s/checkout/%s/cancel-payment", url, this.getPayload().getId());
		} else if (type == SessionMessageType.get_checkout) {
			url = String.format("%s/checkout", url);
		}
		return url;
	}

}
