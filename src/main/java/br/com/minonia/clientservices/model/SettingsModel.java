/*
 * Settings sent to the hub: store name, company, store and point-of-sale codes, and the automation
 * system. toJsonString gives the JSON form.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Configuracoes da automacao publicadas para o hub.
 */
public class SettingsModel {

	/**
	 * The JSON uses snake_case keys, while the fields are camelCase.
	 */
	@SerializedName("store_name")
	private String storeName;

	@SerializedName("company_code")
	private String companyCode;

	@SerializedName("store_code")
	private String storeCode;

	@SerializedName("pos_code")
	private String posCode;

	/**
	 * Nested as an object under the automation key.
	 */
	@SerializedName("automation")
	private AutomationModel automation;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}

	public AutomationModel getAutomation() {
		return automation;
	}

	public void setAutomation(AutomationModel automation) {
		this.automation = automation;
	}

	/**
	 * Gson by default leaves out null fields. With only the store code set, for example, the
	 * result is {"store_code":"…"} and nothing else.
	 */
	public String toJsonString() {
		return new Gson().toJson(this);
	}

}
