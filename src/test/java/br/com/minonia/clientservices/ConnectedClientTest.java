/*
 * Gives each test a connected client. Before a test it deletes both property files, builds the hub
 * and a MinoniaServicesClient from the shipped configuration, and fails unless connect returns
 * true. After a test it disconnects, closes the hub and deletes the files again. Subclasses set
 * the HTTP targets through writeHttpProperties.
 */
package br.com.minonia.clientservices;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.minonia.clientservices.services.Configuration;
import br.com.minonia.stubs.HubStandIn;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A client connected with the shipped clientservices.properties, read as the start reads it, and
 * the hub stand-in; tests run under target/, where the other files start absent.
 */
abstract class ConnectedClientTest {

	static final Path HTTP_PROPERTIES = Path.of("clientservices-http.properties");

	static final Path CASH_SETTINGS = Path.of("cash_settings_for_exception.properties");

	protected HubStandIn hub;
	protected MinoniaServicesClient client;

	static Configuration configuration() throws IOException {
		// The path is relative to the working directory and climbs two levels to reach the shipped
		// file.
		return Main.readConfiguration("../../clientservices.properties");
	}

	static void writeHttpProperties(String properties) throws IOException {
		Files.writeString(HTTP_PROPERTIES, properties);
	}

	@BeforeEach
	void connectClient() throws Exception {
		// Deleting first means a file left by an earlier test or an aborted run can't change what
		// the client reads while it starts.
		Files.deleteIfExists(HTTP_PROPERTIES);
		Files.deleteIfExists(CASH_SETTINGS);
		// The hub is built before the client, so its queues and consumers are declared before
		// connect runs.
		hub = new HubStandIn(configuration());
		client = new MinoniaServicesClient(configuration());
		assertTrue(client.connect());
	}

	@AfterEach
	void disconnectClient() throws Exception {
		client.disconnect();
		hub.close();
		Files.deleteIfExists(HTTP_PROPERTIES);
		Files.deleteIfExists(CASH_SETTINGS);
	}

}
