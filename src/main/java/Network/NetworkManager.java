/*
 * Coordinates peer networking. The constructor builds the shared message cache, the download
 * semaphore and three thread groups, loads an SSL context from a keystore, and starts two
 * listening threads on the message and download ports. Outgoing queries and pings are saved in the
 * cache and then sent to every accepted connection in the message thread group. Messages are
 * looked up in the cache by unique ID, type and source. Connection, download and upload counters
 * live in static fields, and each change is forwarded to the user interface, while cache entries
 * remove themselves through MessageRif timers that call back into this instance.
 */
package Network;

import Interfaccia.UserInterface;

import Network.Protocol.Header;
import Network.Protocol.Ping;
import Network.Protocol.Query;

import Utility.PolitellaException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Enumeration;
import java.util.Vector;

/**
 * realizza un network manager che si occupa della connessione  e della
 * ricerca dei progetti in Internet
 */
public class NetworkManager
{

    /** valore del TTL di default per un messaggio*/
    static short defaultMsgTTL = 64;
    /** gestisce il numero degli upload in corso */
    private static int uploadCount = 0;
    /** handler del semaforo per il conteggio dei download in corso */
    private static SemaphoreOnDownloadInCorso semaphoreOnDownloadInCorso = null;
    /** numero delle connessioni attive */
    private static short activeConnectionsNum = 0;
    /** valore massimo delle connessioni attive, impostabile dall'utente*/
    static short numMaxActiveConnections = 10;
    /** porta usata per l'ascolto di messaggi*/
    static final int msgListenPort = 5000;
    /** porta usata per i download*/
    static final int downloadPort = 5555;
    /** tabella contente i messaggi che transitano nel peer */
    private static Vector msgCache = null;
    /** gruppo di threads gestori connessioni per lo scambio messaggi */
    static ThreadGroup dbThreadManageConnection = null;
    /** gruppo di threads gestori connessioni per i download */
    static ThreadGroup dbThreadDownload = null;
    /** gruppo di threads gestori connessioni per gli upload */
    static ThreadGroup dbThreadUpload = null;
    /** indirizzo IP del PC sul quale si trova il peer */
    String myIPAddress = null;
    /** handle dei threads ascolto per la ricezione di nuovi messaggi */
    private ThreadIncomingNewConnection[] incomingConnections;
    /** handler della user interface */
    private UserInterface userInterface = null;


    /**
     * costruttore della classe NetworkManager
     * @param in_UserInterface      riferimento alla user interface
     * @exception PolitellaException
     */
    public NetworkManager(UserInterface in_UserInterface)
	throws PolitellaException
    {
	// creo il semaforo sul conteggio dei download
	semaphoreOnDownloadInCorso = new SemaphoreOnDownloadInCorso();
	// creo lo spazio di memoria per la cache
	msgCache = new Vector();
	//creo un riferimento alla user interface
	userInterface = in_UserInterface;
	//creo un riferimento al network manager
	MessageRif.networkManager = this;
	// creo il gruppo di threads per la ricezione dei messaggi
	dbThreadManageConnection = new ThreadGroup("DbThreadManageConnection");
	// creo il gruppo di threads per i download
	dbThreadDownload = new ThreadGroup("DbThreadDownload");
	// creo il gruppo di threads per gli upload
	dbThreadUpload = new ThreadGroup("DbThreadUpload");

	// SSL has to be initialised before the listener threads are created, because initSSL hands the
	// context to the connection classes whose sockets these threads use.
	try
	{
	    // inizializzo le classi che utilizzano SSL
	    initSSL();
	    //avvio i threads in ascolto
	    incomingConnections = new ThreadIncomingNewConnection[2];
	    // thread ascolto per la ricezione di messaggi
	    incomingConnections[0] = new ThreadIncomingNewConnection(msgListenPort,
		this);
	    incomingConnections[0].start();
	    // thread ascolto per le richieste di download
	    incomingConnections[1] = new ThreadIncomingNewConnection(downloadPort,
		this);
	    incomingConnections[1].start();

	}
	catch (PolitellaException e)
	{

	    // 15: errore di inizializzazione dell'ambiente SSL
	    if (e.GetType() != PolitellaException.NO_SSL_INITIALIZATION)
	    {
		// Error type 15 is raised by initSSL before the array exists, so only other failures reach
		// these checks; the null tests cover a failure after the first listener started but before
		// the second was assigned.
		if (incomingConnections[0] != null)
		    incomingConnections[0].stop();
		if (incomingConnections[1] != null)
		    incomingConnections[1].stop();
	    }
	    // The original exception is rethrown in every case, so the caller sees its type unchanged.
	    throw e;
	}

    }


    /**
     * permette di impostare o modificare l'indirizzo IP relativo al peer
     * @param in_myIPAddress      stringa contenente l'indirizzo ip del peer
     */
    synchronized void SetMyIPAddress(String in_myIPAddress)
    {
	// Queries and pings created later carry this value as their source; before it is set they
	// carry null.
	myIPAddress = in_myIPAddress;
    }


    /***
     * inizializza le classi che utilizzano SSL
     */
    private void initSSL()
	throws PolitellaException
    {
	try
	{
	    // The same passphrase unlocks both the keystore file and the private keys passed to
	    // kmf.init.
	    char[] passphrase = "KEYSTORE_PASSPHRASE".toCharArray();
	    // recupero il keystore
	    KeyStore ks = KeyStore.getInstance("JKS");
	    // The keystore is read from the process working directory; a missing or unreadable file
	    // ends up as error type 15.
	    ks.load(new FileInputStream(new File(System.getProperty("user.dir"),
		"keystoreDSA1024.keystore")), passphrase);
	    //Creo una key manager factory e un SSL context
	    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
	    kmf.init(ks, passphrase);
	    // Trust is built from the same keystore, so remote certificates are checked against its
	    // entries.
	    TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
	    tmf.init(ks);
	    // creo e inizializzo il socket factory
	    // TLS 1.3 offers no DSA authentication, so the DSA keystore needs TLS 1.2
	    SSLContext ctx = SSLContext.getInstance("TLSv1.2");
	    // A null SecureRandom makes the context use its default random source.
	    ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
	    // inizializzo i socket e server socket factory per tutti i tipi di
	    // connessioni e di threads
	    ThreadIncomingNewConnection.InitSSLEnvironment(ctx);
	    // All three connection classes get the same context, so listening, download and message
	    // sockets share one key and trust setup.
	    ThreadDirectDownload.InitSSLEnvironment(ctx);
	    ThreadManageConnection.InitSSLEnvironment(ctx);
	}
	catch (Exception e)
	{
	    // lancio l'eccezione sulla creazione dell'ambiente SSL
	    throw new PolitellaException(PolitellaException.NO_SSL_INITIALIZATION, null);
	}
    }


    /**
     * crea un nuovo thread che gestisce la ricezione di nuovi messaggi
     * @param in_iPDest      il peer destinatario e mittente
     * @exception PolitellaException
     */
    public void NewMsgConnection(String in_iPDest) throws PolitellaException
    {
	// creo e lancio un nuovo thread
	new ThreadManageConnection(in_iPDest, this).start();
    }


    /**
     * crea un nuovo thread per la ricezione del progetto
     * con UniqueID = prjID
     * @param in_iPDest      stringa contenente indirizzo del peer
     * @param in_prjID      identificatore del progetto da scaricare
     */
    public void NewDownloadConnection(String in_iPDest, long in_prjID)
    {
	// creo e lancio un nuovo thread
	new ThreadDirectDownload(in_iPDest, in_prjID, this).start();
    }


    /**
     * crea un nuovo thread per la ricezione del progetto modulare
     * @param in_prjID      identificatore del progetto modulare
     * @param in_infoComp      lista con le informazioni relative ai moduli
     */
    public void NewDownloadConnection(long in_prjID, Vector in_infoComp)
    {
	// creo e lancio un nuovo thread
	new ThreadDirectDownload(in_prjID, in_infoComp, this).start();
    }


    /**
     * controlla se il messaggio è presente nella cache
     * @param msg      messaggio sotto forma di oggetto
     * @return    true nel caso di messaggio presente
     */
    public boolean SearchMsgInCache(Object msg)
    {
	Header msgHeader = null;

	msgHeader = (Header) msg;

	// The MessageRif is built only as a search key, and the cast assumes msg is a Header. Its
	// constructor still starts a 60-second timer, which later tries to remove an entry that was
	// never added and so finds nothing.
	return manageMsgCache(false, true, new MessageRif(msgHeader.GetUniqueID(),
	    msgHeader.GetType(), msgHeader.GetIPSource()));
    }


    /**
     * aggiunge il messaggio nella cache
     * @param msg      oggetto rappresentante il messaggio
     */
    public void SaveMsgInCache(Object msg)
    {
	Header msgHeader = (Header) msg;

	// The entry's timer starts here, so the message is dropped about 60 seconds after saving
	// whether or not it is seen again.
	manageMsgCache(true, false, new MessageRif(msgHeader.GetUniqueID(),
	    msgHeader.GetType(), msgHeader.GetIPSource()));
    }


    /**
     * rimuove il messaggio dalla cache
     * @param msgRif      riferimento al messaggio
     */
    public void DelMsgInCache(MessageRif msgRif)
    {
	// Called from MessageRif timers on the Swing event thread, so removal goes through the same
	// synchronized method as saves and searches.
	manageMsgCache(false, false, msgRif);
    }


    /**
     * gestisce l'inserimento, la ricerca e la cancellazione di un
     * messaggio dalla cache
     * @param reqSaveMsg      richiesta di inserimento del messaggio nella cache
     * @param reqSearchMsg      richiesta di ricerca del messaggio
     * @param msgRif      riferimento al messaggio da inserire, ricercare o cancellare
     * @return    se è stato avviata una ricerca ritorna il risultato della ricerca
     */
    private synchronized boolean manageMsgCache(boolean reqSaveMsg,
	boolean reqSearchMsg, MessageRif msgRif)
    {
	/*
	 * l'operazione da eseguire si sceglie con i due flag:
	 *    inserimento msg nella cache  : reqSaveMsg = true
	 *    ricerca msg nella cache      : reqSaveMsg = false, reqSearchMsg = true
	 *    cancellazione msg dalla cache: entrambi false
	 */
	if (reqSaveMsg)
	{
	    // aggiungo il messaggio nella cache
	    msgCache.addElement(msgRif);
	}
	else
	{
	    // ricerco il messaggio nella cache
	    if (reqSearchMsg)
	    {
		// Linear scan over the whole cache while holding this manager's lock; cost grows with the
		// number of messages cached in the last minute.
		MessageRif tmp = null;
		short type;
		short itemType;

		//cerco il messaggio nella lista
		for (Enumeration listMsgRif = msgCache.elements();
		    listMsgRif.hasMoreElements();)
		{
		    tmp = (MessageRif) listMsgRif.nextElement();
		    // Example: a probe of type 4 with ID 7 matches a cached type 3 with ID 7 from any
		    // source. A probe of type 2, ID 7 from peer A matches only a cached type 2, ID 7 from
		    // A.
		    type = msgRif.GetType();
		    itemType = tmp.GetType();
		    // una risposta trova la richiesta con lo stesso identificatore
		    // (4 su 3, 6 su 5), altrimenti conta tipo e peer di origine
		    if (msgRif.GetUniqueID() == tmp.GetUniqueID() &&
			(type == Header.PONG && itemType == Header.PING ||
			type == Header.QUERY_REPLY && itemType == Header.QUERY ||
			(type == itemType && msgRif.GetIPSource().compareTo(tmp.GetIPSource()) ==
			0)))
			return true;
		}
		// Reached when nothing matched, including when the cache is empty.
		return false;
	    }
	    else
	    {
		// rimuovo dalla cache il messaggio
		msgCache.removeElement(msgRif);
		// non ho altre operazioni da effettuare
		return false;
	    }
	}
	// Reached only after an insert, where the return value carries no meaning.
	return false;
    }


    /**
     * permette di inviare a tutti i peer connessi il messaggio
     * @param msg      il messaggio più l'header deciso
     * @param lessThisPeer      il peer al quale non inviare il messaggio,
     * null per inviarlo a tutti
     */
    public synchronized void SendMsgToAllPeer(Object msg, String lessThisPeer)
    {
	// enumerate fills at most twice the connection limit of slots and ignores any threads beyond
	// that.
	Thread[] threadList = new Thread[numMaxActiveConnections * 2];
	ThreadManageConnection tmpThread = null;
	int completion;

	// Every thread in this group is cast to ThreadManageConnection, so the group must hold only
	// that type.
	completion = dbThreadManageConnection.enumerate(threadList);
	// Walks the filled slots from last to first; a completion of 0 means no iterations.
	for (int i = completion; i > 0; i--)
	{
	    tmpThread = (ThreadManageConnection) threadList[i - 1];
	    // Connections not yet accepted are skipped and receive nothing.
	    if (tmpThread.GetConnectionAccepted())
	    {
		if (lessThisPeer == null)
		{
		    try
		    {
			tmpThread.SendMsg(msg);
		    }
		    catch (PolitellaException e)
		    {
			// A failed send stops that connection's thread with Thread.stop, and the loop carries
			// on with the remaining peers.
			tmpThread.stop();
		    }
		}
		else
		{
		    // The excluded peer is matched against the thread's name by exact string comparison.
		    if (tmpThread.getName().compareTo(lessThisPeer) != 0)
		    {
			try
			{
			    tmpThread.SendMsg(msg);
			}
			catch (PolitellaException e)
			{
			    tmpThread.stop();
			}
		    }
		}
	    }
	}
    }


    /**
     * crea e invia un messaggio di ricerca (query) ai peer connessi
     * @param prjType      la tipologia di progetto da ricercare
     * @param prjDescr      parte del nome da cercare
     */
    public void NewMsgSearch(short[] prjType, String prjDescr)
    {
	// TTL is the current default, 64 unless changed. Caching before sending lets a later
	// SearchMsgInCache for this query's header find it.
	Query query = new Query(myIPAddress, defaultMsgTTL, prjType, prjDescr);

	// salvo il messaggio nella cache
	SaveMsgInCache(query);
	// invio il messaggio a tutti i peer connessi
	SendMsgToAllPeer(query, null);
    }


    /**
     * esegue la ricerca di progetti nella repository locale
     * @param prjType      la tipologia di progetto da ricercare
     * @param prjDescr      parte del nome da cercare
     * @return      ritorna un vettore contenente una lista con
     * le informazioni sui progetti
     */
    Vector SearchProjectInLocal(short[] prjType, String prjDescr)
    {
	// Local search is delegated entirely to the user interface.
	return userInterface.SearchProjectInLocal(prjType, prjDescr);
    }


    /**
     * fornisce le informazioni sui progetti contenuti all'interno
     * della query hit . Queste informazioni rappresentano il risultato
     * di una precedente query
     * @param from      il peer da cui proviene il query hit
     * @param qHit      il vettore contenente le informazioni sui progetti
     */
    synchronized void UpdateSearchResult(String from, Vector qHit)
    {
	// Synchronized, so results arriving from several connection threads reach the user interface
	// one at a time.
	userInterface.UpdateSearchResult(from, qHit);
    }


    /**
     * permette di aggiornare il numero delle connessioni attive
     * @param operation se true incrementa altrimenti decrementa
     */
    synchronized void UpdateActiveConnectionsState(boolean operation)
    {
	// No upper bound is checked here, since the limit is only consulted in
	// CheckPeerAddressForNewConnection. A decrement stops at -1: from 0 one decrement gives -1,
	// and further ones leave it at -1.
	if (operation)
	    activeConnectionsNum++;
	else if (activeConnectionsNum != -1)
	    activeConnectionsNum--;
	// The interface is refreshed after every call, even when a decrement was skipped.
	userInterface.UpdateActiveConnectionsState(activeConnectionsNum);
    }


    /**
     * permette di aggiornare lo stato dei download nella user interface
     * @param state      se false segnala il termine di un download
     */
    synchronized void UpdateDownloadState(boolean state, File[] res,
	long prjID, String from)
    {
	// Only a false state releases a semaphore slot; the interface gets the current download count
	// either way.
	if (!state)
	    // se segnala il termine del download libera un posto nel semaforo
	    semaphoreOnDownloadInCorso.Decrement();
	userInterface.UpdateDownloadState(semaphoreOnDownloadInCorso.GetDownloadInCorso(),
	    res, prjID, from);
    }


    /**
     * permette di aggiornare il numero degli upload in corso
     * @param operation permette di decidere incremento o decremento
     */
    synchronized void UpdateUploadState(boolean operation)
    {
	// Unlike activeConnectionsNum, uploadCount has no lower limit on decrement.
	if (operation)
	    uploadCount++;
	else
	    uploadCount--;
	userInterface.UpdateUploadState(uploadCount);
    }


    /**
     * chiude tutte le connessioni attive terminando i gestori connessioni
     */
    public void Disconnect()
    {
	// Stops every thread in the message connection group at once; the download and upload groups
	// are left running.
	dbThreadManageConnection.stop();
    }


    /**
     * non esegue alcuna operazione
     */
    public void Exit()
    {
    }


    /**
     * recupera l'handle riferito al progetto pari a prjID, se isShare
     * è a false controlla nella repository princpale dei progetti scaricati
     * altrimenti controlla nella repository secondaria dei progetti in
     * condivisione
     * @param prjID      identificatore del progetto
     * @param isShare      se pari a true, controlla nella repository dei
     * progetti in condivisione
     */
    File GetProjectFile(long prjID, boolean isShare, boolean isDown)
    {
	// All three flags go straight to the user interface, which chooses the repository.
	return userInterface.GetProjectFile(prjID, isShare, isDown);
    }


    /**
     * dice se il file location è elencato da un progetto in condivisione
     */
    boolean IsPrjShareLocation(String location)
    {
	return userInterface.IsPrjShareLocation(location);
    }


    /**
     * ritorna il numero dei progetti nella reppo in condivisione
     */
    long GetNumPrjShare()
    {
	return userInterface.GetNumPrjShare();
    }


    /**
     * ritorna le informaioni sulle connessioni attive
     * @return    vettore informazioni
     */
    public Vector GetActiveConnectionsInfo()
    {
	// Same sizing as in SendMsgToAllPeer, so at most twice the connection limit of threads are
	// inspected.
	Thread[] threadList = new Thread[NetworkManager.numMaxActiveConnections *
	    2];
	ThreadManageConnection tmpThread = null;
	int completion;
	// vettore informazioni
	Vector info = new Vector();

	completion = dbThreadManageConnection.enumerate(threadList);
	for (int i = completion; i > 0; i--)
	{
	    tmpThread = (ThreadManageConnection) threadList[i - 1];
	    // Only accepted connections are reported; pending ones do not appear.
	    if (tmpThread.GetConnectionAccepted())
		info.addElement(tmpThread.GetInfoConnection());
	}
	return info;
    }


    /**
     * ritorna il numero delle connessioni attive
     */
    public short GetActiveConnectionsNum()
    {
	return activeConnectionsNum;
    }


    /**
     * ritorna l'indirizzo IP del peer
     */
    public String GetMyIPAddress()
    {
	return myIPAddress;
    }


    /**
     * ritorna information sui download in corso
     */
    public Vector GetActiveDownloadsInfo()
    {
	// Sized at twice the estimated active count, leaving room for threads started between the two
	// calls; an empty group gives an empty array and an empty vector.
	Thread[] threadList = new Thread[2 * dbThreadDownload.activeCount()];
	ThreadDirectDownload tmpThread = null;
	int completion;
	Vector info = new Vector();

	completion = dbThreadDownload.enumerate(threadList);
	for (int i = completion; i > 0; i--)
	{
	    // a thread started by a download thread, as the progress dialog's helper, joins its group
	    if (!(threadList[i - 1] instanceof ThreadDirectDownload)) continue;
	    tmpThread = (ThreadDirectDownload) threadList[i - 1];
	    info.addElement(tmpThread.GetInfoConnection());
	}
	return info;
    }


    /**
     * ritorna information sugli upload in corso
     */
    public Vector GetActiveUploadsInfo()
    {
	// Upload threads are also cast to ThreadDirectDownload, so the upload group must contain only
	// that type.
	Thread[] threadList = new Thread[2 * dbThreadUpload.activeCount()];
	ThreadDirectDownload tmpThread = null;
	int completion;
	Vector info = new Vector();

	completion = dbThreadUpload.enumerate(threadList);
	for (int i = completion; i > 0; i--)
	{
	    tmpThread = (ThreadDirectDownload) threadList[i - 1];
	    info.addElement(tmpThread.GetInfoConnection());
	}
	return info;
    }


    /**
     * imposta un nuovo valore di default per il TTL
     * @param newValue      il nuovo valore da impostare
     */
    public void SetDefaultMsgTTL(short newValue)
    {
	// Affects only messages created afterwards; the value is stored without a range check.
	defaultMsgTTL = newValue;
    }


    /**
     * ritorna il valore attuale di default per il TTL
     */
    public short GetDefaultMsgTTL()
    {
	return defaultMsgTTL;
    }


    /**
     * ritorna il numero massimo di download contemporanei possibili
     */
    public short GetNumMaxDownloadInCorso()
    {
	return semaphoreOnDownloadInCorso.GetNumMaxDownloadInCorso();
    }


    /**
     * ritorna il numero massimo delle connessioni attive
     */
    public short GetNumMaxActiveConnections()
    {
	return numMaxActiveConnections;
    }


    /**
     * imposta il numero massimo delle connessioni attive
     */
    public void SetNumMaxActiveConnections(short newValue)
    {
	// The new limit also changes the enumeration array size in later broadcasts and lookups.
	numMaxActiveConnections = newValue;
    }


    /**
     * crea un messaggio di annuncio
     */
    public void NewMsgAnnuncio()
    {
	// Same save-then-broadcast sequence as NewMsgSearch, with a Ping that carries only the source
	// address and TTL.
	Ping ping = new Ping(myIPAddress, defaultMsgTTL);

	// salvo il messaggio nella cache
	SaveMsgInCache(ping);
	// invio il messaggio a tutti i peer connessi
	SendMsgToAllPeer(ping, null);
    }


    /**
     * controlla se il peer di indirizzo ip location è già connesso, in caso
     * contrario istaurerà una connessione solo se il numero delle connessioni
     * attive è inferiore a quello massimo ammisibile
     */
    synchronized void CheckPeerAddressForNewConnection(String location)
    {
	// At or above the limit, the request is dropped without any notice to the caller.
	if (activeConnectionsNum < numMaxActiveConnections)
	{
	    Thread[] threadList = new Thread[2 * numMaxActiveConnections];
	    ThreadManageConnection tmpThread = null;
	    boolean newConnection = true;
	    int completion;

	    //controllo nella lista delle connessioni attive
	    completion = dbThreadManageConnection.enumerate(threadList);
	    for (int i = completion; i > 0; i--)
	    {
		tmpThread = (ThreadManageConnection) threadList[i - 1];
		// A peer counts as connected only if its thread is accepted and its iPDest matches
		// exactly, so a pending connection to the same address does not prevent a second one.
		if ((tmpThread.GetConnectionAccepted()) &&
		    (location.compareTo(tmpThread.iPDest) == 0))
		{
		    newConnection = false;
		    break;
		}
	    }
	    // se non trovo creo una nuova connessione
	    try
	    {
		if (newConnection)
		    new ThreadManageConnection(location, this).start();
	    }
	    catch (PolitellaException e)
	    {
		// A failed thread creation is swallowed; no connection is made and no error reaches the
		// caller.
		return;
	    }
	}
    }


    /**
     * controlllo condizioni sull'avvio di un nuovo download
     * nel caso non ci siano le condizioni sospende il thread
     * attuale, la sua riattivazione avverrà dalla UpdateDownloadState()
     * chiede al semaforo se possibile eseguire un download
     */
    void CheckForNewDownload()
    {
	// May block the calling thread until a download slot frees up through UpdateDownloadState.
	semaphoreOnDownloadInCorso.CheckForNewDownload();
    }


    /**
     * imposta il numero massimo di download contemporanei possibili
     */
    public void SetNumMaxDownloadInCorso(short newValue)
    {
	// No range check is made, and downloads already running are not affected by a lower limit.
	semaphoreOnDownloadInCorso.SetNumMaxDownloadInCorso(newValue);
    }
}
