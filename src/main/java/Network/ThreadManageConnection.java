package Network;

import Network.Protocol.Connect;
import Network.Protocol.ConnectReply;
import Network.Protocol.Header;
import Network.Protocol.Ping;
import Network.Protocol.Pong;
import Network.Protocol.Query;
import Network.Protocol.QueryReply;

import Utility.PolitellaException;

import javax.net.ssl.SSLContext;

import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class ThreadManageConnection extends Thread {
	
	private static NetworkManager netManager = null;
	private ObjectInputStream inStream = null;
	private ObjectOutputStream outStream = null;
	private SSLSocket socket = null;
	private static SSLSocketFactory socketFactory = null;
	private long peerShares = -1;
	private boolean connectionAccepted = false;
	String iPDest = null;
	
	
	/*
	 * Per iniziare l'handshake verso un altro peer
	 */
	public ThreadManageConnection (String iPDest, NetworkManager networkManager) throws PolitellaException {
		super (NetworkManager.dbThreadManageConnection,"MsgThread".concat(String.valueOf((new Random()).nextLong())));
		netManager = networkManager;
		try {
			socket = (SSLSocket)socketFactory.createSocket(iPDest,NetworkManager.msgListenPort);
			//recupero il mio indirizzo ip
			netManager.SetMyIPAddress((socket.getLocalAddress()).getHostAddress());
			this.iPDest = (socket.getInetAddress()).getHostAddress();
			outStream = new ObjectOutputStream(socket.getOutputStream());
			inStream = new ObjectInputStream(socket.getInputStream());
			//creo il messaggio connect e lo invio all'altro nodo
			Connect connect = new Connect(netManager.myIPAddress,NetworkManager.defaultMsgTTL);
			SendMsg(connect);
		}
		catch (java.net.UnknownHostException e) {
			Close();
			throw new PolitellaException(PolitellaException.NO_MESSAGE_CONNECTION, iPDest);
		}
		catch (java.io.IOException e) {
			Close();
			throw new PolitellaException(PolitellaException.NO_MESSAGE_CONNECTION, iPDest);
		}	
	}
	
	/*
	 * Se e' un peer che accetta la connessione 
	 */
	public ThreadManageConnection (SSLSocket peerSocket, NetworkManager networkManager) throws PolitellaException {
		super(NetworkManager.dbThreadManageConnection,"MsgThread".concat(String.valueOf((new Random()).nextLong())));
		socket = peerSocket;
		this.iPDest = (socket.getInetAddress()).getHostAddress();
		netManager = networkManager;
		netManager.SetMyIPAddress((socket.getLocalAddress()).getHostAddress());
		//creo stream oggetti
		try {
			inStream = new ObjectInputStream(peerSocket.getInputStream());
			outStream = new ObjectOutputStream(peerSocket.getOutputStream());
		}
		catch (java.io.IOException e) {
			Close();
			throw new PolitellaException(PolitellaException.NO_MESSAGE_CONNECTION,socket.getInetAddress().getHostAddress());
		}
		
	}
	
	static void InitSSLEnvironment (SSLContext ctx){
		socketFactory = ctx.getSocketFactory();
	}
	
	public void run () {
		Object objTmp = null;
		Header headerTmp = null;
		boolean continueThread = true;
		try {
			//ciclo in attesa di messaggi
			while (continueThread) {
				try {
					socket.setSoTimeout(10000);
					objTmp = inStream.readObject();
				}catch(InterruptedIOException e3) {
					continue;
				}
				//recupero il tipo dell' header del messaggio che si e' ricevuto
				headerTmp = (Header)objTmp;
				switch (headerTmp.GetType()){
					case Header.CONNECT:
						continueThread = handleConnect((Connect)objTmp);
						break;
					case Header.CONNECT_REPLY:
						continueThread = handleConnectReply((ConnectReply)objTmp);
						break;
					case Header.PING:
						continueThread = handlePing((Ping)objTmp);
						break;
					case Header.PONG:
						continueThread = handlePong((Pong)objTmp);
						break;
					case Header.QUERY:
						continueThread = handleQuery((Query)objTmp);
						break;
					case Header.QUERY_REPLY:
						continueThread = handleQueryReply((QueryReply)objTmp);
						break;
				}
				//setto oggetti a null cosi il gc puo' eliminare i precedenti inviati
				objTmp = null;
				headerTmp = null;
			}
		}
		catch (PolitellaException e1) {
			PolitellaException.ProcessException(null,e1);
		}
		catch (SecurityException e3) {
				e3.printStackTrace();
		}
		catch (java.io.OptionalDataException e) {
			PolitellaException pe = new PolitellaException(PolitellaException.NO_MESSAGE_TRANSFER,socket.getInetAddress().getHostAddress());
			PolitellaException.ProcessException(null,pe);
		}
		catch (ClassNotFoundException e1) {
			PolitellaException pe = new PolitellaException(PolitellaException.NO_MESSAGE_TRANSFER,socket.getInetAddress().getHostAddress());
			PolitellaException.ProcessException(null,pe);
		}
		catch (ClassCastException e2) {
			PolitellaException pe = new PolitellaException(PolitellaException.NO_MESSAGE_TRANSFER,socket.getInetAddress().getHostAddress());
			PolitellaException.ProcessException(null,pe);
		}
		catch (java.io.EOFException e) {
		}
		catch (java.net.SocketException e2){
		}
		catch(java.io.IOException e) {
			PolitellaException pe = new PolitellaException(PolitellaException.NO_MESSAGE_TRANSFER,socket.getInetAddress().getHostAddress());
			PolitellaException.ProcessException(null,pe);
		}
		finally {
			// anche una connessione rifiutata o caduta prima dell'accettazione chiude socket e stream;
			// Close conta la chiusura solo per una connessione accettata
			Close();
		}
	}
    
	/**
	 * Chiusura di tutti gli stream ed il socket
	 */
	public void Close (){
		try {
			if (inStream != null)
				inStream.close();
			if (outStream != null)
				outStream.close();
			if (socket != null)
				socket.close();
		}
		catch (java.io.IOException e) {
		}
		if (connectionAccepted)
			netManager.UpdateActiveConnectionsState(false);
	}
    
	/**
	 * Invia un messaggio al peer connesso
	 */
	public synchronized void SendMsg (Object msg) throws PolitellaException {
		try {
			outStream.writeObject(msg);
			outStream.flush();
			outStream.reset();
		}
		catch (java.io.IOException e) {
			throw new PolitellaException(PolitellaException.NO_MESSAGE_TRANSFER,socket.getInetAddress().getHostAddress());
		}
	}
    
	/**
	 * Accept o refuse the connection
	 */
	private boolean handleConnect (Connect connect) throws PolitellaException {
		ConnectReply tmp = null;
		//se sono sotto il numero di threads di gestione connessioni
		if(netManager.GetActiveConnectionsNum() < NetworkManager.numMaxActiveConnections) {
			//se il protocollo si accorda
			if(connect.CheckProtocol(connect)) {
				//se sono uguali
				if (connect.CheckVersion(connect))
					tmp = new ConnectReply(netManager.myIPAddress,NetworkManager.defaultMsgTTL,ConnectReply.OK,null);
				else
					tmp = new ConnectReply(netManager.myIPAddress,NetworkManager.defaultMsgTTL,ConnectReply.OK_WRONG_VERSION,Connect.GetVersion());
				connectionAccepted = true;
				netManager.UpdateActiveConnectionsState(true);
			}
			else 
				tmp = new ConnectReply(netManager.myIPAddress,NetworkManager.defaultMsgTTL,ConnectReply.NO_WRONG_PROTOCOL_OR_VERSION,Connect.GetProtocol()+" "+Connect.GetVersion());
		}
		else
			tmp = new ConnectReply(netManager.myIPAddress,NetworkManager.defaultMsgTTL,ConnectReply.NO_TOO_MANY_CONNECTION,null);
		SendMsg(tmp);
		// una connessione rifiutata termina il thread dopo la risposta
		return connectionAccepted;
	}
    
	/**
	 * Se e' positiva sono connesso e posso inviare ping e query
	 */
	private boolean handleConnectReply (ConnectReply connectReply) {
		if (!(connectReply.GetAnswerType() == ConnectReply.NO_TOO_MANY_CONNECTION || connectReply.GetAnswerType() == ConnectReply.NO_WRONG_PROTOCOL_OR_VERSION)) {
			connectionAccepted = true;
			netManager.UpdateActiveConnectionsState(true);
			return true;
		}
		return false;
	}
    
	private boolean handlePing (Ping ping) throws PolitellaException {
		//Se non e' un ping cacheato allora controllo se sono gia' connesso al peer (in caso aggiunge alla lista)
		if (!netManager.SearchMsgInCache(ping)) {
			//lo salvo nella cache
			netManager.SaveMsgInCache(ping);
			//Invio il messaggio Pong
			Pong pong;
			if (ping.GetIPSource().compareTo(iPDest) != 0)
				netManager.CheckPeerAddressForNewConnection(ping.GetIPSource());
			pong = new Pong(ping.GetUniqueID(),netManager.myIPAddress,NetworkManager.defaultMsgTTL,netManager.GetNumPrjShare());
			//se il mittente e' il peer diretto rispondo sullo stesso socket
			if (ping.GetIPSource().compareTo(iPDest) == 0)
				SendMsg(pong);
			else {
				//dobbiamo aprire un oggetto in uscita a ping.GetIPSource cosa che non abbiamo in quando 
				//non abbiamo un socket aperto
				SSLSocket tmpSocket = null;
				ObjectOutputStream outTmp = null;
				try {
					tmpSocket = (SSLSocket)socketFactory.createSocket(ping.GetIPSource(),NetworkManager.msgListenPort);
					outTmp = new ObjectOutputStream(tmpSocket.getOutputStream());
					outTmp.writeObject(pong);
					outTmp.flush();
					Thread.sleep(500);
				}
				catch(InterruptedException e2) {}
				catch(java.net.UnknownHostException e2) {}
				catch(java.io.IOException e2) {}
				finally {
					try {
						if (outTmp != null)
							outTmp.close();
						if (tmpSocket != null)
							tmpSocket.close();
					}
					catch(java.io.IOException e3){}
				}
			}
			//modifico il TimeToLive
			if (ping.DecreaseTTL()) {
				//se e' ancora diverso da 0 allora inoltro il messaggio a tutti i peers connessi
				//tranne al mittente del messaggio
				netManager.SendMsgToAllPeer(ping,getName());			
			}
		}
		return true;
	}
    
	private boolean handleQuery (Query query) throws PolitellaException {
		Vector queryHits;
		//Se non e' una query cacheata allora controllo se sono gia' connesso al peer (in caso aggiunge alla lista)
		if (!netManager.SearchMsgInCache(query)) {
			netManager.SaveMsgInCache(query);
			if (query.GetIPSource().compareTo(iPDest) != 0)
				netManager.CheckPeerAddressForNewConnection(query.GetIPSource());
			//cerco i progetti locali che soddisfano la query
			queryHits = netManager.SearchProjectInLocal(query.GetProjectType(),query.GetSearchKey());
			if(!queryHits.isEmpty()) {
				//Invio il messaggio QueryReply
				QueryReply queryReply = new QueryReply(query.GetUniqueID(),netManager.myIPAddress,queryHits);
				//se il mittente e' il peer diretto rispondo sullo stesso socket
				if (query.GetIPSource().compareTo(iPDest) == 0)
					SendMsg(queryReply);
				else {
					//dobbiamo aprire un oggetto in uscita a query.GetIPSource cosa che non abbiamo in quando 
					//non abbiamo un socket aperto
					SSLSocket tmpSocket = null;
					ObjectOutputStream outTmp = null;
					try {
						tmpSocket = (SSLSocket)socketFactory.createSocket(query.GetIPSource(),NetworkManager.msgListenPort);
						outTmp = new ObjectOutputStream(tmpSocket.getOutputStream());
						outTmp.writeObject(queryReply);
						outTmp.flush();
						Thread.sleep(500);
					}
					catch(InterruptedException e2) {}
					catch(java.net.UnknownHostException e2) {}
					catch(java.io.IOException e2) {}
					finally {
						try {
							if (outTmp != null)
								outTmp.close();
							if (tmpSocket != null)
								tmpSocket.close();
						}
						catch(java.io.IOException e3){}
					}
				}
			}
			//modifico il TimeToLive
			if (query.DecreaseTTL()) {
				//se e' ancora diverso da 0 allora inoltro il messaggio a tutti i peers connessi
				//tranne al mittente del messaggio
				netManager.SendMsgToAllPeer(query,getName());
			}
		}
		return true;
	}
    
	private boolean handlePong (Pong pong) {
		boolean found = netManager.SearchMsgInCache(pong);
		if (found)
			peerShares = pong.GetNumSharePrj();
		return found;
	}
    
	private boolean handleQueryReply (QueryReply queryReply) {
		boolean found = netManager.SearchMsgInCache(queryReply);
		if (found)
			netManager.UpdateSearchResult(queryReply.GetIPSource(),queryReply.GetQueryHits());
		return found;
	}

	/**
	 * Per le tabelle strutturate gestite nel networkmanager
	 */
	public Vector GetInfoConnection (){
		Vector tmp = new Vector();
		tmp.addElement(iPDest);
		if (peerShares == -1)
			tmp.addElement(new String("unavailable"));
		else
			tmp.addElement(new Long(peerShares));
		return tmp;
	}
	
	public boolean GetConnectionAccepted (){
		return connectionAccepted;
	}
}
