/*
 * Sends one HTTP request per execute call through Apache HttpClient and passes the outcome to a
 * HttpResponseHandler instead of returning it. GET and DELETE carry the data as URI parameters
 * built by Http.convertJsonToUriParameter; POST and PUT send it as a JSON body. Each in-flight
 * request sits in a synchronized set so that abortAll can abort it from another thread.
 * configProxy sets the proxy used by later calls, and a new client is built and closed on every
 * call.
 */
package br.com.minonia.framework.http;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;

/**
 * THe Class HttpRequest.
 */
public class HttpRequest {
		
	/** The http response handler. */
	private HttpResponseHandler httpResponseHandler;


	/** The requests. */
	private Set<HttpRequestBase> requests;
	
	/** The proxy. */
	private HttpHost proxy;
	
	/** The log. */
	protected Log log = LogFactory.getLog( HttpRequest.class );

	/**
	 * Instantiates a new http request.
	 *
	 * @param httpResponseHandler the http response handler
	 */
	public HttpRequest(HttpResponseHandler httpResponseHandler) {
		this.httpResponseHandler = httpResponseHandler;
		// Synchronized because execute adds and removes entries on its calling threads while
		// abortAll iterates.
		requests = Collections.synchronizedSet( new LinkedHashSet<>() );
	}
	
	/**
	 * Execute.
	 *
	 * @param method the method
	 * @param url the url
	 * @param data the data
	 * @param headers the headers
	 */
    public void execute(final String method, final String url, final String data, final Map<String, String> headers){
        // Uses the handler given to the constructor.
        this.execute(method, url, data, headers, this.httpResponseHandler);
    }
    
	/**
	 * Execute.
	 *
	 * @param method the method
	 * @param url the url
	 * @param data the data
	 * @param headers the headers
	 * @param httpResponseHandler the http response handler
	 */
	public void execute(final String method, final String url, final String data, final Map<String, String> headers, final HttpResponseHandler httpResponseHandler) {
		// Checked before the try, so a null handler is thrown to the caller rather than reported
		// through error.
		if(httpResponseHandler == null)
			throw new IllegalArgumentException("HttpResposseHandler is null");
		
		HttpRequestBase request = null;

		try {

			// Method names are matched case-sensitively, so "get" matches none of the branches.
			if ("GET".equals(method) || "DELETE".equals(method)) {
				// transformacao do objeto json em query param... url?var1=val1&var2=val2
				try {
					URI uri = Http.convertJsonToUriParameter( url, data );
					if ("GET".equals(method)) {
						request = new HttpGet( uri );
					} else if ("DELETE".equals(method)) {
						request = new HttpDelete( uri );
					}
				} catch (URISyntaxException e) {
					log.error("erro na formatacao da url GET.", e);
					throw e;
				}

			} else if ("POST".equals(method) || "PUT".equals(method)) {

				if ("POST".equals(method)) {
					request = new HttpPost( url );
				} else if ("PUT".equals(method)) {
					request = new HttpPut( url );
				}
				// recupera o json (plain/text)
				StringEntity params = new StringEntity( data );
				((HttpEntityEnclosingRequestBase) request).setEntity( params );

				// header
				request.addHeader( "content-type", "application/json" );

			}
			
			// Caller headers are added after content-type, so a caller's content-type becomes a
			// second header rather than replacing the first.
			preparaHeader( request, headers );
			CloseableHttpClient client = null;

			// Chosen by a substring test on the URL; the TLS factory uses the default context,
			// allows TLS 1.0 through 1.2 and checks hostnames with the default verifier.
			if (url.contains( "https" )) {
				SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(SSLContexts.createDefault(), 
						new String[] { "TLSv1", "TLSv1.1", "TLSv1.2" }, 
						null,
						SSLConnectionSocketFactory.getDefaultHostnameVerifier());

				client = HttpClientBuilder.create().setSSLSocketFactory( sslConnectionSocketFactory ).build();
			} else {
				client = HttpClients.createDefault();
			}

			try {
				
				// Registered only for the length of the call so that abortAll can reach it; the
				// outer finally removes it.
				if(request != null)
					requests.add(request);

				// config proxy
				if(proxy != null) {
					log.debug("proxy -> "+proxy.toHostString());
					
					RequestConfig config = RequestConfig.custom()
					        .setProxy(proxy)
					        .build();
					 
					// The proxy is applied per request, so a later configProxy affects only calls
					// that start after it.
					request.setConfig( config );
					

				}

				// Blocks until the response headers arrive or the request is aborted.
				CloseableHttpResponse httpResponse = client.execute( request );

				try {
					// apenas log
					log.debug("----------------------------------------");
					log.debug(httpResponse.getStatusLine());

					int httpStatusCode = httpResponse.getStatusLine().getStatusCode();
					
					// The handler runs before the response is closed in the finally, so it has to
					// consume the entity inside handle.
					httpResponseHandler.handle(httpStatusCode, httpResponse);

				} catch (Exception e) {
					throw e;
				} finally {
					httpResponse.close();
				}

			} catch (Exception e) {
				throw e;
			} finally {
				client.close();
			}

		} catch (Exception e) {
			// Every exception from the try, whether I/O, URI syntax or thrown by handle, reaches
			// the handler's error method; execute itself does not rethrow.
			httpResponseHandler.error( e );
		} finally{
			// When no request was built, this removes null, which leaves the set unchanged.
			requests.remove(request);
		}
	}
	
	/**
	 * Config proxy.
	 *
	 * @param address the address
	 */
	public void configProxy(String address) {
		
		// "".endsWith(x) is true only when x is empty, so null or blank addresses clear the proxy.
		if(address == null || "".endsWith( address.trim() )) {
			proxy = null;
			return;
		} 
			
		String[] array = address.split( ":" );
		if(array == null || array.length != 3) {
			log.error("endereco do proxy invalido.");
			return;
		}
		
		String host = array[1].replace( "//", "" );
		
		// A non-numeric port makes Integer.valueOf throw NumberFormatException to the caller.
		proxy = new HttpHost(host, Integer.valueOf( array[2] ), array[0]);
		
	}
	
	/**
	 * Abort all.
	 */
	public void abortAll() {
		if(requests != null) {
			// Collections.synchronizedSet requires iteration to hold the set's lock; aborting
			// interrupts each request inside its execute call.
			synchronized(requests) {
				Iterator<HttpRequestBase> iterator = requests.iterator();
				while(iterator.hasNext()) {
					HttpRequestBase httpRequestBase = iterator.next();
					httpRequestBase.abort();
				}
			}
		}
	}

	/**
	 * Preparar header.
	 *
	 * @param httpRequest the http request
	 * @param header the header
	 */
	private void preparaHeader(HttpRequestBase httpRequest , Map<String, String> header) {

		// A null or empty map adds nothing; entries are added rather than set, so they stack on
		// any existing headers of the same name.
		if(header != null && header.size() > 0) {
			Set<Map.Entry<String, String>> entries = header.entrySet();
			for(Map.Entry<String, String> entry : entries) {

				httpRequest.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}


}
