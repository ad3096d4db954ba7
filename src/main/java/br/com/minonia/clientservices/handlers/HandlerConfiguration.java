/*
 * Holds the option map that was passed to a handler's constructor.
 */
package br.com.minonia.clientservices.handlers;

import java.util.Map;

/**
 * Opcoes de um handler.
 */
public class HandlerConfiguration {

	private Map<String, Object> options;

	public HandlerConfiguration(Map<String, Object> options) {
		this.options = options;
	}

}
