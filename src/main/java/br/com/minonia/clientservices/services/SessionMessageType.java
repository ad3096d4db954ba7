/*
 * Lists the kinds of session message, each paired with the HTTP method string it travels with, GET
 * or POST, returned by method(). @SerializedName makes Gson read and write each constant under its
 * own lowercase name; BaseService compares these constants to route tax receipt messages.
 */
package br.com.minonia.clientservices.services;

import com.google.gson.annotations.SerializedName;

public enum SessionMessageType {
	
	@SerializedName("get_payment_request")
	get_payment_request("GET"),
	@SerializedName("post_payment_result")
	post_payment_result("POST"),
	@SerializedName("get_pinpad_movel_status_check")
	get_pinpad_movel_status_check("GET"),
	@SerializedName("get_checkout")
	get_checkout("GET"),
	@SerializedName("post_checkout_start_payment")
	post_checkout_start_payment("POST"),
	@SerializedName("post_checkout_cancel_payment")
	post_checkout_cancel_payment("POST"),
	@SerializedName("post_tax_receipt_generate")
	post_tax_receipt_generate("POST"),
	@SerializedName("get_tax_receipt")
	get_tax_receipt("GET"),
	@SerializedName("post_payment")
	post_payment("POST"),
	@SerializedName("cancel_transaction")
	cancel_transaction("POST");
	
	
	private String method;
	
	private SessionMessageType(String method) {
		this.method = method;
	}
	
	public String method() {
		return method;
	}
	
}
