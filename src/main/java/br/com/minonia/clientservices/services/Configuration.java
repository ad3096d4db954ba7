/*
 * Plain settings holder. Main fills it from the properties file. The message service and the
 * publisher read the broker fields from it, and the three codes name the consumed queue.
 */
package br.com.minonia.clientservices.services;

/**
 * Broker connection settings and the codes that identify this point of sale at the hub.
 */
public class Configuration {

	/**
	 * host, port, username, password and virtualHost go straight into the broker's
	 * ConnectionFactory.
	 */
	private String host;
	/**
	 * Stays 0 until setPort is called.
	 */
	private int port;
	private String username;
	private String password;
	private String virtualHost;
	/**
	 * Together the three codes form the queue name session.<company>.<store>.<external>. For
	 * example, codes 10, 3 and pos1 give session.10.3.pos1.
	 */
	private String companyCode;
	private String storeCode;
	private String externalCode;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVirtualHost() {
		return virtualHost;
	}

	public void setVirtualHost(String virtualHost) {
		this.virtualHost = virtualHost;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getExternalCode() {
		return externalCode;
	}

	public void setExternalCode(String externalCode) {
		this.externalCode = externalCode;
	}

}
