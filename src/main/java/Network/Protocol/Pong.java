/*
 * Answers a ping with a count of shared projects, reusing a caller-given ID instead of keeping its
 * own random one.
 */
package Network.Protocol;

public final class Pong extends Header{
	
	//Number of Shared Project
	private long numSharePrj;
	
	//Constructor
	public Pong(long uniqueID, String iPSource, short TTL, long numSharePrj){
		
		super(Header.PONG);
		// Overwrites the random ID chosen in Header.
		this.SetUniqueID(uniqueID);
		this.iPSource=iPSource;
		this.TTL=TTL;
		this.numSharePrj=numSharePrj;
	}
	
	//Set number of Shared Project
	protected void SetNumSharePrj(long numSharePrj){
		this.numSharePrj=numSharePrj;
	}
	
	//Get number of Shared Project
	public long GetNumSharePrj(){
		return(numSharePrj);
	}
}
