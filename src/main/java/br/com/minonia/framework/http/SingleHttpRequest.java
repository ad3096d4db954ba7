/*
 * Each call to execute passes only its data; the method, URL and headers given to the constructor
 * go to the inherited four-argument execute, so one instance can send repeatedly.
 */
package br.com.minonia.framework.http;

import java.util.Map;

/**
 * An HttpRequest bound to one method, URL and headers.
 */
public class SingleHttpRequest extends HttpRequest {

	private String method;
	private String url;
	private Map<String, String> headers;

	public SingleHttpRequest(String method, String url, Map<String, String> headers, HttpResponseHandler httpResponseHandler) {
		super(httpResponseHandler);
		this.method = method;
		this.url = url;
		this.headers = headers;
	}

	public void execute(String data) {
		execute(method, url, data, headers);
	}

}
