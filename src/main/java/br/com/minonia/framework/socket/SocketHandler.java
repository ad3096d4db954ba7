/*
 * Base for a per-connection handler. It holds the client channel, the monitor and the message
 * handler class, and leaves sending and closing to subclasses, which turn each received payload
 * into a message handler through createMessageSocketHandler.
 */
package br.com.minonia.framework.socket;

import java.lang.reflect.Constructor;
import java.nio.channels.SocketChannel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SocketHandler extends Thread {

	protected Log log = LogFactory.getLog(SocketHandler.class);

	private Class<? extends MessageSocketHandler> messageSocketHandler;

	private MonitorSocketHandler monitorSocket;

	private SocketChannel socketChannel;

	public <T extends MessageSocketHandler> SocketHandler(
			Class<T> messageSocketHandeler, SocketChannel socket, MonitorSocketHandler monitorSocket) {
		this.monitorSocket = monitorSocket;
		this.socketChannel = socket;
		this.messageSocketHandler = messageSocketHandeler;
	}

	public abstract void send(byte[] buffer);

	public abstract void close();

	public SocketChannel getSocketChannel() {
		return socketChannel;
	}

	public MonitorSocketHandler getMonitorSocket() {
		return monitorSocket;
	}

	public MessageSocketHandler createMessageSocketHandler(byte[] message) throws IllegalArgumentException {
		try {
			// The message handler class needs a public constructor taking exactly (SocketHandler,
			// byte[]), which is given this handler and the payload. Any failure becomes an
			// IllegalArgumentException, which DefaultSocketHandler's read loop treats as a read
			// error and answers by closing the connection.
			Class<?>[] params = { SocketHandler.class, byte[].class };
			Class<?> clazz = Class.forName(messageSocketHandler.getName());
			Constructor<?> cons = clazz.getConstructor(params);
			return (MessageSocketHandler) cons.newInstance(this, message);
		} catch(Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
