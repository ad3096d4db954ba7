/*
 * Sends payment and cancel-transaction messages, adding to the base URL a path chosen by the
 * session message type.
 */
package br.com.minonia.clientservices.handlers.http;

import br.com.minonia.clientservices.handlers.HandlerConfiguration;
import br.com.minonia.clientservices.model.Transaction;
import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.clientservices.services.SessionMessageType;

public class HttpPayment<T extends Transaction> extends DefaultHttpRequest<T> {
	
	public HttpPayment(SessionMessage sessionMessage, T payload, HandlerConfiguration configuration) {
		super(sessionMessage, payload, configuration);
	}
	
	@Override
	protected String getUrl() {
		String url = super.getUrl();
		SessionMessageType type = this.getSessionMessage().getType();
		// With base B, post_payment gives "B/payment" and cancel_transaction gives
		// "B/payment/cancel-transaction"; any other type keeps the base URL unchanged.
		if (type == SessionMessageType.post_payment) {
			url = url + "/payment";
		} else if (type == SessionMessageType.cancel_transaction) {
			url = url + "/payment/cancel-transaction";
		}
		return url;
	}

}
