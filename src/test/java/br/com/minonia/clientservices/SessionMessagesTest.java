/*
 * Sends session messages through the hub and checks that the client either hands them to
 * registered listeners or answers them itself, with each answer reaching the hub under its session
 * id.
 */
package br.com.minonia.clientservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.model.PaymentResult;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SessionMessagesTest extends ConnectedClientTest {

	@Test
	void paymentRequestReachesTheListenerInBothFormsAndItsAnswerReachesTheHub() throws Exception {
		BlockingQueue<Checkout> checkouts = new LinkedBlockingQueue<Checkout>();
		// The listener answers through sessionMessage.send, which reaches the hub under that
		// message's session id; checkouts records what the client parsed.
		client.addPaymentRequestListener((sessionMessage, checkout) -> {
			checkouts.add(checkout);
			JsonObject answer = new JsonObject();
			answer.addProperty("checkout_id", checkout.getId());
			answer.addProperty("business_transaction_id", checkout.getBusinessTransactionId());
			sessionMessage.send(answer);
		});

		// Bare form: id and business_transaction_id sit at the top level, and getJsonRawValue must
		// return the payload text unchanged.
		String bare = "{\"id\":\"7\",\"id_employee\":\"3\",\"business_transaction_id\":\"b1\"}";
		JsonObject answer = hub.answer(hub.send("get_payment_request", bare), 5);
		assertEquals("7", answer.get("checkout_id").getAsString());
		assertEquals("b1", answer.get("business_transaction_id").getAsString());
		assertEquals(bare, checkouts.poll().getJsonRawValue());

		// Envelope form: id sits under checkout and business_transaction_id under tracker, and the
		// same Checkout getters must find both.
		String envelope = "{\"checkout\":{\"id\":\"8\"},\"tracker\":{\"business_transaction_id\":\"b2\"}}";
		answer = hub.answer(hub.send("get_payment_request", envelope), 5);
		assertEquals("8", answer.get("checkout_id").getAsString());
		assertEquals("b2", answer.get("business_transaction_id").getAsString());
	}

	@Test
	void paymentResultReachesTheListenerWithItsFields() throws Exception {
		BlockingQueue<PaymentResult> results = new LinkedBlockingQueue<PaymentResult>();
		client.addPaymentResultListener((sessionMessage, result) -> results.add(result));
		hub.send("post_payment_result", "{\"request_id\":\"r1\",\"amount\":10.10,\"installments\":2}");
		PaymentResult result = results.poll(5, TimeUnit.SECONDS);
		assertEquals("r1", result.getRequestId());
		// BigDecimal.equals also compares scale, so 10.10 must keep two decimals; a parsed 10.1
		// would fail.
		assertEquals(new BigDecimal("10.10"), result.getAmount());
		assertEquals(2, result.getInstallments());
	}

	@Test
	void statusCheckIsAnsweredByTheService() throws Exception {
		// No listener is registered; the client answers the status check itself with status 200
		// and code 0.
		JsonObject answer = hub.answer(hub.send("get_pinpad_movel_status_check", null), 5);
		assertEquals(200, answer.get("status").getAsInt());
		assertEquals(0, answer.get("code").getAsInt());
	}

	@Test
	void messagesThatCannotBeReadDoNotStopTheOnesAfterThem() throws Exception {
		// An unknown type and a payment result with a null payload go first; the later status
		// check still being answered shows the consumer kept running.
		hub.send("unknown_type", "{}");
		hub.send("post_payment_result", null);
		assertNotNull(hub.answer(hub.send("get_pinpad_movel_status_check", null), 5));
	}

}
