/*
 * Turns the automation system's HTTP response into a JSON object and sends it to the session's
 * reply queue. A read failure goes through error instead, which sends a standard error response
 * built from the exception. For each response, exactly one message is sent back to the session.
 */
package br.com.minonia.clientservices.handlers.http;

import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.framework.http.HttpResponseBuilder;
import br.com.minonia.framework.http.HttpResponseHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Sends the automation system's answer, or the error, back to the hub's session.
 */
public class DefaultHttpResponseHandler implements HttpResponseHandler {

	private Log log = LogFactory.getLog(DefaultHttpResponseHandler.class);

	private SessionMessage sessionMessage;

	public DefaultHttpResponseHandler(SessionMessage sessionMessage) {
		this.sessionMessage = sessionMessage;
	}

	/**
	 * A body that is not a JSON object throws here, and HttpRequest hands that to error.
	 */
	@Override
	public void handle(int statusCode, HttpResponse response) {
		// Starts empty, so a response with no entity ends up as an empty JSON object.
		String body = "";
		try {
			if (response.getEntity() != null) {
				body = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (IOException e) {
			// Returns after error so the session gets the error response only, not a second
			// message.
			error(e);
			return;
		}
		// A blank body, for example only whitespace, also becomes an empty object instead of going
		// to the parser.
		JsonObject json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		// A status already in the body wins. Otherwise the HTTP status is added. For example,
		// {"id":"7"} with 200 becomes {"id":"7","status":200}.
		if (!json.has("status")) {
			json.addProperty("status", statusCode);
		}
		sessionMessage.send(json);
	}

	@Override
	public <T extends Exception> void error(T exception) {
		log.error("erro na requisicao http da sessao " + sessionMessage.getSessionId() + ": " + exception.getMessage());
		// The standard response is serialized and then parsed back into a JsonObject, because send
		// takes a JsonObject.
		sessionMessage.send(JsonParser.parseString(HttpResponseBuilder.build(exception).toJson()).getAsJsonObject());
	}

}
