/*
 * Exercises the client's local HTTP server on port 8000 together with its AMQP publishing. A GET
 * to /payment becomes a request on the CHECKOUT_PAYMENTS exchange. Settings posted to /settings
 * are written into clientservices-http.properties and published to the hub. Settings the hub
 * refuses are kept in the cash settings file until a later connect publishes them again. Each test
 * writes a default.url first, so the settings test can check that storing keeps it; received reads
 * what the hub was sent.
 */
package br.com.minonia.clientservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.minonia.clientservices.services.ampq.AMQPException;
import br.com.minonia.clientservices.services.ampq.AMQPPublisherService;
import br.com.minonia.stubs.HubStandIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LocalHttpServerTest extends ConnectedClientTest {

	private static final String SETTINGS = "{\"store_name\":\"Loja\",\"automation\":{\"name\":\"Auto\",\"provider\":\"P\","
			+ "\"url\":\"http://localhost:18092\",\"version\":\"2\"}}";

	@BeforeEach
	void writeDefaultHttpProperties() throws Exception {
		writeHttpProperties("default.url=http://localhost:18090\n");
	}

	/**
	 * Uses a new HttpClient for each call; a builder with no method set sends a GET.
	 */
	private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static HttpResponse<String> postSettings(String settings) throws Exception {
		return send(HttpRequest.newBuilder(URI.create("http://localhost:8000/settings"))
				.POST(HttpRequest.BodyPublishers.ofString(settings)));
	}

	/**
	 * The next request the hub received, as exchange or queue, routing key and body.
	 */
	private String[] received() throws Exception {
		// The limit of three parts keeps spaces inside the JSON body in the third part; poll gives
		// null after 10 seconds, and split on it then fails the test.
		return hub.requests.poll(10, TimeUnit.SECONDS).split(" ", 3);
	}

	@Test
	void checkoutPaymentsAreAskedOfTheHubUnderTheNiche() throws Exception {
		// The niche becomes the routing key, and all query parameters are sent as a JSON object
		// with string values, so checkout_id=5 arrives as "5".
		HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create("http://localhost:8000/payment?niche=MARKET&checkout_id=5")));
		assertEquals(200, response.statusCode());
		// The hub echoes the request under data, so checkout_id comes back through the client's
		// HTTP answer.
		assertEquals("5", JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("data").get("checkout_id").getAsString());
		String[] request = received();
		assertEquals(HubStandIn.CHECKOUT_PAYMENTS, request[0]);
		assertEquals("MARKET", request[1]);
		assertEquals("{\"niche\":\"MARKET\",\"checkout_id\":\"5\"}", request[2]);

		send(HttpRequest.newBuilder(URI.create("http://localhost:8000/payment?checkout_id=6")));
		// Without a niche parameter the routing key is FUEL_STATION.
		assertEquals("FUEL_STATION", received()[1]);
	}

	@Test
	void brokerThatCannotTakeARequestRaisesItsReason() throws Exception {
		AMQPPublisherService publisher = new AMQPPublisherService(configuration());
		// Before startUp, postGet fails with status 500, even on the default exchange.
		assertEquals(500, assertThrows(AMQPException.class, () -> publisher.postGet("", "q", "{}")).getStatus());
		publisher.startUp();
		// After startUp, publishing to an exchange that doesn't exist fails, and the exception
		// message carries the broker's NOT_FOUND reply.
		AMQPException refused = assertThrows(AMQPException.class, () -> publisher.postGet("no.such.exchange", "k", "{}"));
		assertTrue(refused.getMessage().contains("NOT_FOUND"), refused.getMessage());
		publisher.endUp();
	}

	@Test
	void settingsAreStoredAndPublishedToTheHub() throws Exception {
		// The hub's settingsStatus is its default 201 here, so this is the answer for settings
		// that were stored and accepted.
		assertEquals(201, postSettings(SETTINGS).statusCode());

		Properties properties = new Properties();
		try (FileInputStream input = new FileInputStream(HTTP_PROPERTIES.toFile())) {
			properties.load(input);
		}
		// automation.url comes from automation.url in the posted JSON, while the default.url
		// written before the test is kept.
		assertEquals("http://localhost:18092", properties.getProperty("automation.url"));
		assertEquals("http://localhost:18090", properties.getProperty("default.url"));

		String[] request = received();
		// The SETTINGS queue is reached with its own name as routing key.
		assertEquals(HubStandIn.SETTINGS, request[1]);
		JsonObject settings = JsonParser.parseString(request[2]).getAsJsonObject();
		assertEquals("Loja", settings.get("store_name").getAsString());
		// The posted JSON has no company, store or pos code; the client adds them, all 1 here.
		assertEquals("1", settings.get("company_code").getAsString());
		assertEquals("1", settings.get("store_code").getAsString());
		assertEquals("1", settings.get("pos_code").getAsString());
		assertEquals("Auto", settings.getAsJsonObject("automation").get("name").getAsString());
		// Settings the hub accepted leave no cash settings file behind.
		assertFalse(Files.exists(CASH_SETTINGS));
	}

	@Test
	void settingsWithoutAnAutomationFieldAreRefused() throws Exception {
		// Dropping version from automation makes the post invalid; the 400 answer names the field
		// by its dotted path.
		HttpResponse<String> response = postSettings(SETTINGS.replace(",\"version\":\"2\"", ""));
		assertEquals(400, response.statusCode());
		assertEquals("Missing 'automation.version' field.",
				JsonParser.parseString(response.body()).getAsJsonObject().get("message").getAsString());
	}

	@Test
	void settingsTheHubDidNotTakeArePublishedAgainAtTheNextConnect() throws Exception {
		// With the hub answering 500, the post still returns 201 and the settings are saved to
		// CASH_SETTINGS.
		hub.settingsStatus = 500;
		assertEquals(201, postSettings(SETTINGS.replace("Loja", "Padaria São João")).statusCode());
		// Consumes the refused publish, so the next received sees the republished one.
		received();
		assertTrue(Files.exists(CASH_SETTINGS));

		client.disconnect();
		hub.settingsStatus = 201;
		// A new client acts as a restart; on connect it finds CASH_SETTINGS and publishes it, now
		// accepted with 201.
		client = new MinoniaServicesClient(configuration());
		assertTrue(client.connect());
		JsonObject settings = JsonParser.parseString(received()[2]).getAsJsonObject();
		assertEquals("http://localhost:18092", settings.getAsJsonObject("automation").get("url").getAsString());
		// The non-ASCII store name checks that the characters survive the write to the file and
		// the read back.
		assertEquals("Padaria São João", settings.get("store_name").getAsString());
		assertFalse(Files.exists(CASH_SETTINGS));
	}

}
