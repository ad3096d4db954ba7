package br.com.minonia.clientservices.handlers.socket;

import br.com.minonia.clientservices.handlers.ExecutableHandler;
import br.com.minonia.clientservices.handlers.ExecutableType;
import br.com.minonia.clientservices.services.MessageService;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe disponibilizar um thread para gerenciar conexões sockets.
 * */
public class ExecutableSocketHandler extends ExecutableHandler {

	protected Log log = LogFactory.getLog(ExecutableSocketHandler.class);
	
	private int port = 2502;
	
	private LocalServiceSocket localServiceSocket;
	
	/**
	 * Construtor padrão.
	 * 
	 * @param messageService
	 * @param options
	 */
	public ExecutableSocketHandler(MessageService messageService,Map<String, Object> options) {
		super(messageService, options);
		
		// The listening port is fixed at 2502 when the object is built. Each accepted connection
		// gets a LocalClientSocketHandler, and each incoming message gets a
		// DefaultMessageSocketHandler.
		localServiceSocket = new LocalServiceSocket(null, port, DefaultMessageSocketHandler.class, LocalClientSocketHandler.class, messageService);
	}

	/**
	 * Obter tipo de executable para ser criados no loader.
	 * */
	@Override
	public ExecutableType getType() {
		return ExecutableType.socket;
	}

	/**
	 * Inicia thread do executable.
	 * */
	@Override
	public void start() {
		log.info("inicializando socket handler na prota " + this.port);
		// Start and stop are delegated to the socket, so this handler can be started only once its
		// constructor has bound the port settings.
		localServiceSocket.start();
	}

	/**
	 * Encerra thread do executable.
	 * */
	@Override
	public void stop() {
		localServiceSocket.stop();
	}

}
