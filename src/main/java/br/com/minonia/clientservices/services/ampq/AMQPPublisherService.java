/*
 * Sends a request to the hub and waits a fixed time for one answer. startUp opens a connection,
 * which postGet requires and endUp closes. Each postGet opens its own channel and a temporary
 * reply queue. It publishes with publisher confirms, then waits first for the broker's confirm and
 * then for an answer. Broker errors and interruption are raised as AMQPException.
 */
package br.com.minonia.clientservices.services.ampq;

import br.com.minonia.clientservices.services.Configuration;
import br.com.minonia.clientservices.util.QueueNameBuilder;

import com.rabbitmq.client.AMQP.BasicProperties;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ShutdownSignalException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends requests to the hub through the broker and waits for the answer on a queue of its own.
 */
public class AMQPPublisherService {

	/**
	 * Used twice, once for the publish confirm and once for the answer. A postGet can therefore
	 * block for about 10 seconds.
	 */
	private static final long ANSWER_TIMEOUT_MILLIS = 5000;

	private Log logger = LogFactory.getLog(AMQPPublisherService.class);

	private Configuration configuration;
	private Connection connection;

	public AMQPPublisherService(Configuration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Must succeed before any postGet call. Calling it again replaces the connection without
	 * closing the old one.
	 */
	public void startUp() throws IOException, TimeoutException {
		connection = AMQPMessageService.newConnectionFactory(configuration).newConnection();
	}

	public void endUp() throws IOException {
		if (connection != null) {
			connection.close();
		}
	}

	/**
	 * Publishes the message and waits a fixed time for one answer.
	 * 
	 * @return the answer's body, or null when none came in time.
	 */
	public String postGet(String exchange, String routingKey, String message) throws AMQPException {
		// postGet rejects the call when startUp was never run or the connection has closed.
		if (connection == null || !connection.isOpen()) {
			throw new AMQPException("conexao com o broker nao iniciada");
		}
		// A random correlation id makes the reply queue's name unique to this request.
		String corrId = UUID.randomUUID().toString();
		String responseQueue = new QueueNameBuilder().buildResponseWithExchangeNameAndCorrId(exchange, corrId);
		// try-with-resources closes the per-call channel on every path.
		try (Channel channel = connection.createChannel()) {
			// The queue is non-durable, exclusive and auto-delete, so the broker also removes it
			// when this channel's connection goes away.
			channel.queueDeclare(responseQueue, false, true, true, null);
			// Holds one answer. offer drops any later answer instead of blocking the consumer
			// thread.
			BlockingQueue<String> answers = new ArrayBlockingQueue<String>(1);
			// The consumer is started before publishing, so a fast answer cannot arrive before
			// anyone is listening.
			channel.basicConsume(responseQueue, true,
					(consumerTag, delivery) -> answers.offer(new String(delivery.getBody(), StandardCharsets.UTF_8)),
					consumerTag -> {
					});
			// Confirm mode is needed for waitForConfirmsOrDie below.
			channel.confirmSelect();
			BasicProperties properties = new BasicProperties.Builder().correlationId(corrId).replyTo(responseQueue).build();
			channel.basicPublish(exchange, routingKey, properties, message.getBytes(StandardCharsets.UTF_8));
			// Throws IOException if the broker nacks and TimeoutException if no confirm arrives in
			// time. Both become AMQPException.
			channel.waitForConfirmsOrDie(ANSWER_TIMEOUT_MILLIS);
			// Returns null when no answer arrives within the timeout. That null is passed on to
			// the caller as the answer.
			String answer = answers.poll(ANSWER_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
			if (answer == null) {
				logger.warn("sem resposta para " + exchange + "/" + routingKey + " (" + corrId + ")");
			}
			// The queue is deleted here only on the normal path. On the exception paths,
			// auto-delete and exclusivity remove it.
			channel.queueDelete(responseQueue);
			return answer;
		} catch (IOException | TimeoutException | ShutdownSignalException e) {
			// When the cause is a shutdown signal, its message carries the broker's reason, so it
			// is used instead of the wrapper's.
			Throwable reason = e.getCause() instanceof ShutdownSignalException ? e.getCause() : e;
			throw new AMQPException(reason.getMessage());
		} catch (InterruptedException e) {
			// The interrupt flag is restored before rethrowing, so callers further up can still
			// see the interrupt.
			Thread.currentThread().interrupt();
			throw new AMQPException(e.getMessage());
		}
	}

}
