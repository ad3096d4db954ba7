/*
 * Gson-mapped message from a hub session: session id, type, and a payload left as raw JSON. After
 * parsing, the message service attaches the channel and reply queue. send uses them to publish the
 * answer with the session id as correlation id, and a publish failure is only logged.
 */
package br.com.minonia.clientservices.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.rabbitmq.client.AMQP.BasicProperties;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A message of the hub's session; send answers it on the queue the hub named in reply_to.
 */
public class SessionMessage {

	private static Log log = LogFactory.getLog(SessionMessage.class);

	@SerializedName("session_id")
	private String sessionId;

	/**
	 * A type name that is not in SessionMessageType is read as null by Gson. The message service
	 * drops such messages.
	 */
	@SerializedName("type")
	private SessionMessageType type;

	@SerializedName("payload")
	private JsonElement payload;

	/**
	 * transient keeps Gson from reading or writing the channel and the reply queue. Both are set
	 * only through setReplyTo.
	 */
	private transient Channel channel;

	private transient String replyTo;

	public String getSessionId() {
		return sessionId;
	}

	public SessionMessageType getType() {
		return type;
	}

	public JsonElement getPayload() {
		return payload;
	}

	/**
	 * Must be called before send. With no channel set, send throws NullPointerException.
	 */
	public void setReplyTo(Channel channel, String replyTo) {
		this.channel = channel;
		this.replyTo = replyTo;
	}

	public void send(JsonObject response) {
		try {
			// The correlation id is the session id, which lets the hub match the answer to its
			// session.
			BasicProperties properties = new BasicProperties.Builder().correlationId(sessionId).build();
			// The empty exchange name is the broker's default exchange, which routes straight to
			// the queue named in replyTo.
			channel.basicPublish("", replyTo, properties, response.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// The failure is not rethrown, so the caller gets no sign that the answer was lost.
			log.error("nao foi possivel enviar resposta da sessao " + sessionId, e);
		}
	}

}
