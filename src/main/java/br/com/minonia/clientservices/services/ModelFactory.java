/*
 * Maps each session message type to the payload class it carries. It creates an empty request
 * model only when the caller names that class. The caller then sets the payload, and the model is
 * what gets forwarded to local clients.
 */
package br.com.minonia.clientservices.services;

import br.com.minonia.clientservices.model.CancelTransaction;
import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.model.Payment;
import br.com.minonia.clientservices.model.PaymentResult;
import br.com.minonia.clientservices.model.RequestPayloadModel;
import br.com.minonia.clientservices.model.SearchCheckout;
import br.com.minonia.clientservices.model.TaxReceiptRequest;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * Builds the models forwarded to local clients from a session message.
 */
public class ModelFactory {

	/**
	 * The enum keys give a fixed iteration order. Any message type that has no entry maps to null.
	 */
	private static final Map<SessionMessageType, Class<?>> PAYLOAD_CLASSES = new EnumMap<>(SessionMessageType.class);

	static {
		// get_payment_request and the two checkout payment types all carry a Checkout.
		PAYLOAD_CLASSES.put(SessionMessageType.get_payment_request, Checkout.class);
		PAYLOAD_CLASSES.put(SessionMessageType.post_payment_result, PaymentResult.class);
		PAYLOAD_CLASSES.put(SessionMessageType.get_checkout, SearchCheckout.class);
		PAYLOAD_CLASSES.put(SessionMessageType.post_checkout_start_payment, Checkout.class);
		PAYLOAD_CLASSES.put(SessionMessageType.post_checkout_cancel_payment, Checkout.class);
		// Both tax receipt types carry the same request class.
		PAYLOAD_CLASSES.put(SessionMessageType.get_tax_receipt, TaxReceiptRequest.class);
		PAYLOAD_CLASSES.put(SessionMessageType.post_tax_receipt_generate, TaxReceiptRequest.class);
		PAYLOAD_CLASSES.put(SessionMessageType.post_payment, Payment.class);
		PAYLOAD_CLASSES.put(SessionMessageType.cancel_transaction, CancelTransaction.class);
	}

	/**
	 * @return the model for the message's type, or null when classOfT is not that type's payload
	 *         class.
	 */
	public static <T extends Serializable> RequestPayloadModel<T> buildFromRequestPayloadModel(SessionMessage sessionMessage, Class<T> classOfT, String id) {
		// The Class objects are compared by identity, so a subclass or superclass does not match.
		// For a get_checkout message, SearchCheckout.class gives a model and Checkout.class gives
		// null. A type with no entry, such as get_pinpad_movel_status_check, gives null for any
		// class.
		if (PAYLOAD_CLASSES.get(sessionMessage.getType()) != classOfT) {
			return null;
		}
		// The payload is left unset. The caller must call setPayload before serializing.
		return new RequestPayloadModel<T>(id, sessionMessage.getType());
	}

}
