/*
 * Command-line entry: main builds an instance whose constructor starts a ClientToServerThread,
 * which keeps listening for UDP datagrams after main returns; send and stop work as in
 * ServerRelay.
 */
package com.hi.pejvv.net;

public class ServerRelayLauncher {
	String tag;
	String host;
	ClientToServerThread relayThread=new ClientToServerThread();
	public static void main(String[] args) {
		new ServerRelayLauncher();
	}
	public ServerRelayLauncher(){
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

}
