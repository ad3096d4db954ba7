/*
 * Writes Properties to one fixed file as key=value lines, truncating the file on each save, so it
 * then holds exactly the given keys. Values are escaped so that Properties.load can read them
 * back.
 */
package br.com.minonia.clientservices.util.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class CashSettingsService {

	private File cashSettingsForExceptionFile;

	public CashSettingsService(File cashSettingsForExceptionFile) {
		this.cashSettingsForExceptionFile = cashSettingsForExceptionFile;
	}

	public void save(Properties properties) throws IOException {
		FileOutputStream fileWriter = new FileOutputStream(cashSettingsForExceptionFile);
		for (String key : properties.stringPropertyNames()) {
			// Only the value is escaped, and line order follows the key set rather than insertion
			// order.
			String line = key + "=" + escapeValue(properties.getProperty(key)) + "\n";
			fileWriter.write(line.getBytes());
		}
		fileWriter.close();
	}

	private static String escapeValue(String value) {
		StringBuilder escaped = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\':
				escaped.append("\\\\");
				break;
			case '\n':
				escaped.append("\\n");
				break;
			case '\r':
				escaped.append("\\r");
				break;
			case '\f':
				escaped.append("\\f");
				break;
			default:
				// Any character above 0x7e becomes a backslash-u escape with four hex digits; for
				// example, 'é' (0xe9) becomes backslash-u00e9. The bytes written are therefore
				// ASCII whatever the platform charset.
				if (c > 0x7e) {
					escaped.append(String.format("\\u%04x", (int) c));
				} else {
					escaped.append(c);
				}
			}
		}
		return escaped.toString();
	}

}
