/*
 * Gson-mapped description of the store's automation system: its name, provider, url and version.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sistema de automacao da loja.
 */
public class AutomationModel {

	/**
	 * Each JSON key here is the same as its field name. The annotations fix the keys even if a
	 * field is renamed.
	 */
	@SerializedName("name")
	private String name;

	@SerializedName("provider")
	private String provider;

	/**
	 * The url is kept as text and is not checked.
	 */
	@SerializedName("url")
	private String url;

	@SerializedName("version")
	private String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
