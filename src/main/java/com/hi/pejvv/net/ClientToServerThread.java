/*
 * Reads the server address and two UDP ports from the ServerInfo.properties classpath resource
 * when constructed, then, once started, binds a socket on the receive port and logs each incoming
 * datagram as text. send delivers a byte array to the configured server from a fresh ephemeral
 * socket on each call, independent of the receive loop. close ends run by closing the receive
 * socket.
 */
package com.hi.pejvv.net;

import com.hi.pejvv.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Properties;

public class ClientToServerThread extends Thread{
	private static final String TAG="ClientToServerThread";
		//服务器地址
	private String serverIp="127.0.0.1";
	private int serverPort=8888;//服务器UDP监听端口
	private int receivePort=6666;//本地监听UDP端口
	
	private DatagramSocket sendSocket=null;
	private DatagramPacket sendPacket=null;
	private  DatagramSocket receiveSocket=null;
	private  DatagramPacket receivePacket=null;
	private int pendingCount=0;
	private String  lastMessage=null;
	private int retryCount=0;
	
	//UDP接收缓冲区大小：5KB
	public static final int BUFFER_SIZE=5 * 1024 ;
	//接收数据
	private byte[] receiveBuffer=null;
	private byte[] spareBuffer=null;
	public ClientToServerThread(){
		//从配置文件中读取服务地址
		loadServerInfo();
	}
 
	
	public void run(){
		//创建UDP接收端和接收包
		try{
			//初始化接收数据包
			receiveBuffer=new byte[BUFFER_SIZE];
			receivePacket=new DatagramPacket(
					receiveBuffer,receiveBuffer.length);
			//初始化UDP接收消息套接字
			receiveSocket=new DatagramSocket(receivePort);
			
		}catch(Exception ex){ex.printStackTrace();}
		//开始接收数据
		while(receiveSocket!=null){
			try{
				// The packet wraps receiveBuffer, so each datagram overwrites the last in that
				// array, and getLength limits the logged text to this datagram's bytes.
				receiveSocket.receive(receivePacket);
				//显示接收到的数据
				LogUtils.info(TAG,"收到数据"+new String(
						receivePacket.getData(),0,receivePacket.getLength())+"\n");
			}catch(Exception ex){
				// When close() shuts the socket, the blocked receive throws and the isClosed check
				// ends the loop; any other error just logs and keeps receiving.
				ex.printStackTrace();
				//套接字已关闭时结束接收
				if(receiveSocket.isClosed()) break;
			}
		}
	}
	/**
	 * 从properties文件中读取服务器、端口配置
	 */
	private void loadServerInfo(){
		Properties p=new Properties();
		ClassLoader  loader=Thread.currentThread().getContextClassLoader();
		InputStream in=loader.getResourceAsStream("ServerInfo.properties");
		try{
			p.load(in);
		}catch(IOException ex){ex.printStackTrace();}
		serverIp=p.getProperty("serverip");
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric port value,
		// and that exception escapes the constructor.
		serverPort=Integer.parseInt(p.getProperty("serverudp.port"));
		receivePort=Integer.parseInt(p.getProperty("receiveudp.port"));
	
	}
	
	//发送Udp信息
	public void send(byte[] data){
		//创建UDP发送端和发送包
		try{
			InetAddress address=InetAddress.getByName(serverIp);
			sendPacket=new DatagramPacket(data,data.length,address,serverPort);
			// A new unbound socket is created for every send and closed afterwards.
			sendSocket=new DatagramSocket();
			sendSocket.send(sendPacket);
		}catch(Exception ex){ex.printStackTrace();}
		finally{
			if(sendSocket!=null) sendSocket.close();
		}
	}
	public void close(){
		receiveSocket.close();
	}
	
}
