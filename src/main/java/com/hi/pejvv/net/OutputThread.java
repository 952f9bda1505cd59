/*
 * Collects SendTask entries in a queue and writes them through TcpClient from a background thread.
 * run checks once a second that the network is up and TcpClient reports an active connection, then
 * calls writeQueued. writeQueued walks the queue while running, sends each task's bytes and
 * removes the task once it is sent. It tells the task's Handler the result, with what 1 for sent
 * or 0 for failed, and obj holding the bytes. A SocketException also asks a still-connected client
 * to reconnect and ends writeQueued; after any other failure the task stays queued for another
 * try.
 */
package com.hi.pejvv.net;

import android.os.Handler;
import android.os.Message;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.NetworkUtil;

import java.net.SocketException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OutputThread extends Thread{
	
	private static String TAG = "SocketOutputThread";
	
	private boolean running = true;
	
	/**
	 * A copy-on-write list lets writeQueued keep iterating while tasks are removed or enqueued;
	 * each iterator walks a snapshot taken when it was created.
	 */
	private List<SendTask> sendQueue = new CopyOnWriteArrayList<SendTask>();
	
	public OutputThread(){
	}
	
	/**
	 * Stopping also discards every task not yet sent.
	 */
	public void setRunning(boolean running) {
		this.running = running;
		synchronized (this) {
			notify();
		}
		if (!running) {
			sendQueue.clear();
		}
	}
	
	public boolean sendBytes(byte[] msg) throws Exception {
		if (msg == null) {
			LogUtils.info(TAG, "sendMsg 方法  msg 为 null");
			return false;
		}
		try {
			TcpClient.getInstance().sendBytes(msg);
			return true;
		} catch (Exception e) {
			throw e;
		}
	}
	
	public void enqueue(SendTask msg) {
		synchronized (this) {
			boolean isAdd = sendQueue.add(msg);
			LogUtils.info(TAG, "添加信息 is " + isAdd + "\tsendList:" + sendQueue.size());
			notify();
		}
	}
	
	@Override
	public void run() {
		while (running) {
			if (NetworkUtil.isConnected()) {
				if (!TcpClient.getInstance().connectionActive) {
					LogUtils.info(TAG, "TCPClient isConnected: false远端服务器暂时不能连接，无法继续写socket数据");
				} else {
					LogUtils.info(TAG, "远端服务器能连接，写socket数据");
					writeQueued();
				}
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				LogUtils.info(TAG, "远端服务器能连接，写socket数据报错InterruptedException异常，执行重连");
				TcpClient.getInstance().reconnect();
				e.printStackTrace();
			}
		}

	}
	
	public void writeQueued() {
		while (running) {
			synchronized (sendQueue) {
				Iterator<SendTask> itrSend = sendQueue.iterator();
				while (itrSend.hasNext()) {
					SendTask task = itrSend.next();
					Handler handler = task.getHandler();
					try {
						sendBytes(task.getData());
						sendQueue.remove(task);
						// 把发送结果通知callback
						if (handler != null) {
							Message mmsg = new Message();
							mmsg.obj = task.getData();
							mmsg.what = 1;
							handler.sendMessage(mmsg);
						}
					} catch (SocketException e) {
						e.printStackTrace();
						LogUtils.info(TAG, "writeSocket 方法抛异常SocketException   ");
						if (TcpClient.getInstance().checkConnected()) {
							TcpClient.getInstance().reconnect();
						}
						if (handler != null) {
							Message mmsg = new Message();
							mmsg.obj = task.getData();
							mmsg.what = 0;
							handler.sendMessage(mmsg);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.info(TAG, "writeSocket 方法抛异常Exception   ");
						if (handler != null) {
							Message mmsg = new Message();
							mmsg.obj = task.getData();
							mmsg.what = 0;
							handler.sendMessage(mmsg);
						}
					}
				}
			}
		}
	}
	
}
