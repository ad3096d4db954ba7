/*
 * Checks the client's connection lifecycle on its own: connect returns true only the first time,
 * disconnect returns true and stops it, and port 5999, where nothing listens in these tests, makes
 * connect return false and leaves the client not running.
 */
package br.com.minonia.clientservices;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.minonia.clientservices.services.Configuration;

import org.junit.jupiter.api.Test;

class MinoniaServicesClientTest {

	@Test
	void connectsOnceAndDisconnects() throws Exception {
		MinoniaServicesClient client = new MinoniaServicesClient(ConnectedClientTest.configuration());
		assertTrue(client.connect());
		assertTrue(client.isRunning());
		assertFalse(client.connect());
		assertTrue(client.disconnect());
		assertFalse(client.isRunning());
	}

	@Test
	void brokerThatCannotBeReachedRefusesTheConnection() throws Exception {
		Configuration configuration = ConnectedClientTest.configuration();
		configuration.setPort(5999);
		MinoniaServicesClient client = new MinoniaServicesClient(configuration);
		assertFalse(client.connect());
		assertFalse(client.isRunning());
	}

}
