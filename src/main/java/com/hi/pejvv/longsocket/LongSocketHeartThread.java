/*
 * Keeps the long connection alive from its own thread. While the network is up it asks
 * LongTCPClient to confirm the channel. Once confirmed, it enters a heartbeat loop that writes the
 * client's empty packet every 10 seconds and reconnects when a write fails. With no network, or
 * when the check fails, it sleeps one second and tries again. stopHeartbeat sets a flag that run
 * checks on each outer pass and that blocks reconnects inside the heartbeat loop.
 */
package com.hi.pejvv.longsocket;

import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.NetworkUtil;

public class LongSocketHeartThread extends Thread {

	static final String HEART_TAG = "LongSocketHeartThread";

	static LongSocketHeartThread instance;

	boolean stopped = false;

	boolean checking = false;

	public LongSocketHeartThread() {
		// make sure the client exists before the heartbeat starts
		LongTCPClient.getInstance();
	}

	public synchronized static LongSocketHeartThread getInstance() {
		if (instance == null)
			instance = new LongSocketHeartThread();

		return instance;
	}

	public void stopHeartbeat() {
		stopped = true;
	}

	@Override
	public void run() {

		stopped = false;

		boolean canConnect;
		while (!stopped) {

			canConnect = false;
			if (NetworkUtil.isConnected()) {
				canConnect = LongTCPClient.getInstance().checkConnected();
				if (canConnect) {

					LogUtils.debug(HEART_TAG,
							"LongTCPClient 长连接心跳成功了checkConnected success");

					heartbeat();

				} else {
					LogUtils.debug(HEART_TAG,
							"LongTCPClient 长连接心跳睡眠 : " + canConnect
									+ ". Thread sleep 1 second");
				}
			} else {
				LogUtils.debug(HEART_TAG, "NetManager 长连接心跳睡眠 : 没有网络"
						+ ". Thread sleep 1 second");
				BaseActReceiver.doNothing();
			}

			// Only passes that confirmed no connection sleep here; after a heartbeat loop ends,
			// the outer loop checks again at once.
			if (!canConnect) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void heartbeat() {

		while (true && LongTCPClient.getInstance().canConnect) {

			if (NetworkUtil.isConnected()) {

				boolean can = LongTCPClient.getInstance().canConnectToServer();

				LogUtils.debug(HEART_TAG, "[hearting==] canConnectToServer is "
						+ can);

				if (!can && !stopped) {
					LongTCPClient.getInstance().reconnect();
				}

				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (!can)
					break;

			} else {
				break;
			}

		}

	}
}
