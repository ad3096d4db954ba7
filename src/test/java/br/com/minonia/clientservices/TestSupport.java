package br.com.minonia.clientservices;

import br.com.minonia.clientservices.services.Configuration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The shipped clientservices.properties, read as the start reads it; tests run under target/.
 */
final class TestSupport {

	static final Path HTTP_PROPERTIES = Path.of("clientservices-http.properties");

	static final Path CASH_SETTINGS = Path.of("cash_settings_for_exception.properties");

	static Configuration configuration() throws IOException {
		return Main.readConfiguration("../../clientservices.properties");
	}

	static void writeHttpProperties(String properties) throws IOException {
		Files.writeString(HTTP_PROPERTIES, properties);
	}

}
