/*
 * Extends Checkout with the fields of a checkout search result, each bound by Gson's
 * @SerializedName to a snake_case JSON key. Getters and setters only copy values; identifier has
 * no accessor, so only Gson's reflective field access reads or fills it.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.annotations.SerializedName;

public class SearchCheckout extends Checkout {

	private static final long serialVersionUID = 1L;

	@SerializedName("identifier")
	private String identifier;
	
	@Deprecated
	@SerializedName("fuel_pump_code")
	private String fuelPumpCode;
	
	@SerializedName("checkout_status")
	private CheckoutStatus status;
	
	@SerializedName("store_cnpj")
	private String storeCnpj;
	
	@SerializedName("payment_method")
	private String paymentMethod;
	
	@SerializedName("consumer_identification")
	private String consumerIdentification;


	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getConsumerIdentification() {
		return consumerIdentification;
	}

	public void setConsumerIdentification(String consumerIdentification) {
		this.consumerIdentification = consumerIdentification;
	}

	public SearchCheckout() {
	}
	
	@Deprecated
	public String getFuelPumpCode() {
		return fuelPumpCode;
	}

	@Deprecated
	public void setFuelPumpCode(String fuelPumpCode) {
		this.fuelPumpCode = fuelPumpCode;
	}
	
	public String getStoreCnpj() {
		return storeCnpj;
	}

	public void setStoreCnpj(String storeCnpj) {
		this.storeCnpj = storeCnpj;
	}

	public CheckoutStatus getStatus() {
		return status;
	}

	public void setStatus(CheckoutStatus status) {
		this.status = status;
	}

}
