/*
 * Starts a ClientToServerThread when constructed and forwards strings to it, encoded with the
 * platform default charset; stop closes its receive socket and drops the reference.
 */
package com.hi.pejvv.net;

public class ServerRelay {
	String tag;
	String host;
	ClientToServerThread relayThread=new ClientToServerThread();
	public ServerRelay(){
				//开启UDP线程

		relayThread.start();
	}
	public void stop(){
		relayThread.close();
		relayThread=null;
	}
	
	/**
	 * 发送消息
	 * @param msg 要发送消息内容
	 */
	public void send(String msg){
		byte[] sendMsg=msg.getBytes();
		relayThread.send(sendMsg);
	}
	public void handleMessage(String msg){
		
	}

}
