package br.com.minonia.clientservices.model;

/**
 * Interface com os métodos para obter e alterar o JSON.
 * */
public interface RawPayload {
	
	/**
	 * Obter JSON.
	 * 
	 * @return String JSON.
	 */
	String getJsonRawValue();
	
	/**
	 * Atribuir JSON
	 * 
	 * @param jsonRawValue
	 * 		  JSON.
	 */
	void setJsonRawValue(String jsonRawValue);

}
