/*
 * Reply to a query, carrying the caller-given ID and a Vector of hits together with their count.
 */
package Network.Protocol;

import java.util.Vector;

public final class QueryReply extends Header{

	//Number of Projects found
	private long numPrjFound;

	//Hit of Query
	private Vector queryHits;

	//Constructor
	public QueryReply(long uniqueID, String iPSource, Vector queryHits){

		super(Header.QUERY_REPLY);
		this.SetUniqueID(uniqueID);
		this.iPSource=iPSource;
		// The count is taken once from the Vector's size; later changes to the Vector do not
		// update it.
		this.numPrjFound=queryHits.size();
		this.queryHits=queryHits;
	}

	//Get Number of Projects found
	public long GetNumPrjFound(){
		return(numPrjFound);
	}

	//Set Number of Projects found
	protected void SetNumPrjFound(long numPrjFound){
		this.numPrjFound=numPrjFound;
	}

	//Get Hit of Query
	public Vector GetQueryHits(){
		return(queryHits);
	}
	
}
