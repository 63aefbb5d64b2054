/*
 * Builds the connection-request message, stamping each instance with the fixed protocol name and
 * version constants. Static checks compare a received request's fields against those constants to
 * decide whether the peer speaks the same protocol.
 */
package Network.Protocol;

public final class Connect extends Header{
	
	//Protocol name
	private static final String PROTOCOL_NAME="Politella";
	
	//Protocol version
	private static final String PROTOCOL_VERSION="1.0";
	
	//Protocol
	private String protocol=null;
	
	//Version
	private String version=null;
	
	//Constructor
	public Connect(String iPSource, short TTL){
		
		super(CONNECT);
		this.TTL=TTL;
		this.iPSource=iPSource;
		this.protocol=PROTOCOL_NAME;
		this.version=PROTOCOL_VERSION;
	}
	
	//Get protocol
	public static String GetProtocol(){
		return(PROTOCOL_NAME);
	}
	
	//Get version
	public static String GetVersion(){
		return(PROTOCOL_VERSION);
	}
	
	//Check protocol
	public static boolean CheckProtocol(Connect connect){
		
		// compareTo returns 0 only for identical strings, so this is an exact, case-sensitive
		// match.
		if(PROTOCOL_NAME.compareTo(connect.protocol) == 0)
			return(true);
		else
			return(false);
	}
	
	//Check version
	public static boolean CheckVersion(Connect connect){
		
		if(PROTOCOL_VERSION.compareTo(connect.version) == 0)
			return(true);
		else
			return(false);
	}

}
