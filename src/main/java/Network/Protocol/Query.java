/*
 * Search request message carrying a search key and an array of project type codes along with the
 * common header fields.
 */
package Network.Protocol;

import Utility.ProjectType;

public final class Query extends Header implements ProjectType{
	
	//Search Key
	private String searchKey;
	
	//Project type
	private short[] projectType;
	
	//Constructor
	public Query(String iPSource, short TTL, short[] prjType, String searchKey){
		
		super(Header.QUERY);
		this.iPSource=iPSource;
		this.TTL=TTL;
		// The array is kept by reference, so later changes by the caller show through
		// GetProjectType.
		this.projectType=prjType;
		this.searchKey=searchKey;
	}
	
	//Get Search Key
	public String GetSearchKey(){
		return(searchKey);
	}
	
	//Set Search Key
	protected void SetSearchKey(String searchKey){
		this.searchKey=searchKey;
	}
	
	//Set Project Type
	public void SetProjectType(short[] projectType){
		this.projectType = projectType;
	}
	
	//Get Project Type
	public short[] GetProjectType(){
		return projectType;
	}
	
}
