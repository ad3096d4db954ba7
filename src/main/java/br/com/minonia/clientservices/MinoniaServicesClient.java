/*
 * Connects this client to a message service over AMQP, runs an HTTP handler and a socket handler
 * on that service, and serves a local HTTP server with /payment and /settings contexts. connect
 * must come first: it creates the message service, builds both handlers around it, connects to the
 * broker, starts the handlers and then brings up the server. disconnect undoes these steps in the
 * same order: broker, handlers, then server. The listener methods pass straight through to the
 * message service, which exists only once connect has created it.
 */
package br.com.minonia.clientservices;

import br.com.minonia.clientservices.handlers.ExecutableHandler;
import br.com.minonia.clientservices.handlers.http.ExecutableHttpHandler;
import br.com.minonia.clientservices.handlers.socket.ExecutableSocketHandler;
import br.com.minonia.clientservices.services.Configuration;
import br.com.minonia.clientservices.services.MessageService;
import br.com.minonia.clientservices.services.PaymentRequestListener;
import br.com.minonia.clientservices.services.PaymentResultListener;
import br.com.minonia.clientservices.services.SettingsCashService;
import br.com.minonia.clientservices.services.ampq.AMQPMessageService;
import br.com.minonia.framework.http.HttpHandlerForPayment;
import br.com.minonia.framework.http.HttpHandlerForSettings;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MinoniaServicesClient {

	private Log logger = LogFactory.getLog(MinoniaServicesClient.class);

	public static final String VERSION = "1.1.0";

	private Configuration configuration;
	private MessageService messageService;
	private HttpServer httpServer;
	private HttpHandlerForPayment paymentHandler;
	private HttpHandlerForSettings configurationHandler;
	/**
	 * Filled by initializeHandlers during connect; connect iterates it to start each handler and
	 * disconnect iterates it to stop each one.
	 */
	private List<ExecutableHandler> handlers;

	public MinoniaServicesClient(Configuration configuration) {
		this.configuration = configuration;
		this.handlers = new ArrayList<ExecutableHandler>();
	}

	/**
	 * connect calls this right after creating the message service and before connecting it, so
	 * both handlers share that one service instance.
	 */
	private void initializeHandlers() {
		if (messageService == null) {
			logger.error("message service invalido para inicializacao dos handlers.");
		}
		handlers.add(new ExecutableHttpHandler(messageService, null));
		logger.info("handler: " + ExecutableHttpHandler.class.getName());
		handlers.add(new ExecutableSocketHandler(messageService, null));
		logger.info("handler: " + ExecutableSocketHandler.class.getName());
	}

	/**
	 * True only when connect has created the message service and that service reports itself
	 * running.
	 */
	public boolean isRunning() {
		return (messageService != null && messageService.isRunning());
	}

	/**
	 * This method initializes the services client: <br>
	 * - creates the message service <br>
	 * - starts the handlers and the http server
	 * 
	 * @return true case settings up the conection is all right, false otherwise
	 */
	public boolean connect() {
		try {
			logger.info("inicializando cliente de servicos Minonia...");
			logger.info("version: " + VERSION);
			// A non-null service means connect has already run, so a second call returns false
			// without adding handlers or starting another server.
			if (messageService != null) {
				return false;
			}
			this.messageService = new AMQPMessageService(configuration);
			this.initializeHandlers();
			// Handlers are started only after the broker connection succeeds; on failure neither
			// the handlers nor the server are started.
			if (!messageService.connect()) {
				logger.error("nao foi possivel inicializar o cliente de servicos");
				return false;
			}
			logger.info("cliente de servicos conectado com sucesso");
			for (ExecutableHandler handler : handlers) {
				handler.start();
			}
			// The final result comes from the HTTP server setup, so connect can still return false
			// after a successful broker connection.
			return this.serverUp();
		} catch (Exception e) {
			logger.error("InterruptedException when setting up the broker client:" + e.getMessage());
			return false;
		}
	}

	public boolean disconnect() {
		try {
			if (messageService == null) {
				return false;
			}
			messageService.disconnect();
			for (ExecutableHandler handler : handlers) {
				handler.stop();
			}
			logger.info("cliente de servicos desconectado com sucesso");
			this.serverDown();
			return true;
		} catch (Exception e) {
			logger.error("nao foi possivel desconectar do hub de servicos");
			return false;
		}
	}

	/**
	 * Start http Server cloud box to connect with box.
	 * 
	 * @return true case success, false otherwise.
	 */
	public boolean serverUp() {
		// The port and both context paths are fixed here rather than read from the configuration.
		int port = 8000;
		String paymentContext = "/payment";
		String configurationContext = "/settings";
		paymentHandler = new HttpHandlerForPayment(this.configuration);
		configurationHandler = new HttpHandlerForSettings(this.configuration);

		try {

			// Both handlers connect before SettingsCashService checks the settings through the
			// settings handler; an exception in any of these steps returns false before the server
			// is created.
			paymentHandler.connect();
			configurationHandler.connect();

			SettingsCashService settingCash = new SettingsCashService(configurationHandler);
			settingCash.verify();

			// A backlog of 0 asks the JDK for its default queue size, and a null executor makes
			// the server use its default executor.
			httpServer = HttpServer.create(new InetSocketAddress(port), 0);
			httpServer.createContext(paymentContext, paymentHandler);
			httpServer.createContext(configurationContext, configurationHandler);
			httpServer.setExecutor(null);
			httpServer.start();
			return true;
		} catch (Exception e) {
			logger.error("Exception when setting up the http server:" + e.getMessage());
			return false;
		}
	}

	/**
	 * Stop Http Server cloud box to disconnect with box
	 */
	public void serverDown() throws Exception {
		try {
			// Stopping with a zero delay does not wait for exchanges in progress; finally still
			// disconnects both handlers if stop throws, and the exception then reaches disconnect,
			// which returns false.
			this.httpServer.stop(0);
		} finally {
			paymentHandler.disconnect();
			configurationHandler.disconnect();
		}
	}

	/**
	 * Needs connect to have run first, because the message service is only created there.
	 */
	public void addPaymentRequestListener(PaymentRequestListener paymentRequestListener) {
		messageService.addPaymentRequestListener(paymentRequestListener);
	}

	public void removePaymentRequestListener(PaymentRequestListener paymentRequestListener) {
		messageService.removePaymentRequestListener(paymentRequestListener);
	}

	public void addPaymentResultListener(PaymentResultListener listener) {
		messageService.addPaymentResultListener(listener);
	}

	public void removePaymentResultListener(PaymentResultListener listener) {
		messageService.removePaymentResultListener(listener);
	}

}
