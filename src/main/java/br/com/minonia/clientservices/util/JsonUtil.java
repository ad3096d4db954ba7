package br.com.minonia.clientservices.util;

import com.google.gson.JsonObject;

public class JsonUtil {

	/**
	 * The query's parameters as a JSON object, the first value of each.
	 */
	public static String queryToJson(String query) {
		JsonObject json = new JsonObject();
		// A key whose value list is empty makes get(0) throw.
		UrlUtil.querystringToMap(query).forEach((key, values) -> json.addProperty(key, values.get(0)));
		return json.toString();
	}

}
