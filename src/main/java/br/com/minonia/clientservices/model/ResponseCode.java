package br.com.minonia.clientservices.model;

/**
 * Código de respostas dos WebServices.
 */
public enum ResponseCode {

	SUCCESS(0, "Requisição efetuada com sucesso."),
	
	/*
	 * Erros não especificados.
	 * Quando não se encaixarem em nenhum outro chamado,
	 * esse será enviado no campo código, e o campo msg conterá a descrição do erro.
	 */
	GENERIC_ERROR(1, "Erro genérico."),
	
	/*
	 * Registro não encontrado.
	 * Quando a busca não retornar nenhum registro.
	 */
	NOT_FOUND(2, "Registro não encontrado."),
	
	/*
	 * Erros de segurança.
	 * Quando não possuir as credenciais necessarias para efetuar a operação.
	 */
	SECURITY_ERROR(3, "Erro de segurança."),
	
	/*
	 * Checkout não encontrado.
	 * Quando o checkout ou buscado não for encontrado en base.
	 */
	CHECKOUT_NOT_FOUND(4, "Checkout não encontrado."),
	
	/*
	 * Checkout ja está quitado.
	 * Quando for feita uma tentativa de simulação ou pagamento em um checkout ja quitado.
	 */
	CHECKOUT_ALREADY_PAID(5, "Checkout já está quitado."),
	
	TAX_RECEIPT_NOT_FOUND(6, "Nota Fiscal não emitida.");
	
	private Integer value;
	
	/**
	 * name holds the description text and is separate from Enum.name(). For example,
	 * SUCCESS.getName() returns the message, not "SUCCESS".
	 */
	private String name;
	
	/**
	 * Each constant pairs a numeric code with the message text. For example, NOT_FOUND carries 2
	 * and "Registro não encontrado.".
	 */
	ResponseCode(Integer value,String name) {
		this.value = value;
		this.name = name;
	}
	
	public Integer getValue() {
		return value;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Lookup is by the numeric code. fromValue(5) returns CHECKOUT_ALREADY_PAID; any value outside
	 * 0 to 6 throws IllegalArgumentException.
	 */
	public static ResponseCode fromValue(long v) {
        for (ResponseCode c: ResponseCode.values()) {
            if (c.value.intValue() == v) {
                return c;
            }
        }
        throw new IllegalArgumentException();
    }

}
