package br.com.minonia.clientservices.services;

/**
 * A connection to the hub that delivers its session messages to the registered listeners.
 */
public interface MessageService extends BaseListenerService {

	/**
	 * Failure is reported as false rather than thrown.
	 */
	public boolean connect();

	public void disconnect();

	public boolean isRunning();

}
