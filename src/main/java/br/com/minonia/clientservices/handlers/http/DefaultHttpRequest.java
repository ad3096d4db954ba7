/*
 * Sends one session message and its payload as a single HTTP request when run, usually from a
 * thread pool. execute reloads clientservices-http.properties, chooses a JSON body, and builds a
 * SingleHttpRequest. The request takes its method from the message type, plus the URL, the
 * credential headers, an optional proxy and a response handler tied to the session message.
 * Subclasses override getUrl to add paths to the base URL. The protected getters read the
 * properties loaded by execute, so they only work once loading has succeeded.
 */
package br.com.minonia.clientservices.handlers.http;

import br.com.minonia.clientservices.handlers.HandlerConfiguration;
import br.com.minonia.clientservices.model.RawPayload;
import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.framework.http.HttpResponseHandler;
import br.com.minonia.framework.http.SingleHttpRequest;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultHttpRequest<T extends Serializable> implements Runnable {

	private Log log = LogFactory.getLog(DefaultHttpRequest.class);

	private T payload;
	private SessionMessage sessionMessage;
	/**
	 * Replaced on every execute, so edits to the properties file take effect on the next request.
	 */
	private Properties properties;

	public DefaultHttpRequest(SessionMessage sessionMessage, T payload, HandlerConfiguration configuration) {
		super();
		this.sessionMessage = sessionMessage;
		this.payload = payload;
	}

	protected final SessionMessage getSessionMessage() {
		return sessionMessage;
	}

	protected final T getPayload() {
		return payload;
	}

	/**
	 * The relative file name resolves against the process working directory; a missing or
	 * unreadable file logs an error and returns false, which makes execute skip the request.
	 */
	private boolean loadProperties() {
		properties = new Properties();
		String fileName = "clientservices-http.properties";
		try (FileInputStream input = new FileInputStream(new File(fileName))) {
			properties.load(input);
			return true;
		} catch (FileNotFoundException e) {
			log.error(String.format("arquivo de configuracao '%s' nao encontrado.", fileName));
			return false;
		} catch (IOException e) {
			log.error(String.format("erro na leitura das configuracoes do handler http -> '%s'.", fileName));
			return false;
		}
	}

	protected void execute() {
		log.info(String.format("http request -> %s (%s)", sessionMessage.getType().name(), sessionMessage.getSessionId()));
		if (!this.loadProperties()) {
			log.error(String.format("nao foi possivel carregar configuracoes para request do servico '%s'.", this.getSessionMessage().getType().name()));
			return;
		}
		Gson gson = new Gson();

		String json = null;
		// A RawPayload's stored JSON text is sent unchanged, keeping the exact incoming body; Gson
		// serialization is used when the payload is not raw or has no stored text.
		if (this.payload instanceof RawPayload) {
			json = ((RawPayload) this.payload).getJsonRawValue();
		}
		if (json == null) {
			json = gson.toJson(this.payload);
		}
		
		SingleHttpRequest executeSingleHttp = new SingleHttpRequest(getMethod(), getUrl(), getHeaders(),
				getHttpResponseHandler());
        
		// A proxy is configured only when default.proxy is present in the properties.
		if (getProxy() != null) {
            executeSingleHttp.configProxy(getProxy());
        }
		
		executeSingleHttp.execute(json);
	}

	/**
	 * automation.url takes precedence over default.url; with neither set, this returns null.
	 */
	protected String getUrl() {
		String url = this.properties.getProperty("automation.url");
		if (url == null) {
			url = this.properties.getProperty("default.url");
		}
		return url;
	}
	
	protected String getProxy() {
	    return this.properties.getProperty("default.proxy", null);
	}

	/**
	 * Each credential header is added only when its key exists, and the text after "@" in the key
	 * becomes the header name.
	 */
	protected Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		if (this.properties.containsKey("default.header@client_id")) {
			headers.put("client_id", properties.getProperty("default.header@client_id"));
		}
		if (this.properties.containsKey("default.header@client_secret")) {
			headers.put("client_secret", properties.getProperty("default.header@client_secret"));
		}
		return headers;
	}

	protected HttpResponseHandler getHttpResponseHandler() {
		return new DefaultHttpResponseHandler(this.sessionMessage);
	}

	/**
	 * The HTTP method comes from the message type, so each type is tied to one verb.
	 */
	private String getMethod() {
		return this.sessionMessage.getType().method();
	}

	@Override
	public void run() {
		this.execute();
	}

}
