package br.com.minonia.clientservices.handlers;

/**
 * Tipos de executable.
 */
public enum ExecutableType {

	/**
	 * Lowercase constants; Gson and name() use them exactly as written.
	 */
	http,

	socket;

}
