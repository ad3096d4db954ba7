/*
 * Server for local clients. Each connection that opens is subscribed to the checkout, tax receipt
 * and payment messages of the message service, and that subscription is dropped again when the
 * connection closes. The socket base class does the accepting and the event dispatch.
 */
package br.com.minonia.clientservices.handlers.socket;

import br.com.minonia.clientservices.services.MessageService;
import br.com.minonia.framework.socket.MessageSocketHandler;
import br.com.minonia.framework.socket.MonitorSocketEvent;
import br.com.minonia.framework.socket.ServerSocket;
import br.com.minonia.framework.socket.SocketHandler;

/**
 * Servidor dos clientes locais: cada cliente conectado recebe as mensagens de checkout, nota fiscal
 * e pagamento enquanto a conexao estiver aberta.
 */
public class LocalServiceSocket extends ServerSocket {

	private MessageService messageService;

	public <S extends SocketHandler, M extends MessageSocketHandler> LocalServiceSocket(String host, int port,
			Class<M> messageSocketHandler, Class<S> socketHandler, MessageService messageService) {
		super(host, port, messageSocketHandler, socketHandler);
		this.messageService = messageService;
	}

	@Override
	public void OnOpen(MonitorSocketEvent event) {
		// The base handling runs before the client is subscribed.
		super.OnOpen(event);
		// The event's origin must be a LocalClientSocketHandler, otherwise the cast throws
		// ClassCastException. The server's socketHandler class is expected to produce such
		// objects.
		LocalClientSocketHandler client = (LocalClientSocketHandler) event.getOrigem();
		messageService.addCheckoutListener(client);
		messageService.addTaxReceiptListener(client);
		messageService.addPaymentListener(client);
	}

	@Override
	public void OnClose(MonitorSocketEvent event) {
		// The same object that was subscribed at open is removed here. Its identity is what
		// matches it in each list.
		super.OnClose(event);
		LocalClientSocketHandler client = (LocalClientSocketHandler) event.getOrigem();
		messageService.removeCheckoutListener(client);
		messageService.removeTaxReceiptListener(client);
		messageService.removePaymentListener(client);
	}

}
