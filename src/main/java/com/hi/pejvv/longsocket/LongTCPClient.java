/*
 * Owns the single NIO socket channel and selector of the long connection, which the input, output
 * and heartbeat threads share through getInstance. The constructor tries to connect at once.
 * connect opens a non-blocking channel registered for reads, reconnect closes and reopens it, and
 * closeChannel drops both objects. connected records whether the last connect call returned
 * without throwing. canConnect is set by checkConnected from the channel's state and cleared by
 * the input thread at end of stream; the other threads read it before using the channel.
 */
package com.hi.pejvv.longsocket;

import android.content.Intent;

import com.hi.pejvv.socket.SocketConfig;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.net.Packet;
import com.hi.pejvv.net.PacketFactory;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class LongTCPClient {

	public static int TYPE_INITIAL = 1;
	public static int TYPE_RECONNECT = 2;

	private static LongTCPClient instance = null;

	private static String TAG = "LongTCPClient";

	public boolean connected = false;
	public boolean canConnect = false;

	private String host;
	private int port;

	private Selector selector;
	SocketChannel channel;
	private static ByteBuffer readBuffer = ByteBuffer.allocate(1024);

	/**
	 * Empty packet whose encoding canConnectToServer writes as a probe.
	 */
	Packet encoder = PacketFactory.createEmpty();

	/**
	 * io/nio通信模型的构造函数
	 */
	public LongTCPClient(String host, int port) {
		this.host = host;
		this.port = port;

		try {
			connect( TYPE_INITIAL);

			connected = true;

		} catch (IOException e1) {
			connected = false;
			LogUtils.debug(TAG, e1.getMessage());
		} catch (Exception e) {
			connected =  false;
			LogUtils.debug(TAG, e.getMessage());
		}
	}

	/**
	 * 单例
	 */
	public synchronized static LongTCPClient getInstance() {
		if (instance == null) {
			// The no-argument form uses SocketConfig's backup host and port; once an instance
			// exists, host and port passed to either form are ignored.
			instance = new LongTCPClient(SocketConfig.BACKUP_HOST,
					SocketConfig.BACKUP_PORT);
		}
		return instance;
	}

	public static LongTCPClient getInstance(String host, int port) {
		if (instance == null) {
			instance = new LongTCPClient(host, port);
		}
		return instance;
	}

	/**
	 * 与服务器建立长连接
	 */
	public void connect(int type) throws IOException {

		// Without network no attempt is made and nothing is thrown, so reconnect then sets
		// connected to true.
		if (NetworkUtil.isConnected())
			connectInternal(type);
	}

	/**
	 * 长连接通信模型
	 * 
	 * @throws IOException
	 */
	private void connectInternal(int type) throws IOException {

		boolean success = false;
		try {

			// The previous channel and selector are closed first so a reconnect does not leave the
			// old socket open.
			if (channel != null) {
				channel.close();
				channel = null;
			}

			if (selector != null) {
				selector.close();
				selector = null;
			}

			// open with an address connects in blocking mode, so the connection exists before the
			// channel is made non-blocking below.
			channel = SocketChannel.open(new InetSocketAddress(host, port));

			if (channel != null) {

				channel.socket().setTcpNoDelay(false);
				channel.socket().setKeepAlive(true);
				channel.socket().setSoTimeout(15000);
				channel.configureBlocking(false);

				selector = Selector.open();
				if(selector == null){
					LogUtils.error(TAG," [initialize] selector is null");
					return;
				}
				// Only reads are registered; writes go straight through writeBytes.
				channel.register(selector, SelectionKey.OP_READ);

			} else {
				LogUtils.error(TAG,"socketChannel is null");
				return;
			}

			LogUtils.info(
					TAG,
					" [initialize] Success Connect to " + host + "(port " + port
							+ ")");

			success = true;

			// Only successful reconnects broadcast; the initial connect and failed attempts send
			// nothing.
			if(type == TYPE_RECONNECT)
				sendReconnectBroadcast(type, success);


		} catch (Exception e) {
			// Failures are logged, not rethrown, so connect and reconnect return normally even
			// when no connection was made.
			LogUtils.debug(TAG, "[initialize] ConnectException ： failed connect to "
					+ host + "(port " + port + ")");
		} finally {
			// On failure, the selector and channel opened in this call are closed.
			if (success == false) {
				if (selector != null && selector != null) {
					selector.close();
				}

				if (success == false && channel != null) {
					channel.close();
				}
			}
		}
	}

	// 带timeout的select方案，timeout为超时时间，单位是毫秒
	static void selectWithTimeout(SelectionKey key, long timeout)
			throws IOException {
		// A timeout of 0 polls without blocking and a negative one counts as nothing selected; any
		// zero count throws SocketTimeoutException, for example select(500) with no ready key.
		int selectors;
		if (timeout > 0) {
			selectors = key.selector().select(timeout);
		} else if (timeout == 0) {
			selectors = key.selector().selectNow();
		} else {
			// 异常
			selectors = 0;
		}

		if (selectors == 0) {
			throw new SocketTimeoutException();
		}
	}

	/**
	 * write string to channel
	 * 
	 * @throws IOException
	 */
	public void writeString(String string) throws IOException {

		ByteBuffer bytes = ByteBuffer.wrap(string.getBytes("utf-8"));

		while (bytes.hasRemaining()) {
			channel.write(bytes);
		}

	}

	/**
	 * write bytes to channel
	 * 
	 * @throws IOException
	 */

	public void writeBytes(byte[] bytes) throws IOException {

		// A single write on the non-blocking channel may send only part of the array, so it is
		// repeated until the whole array has gone.
		readBuffer = ByteBuffer.wrap(bytes);
		while (readBuffer.hasRemaining()) {
			channel.write(readBuffer);
		}
	}

	public synchronized Selector getSelector() {
		return selector;
	}

	/**
	 * 线程获取心跳检测
	 */
	public boolean checkConnected() {

		// Reset first so a missing or closed channel reports false; that case also reconnects, so
		// the next check may succeed even though this one returns false.
		canConnect = false;

		if (connected && channel != null) {
			canConnect = channel.isConnected();
		}

		if (!canConnect) {
			reconnect();
		}

		return canConnect;
	}

	/**
	 * 服务端断掉了，就得去重连
	 */
	public boolean reconnect() {

		closeChannel();

		try {

			connect(TYPE_RECONNECT);

			connected =  true;

		} catch (IOException e) {

			connected = false;

			e.printStackTrace();

		} catch (Exception e) {
			connected =  false;

			e.printStackTrace();
		}
		return connected;
	}

	/**
	 * 是否可以连接到服务器
	 */
	public boolean canConnectToServer() {
		try {
			if (channel != null) {
				// A write that does not throw counts as reachable; with no channel the method
				// returns true without writing.
				writeBytes(encoder.encode());
			}
			return true;
		} catch (IOException e) {
			LogUtils.debug(TAG, "[canConnectToServer] IOException: can not ConnectToServer "
					+ e.getMessage());
			return false;
		} catch (Exception e) {
			LogUtils.debug(TAG, "[canConnectToServer] Exception: can not ConnectToServer "
					+ e.getMessage());
			return false;
		}

	}

	/**
	 * 关闭通道
	 */
	public void closeChannel() {
		try {

			if (channel != null) {
				channel.close();
			}
			if (selector != null) {
				selector.close();
			}
		} catch (Exception e) {

		} finally {
			// Cleared even if closing failed, so getSelector returns null and the input thread
			// stops reading until a reconnect.
			channel = null;
			selector = null;
			System.gc();
		}
	}

	/**
	 * Registers the current channel for reads on a new selector, which the input thread picks up
	 * on its next getSelector call.
	 */
	public synchronized void reregisterSelector() {

		if (channel != null) {
			try {
				selector = Selector.open();
				channel.register(selector, SelectionKey.OP_READ);
			} catch (ClosedChannelException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Receivers get the connect type and the result; connectInternal only calls this after a
	 * successful reconnect.
	 */
	public void sendReconnectBroadcast(int type, boolean isConnected){

		Intent msgIntent = new Intent(
				"com.hi.pejvv.other.long.socket.reconnect.action"
		);

		msgIntent.putExtra("socketType", type);
		msgIntent.putExtra("isConnected", isConnected);

		UIUtils.getContext().sendBroadcast(msgIntent);

	}
}
