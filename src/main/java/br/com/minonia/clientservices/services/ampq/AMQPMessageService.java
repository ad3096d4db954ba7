/*
 * Connects to the broker, declares the queue for this point of sale and consumes it. Each delivery
 * is decoded as a SessionMessage, given its reply queue, and sent by type to the listener fire
 * methods of BaseService. The status check type is the exception: it is answered directly with a
 * success response. Deliveries are auto-acknowledged, so a dropped message is not redelivered.
 * connection and channel are set in connect and shared by dispatch and the replies.
 */
package br.com.minonia.clientservices.services.ampq;

import br.com.minonia.clientservices.builder.CheckoutBuilder;
import br.com.minonia.clientservices.model.CancelTransaction;
import br.com.minonia.clientservices.model.Payment;
import br.com.minonia.clientservices.model.PaymentResult;
import br.com.minonia.clientservices.model.RawPayload;
import br.com.minonia.clientservices.model.SearchCheckout;
import br.com.minonia.clientservices.model.TaxReceiptRequest;
import br.com.minonia.clientservices.services.BaseService;
import br.com.minonia.clientservices.services.Configuration;
import br.com.minonia.clientservices.services.MessageService;
import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.framework.http.HttpResponseBuilder;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.Delivery;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Consumes the session queue of this point of sale and hands each message to the listeners of its
 * type.
 */
public class AMQPMessageService extends BaseService implements MessageService {

	private Log logger = LogFactory.getLog(AMQPMessageService.class);

	/**
	 * A single Gson instance is reused for every delivery.
	 */
	private Gson gson = new Gson();
	private Connection connection;
	private Channel channel;

	public AMQPMessageService(Configuration configuration) {
		super(configuration);
	}

	/**
	 * Shared with AMQPPublisherService, so both connect with the same broker settings.
	 */
	public static ConnectionFactory newConnectionFactory(Configuration configuration) {
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost(configuration.getHost());
		factory.setPort(configuration.getPort());
		factory.setUsername(configuration.getUsername());
		factory.setPassword(configuration.getPassword());
		factory.setVirtualHost(configuration.getVirtualHost());
		return factory;
	}

	@Override
	public boolean connect() {
		Configuration configuration = getConfiguration();
		// For example, company 10, store 3 and external code pos1 give the queue
		// session.10.3.pos1.
		String queue = String.format("session.%s.%s.%s", configuration.getCompanyCode(), configuration.getStoreCode(),
				configuration.getExternalCode());
		try {
			connection = newConnectionFactory(configuration).newConnection();
			channel = connection.createChannel();
			// The queue is declared non-durable, non-exclusive and not auto-delete. Declaring it
			// again with the same arguments has no further effect.
			channel.queueDeclare(queue, false, false, false, null);
			// With autoAck set to true, the broker counts a message as done once it is delivered,
			// whether or not dispatch succeeds. The cancel callback does nothing.
			channel.basicConsume(queue, true, (consumerTag, delivery) -> dispatch(delivery), consumerTag -> {
			});
			logger.info("consumindo fila " + queue);
			return true;
		} catch (IOException | TimeoutException e) {
			logger.error("nao foi possivel conectar ao broker " + configuration.getHost() + ":" + configuration.getPort() + " -> " + e.getMessage());
			// The caller sees only false. The exception's message goes to the log.
			return false;
		}
	}

	@Override
	public void disconnect() {
		try {
			// Closing the connection also closes the channel created from it.
			if (connection != null && connection.isOpen()) {
				connection.close();
			}
		} catch (IOException e) {
			logger.error("erro ao desconectar do broker: " + e.getMessage());
		}
	}

	@Override
	public boolean isRunning() {
		return connection != null && connection.isOpen();
	}

	/**
	 * A message that can't be read, or whose type is unknown, is logged and dropped.
	 */
	private void dispatch(Delivery delivery) {
		// The body is always decoded as UTF-8, whatever the delivery properties say.
		String body = new String(delivery.getBody(), StandardCharsets.UTF_8);
		try {
			// An empty body makes Gson return null. The NullPointerException that follows is
			// caught below as a RuntimeException.
			SessionMessage sessionMessage = gson.fromJson(body, SessionMessage.class);
			if (sessionMessage.getType() == null) {
				logger.error("tipo de mensagem desconhecido, descartada: " + body);
				return;
			}
			// The reply queue comes from the delivery's properties, not from the JSON body.
			sessionMessage.setReplyTo(channel, delivery.getProperties().getReplyTo());
			// String.valueOf turns the payload into JSON text. A missing payload becomes the text
			// null.
			String payload = String.valueOf(sessionMessage.getPayload());
			logger.info("mensagem recebida -> " + sessionMessage.getType().name() + " (" + sessionMessage.getSessionId() + ")");
			switch (sessionMessage.getType()) {
			case get_payment_request:
				firePaymenteRequestListener(sessionMessage, CheckoutBuilder.buildFromJson(payload));
				break;
			case post_payment_result:
				firePaymenteResultListener(sessionMessage, fromJson(payload, PaymentResult.class));
				break;
			case get_checkout:
				fireCheckoutListener(sessionMessage, fromJson(payload, SearchCheckout.class));
				break;
			case post_checkout_start_payment:
				fireCheckoutStartPaymentListener(sessionMessage, CheckoutBuilder.buildFromJson(payload));
				break;
			case post_checkout_cancel_payment:
				fireCheckoutCancelPaymentListener(sessionMessage, CheckoutBuilder.buildFromJson(payload));
				break;
			// Both tax receipt types go to the same fire method. The listener side tells them
			// apart by the message type.
			case get_tax_receipt:
			case post_tax_receipt_generate:
				fireTaxReceiptListener(sessionMessage, fromJson(payload, TaxReceiptRequest.class));
				break;
			case post_payment:
				firePaymentListerner(sessionMessage, new Payment(payload));
				break;
			case cancel_transaction:
				fireCancelTransactionListerner(sessionMessage, new CancelTransaction(payload));
				break;
			// Answered here with a success response, without calling any listener.
			case get_pinpad_movel_status_check:
				sessionMessage.send(JsonParser.parseString(HttpResponseBuilder.buildSuccess().toJson()).getAsJsonObject());
				break;
			}
		} catch (RuntimeException e) {
			logger.error("mensagem descartada: " + body + " -> " + e.getMessage());
		}
	}

	/**
	 * Payment and CancelTransaction are built from the raw JSON alone, as Transaction carries no
	 * fields: each repeats its parent's jsonRawValue field, which Gson refuses to map.
	 */
	private <T extends RawPayload> T fromJson(String json, Class<T> classOfT) {
		// Gson.fromJson returns null for empty text, and the next line then throws
		// NullPointerException.
		T model = gson.fromJson(json, classOfT);
		model.setJsonRawValue(json);
		return model;
	}

}
