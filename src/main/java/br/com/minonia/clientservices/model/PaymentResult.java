/*
 * Holds the outcome of a payment as a flat set of values that Gson fills from, and writes to, JSON
 * objects whose snake_case keys are fixed by the @SerializedName on each field. No constructor is
 * declared, so the implicit no-argument one lets Gson create an instance before setting its
 * fields. Every field is an object type, so a key missing from the JSON leaves its field null
 * rather than zero or false. Each getter and setter reads or writes one field with no checks, and
 * the RawPayload pair can keep source text beside the parsed values.
 */
package br.com.minonia.clientservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe modal com atributos dos resultados do post_payment.
 * */
public class PaymentResult implements RawPayload, Serializable{
	
	/**
	 * Keeps Java serialization stable: changing this number makes instances serialized earlier
	 * fail to deserialize with an InvalidClassException, while adding or removing fields under the
	 * same number does not.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Gson matches on the key string, not the field name. Renaming the Java field is harmless, but
	 * editing the string breaks matching with JSON already produced or expected elsewhere.
	 */
	@SerializedName("request_id")
	private String requestId;
	
	@SerializedName("company_code") 
	private String companyCode;
	
	@SerializedName("store_code") 
	private String storeCode;
	
	@SerializedName("payment_pos_code")
	private String paymentPosCode;
	
	/**
	 * Integer rather than int, so an absent integration_model key reads back as null and callers
	 * can tell it apart from a sent value of 0.
	 */
	@SerializedName("integration_model") 
	private Integer integrationModel;
	
	/**
	 * Long, so a point_of_sale number beyond 2147483647 still fits. Gson rejects a JSON value too
	 * large for a field's type with a JsonSyntaxException instead of wrapping it.
	 */
	@SerializedName("point_of_sale") 
	private Long pointOfSale;
	
	/**
	 * Boolean rather than boolean, so there are three states: true, false, and null when
	 * remote_pinpad is missing. Unboxing a null result from the getter into a boolean throws a
	 * NullPointerException.
	 */
	@SerializedName("remote_pinpad") 
	private Boolean remotePinpad;
	
	/**
	 * Kept as the text that was sent. Gson does no date parsing here, so any conversion or
	 * comparison of dates is left to callers.
	 */
	@SerializedName("opening_date")
	private String openingDate;
	
	@SerializedName("transaction_code")
	private Integer transactionCode;
	
	/**
	 * Parsed as an int by Gson, so a fractional value such as 1.5 makes parsing fail instead of
	 * being truncated to 1.
	 */
	@SerializedName("return_code")
	private Integer returnCode;
	
	/**
	 * Unlike transaction_code, this one is text, so a value with leading zeros such as "00123"
	 * survives a round trip unchanged.
	 */
	@SerializedName("transaction_code_ctf") 
	private String transactionCodeCtf;
	
	/**
	 * BigDecimal keeps the exact decimal digits Gson reads, so 10.10 stays 10.10 with scale 2 and
	 * is not equal by equals to 10.1. Use compareTo when comparing amounts.
	 */
	@SerializedName("amount")
	private BigDecimal amount;
	
	/**
	 * Null when installments is absent. No bound is enforced, so 0 or a negative count is stored
	 * exactly as received.
	 */
	@SerializedName("installments")
	private Integer installments;
	
	@SerializedName("authorizer_code")
	private String authorizerCode;
	
	@SerializedName("authorizer_name")
	private String authorizerName;
	
	@SerializedName("authorizer_response_code")
	private String authorizerResponseCode;
	
	@SerializedName("document_number")
	private String documentNumber;
	
	/**
	 * Integer, so a value above 2147483647 fails to parse. The authorizer_nsu field below is a
	 * String and has no such limit.
	 */
	@SerializedName("nsu_ctf")
	private Integer nsuCtf;
	
	@SerializedName("consumer_document_type")
	private Integer consumerDocumentType;
	
	@SerializedName("consumer_document_number")
	private String consumerDocumentNumber;
	
	@SerializedName("service_tax")
	private Integer serviceTax;
	
	@SerializedName("transaction_timestamp")
	private String transactionTimestamp;
	
	@SerializedName("authorizer_nsu")
	private String authorizerNsu;
	
	@SerializedName("van_code") 
	private String vanCode;
	
	@SerializedName("van_name") 
	private String vanName;
	
	@SerializedName("approval_code")
	private String approvalCode;
	
	@SerializedName("mac")
	private String mac;
	
	/**
	 * Stored as text, so leading zeros and any punctuation are kept exactly as sent.
	 */
	@SerializedName("cnpj")
	private String cnpj;
	
	@SerializedName("error_code")
	private String errorCode;
	
	@SerializedName("transaction_description")
	private String transactionDescription;
	
	/**
	 * Receipt texts are plain strings. Line breaks inside them travel as \n escapes in the JSON
	 * and come back as real newlines after parsing.
	 */
	@SerializedName("consumer_receipt")
	private String consumerReceipt;
	
	@SerializedName("consumer_receipt_reprint")
	private String consumerReceiptReprint;
	
	@SerializedName("company_receipt")
	private String companyReceipt;
	
	@SerializedName("company_receipt_reprint") 
	private String companyReceiptReprint;
	
	@SerializedName("reduced_receipt")
	private String reducedReceipt;
	
	@SerializedName("financial_institution_code")
	private String financialInstitutionCode;
	
	@SerializedName("financial_institution_name")
	private String financialInstitutionName;
	
	@SerializedName("transaction_date")
	private String transactionDate;
	
	@SerializedName("transaction_time")
	private String transactionTime;
	
	@SerializedName("logo")
	private String logo;
	
	/**
	 * Text, like cnpj, so a value such as "01234567890" keeps its leading zero. An Integer or Long
	 * field would turn it into 1234567890.
	 */
	@SerializedName("cpf")
	private String cpf;
	
	@SerializedName("display")
	private String display;
	
	@SerializedName("card_brand")
	private String cardBrand;
	
	@SerializedName("acquiring_network_name") 
	private String acquiringNetworkName;
	
	@Expose(serialize = false, deserialize = false)
	private String jsonRawValue;

	/**
	 * Obter request_id.
	 */
	public String getRequestId() {
		// Null until a request_id key is read from JSON or setRequestId is called; there is no
		// default value.
		return requestId;
	}

	/**
	 * Atribuir request_id
	 */
	public void setRequestId(String requestId) {
		// Accepts any value, null included. Nothing checks its format or ties it to the other
		// fields.
		this.requestId = requestId;
	}

	/**
	 * Obter codigo_empresa.
	 */
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * Atribuir codigo_empresa.
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * Obter loja.
	 */
	public String getStoreCode() {
		return storeCode;
	}

	/**
	 * Atribuir loja.
	 */
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	/**
	 * Obter coca.
	 */
	public String getPaymentPosCode() {
		return paymentPosCode;
	}

	/**
	 * Atribuir coca.
	 */
	public void setPaymentPosCode(String paymentPosCode) {
		this.paymentPosCode = paymentPosCode;
	}

	/**
	 * Obter modelo_integracao.
	 */
	public Integer getIntegrationModel() {
		return integrationModel;
	}

	/**
	 * Atribuir modelo_integracao.
	 */
	public void setIntegrationModel(Integer integrationModel) {
		this.integrationModel = integrationModel;
	}

	/**
	 * Obter ponto_venda.
	 */
	public Long getPointOfSale() {
		return pointOfSale;
	}

	/**
	 * Atribuir ponto_venda.
	 */
	public void setPointOfSale(Long pointOfSale) {
		// Accepts null. By default Gson omits null fields from its output unless serializeNulls is
		// enabled, so the point_of_sale key then disappears from the JSON.
		this.pointOfSale = pointOfSale;
	}

	/**
	 * Obter remote_pinpad.
	 */
	public Boolean getRemotePinpad() {
		return remotePinpad;
	}

	/**
	 * Atribuir remote_pinpad.
	 */
	public void setRemotePinpad(Boolean remotePinpad) {
		this.remotePinpad = remotePinpad;
	}

	/**
	 * Obter data_abertura.
	 */
	public String getOpeningDate() {
		return openingDate;
	}

	/**
	 * Atribuir data_abertura.
	 */
	public void setOpeningDate(String openingDate) {
		this.openingDate = openingDate;
	}

	/**
	 * Obter codigo_transacao
	 */
	public Integer getTransactionCode() {
		return transactionCode;
	}

	/**
	 * Atribuir codigo_transacao
	 */
	public void setTransactionCode(Integer transactionCode) {
		this.transactionCode = transactionCode;
	}

	/**
	 * Obter codigo_retorno.
	 */
	public Integer getReturnCode() {
		return returnCode;
	}

	/**
	 * Atribuir codigo_retorno.
	 */
	public void setReturnCode(Integer returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * Obter codigo_transacao_ctf.
	 */
	public String getTransactionCodeCtf() {
		return transactionCodeCtf;
	}

	/**
	 * Atribuir codigo_transacao_ctf.
	 */
	public void setTransactionCodeCtf(String transactionCodeCtf) {
		this.transactionCodeCtf = transactionCodeCtf;
	}

	/**
	 * Obter valor.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * Atribuir valor.
	 */
	public void setAmount(BigDecimal amount) {
		// Stores the reference as given. BigDecimal is immutable, so sharing the instance with the
		// caller cannot change this amount afterwards.
		this.amount = amount;
	}

	/**
	 * Obter parcelas.
	 */
	public Integer getInstallments() {
		return installments;
	}

	/**
	 * Atribuir parcelas.
	 */
	public void setInstallments(Integer installments) {
		this.installments = installments;
	}

	/**
	 * Obter codigo_autorizador.
	 */
	public String getAuthorizerCode() {
		return authorizerCode;
	}

	/**
	 * Atribuir codigo_autorizador.
	 */
	public void setAuthorizerCode(String authorizerCode) {
		this.authorizerCode = authorizerCode;
	}

	/**
	 * Obter nome_autorizador.
	 */
	public String getAuthorizerName() {
		return authorizerName;
	}

	/**
	 * Atribuir nome_autorizador.
	 */
	public void setAuthorizerName(String authorizerName) {
		this.authorizerName = authorizerName;
	}

	/**
	 * Obter codigo_retorno_autorizador.
	 */
	public String getAuthorizerResponseCode() {
		return authorizerResponseCode;
	}

	/**
	 * Atribuir codigo_retorno_autorizador.
	 */
	public void setAuthorizerResponseCode(String authorizerResponseCode) {
		this.authorizerResponseCode = authorizerResponseCode;
	}

	/**
	 * Obter numero_fatura.
	 */
	public String getDocumentNumber() {
		return documentNumber;
	}

	/**
	 * Atribuir numero_fatura.
	 */
	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	/**
	 * Obter nsu_ctf.
	 */
	public Integer getNsuCtf() {
		return nsuCtf;
	}

	/**
	 * Atribuir nsu_ctf.
	 */
	public void setNsuCtf(Integer nsuCtf) {
		this.nsuCtf = nsuCtf;
	}

	/**
	 * Obter consumer_document_type.
	 */
	public Integer getConsumerDocumentType() {
		return consumerDocumentType;
	}

	/**
	 * Atribuir consumer_document_type.
	 */
	public void setConsumerDocumentType(Integer consumerDocumentType) {
		this.consumerDocumentType = consumerDocumentType;
	}

	/**
	 * Obter consumer_document_number.
	 */
	public String getConsumerDocumentNumber() {
		return consumerDocumentNumber;
	}

	/**
	 * Atribuir consumer_document_number.
	 */
	public void setConsumerDocumentNumber(String consumerDocumentNumber) {
		this.consumerDocumentNumber = consumerDocumentNumber;
	}

	/**
	 * Obter taxa_servico.
	 */
	public Integer getServiceTax() {
		return serviceTax;
	}

	/**
	 * Atribuir taxa_servico.
	 */
	public void setServiceTax(Integer serviceTax) {
		this.serviceTax = serviceTax;
	}

	/**
	 * Obter transaction_timestamp.
	 */
	public String getTransactionTimestamp() {
		return transactionTimestamp;
	}

	/**
	 * Atribuir transaction_timestamp.
	 */
	public void setTransactionTimestamp(String transactionTimestamp) {
		this.transactionTimestamp = transactionTimestamp;
	}

	/**
	 * Obter authorizer_nsu.
	 */
	public String getAuthorizerNsu() {
		return authorizerNsu;
	}

	/**
	 * Atribuir authorizer_nsu.
	 */
	public void setAuthorizerNsu(String authorizerNsu) {
		this.authorizerNsu = authorizerNsu;
	}

	/**
	 * Obter codigo_van.
	 */
	public String getVanCode() {
		return vanCode;
	}

	/**
	 * Atribuir codigo_van.
	 */
	public void setVanCode(String vanCode) {
		this.vanCode = vanCode;
	}

	/**
	 * Obter nome_van.
	 */
	public String getVanName() {
		return vanName;
	}

	/**
	 * Atribuir nome_van.
	 */
	public void setVanName(String vanName) {
		this.vanName = vanName;
	}

	/**
	 * Obter codigo_aprovacao.
	 */
	public String getApprovalCode() {
		return approvalCode;
	}

	/**
	 * Atribuir codigo_aprovacao.
	 */
	public void setApprovalCode(String approvalCode) {
		this.approvalCode = approvalCode;
	}

	/**
	 * Obter mac.
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * Atribuir mac.
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * Obter cnpj.
	 */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * Atribuir cnpj.
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * Obter codigo_erro.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Atribuir codigo_erro.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Obter descricao_transacao.
	 */
	public String getTransactionDescription() {
		return transactionDescription;
	}

	/**
	 * Atribuir descricao_transacao.
	 */
	public void setTransactionDescription(String transactionDescription) {
		this.transactionDescription = transactionDescription;
	}

	/**
	 * Obter comprovante_estabelecimento
	 */
	public String getConsumerReceipt() {
		return consumerReceipt;
	}

	/**
	 * Atribui comprovante_estabelecimento
	 */
	public void setConsumerReceipt(String consumerReceipt) {
		this.consumerReceipt = consumerReceipt;
	}

	/**
	 * Obter comprovante_reimpresso_estabelecimento.
	 */
	public String getConsumerReceiptReprint() {
		return consumerReceiptReprint;
	}

	/**
	 * Atribuir comprovante_reimpresso_estabelecimento.
	 */
	public void setConsumerReceiptReprint(String consumerReceiptReprint) {
		this.consumerReceiptReprint = consumerReceiptReprint;
	}

	/**
	 * Obter comprovante_empresa.
	 */
	public String getCompanyReceipt() {
		return companyReceipt;
	}

	/**
	 * Atribuir comprovante_empresa.
	 */
	public void setCompanyReceipt(String companyReceipt) {
		this.companyReceipt = companyReceipt;
	}

	/**
	 * Obter comprovante_reimpresso_empresa.
	 */
	public String getCompanyReceiptReprint() {
		return companyReceiptReprint;
	}

	/**
	 * Atribuir comprovante_reimpresso_empresa.
	 */
	public void setCompanyReceiptReprint(String companyReceiptReprint) {
		this.companyReceiptReprint = companyReceiptReprint;
	}

	/**
	 * Obter comprovante_reduzido
	 */
	public String getReducedReceipt() {
		return reducedReceipt;
	}

	/**
	 * Atribuir comprovante_reduzido
	 */
	public void setReducedReceipt(String reducedReceipt) {
		this.reducedReceipt = reducedReceipt;
	}
	
	/**
	 * Obter financial_institution_code
	 */
	public String getFinancialInstitutionCode() {
		return financialInstitutionCode;
	}

	/**
	 * Atribuir financial_institution_code
	 */
	public void setFinancialInstitutionCode(String financialInstitutionCode) {
		this.financialInstitutionCode = financialInstitutionCode;
	}

	/**
	 * Obter financial_institution_name.
	 */
	public String getFinancialInstitutionName() {
		return financialInstitutionName;
	}

	/**
	 * Atribuir financial_institution_name.
	 */
	public void setFinancialInstitutionName(String financialInstitutionName) {
		this.financialInstitutionName = financialInstitutionName;
	}

	/**
	 * Obter data_transacao.
	 */
	public String getTransactionDate() {
		return transactionDate;
	}

	/**
	 * Atribuir data_transacao.
	 */
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	/**
	 * Obter hora_transacao.
	 */
	public String getTransactionTime() {
		return transactionTime;
	}

	/**
	 * Atribuir hora_transacao.
	 */
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}

	/**
	 * Obter logo.
	 */
	public String getLogo() {
		return logo;
	}

	/**
	 * Atribuir logo.
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Obter cpf.
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * Atribuir cpf.
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * Obter display.
	 */
	public String getDisplay() {
		return display;
	}

	/**
	 * Atribuir display.
	 */
	public void setDisplay(String display) {
		this.display = display;
	}

	/**
	 * Obter card_brand.
	 */
	public String getCardBrand() {
		return cardBrand;
	}

	/**
	 * Atribuir card_brand.
	 */
	public void setCardBrand(String cardBrand) {
		this.cardBrand = cardBrand;
	}

	/**
	 * Obter acquiring_network_name.
	 */
	public String getAcquiringNetworkName() {
		return acquiringNetworkName;
	}

	/**
	 * Atribuir acquiring_network_name.
	 */
	public void setAcquiringNetworkName(String acquiringNetworkName) {
		this.acquiringNetworkName = acquiringNetworkName;
	}

	/**
	 * Obter JSON.
	 * 
	 * @see {@code br.com.minonia.clientservices.model.RawPayload#getJsonRawValue()}
	 */
	@Override
	public String getJsonRawValue() {
		// Null until set. Unlike CancelTransaction and Payment, this class has no constructor that
		// takes the raw text, so code holding an instance has to supply it through the setter.
		return this.jsonRawValue;
	}

	/**
	 * Atribuir JSON.
	 * 
	 * @see {@code br.com.minonia.clientservices.model.RawPayload#setJsonRawValue(java.lang.String)}
	 */
	@Override
	public void setJsonRawValue(String jsonRawValue) {
		// Overwrites any earlier text. The raw text is not used to refresh the parsed fields
		// above, or compared with them, so the two can disagree if either is changed alone.
		this.jsonRawValue = jsonRawValue;
	}
}
