/*
 * Takes automation settings as a JSON request body, stores their URL in the local configuration
 * file and publishes them over AMQP. If the reply is not a 2xx, it keeps a fallback copy in a
 * second file. The same path can start from stored Properties. Missing or malformed fields give a
 * bad-request reply carrying the parser's message.
 */
package br.com.minonia.framework.http;

import br.com.minonia.clientservices.model.SettingsModel;
import br.com.minonia.clientservices.services.Configuration;
import br.com.minonia.clientservices.services.ampq.ClientAMQPPublisherService;
import br.com.minonia.clientservices.util.builder.CashSettingsBuilder;
import br.com.minonia.clientservices.util.builder.HttpExchangeBuilder;
import br.com.minonia.clientservices.util.builder.PropertiesBuilder;
import br.com.minonia.clientservices.util.builder.SettingsModelBuilder;
import br.com.minonia.clientservices.util.config.CashSettingsService;
import br.com.minonia.clientservices.util.config.ConfigurationService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpHandlerForSettings implements HttpHandler {

	private ClientAMQPPublisherService clientAMQPPublisherService;
	/**
	 * Supplies the company, store and POS codes stamped onto every settings model built here.
	 */
	private Configuration configuration = null;
	private Log logger = LogFactory.getLog(HttpHandlerForSettings.class);

	public HttpHandlerForSettings(Configuration configuration) {
		this.clientAMQPPublisherService = new ClientAMQPPublisherService(configuration);
		this.setConfiguration(configuration);
	}

	public void connect() throws Exception {
		clientAMQPPublisherService.startUp();
	}

	public void disconnect() throws Exception {
		clientAMQPPublisherService.endUp();
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	@Override
	public void handle(HttpExchange t) throws IOException {
		HttpResponse httpResponse = null;
		try {
			// The body arrives with line feeds, tabs and carriage returns stripped before it is
			// parsed.
			String request = HttpExchangeBuilder.requestBodyAsString(t);
			publisherToQueueFromJsonAndConfiguration(request);
			httpResponse = HttpResponseBuilder.buildCreated();
		} catch (JsonParseException e) {
			logger.error(e.getMessage());
			httpResponse = HttpResponseBuilder.buildBadRequest(e.getMessage());
		} catch (Exception e) {
			logger.error("Error when handling the http request: " + e.getMessage());
			httpResponse = HttpResponseBuilder.build(e);
		}

		// Each branch above assigns httpResponse, so it is set on every path.
		String response = httpResponse.toJson();
		t.sendResponseHeaders(httpResponse.getStatus(), response.getBytes().length);
		logger.info("response: " + response);
		OutputStream os = t.getResponseBody();
		os.write(response.getBytes());
		os.close();
	}

	public void publisherToQueueFromPropertiesAndConfiguration(Properties properties) throws Exception {
		SettingsModel settings = SettingsModelBuilder.buildFromPropertiesAndConfiguration(properties, getConfiguration());
		publisherToQueue(settings);
	}

	public void publisherToQueueFromJsonAndConfiguration(String request) throws Exception {
		SettingsModel settings = SettingsModelBuilder.buildFromJsonAndConfiguration(request, getConfiguration());
		publisherToQueue(settings);
	}

	public void publisherToQueue(SettingsModel settings) throws Exception {
		logger.info("request: " + settings.toJsonString());
		String responseQueue = "";
		Integer statusQueue = 0;

		// A relative name, resolved against the working directory; the file must already exist,
		// because PropertiesBuilder loads it before overriding the URL.
		File configurationFile = new File("clientservices-http.properties");
		Properties properties = PropertiesBuilder.buildFromSettingsModel(settings, configurationFile);
		ConfigurationService configurationService = new ConfigurationService(configurationFile);
		// Saved before publishing, so the new URL stays on disk even when the publish or its reply
		// fails.
		configurationService.save(properties);

		responseQueue = clientAMQPPublisherService.postGet("", "post.settings_automation", settings.toJsonString());

		// A null reply leaves statusQueue at 0, which falls into the fallback branch below.
		if (responseQueue != null) {
			JsonObject responseQueueJsonObject = new JsonParser().parse(responseQueue).getAsJsonObject();
			// Needs a bare numeric status: a quoted value throws NumberFormatException, and the
			// method exits before the fallback file is written or deleted.
			statusQueue = Integer.parseInt(responseQueueJsonObject.get("status").toString());
		}

		File cashSettingsForExceptionFile = new File("cash_settings_for_exception.properties");
		// Any 2xx status, e.g. 201, deletes an existing fallback file; anything else, such as 0 or
		// 500, rewrites that file with the store name and automation fields.
		if (statusQueue >= 200 && statusQueue <= 299) {
			if (cashSettingsForExceptionFile.exists()) {
				cashSettingsForExceptionFile.delete();
			}
		} else {
			Properties cashSettings = CashSettingsBuilder.buildFromSettingsModel(settings);
			CashSettingsService cashSettingsService = new CashSettingsService(cashSettingsForExceptionFile);
			cashSettingsService.save(cashSettings);
		}

	}

}
