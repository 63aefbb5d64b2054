/*
 * Ties the Swing window to the network and project layers. The constructor builds the frame and
 * NetworkManager, reads setup.ini into the network limits, the announcement delay and the project
 * path, then creates ProjectManager and writes the setup back before showing the window. Frame
 * actions call the outbound methods, which forward to NetworkManager. NetworkManager calls the
 * inbound Update methods, which feed ProjectManager's databases and refresh the frame tables. A
 * Swing timer periodically saves the setup and the project databases and then sends an
 * announcement message.
 */
package Interfaccia;

import Network.NetworkManager;

import Project.ProjectManager;

import Utility.PolitellaException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class UserInterface
{
	//-----
	ProjectManager projectManager;
	private NetworkManager networkManager;
	//-----
	private PolitellaFrame frame = null;
	//-----
	String accessPeer = null;
	/**
	 * Loaded from the first text line of setup.ini and handed to ProjectManager; after
	 * construction it is replaced by the absolute path ProjectManager reports for ID 0 with both
	 * flags false.
	 */
	String prjSavingPath = null;
	//-----
	Timer annuncioTimer = null;
	//-----
	
	
	//-----
	//--------------------------------------------------
	//CONSTRUCTOR
	//--------------------------------------------------
	public UserInterface()
	{
		
		super();
		//-----
		annuncioTimer = new Timer(1,null); 
		// The timer is created with a 1 ms delay and is not started here. loadSetup replaces the
		// delay with the stored seconds times 1000, and SetStatusAnnuncioTimer starts or stops it.
		// Each tick runs onAnnuncioTimer on the Swing event thread.
		annuncioTimer.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onAnnuncioTimer(e);
			}
		});
		//-----
 		mainLoop:
 	 	{
 
	 	  //Initialization of peculiar objects
	 	  //--------------------------------------------------
	 	  	try
			{
				// The frame is built first so later dialogs and error reports have a parent
				// window. NetworkManager must exist before loadSetup, which writes the stored
				// limits into it.
				frame = new PolitellaFrame(this);
				networkManager = new NetworkManager(this);
				//it must precede the creation of projectManager,
				//which needs the project saving path read here
				try
				{
		 	  		loadSetup();
				}catch(PolitellaException e)
				{
					// An unreadable setup.ini is reported and deleted, and the defaults stay.
					PolitellaException.ProcessException(frame, e);
				}
				projectManager = new ProjectManager(prjSavingPath);
				// Writing right away creates or refreshes setup.ini from the values now held by
				// NetworkManager, the timer and ProjectManager.
				saveSetup();
			}
			catch(PolitellaException e)
			{
				PolitellaException.ProcessException(frame, e);
				// Only exceptions of type NO_DB_LOAD or NO_PROJECT_LOAD end the process; any other
				// type is reported and construction continues.
				if(e.GetType() == PolitellaException.NO_DB_LOAD || e.GetType() == PolitellaException.NO_PROJECT_LOAD)
					System.exit(-1);
			}
			//-----
	 	//--------------------------------------------------
	  	
	  	//Presentation
	  	//--------------------------------------------------
		prjSavingPath = projectManager.GetProjectFile(0, false, false).getAbsolutePath();
			
		// Tables are filled before the window is shown, and the downloads-in-progress dialog is
		// hidden so only the main frame appears.
		frame.UpdateTables();
		//---
		frame.connectionDownloadsInProgressDialog.setVisible(false);
		frame.setVisible(true);
		//--------------------------------------------------
		
		}//mainLoop:
	}
	
	
	//-----
	//--------------------------------------------------
	//PRIVATE METHODS
	//--------------------------------------------------
	private void loadSetup() throws PolitellaException
	{
		
		// Reads setup.ini in the same order saveSetup writes it: three shorts (TTL, maximum active
		// connections, maximum downloads), an int of seconds, then the path line and the
		// access-peer line. When the file is absent, a warning is shown and SetupDialog is opened
		// instead, leaving the network limits and timer delay untouched.
		File setupFile = new File("setup.ini");
		if(setupFile.exists() == true)
		{ 
			//if the file exists
			DataInputStream setupIn = null;
			try
			{
				setupIn = new DataInputStream(new FileInputStream("setup.ini"));
				short defaultMsgTTL = setupIn.readShort();
				short numMaxActiveConnections = setupIn.readShort();
				short numMaxDownloadInCorso = setupIn.readShort();
				int delay = setupIn.readInt();
				// The reader continues on the same stream right after the 10 binary header bytes
				// (three 2-byte shorts plus one 4-byte int), so the order of reads must match
				// saveSetup exactly.
				BufferedReader reader = new BufferedReader(new InputStreamReader(setupIn, "UTF-8"));
				prjSavingPath = reader.readLine();
				try
				{
					// The access-peer line may be absent; readLine then returns null, which
					// NewConnect treats as not configured.
					accessPeer = reader.readLine();
				}catch(IOException e){}
				// Closing the reader also closes the wrapped DataInputStream and the file.
				reader.close();
			
				//---- Assignments
				networkManager.SetDefaultMsgTTL(defaultMsgTTL);
				networkManager.SetNumMaxActiveConnections(numMaxActiveConnections);
				networkManager.SetNumMaxDownloadInCorso(numMaxDownloadInCorso);
				// The stored value is in seconds: a stored 30 gives a 30000 ms delay between
				// ticks.
				annuncioTimer.setDelay(delay * 1000);
				//---- End of assignments	
			}catch(IOException e)
			{ 
				//the file could not be read correctly, so close and delete it
				try{if(setupIn != null) setupIn.close();}catch(IOException ex){}
				setupFile.delete();
				// Any read failure, including a file shorter than the 10-byte header, surfaces to
				// the constructor as exception type 10.
				throw new PolitellaException(PolitellaException.NO_SETUP_LOAD, null); 
			}
		}else
		{
			JOptionPane.showMessageDialog(frame, 
					"You must still specify the project saving path",
					"Warning", JOptionPane.WARNING_MESSAGE, 
					new ImageIcon("Interfaccia/Icons/WarningDialog.gif"));
    		new SetupDialog(frame);
		}//if
	}
	//--------------------------------------------------
	private void saveSetup() throws PolitellaException
	{
		// Rewrites setup.ini from scratch in the layout loadSetup expects. The delay is stored in
		// whole seconds by integer division, so 30000 ms is written as 30 and anything under 1000
		// ms as 0.
		File setupFile = new File("setup.ini");
		DataOutputStream setupOut = null;
		try
		{
			setupOut = new DataOutputStream(new FileOutputStream(setupFile));
			//---Writing of NetworkManager-related infos
			setupOut.writeShort(networkManager.GetDefaultMsgTTL());
			setupOut.writeShort(networkManager.GetNumMaxActiveConnections());
			setupOut.writeShort(networkManager.GetNumMaxDownloadInCorso());
			//---Writing of UserInterface-related infos
			setupOut.writeInt(annuncioTimer.getDelay() / 1000);
			//---Writing of ProjectManager-related infos
			setupOut.write(projectManager.GetProjectFile(0, false, false).getAbsolutePath().getBytes("UTF-8"));
			// The text is written in UTF-8, as loadSetup reads it; the newline ends the path line
			// so loadSetup's readLine can separate the path from the access peer.
			setupOut.writeBytes("\n");
			
			// No newline follows the access peer. When it is null, the file ends after the path
			// line, and loadSetup reads null back.
			if(accessPeer != null)
			{
				setupOut.write(accessPeer.getBytes("UTF-8"));
			}
			//---
			setupOut.close();
		}catch(IOException e)
		{
			//the file could not be written correctly, so close and delete it
			try{if(setupOut != null) setupOut.close();}catch(IOException ex){}
			setupFile.delete();
			// The failure reaches the caller as exception type 11, after the partial file is
			// removed.
			throw new PolitellaException(PolitellaException.NO_SETUP_SAVE, null); 
		}
	}
	//--------------------------------------------------
	
	//-----
	//--------------------------------------------------
	// START OF METHODS SEEN BY THE OTHER CLASSES
	//--------------------------------------------------
	//--------------------------------------------------
	//OUTBOUND CALLS
	//--------------------------------------------------

	//-----
	public boolean NewConnect()
	{
		
		// Returns true only when NewMsgConnection accepts the access peer without throwing. A null
		// or empty peer shows a warning, and a failed connection is reported through
		// ProcessException; both cases return false.
		if(accessPeer != null)
		{	
			if(accessPeer.compareTo("") != 0)
			{
				try
				{
					networkManager.NewMsgConnection(accessPeer);
					return true;
				}catch(PolitellaException e)
				{
					PolitellaException.ProcessException(frame, e);
				}
			}else
			{
				try{Thread.sleep(1);}catch(InterruptedException e){}
				JOptionPane.showMessageDialog(frame, 
			                                        "You must insert the IP address of the access peer",
			                                        "Warning", JOptionPane.WARNING_MESSAGE, 
			                                        new ImageIcon("Interfaccia/Icons/WarningDialog.gif"));
			}//if
		}else
			{
				try{Thread.sleep(1);}catch(InterruptedException e){}
				JOptionPane.showMessageDialog(frame, 
			                                        "You must insert the IP address of the access peer",
			                                        "Warning", JOptionPane.WARNING_MESSAGE, 
			                                        new ImageIcon("Interfaccia/Icons/WarningDialog.gif"));
			}
		return false;
	}
	//--------------------------------------------------
	public void NewSearch(short[] prjType, String prjDescr)
	{
		networkManager.NewMsgSearch(prjType, prjDescr);
	}
	//--------------------------------------------------
	public void UpdateSearchResult(String peerLocation, Vector queryHits)
	{
		// Each query hit is a Vector. Element 0 is a Short[] of two type indexes, element 1 the
		// description, element 2 a Boolean, and element 3 a Long. When element 2 is true, element
		// 4 is the originating peer location.
		Vector queryHit = null;
		String prjOrigPeerLocation = null;
		Enumeration list = queryHits.elements();
		while(list.hasMoreElements() == true)
		{
			queryHit = (Vector)list.nextElement();
			short[] indexTypes = new short[2];
			indexTypes[0] = ((Short[])queryHit.elementAt(0))[0];
			indexTypes[1] = ((Short[])queryHit.elementAt(0))[1];
			if(((Boolean)queryHit.elementAt(2)).booleanValue() == true)
			{
				//the hit carries the location of the peer originating the project
				prjOrigPeerLocation = (String)queryHit.elementAt(4);
				// Hits whose originating location equals this peer's IP address are dropped, so
				// this peer's own projects never enter the found-projects database.
				if(prjOrigPeerLocation.compareTo(networkManager.GetMyIPAddress()) != 0)
				{
					//the project is not mine
					projectManager.AddPrjToDbPrjFound(indexTypes, 
					                                  (String)queryHit.elementAt(1), 
					                                  (Long)queryHit.elementAt(3), 
					                                  prjOrigPeerLocation);
				}
			}else
			{
				//the project is located at the peer that answered
				projectManager.AddPrjToDbPrjFound(indexTypes, 
				                                  (String)queryHit.elementAt(1), 
				                                  (Long)queryHit.elementAt(3), peerLocation);
			}//if
		}//while
		//Update the tables with the new infos just received
		frame.UpdateTables();
		//-----
		frame.tabbedPaneWorking.setSelectedIndex(0);
		//-----
	}
	//--------------------------------------------------
	public void NewDownloadProject(String iPDest, long prjID)
	{
		//the project is the whole one
		networkManager.NewDownloadConnection(iPDest, prjID);
	}
	//--------------------------------------------------
	public void NewDownloadComponentElement(long prjID, Vector busModCompInfos)
	{
		//the project is a single component represented within the Vector busModCompInfo
		networkManager.NewDownloadConnection(prjID, busModCompInfos);
		
	}
	//--------------------------------------------------
	//--------------------------------------------------
	//INBOUND CALLS
	//--------------------------------------------------
	public void UpdateActiveConnectionsState(int activeConnections)
	{
		// -1 fills the two counter positions this call does not report; the download and upload
		// updates use the other two positions.
		frame.UpdateStatusBar(activeConnections,-1,-1);
	}
	//--------------------------------------------------
	public void UpdateDownloadState(int activeDownloads, File[] prjFile, 
	                                long prjFoundID, String prjFoundPeerLocation)
	{
		frame.UpdateStatusBar(-1,activeDownloads,-1);
		// With a null file array, only the download counter changes. When files are given,
		// prjFoundPeerLocation must be non-null, since compareTo is called on it.
		if(prjFile != null)
		{
			try
			{
				// The literal "LOCAL" selects the component-element update and repaints the open
				// viewer. Any other location records only prjFile[0] in the downloaded-projects
				// database.
				if(prjFoundPeerLocation.compareTo("LOCAL") == 0)
				{
					//a BusModCompElement file has been prepared locally for the viewer
					projectManager.UpdateOneBusModCompElementLocation(prjFile, true);
					//-----
					frame.currentPrjViewing.repaint();
				}else
				{
					//the project has been just downloaded
					projectManager.AddPrjToDbPrjDown(prjFile[0], prjFoundID, prjFoundPeerLocation);
				}
			}catch(PolitellaException e)
			{
				// The table refresh follows the catch, so it runs even when recording the file
				// fails.
				PolitellaException.ProcessException(frame, e);
			}
			//Update the tables with the new infos just received
			frame.UpdateTables();
		}//if
	}
	//--------------------------------------------------
	public void UpdateUploadState(int activeUploads)
	{
		frame.UpdateStatusBar(-1,-1,activeUploads);
	}
	//--------------------------------------------------
	
	//--------------------------------------------------
	//CALLS BETWEEN PROJECTMANAGER AND USERINTERFACE
	//--------------------------------------------------
	public void ViewProject(Long prjID, String[] prjType, String prjDescr, Vector prjBusModelComponents, boolean isEditable)
	{
		// isEditable is passed as the isShare flag and its negation as isDown, so editable
		// projects are looked up among shared ones and read-only ones among downloads.
		File prjFile = projectManager.GetProjectFile(prjID.longValue(), isEditable, !isEditable);
		//-----
		try
		{
			frame.ViewProject(prjID, prjType, prjDescr, prjFile, prjBusModelComponents, isEditable);	
		}catch(PolitellaException e)
		{
			PolitellaException.ProcessException(frame, e);
		}
	}
	//--------------------------------------------------
	public long  GetNumPrjShare()
	{
		return projectManager.GetNumPrjShare();
	}
	//--------------------------------------------------
	public void Exit()
	{
		//-------------------------------
		// Save the setup and the projects before leaving
		//-------------------------------
		try
			{
		// saveSetup and projectManager.Exit share one try, so a setup write failure skips
		// projectManager.Exit. networkManager.Exit runs in every case because it follows the
		// catch.
		saveSetup();
		projectManager.Exit();
		}catch(PolitellaException e)
			{
			PolitellaException.ProcessException(frame, e);
			}//try
		networkManager.Exit();
	}
	//--------------------------------------------------
	public void Disconnect()
	{
		networkManager.Disconnect();
	}
	//--------------------------------------------------
	public void Save()
	{
		try
		{
			// As in Exit, a failed setup write skips SaveDbPrj.
			saveSetup();
			projectManager.SaveDbPrj();
		}catch(PolitellaException e) {PolitellaException.ProcessException(frame, e);}
	}
	//--------------------------------------------------
	public void SaveCurrPrj(Long prjID, boolean isShare)
	{
		try{projectManager.SaveCurrPrj(prjID, isShare);}
		catch(PolitellaException e){PolitellaException.ProcessException(frame, e);}
	}
	//--------------------------------------------------
	public Vector SearchProjectInLocal(short[] searchType, String searchKey)
	{
		return projectManager.SearchProjectInLocal(searchType, searchKey);
	}
	//--------------------------------------------------
	public File GetProjectFile(long projectID, boolean isShare, boolean isDown)
	{
		return projectManager.GetProjectFile(projectID, isShare, isDown);
	}
	//--------------------------------------------------
	public boolean IsPrjShareLocation(String location)
	{
		return projectManager.IsPrjShareLocation(location);
	}
	//--------------------------------------------------
	
	//--------------------------------------------------
	//CALLS BETWEEN NETWORKMANAGER AND USERINTERFACE
	//--------------------------------------------------
	Vector GetActiveConnectionsInfo()
	{
		// Package-private pass-throughs let other Interfaccia classes read network state without
		// holding NetworkManager.
		return networkManager.GetActiveConnectionsInfo();
	}
	//--------------------------------------------------
	short GetActiveConnectionsNum()
	{
		return networkManager.GetActiveConnectionsNum();
	}
	//--------------------------------------------------
	Vector GetActiveDownloadsInfo()
	{
		return networkManager.GetActiveDownloadsInfo();
	}
	//--------------------------------------------------
	Vector GetActiveUploadsInfo()
	{
		return networkManager.GetActiveUploadsInfo();
	}
	//--------------------------------------------------
	//--------------------------------------------------
	//ANNOUNCEMENT TIMER AND SETTINGS
	//--------------------------------------------------
	private void onAnnuncioTimer(ActionEvent e)
	{
		//--------------------------------------------------
		Save(); // Save the new info on the projects got within the last delay seconds
		//--------------------------------------------------
		networkManager.NewMsgAnnuncio();
	}
	//--------------------------------------------------
	public synchronized void SetStatusAnnuncioTimer(boolean state)
	{
		// Synchronized and guarded by isRunning, so repeated calls with the same state have no
		// effect. After each start, the first tick comes after the 1 ms initial delay set at
		// construction, and later ticks follow the loaded delay.
		if(state == true)
		{
			if(annuncioTimer.isRunning() == false)
			{
				annuncioTimer.start();
			}//if
		}else
			{
				if(annuncioTimer.isRunning() == true)
				{
					annuncioTimer.stop(); 
				}//if
			}//if
	}
	//--------------------------------------------------
	void SetDefaultMsgTTL(short value)
	{
		// Setters change NetworkManager at once but reach setup.ini only at the next saveSetup,
		// from Save, Exit or a timer tick.
		networkManager.SetDefaultMsgTTL(value);
	}
	//--------------------------------------------------
	short GetDefaultMsgTTL()
	{
		return networkManager.GetDefaultMsgTTL();
	}
	//--------------------------------------------------
	int GetNumMaxDownloadInCorso()
	{
		return networkManager.GetNumMaxDownloadInCorso();
	}
	//--------------------------------------------------
	void SetNumMaxDownloadInCorso(short newValue)
	{
		networkManager.SetNumMaxDownloadInCorso(newValue);
	}
	//--------------------------------------------------
	int GetNumMaxActiveConnections()
	{
		return networkManager.GetNumMaxActiveConnections();
	}
	//--------------------------------------------------
	void SetNumMaxActiveConnections(short numMaxActiveConnections)
	{
		networkManager.SetNumMaxActiveConnections(numMaxActiveConnections);
	}
	//--------------------------------------------------
	//--------------------------------------------------
	//NEW SHARED PROJECT
	//--------------------------------------------------
	public void NewProjectShare(short[] prjIndexTypes, String prjDescr, File prjFile)
	{
		// Registers the file as shared, refreshes the tables, then reads the entry back to open it
		// in an editable viewer.
		projectManager.AddPrjToDbPrjShare(prjIndexTypes, prjDescr, prjFile);
		frame.UpdateTables();
		
		// The ID is the file name minus its last four characters, so "42.abc" yields 42; a
		// non-numeric remainder throws NumberFormatException.
		Vector tmp = projectManager.GetInfoOnePrjShare(new Long(prjFile.getName().substring(0, prjFile.getName().length() - 4)));
		
		String prjTypes[] = new String[2];
		prjTypes[0] = (String)tmp.elementAt(0);
		prjTypes[1] = (String)tmp.elementAt(1);
		
			
		// Open an editable project viewer on the newly shared project
		try
		{
			// Element 4 of the share info is the Long ID and element 5 the component Vector;
			// elements 0 and 1 are the type names copied above.
			frame.ViewProject(((Long)(tmp.elementAt(4))), prjTypes, prjDescr, prjFile, ((Vector)(tmp.elementAt(5))), true);	
		}catch(PolitellaException e)
		{
			PolitellaException.ProcessException(frame, e);
		}
		
	}
	//--------------------------------------------------
	//--------------------------------------------------
	// END OF METHODS SEEN BY THE OTHER CLASSES
	//--------------------------------------------------
	//--------------------------------------------------
	
}//class
