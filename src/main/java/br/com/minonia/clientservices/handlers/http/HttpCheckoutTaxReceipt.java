package br.com.minonia.clientservices.handlers.http;

import br.com.minonia.clientservices.handlers.HandlerConfiguration;
import br.com.minonia.clientservices.model.TaxReceiptRequest;
import br.com.minonia.clientservices.services.SessionMessage;

/**
 * Tax receipt request for one checkout, sent to the automation system.
 */
public class HttpCheckoutTaxReceipt<T extends TaxReceiptRequest> extends DefaultHttpRequest<T> {

	public HttpCheckoutTaxReceipt(SessionMessage sessionMessage, T payload, HandlerConfiguration configuration) {
		super(sessionMessage, payload, configuration);
	}

	/**
	 * Lookup and generation share the path; the method of the message type tells them apart.
	 */
	@Override
	protected String getUrl() {
		// E.g. base BASE and checkout id 42 give BASE/checkout/42/tax-receipt; a null id shows as
		// null.
		return String.format("%s/checkout/%s/tax-receipt", super.getUrl(), this.getPayload().getCheckoutId());
	}

}
