/*
 * Looks for a cash settings properties file and, when present, loads it and hands the Properties
 * to the injected HttpHandlerForSettings for publishing. verify does nothing if the file is absent
 * and logs rather than throws when reading or publishing fails.
 */
package br.com.minonia.clientservices.services;

import br.com.minonia.framework.http.HttpHandlerForSettings;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SettingsCashService {
	
	private Log logger = LogFactory.getLog(SettingsCashService.class);
	
	HttpHandlerForSettings httpHandlerForSettings = null;
	

	public HttpHandlerForSettings getHttpHandlerForSettings() {
		return httpHandlerForSettings;
	}

	public void setHttpHandlerForSettings(HttpHandlerForSettings httpHandlerForSettings) {
		this.httpHandlerForSettings = httpHandlerForSettings;
	}


	public SettingsCashService(HttpHandlerForSettings httpHandlerForSettings) {

		setHttpHandlerForSettings(httpHandlerForSettings);
	}

	public void verify() {
		// A relative name, so the file is looked up in the process's current working directory.
		File cashSettingsForExceptionFile = new File("cash_settings_for_exception.properties");
		if(cashSettingsForExceptionFile.exists()) {
			Properties props = new Properties();
			try {
				try (FileInputStream inputStream = new FileInputStream(cashSettingsForExceptionFile)) {
					props.load(inputStream);
				}
				
				getHttpHandlerForSettings().publisherToQueueFromPropertiesAndConfiguration(props);
				
			} catch (Exception e) {
				logger.error("Exception to reader cash settings"+e.getMessage());

			}
			
		}
	}

}
