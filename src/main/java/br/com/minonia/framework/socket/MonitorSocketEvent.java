package br.com.minonia.framework.socket;

/**
 * Abertura ou fechamento da conexao de um cliente.
 */
public class MonitorSocketEvent {

	public static final int OPEN = 1;

	public static final int CLOSE = 2;

	private int type;

	private SocketHandler origem;

	/**
	 * Takes the type as OPEN or CLOSE, and the client connection the event concerns.
	 */
	public MonitorSocketEvent(int type, SocketHandler origem) {
		this.type = type;
		this.origem = origem;
	}

	public SocketHandler getOrigem() {
		return origem;
	}

}
