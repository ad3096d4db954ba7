/*
 * Builds the HttpResponse objects that the HTTP handlers serialize and send: created and success
 * replies carry code 0 and message OK, bad requests carry code 1 and the caller's message, and the
 * rest are derived from exceptions.
 */
package br.com.minonia.framework.http;

import br.com.minonia.clientservices.services.ampq.AMQPException;

public class HttpResponseBuilder {

	public static HttpResponse buildCreated() {
		HttpResponse httpResponse = new HttpResponse();
		httpResponse.setStatus(Http.CREATED);
		httpResponse.setCode(0);
		httpResponse.setMessage("OK");
		return httpResponse;
	}
	
	public static HttpResponse buildSuccess() {
		HttpResponse httpResponse = new HttpResponse();
		httpResponse.setStatus(Http.SUCCESS);
		httpResponse.setCode(0);
		httpResponse.setMessage("OK");
		return httpResponse;
	}

	public static HttpResponse buildBadRequest(String message) {
		HttpResponse httpResponse = new HttpResponse();
		httpResponse.setStatus(Http.BAD_REQUEST);
		httpResponse.setCode(1);
		httpResponse.setMessage(message);
		return httpResponse;
	}

	public static HttpResponse build(Exception e) {
		HttpResponse httpResponse = new HttpResponse();

		// An AMQPException passes its own status, code and message through unchanged. Any other
		// exception gets the generic-error status, code 1 and a fixed message, so its text never
		// reaches the client.
		if (e instanceof AMQPException) {
			httpResponse.setStatus(((AMQPException) e).getStatus());
			httpResponse.setCode(((AMQPException) e).getCode());
			httpResponse.setMessage(e.getMessage());
		} else {
			httpResponse.setStatus(Http.GENERIC_ERROR);
			httpResponse.setCode(1);
			httpResponse.setMessage("ERRO GENERICO");
		}
		
		return httpResponse;
	}

}
