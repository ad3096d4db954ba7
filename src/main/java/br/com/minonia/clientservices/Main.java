/*
 * Reads the broker settings and the point-of-sale codes from a properties file and builds the
 * client from them. If the first connect fails, the process exits with status 1. Otherwise a
 * shutdown hook is registered so that stopping the process calls disconnect. main itself then
 * returns.
 */
package br.com.minonia.clientservices;

import br.com.minonia.clientservices.services.Configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Starts the services client with the settings of clientservices.properties in the working
 * directory, until the process is stopped.
 */
public class Main {

	private static Log logger = LogFactory.getLog(Main.class);

	public static void main(String[] args) throws IOException {
		// The file name is relative, so it resolves against the directory the process was started
		// from.
		MinoniaServicesClient client = new MinoniaServicesClient(readConfiguration("clientservices.properties"));
		// connect is tried only once. The hook below is added only after connect succeeds.
		if (!client.connect()) {
			logger.error("cliente de servicos nao iniciado");
			System.exit(1);
		}
		Runtime.getRuntime().addShutdownHook(new Thread(client::disconnect));
	}

	/**
	 * A missing key leaves that setting null. For broker.port, a missing or non-numeric value
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public static Configuration readConfiguration(String fileName) throws IOException {
		Properties properties = new Properties();
		// try-with-resources closes the file even when load fails.
		try (FileInputStream input = new FileInputStream(fileName)) {
			properties.load(input);
		}
		Configuration configuration = new Configuration();
		configuration.setHost(properties.getProperty("broker.host"));
		configuration.setPort(Integer.parseInt(properties.getProperty("broker.port")));
		configuration.setUsername(properties.getProperty("broker.username"));
		configuration.setPassword(properties.getProperty("broker.password"));
		configuration.setVirtualHost(properties.getProperty("broker.virtual_host"));
		configuration.setCompanyCode(properties.getProperty("company_code"));
		configuration.setStoreCode(properties.getProperty("store_code"));
		configuration.setExternalCode(properties.getProperty("external_code"));
		return configuration;
	}

}
