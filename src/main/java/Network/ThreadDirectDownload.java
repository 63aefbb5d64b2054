package Network;

import Utility.PolitellaException;

import javax.net.ssl.SSLContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Random;
import java.util.Vector;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Thread che gestisce l'upload di un progetto o di
 * un file richiesto da un nodo remoto.
 * Si occupa anche del download di un progetto
 * o di un file da un nodo remoto.
 */
final class ThreadDirectDownload extends Thread {

	
	private static final int BUFFER_SIZE = 20480;                  // dimensione del buffer per svuotare i BufferedInputStream
	
	private static NetworkManager networkManager = null;           // riferimento al NetworkManager
	private static Random random = null;                           // RandomGenerator per la creazione delle directory
	
	private SSLSocket socket = null;                               // socket su cui invio/ricevo dati
	private static SSLSocketFactory socketFactory = null;          // socket factory per la creazione dei socket aperti localmente
	private DataInputStream dataIn = null;                         // stream per la ricezione di dati
	private DataOutputStream dataOut = null;                       // stream per l'invio di dati
	
	private long projectId;                                        // projectID del progetto da cui scaricare la business component
	
	private String remotePath = null;                              // path del file remoto da scaricare		
	private File localDir = null;                                  // directory locale dove salvare il file scaricato

	private boolean uploading;                                     // variabile che indica se il thread sta uploadando (true) 
	                                                               // o downloadando file (false)
	
	private String remoteHost = null;                              // ip del nodo remoto
	private Vector fileInfo = new Vector();                        // informazioni sul file oggetto dell'operazione di
	                                                               // download in corso
	
	/**
	 * Costruisce un thread che scarica un file da un nodo remoto.
	 * 
	 * @param prjID         il projectId dal quale vengono scaricati i file richiesti
	 * @param busModCompInfos   informazioni su di essi (posizioni remote, path e denominazione del path locale dove scaricarli)
	 * @param networkManager  riferimento al NetworkManager
	 */
	@SuppressWarnings("unchecked")
	public ThreadDirectDownload	(

							long prjID,
							Vector busModCompInfos,
							NetworkManager networkManager

								) {
		
		super (NetworkManager.dbThreadDownload,new String("DownloadThread").concat(String.valueOf(new Random().nextLong())));
		setDaemon(true);

		uploading = false;
		ThreadDirectDownload.networkManager = networkManager;
		projectId = prjID;
		
		// fileInfo conterrà:
		// 0) nome del file remoto (inserito successivamente)
		// 1) numero di posizioni nella lista delle posizioni remote
		// 2) indice dell'elemento scelto nella lista
		 
		Short busModCompID = (Short)busModCompInfos.get(0);
		String busCompElementLocation = null;

		Vector fileList = (Vector)busModCompInfos.get(1);    						// lista con posizioni remote di ciascuna replica del file

		int i = 0;
		
		// ricerca della prima posizione remota disponibile
				
		loop_busCompElements: 
		
		for (i = 0; i<fileList.capacity(); i++) {
			if ((busCompElementLocation = (String)fileList.elementAt(i)) != null) {
				fileInfo.add(null);
				fileInfo.add(new Integer(fileList.capacity()));
				fileInfo.add(new Integer(i));
				break loop_busCompElements;
			}
		}
	
		// info sull'elemento descrivente la business component
		
		String RESOURCES = null;
		String busCompElementType = null;
		Short busModCompIDLink = null;
		
		// altre informazioni del file oggetto dell'operazione di download

		String buf = ((String)busModCompInfos.get(2));    // tipo di elemento descrivente la business component, oppure "RESOURCES" 
		if (buf.compareTo("RESOURCES") != 0) {
			busCompElementType = buf.toString();          // se l'elemento non fa parte delle RESOURCES
		}
		else {                                            // l'elemento fa parte delle RESOURCES
			RESOURCES = buf.toString();                   
			busModCompIDLink = (Short)busModCompInfos.get(3);
			busCompElementType = (String)busModCompInfos.get(4);  
		}	

			
		remoteHost = busCompElementLocation.substring(0,busCompElementLocation.indexOf('@'));            
		remotePath = busCompElementLocation.substring(busCompElementLocation.indexOf('@')+1,busCompElementLocation.length());	
		
		// fine informazioni sul file oggetto dell'operazione di download
		
		fileInfo.remove(0);
		fileInfo.add(0,((new File(remotePath)).getName()));
			
		File prjDownRootPath = networkManager.GetProjectFile(0,false,true); 
		File prjDownPath = new File(prjDownRootPath,new String(""+random.nextInt()+""));
		
		while(prjDownPath.exists()){
			prjDownPath = new File(prjDownRootPath,new String(""+random.nextInt()+""));
		}
	
		// file privato (solo della business component)
	
		if (RESOURCES == null) {
			localDir = new File(prjDownPath,
								""+projectId
								+System.getProperty("file.separator")
								+"ID"+busModCompID+""
								+System.getProperty("file.separator")
								+busCompElementType
								);
		}
		
		// risorsa (non della business component)
		
		else {
			localDir = new File(prjDownPath,
								""+projectId
								+System.getProperty("file.separator")
								+"ID"+busModCompID+""
								+System.getProperty("file.separator")		
								+RESOURCES
								+System.getProperty("file.separator")	
								+"ID"+busModCompIDLink+""
								+System.getProperty("file.separator")	
								+busCompElementType
								);
		}
				
	}
	
	/**
	 * Costruisce un thread che scarica un progetto da un nodo remoto.
	 * 
	 * @param iPDest         IP del nodo dal quale scaricare il progetto
	 * @param prjID          l'identificativo del progetto
	 * @param networkManager riferimento al NetworkManager
	 */
	@SuppressWarnings("unchecked")
	public ThreadDirectDownload	(

							String iPDest, 
							long prjID,
							NetworkManager networkManager

								) {
		
		super (NetworkManager.dbThreadDownload,new String("DownloadThread").concat(String.valueOf(new Random().nextLong())));
		setDaemon(true);

		uploading = false;
		ThreadDirectDownload.networkManager = networkManager;
		
		projectId = prjID;
		remoteHost = iPDest;
		fileInfo.add(new String(String.valueOf(projectId).concat(".xml"))); 			// nome del progetto ospitato sul server
	
	}
	
	
	
	/**
	 * Costruisce un thread che spedisce il progetto o dei file.
	 * 
	 * @param peerSocket        il socket associato al peer
	 * @param networkManager    riferimento al NetworkManager
	 * @throws PolitellaException
	 */
	public ThreadDirectDownload(

						   SSLSocket peerSocket, 
						   NetworkManager networkManager

							   ) throws PolitellaException {
		
		super (NetworkManager.dbThreadUpload,new String("UploadThread").concat(String.valueOf(new Random().nextLong())));
		setDaemon(true);
		
		uploading = true;
    	socket = peerSocket;
		ThreadDirectDownload.networkManager = networkManager;
		remoteHost = socket.getInetAddress().getHostAddress();
		
		try {
			dataIn = new DataInputStream(peerSocket.getInputStream());
			dataOut = new DataOutputStream(peerSocket.getOutputStream());
		}
		catch (IOException e) {
			Close();
			throw new PolitellaException(PolitellaException.NO_UPLOAD_CONNECTION,remoteHost);
		}
	}
	
	/**
	 * Inizializza l'ambiente SSL quando il programma parte.
	 */
	static void InitSSLEnvironment(SSLContext ctx){
		
		socketFactory = ctx.getSocketFactory();
		random = new Random();
	}
	
	/**
	 * Apre il socket locale con il quale effettuare il 
	 * download del file.
	 * 
	 * @throws PolitellaException
	 *
	 */
	private void connect()throws PolitellaException{

		networkManager.CheckForNewDownload();    // verifica la possibilità di avviare un nuovo download
		
		try {
			socket = (SSLSocket)socketFactory.createSocket(remoteHost,NetworkManager.downloadPort);
    		remoteHost = socket.getInetAddress().getHostAddress();  // forzo l'uso di un IP
    		dataIn = new DataInputStream(socket.getInputStream());
    		dataOut = new DataOutputStream(socket.getOutputStream());
    	}
    	catch (UnknownHostException e1) {
			e1.printStackTrace();
			Close();
    		throw new PolitellaException(PolitellaException.NO_DOWNLOAD_CONNECTION,remoteHost);
    	}
		catch (IOException e2) {
			e2.printStackTrace();
			Close();
    		throw new PolitellaException(PolitellaException.NO_DOWNLOAD_CONNECTION,remoteHost);
    	}
		
	}
	
	/**
	 * Implementa il thread tale o da notificare
	 * all'utilizzatore la terminazione del download,
	 * oppure da inviare il file desiderato.
	 */
	public void run(){

		try{

			if (uploading) {			

				networkManager.UpdateUploadState(true);
				
	    		try {
					
	    			// 1 - ricezione del tipo di file da inviare
	    			   			
	    			if (dataIn.readBoolean()) {
						Search_SendTheProject();
					}
					else {
						SendBusCompElement();
					}
	    			
	    			// 2 - notifica al NetworkManager della fine dell'upload
	    			
	    			networkManager.UpdateUploadState(false);
	    			
	    		}
	    		catch (IOException e) {
	    			networkManager.UpdateUploadState(false);
	    			PolitellaException.ProcessException(null, new PolitellaException(PolitellaException.NO_UPLOAD_TRANSFER,remoteHost));
	    		}
				
			}
			
			// modalità download
			
			else {
				
				// 0 - connessione
				
				connect();
				
				// 1 - notifica inizio download
				
				networkManager.UpdateDownloadState(true,null,0,null);
								
				try {
					
					// richiedo al nodo remoto la ricezione di un progetto oppure un singolo file
	    
	    			if (remotePath == null) {
	    				dataOut.writeBoolean(true);
	    				dataOut.flush();
	    				File[] prjFile = new File[1];
						prjFile[0] = GetTheProject(); 
		
		    			// 2 - notifica al NetworkManager di fine download di un progetto
		    
		    			networkManager.UpdateDownloadState(false,prjFile,projectId,remoteHost);
	    			}
	    			else {
	    				dataOut.writeBoolean(false);
	    				dataOut.flush();

	        			File busCompElementFileTmp = GetBusCompElement();
	        			
	        			String busCompElementFileName = remotePath.substring(remotePath.lastIndexOf((System.getProperty("file.separator")).charAt(0))+1,remotePath.length());
	            		File busCompElementFile = new File(localDir, busCompElementFileName);
	            		localDir.mkdirs();
	            		
	            		// sposto il file dalla directory temporanea in quella di destinazione,
	            		// copiandolo se stanno su file system diversi
	            		
	            		Files.move(busCompElementFileTmp.toPath(), busCompElementFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	            		
	            		File[] fileList = new File[((Integer)fileInfo.get(1)).intValue()];
	            		
	            		// generazione di un file array con un solo elemento significativo (l'indice è ricavato dall'elemento del vettore fileInfo)
	            		
	            		int i = 0;
	            		
	            		for (i=0;i<fileList.length;i++) {
	            			if (i==((Integer)fileInfo.lastElement()).intValue()) {
	            				fileList[i] = busCompElementFile;
	            			}
	            			else {
	            				fileList[i] = null;
	            			}
	            		}
	            		
		    			networkManager.UpdateDownloadState(false,fileList,projectId,"LOCAL");
	    			}
	
				}
				catch (IOException e) {
					networkManager.UpdateDownloadState(false,null,0,null);
					PolitellaException.ProcessException(null, new PolitellaException(PolitellaException.NO_DOWNLOAD_TRANSFER,remoteHost));
				}
				
			}
			
		}
		catch (PolitellaException e) {
            if (e.GetType() == PolitellaException.NO_DOWNLOAD_TRANSFER) {
            	networkManager.UpdateDownloadState(false,null,0,null);
            }
            else if (e.GetType() == PolitellaException.NO_UPLOAD_TRANSFER) {
    			networkManager.UpdateUploadState(false);
            }
			PolitellaException.ProcessException(null, e);
		}
		finally {
			Close();
		}
			
	}
	
	/**
	 * Chiude i riferimenti ad I/O Stream e Socket.
	 */
	public void Close(){
	
		try {
			if (dataIn != null) dataIn.close();
			if (dataOut != null) dataOut.close();
			if (socket != null) socket.close();
		}catch (IOException e) {} 	
	}
	
	/**
	 * Riceve il progetto.
	 * 
	 * @return il riferimento al file del progetto ricevuto
	 * @throws PolitellaException
	 */
    public File GetTheProject() throws PolitellaException{
    	
    	File prjFile = null;

    	try {
			dataOut.writeLong(projectId);
			dataOut.flush();

			long sizeFilePrj = dataIn.readLong();
        	if(sizeFilePrj == -1) throw new PolitellaException(PolitellaException.NO_DOWNLOAD_TRANSFER,""+projectId+".xml");

        	byte[] buf = new byte[1024];
        	int bytes_read = 0;
			bytes_read = dataIn.read(buf);               // leggo il nome del file
			String filenamePrj = new String(buf,0,bytes_read);
			
			prjFile = File.createTempFile(filenamePrj, null);                 // creo un file temporaneo dove ricevere l'oggetto
			prjFile.deleteOnExit();

			dataOut.writeShort(5);                       // segnale di inizio trasferimento
			dataOut.flush();
			
			// creo uno stream per il salvataggio dell'oggetto
				
			BufferedOutputStream filePrjOut = new BufferedOutputStream(new FileOutputStream(prjFile),10 * BUFFER_SIZE);

			buf = new byte[BUFFER_SIZE];
			bytes_read = 0;
			while (sizeFilePrj > 0) {
				bytes_read = dataIn.read(buf);
				if (bytes_read == -1) throw new EOFException();   // connessione chiusa prima della fine del file
				sizeFilePrj -= bytes_read;
				filePrjOut.write(buf, 0, bytes_read);
			}
			filePrjOut.close();
		}
		catch (IOException e) {
			throw new PolitellaException(PolitellaException.NO_DOWNLOAD_TRANSFER,""+projectId+".xml");
		}
		return prjFile;
    	
	}
	
	/**
	 * Cerca e spedisce al richiedente il progetto.
	 * 
	 * @return true se il progetto è stato trovato, altrimenti false
	 * @throws PolitellaException
	 */
	@SuppressWarnings("unchecked")
	public boolean Search_SendTheProject() throws PolitellaException{
		try {
			
			projectId = dataIn.readLong();
			
			fileInfo.add(new String(String.valueOf(projectId).concat(".xml"))); 			// nome del progetto ospitato sul server

			File filePrj = networkManager.GetProjectFile(projectId,true,false);
			if (filePrj == null) {
				dataOut.writeLong(-1);
				dataOut.flush();
				return false;
			}
	
			dataOut.writeLong(filePrj.length());
			dataOut.flush();
			dataOut.write(filePrj.getName().getBytes());      // in una sola write, letta da una sola read
			dataOut.flush();
			
			dataIn.readShort();                // ricezione messaggio di inizio trasferimento (non uso il messaggio)
			
	    	// creo uno stream per la spedizione del file
				
			BufferedInputStream filePrjIn = new BufferedInputStream(new FileInputStream(filePrj),10 * BUFFER_SIZE);
	    	
	    	byte[] buf = new byte[BUFFER_SIZE];
			int bytes_read = 0;
			while ((bytes_read = filePrjIn.read(buf)) != -1){
				dataOut.write(buf, 0, bytes_read);
			}
			dataOut.flush();
			filePrjIn.close();
		} catch (IOException e) {
			throw new PolitellaException(PolitellaException.NO_UPLOAD_TRANSFER,remoteHost);
		}
	
		return true;
	 }
	
	/**
	 * Spedisce la business component richiesta.
	 * 
	 * @return true se il file è stato trovato, altrimenti false
	 * @throws PolitellaException
	 */
	@SuppressWarnings("unchecked")
	public boolean SendBusCompElement() throws PolitellaException{
		try {
			
			byte[] buf = new byte[1024];
			int bytes_read = 0;
        	bytes_read = dataIn.read(buf);               // lettura del nome del file
        	String busCompElementFilename = new String(buf,0,bytes_read);
			File busCompElementFile = new File(busCompElementFilename);
			
			// si spedisce solo un file elencato da un progetto condiviso
			if (!busCompElementFile.exists() || !networkManager.IsPrjShareLocation(busCompElementFilename)) {
				dataOut.writeLong(-1);
				dataOut.flush();
				return false;
			}
			
			fileInfo.add(busCompElementFile.getName()); 		          // nome del file da spedire senza il percorso

			dataOut.writeLong(busCompElementFile.length());
			dataOut.flush();
			
			// creo uno stream per la spedizione del file
			
			BufferedInputStream prjFileIn = new BufferedInputStream(new FileInputStream(busCompElementFile),10 * BUFFER_SIZE);
	    	
	    	buf = new byte[BUFFER_SIZE];
			bytes_read = 0;
			while ((bytes_read = prjFileIn.read(buf)) != -1){
				dataOut.write(buf, 0, bytes_read);
			}
			dataOut.flush();
			prjFileIn.close();
		} catch (IOException e) {
			throw new PolitellaException(PolitellaException.NO_UPLOAD_TRANSFER,remoteHost);
		}
	
		return true;
	 }
	 

	/**
	 * Riceve la business component o la risorsa richiesta.
	 * 
	 * @return il riferimento la file associato a tale business component o risorsa
	 * @throws PolitellaException
	 */
    public File GetBusCompElement() throws PolitellaException{
    	
    	File prjFile = null;

    	try {
			dataOut.write(remotePath.getBytes());                // in una sola write, letta da una sola read
			dataOut.flush();

			long sizeFilePrj = dataIn.readLong();
        	if(sizeFilePrj == -1) throw new PolitellaException(PolitellaException.NO_DOWNLOAD_TRANSFER,remotePath);
        	
        	String fileName = (remotePath.substring(remotePath.lastIndexOf((System.getProperty("file.separator")).charAt(0))+1,remotePath.length()));

			prjFile = File.createTempFile(fileName, null);                 // creo un file temporaneo dove ricevere l'oggetto
			prjFile.deleteOnExit();

			byte[] buf = new byte[BUFFER_SIZE];
			BufferedOutputStream filePrjOut = new BufferedOutputStream(new FileOutputStream(prjFile),10 * BUFFER_SIZE);

			int bytes_read = 0;
			while (sizeFilePrj > 0) {
				bytes_read = dataIn.read(buf);
				if (bytes_read == -1) throw new EOFException();   // connessione chiusa prima della fine del file
				sizeFilePrj -= bytes_read;
				filePrjOut.write(buf, 0, bytes_read);
			}
			filePrjOut.close();
		}
		catch (IOException e) {
			throw new PolitellaException(PolitellaException.NO_DOWNLOAD_TRANSFER,remoteHost+"@"+remotePath);
		}
		return prjFile;
    	
	}
	
    /**
     * Restituisce le informazioni sul download attivo per la visualizzazione
     * nell'interfaccia utente.
     * 
     * @return informazioni sul download attivo
     */
	public Vector GetInfoConnection(){
		
		Vector tmp = new Vector();
    	tmp.addElement(remoteHost);
    	if (fileInfo.isEmpty() || fileInfo.firstElement() == null) tmp.addElement(new String("Not yet available")); // file name
    	else tmp.addElement((String)fileInfo.firstElement()); // file name

		return tmp;
	}
	
}
