/*
 * Describes a project this peer offers to others. The public constructor wraps a local project
 * file and takes the ID from the file name minus its last four characters. The package-private
 * constructor turns a ProjectDown into a shared project, marking it as downloaded and keeping the
 * source peer location and source ID. As in ProjectDown, the business model components are
 * transient and are rebuilt by ResetProjectBusModelComponents.
 */
package Project;

import Utility.BusinessModelComponent;

import java.io.File;
import java.io.Serializable;
import java.util.Random;
import java.util.Vector;

final class ProjectShare implements Serializable{
	
	//PROJECT TYPE
	private short[] projectType;
	
	//PROJECT ID
	private long projectID;
	
	//PROJECT ORIG ID
	private long prjOrigID;
	
	//PROJECT DESCRIPTION
	private String projectDescr = null;
	
	//PROJECT FILE
	private File projectFile = null;
	
	//BUSINESS MODEL COMPONENTS
	private transient Vector busModComponents = null;
	
	//WAS DOWN
	private boolean wasDown = false;
	
	//PROJECT ORIG PEER LOCATION
	private String prjOrigPeerLocation = null;
	
	//CONSTRUCTOR
	public ProjectShare(short[] projectType, String projectDescr, File projectFile){
		
		//Get the id from file name
		this.projectID = new Long(projectFile.getName().substring(0, projectFile.getName().length()-4));
		this.projectType = projectType;
		this.projectDescr = projectDescr;
		this.projectFile = projectFile;
		// For a local project, prjOrigPeerLocation stays null, prjOrigID stays 0 and wasDown stays
		// false.
		this.busModComponents = new Vector();
	}
	
	//CONSTRUCTOR FOR SHARING DOWNLOADED PROJECT
	ProjectShare(ProjectDown currPrj, File rootSavingPath){
		
		//Get data from present project
		this.projectDescr = currPrj.GetProjectDescr();
		// Vector.clone is shallow: the new list is separate, but the component objects are shared
		// with the ProjectDown.
		this.busModComponents = (Vector)currPrj.GetProjectBusModelComponents().clone();
		this.projectType = currPrj.GetProjectType();
		this.projectID = currPrj.GetProjectID();
		
		//Downloaded project
		this.wasDown = true;
		
		//Set the project orig peer location
		this.prjOrigPeerLocation = currPrj.GetProjectPeerLocation();
		
		//Set project orig ID
		this.prjOrigID = currPrj.GetPrjOrigID();
		
		//Create file for downloaded project, picking a new ID while the file already exists
		this.projectFile = new File(new File(rootSavingPath, ""+this.projectID+""), ""+this.projectID+".xml");
		// The path is rootSavingPath/ID/ID.xml, so ID 42 gives 42/42.xml. While that file exists,
		// a random ID replaces the current one, and the loop ends only on a free path.
		while(this.projectFile.exists()){
			
			SetProjectID();
			this.projectFile = new File(new File(rootSavingPath, ""+this.projectID+""), ""+this.projectID+".xml");
		}
	}
	
	//GET PROJECT FILE
	public File GetProjectFile(){
		return(this.projectFile);
	}
	
	//GET PROJECT TYPE
	public short[] GetProjectType(){
		return(projectType);
	}
	
	//WAS DOWN
	public boolean WasDown(){
		return(wasDown);
	}
	
	//GET PROJECT ORIG PEER LOCATION
	public String GetPrjOrigPeerLocation(){
		return(prjOrigPeerLocation);
	}
	
	//GET PROJECT ORIG ID
	public long GetPrjOrigID(){
		return(prjOrigID);
	}
	
	//GET PROJECT ID
	public long GetProjectID(){
		return(projectID);
	}
	
	//GET PROJECT DESCRIPTION
	public String GetProjectDescr(){
		return(projectDescr);
	}
	
	//GET PROJECT BUSINESS COMPONENT
	public Vector GetProjectBusModelComponents(){
		return(busModComponents);
	}
	
	//SET PROJECT ID
	protected void SetProjectID(){
		
		// Any long, negative ones included, may be returned, and uniqueness is not checked here;
		// the constructor loop retries on an existing file.
		this.projectID = new Random().nextLong();
	}
	
	//RESET BUSINESS MODEL COMPONENT
	protected void ResetProjectBusModelComponents(){
		this.busModComponents = new Vector();
		for(short busModCompID = 0; busModCompID < 17; busModCompID++)
			this.busModComponents.add(new BusinessModelComponent(busModCompID));
	}

}
