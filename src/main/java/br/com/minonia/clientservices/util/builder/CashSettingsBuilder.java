/*
 * Copies a settings model's store name and its four automation fields into a Properties set under
 * flat keys, ready for CashSettingsService to write.
 */
package br.com.minonia.clientservices.util.builder;

import br.com.minonia.clientservices.model.SettingsModel;

import java.io.IOException;
import java.util.Properties;

public class CashSettingsBuilder {

	public static Properties buildFromSettingsModel(SettingsModel configuration) throws NullPointerException, IOException {
		Properties properties = new Properties();
		// Only store_name is guarded, because Properties rejects null values.
		if (configuration.getStoreName() != null) {
			properties.setProperty("store_name", configuration.getStoreName());
		}
		// A null automation, or a null url, provider, name or version, throws NullPointerException
		// here.
		properties.setProperty("automation.url", configuration.getAutomation().getUrl());
		properties.setProperty("automation.provider", configuration.getAutomation().getProvider());
		properties.setProperty("automation.name", configuration.getAutomation().getName());
		properties.setProperty("automation.version", configuration.getAutomation().getVersion());
		return properties;
	}

}
