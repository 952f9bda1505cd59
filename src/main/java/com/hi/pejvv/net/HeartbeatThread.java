/*
 * Runs a background loop that, while not stopped, checks once a second whether the device has a
 * network and TcpClient reports a connection, and when both hold it hands over to heartbeat().
 * heartbeat() sends a heartbeat through the shared TcpClient every ten seconds for as long as the
 * client's connectionActive flag, the network and the stop flag allow. When a send fails, it asks
 * the client to reconnect and returns to the outer loop. Setting stopped ends both loops at their
 * next check.
 */
package com.hi.pejvv.net;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.NetworkUtil;

public class HeartbeatThread extends Thread{
	
	static HeartbeatThread instance;
	
	static final String TAG = "SocketHeartThread";
	
	public boolean stopped = false;
	
	boolean started = false;
	
	public HeartbeatThread(){
		TcpClient.getInstance();
	}
	
	public static synchronized HeartbeatThread getInstance(){
		if (instance == null) {
			instance = new HeartbeatThread();
		}
		return instance;
	}

	public void setStopped(boolean tag){
		stopped = tag;
	}
	
	@Override
	public void run() {
		while(!stopped){
			
			boolean heartbeatRan = false;
			if (NetworkUtil.isConnected()) {
				if (!TcpClient.getInstance().checkConnected()){
					LogUtils.info(TAG, " 游戏申请心跳 checkConnected :  "+TcpClient.getInstance().checkConnected() + "\t1");
				} else{
					LogUtils.info(TAG, " 游戏申请心跳  checkConnected :"+TcpClient.getInstance().checkConnected() + "\t执行hearting方法");
					heartbeat();
					heartbeatRan = true;
	        	}
	        	
			}else{
				LogUtils.info(TAG, "游戏申请心跳网络连接失败  " + NetworkUtil.isConnected());
			}
			// heartbeat() has already waited at least ten seconds before it returns, so the
			// one-second pause is added only when no heartbeat ran.
			if (!heartbeatRan) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void heartbeat(){
		while (TcpClient.getInstance().connectionActive && NetworkUtil.isConnected() && !stopped) {
        	boolean canConnectToServer = TcpClient.getInstance().sendHeartbeat();
        	LogUtils.info(TAG, "游戏申请心跳  hearting方法 canConnectToServer is " + canConnectToServer + " \tisStop is " + stopped);
        	if(!canConnectToServer && !stopped){
        		TcpClient.getInstance().reconnect();
        	}
        	try {
        		Thread.sleep(10*1000);
        	} catch (InterruptedException e) {
        		e.printStackTrace();
        	}
        	// A failed send hands control back to run, which checks the network and connection
        	// again before another heartbeat is tried.
        	if (!canConnectToServer) return;
        }
	}
}
