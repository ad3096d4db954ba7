/*
 * Builds a SettingsModel either from stored properties or from a JSON request body. In both cases
 * the company, store and POS codes come from the running Configuration. Only the JSON path
 * validates its input: it requires the automation block and its four fields, and throws
 * JsonParseException naming the first one missing. HttpHandlerForSettings turns that exception
 * into a bad-request reply.
 */
package br.com.minonia.clientservices.util.builder;

import br.com.minonia.clientservices.model.AutomationModel;
import br.com.minonia.clientservices.model.SettingsModel;
import br.com.minonia.clientservices.services.Configuration;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Properties;

public class SettingsModelBuilder {

	public static SettingsModel buildFromPropertiesAndConfiguration(Properties properties, Configuration configuration) throws JsonParseException {
		SettingsModel settings = new SettingsModel();
		AutomationModel automation = new AutomationModel();
		// Missing keys leave the matching fields null; nothing is validated on this path.
		automation.setName(properties.getProperty("automation.name"));
		automation.setProvider(properties.getProperty("automation.provider"));
		automation.setUrl(properties.getProperty("automation.url"));
		automation.setVersion(properties.getProperty("automation.version"));
		settings.setStoreName(properties.getProperty("store_name"));
		settings.setCompanyCode(configuration.getCompanyCode());
		settings.setStoreCode(configuration.getStoreCode());
		settings.setPosCode(configuration.getExternalCode());
		settings.setAutomation(automation);
		return settings;
	}

	public static SettingsModel buildFromJsonAndConfiguration(String json, Configuration configuration) throws JsonParseException {
		// Gson returns null for empty input, which is caught below; malformed JSON makes Gson
		// throw JsonSyntaxException, itself a JsonParseException.
		SettingsModel settings = new Gson().fromJson(json, SettingsModel.class);
		if (settings == null) {
			throw new JsonParseException("Missing settings.");
		}
		// Any codes sent in the body are overwritten by the configuration's values.
		settings.setCompanyCode(configuration.getCompanyCode());
		settings.setStoreCode(configuration.getStoreCode());
		settings.setPosCode(configuration.getExternalCode());

		// Fields are checked in the order url, name, provider, version, so only the first missing
		// one is reported; for example, a body lacking both name and version reports name.
		if (settings.getAutomation() == null) {
			throw new JsonParseException("Missing 'automation' field.");
		} else if (settings.getAutomation().getUrl() == null) {
			throw new JsonParseException("Missing 'automation.url' field.");
		} else if (settings.getAutomation().getName() == null) {
			throw new JsonParseException("Missing 'automation.name' field.");
		} else if (settings.getAutomation().getProvider() == null) {
			throw new JsonParseException("Missing 'automation.provider' field.");
		} else if (settings.getAutomation().getVersion() == null) {
			throw new JsonParseException("Missing 'automation.version' field.");
		}
		return settings;
	}

}
