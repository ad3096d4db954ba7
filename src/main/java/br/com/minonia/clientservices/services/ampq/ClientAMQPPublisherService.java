package br.com.minonia.clientservices.services.ampq;

import br.com.minonia.clientservices.services.Configuration;

/**
 * Publisher of the client's own settings to the hub.
 */
public class ClientAMQPPublisherService extends AMQPPublisherService {

	/**
	 * Adds nothing; all publishing comes from AMQPPublisherService.
	 */
	public ClientAMQPPublisherService(Configuration configuration) {
		super(configuration);
	}

}
