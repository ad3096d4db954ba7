package br.com.minonia.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the store's automation system; it is not the real system. An HTTP server on the
 * given port that prints each request (method, path, query, body) and answers 200 with status,
 * code, message and, under data, what it received.
 */
public class AutomationStandIn {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> {
			JsonObject data = new JsonObject();
			data.addProperty("method", exchange.getRequestMethod());
			data.addProperty("path", exchange.getRequestURI().getPath());
			data.addProperty("query", exchange.getRequestURI().getQuery());
			data.addProperty("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			System.out.println(data);
			JsonObject answer = new JsonObject();
			answer.addProperty("status", 200);
			answer.addProperty("code", 0);
			answer.addProperty("message", "OK");
			answer.add("data", data);
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream output = exchange.getResponseBody()) {
				output.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		start(port);
		System.out.println("automation stand-in on port " + port);
	}

}
