package br.com.minonia.clientservices.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Classe modal com atributos do post_payment.
 * */
public class Payment extends Transaction implements RawPayload, Serializable{

	private static final long serialVersionUID = 1L;
	
	@Expose(serialize = false, deserialize = false)
	private String jsonRawValue;

	/**
	 * Construtor Padrão.
	 */
	public Payment() {
	}
	
	/**
	 * Construtor requer informar um JSON.
	 */
	public Payment(String jsonRawValue) {
		// The raw JSON is stored alongside the fields inherited from Transaction and is not parsed
		// here.
		this.jsonRawValue = jsonRawValue;
	}

	/**
	 * Obter JSON.
	 * 
	 * @see {@code br.com.minonia.clientservices.model.RawPayload#getJsonRawValue()}
	 */
	@Override
	public String getJsonRawValue() {
		return jsonRawValue;
	}

	/**
	 * Atribuir JSON.
	 * 
	 * @see {@code br.com.minonia.clientservices.model.RawPayload#setJsonRawValue(java.lang.String)}
	 */
	@Override
	public void setJsonRawValue(String jsonRawValue) {
		this.jsonRawValue = jsonRawValue;
	}
	
}
