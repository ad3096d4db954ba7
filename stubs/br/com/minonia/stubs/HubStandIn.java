package br.com.minonia.stubs;

import br.com.minonia.clientservices.Main;
import br.com.minonia.clientservices.services.Configuration;
import br.com.minonia.clientservices.services.ampq.AMQPMessageService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP.BasicProperties;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.Delivery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * STAND-IN for the hub, the cloud server that commands the stores; it is not the real hub. It
 * publishes session messages to the client's queue through the broker, prints the answers, and
 * answers the client's own requests: checkout payments with status 200 and the request under data,
 * settings with status 201 (or settingsStatus).
 * 
 * Its main reads clientservices.properties from the working directory and takes lines
 * "type payload-json" on standard input.
 */
public class HubStandIn implements AutoCloseable {

	public static final String CHECKOUT_PAYMENTS = "request.get.checkout_payments";
	public static final String SETTINGS = "post.settings_automation";

	/** Status of the answer to the settings, 201 unless a test sets another. */
	public volatile int settingsStatus = 201;

	/** The client's requests, each as printed: exchange or queue, routing key, body. */
	public final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();

	private final ConcurrentMap<String, BlockingQueue<String>> answers = new ConcurrentHashMap<String, BlockingQueue<String>>();
	private final Connection connection;
	private final Channel channel;
	private final String sessionQueue;
	private final String replyQueue;

	public HubStandIn(Configuration configuration) throws IOException, TimeoutException {
		sessionQueue = String.format("session.%s.%s.%s", configuration.getCompanyCode(), configuration.getStoreCode(),
				configuration.getExternalCode());
		connection = AMQPMessageService.newConnectionFactory(configuration).newConnection();
		channel = connection.createChannel();

		replyQueue = channel.queueDeclare().getQueue();
		channel.basicConsume(replyQueue, true, (tag, delivery) -> {
			String body = new String(delivery.getBody(), StandardCharsets.UTF_8);
			System.out.println(delivery.getProperties().getCorrelationId() + " " + body);
			answersOf(delivery.getProperties().getCorrelationId()).offer(body);
		}, tag -> {
		});

		channel.exchangeDeclare(CHECKOUT_PAYMENTS, BuiltinExchangeType.TOPIC);
		String paymentsQueue = channel.queueDeclare().getQueue();
		channel.queueBind(paymentsQueue, CHECKOUT_PAYMENTS, "#");
		channel.basicConsume(paymentsQueue, true, (tag, delivery) -> {
			JsonObject answer = statusAnswer(200);
			answer.add("data", JsonParser.parseString(received(CHECKOUT_PAYMENTS, delivery)));
			reply(delivery, answer);
		}, tag -> {
		});

		channel.queueDeclare(SETTINGS, false, false, false, null);
		channel.basicConsume(SETTINGS, true, (tag, delivery) -> {
			received(SETTINGS, delivery);
			reply(delivery, statusAnswer(settingsStatus));
		}, tag -> {
		});
	}

	private String received(String destination, Delivery delivery) {
		String body = new String(delivery.getBody(), StandardCharsets.UTF_8);
		String request = destination + " " + delivery.getEnvelope().getRoutingKey() + " " + body;
		System.out.println(request);
		requests.offer(request);
		return body;
	}

	private JsonObject statusAnswer(int status) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		answer.addProperty("code", 0);
		answer.addProperty("message", "OK");
		return answer;
	}

	private void reply(Delivery delivery, JsonObject answer) throws IOException {
		BasicProperties properties = new BasicProperties.Builder()
				.correlationId(delivery.getProperties().getCorrelationId()).build();
		channel.basicPublish("", delivery.getProperties().getReplyTo(), properties,
				answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private BlockingQueue<String> answersOf(String sessionId) {
		return answers.computeIfAbsent(sessionId, id -> new LinkedBlockingQueue<String>());
	}

	/**
	 * Publishes a session message of the type, with the payload JSON (or none), to the client.
	 * 
	 * @return its session id.
	 */
	public String send(String type, String payload) throws IOException {
		String sessionId = UUID.randomUUID().toString();
		JsonObject message = new JsonObject();
		message.addProperty("session_id", sessionId);
		message.addProperty("type", type);
		message.add("payload", payload == null ? null : JsonParser.parseString(payload));
		BasicProperties properties = new BasicProperties.Builder().replyTo(replyQueue).build();
		channel.basicPublish("", sessionQueue, properties, message.toString().getBytes(StandardCharsets.UTF_8));
		return sessionId;
	}

	/**
	 * @return the next answer under the session id, or null when none comes within the seconds.
	 */
	public JsonObject answer(String sessionId, int seconds) throws InterruptedException {
		String body = answersOf(sessionId).poll(seconds, TimeUnit.SECONDS);
		return body == null ? null : JsonParser.parseString(body).getAsJsonObject();
	}

	@Override
	public void close() throws IOException {
		connection.close();
	}

	public static void main(String[] args) throws Exception {
		try (HubStandIn hub = new HubStandIn(Main.readConfiguration("clientservices.properties"))) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			System.out.println("hub stand-in: type a line '<type> <payload json>'");
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+", 2);
				if (!parts[0].isEmpty()) {
					System.out.println("sent " + hub.send(parts[0], parts.length > 1 ? parts[1] : null));
				}
			}
		}
	}

}
