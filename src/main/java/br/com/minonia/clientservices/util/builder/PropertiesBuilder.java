/*
 * Loads an existing properties file and overrides only automation.url with the settings model's
 * value, returning the merged set for ConfigurationService to write back.
 */
package br.com.minonia.clientservices.util.builder;

import br.com.minonia.clientservices.model.SettingsModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesBuilder {

	public static Properties buildFromSettingsModel(SettingsModel configuration, File propertiesFile) throws NullPointerException, IOException {
		Properties properties = new Properties();
		// The file must already exist; a missing one throws FileNotFoundException before any
		// property is set.
		try (FileInputStream input = new FileInputStream(propertiesFile)) {
			properties.load(input);
		}
		properties.setProperty("automation.url", configuration.getAutomation().getUrl());
		return properties;
	}

}
