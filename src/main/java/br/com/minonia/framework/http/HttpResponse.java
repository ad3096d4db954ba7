/*
 * Standard response body of status, code and message, written to JSON with Gson.
 */
package br.com.minonia.framework.http;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Resposta padrao: status HTTP, codigo e mensagem.
 */
public class HttpResponse {

	@SerializedName("status")
	private int status;

	@SerializedName("code")
	private int code;

	@SerializedName("message")
	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * status and code are always written, as 0 when never set. Gson's default leaves out a null
	 * message.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

}
