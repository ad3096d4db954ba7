/*
 * Keeps one listener list per callback kind and lets subclasses or package code broadcast events
 * to them. Each add method creates its list on first use, and each protected fire method walks the
 * matching list in registration order, calling every listener synchronously on the caller's
 * thread; with no list yet it does nothing. Checkout listeners receive three kinds of event and
 * payment listeners two, while tax receipt dispatch picks the callback from the session message
 * type. A listener that throws ends the loop, and the exception reaches the caller.
 */
package br.com.minonia.clientservices.services;

import br.com.minonia.clientservices.model.CancelTransaction;
import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.model.Payment;
import br.com.minonia.clientservices.model.PaymentResult;
import br.com.minonia.clientservices.model.SearchCheckout;
import br.com.minonia.clientservices.model.TaxReceiptRequest;

import java.util.ArrayList;
import java.util.List;

public class BaseService implements BaseListenerService {

	/**
	 * Each list stays null until its first add, which is why every remove and fire method checks
	 * for null first.
	 */
	private List<PaymentRequestListener> paymentRequestListeners;
	private List<PaymentResultListener> paymentResultListeners;
	private List<CheckoutListener> checkoutRequestListeners;
	private List<TaxReceiptListener> taxReceiptListeners;
	private List<PaymentListener> paymentListeners;
	/**
	 * Set at construction and only returned by getConfiguration; nothing here changes it.
	 */
	private Configuration configuration;

	public BaseService(Configuration configuration) {
		this.configuration = configuration;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	@Override
	public void addPaymentRequestListener(PaymentRequestListener paymentRequestListener) {
		// Null listeners are dropped; the same listener added twice is stored twice and called
		// twice per event, and one remove call drops only the first copy.
		if (paymentRequestListener != null) {
			if (this.paymentRequestListeners == null) {
				this.paymentRequestListeners = new ArrayList<PaymentRequestListener>();
			}
			this.paymentRequestListeners.add(paymentRequestListener);
		}
	}

	@Override
	public void removePaymentRequestListener(PaymentRequestListener paymentRequestListener) {
		// Removing before any add, or removing a listener that was never registered, changes
		// nothing.
		if (this.paymentRequestListeners != null) {
			this.paymentRequestListeners.remove(paymentRequestListener);
		}
	}

	protected void firePaymenteRequestListener(SessionMessage sessionMessage, Checkout checkout) {
		if (this.paymentRequestListeners != null) {
			for (PaymentRequestListener paymentRequestListener : this.paymentRequestListeners) {
				paymentRequestListener.onGetPayment(sessionMessage, checkout);
			}
		}
	}

	@Override
	public void addPaymentResultListener(PaymentResultListener listener) {
		if (listener != null) {
			if (this.paymentResultListeners == null) {
				this.paymentResultListeners = new ArrayList<PaymentResultListener>();
			}
			this.paymentResultListeners.add(listener);
		}
	}

	@Override
	public void removePaymentResultListener(PaymentResultListener listener) {
		if (this.paymentResultListeners != null) {
			paymentResultListeners.remove(listener);
		}
	}

	/**
	 * Every listener gets the same PaymentResult reference, so a change one listener makes to it
	 * is seen by the listeners after it.
	 */
	protected void firePaymenteResultListener(SessionMessage sessionMessage, PaymentResult paymentResult) {
		if (this.paymentResultListeners != null) {
			for (PaymentResultListener listener : this.paymentResultListeners) {
				listener.onPaymentResult(sessionMessage, paymentResult);
			}
		}
	}

	@Override
	public void addCheckoutListener(CheckoutListener listener) {
		if (listener != null) {
			if (this.checkoutRequestListeners == null) {
				this.checkoutRequestListeners = new ArrayList<CheckoutListener>();
			}
			this.checkoutRequestListeners.add(listener);
		}
	}

	@Override
	public void removeCheckoutListener(CheckoutListener listener) {
		if (this.checkoutRequestListeners != null) {
			this.checkoutRequestListeners.remove(listener);
		}
	}

	protected void fireCheckoutListener(SessionMessage sessionMessage, SearchCheckout checkout) {
		if (this.checkoutRequestListeners != null) {
			for (CheckoutListener listener : this.checkoutRequestListeners) {
				listener.onGetCheckout(sessionMessage, checkout);
			}
		}
	}

	/**
	 * Uses the same list as fireCheckoutListener, so one CheckoutListener hears searches, payment
	 * starts and cancellations.
	 */
	protected void fireCheckoutStartPaymentListener(SessionMessage sessionMessage, Checkout checkoutPayment) {
		if (this.checkoutRequestListeners != null) {
			for (CheckoutListener listener : this.checkoutRequestListeners) {
				listener.onPostStartPayment(sessionMessage, checkoutPayment);
			}
		}
	}

	protected void fireCheckoutCancelPaymentListener(SessionMessage sessionMessage, Checkout checkoutCancelPayment) {
		if (this.checkoutRequestListeners != null) {
			for (CheckoutListener listener : this.checkoutRequestListeners) {
				listener.onPostCancelPayment(sessionMessage, checkoutCancelPayment);
			}
		}
	}

	@Override
	public void addTaxReceiptListener(TaxReceiptListener listener) {
		if (listener != null) {
			if (this.taxReceiptListeners == null) {
				this.taxReceiptListeners = new ArrayList<TaxReceiptListener>();
			}
			this.taxReceiptListeners.add(listener);
		}
	}

	@Override
	public void removeTaxReceiptListener(TaxReceiptListener listener) {
		if (this.taxReceiptListeners != null) {
			this.taxReceiptListeners.remove(listener);
		}
	}

	protected void fireTaxReceiptListener(SessionMessage sessionMessage, TaxReceiptRequest request) {
		if (this.taxReceiptListeners != null) {
			for (TaxReceiptListener listener : this.taxReceiptListeners) {
				// The type is checked for each listener; a message of any other type, such as
				// get_checkout, calls no listener, and sessionMessage must be non-null once a
				// listener is registered.
				if (sessionMessage.getType() == SessionMessageType.get_tax_receipt) {
					listener.onGetTaxReceipt(sessionMessage, request);
				} else if (sessionMessage.getType() == SessionMessageType.post_tax_receipt_generate) {
					listener.onTaxReceiptGenerate(sessionMessage, request);
				}
			}
		}
	}

	@Override
	public void addPaymentListener(PaymentListener listener) {
		if (paymentListeners == null) {
			paymentListeners = new ArrayList<PaymentListener>();
		}
		paymentListeners.add(listener);
	}

	@Override
	public void removePaymentListener(PaymentListener listener) {
		if (paymentListeners != null) {
			paymentListeners.remove(listener);
		}
	}

	protected void firePaymentListerner(SessionMessage sessionMessage, Payment payment) {
		if (paymentListeners != null) {
			for (PaymentListener listener : paymentListeners) {
				listener.onPayment(sessionMessage, payment);
			}
		}
	}

	/**
	 * Shares paymentListeners with firePaymentListerner, so every PaymentListener receives both
	 * payments and cancellations.
	 */
	protected void fireCancelTransactionListerner(SessionMessage sessionMessage, CancelTransaction cancelTransaction) {
		if (paymentListeners != null) {
			for (PaymentListener listener : paymentListeners) {
				listener.onCancelTransaction(sessionMessage, cancelTransaction);
			}
		}
	}

}
