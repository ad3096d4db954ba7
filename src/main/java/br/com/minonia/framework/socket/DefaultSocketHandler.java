/*
 * Serves one accepted client connection by reading and writing length-prefixed frames. run
 * registers the channel with its own selector for reads, and each readable event drains frames
 * through doRead. doRead reads an 8-byte header and then exactly the number of payload bytes that
 * the header gives. Each payload becomes a message handler, created by the base class and queued
 * on this handler's executor. close shuts the selector, channel and executor, aborts message
 * handlers still queued and reports the close to the monitor.
 */
package br.com.minonia.framework.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultSocketHandler extends SocketHandler {
	
	private ByteBuffer sizeBuffer = null;
	private Selector selector;
	private ExecutorService executor;
	private MonitorSocketHandler monitorSocket;
	
	public <T extends MessageSocketHandler> DefaultSocketHandler(
			Class<T> messageSocketHandeler, SocketChannel socket, MonitorSocketHandler monitorSocket) {
		super(messageSocketHandeler, socket, monitorSocket);
		this.monitorSocket = monitorSocket;
		// With an unbounded queue the pool never grows past its one core thread, so message
		// handlers run one at a time in the order their frames arrived.
		executor = new ThreadPoolExecutor(1, 40, 60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
	}

	public void run() {
		try {
			// Allocated here, so doRead(SocketChannel) relies on run having started first; 8 bytes
			// hold exactly one header.
			sizeBuffer = ByteBuffer.allocateDirect(8);
			selector = getSocketChannel().provider().openSelector();
			getSocketChannel().register(selector, SelectionKey.OP_READ);
			while(getSocketChannel().isOpen()) {
				selector.select();
				Set<SelectionKey> keys = selector.selectedKeys();
				Iterator<SelectionKey> iterator = keys.iterator();
				log.trace("preparar leitura de dados");
				while(iterator.hasNext()) {
					SelectionKey key = iterator.next();
					// The key must be removed from the selected set, or the next select would
					// report it again.
					iterator.remove();
					if(key.isValid() && key.isReadable()) {
						log.debug("'select' valido para leitura");
						doRead(key);
					}
				}
			}
		} catch(Exception e) {
			log.error("erro na leitura do socket",e);
		}
	}
	
	protected byte[] doRead(SocketChannel client) throws Exception {
		sizeBuffer.clear();
		// header: STX + 6-digit length + ETX
		byte[] sizeMsg = read(client,8,sizeBuffer);
		// Bytes 1 to 6 are the ASCII digits between STX and ETX; for a header of 02 '0' '0' '0'
		// '0' '4' '2' 03 this gives "000042" and size 42.
		String strSize = new String(sizeMsg).substring(1,7);
		int size = Integer.parseInt(strSize);
		log.debug("dados a receber. tam: " + size);
		return read(client,size);
	}
	
	public void send(byte[] buffer) {
		try {
			int tam = buffer.length;
			String strTam = tam + "";
			while(strTam.length() < 6) {
				strTam = "0" + strTam;
			}
			// placeholders at both ends are replaced by STX/ETX below
			strTam = 2 + strTam + 3;
			byte[] header = strTam.getBytes();
			header[0] = 2;
			header[7] = 3;
			ByteBuffer frame = ByteBuffer.allocate(header.length + tam).put(header).put(buffer);
			frame.flip();
			// a non-blocking channel may take only part of the frame in one write
			while(frame.hasRemaining()) {
				getSocketChannel().write(frame);
			}
		} catch(IOException e) {
			log.error("nao foi possivel enviar mensagem.",e);
		} catch(Exception e) {
			log.error("erro no tratamento de envio da mensagem", e);
		}		
	}
	
	private void doRead(SelectionKey key) {
		SocketChannel client = getSocketChannel();
		byte[] receivedBytes;
		// Reads frames until one has zero length or a read fails; any failure, including a peer
		// disconnect, cancels the key and closes the whole handler.
		while(true) {
			try {
				receivedBytes = doRead(client);
				if(receivedBytes == null || receivedBytes.length == 0) {
					break;
				}
				log.trace("dados lidos. tam: " + receivedBytes.length);
				MessageSocketHandler messageSocketHandler = createMessageSocketHandler(receivedBytes);
				executor.execute(messageSocketHandler);
			} catch (Exception ex) {
				log.error("erro na leitura do socket", ex);
				key.cancel();
				close();
				break;
			}
		}
	}
	
	private byte[] read(SocketChannel client, int size, ByteBuffer buffer) throws IOException{
		int count = 0;
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();			
		// Collects exactly size bytes, copying each chunk out of the buffer and clearing it so the
		// same buffer takes the next chunk.
		while(count < size) {
			// no more than what is left of this message, so the next one stays in the channel
			buffer.limit(size - count);
			int chunkReceived = client.read(buffer);
			count+=chunkReceived;
			if (chunkReceived < 0) {
				throw new IOException("socket desconectado");
			}
			buffer.flip();			
			while (buffer.hasRemaining()) {
				outstream.write(buffer.get());
			}
			buffer.clear();
		}
		return outstream.toByteArray();
		
	}
	
	private byte[] read(SocketChannel client, int size)  throws IOException{
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		return read(client, size, buffer);
	}
	
	public void close() {
		try {
			selector.close();
			getSocketChannel().close();
			// shutdownNow returns the tasks still queued, which are the message handlers that
			// doRead created, so each one is aborted instead of run.
			List<Runnable> runnables = executor.shutdownNow();
			if(runnables != null && runnables.size() > 0) {
				for(Runnable runnable : runnables) {
					MessageSocketHandler messageSocketHandler = (MessageSocketHandler)runnable;
					messageSocketHandler.abort();
				}
			}
			executor.shutdown();
			monitorSocket.OnClose(new MonitorSocketEvent(MonitorSocketEvent.CLOSE, this));
		} catch (IOException e) {
			log.error("nao foi possivel fechar a conexao.", e);
		}
	}

}
