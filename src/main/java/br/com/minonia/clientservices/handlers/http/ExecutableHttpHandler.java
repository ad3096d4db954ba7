/*
 * Handler of type http. Its one HttpClient is registered as listener for checkout, tax receipt and
 * payment messages while the handler is started. stop removes that same instance from each of the
 * three lists.
 */
package br.com.minonia.clientservices.handlers.http;

import br.com.minonia.clientservices.handlers.ExecutableHandler;
import br.com.minonia.clientservices.handlers.ExecutableType;
import br.com.minonia.clientservices.services.MessageService;

import java.util.Map;

/**
 * Forwards checkout, tax receipt and payment messages to the automation system over HTTP.
 */
public class ExecutableHttpHandler extends ExecutableHandler {

	private HttpClient httpClient;

	public ExecutableHttpHandler(MessageService messageService, Map<String, Object> options) {
		super(messageService, options);
		// One client built from the handler's options serves all three listener kinds.
		this.httpClient = new HttpClient(getConfiguration());
	}

	@Override
	public ExecutableType getType() {
		return ExecutableType.http;
	}

	@Override
	public void start() {
		// Listeners are added in checkout, tax receipt, payment order. stop removes them in the
		// same order.
		getMessageService().addCheckoutListener(httpClient);
		getMessageService().addTaxReceiptListener(httpClient);
		getMessageService().addPaymentListener(httpClient);
	}

	@Override
	public void stop() {
		getMessageService().removeCheckoutListener(httpClient);
		getMessageService().removeTaxReceiptListener(httpClient);
		getMessageService().removePaymentListener(httpClient);
	}

}
