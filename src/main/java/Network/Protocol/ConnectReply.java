/*
 * Carries the answer to a connection request on top of the common header fields. The answer is a
 * numeric code, meant to be one of the four constants declared here, plus a free-form data string.
 */
package Network.Protocol;

public final class ConnectReply extends Header{
	
	//Answer type 
	private short answerType;
	
	//OK
	public static final short OK=10;
	
	//OK with wrong protocol-version
	public static final short OK_WRONG_VERSION=20;
	
	//NO - too many connection
	public static final short NO_TOO_MANY_CONNECTION=30;
	
	//NO - wrong protocol-version
	public static final short NO_WRONG_PROTOCOL_OR_VERSION=40;
	
	//Data
	private String data;
	
	//Constructor
	public ConnectReply(String iPSource, short TTL, short answerType, String data){
		
		super(CONNECT_REPLY);
		this.TTL=TTL;
		this.iPSource=iPSource;
		// The code is stored as given; the constructor does not check it against OK,
		// OK_WRONG_VERSION or the two refusal codes.
		this.answerType=answerType;
		this.data=data;
	}
	
	//Get answer type
	public short GetAnswerType(){
		return(answerType);
	}
	
	//Set answer type
	protected void SetAnswerType(short answerType){
		this.answerType=answerType;
	}
	
	//Set data
	protected void SetData(String data){
		this.data=data;
	}
	
	//Get data
	public String GetData(){
		return(data);
	}

}
