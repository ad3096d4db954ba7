/*
 * Base for the handlers that link the message service to one outside channel. A subclass registers
 * itself, or an object it owns, as a listener in start and removes the same objects in stop. The
 * options map is wrapped once, at construction, in a HandlerConfiguration that subclasses read
 * through getConfiguration.
 */
package br.com.minonia.clientservices.handlers;

import br.com.minonia.clientservices.services.MessageService;

import java.util.Map;

/**
 * A handler that forwards the message service's messages while it is started.
 */
public abstract class ExecutableHandler {

	private MessageService messageService;

	private HandlerConfiguration configuration;

	public ExecutableHandler(MessageService messageService, Map<String, Object> options) {
		this.messageService = messageService;
		// The wrapper is built before any subclass constructor body runs, so subclasses can use
		// getConfiguration in their own constructors.
		this.configuration = new HandlerConfiguration(options);
	}

	protected MessageService getMessageService() {
		return messageService;
	}

	protected HandlerConfiguration getConfiguration() {
		return configuration;
	}

	public abstract ExecutableType getType();

	public abstract void start();

	public abstract void stop();

}
