package br.com.minonia.clientservices.model;

/**
 * Códigos de Estados HTTP.
 *
 */
public enum HttpStatus {

	OK(200), //Requisição com êxito.
	
	CREATED(201), //Requisição para criação de um recurso completada com êxito.
	
	NO_CONTENT(204), //Requisição bem sucedida, mas não retornou nenhum conteúdo.
	
	BAD_REQUEST(400), //Erro na syntax da mensagem.
	
	NOT_FOUND(404), //Servidor não encontrou nada compatível.
	
	INTERNAL_SERVER_ERROR(500); // Erro interno do servidor.
	
	private Integer value;
	
	/**
	 * The enum stores the numeric HTTP code for each constant. For example, NOT_FOUND.value()
	 * returns 404.
	 */
	HttpStatus(Integer value){
		this.value = value;
	}
	
	public int value() {
        return value;
    }
	
	/**
	 * Matching is by number. fromValue(201) returns CREATED; a code not listed here, such as 302,
	 * throws IllegalArgumentException.
	 */
	public static HttpStatus fromValue(long v) {
        for (HttpStatus c: HttpStatus.values()) {
            if (c.value.intValue() == v) {
                return c;
            }
        }
        throw new IllegalArgumentException();
    }
}
