/*
 * Writes queued SendTasks to the long connection on its own thread. enqueueWrite adds a task and
 * notifies the thread. writeLoop sends each pending task through LongTCPClient.writeBytes and
 * removes it on success. If the task has a Handler, it gets what 1 on success or 0 on failure. The
 * loop then waits on this object until a new task or setRunning wakes it. run enters writeLoop
 * only while the network is up and the client can connect, otherwise retrying every second.
 */
package com.hi.pejvv.longsocket;

import android.os.Handler;
import android.os.Message;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.net.SendTask;
import com.hi.pejvv.util.NetworkUtil;

import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LongSocketOutputThread extends Thread {

	private static String OUTPUT_TAG = "LongSocketOutputThread";

	private boolean running = true;

	private List<SendTask> pendingMessages = null;

	/**
	 * Set under this object's lock, so a task added while the list was being sent skips the wait
	 * below.
	 */
	private boolean newTask = false;

	public LongSocketOutputThread() {

		// Copy-on-write lets writeLoop remove tasks from the list it is iterating without a
		// ConcurrentModificationException.
		pendingMessages = new CopyOnWriteArrayList<SendTask>();

	}

	public void setRunning(boolean running) {
		this.running = running;

		synchronized (this) {
			this.notify();
		}
	}

	public boolean writeBytes(byte[] msg) throws Exception {

		if (msg == null) {
			LogUtils.debug(OUTPUT_TAG, "发送消息为空");

			return false;

		} else {
			try {
				LongTCPClient.getInstance().writeBytes(msg);
				return true;
			} catch (Exception ioe) {
				throw ioe;
			}
		}
	}

	public void enqueueWrite(SendTask task) {
		synchronized (this) {
			this.pendingMessages.add(task);
			newTask = true;
			this.notify();
		}
	}

	@Override
	public void run() {

		while (running) {

			if (NetworkUtil.isConnected()
					&& LongTCPClient.getInstance().canConnect) {
				LogUtils.error(OUTPUT_TAG, "远端长连接服务器能连接，写socket数据");

				writeLoop();
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				LongTCPClient.getInstance().reconnect();
				e.printStackTrace();
			}
		}
	}

	public void writeLoop() {

		while (running) {

			synchronized (this) {
				newTask = false;
			}

			synchronized (pendingMessages) {

				for (SendTask task : pendingMessages) {

					Handler handler = task.getHandler();

					try {
						writeBytes(task.getData());

						// Removed only after a successful write; failed tasks stay in the list and
						// are tried again on a later pass.
						pendingMessages.remove(task);

						if (handler != null) {
							Message msg = new Message();
							msg.obj = task.getData();
							msg.what = 1;
							handler.sendMessage(msg);
						}

					} catch (SocketException se) {

						LogUtils.debug(
								OUTPUT_TAG,
								"写数据长连接报错SocketException : sendMsg socketChannel error!!! "
										+ se.getMessage());

						// If checkConnected finds the channel not connected, it has already
						// reconnected, so both branches lead to a reconnect.
						if (LongTCPClient.getInstance().checkConnected()) {
							LongTCPClient.getInstance().reconnect();
						}

						if (handler != null) {
							Message msg = new Message();
							msg.obj = task.getData();
							msg.what = 0;
							handler.sendMessage(msg);
						}

						// Returns to run, which sleeps a second and enters writeLoop again only if
						// the connection can be used.
						return;

					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.debug(OUTPUT_TAG,
								"写socke抛异常Exception :  " + e.getMessage());
						if (handler != null) {
							Message msg = new Message();
							msg.obj = task.getData();
							msg.what = 0;
							handler.sendMessage(msg);
						}
					}
				}
			}

			synchronized (this) {
				try {

					// Skips waiting when a task arrived during the pass or the thread is stopping.
					if (!newTask && running) {
						this.wait();
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
