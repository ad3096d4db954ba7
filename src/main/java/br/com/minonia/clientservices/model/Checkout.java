/*
 * Gson-mapped checkout read from a session message. It keeps the exact JSON text it came from, so
 * that the text can be forwarded unchanged.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Checkout of a session message, with the raw JSON it was read from.
 */
public class Checkout implements RawPayload, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Gson fills id and idEmployee through reflection, which is why they have getters only.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("id_employee")
	private String idEmployee;

	@SerializedName("business_transaction_id")
	private String businessTransactionId;

	/**
	 * The message service sets this to the payload text after parsing. RequestPayloadModel's
	 * serializer writes this text back out instead of the mapped fields.
	 */
	@Expose(serialize = false, deserialize = false)
	private String jsonRawValue;

	public String getId() {
		return id;
	}

	public String getIdEmployee() {
		return idEmployee;
	}

	public String getBusinessTransactionId() {
		return businessTransactionId;
	}

	/**
	 * This is the only mapped field with a setter.
	 */
	public void setBusinessTransactionId(String businessTransactionId) {
		this.businessTransactionId = businessTransactionId;
	}

	@Override
	public String getJsonRawValue() {
		return jsonRawValue;
	}

	@Override
	public void setJsonRawValue(String jsonRawValue) {
		this.jsonRawValue = jsonRawValue;
	}

}
