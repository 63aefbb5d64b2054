/*
 * Describes a project fetched from another peer: its type codes, its own ID, the ID it had at its
 * source, a description, the source peer location, the local file and a list of business model
 * components. The ID is the file name minus its last four characters, so 1234.xml gives 1234. The
 * components are transient, so they are not serialized and come back null after deserialization.
 * ResetProjectBusModelComponents rebuilds them as 17 fresh entries, and
 * ResetPrjBusModCompElementsLocation prefixes the location strings of the active ones with the
 * peer location.
 */
package Project;

import Utility.BusinessModelComponent;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

final class ProjectDown implements Serializable{
	
	//PROJECT TYPE
	private short[] projectType;
	
	//PROJECT ID
	private long projectID;
	
	//PROJECT ORIG ID
	private long prjOrigID;
	
	//PROJECT DESCRIPTION
	private String projectDescr = null;
	
	//PROJECT PEER LOCATION
	private String projectPeerLocation = null;
	
	//PROJECT FILE
	private File projectFile = null;
	
	//BUSINESS MODEL COMPONENTS
	private transient Vector busModComponents = null;
	
	//CONSTRUCTOR
	ProjectDown(short[] projectType, String projectDescr, String projectPeerLocation, File projectFile, long prjOrigID){
		
		//Get the id from file name
		this.projectID = new Long(projectFile.getName().substring(0, projectFile.getName().length()-4));
		this.projectDescr = projectDescr;
		this.projectType = projectType;
		this.projectPeerLocation = projectPeerLocation;
		this.projectFile = projectFile;
		// Starts empty; only ResetProjectBusModelComponents fills it with the 17 components.
		this.busModComponents = new Vector();
		this.prjOrigID = prjOrigID;
	}
	
	//GET PROJECT TYPE
	public short[] GetProjectType(){
		return(projectType);
	}
	
	//GET PROJECT ID
	public long GetProjectID(){
		return(projectID);
	}
	
	//GET PROJECT ORIG ID
	public long GetPrjOrigID(){
		return(prjOrigID);
	}
	
	//GET PROJECT DESCRIPTION
	public String GetProjectDescr(){
		return(projectDescr);
	}
	
	//GET PROJECT PEER LOCATION
	public String GetProjectPeerLocation(){
		return(projectPeerLocation);
	}
	
	//GET PROJECT FILE
	public File GetProjectFile(){
		return(projectFile);
	}
	
	//GET PROJECT BUSINESS COMPONENT
	public Vector GetProjectBusModelComponents(){
		return(busModComponents);
	}
	
	//RESET BUSINESS MODEL COMPONENT
	protected void ResetProjectBusModelComponents(){
		this.busModComponents = new Vector();
		// IDs run from 0 to 16 in order, so each component's position in the Vector equals its ID.
		for(short busModCompID = 0; busModCompID < 17; busModCompID++)
			this.busModComponents.add(new BusinessModelComponent(busModCompID));
	}
	
	//RESET PROJECT BUSINESS MODEL COMPONENTS LOCATIONS - prefix each one with the project peer location
	protected void ResetPrjBusModCompElementsLocation(){
		
		String[] arrayOfData = null;
		BusinessModelComponent curr;
		
		for(Enumeration list = busModComponents.elements(); list.hasMoreElements();){
			 
			curr = (BusinessModelComponent)list.nextElement();
			
			// Only if it's active projects 
			if(curr.IsActive()){
				
				if((arrayOfData = curr.GetBusModCompSourceLoc()) != null){
					for(int i = 0; i < arrayOfData.length; i++)
						arrayOfData[i] = this.projectPeerLocation.concat("@").concat(arrayOfData[i]); 
					curr.SetBusModCompSourceLoc(arrayOfData);
				}
				
				if((arrayOfData = curr.GetBusModCompBinaryLoc()) != null){
					for(int i = 0; i < arrayOfData.length; i++)
						arrayOfData[i] = this.projectPeerLocation.concat("@").concat(arrayOfData[i]); 
					curr.SetBusModCompBinaryLoc(arrayOfData);
				}
				
				if((arrayOfData = curr.GetBusModCompDocLoc()) != null){
					for(int i = 0; i < arrayOfData.length; i++)
						arrayOfData[i] = this.projectPeerLocation.concat("@").concat(arrayOfData[i]); 
					curr.SetBusModCompDocLoc(arrayOfData);
				}
				
				// Besides its own files, an active component may hold location arrays for each
				// linked component ID. The same prefix is applied to the source, binary and doc
				// arrays of every link.
				short[] busModCompIDLinks = curr.GetBusModCompIDLinks();
				if(busModCompIDLinks != null){
					for(int i = 0; i < busModCompIDLinks.length; i++){
						
						if((arrayOfData = curr.GetBusModComp_1_ResSourceLoc(busModCompIDLinks[i])) != null){
							for(int j = 0; j < arrayOfData.length; j++)
								arrayOfData[j] = this.projectPeerLocation.concat("@").concat(arrayOfData[j]); 
							curr.SetBusModComp_1_ResSourceLoc(arrayOfData, busModCompIDLinks[i]);
						}
						
						if((arrayOfData = curr.GetBusModComp_1_ResBinaryLoc(busModCompIDLinks[i])) != null){
							for(int j = 0; j < arrayOfData.length; j++)
								arrayOfData[j] = this.projectPeerLocation.concat("@").concat(arrayOfData[j]); 
							curr.SetBusModComp_1_ResBinaryLoc(arrayOfData, busModCompIDLinks[i]);
						}
						
						if((arrayOfData = curr.GetBusModComp_1_ResDocLoc(busModCompIDLinks[i])) != null){
							for(int j = 0; j < arrayOfData.length; j++)
								arrayOfData[j] = this.projectPeerLocation.concat("@").concat(arrayOfData[j]); 
							curr.SetBusModComp_1_ResDocLoc(arrayOfData, busModCompIDLinks[i]);
						}
					}
				}
			}
		}
	}

}
