/*
 * Accepts TCP connections on a host and port and hands each one to a new socket handler. start
 * binds a non-blocking server channel and starts a thread for run, whose selector loop accepts
 * clients. For each client, run builds a handler of the configured class by reflection and runs it
 * on a cached thread pool. The server is also the handlers' monitor: OnOpen and OnClose keep the
 * list of live handlers, which stop closes before shutting the selector and the server channel.
 */
package br.com.minonia.framework.socket;

import br.com.minonia.clientservices.handlers.socket.LocalClientSocketHandler;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerSocket implements Runnable, MonitorSocketHandler {

	private Log log = LogFactory.getLog(ServerSocket.class);
	private ServerSocketChannel server;
	private boolean started = false;
	private String host = null;
	private int port;
	private Class<? extends SocketHandler> socketHandler;
	private Class<? extends MessageSocketHandler> messageSocketHandler;
	private Selector selector = null;
	private ExecutorService executor;
	private List<SocketHandler> handlers = Collections.synchronizedList(new LinkedList<SocketHandler>());
	
	public <M extends MessageSocketHandler> ServerSocket(String host, int porta, Class<M> messageSocketHandler) {
		// Uses LocalClientSocketHandler as the connection handler class.
		this(host, porta, messageSocketHandler, LocalClientSocketHandler.class);
	}

	public <S extends SocketHandler, M extends MessageSocketHandler> ServerSocket(String host, int porta, Class<M> messageSocketHandler, Class<S> socketHandler) {
		this.host = host;
		this.port = porta;
		this.socketHandler = socketHandler;
		this.messageSocketHandler = messageSocketHandler;
		executor = Executors.newCachedThreadPool();
	}

	public void start() {
		try {
			log.info("ServerSocket -> port: " + port);
			server = ServerSocketChannel.open();
			server.configureBlocking(false);

			// A null host or "*" binds the port on the wildcard address, so every local interface
			// accepts.
			if(host == null || host.equals("*")) {
				server.socket().bind(new InetSocketAddress(port));
			} else {
				server.socket().bind(new InetSocketAddress(host, port));				
			}
			
			// set before the thread starts, whose accept loop runs while started
			started = true;
			Thread t = new Thread(this);
			t.start();
			
			log.info("Servidor inicializado");

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void stop() {
		if(server != null) {
			try {
				// close() removes the handler from the list through OnClose
				for(SocketHandler socketHandler : new ArrayList<SocketHandler>(handlers)) {
					socketHandler.close();
				}
				selector.close();
				server.close();
			} catch(IOException e) {
				log.error("nao foi possivel finalizar o ServerSocket.", e);
			}			
		}
		// Cleared after the selector is closed, so the accept loop can end on this flag or on the
		// ClosedSelectorException from the closed selector.
		started = false;
	}

	public void run() {
		try {

			selector = server.provider().openSelector();

			// Only accept events are registered here; client reads go through each handler's own
			// selector.
			server.register(selector, SelectionKey.OP_ACCEPT);

			log.trace("ouvinte de conexao registrado");

			while (started) {
				log.trace("aguardando select");
				selector.select();
				log.trace("evento recebido no select");
				Set<SelectionKey> keys = selector.selectedKeys();
				Iterator<SelectionKey> iterator = keys.iterator();
				while (iterator.hasNext()) {
					SelectionKey key = iterator.next();
					iterator.remove();
					if (key.isAcceptable()) {
						ServerSocketChannel ssc = (ServerSocketChannel) key.channel();
						SocketChannel socketChannel = ssc.accept();
						// Non-blocking mode is needed because the handler registers this channel
						// with its own selector.
						socketChannel.configureBlocking(false);
						try {
							SocketHandler socketHandler = createSocketHandler(socketChannel);
							// The handler runs as a Runnable on the pool, so its run executes on a
							// pool thread rather than through Thread.start.
							executor.execute(socketHandler);
							OnOpen(new MonitorSocketEvent(MonitorSocketEvent.OPEN, socketHandler));
						} catch(IllegalArgumentException e) {
							log.error("nao foi possivel criar o SocketHandler", e);
						}
					}
				}
			}

		} catch (Exception ex) {
			if(ex instanceof ClosedSelectorException) {
				log.error("socket desconectado...");
			} else if(ex instanceof BindException && ex.getLocalizedMessage().indexOf("Address already in use") >= 0) {
				log.error("nao foi possivel realizar bind na port " + port);
			} else {
				log.error("erro generico: ", ex);
			}
		} finally {
			try {
				// Runs on every exit path; any failure here, including a selector that was never
				// opened, is ignored.
				selector.close();
			} catch (Exception ex) {

			}
		}
	}

	protected SocketHandler createSocketHandler(SocketChannel socketChannel) throws IllegalArgumentException {
		try {
			// messageSocketHandler.getClass() is Class itself, so this looks up a public
			// constructor taking (Class, SocketChannel, MonitorSocketHandler), which matches the
			// erased generic Class parameter of constructors such as DefaultSocketHandler's.
			Class<?>[] params = { messageSocketHandler.getClass(), SocketChannel.class, MonitorSocketHandler.class};
			Class<?> clazz = Class.forName(socketHandler.getName());
			Constructor<?> cons = clazz.getConstructor(params);
			return (SocketHandler) cons.newInstance(messageSocketHandler, socketChannel, this);
		} catch(Exception e) {
			// Every reflection failure, including an exception thrown inside the constructor, is
			// wrapped so that run catches a single type.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void OnOpen(MonitorSocketEvent event) {
		// The list is synchronized because OnOpen runs on the accept thread, while OnClose runs on
		// whichever thread closes a handler.
		handlers.add(event.getOrigem());
		log.trace("monitor sockethandler OnOpen. tam: "+handlers.size());
	}

	@Override
	public void OnClose(MonitorSocketEvent event) {
		handlers.remove(event.getOrigem());
		log.trace("monitor sockethandler OnClose. tam: "+handlers.size());
	}

}
