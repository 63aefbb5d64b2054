package Network;

import Utility.PolitellaException;

import javax.net.ssl.SSLContext;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

final class ThreadIncomingNewConnection extends Thread{
	
	private int listenPort;
	private SSLServerSocket serverSocket = null;
	private static SSLServerSocketFactory serverSocketFactory = null;			// server socket factory per la creazione di server socket aperti localmente
	
	private static NetworkManager networkManager = null;
	
	/**
	 * Costruisce un thread che riceve nuove connessioni in ingresso.
	 * 
	 * @param listenPort   la porta sulla quale mi devo mettere in ascolto
	 * @param networkManager riferimento al NetworkManager
	 * @throws PolitellaException
	 */
    public ThreadIncomingNewConnection	(
    									
    								  int listenPort,
    								  NetworkManager networkManager
    								   
    								   )throws PolitellaException{
    	
    	ThreadIncomingNewConnection.networkManager = networkManager;
    	
    	this.listenPort = listenPort;
    	
    	try {
	    	serverSocket = (SSLServerSocket)serverSocketFactory.createServerSocket(this.listenPort);
	    	serverSocket.setNeedClientAuth(true);
    	}
    	catch (IOException e1) {
    		throw new PolitellaException(PolitellaException.NO_LISTEN_SOCKET,new Integer(this.listenPort).toString());
    	}
    }
    
    /**
     * Inizializza l'ambiente SSL quando il programma parte.
     */
  	static void InitSSLEnvironment(SSLContext ctx){
  		
  		
  		serverSocketFactory = ctx.getServerSocketFactory();
  		
  	}

  	/**
  	 * Il thread riceve le nuove connessioni in ingresso
  	 * e le affida a un thread dedicato.
  	 */
  	public void run(){
  		
  		SSLSocket peerSocket = null;

		try {
    		
    		while (true) {
				
				try {
					serverSocket.setSoTimeout(9899);
					peerSocket = (SSLSocket)serverSocket.accept();
				}
    			catch (InterruptedIOException iioe) {}
    			
    			if (peerSocket != null) {

    				// il gestore nasce in un thread suo: il costruttore attende il peer (handshake,
    				// intestazione dello stream) e se fallisce l'ascolto continua
    				final SSLSocket incomingSocket = peerSocket;
    				new Thread() {
    					public void run() {
    						try {
        			// sulla porta 5000 le connessioni sono gestite da ThreadManageConnection
    				
        			if (listenPort == NetworkManager.msgListenPort) {
        				new ThreadManageConnection(incomingSocket, networkManager).start();  // un nuovo thread viene creato per ciascun
        			}                                                                         // tentativo di connessione in ingresso
        			                                                                         // e viene fatto partire dal metodo run()
        			
        			// porte alternative
            		
        			else{
            			new ThreadDirectDownload(incomingSocket, networkManager).start();
            		}
    						}
    						catch (PolitellaException e3) {
    							PolitellaException.ProcessException(null, e3); 
    						}
    					}
    				}.start();
        			
        			peerSocket = null;
    			}
    		}
			
		}
    	catch (SecurityException e) {}
    	catch (IOException e1) {
    		PolitellaException e = new PolitellaException(PolitellaException.NO_LISTEN_SOCKET,new Integer(listenPort).toString());
    		PolitellaException.ProcessException(null, e);
    	}
    	finally {
    		try {
    			serverSocket.close();
    			if (peerSocket != null) { peerSocket.close(); }
    		}
    		catch (IOException ex) {}
    	}
    }
}
