package br.com.minonia.framework.http;

/**
 * The Interface HttpResponseHandler.
 */
public interface HttpResponseHandler {
	
	/**
	 * Response.
	 *
	 * @param statusCode the status code
	 * @param response the http response
	 */
	public void handle(int statusCode, org.apache.http.HttpResponse response);
	
	/**
	 * Error.
	 *
	 * @param exception the exception
	 */
	public <T extends Exception> void error(T exception);

}
