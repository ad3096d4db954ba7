package br.com.minonia.framework.socket;

/**
 * Treats one message received from a client, run on the client's executor.
 */
public abstract class MessageSocketHandler implements Runnable {

	private SocketHandler client;

	private byte[] message;

	public MessageSocketHandler(SocketHandler client, byte[] message) {
		this.client = client;
		this.message = message;
	}

	public SocketHandler getClient() {
		return client;
	}

	public byte[] getMessage() {
		return message;
	}

	public abstract void execute();

	public abstract void abort();

	/**
	 * Entry point for the client's executor: running the handler calls execute, and abort is never
	 * called from here.
	 */
	@Override
	public void run() {
		execute();
	}

}
