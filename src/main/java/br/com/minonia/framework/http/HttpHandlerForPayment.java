/*
 * Serves a request by converting its query to JSON, publishing it with the niche over AMQP and
 * relaying the reply as the HTTP response. connect and disconnect start and end the one publisher
 * that every request goes through. The reply's status field sets the HTTP status, and the reply
 * text is sent unchanged as the body. Failures become an error reply from HttpResponseBuilder.
 */
package br.com.minonia.framework.http;

import br.com.minonia.clientservices.services.Configuration;
import br.com.minonia.clientservices.services.ampq.AMQPPublisherService;
import br.com.minonia.clientservices.util.JsonUtil;
import br.com.minonia.clientservices.util.builder.HttpExchangeBuilder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpHandlerForPayment implements HttpHandler {

	private AMQPPublisherService genericRabbitMQService;

	private Log logger = LogFactory.getLog(HttpHandlerForPayment.class);

	public HttpHandlerForPayment(Configuration configuration) {
		genericRabbitMQService = new AMQPPublisherService(configuration);
	}

	public void connect() throws Exception {
		genericRabbitMQService.startUp();
	}

	public void disconnect() throws Exception {
		genericRabbitMQService.endUp();
	}

	@Override
	public void handle(HttpExchange t) throws IOException {

		String json = "";
		String niche = "";

		String response = "";

		HttpResponse httpResponse;
		try {
			URI uri = t.getRequestURI();
			json = JsonUtil.queryToJson(uri.getQuery());
			niche = HttpExchangeBuilder.buildNicheFromHttpExchange(t);
			logger.info("request: " + json);
			// The reply must be a JSON object with a status field; a missing field or a non-object
			// reply throws into the catch.
			response = genericRabbitMQService.postGet("request.get.checkout_payments", niche, json);
			JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
			// toString keeps the quotes on string values, so only a bare number such as 200
			// parses; "200" with quotes throws into the catch.
			String status = responseJson.get("status").toString();
			// The length is the byte count in the platform charset, the same bytes written below.
			t.sendResponseHeaders(Integer.valueOf(status), response.getBytes().length);
		} catch (Exception e) {
			logger.error("Error when handling the http request: " + e.getMessage());
			httpResponse = HttpResponseBuilder.build(e);
			response = httpResponse.toJson();
			t.sendResponseHeaders(httpResponse.getStatus(), response.getBytes().length);
		}

		logger.info("response: " + response);
		// Both paths reach this point with response set, so the body is written once.
		OutputStream os = t.getResponseBody();
		os.write(response.getBytes());
		os.close();
	}

}
