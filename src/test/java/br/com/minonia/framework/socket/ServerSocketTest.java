package br.com.minonia.framework.socket;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ServerSocketTest {

	/**
	 * Answers each message upper-cased, through the client that received it.
	 */
	public static class UpperCaseMessageHandler extends MessageSocketHandler {

		public UpperCaseMessageHandler(SocketHandler client, byte[] message) {
			super(client, message);
		}

		@Override
		public void execute() {
			getClient().send(new String(getMessage(), StandardCharsets.UTF_8).toUpperCase().getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public void abort() {
		}

	}

	private static String frame(String length, String message) {
		return "\u0002" + length + "\u0003" + message;
	}

	@Test
	void answersEachFramedMessageInTheSameFraming() throws Exception {
		int port;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ServerSocket server = new ServerSocket("127.0.0.1", port, UpperCaseMessageHandler.class, DefaultSocketHandler.class);
		server.start();
		try (Socket socket = new Socket()) {
			// a small receive buffer, so that the long answers can't be sent in one write each
			socket.setReceiveBufferSize(4096);
			socket.connect(new InetSocketAddress("127.0.0.1", port));
			socket.setSoTimeout(5000);
			String large = frame("999999", "a".repeat(999999)).repeat(5);
			socket.getOutputStream().write((frame("000003", "abc") + frame("000005", "hello") + frame("000005", "ção")
					+ large).getBytes(StandardCharsets.UTF_8));

			byte[] expected = (frame("000003", "ABC") + frame("000005", "HELLO") + frame("000005", "ÇÃO")
					+ large.toUpperCase()).getBytes(StandardCharsets.UTF_8);
			byte[] answer = new byte[expected.length];
			new DataInputStream(socket.getInputStream()).readFully(answer);
			assertArrayEquals(expected, answer);
		} finally {
			server.stop();
		}
	}

}
