package br.com.minonia.framework.socket;

/**
 * Is told when a client connection opens and closes.
 */
public interface MonitorSocketHandler {

	/**
	 * Gets the event of a connection that opened; OnClose gets one that closed.
	 */
	public void OnOpen(MonitorSocketEvent event);

	public void OnClose(MonitorSocketEvent event);

}
