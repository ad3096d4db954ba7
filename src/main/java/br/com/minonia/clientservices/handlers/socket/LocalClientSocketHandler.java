package br.com.minonia.clientservices.handlers.socket;

import br.com.minonia.clientservices.model.CancelTransaction;
import br.com.minonia.clientservices.model.Checkout;
import br.com.minonia.clientservices.model.Payment;
import br.com.minonia.clientservices.model.RequestPayloadModel;
import br.com.minonia.clientservices.model.SearchCheckout;
import br.com.minonia.clientservices.model.TaxReceiptRequest;
import br.com.minonia.clientservices.services.CheckoutListener;
import br.com.minonia.clientservices.services.ModelFactory;
import br.com.minonia.clientservices.services.PaymentListener;
import br.com.minonia.clientservices.services.SessionMessage;
import br.com.minonia.clientservices.services.TaxReceiptListener;
import br.com.minonia.framework.socket.DefaultSocketHandler;
import br.com.minonia.framework.socket.MessageSocketHandler;
import br.com.minonia.framework.socket.MonitorSocketHandler;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe de persistência da conexão do cliente.
 * */
public class LocalClientSocketHandler extends DefaultSocketHandler implements CheckoutListener,
																				TaxReceiptListener,
																				PaymentListener {

	protected Log log = LogFactory.getLog(LocalClientSocketHandler.class); 
	
	private Scanner scanner;
	
	/**
	 * Maps the generated request id to the session waiting for its reply. Entries are removed only
	 * when a reply with that id arrives, so requests that never get a reply stay in the map.
	 */
	private ConcurrentMap<String, SessionMessage> sessionsCache = new ConcurrentHashMap<>();
	
	/**
	 * Construtor padrão.
	 * 
	 * @param messageSocketHandeler
	 *        Classe de tratamento de requisições do cliente.
	 * @param socket
	 *        Aceite da conexão com o cliente.
	 * @param monitorSocket
	 *        Classe de monitoramento da conexão com o cliente.
	 */
	public <T extends MessageSocketHandler> LocalClientSocketHandler(Class<T> messageSocketHandeler, SocketChannel socket,
			MonitorSocketHandler monitorSocket) {
		super(messageSocketHandeler, socket, monitorSocket);	
	}
	
	/**
	 * Faz a leitura do buffer da conexão do cliente.
	 * 
	 * @param client
	 *        Aceite da conexão com o cliente
	 * @return byte[] Array de bytes
	 * @throws Exception 
	 * @see {@code br.com.minonia.framework.socket.DefaultSocketHandler#doRead(java.nio.channels.SocketChannel)}
	 */
	@Override
	protected byte[] doRead(SocketChannel client) throws Exception {
		// A single Scanner is created lazily and reused for the whole connection. A new Scanner
		// per read would lose any bytes already buffered from the channel.
		if (scanner == null){
			scanner = new Scanner(client);
		}
		
		byte[] bytes = null;
		
		try{
			bytes = read(scanner); 
		}catch (Exception e) {
			// After any read failure the scanner is closed and the exception is rethrown, so the
			// connection cannot be read again.
			scanner.close();
			log.error(e.getMessage(), e);
			throw e;
		}
		
		return bytes;
	}

	/**
	 * Ler o buffer da conexão com o cliente.
	 * 
	 * @param scanner
	 *        Listener do buffer da conexão.
	 * @return byte[] Array de bytes do buffer.
	 */
	private byte[] read(Scanner scanner) {
		// Messages are newline-delimited. nextLine blocks until a full line arrives, and throws
		// NoSuchElementException once the stream ends.
		String line = scanner.nextLine();
		return line.getBytes();
	}
	
	/**
	 * Enviar mensagem para o cliente.
	 * 
	 * @param message
	 * 	      Mensagem como array de bytes para ser escrito no buffer do cliente.
	 */
	@Override
	public void send(byte[] message) {
		try {
			// A newline is appended to match the line framing used by read(). A non-blocking channel
			// may take only part of it in one write. Errors are logged, never rethrown.
			ByteBuffer line = ByteBuffer.wrap((new String(message)+"\n").getBytes());
			while (line.hasRemaining()) {
				getSocketChannel().write(line);
			}
		} catch (IOException e) {
			log.error("nao foi possivel enviar mensagem.", e);
		}catch (Exception e) {
			log.error("erro no tratamento de envio da mensagem", e);
		}
	}
	
	/**
	 * Fechar conexão com o cliente.
	 * */
	@Override
	public void close() {
		// The scanner is null if nothing was ever read from this connection.
		if (scanner!= null){
			scanner.close();
		}
		super.close();
	}
	
	/**
	 * Obter requisição armazenada na sessão.
	 * 
	 * @param id
	 * 		  Identificador da sessão da requisição.
	 * @return SessionMessage Requisição com o identificador informado.
	 */
	protected final SessionMessage getSessionMessage(String id){
		return sessionsCache.get(id);
	}

	/**
	 * Remove a requisição da sessão.
	 * 
	 * @param id
	 *        Identificador da sessão ca requisição.
	 * @return SessionMessage Requisição antes de ser removida.
	 */
	protected final SessionMessage removeSessionMessage(String id){
		return sessionsCache.remove(id);
	}

	/**
	 * Evento do listener que indica operação de get_checkout.
	 * 
	 * @see {@code br.com.minonia.clientservices.services.CheckoutListener#onGetCheckout(br.com.minonia.clientservices.services.SessionMessage, br.com.minonia.clientservices.model.SearchCheckout)}
	 */
	@Override
	public void onGetCheckout(SessionMessage sessionMessage, SearchCheckout checkout) {
		eventHandler(sessionMessage, SearchCheckout.class, checkout);
	}
	
	/**
	 * Evento do listener que indica operação de post_start_payment.
	 * 
	 * @see {@code br.com.minonia.clientservices.services.CheckoutListener#onPostStartPayment(br.com.minonia.clientservices.services.SessionMessage, br.com.minonia.clientservices.model.Checkout)}
	 */
	@Override
	public void onPostStartPayment(SessionMessage sessionMessage, Checkout checkout) {
		eventHandler(sessionMessage, Checkout.class, checkout);
	}
	
	/**
	 * Evento do listener que indica operação de post_cancel_payment.
	 * 
	 * @see {@code br.com.minonia.clientservices.services.CheckoutListener#onPostCancelPayment(br.com.minonia.clientservices.services.SessionMessage, br.com.minonia.clientservices.model.Checkout)}
	 */
	@Override
	public void onPostCancelPayment(SessionMessage sessionMessage, Checkout checkout) {
		eventHandler(sessionMessage, Checkout.class, checkout);
	}
	
	/**
	 * Evento do listener que indica operação de get_tax_receipt.
	 * 
	 * @see {@code br.com.minonia.clientservices.services.TaxReceiptListener#onGetTaxReceipt(br.com.minonia.clientservices.services.SessionMessage, br.com.minonia.clientservices.model.TaxReceiptRequest)}
	 */
	@Override
	public void onGetTaxReceipt(SessionMessage sessionMessage, TaxReceiptRequest taxReceiptRequest) {
		eventHandler(sessionMessage, TaxReceiptRequest.class, taxReceiptRequest);
	}
	
	/**
	 * Evento do listener que indica operação de geração da nota fiscal.
	 * 
	 * @see {@code br.com.minonia.clientservices.services.TaxReceiptListener#onTaxReceiptGenerate(br.com.minonia.clientservices.services.SessionMessage, br.com.minonia.clientservices.model.TaxReceiptRequest)}
	 */
	@Override
	public void onTaxReceiptGenerate(SessionMessage sessionMessage, TaxReceiptRequest taxReceiptRequest) {
		eventHandler(sessionMessage, TaxReceiptRequest.class, taxReceiptRequest);
	}
	
	/**
	 * Evento do listener que indica operação de post_payment.
	 * 
	 * @see {@code br.com.minonia.clientservices.services.PaymentListener#onPayment(br.com.minonia.clientservices.services.SessionMessage, br.com.minonia.clientservices.model.Payment)}
	 */
	@Override
	public void onPayment(SessionMessage sessionMessage, Payment payment) {
		eventHandler(sessionMessage, Payment.class, payment);
	}
	
	/**
	 * Evento do listener que indica operação de post_cancel_transaction.
	 * 
	 * @see {@code br.com.minonia.clientservices.services.PaymentListener#onCancelTransaction(br.com.minonia.clientservices.services.SessionMessage, br.com.minonia.clientservices.model.CancelTransaction)}
	 */
	@Override
	public void onCancelTransaction(SessionMessage sessionMessage, CancelTransaction cancelTransaction) {
		eventHandler(sessionMessage, CancelTransaction.class, cancelTransaction);
	}
	
	/**
	 * Implementação default do tratamento dos eventos dos listeners.
	 * 
	 * @param sessionMessage
	 *        Requisição origem.
	 * @param classOfT
	 *        Classe a ser convertida para Json.
	 * @param payload
	 *        Conteúdo Json da requisição.
	 */
	private <T extends Serializable> void eventHandler(SessionMessage sessionMessage, Class<T> classOfT, T payload){
		// A fresh random UUID becomes the request id that the client must echo back as "id" or
		// "request_id".
		RequestPayloadModel<T> requestPayload = ModelFactory.buildFromRequestPayloadModel(sessionMessage, classOfT, UUID.randomUUID().toString());

		if (requestPayload != null){
			requestPayload.setPayload(payload);
			
			Gson gson = new Gson();
			String json = gson.toJson(requestPayload, RequestPayloadModel.class);
			
			// The session is stored before the send, so a reply that arrives quickly can still
			// find it. If the builder returns null, nothing is cached or sent.
			sessionsCache.put(requestPayload.getId(), sessionMessage);
			
			send(json.getBytes());
		}else{
			log.error("nao foi possivel tratar request_payload_model para evento do tipo '" + sessionMessage.getType().name() + "'");
		}
	}

}
