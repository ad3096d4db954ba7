/*
 * Carries a transaction cancellation: the fields inherited from Transaction, plus raw JSON text
 * for RawPayload that the one-argument constructor or the setter stores and the getter returns
 * unchanged.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Classe modal com atributos para cancelar transação.
 */
public class CancelTransaction extends Transaction implements RawPayload, Serializable{

	private static final long serialVersionUID = 1L;

	@Expose(serialize = false, deserialize = false)
	private String jsonRawValue;

	public CancelTransaction() {
	}
	
	public CancelTransaction(String jsonRawValue) {
		this.jsonRawValue = jsonRawValue;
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
