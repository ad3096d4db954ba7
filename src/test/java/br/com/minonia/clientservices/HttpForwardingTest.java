/*
 * Checks that checkout, tax receipt and payment session messages from the hub become HTTP requests
 * to the URL read from clientservices-http.properties, and that the HTTP answer returns to the hub
 * under the same session id. One AutomationStandIn on port 18090 serves the whole class, and each
 * test first points default.url at it. Nothing in these tests listens on port 18091, which serves
 * as the unreachable URL.
 */
package br.com.minonia.clientservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.minonia.framework.http.HttpResponseHandler;
import br.com.minonia.framework.http.SingleHttpRequest;
import br.com.minonia.stubs.AutomationStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HttpForwardingTest extends ConnectedClientTest {

	private static final String AUTOMATION_URL = "http://localhost:18090";
	private static final String CLOSED_URL = "http://localhost:18091";

	private static HttpServer automation;

	@BeforeAll
	static void startAutomation() throws Exception {
		automation = AutomationStandIn.start(18090);
	}

	@AfterAll
	static void stopAutomation() {
		automation.stop(0);
	}

	@BeforeEach
	void pointAtTheAutomation() throws Exception {
		writeHttpProperties("default.url=" + AUTOMATION_URL + "\n");
	}

	/**
	 * Publishes, then waits up to 10 seconds under the returned session id; on timeout answer
	 * gives null and the caller's assertions fail on it.
	 */
	private JsonObject forward(String type, String payload) throws Exception {
		return hub.answer(hub.send(type, payload), 10);
	}

	/**
	 * The automation echoes under data what it received, so these checks compare the request the
	 * client actually made.
	 */
	private static void assertReceived(JsonObject answer, String method, String path, String query, String body) {
		assertEquals(200, answer.get("status").getAsInt());
		JsonObject data = answer.getAsJsonObject("data");
		assertEquals(method, data.get("method").getAsString());
		assertEquals(path, data.get("path").getAsString());
		// A URI without a query is echoed as JSON null, which getAsString can't read; it is mapped
		// to Java null, so callers pass null for requests with no query.
		JsonElement receivedQuery = data.get("query");
		assertEquals(query, receivedQuery.isJsonNull() ? null : receivedQuery.getAsString());
		assertEquals(body, data.get("body").getAsString());
	}

	@Test
	void checkoutMessagesReachTheAutomationAndItsAnswersTheHub() throws Exception {
		// For get_checkout every payload field becomes a query parameter in payload order and the
		// body is empty, so id 7 and OPEN give id=7&checkout_status=OPEN.
		assertReceived(forward("get_checkout", "{\"id\":\"7\",\"checkout_status\":\"OPEN\"}"), "GET", "/checkout",
				"id=7&checkout_status=OPEN", "");
		String start = "{\"id\":\"7\",\"id_employee\":\"3\",\"business_transaction_id\":\"b1\"}";
		// The id moves into the path, giving /checkout/7/start-payment; the remaining fields form
		// the query, and the whole payload is still the body.
		assertReceived(forward("post_checkout_start_payment", start), "POST", "/checkout/7/start-payment",
				"id_employee=3&business_transaction_id=b1", start);
		// When the payload holds only the path field, no query is sent at all, so the automation
		// sees null rather than an empty string.
		assertReceived(forward("post_checkout_cancel_payment", "{\"id\":\"7\"}"), "POST", "/checkout/7/cancel-payment",
				null, "{\"id\":\"7\"}");
	}

	@Test
	void taxReceiptMessagesReachTheAutomationAndItsAnswersTheHub() throws Exception {
		// The GET takes checkout_id into the path and still repeats it in the query with the other
		// fields.
		assertReceived(forward("get_tax_receipt", "{\"checkout_id\":\"7\",\"terminal_number\":\"2\"}"), "GET",
				"/checkout/7/tax-receipt", "checkout_id=7&terminal_number=2", "");
		assertReceived(forward("post_tax_receipt_generate", "{\"checkout_id\":\"7\"}"), "POST", "/checkout/7/tax-receipt",
				null, "{\"checkout_id\":\"7\"}");
	}

	@Test
	void paymentMessagesReachTheAutomationAndItsAnswersTheHub() throws Exception {
		// Payment types use fixed paths and send the payload only as the body.
		assertReceived(forward("post_payment", "{\"amount\":10.5}"), "POST", "/payment", null, "{\"amount\":10.5}");
		assertReceived(forward("cancel_transaction", "{\"nsu\":\"9\"}"), "POST", "/payment/cancel-transaction", null,
				"{\"nsu\":\"9\"}");
	}

	@Test
	void automationUrlWinsOverDefaultUrl() throws Exception {
		// default.url points at the closed port, so the request can succeed only if automation.url
		// is used.
		writeHttpProperties("default.url=" + CLOSED_URL + "\nautomation.url=" + AUTOMATION_URL + "\n");
		assertReceived(forward("post_payment", "{}"), "POST", "/payment", null, "{}");
	}

	@Test
	void automationThatCannotBeReachedGivesTheHubAnError() throws Exception {
		// With nothing listening, the client answers the hub itself with status 500 and code 1.
		writeHttpProperties("default.url=" + CLOSED_URL + "\n");
		JsonObject answer = forward("get_checkout", "{\"id\":\"7\"}");
		assertEquals(500, answer.get("status").getAsInt());
		assertEquals(1, answer.get("code").getAsInt());
	}

	@Test
	void deleteSendsTheDataAsQueryParameters() throws Exception {
		// A one-element array lets the anonymous handler store the body, because a captured local
		// must be effectively final.
		String[] body = new String[1];
		// Calls SingleHttpRequest directly, without the hub, and reads body[0] right after execute
		// returns, so the test relies on handle having run by then.
		new SingleHttpRequest("DELETE", AUTOMATION_URL + "/checkout", null, new HttpResponseHandler() {
			@Override
			public void handle(int statusCode, HttpResponse response) {
				try {
					body[0] = EntityUtils.toString(response.getEntity());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}

			@Override
			public <T extends Exception> void error(T exception) {
			}
		}).execute("{\"id\":\"7\"}");
		assertReceived(JsonParser.parseString(body[0]).getAsJsonObject(), "DELETE", "/checkout", "id=7", "");
	}

}
