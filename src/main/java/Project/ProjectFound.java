/*
 * Holds the summary of one project located on a peer: its ID, type codes, description and peer
 * location. All fields are set once in the constructor and the class offers no setters; the type
 * array is kept by reference.
 */
package Project;

import java.io.Serializable;

final class ProjectFound implements Serializable{
	
	//PROJECT TYPE
	private short[] projectType;
	
	//PROJECT ID
	private long projectID;
	
	//PROJECT DESCRIPTION
	private String projectDescr = null;
	
	//PROJECT PEER LOCATION
	private String projectPeerLocation = null;
	
	//CONSTRUCTOR
	ProjectFound(long projectID, short[] projectType, String projectDescr, String projectPeerLocation){
		
		this.projectID = projectID;
		this.projectType = projectType;
		this.projectDescr = projectDescr;
		this.projectPeerLocation = projectPeerLocation;
	}
	
	//GET PROJECT TYPE
	public short[] GetProjectType(){
		return(projectType);
	}
	
	//GET PROJECT ID
	public long GetProjectID(){
		return(projectID);
	}
	
	//GET PROJECT DESCRIPTION
	public String GetProjectDescr(){
		return(projectDescr);
	}
	
	//GET PROJECT PEER LOCATION
	public String GetProjectPeerLocation(){
		return(projectPeerLocation);
	}

}
