/*
 * Status code constants and a helper that turns a JSON object's top-level fields into query
 * parameters of a URL.
 */
package br.com.minonia.framework.http;

import br.com.minonia.clientservices.model.HttpStatus;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.client.utils.URIBuilder;

public class Http {

	/**
	 * The values come from the HttpStatus enum, so they are fixed when the class loads.
	 */
	public static final int SUCCESS = HttpStatus.OK.value();

	public static final int CREATED = HttpStatus.CREATED.value();

	public static final int BAD_REQUEST = HttpStatus.BAD_REQUEST.value();

	/**
	 * AMQPException reports this constant as its status.
	 */
	public static final int GENERIC_ERROR = HttpStatus.INTERNAL_SERVER_ERROR.value();

	/**
	 * The url with each top-level field of the JSON object as a query parameter.
	 */
	public static URI convertJsonToUriParameter(String url, String json) throws URISyntaxException {
		// URIBuilder keeps any query the url already has and appends to it.
		URIBuilder builder = new URIBuilder(url);
		// The json text must be a JSON object. Any other value makes getAsJsonObject throw
		// IllegalStateException.
		for (Map.Entry<String, JsonElement> field : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
			JsonElement value = field.getValue();
			// Primitives go in as their plain text. Objects, arrays and null go in as JSON text.
			// For example, {"id":"7","f":{"a":1}} adds id=7 and f={"a":1}, which URIBuilder
			// encodes.
			builder.addParameter(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
		}
		return builder.build();
	}

}
