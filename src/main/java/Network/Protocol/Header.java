/*
 * Base for every protocol message: holds a random 64-bit ID, the message type code, a hop count
 * and the sender address, and is Serializable. Subclasses pass their type constant to the
 * constructor and then set TTL and iPSource directly through the protected fields.
 */
package Network.Protocol;

import java.io.Serializable;
import java.util.Random;

public class Header implements Serializable {

	// ID
	private long uniqueID;

	// Message type
	private short msgType;

	// Time To Live
	protected short TTL = -1;

	// Ip source
	protected String iPSource;

	// PORT
	private static final int DEFAULT_PORT = 5000;

	//Connection
	public static final short CONNECT = 1;

	//Connection Reply
	public static final short CONNECT_REPLY = 2;

	//Ping
	public static final short PING = 3;

	//Pong
	public static final short PONG = 4;
	
	//Query
	public static final short QUERY = 5;

	//Query Hit
	public static final short QUERY_REPLY = 6;

	//Constructor
	public Header(short msgType){

		//Unique randomic ID
		this.uniqueID = new Random().nextLong();
		
		//Set message type
		this.msgType = msgType;
	}

	//Get unique ID
	public long GetUniqueID(){
		return (uniqueID);
	}

	//Get message type
	public short GetType(){
		return (msgType);
	}

	//Get Time To Live
	public short GetTTL(){
		return(TTL);
	}
	
	//Get IP source
	public String GetIPSource(){
		return(iPSource);
	}
	
	//Get PORT source
	public int GetPortSource(){
		// Every message reports the same fixed port, whatever its sender.
		return(DEFAULT_PORT);
	}
	
	//Set Time To Live
	void SetTTL(short TTL){
		this.TTL=TTL;
	}
	
	//Decrease TTL for messages forwarding, if TTL equals to zero return false
	//the messages must not forwarding else return true the messages must forwarding
	public boolean DecreaseTTL(){
		// Decrements first, then tests: a TTL of 3 becomes 2 and returns true, and a TTL of 1
		// becomes 0 and returns false, as does one already 0 or below.
		TTL-=1;
		if(TTL<=0)
			return(false);
		else
			return(true);
	}
	
	//Set IP source for forwarding
	void SetIPSource(String iPSource){
		// Package-private, like the other setters here, so only classes in Network.Protocol can
		// rewrite the sender.
		this.iPSource=iPSource;
	}
	
	//Set unique ID
	void SetUniqueID(long uniqueID){
		this.uniqueID=uniqueID;
	}
}
