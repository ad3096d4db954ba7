/*
 * Turns checkout, tax receipt and payment listener callbacks into asynchronous HTTP calls. Each
 * callback wraps its session message and payload in the matching request class,
 * HttpCheckoutTaxReceipt, HttpCheckout or HttpPayment. It then hands that request to one shared
 * thread pool. The callback therefore returns without waiting, and the result is handled by the
 * response handler that each request builds.
 */
package br.com.minonia.clientservices.handlers.http;

import br.com.minonia.clientservices.handlers.HandlerConfiguration;
import br.com.minonia.clientservices.model.CancelTransaction;
import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.model.Payment;
import br.com.minonia.clientservices.model.SearchCheckout;
import br.com.minonia.clientservices.model.TaxReceiptRequest;
import br.com.minonia.clientservices.services.CheckoutListener;
import br.com.minonia.clientservices.services.PaymentListener;
import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.clientservices.services.TaxReceiptListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient implements CheckoutListener, TaxReceiptListener, PaymentListener {

	private HandlerConfiguration configuration;
	/**
	 * Cached pool: creates threads as needed and reuses idle ones, so concurrent callbacks each
	 * get a thread without a fixed limit.
	 */
	private ExecutorService executor;

	public HttpClient(HandlerConfiguration configuration) {
		super();
		this.configuration = configuration;
		this.executor = Executors.newCachedThreadPool();
	}

	/**
	 * Get and generate use the same request class and payload type; they differ only in the
	 * session message passed along.
	 */
	@Override
	public void onGetTaxReceipt(SessionMessage sessionMessage, TaxReceiptRequest taxReceiptRequest) {
		HttpCheckoutTaxReceipt<TaxReceiptRequest> httpRequestHandler = new HttpCheckoutTaxReceipt<TaxReceiptRequest>(
				sessionMessage, taxReceiptRequest, configuration);
		executor.execute(httpRequestHandler);

	}

	@Override
	public void onTaxReceiptGenerate(SessionMessage sessionMessage, TaxReceiptRequest taxReceiptRequest) {
		HttpCheckoutTaxReceipt<TaxReceiptRequest> httpRequestHandler = new HttpCheckoutTaxReceipt<TaxReceiptRequest>(
				sessionMessage, taxReceiptRequest, configuration);
		executor.execute(httpRequestHandler);
	}

	/**
	 * SearchCheckout is accepted by HttpCheckout because its type bound requires a Checkout
	 * subtype; the get_checkout type selects the plain /checkout path.
	 */
	@Override
	public void onGetCheckout(SessionMessage sessionMessage, SearchCheckout checkout) {
		HttpCheckout<SearchCheckout> httpRequestHandler = new HttpCheckout<SearchCheckout>(sessionMessage, checkout,
				configuration);
		executor.execute(httpRequestHandler);
	}

	/**
	 * Start and cancel share HttpCheckout; the message type picks the start-payment or
	 * cancel-payment path.
	 */
	@Override
	public void onPostStartPayment(SessionMessage sessionMessage, Checkout checkout) {
		HttpCheckout<Checkout> httpRequestHandler = new HttpCheckout<Checkout>(sessionMessage, checkout,
				configuration);
		executor.execute(httpRequestHandler);
	}

	@Override
	public void onPostCancelPayment(SessionMessage sessionMessage, Checkout checkout) {
		HttpCheckout<Checkout> httpRequestHandler = new HttpCheckout<Checkout>(sessionMessage, checkout,
				configuration);
		executor.execute(httpRequestHandler);

	}

	@Override
	public void onPayment(SessionMessage sessionMessage, Payment payment) {
		HttpPayment<Payment> httpRequestHandler = new HttpPayment<Payment>(sessionMessage, payment,
				configuration);
		executor.execute(httpRequestHandler);
	}

	/**
	 * CancelTransaction goes through HttpPayment because it is a Transaction subtype; the
	 * cancel_transaction type selects its path.
	 */
	@Override
	public void onCancelTransaction(SessionMessage sessionMessage, CancelTransaction cancelTransaction) {
		HttpPayment<CancelTransaction> httpRequestHandler = new HttpPayment<CancelTransaction>(sessionMessage, cancelTransaction,
				configuration);
		executor.execute(httpRequestHandler);
	}

}
