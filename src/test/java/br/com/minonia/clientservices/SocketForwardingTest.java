/*
 * Connects a plain TCP client to the local socket service on port 2502 and acts as the local
 * client. Each session message from the hub arrives as one JSON line with an id, type and payload.
 * The line written back, matched by id or request_id, becomes the hub's answer. Two tests use the
 * classes directly: ModelFactory choosing a model by message type, and a LocalServiceSocket on
 * port 12502 that keeps a connected client registered as a checkout listener only while it stays
 * connected.
 */
package br.com.minonia.clientservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.minonia.clientservices.handlers.socket.DefaultMessageSocketHandler;
import br.com.minonia.clientservices.handlers.socket.LocalClientSocketHandler;
import br.com.minonia.clientservices.handlers.socket.LocalServiceSocket;
import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.model.SearchCheckout;
import br.com.minonia.clientservices.services.CheckoutListener;
import br.com.minonia.clientservices.services.ModelFactory;
import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.clientservices.services.ampq.AMQPMessageService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SocketForwardingTest extends ConnectedClientTest {

	private Socket socket;
	private BufferedReader reader;

	@BeforeEach
	void connectSocket() throws Exception {
		socket = new Socket("localhost", 2502);
		// Limits each read to 5 seconds, so a message that never arrives fails the test instead of
		// hanging it.
		socket.setSoTimeout(5000);
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
	}

	@AfterEach
	void closeSocket() throws Exception {
		socket.close();
	}

	private JsonObject receive() throws Exception {
		return JsonParser.parseString(reader.readLine()).getAsJsonObject();
	}

	private void reply(String line) throws Exception {
		OutputStream output = socket.getOutputStream();
		output.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		output.flush();
	}

	@Test
	void checkoutReachesTheClientAndItsAnswerReachesTheHub() throws Exception {
		String sessionId = hub.send("get_checkout", "{\"id\":\"7\"}");
		JsonObject request = receive();
		assertEquals("get_checkout", request.get("type").getAsString());
		assertEquals("7", request.getAsJsonObject("payload").get("id").getAsString());

		// The id only pairs the reply with the request; the hub gets the other fields, without id.
		reply("{\"id\":\"" + request.get("id").getAsString() + "\",\"status\":200,\"checkout_status\":\"OPEN\"}");
		JsonObject answer = hub.answer(sessionId, 5);
		assertEquals("OPEN", answer.get("checkout_status").getAsString());
		assertFalse(answer.has("id"));
	}

	@Test
	void paymentAnswerReachesTheHubAsItsDataWithTheStatus() throws Exception {
		String sessionId = hub.send("post_payment", "{\"amount\":3}");
		JsonObject request = receive();
		assertEquals("{\"amount\":3}", request.get("payload").toString());

		// For payments, the fields under data are flattened into the answer next to status, code
		// and message, so nsu 9 appears at the top level.
		reply("{\"id\":\"" + request.get("id").getAsString()
				+ "\",\"status\":200,\"code\":0,\"message\":\"OK\",\"data\":{\"nsu\":\"9\"}}");
		JsonObject answer = hub.answer(sessionId, 5);
		assertEquals("9", answer.get("nsu").getAsString());
		assertEquals(200, answer.get("status").getAsInt());
		assertEquals(0, answer.get("code").getAsInt());
		assertEquals("OK", answer.get("message").getAsString());

		sessionId = hub.send("post_payment", "{\"amount\":4}");
		// A reply whose data is null still gives the hub its status and message.
		reply("{\"id\":\"" + receive().get("id").getAsString() + "\",\"status\":500,\"message\":\"recusado\",\"data\":null}");
		answer = hub.answer(sessionId, 5);
		assertEquals(500, answer.get("status").getAsInt());
		assertEquals("recusado", answer.get("message").getAsString());
	}

	@Test
	void answerWithAnUnknownIdIsDroppedAndOneUnderRequestIdReachesTheHub() throws Exception {
		String sessionId = hub.send("cancel_transaction", "{\"nsu\":\"9\"}");
		JsonObject request = receive();

		// An unknown id is dropped, so nothing arrives within 2 seconds.
		reply("{\"id\":\"nobody\",\"status\":200}");
		assertNull(hub.answer(sessionId, 2));
		// request_id is accepted in place of id for matching.
		reply("{\"request_id\":\"" + request.get("id").getAsString() + "\",\"status\":201}");
		assertEquals(201, hub.answer(sessionId, 5).get("status").getAsInt());
	}

	@Test
	void modelIsBuiltOnlyForThePayloadClassOfTheType() {
		// Only the type is set; its payload class is Checkout, so asking for SearchCheckout gives
		// null.
		SessionMessage message = new Gson().fromJson("{\"type\":\"post_checkout_start_payment\"}", SessionMessage.class);
		assertNotNull(ModelFactory.buildFromRequestPayloadModel(message, Checkout.class, "1"));
		assertNull(ModelFactory.buildFromRequestPayloadModel(message, SearchCheckout.class, "1"));
	}

	@Test
	void clientIsAListenerOnlyWhileConnected() throws Exception {
		// The server adds and removes listeners from its own threads while await reads the set
		// from the test thread.
		Set<CheckoutListener> listeners = ConcurrentHashMap.newKeySet();
		// Only listener registration is overridden, and it is recorded in the set the test checks.
		AMQPMessageService messageService = new AMQPMessageService(configuration()) {
			@Override
			public void addCheckoutListener(CheckoutListener listener) {
				listeners.add(listener);
			}

			@Override
			public void removeCheckoutListener(CheckoutListener listener) {
				listeners.remove(listener);
			}
		};
		LocalServiceSocket server = new LocalServiceSocket(null, 12502, DefaultMessageSocketHandler.class,
				LocalClientSocketHandler.class, messageService);
		server.start();
		// Closing the socket at the end of the try must unregister the client within await's time.
		try (Socket local = new Socket("localhost", 12502)) {
			await(() -> listeners.size() == 1);
		}
		await(listeners::isEmpty);
		server.stop();
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 50 polls 100 ms apart, about 5 seconds; the final assert evaluates the condition
		// again, so a success on the last poll still passes.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

}
