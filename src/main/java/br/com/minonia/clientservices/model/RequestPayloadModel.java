package br.com.minonia.clientservices.model;

import br.com.minonia.clientservices.services.SessionMessageType;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Requisição enviada ao cliente local: o id que a resposta deve repetir, o tipo e o payload, escrito
 * com o JSON original da mensagem.
 */
public class RequestPayloadModel<T extends Serializable> {

	@SerializedName("id")
	private String id;

	@SerializedName("type")
	private SessionMessageType type;

	@SerializedName("payload")
	@JsonAdapter(RawPayloadSerializer.class)
	private T payload;

	/**
	 * The payload is set afterwards through setPayload.
	 */
	public RequestPayloadModel(String id, SessionMessageType type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setPayload(T payload) {
		this.payload = payload;
	}

	static class RawPayloadSerializer implements JsonSerializer<RawPayload> {

		@Override
		public JsonElement serialize(RawPayload payload, Type typeOfPayload, JsonSerializationContext context) {
			return JsonParser.parseString(payload.getJsonRawValue());
		}

	}

}
