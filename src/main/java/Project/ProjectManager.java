/*
 * Keeps three in-memory project catalogues and mirrors them to serialized files and per-project
 * folders under a base directory: shared and downloaded projects in Hashtables keyed by Long
 * project ID, and found-but-not-downloaded projects in a Vector. The constructor creates the
 * folder layout and calls loadDatabases, which deserializes each catalogue and, through
 * loadProjects, rebuilds the business model components of shared and downloaded projects from
 * their XML files via XMLProcessor. A found entry becomes a downloaded project in
 * AddPrjToDbPrjDown, and MovePrjDownToPrjShare promotes a downloaded project to shared; both
 * rewrite the project XML through SaveCurrPrj. Catalogue changes reach disk only when SaveDbPrj or
 * Exit runs, while file and folder deletions happen at once. The GetInfo and search methods
 * flatten projects into Vectors, turning stored type indices into text through prjTypeDescription.
 */
package Project;

import Utility.BusinessModelComponent;
import Utility.PolitellaException;
import Utility.ProjectType;
import Utility.XMLProcessor;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/** Descrizione della classe "ProjectManager":
 * 
 * 		Permette di creare un database di progetti
 * 		condivisi in rete (share), un database di progetti scaricati (down)
 * 		ed un database di progetti trovati ma non ancora scaricati (found).
 * 
 */

public final class ProjectManager
{
	// FILE E CARTELLE DEFAULT PER IL CORRETTO FUNZIONAMENTO DELL'AMBIENTE
	private String basePath = "database";
	/**
	 * Serialized catalogue files, each created directly inside basePath by SaveDbPrj and read back
	 * by loadDatabases; the share and down files hold a Hashtable, the found file a Vector.
	 */
	private String shareDbFileName = "prjshare.db";
	private String foundDbFileName = "prjfound.db";
	private String downDbFileName = "prjdown.db";

	// DATABASES
	private Hashtable shareDb = null;
	/**
	 * foundDb is an ordered Vector, not a map, because entries are matched on project ID plus peer
	 * location; nothing stops the same pair from being stored twice.
	 */
	private Vector foundDb = null;
	private Hashtable downDb = null;

	// NUMERO PROGETTI CONDIVISI
	private long numPrjShare = 0;

	// DESCRIZIONE ARRAY TIPI PROGETTO
	private String[][] prjTypeDescription = null;



	/**
	 * Costruttore
	 * 
	 * 		Inizializza il ProjectManager ed imposta il percorso per
	 * 		i file dei database.
	 */
	public ProjectManager(String pathName) throws PolitellaException {

		// Rows of this table are read at the stored type value plus one, so a project whose
		// commercial type is 2 is shown as prjTypeDescription[0][3]; row 2 also supplies the
		// folder names of business model components in the name-based layout.
		prjTypeDescription = ProjectType.prjTypeDescription;

		// IMPOSTO IL PERCORSO PER I FILE DEI DATABASES
		if (pathName != null)
			basePath = pathName;
		else
			basePath=System.getProperty("user.dir")
			.concat(System.getProperty("file.separator"))
			.concat(basePath);			

		// CREO LE CARTELLE NECESSARIE AL CORRETTO FUNZIONAMENTO
		File path = new File(basePath);
		// mkdir creates only the last path element, so the parent of a given pathName must already
		// exist; with a null pathName the base is the working directory followed by the default
		// folder name.
		if (!path.exists())
			path.mkdir();
		path = new File(basePath.concat(System.getProperty("file.separator"))
				.concat("prjShare"));
		// Creating prjDown and moving politella.dtd from the working directory into the base
		// folder both happen only when prjShare is missing, as on a fresh base folder; renameTo
		// signals failure only by returning false, and that result is ignored.
		if (!path.exists()) {
			path.mkdir();
			path = new File(basePath.concat(System.getProperty("file.separator"))
					.concat("prjDown"));
			path.mkdir();
			//FILE POLITELLA.DTD PER ESEGUIRE IL VALIDATING
			//DEL FILE DI PRJ_XML
			File domFileOrig = new File(System.getProperty("user.dir"), "politella.dtd");

			File domFileNew = new File(basePath, "politella.dtd");
			domFileOrig.renameTo(domFileNew);
		}

		// CARICO I DATABASES
		loadDatabases();

	}


	/**
	 * Metodo (Interno)
	 * 
	 * 		Carica tutti i progetti esistenti in uno specifico database,
	 * 		leggendo i file XML che descrivono i progetti e caricando
	 * 		i relativi componenti del business model.
	 */
	private void loadProjects(Hashtable prjDb, boolean isShare)
	throws PolitellaException {

		// The enumerated map is picked by isShare alone, reading shareDb or downDb directly, and
		// the cast inside the loop must match that choice.
		Enumeration prjList = null;
		if (isShare)
			prjList = shareDb.elements();
		else
			prjList = downDb.elements();

		while (prjList.hasMoreElements()) {

			File prjFile = null;
			Vector prjBusModComponents = null;

			// QUERY PER CARICARE I PROGETTI IN SHARE
			if (isShare) {
				ProjectShare curr = (ProjectShare) prjList.nextElement();
				// Each project's components are reset, then the component Vector goes to
				// XMLProcessor.LoadProject together with the project's own XML file from
				// GetProjectFile.
				curr.ResetProjectBusModelComponents();
				prjFile = curr.GetProjectFile();
				prjBusModComponents = curr.GetProjectBusModelComponents();
			}
			// QUERY PER CARICARE I PROGETTI DOWNLOADED
			else {
				ProjectDown curr = (ProjectDown) prjList.nextElement();
				curr.ResetProjectBusModelComponents();
				prjFile = curr.GetProjectFile();
				prjBusModComponents = curr.GetProjectBusModelComponents();
			}

			// LOAD PROJECT
			XMLProcessor.LoadProject(prjFile, prjBusModComponents);

		}

	}


	/**
	 * Metodo (Interno)
	 * 
	 * 		Carica in memoria i database esistenti, oppure se non esistono
	 * 		li crea in memoria.
	 */
	private void loadDatabases() throws PolitellaException {

		// CARICO IL DATABASE DEI PROGETTI CONDIVISI IN SHARE
		File dbPrjShareFile = new File(basePath, shareDbFileName);
		// Each catalogue is optional: a missing file gives an empty collection, and a file that
		// ends before any object is read raises EOFException, also treated as empty; other read or
		// class errors become PolitellaException code 8.
		ObjectInputStream in = null;
		if (dbPrjShareFile.exists()) {
			// EOFException must be caught ahead of IOException, its superclass, or the empty-file
			// case would be reported as error 8.
			try {
				in = new ObjectInputStream(
						new FileInputStream(dbPrjShareFile));
				shareDb = (Hashtable) in.readObject();
				// The shared-project counter restarts from the number of entries in the loaded
				// map.
				numPrjShare = shareDb.size();
				// loadProjects runs inside the try, so a failure while loading any shared
				// project's XML stops the method before downDb and foundDb are read.
				loadProjects(shareDb, true);
			} catch (EOFException e) {
				// FILE VUOTO: DATABASE VUOTO
				shareDb = new Hashtable();
			} catch (ClassNotFoundException e) {
				throw new PolitellaException(PolitellaException.NO_DB_LOAD, null);
			} catch (IOException e) {
				throw new PolitellaException(PolitellaException.NO_DB_LOAD, null);
			} finally {
				try {
					// in resta null se gia' l'intestazione dello stream manca (file vuoto)
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
			}
		} else {
			shareDb = new Hashtable();
		}


		// CARICO IL DATABASE DEI PROGETTI SCARICATI DALLA RETE DOWNLOADED
		File dbPrjDownFile = new File(basePath, downDbFileName);
		in = null;
		if (dbPrjDownFile.exists()) {
			try {
				in = new ObjectInputStream(
						new FileInputStream(dbPrjDownFile));
				// Downloaded projects get the same XML reload as shared ones but do not change
				// numPrjShare.
				downDb = (Hashtable) in.readObject();
				loadProjects(downDb, false);
			} catch (FileNotFoundException e) {
			} catch (EOFException e) {
				// FILE VUOTO: DATABASE VUOTO
				downDb = new Hashtable();
			} catch (ClassNotFoundException e) {
				throw new PolitellaException(PolitellaException.NO_DB_LOAD, null);
			} catch (IOException e) {
				throw new PolitellaException(PolitellaException.NO_DB_LOAD, null);
			} finally {
				try {
					// in resta null se gia' l'intestazione dello stream manca (file vuoto)
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
			}
		} else {
			downDb = new Hashtable();
		}


		// CARICO IL DATABASE DEI PROGETTI TROVATI FOUND
		File dbPrjFoundFile = new File(basePath, foundDbFileName);
		in = null;
		if (dbPrjFoundFile.exists()) {
			try {
				in = new ObjectInputStream(new FileInputStream(dbPrjFoundFile));
				// Found entries are only deserialized: they carry no XML file, so nothing further
				// is loaded for them.
				foundDb = (Vector) in.readObject();
			} catch (FileNotFoundException e) {
			} catch (EOFException e) {
				// FILE VUOTO: DATABASE VUOTO
				foundDb = new Vector();
			} catch (ClassNotFoundException e) {
				throw new PolitellaException(PolitellaException.NO_DB_LOAD, null);
			} catch (IOException e) {
				throw new PolitellaException(PolitellaException.NO_DB_LOAD, null);
			} finally {
				try {
					// in resta null se gia' l'intestazione dello stream manca (file vuoto)
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
			}
		} else {
			foundDb = new Vector();
		}

	}


	/**
	 * Metodo:
	 * 
	 * 		Serve per salvare un file XML relativo ad un progetto.
	 * 		Il progetto viene identificato attraverso il suo ProjectID.
	 * 		Se il progetto e' presente in share(isShare = true), viene prelevato
	 * 		da shareDb, altrimenti dal database downDb.
	 */
	public void SaveCurrPrj(Long prjID, boolean isShare)
	throws PolitellaException {

		// The prjID key must be a Long for the Hashtable lookup; each stored type index is turned
		// into its text through the plus-one column offset before XMLProcessor.SaveProject
		// receives description, type texts, file and components.
		if (isShare) {
			ProjectShare currPrj = (ProjectShare) shareDb.get(prjID);
			String[] prjType = new String[2];
			prjType[0] = new String(prjTypeDescription[0][currPrj
			                                              .GetProjectType()[0] + 1]);
			prjType[1] = new String(prjTypeDescription[1][currPrj
			                                              .GetProjectType()[1] + 1]);

			XMLProcessor.SaveProject(currPrj.GetProjectDescr(), prjType, currPrj
					.GetProjectFile(), currPrj.GetProjectBusModelComponents());

		} else {
			// Downloaded projects are written the same way, looked up in downDb instead of
			// shareDb.
			ProjectDown currPrj = (ProjectDown) downDb.get(prjID);
			String[] prjType = new String[2];
			prjType[0] = new String(prjTypeDescription[0][currPrj
			                                              .GetProjectType()[0] + 1]);
			prjType[1] = new String(prjTypeDescription[1][currPrj
			                                              .GetProjectType()[1] + 1]);

			XMLProcessor.SaveProject(currPrj.GetProjectDescr(), prjType, currPrj
					.GetProjectFile(), currPrj.GetProjectBusModelComponents());
		}

	}


	/**
	 * Metodo:
	 * 
	 * 		Serve per salvare logicamente i database rappresentati in memoria
	 * 		nei relativi files.
	 */
	public void SaveDbPrj() throws PolitellaException {

		// The three files are written in a fixed order, share, down, found, each through a new
		// ObjectOutputStream that replaces the file's previous contents; an IOException while
		// opening, writing or flushing any of them ends the method with PolitellaException code 9
		// and leaves the later files as they were.
		try {

			ObjectOutputStream out = null;

			// SALVO NEL FILE DATABASE DEI PROGETTI CONDIVISI IN SHARE
			File dbPrjShareFile = new File(basePath, shareDbFileName);
			out = new ObjectOutputStream(new FileOutputStream(dbPrjShareFile));
			out.writeObject(shareDb);
			// A flush or close failure also means the catalogue was not saved.
			try {out.flush(); out.close();} catch (IOException e) {throw new PolitellaException(PolitellaException.NO_DB_SAVE, null);}
			out = null;

			// SALVO NEL FILE DATABASE DEI PROGETTI SCARICATI DOWNLOADED
			File dbPrjDownFile = new File(basePath, downDbFileName);
			out = new ObjectOutputStream(new FileOutputStream(dbPrjDownFile));
			out.writeObject(downDb);
			try {out.flush(); out.close();} catch (IOException e) {throw new PolitellaException(PolitellaException.NO_DB_SAVE, null);}
			out = null;

			// SALVO NEL FILE DATABASE DEI PROGETTI TROVATI FOUND
			File dbPrjFoundFile = new File(basePath, foundDbFileName);
			out = new ObjectOutputStream(new FileOutputStream(dbPrjFoundFile));
			out.writeObject(foundDb);
			try {out.flush(); out.close();} catch (IOException e) {throw new PolitellaException(PolitellaException.NO_DB_SAVE, null);}

		}
		catch (IOException e) {
			throw new PolitellaException(PolitellaException.NO_DB_SAVE, null);
		}

	}


	/**
	 * Metodo:
	 * 
	 * 		Utilizzato per uscire dalla piattaforma Politella. 
	 *      Salva nei relativi file i database di progetti
	 *      salvati su memoria.
	 */
	public void Exit() throws PolitellaException {

		// Exit only persists the three catalogues; project XML files are written separately
		// through SaveCurrPrj.
		SaveDbPrj();

	}


	/**
	 * Metodo Pubblico:
	 * 
	 * 		(Se prjID = 0)
	 * 			Restituisce il path (file) della cartella che contiene tutti i
	 * 			progetti condivisi (isShare=true) o tutti i progetti scaricati
	 * 			(isDown=true): database//prjShare   database//prjDown
	 * 			Altrimenti restituisce il path (file) della cartella database,
	 * 			contenente i file DB e le cartelle di tutti i progetti.
	 * 
	 * 		Se il progetto richiesto e' share (isShare=true) o down (isDown=true),
	 * 		individua il path (file) del progetto e lo restituisce.
	 */
	public File GetProjectFile(long prjID, boolean isShare, boolean isDown) {

		// ID 0 selects a folder rather than a project: prjShare when isShare, else prjDown when
		// isDown, else the base folder itself; isShare wins if both flags are set.
		if (prjID == 0) {
			if (isShare)
				return (new File(basePath
						.concat(System.getProperty("file.separator"))
						.concat("prjShare")));
			else {
				if (isDown) 
					return (new File(basePath
							.concat(System.getProperty("file.separator"))
							.concat("prjDown")));
				else
					return (new File(basePath));
			}
		}

		else {

			if (isShare) {

				// For a nonzero ID, a project absent from the chosen map, or a call with both
				// flags false, gives null.
				ProjectShare prj = (ProjectShare) shareDb.get(new Long(prjID));
				if (prj != null)
					return (prj.GetProjectFile());
				else
					return null;

			}
			else if (isDown) {

				ProjectDown prj = (ProjectDown) downDb.get(new Long(prjID));
				if (prj != null)
					return (prj.GetProjectFile());
				else
					return null;

			}
			else
				return null;

		}

	}


	/**
	 * Metodo:
	 * 
	 * 		Serve per memorizzare un progetto "found" ovvero un
	 * 		progetto cercato ma non ancora scaricato sul proprio disco locale.
	 */
	public synchronized void AddPrjToDbPrjFound(short[] prjType, String prjDescr,
			long prjID, String prjPeerLocation) {

		// Appending never checks for an existing entry with the same ID and peer, so a repeated
		// discovery adds a second record; the lookup and delete methods act on the first match
		// only.
		foundDb.addElement(new ProjectFound(prjID, prjType, 
				prjDescr, prjPeerLocation));

	}


	/**
	 * Metodo Privato:
	 * 
	 * 		Permette di aggiungere un nuovo progetto scaricato (down)
	 * 		al database downDb.
	 */
	private synchronized void addPrjDown(ProjectDown newPrjDown) {

		// Keyed by the project's own ID, so putting a second project with the same ID replaces the
		// first.
		downDb.put(new Long(newPrjDown.GetProjectID()), newPrjDown);

	}


	/**
	 * Metodo:
	 * 
	 * 		Permette di aggiungere un oggetto ProjectDown associato al file 
	 * 		"prjFileTmp" nel database prjDown (dei tipi scaricati dalla rete).
	 * 		Quest'ultimo viene associato ad un nuovo direttorio del database
	 * 		(nella cartella locale alla propria macchina).
	 * 		Il file prjFoundID, intero, viene utilizzato per individuare il tipo
	 * 		nel database dei gia' trovati foundDb, che deve essere cancellato.
	 */
	public void AddPrjToDbPrjDown(File prjFileTmp,long prjFoundID, 
			String prjFoundPeerLocation) throws PolitellaException {

		// LEGGO I DATI DEL NUOVO PROGETTO SCARICATO DAL DIRETTORIO
		// TEMPORANEO E CONTESTUALMENTE LO CANCELLO DAL DB FOUND
		ProjectFound prj = GetInfoOnePrjFound(prjFoundID, prjFoundPeerLocation);

		// Il progetto scaricato potrebbe essere stato gia' cancellato dal database
		// prjFound dall'applicativo Politella, quindi nessun problema se prj = null.
		if (prj != null) {

			// RINOMINO IL FILE DEL PROGETTO - DA XXX.xml --> Y.xml
			// DOVE Y E' IL NUMERO SCELTO DINAMICAMENTE DEL NUOVO PROGETTO
			File pathBase = GetProjectFile(0,false,true);
			File prjFilePath = null;
			// The target folder is first named after the found ID; while a folder of that name
			// exists under prjDown, a new Random long is tried instead, which may be negative.
			// Example: found ID 17 with prjDown/17 already present gives a random name N, and the
			// XML ends up at prjDown/N/N.xml.
			String fileName = new Long(prjFoundID).toString();
			// FINCHE' ESISTE GIA' UNA CARTELLA CON QUESTO NOME 
			while ((prjFilePath = new File(pathBase,fileName)).exists()){
				prjFilePath = null;
				fileName = null;
				// SCELGO UN NUOVO NOME (NUMERO CASUALE)
				fileName = new Long(new Random().nextLong()).toString();
			}
			// mkdir runs only after the loop has found a name with no existing folder under
			// prjDown.
			prjFilePath.mkdir();

			File prjFile = new File(prjFilePath, fileName.concat(".xml"));
			// The downloaded XML is moved, not copied; its new path becomes the ProjectDown's file
			// while the project keeps the found entry's ID, which can differ from the folder name.
			prjFileTmp.renameTo(prjFile); 	// SPOSTO IL FILE "XXX.XML" --> "Y.xml"

			// CREO IL PROGETTO AGGIUNGENDOLO AL DATABASE DEI PROGETTI GIA' SCARICATI
			ProjectDown newPrj = new ProjectDown(prj.GetProjectType(),
					prj.GetProjectDescr(), prjFoundPeerLocation, prjFile, prj.GetProjectID());

			// CARICO LE STRUTTURE DATI DEL NUOVO PROGETTO ESTRAENDO LE INFORMAZIONI DAL FILE
			newPrj.ResetProjectBusModelComponents();
			// Components are loaded from the moved file and their locations reset before
			// addPrjDown runs, so downDb receives the project only once its components are built.
			XMLProcessor.LoadProject(prjFile, newPrj.GetProjectBusModelComponents());
			newPrj.ResetPrjBusModCompElementsLocation();
			addPrjDown(newPrj);

			//SALVO IL PROGETTO NEL SUO FILE 
			SaveCurrPrj(new Long(newPrj.GetProjectID()), false);
		}

	}


	/**
	 * Metodo Privato:
	 * 
	 * 		Permette di aggiungere un nuovo progetto condiviso (share)
	 * 		al database shareDb, aggiornando il numero di progetti condivisi.
	 */
	private synchronized void addPrjShare(ProjectShare newPrjShare) {

		// The counter follows additions made here; DelPrjShare lowers it and EmptyDbPrjShare sets
		// it to zero.
		shareDb.put(new Long(newPrjShare.GetProjectID()), newPrjShare);
		numPrjShare++;

	}


	/**
	 * Metodo Pubblico:
	 * 
	 * 		Permette di aggiungere un nuovo progetto condiviso (share)
	 * 		correttamente dopo la sua memorizzazione su disco locale
	 * 		nel file "prjFile".
	 */
	public void AddPrjToDbPrjShare(short[] prjType,String prjDescr,File prjFile) {

		// No ID is passed in, so the ProjectShare constructor determines it; the components are
		// reset before the project enters shareDb.
		ProjectShare newPrj = new ProjectShare(prjType, prjDescr, prjFile);
		newPrj.ResetProjectBusModelComponents(); 
		addPrjShare(newPrj);

	}


	/**
	 * Metodo (Interno)
	 * 
	 * 		Ritorna l'oggetto ProjectFound descrivente il progetto (found)
	 * 		con ID prjID e localizzato presso la macchina avente Peer di 
	 * 		ID prjPeerLocation, cancellando quello specifico dal db foundDb.
	 * 		Il metodo serve per ripescare i dati relativi ad un progetto scaricato,
	 * 		per caricarlo nello specifico db di progetti gia' down (downDb).
	 */
	ProjectFound GetInfoOnePrjFound(long prjID, String prjPeerLocation) {

		Enumeration list = foundDb.elements();
		ProjectFound prjFound = null;

		// The loop stops at the first entry whose ID and peer location both match; compareTo
		// requires prjPeerLocation to be non-null.
		while (list.hasMoreElements()) {
			prjFound = (ProjectFound) list.nextElement();
			if (prjFound.GetProjectID() == prjID && 
					prjFound.GetProjectPeerLocation().compareTo(prjPeerLocation) == 0) {
				// Breaking right after the removal keeps the enumeration from continuing over the
				// shortened Vector.
				foundDb.removeElement(prjFound); 
				break;
			} else 
				prjFound = null;
		}

		// The else branch clears prjFound on each miss, so with no match this returns null rather
		// than the last entry examined.
		return (prjFound);

	}


	/**
	 * Metodo pubblico
	 * Dice se il file "location" e' elencato da un componente di un
	 * progetto condiviso (share), cioe' se puo' essere spedito ad altri peer
	 */
	public boolean IsPrjShareLocation(String location) {

		Enumeration list = shareDb.elements();
		while (list.hasMoreElements()) {
			Enumeration busModComponents = ((ProjectShare) list.nextElement())
			.GetProjectBusModelComponents().elements();
			while (busModComponents.hasMoreElements())
				if (((BusinessModelComponent) busModComponents.nextElement()).HasLocation(location))
					return true;
		}
		return false;

	}


	/**
	 * Metodo pubblico
	 * Ritorna il numero dei progetti condivisi (share)
	 * presenti in database shareDb
	 */
	public long GetNumPrjShare() {

		return (numPrjShare);

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Permette di rimuovere un progetto condiviso (share) con ProjectID "prjID"
	 * 		dal database shareDb e cancella il file e la cartella del progetto
	 * 		presso il disco locale.
	 * 		La rimozione provoca l'aggiornamento del numero di progetti condivisi.
	 * 		Il progetto rimosso non sara' piu' visibile ad altri peer in rete.
	 */
	public void DelPrjShare(long prjID) {

		// Cancello il File XML
		ProjectShare tmp = (ProjectShare) shareDb.get(new Long(prjID));
		// The XML file is deleted first, then the folder named by the decimal ID under prjShare is
		// emptied and removed; an ID not in shareDb leaves tmp null and the call throws before
		// anything changes.
		File prjFile_Dir = tmp.GetProjectFile();
		prjFile_Dir.delete();  //CANCELLO IL FILE DESCRIVENTE IL PROGETTO

		// Cancello la Dir del Progetto 
		prjFile_Dir = new File(GetProjectFile(0,true,false),
				String.valueOf(prjID));
		// Contents must go first because File.delete removes only empty folders.
		deleteContents(prjFile_Dir);
		prjFile_Dir.delete();

		// Map removal and the counter update follow the disk work; the share catalogue file keeps
		// the old entry until SaveDbPrj runs.
		shareDb.remove(new Long(prjID));
		numPrjShare--;

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Permette di rimuovere un progetto gia' scaricato dalla rete (down)
	 * 		con ProjectID "prjID" dal database downDb e cancella il file e
	 * 		la cartella di progetto presso il disco locale.
	 */
	public void DelPrjDown(long prjID) {

		// Same steps as DelPrjShare, under prjDown, with no counter to adjust.
		ProjectDown tmp = (ProjectDown) downDb.get(new Long(prjID));
		File prjFile_Dir = tmp.GetProjectFile();
		prjFile_Dir.delete();  //CANCELLO IL FILE DESCRIVENTE IL PROGETTO

		// Cancello la Dir del Progetto
		prjFile_Dir = new File(GetProjectFile(0,false,true),
				String.valueOf(prjID));
		deleteContents(prjFile_Dir);
		prjFile_Dir.delete();

		downDb.remove(new Long(prjID)); 

	}


	/**
	 * Metodo:
	 * 
	 * 		Cancella tutti i contenuti di una directory, con
	 * 		o senza sotto-directory presenti.
	 */
	private void deleteContents(File curr) {

		// Works depth-first: each subfolder is emptied by recursion before its own delete, since
		// File.delete fails on a non-empty folder; the folder passed in is left for the caller to
		// delete.
		File[] list = curr.listFiles();
		for(int i = 0; i < list.length; i++) {
			if(list[i].isDirectory())
				deleteContents(list[i]);
			list[i].delete();
		}

	}
	
	
	/**
	 * Metodo:
	 * 
	 * 		Sposta tutti i contenuti di una directory currFile
	 * 		in un'altra directory newFile.
	 * 		La directory currFile viene cancellata, in quanto vuota
	 * 		dopo il metodo.
	 */
	private void moveContents(File currFile, File newFile) {

		// Each entry keeps its name under newFile; the final delete of currFile succeeds only if
		// every rename left it empty.
		File[] list = currFile.listFiles();
		for(int i = 0; i < list.length; i++)
			list[i].renameTo(new File(newFile,list[i].getName()));
		currFile.delete();

	}


	/**
	 * Metodo:
	 * 
	 *      Cancella un progetto trovato (found) con ProjectID "prjID"
	 *      proveniente dalla locazione "prjPeerLocation".
	 */
	public void DelPrjFound(long prjID, String prjPeerLocation) {

		// Same matching rule as GetInfoOnePrjFound, first entry with equal ID and peer, but
		// nothing is returned and no match leaves foundDb unchanged.
		Enumeration list = foundDb.elements();
		ProjectFound prjFound = null;

		while (list.hasMoreElements()) {
			prjFound = (ProjectFound) list.nextElement();
			if (prjFound.GetProjectID() == prjID && 
					prjFound.GetProjectPeerLocation().compareTo(prjPeerLocation) == 0) {
				foundDb.removeElement(prjFound); 
				break;
			} 
		}

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Cancella tutti i progetti condivisi (share).
	 * 		Ora vi sono 0 progetti.
	 */
	public void EmptyDbPrjShare() {

		// Only the contents of the prjShare folder are removed; the folder itself stays, and the
		// catalogue file changes only on the next SaveDbPrj.
		shareDb.clear(); 
		numPrjShare = 0;
		deleteContents(GetProjectFile(0,true,false));

	}

	
	/**
	 * Metodo Pubblico
	 * 
	 * 		Cancella tutti i progetti scaricati (down).
	 */
	public void EmptyDbPrjDown() {

		// As with EmptyDbPrjShare, the prjDown folder stays and the catalogue file keeps its old
		// content until SaveDbPrj runs.
		downDb.clear();
		deleteContents(GetProjectFile(0,false,true));		

	}

	
	/**
	 * Metodo Pubblico
	 * 
	 * 		Cancella tutti i progetti "trovati" (found).
	 */
	public void EmptyDbPrjFound() {

		// Found entries have no files on disk, so clearing the Vector is all that is needed.
		foundDb.removeAllElements(); 

	}

	
	/**
	 * Metodo:
	 *      Ritorna un presentation_vector contenente i tipi e le informazioni
	 *      dei progetti "condivisi" (type e description) in share.
	 */
	public Vector GetInfoAllPrjShare() {

		// Each shared project becomes one Vector of six elements: commercial type text,
		// architectural type text, description, XML file name, Long ID and the component Vector;
		// the order is whatever Hashtable enumeration gives, not insertion order.
		Vector allPrjInfo = new Vector();
		ProjectShare tmp = null;

		Enumeration list = shareDb.elements();
		while (list.hasMoreElements()) {
			Vector onePrjInfo = new Vector();
			tmp = (ProjectShare) list.nextElement();

			// INSERISCO IL TIPO PRJ DOPO LA CONVERSIONE INT -> STRING  
			short[] indexTypes = tmp.GetProjectType();
			onePrjInfo.addElement(
					new String(prjTypeDescription[0][indexTypes[0] + 1]));  
			onePrjInfo.addElement(
					new String(prjTypeDescription[1][indexTypes[1] + 1]));  

			// INSERISCO LA DESCRIZIONE DEL PROGETTO CONDIVISO
			onePrjInfo.addElement(tmp.GetProjectDescr());

			// INSERISCO IL NOME DEL FILE DEL PROGETTO
			onePrjInfo.addElement((tmp.GetProjectFile()).getName());

			// INSERISCO IL PROJECT ID
			onePrjInfo.addElement(new Long(tmp.GetProjectID()));

			// PER OGNI PROGETTO DOBBIAMO AGGIUNGERE I COMPONENTI DEL BUSINESS MODEL
			onePrjInfo.addElement(tmp.GetProjectBusModelComponents());

			// INSERISCO IL PRESENTATION_VECTOR
			allPrjInfo.addElement(onePrjInfo); 

		}

		return (allPrjInfo);

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Ritorna un presentation_vector contenente i tipi e le informazioni
	 * 		di un progetto condiviso (share) con ProjectID = prjID.
	 */
	public Vector GetInfoOnePrjShare(Long prjID) {

		// Returns null when the ID is absent, otherwise the same six-element layout as
		// GetInfoAllPrjShare.
		ProjectShare tmp = (ProjectShare) shareDb.get(prjID);
		Vector onePrjInfo = null;

		if (tmp != null) { 
			onePrjInfo = new Vector();
			// INSERISCO IL TIPO PRJ DOPO LA CONVERSIONE INT -> STRING  
			short[] indexTypes = tmp.GetProjectType();
			onePrjInfo.addElement(
					new String(prjTypeDescription[0][indexTypes[0] + 1]));  
			onePrjInfo.addElement(
					new String(prjTypeDescription[1][indexTypes[1] + 1]));  

			// INSERISCO LA DESCRIZIONE DEL PROGETTO CONDIVISO
			onePrjInfo.addElement(tmp.GetProjectDescr());

			// INSERISCO IL NOME DEL FILE DEL PROGETTO
			onePrjInfo.addElement((tmp.GetProjectFile()).getName());

			// INSERISCO IL PROJECT ID
			onePrjInfo.addElement(new Long(tmp.GetProjectID()));

			// PER OGNI PROGETTO DOBBIAMO AGGIUNGERE I COMPONENTI DEL BUSINESS MODEL
			onePrjInfo.addElement(tmp.GetProjectBusModelComponents());

		}

		return (onePrjInfo);

	}


	/**
	 * Metodo Publico
	 * 
	 * 		Ritorna un presentation_vector contenente i tipi e le informazioni
	 * 		di un progetto scaricato (down) con ProjectID = prjID.
	 */
	public Vector GetInfoOnePrjDown(Long prjID) {

		// Downloaded projects get a seventh element, the peer location, after the six used for
		// shared ones; null when the ID is absent.
		ProjectDown tmp = (ProjectDown) downDb.get(prjID);
		Vector onePrjInfo = null;

		if (tmp != null) { 
			onePrjInfo = new Vector();
			// INSERISCO IL TIPO PRJ DOPO LA CONVERSIONE INT -> STRING  
			short[] indexTypes = tmp.GetProjectType();
			onePrjInfo.addElement(
					new String(prjTypeDescription[0][indexTypes[0] + 1]));  
			onePrjInfo.addElement(
					new String(prjTypeDescription[1][indexTypes[1] + 1]));  

			// INSERISCO LA DESCRIZIONE DEL PROGETTO SCARICATO
			onePrjInfo.addElement(tmp.GetProjectDescr());

			// INSERISCO IL NOME DEL FILE DEL PROGETTO
			onePrjInfo.addElement((tmp.GetProjectFile()).getName());

			// INSERISCO IL PROJECT ID
			onePrjInfo.addElement(new Long(tmp.GetProjectID()));

			// PER OGNI PROGETTO DOBBIAMO AGGIUNGERE I COMPONENTI DEL BUSINESS MODEL
			onePrjInfo.addElement(tmp.GetProjectBusModelComponents());

			// INSERISCO IL PEER LOCATION
			onePrjInfo.addElement(tmp.GetProjectPeerLocation());

		}

		return (onePrjInfo);

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Ritorna un presentation_vector contenente i tipi e le informazioni
	 * 		di tutti progetti scaricati (down).
	 */
	public Vector GetInfoAllPrjDown() {

		// Same seven-element layout as GetInfoOnePrjDown, for every project in downDb.
		Vector allPrjInfo = new Vector();
		ProjectDown tmp = null;

		Enumeration list = downDb.elements();
		while (list.hasMoreElements()) {
			Vector onePrjInfo = new Vector();
			tmp = (ProjectDown) list.nextElement();
			// INSERISCO IL TIPO PROGETTO DOPO LA CONVERSIONE INT -> STRING  
			short[] indexTypes = tmp.GetProjectType();
			onePrjInfo.addElement(
					new String(prjTypeDescription[0][indexTypes[0] + 1]));  
			onePrjInfo.addElement(
					new String(prjTypeDescription[1][indexTypes[1] + 1]));  

			// INSERISCO LA DESCRIZIONE DEL PROGETTO SCARICATO
			onePrjInfo.addElement(tmp.GetProjectDescr());

			// INSERISCO IL NOME DEL FILE DEL PROGETTO
			onePrjInfo.addElement((tmp.GetProjectFile()).getName());

			// INSERISCO IL PROJECT ID
			onePrjInfo.addElement(new Long(tmp.GetProjectID()));

			// PER OGNI PROGETTO DOBBIAMO AGGIUNGERE I COMPONENTI DEL BUSINESS MODEL
			onePrjInfo.addElement(tmp.GetProjectBusModelComponents());

			// INSERISCO IL PEER LOCATION
			onePrjInfo.addElement(tmp.GetProjectPeerLocation());

			allPrjInfo.addElement(onePrjInfo); // AGGIUNGO UN PRESENTATION_VECTOR CON
			// TUTTE LE INFORMAZIONI SU UN PROGETTO

		}

		return (allPrjInfo);

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Ritorna un presentation_vector contenente i tipi e le informazioni
	 * 		di tutti progetti trovati (found).
	 */
	public Vector GetInfoAllPrjFound() {

		// Found entries use a five-element layout in a different order: two type texts,
		// description, peer location, then Long ID, with no file name or component Vector.
		Vector allPrjInfo = new Vector();
		ProjectFound tmp = null;

		Enumeration list = foundDb.elements();
		while (list.hasMoreElements()) {
			Vector onePrjInfo = new Vector();
			tmp = (ProjectFound) list.nextElement();
			// INSERISCO IL TIPO PROGETTO DOPO LA CONVERSIONE INT -> STRING  
			short[] indexTypes = tmp.GetProjectType();
			onePrjInfo.addElement(
					new String(prjTypeDescription[0][indexTypes[0] + 1]));  
			onePrjInfo.addElement(
					new String(prjTypeDescription[1][indexTypes[1] + 1]));  

			// INSERISCO LA DESCRIZIONE DEL PROGETTO TROVATO
			onePrjInfo.addElement(tmp.GetProjectDescr());

			// INSERISCO IL PEER LOCATION
			onePrjInfo.addElement(tmp.GetProjectPeerLocation());

			// INSERISCO IL PROJECT ID
			onePrjInfo.addElement(new Long(tmp.GetProjectID()));

			allPrjInfo.addElement(onePrjInfo); // AGGIUNGO UN PRESENTATION_VECTOR CON
			// TUTTE LE INFORMAZIONI SU UN PROGETTO

		}

		return (allPrjInfo);

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Effetua una ricerca nel database del local share "shareDb"
	 * 		Parametri di ricerca:
	 * 		 - short searchType[] con i tipi dei progetti da cercare:
	 * 			- indice 0 ==> Commercial Model
	 * 			- indice 1 ==> Architectural Model
	 * 			- indice 2 ==> componente del Business Model che deve essere attiva
	 * 			- -1 per specificare "any"
	 * 		 - String searchKey corrispondente alla descrizione che contiene la chiave inserita
	 * 		   (null per "any")
	 * 		Il risultato di ritorno e' un vettore di voci, ciascuno di tipo Vector, cosi' composto:
	 * 		 - indice = 0 ==> Short[] indexTypes (Array di interi)
	 * 		 - indice = 1 ==> String prjDescription (Descrizione del progetto Share)
	 * 		 - indice = 2 ==> Boolean wasDown (se originariamente era un progetto scaricato)
	 * 		 - indice = 3 ==> prjORIG_ID
	 * 		(se wasDown=false, prjORIG_ID rappresenta il prjID)
	 * 		(se wasDown=true,  prjORIG_ID rappresenta il prjORIG_ID)
	 * 		 - indice = 4 ==> prjOrigPeerLocation (se wasDown = true)
	 */
	public Vector SearchProjectInLocal(short[] searchType, String searchKey) {

		// All four checks must pass; -1 in a searchType slot or a null searchKey turns that check
		// off, and searchType needs at least three elements. Example: searchType {-1, 2, -1} with
		// key "web" keeps projects whose architectural index is 2 and whose description contains
		// "web", matched case-sensitively by indexOf.
		Vector result = new Vector();
		ProjectShare tmp = null;

		// COMINCIO LA RICERCA NEL DB DEI PROGETTI SHARE (TUTTI I PROGETTI DI QUESTO PEER)
		Enumeration list = shareDb.elements();
		while (list.hasMoreElements()) {

			tmp = (ProjectShare) list.nextElement();

			// PER OGNI PROGETTO VEDO SE SODDISFA I CRITERI DI RICERCA
			short[] indexTypesTmp = tmp.GetProjectType();

			// O1 - Controllo il tipo del progetto Commercial Model
			boolean commercialModelOK = false;
			// Type slots compare the raw stored index, not the plus-one table column used for
			// display.
			switch (searchType[0]) {
			case ProjectType.COMMERCIAL_MODEL_ANY: {  
				// ANY
				commercialModelOK = true; break;
			}	
			default: {  
				// IL TIPO PRJ DEVE COINCIDERE CON QUELLO CERCATO
				if (indexTypesTmp[0] == searchType[0])
					commercialModelOK = true;
				else
					commercialModelOK = false;
			}
			}

			// O2 - Controllo il tipo del progetto Architectural Model
			boolean architecturalModelOK = false;
			switch (searchType[1]) {
			case ProjectType.ARCHITECTURAL_MODEL_ANY: {  
				// ANY
				architecturalModelOK = true; break;
			}	
			default: {
				// IL TIPO PRJ DEVE COINCIDERE CON QUELLO CERCATO
				if (indexTypesTmp[1] == searchType[1])
					architecturalModelOK = true;
				else
					architecturalModelOK = false;
			}
			}

			// O3 - Controllo il tipo del progetto Business Model
			boolean businessModelOK = false;
			// Here the value is a position in the project's component Vector, and the check reads
			// IsActive on that component; a position past the Vector's end throws
			// ArrayIndexOutOfBoundsException.
			switch (searchType[2]) {
			case ProjectType.BUSINESS_MODEL_COMPONENT_ANY: {  
				// ANY
				businessModelOK = true; break;
			}	
			default: {
				// VEDO SE LA COMPONENTE CERCATA E' ATTIVA
				if ((((BusinessModelComponent) tmp.GetProjectBusModelComponents()
						.get(searchType[2])).IsActive())) 
					businessModelOK = true;
				else
					businessModelOK = false;		
			}
			}			

			// O4 - Controllo se nella descrizione del progetto e' presente la chiave di ricerca
			boolean descriptionOK = false;
			if (searchKey == null)   
				// DESCRIZIONE ANY
				descriptionOK = true;
			else 
				// CONTROLLO SE LA CHIAVE E' CONTENUTA NELLA DESCRIZIONE
				if (tmp.GetProjectDescr().indexOf(searchKey) != -1)
					descriptionOK = true;
				else
					descriptionOK = false;

			// CONTROLLO SOD. TOTALE
			if (commercialModelOK && architecturalModelOK && businessModelOK &&
					descriptionOK) { 

				Vector item = new Vector();

				// Types are boxed into a new Short[] so each result item holds objects rather than
				// the project's own short array.
				Short[] indexTypes = new Short[indexTypesTmp.length];
				for(int i = 0; i < indexTypesTmp.length; i++)
					indexTypes[i] = new Short(indexTypesTmp[i]); 

				item.addElement(indexTypes);
				item.addElement(tmp.GetProjectDescr()); // DESCRIZIONE PROGETTO
				// Items have five elements when the shared project came from a download, carrying
				// the original ID and peer, and four otherwise, carrying the project's own ID.
				item.addElement(new Boolean(tmp.WasDown()));
				if (tmp.WasDown()) {
					item.addElement(new Long(tmp.GetPrjOrigID()));
					item.addElement(tmp.GetPrjOrigPeerLocation());
				}
				else {
					item.addElement(new Long(tmp.GetProjectID()));
				}
				result.addElement(item);

			}

		}

		return (result);

	}


	/**
	 * Metodo Synchronized Pubblico
	 * 
	 * 		Aggiorna le locazioni dei files relativi agli elementi 
	 * 		di un certo Bus. Component di un progetto condiviso in share,
	 * 		in base alla struttura di directory rispettata.
	 * 
	 * 		Nel caso di progetti scaricati, sposta prima i files dalla cartella
	 * 		temporanea alla cartella del progetto e controlla poi se tutte
	 * 		le risorse collegate sono locali.
	 * 		
	 * 		isDown: se il file e' scaricato o non.
	 */
	public synchronized void UpdateOneBusModCompElementLocation(File[] busModCompElementFilesList, 
			boolean isDown) {

		//GENERALE
		String[] arrayOfInfo = new String[busModCompElementFilesList.length];
		// Element type, link ID and component are kept across iterations, and after the loop they
		// hold the values left by the last non-null files, so every file in one call is expected
		// to belong to the same component, link and element type.
		String busModCompElemType = null;
		/* Struttura delle directory dei files:
		 * DOWN:  prjDown//numRandom//prjID//BMxx//RESOURCES//BMxx//TIPO//file
		 * SHARE: prjShare//prjID//["Tipo BMC"]//RESOURCES//["Tipo BMC"]//TIPO//file
		 * (senza RESOURCES se il file non e' una risorsa collegata)
		 */
		short busModCompIDLink = -1; 
		short busModCompID = -1; 

		BusinessModelComponent currBusModComp = null;
		Vector busModComponents = null;	 

		// Null slots stay null in arrayOfInfo, so each stored path keeps the index of its input
		// file.
		for (int y=0; y<busModCompElementFilesList.length; y++){

			if (busModCompElementFilesList[y]==null) 
				arrayOfInfo[y]=null;
			else { 

				// INFORMAZIONI RELATIVE AL FILES RESOURCE
				File busModCompElementFile = busModCompElementFilesList[y];			
				// The element type is the immediate parent folder name, which the update after the
				// loop compares with SOURCE, BINARY and DOCUMENTATION.
				busModCompElemType = (busModCompElementFile.getParentFile()).getName();

				busModCompID = -1; 
				Long prjID = null;
				int numRandom=0;

				// VERIFICA SUB-DIR DI RISORSE
				if ((busModCompElementFile.getAbsolutePath()).indexOf("RESOURCES") != -1) {  
					if (isDown) {
						// TROVO L'ID DEL COMPONENTE COLLEGATO
						String aux = (busModCompElementFile
								.getParentFile().getParentFile().getName()).substring(2); 
						// Downloaded paths use folder names such as BM03: substring(2) drops the
						// first two characters and the rest is parsed, giving link ID 3; a
						// non-numeric remainder throws NumberFormatException.
						busModCompIDLink = new Short(aux).shortValue();

						// TROVO L'ID DEL COMPONENTE PADRE
						aux = (busModCompElementFile.getParentFile()
								.getParentFile().getParentFile().getParentFile()).getName();
						// Counting parents from the file: 1 element type, 2 linked component, 3
						// RESOURCES, 4 parent component, 5 project ID, 6 temporary number.
						busModCompID = new Short(aux.substring(2)).shortValue();

						// TROVO IL NUMERO DELLA CARTELLA TEMPORANEA
						String newAux = (busModCompElementFile
								.getParentFile().getParentFile().getParentFile()
								.getParentFile().getParentFile().getParentFile()).getName();
						// numRandom names the temporary download folder directly under prjDown,
						// which is deleted once the file has been moved.
						numRandom = new Integer(newAux).intValue();
					}
					// TROVO L'ID DEL COMPONENTE COLLEGATO (Tipo Bus.Model.Comp.)
					else {
						String aux = (busModCompElementFile
								.getParentFile().getParentFile().getName());
						// Shared paths use description names, so the ID is found by position in
						// row 2: columns up to 4 map to column minus one, later ones to column
						// minus two, e.g. column 3 gives ID 2 and column 6 gives ID 4; with no
						// matching name the ID keeps its previous value.
						for (int i=0; i<ProjectType.prjTypeDescription[2].length; i++){
							if (ProjectType.prjTypeDescription[2][i].compareTo(aux)==0) {
								if (i<=4){
									busModCompIDLink = (short)(i-1); break;
								}
								else {
									busModCompIDLink = (short)(i-2); break;
								}
							}
						} 

						// TROVO L'ID DEL COMPONENTE PADRE
						aux = (busModCompElementFile
								.getParentFile().getParentFile().getParentFile()
								.getParentFile()).getName();
						for (int i=0; i<ProjectType.prjTypeDescription[2].length; i++){
							if (ProjectType.prjTypeDescription[2][i].compareTo(aux)==0) {
								if (i<=4){
									busModCompID = (short)(i-1); 
									break;
								}
								else {
									busModCompID = (short)(i-2); 
									break;
								}
							}
						} 
					}
					// TROVO L'ID DEL PROGETTO
					String aux1 = (busModCompElementFile.getParentFile()
							.getParentFile().getParentFile().getParentFile()
							.getParentFile()).getName();
					// In both layouts the project ID folder sits five levels above a resource
					// file.
					prjID = new Long(aux1);

				}
				else {
					// Without RESOURCES the download layout is numRandom/prjID/BMxx/type/file, so
					// the component is two levels up and the temporary number four.
					if (isDown) {
						// TROVO L'ID DEL COMPONENTE (Tipo Bus.Model.Comp.)
						String aux = (busModCompElementFile
								.getParentFile().getParentFile().getName()).substring(2);
						busModCompID = new Short(aux).shortValue();

						// TROVO IL NUMERO DELLA CARTELLA TEMPORANEA
						String newAux = (busModCompElementFile
								.getParentFile().getParentFile().getParentFile()
								.getParentFile()).getName();
						numRandom = new Integer(newAux).intValue();
					}
					// TROVO L'ID DEL COMPONENTE (Tipo Bus.Model.Comp.)
					else {
						String aux = (busModCompElementFile
								.getParentFile().getParentFile()).getName();
						for (int i=0; i<ProjectType.prjTypeDescription[2].length; i++){
							if (ProjectType.prjTypeDescription[2][i].compareTo(aux)==0) {
								if (i<=4){
									busModCompID = (short)(i-1); 
									break;
								}
								else {
									busModCompID = (short)(i-2); 
									break;
								}
							}
						} 
					}
					// TROVO L'ID DEL PROGETTO
					String aux1 = (busModCompElementFile
							.getParentFile().getParentFile().getParentFile())
							.getName();
					// In both non-resource layouts the project ID is three levels up.
					prjID = new Long(aux1);
				}

				if (isDown) {

					// SPOSTO IL FILE DALLA CARTELLA TEMPORANEA A:
					// prjDown//prjID//["Tipo BMC"]//[RESOURCES//["Tipo BMC"]//]TIPO
					short TMPbusModCompID = -1;
					// Inverse of the column-to-ID mapping: IDs below 4 add one and others add two,
					// so ID 2 names column 3 and ID 4 names column 6; column 5 is never produced.
					if (busModCompID<ProjectType.numBusinessRole)
						TMPbusModCompID = (short)(busModCompID+1);  
					else 
						TMPbusModCompID = (short)(busModCompID+2);  

					File finalPathBusModCompElementFile=null;
					if ((busModCompElementFile.getAbsolutePath())
							.indexOf("RESOURCES") != -1) {
						short TMPbusModCompIDLink = -1;
						if (busModCompIDLink<ProjectType.numBusinessRole)
							TMPbusModCompIDLink = (short)(busModCompIDLink+1);  
						else 
							TMPbusModCompIDLink = (short)(busModCompIDLink+2); 
						finalPathBusModCompElementFile = new File(
								GetProjectFile(0,false,true)+
								System.getProperty("file.separator")+prjID+
								System.getProperty("file.separator")+
								ProjectType.prjTypeDescription[2][TMPbusModCompID]+
								System.getProperty("file.separator")+"RESOURCES"+
								System.getProperty("file.separator")+
								ProjectType.prjTypeDescription[2][TMPbusModCompIDLink]+
								System.getProperty("file.separator")+busModCompElemType);

					}
					else {
						// Example: prjDown/77/15/BM02/SOURCE/a.c moves to prjDown/15/<row 2,
						// column 3>/SOURCE/a.c, so downloaded files end up in the same name-based
						// layout shared projects use.
						finalPathBusModCompElementFile = new File(
								GetProjectFile(0,false,true)+
								System.getProperty("file.separator")+prjID+
								System.getProperty("file.separator")+
								ProjectType.prjTypeDescription[2][TMPbusModCompID]+
								System.getProperty("file.separator")+busModCompElemType);
					}

					// mkdirs builds every missing level of the destination before renameTo moves
					// the file, and busModCompElementFile is repointed so the stored location is
					// the new path.
					finalPathBusModCompElementFile.mkdirs();
					File finalBusModCompElementFile = new File(finalPathBusModCompElementFile,
							busModCompElementFile.getName());
					busModCompElementFile.renameTo(finalBusModCompElementFile);
					busModCompElementFile = finalBusModCompElementFile;
					// The whole temporary folder is then emptied and removed, together with
					// anything else it still holds.
					File tmp = new File(GetProjectFile(0,false,true)+
							System.getProperty("file.separator")+numRandom);
					deleteContents(tmp);
					tmp.delete();

				}

				// UPDATE LOCATION
				if (isDown) {
					// The project must already be in downDb or shareDb under the ID parsed from
					// the path, and busModCompID indexes its component Vector.
					ProjectDown currPrj = (ProjectDown) downDb.get(prjID); 
					busModComponents = currPrj.GetProjectBusModelComponents();
					currBusModComp = (BusinessModelComponent) 
					busModComponents.get(busModCompID);
				}
				else {	
					ProjectShare currPrj = (ProjectShare) shareDb.get(prjID);
					busModComponents = currPrj.GetProjectBusModelComponents();
					currBusModComp = (BusinessModelComponent) 
					busModComponents.get(busModCompID);
				}	

				// ALLOCO I FILES RESOURCE
				arrayOfInfo[y] = busModCompElementFile.getAbsolutePath();

			}
		}

		// AGGIORNO L'OGGETTO PUNTANDO ALLE NUOVE LOCALITA' PER I BusinessModelComponent
		if ((busModCompElemType.compareTo("SOURCE")) == 0) { 
			// A link ID of -1 means no resource file was seen, so the component's own locations
			// are set; otherwise the resource setter gets the link ID. An element type other than
			// the three names updates nothing.
			if (busModCompIDLink == -1) // FILES SENZA RISORSE
				currBusModComp.SetBusModCompSourceLoc(arrayOfInfo);
			else // FILES CON RISORSE  
				currBusModComp.SetBusModComp_1_ResSourceLoc(arrayOfInfo,busModCompIDLink);
		}
		if ((busModCompElemType.compareTo("BINARY")) == 0) {
			if (busModCompIDLink == -1)
				currBusModComp.SetBusModCompBinaryLoc(arrayOfInfo);
			else
				currBusModComp.SetBusModComp_1_ResBinaryLoc(arrayOfInfo,busModCompIDLink);
		}
		if ((busModCompElemType.compareTo("DOCUMENTATION")) == 0) {
			if (busModCompIDLink == -1)
				currBusModComp.SetBusModCompDocLoc(arrayOfInfo);
			else
				currBusModComp.SetBusModComp_1_ResDocLoc(arrayOfInfo,busModCompIDLink);
		}

		// Only downloads get the check for links with all resources local, and it receives the
		// project's whole component Vector.
		if (isDown)
			currBusModComp.CheckBusModCompLinksAllResourcesLocal(busModComponents);

	}


	/**
	 * Metodo Pubblico
	 * 
	 * 		Sposta un progetto scaricato (down) con ProjectID = prjID
	 * 		da downDb a shareDb.
	 * 		La funzione si rivela utile per spostare i progetti scaricati
	 * 		in local share, a seguito della volonta' di pubblicamente condividerli
	 * 		in remote share.
	 */
	public void MovePrjDownToPrjShare(Long prjID) throws PolitellaException {

		// The XML file is moved first, then moveContents carries the rest of the download folder
		// across and deletes it; the ProjectShare built from currPrj supplies the new file path
		// under prjShare.
		ProjectDown currPrj = (ProjectDown) downDb.get(prjID);
		ProjectShare newPrj = new ProjectShare(currPrj,GetProjectFile(0,true,false));
		(newPrj.GetProjectFile()).getParentFile().mkdir(); // CREAZIONE DIR IN prjShare
		(currPrj.GetProjectFile()).renameTo(newPrj.GetProjectFile()); //SPOSTAMENTO PRG.XML IN prjShare
		
		// SPOSTO TUTTI I CONTENUTI DELLA CARTELLA DEL PROGETTO IN prjShare
		moveContents(currPrj.GetProjectFile().getParentFile(),
				newPrj.GetProjectFile().getParentFile());

		// The project leaves downDb and enters shareDb through addPrjShare, so numPrjShare rises
		// by one.
		downDb.remove(prjID);
		addPrjShare(newPrj);

		// UPDATE DELLE LOCAZIONI DEGLI ELEMENTI BMC all'interno di newPrj
		File[] list = newPrj.GetProjectFile().getParentFile().listFiles();
		// Each subfolder of the new project folder is walked with isDown false, so paths are
		// parsed in the shared, name-based layout before SaveCurrPrj writes the XML with the new
		// locations.
		for (int i=0; i<list.length; i++)
			if (list[i].isDirectory())
				updateResourceLocations(list[i]);

		// SALVO NEL FILE XML IL NUOVO DOM
		SaveCurrPrj(new Long(newPrj.GetProjectID()), true);

	}


	/**
	 * Metodo:
	 * 
	 *     Viene utilizzato all'interno del metodo MovePrjDownToPrjShare,
	 *     per aggiornare le locazioni dei files contenuti nelle directories.
	 */
	private void updateResourceLocations(File resourceLocation) {

		// Within one folder the first plain file found sends the whole listing to
		// UpdateOneBusModCompElementLocation in one call, and the loop then stops; only subfolders
		// met before that file are walked recursively.
		File[] list = resourceLocation.listFiles();

		for (int i=0; i<list.length; i++) {
			if (!list[i].isDirectory()) {
				UpdateOneBusModCompElementLocation(list,false);
				break;
			} else	
				updateResourceLocations(list[i]);
		}

	}

}

// ----------------- //
// -- END CLASS -- //
// ----------------- //
