/*
 * Parses checkout JSON in one of two shapes: a flat checkout object, or an envelope whose
 * "checkout" object holds the fields and whose "tracker" object supplies business_transaction_id.
 * Either way, the original text is stored on the result.
 */
package br.com.minonia.clientservices.builder;

import br.com.minonia.clientservices.model.Checkout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CheckoutBuilder {
	
	public static Checkout buildFromJson(String json) {
		Gson gson = new Gson();
		Checkout checkout = gson.fromJson(json, Checkout.class);
		// A missing id after the flat parse is taken as the envelope shape; for
		// {"checkout":{"id":...},"tracker":{"business_transaction_id":"t"}} the reparse fills the
		// fields and sets the business transaction id to "t".
		if (checkout.getId() == null) {
			JsonObject payloadAsJsonObject = gson.fromJson(json, JsonObject.class);
			JsonObject checkoutAsJsonObject = payloadAsJsonObject.getAsJsonObject("checkout");
			checkout = gson.fromJson(checkoutAsJsonObject, Checkout.class);
			JsonObject trackerAsJsonObject = payloadAsJsonObject.getAsJsonObject("tracker");
			checkout.setBusinessTransactionId(trackerAsJsonObject.get("business_transaction_id").getAsString());
		}
		checkout.setJsonRawValue(json);
		return checkout;
	}

}
