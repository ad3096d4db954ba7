/*
 * Holds the checkout, consumer, company, store, POS, terminal and business-transaction identifiers
 * of a tax receipt request, each mapped by Gson from a snake_case key, next to raw JSON text kept
 * through RawPayload. BaseService passes one instance to each TaxReceiptListener, choosing
 * onGetTaxReceipt or onTaxReceiptGenerate from the message type.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxReceiptRequest implements RawPayload, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("checkout_id")
	private String checkoutId;
	
	@SerializedName("consumer_identification")
	private String consumerIdentification;
	
	@SerializedName("company_code")
	private String companyCode;
	
	@SerializedName("store_code")
	private String storeCode;
	
	@SerializedName("pos_code")
	private String posCode;
	
	@SerializedName("terminal_number")
	private String terminalNumber;
	
	@SerializedName("business_transaction_id")
	private String businessTransactionId;
	
	@Expose(serialize=false,deserialize=false)
	private String jsonRawValue;

	public String getCheckoutId() {
		return checkoutId;
	}

	public void setCheckoutId(String checkoutId) {
		this.checkoutId = checkoutId;
	}

	public String getConsumerIdentification() {
		return consumerIdentification;
	}

	public void setConsumerIdentification(String consumerIdentification) {
		this.consumerIdentification = consumerIdentification;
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

	public String getPosCode() {
		return posCode;
	}

	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}

	public String getTerminalNumber() {
		return terminalNumber;
	}

	public void setTerminalNumber(String terminalNumber) {
		this.terminalNumber = terminalNumber;
	}

	public String getBusinessTransactionId() {
		return businessTransactionId;
	}

	public void setBusinessTransactionId(String businessTransactionId) {
		this.businessTransactionId = businessTransactionId;
	}

	/**
	 * The raw text is independent of the mapped fields, so setting them does not change what this
	 * returns.
	 */
	@Override
	public String getJsonRawValue() {
		return jsonRawValue;
	}

	@Override
	public void setJsonRawValue(String jsonRawValue) {
		this.jsonRawValue = jsonRawValue;
	}

}
