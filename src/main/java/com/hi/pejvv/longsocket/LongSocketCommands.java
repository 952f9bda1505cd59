/*
 * Sends client messages over the long-lived socket. Static entry points check the user session and
 * then hand work to the LongSocketSender singleton. The sender encodes each string as UTF-8 into a
 * typed Packet and passes the encoded bytes to SocketThreadManager. Login, logout, game commands,
 * raw messages and locations are handed over at once. enqueueMessage only stores text in a bounded
 * queue, which a background thread drains every SEND_INTERVAL milliseconds. The first getInstance
 * call creates the sender and starts that drain thread. Logout hands over its packet before
 * releasing the output side and closing the channel.
 */
package com.hi.pejvv.longsocket;

import android.annotation.SuppressLint;

import com.hi.game.AppConfig2;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.net.Packet;
import com.hi.pejvv.net.PacketFactory;
import com.hi.pejvv.net.SocketThreadManager;
import com.hi.pejvv.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class LongSocketCommands {

	private final static String LOG_TAG = "LongOnlog";
	private final static boolean DEBUG = true;

	/**
	 * Written as the packet type by sendTypedMessage, whose body is the user id text.
	 */
	private final static byte LOGIN_CODE = (byte) 0x02;
	private final static byte LOGOUT_CODE = (byte) 0x03;

	public static void login() {
		LogUtils.error(LOG_TAG, "[socketLogin] auid is " + UserSession.userId);

		// For a session that is not logged in nothing is sent, so calling login early has no
		// effect.
		if (UserSession.isLoggedIn()) {
			LongSocketSender.getInstance().sendTypedMessage(LOGIN_CODE);
		}
	}

	public static void logout() {
		LogUtils.error(LOG_TAG, "[socketLogout] auid is " + UserSession.userId);

		if (UserSession.isLoggedIn()) {
			LongSocketSender.getInstance().sendTypedMessage(LOGOUT_CODE);

			// Runs only after the logout packet has been handed over; closeChannel then nulls the
			// channel and selector until LongTCPClient reconnects.
			SocketThreadManager.releaseOut();

			LongTCPClient.getInstance().closeChannel();
		}
	}

	public static void sendGameCommand(String command) {
		LogUtils.error(LOG_TAG, "[socketGameCommond] " + UserSession.userId);

		if (UserSession.isLoggedIn()) {
			LongSocketSender.getInstance().sendCommand(command);
		}
	}

	public static void sendLongCommand(String msg) {

		LogUtils.error(LOG_TAG, "socketLongCommand  游戏长连接发送消息： " + msg);

		if (UserSession.isLoggedIn()) {
			LongSocketSender.getInstance().sendRawMessage(msg);
		}
	}

	public static void sendLocation(double lat, double lon, String address) {

		if (UserSession.isLoggedIn()) {
			LongSocketSender.getInstance().sendLocation(lat, lon, address);
		}
	}

	/**
	 * Behaves like enqueueMessage: it does not check the login state and waits for the drain
	 * thread instead of sending at once.
	 */
	public static void sendMessage(String message) {
		enqueueMessage(message);
	}

	public static void enqueueMessage(String message) {
		LogUtils.error(LOG_TAG, "[LongOnlog] " + message);

		// This may be the first use of the sender, which also starts the drain thread.
		LongSocketSender.getInstance().enqueue(message);
	}

	public static class LongSocketSender {

		/**
		 * Milliseconds the drain thread sleeps between passes, so a queued message can wait about
		 * five seconds before it is sent.
		 */
		protected static int SEND_INTERVAL = 5000;
		protected static int QUEUE_CAPACITY = 100;

		/**
		 * Bounded to QUEUE_CAPACITY entries, so enqueue drops new messages once 100 messages are
		 * waiting.
		 */
		private static BlockingQueue<String> queue = new LinkedBlockingQueue<String>(
				QUEUE_CAPACITY);

		/**
		 * 单例模式
		 */
		private static LongSocketSender instance = null;

		private transient volatile boolean running = true; // 标记线程状态，是否需要停止

		private LongSocketSender() {
		}

		/**
		 * Creates the sender and starts its drain thread on the first call; later calls return the
		 * same object.
		 */
		public static LongSocketSender getInstance() {

			if (instance == null) {
				instance = new LongSocketSender();
				instance.startSendThread();
			}
			return instance;

		}

		/**
		 * If the queue is full, the message is dropped and logged without waiting for room.
		 */
		public void enqueue(String message) {
			if (!queue.offer(message)) {
				LogUtils.error(LOG_TAG, "[LongOnlog] queue full, message dropped");
			}
		}

		public void startSendThread() {

			// Captured so the anonymous Runnable can call sendQueued on this sender.
			final LongSocketSender c = this;

			Executors.newSingleThreadExecutor().submit(new Runnable() {

				@Override
				public void run() {

					// Catching InterruptedException clears the interrupt flag, so after an
					// interrupt during sleep the loop carries on while running is true.
					while (!Thread.interrupted() && running) {
						try {
							c.sendQueued();
							Thread.sleep(SEND_INTERVAL);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}
			});
		}

		@SuppressLint("HandlerLeak")
		public void sendQueued() {

			// Without a usable connection or network the pass returns early and messages stay
			// queued for the next pass.
			if (!LongTCPClient.getInstance().canConnect
					|| !NetworkUtil.isConnected())
				return;

			// Size is read once, so messages added during the pass wait for the next one; for
			// example, with 3 queued exactly 3 polls run.
			int size = queue.size();

			for (int i = 0; i < size; i++) {

				try {
					String msg = queue.poll();

					int type = 1;

					StringBuilder sb = new StringBuilder();

					// Body is bracketed extra info, user id and '|', bracketed user name,
					// bracketed mobile, then the message; for example, extraInfo A, id 7, name B,
					// mobile C and msg hi give [A]7|[B][C]hi.
					sb.append("[").append(AppConfig2.extraInfo).append("]");
					sb.append(UserSession.userId).append("|");
					sb.append("[").append(UserSession.userName).append("]");
					sb.append("[").append(UserSession.mobile).append("]");
					sb.append(msg);

					byte[] b = sb.toString().getBytes("UTF-8");

					Packet packet = PacketFactory.createTyped((byte) type, b);

					SocketThreadManager.getInstance().sendOutMessage(
							packet.encode(), null);

				} catch (Exception e) {
					// A failure on one message is printed and the loop moves on; that message was
					// already polled and is not put back.
					e.printStackTrace();
				}
			}
		}

		@SuppressLint("HandlerLeak")
		public void sendCommand(String command) {

			try {
				byte[] bymsg = command.getBytes("UTF-8");

				// Unlike sendQueued, the body is the bare command with no user prefix, and it is
				// sent without waiting for the drain thread.
				Packet packet = PacketFactory.createTyped((byte) 0x20, bymsg);

				SocketThreadManager.getInstance().sendOutMessage(
						packet.encode(), null);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("HandlerLeak")
		public void sendRawMessage(String str) {

			try {
				byte[] bymsg = str.getBytes("UTF-8");

				Packet packet = PacketFactory.createTyped((byte) 0x71, bymsg);

				SocketThreadManager.getInstance().sendOutMessage(
						packet.encode(), null);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		@SuppressLint("HandlerLeak")
		public void sendTypedMessage(byte type) {

			try {

				byte[] bymsg = UserSession.getUserIdText().getBytes("UTF-8");

				Packet packet = PacketFactory.createTyped(type, bymsg);

				SocketThreadManager.getInstance().sendOutMessage(
						packet.encode(), null);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("HandlerLeak")
		public void sendLocation(double lat, double lon, String address) {

			try {
				// Fields are user id, latitude, longitude and address joined by
				// AppConfig2.separator; for example, with separator "," id 7, 1.5, 2.5 and addr
				// give 7,1.5,2.5,addr.
				String loc = "" + UserSession.userId + AppConfig2.separator + lat
						+ AppConfig2.separator + lon + AppConfig2.separator
						+ address;

				byte[] bymsg = loc.getBytes("UTF-8");

				Packet packet = PacketFactory
						.createTyped((byte) 0x08, bymsg);

				SocketThreadManager.getInstance().sendOutMessage(
						packet.encode(), null);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
