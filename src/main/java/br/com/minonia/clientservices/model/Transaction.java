/*
 * Holds no mapped data of its own: a Transaction carries only raw JSON text, stored and returned
 * unchanged through the RawPayload accessors.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Transaction implements RawPayload,Serializable {

	private static final long serialVersionUID = 1L;
	
	@Expose(serialize=false,deserialize=false)
	private String jsonRawValue;

	@Override
	public String getJsonRawValue() {
		return jsonRawValue;
	}

	@Override
	public void setJsonRawValue(String jsonRawValue) {
		this.jsonRawValue = jsonRawValue;
	}

}
