/*
 * Creates a ping message carrying only the common header fields.
 */
package Network.Protocol;

public final class Ping extends Header{
	
	//Constructor
	public Ping(String iPSource, short TTL){
		
		super(Header.PING);
		this.iPSource=iPSource;
		this.TTL=TTL;
	}
	
	
}
