package br.com.minonia.clientservices.services.ampq;

import br.com.minonia.framework.http.Http;

/**
 * The broker could not take a request; carries the broker's reason.
 */
public class AMQPException extends Exception {

	private static final long serialVersionUID = 1L;

	public AMQPException(String message) {
		super(message);
	}

	public int getStatus() {
		// Every broker failure maps to the generic error status with code 1.
		return Http.GENERIC_ERROR;
	}

	public int getCode() {
		return 1;
	}

}
