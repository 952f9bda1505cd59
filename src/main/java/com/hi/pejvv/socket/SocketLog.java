/*
 * Sends login, logout and log lines to the server as typed packets built by PacketFactory and
 * passed to SocketThreadManager. Log text goes through recordLog into a bounded queue inside the
 * SocketSender singleton. Its single background thread flushes the queue every five seconds, but
 * only while TcpClient reports an active connection and the network is up. sendRaw and
 * sendWithType send at once, without the queue. shutdown sends a logout, stops the loop, releases
 * the thread manager and channels, and drops the singleton.
 */
package com.hi.pejvv.socket;

import android.annotation.SuppressLint;

import com.hi.game.AppConfig2;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.net.PacketFactory;
import com.hi.pejvv.net.SocketThreadManager;
import com.hi.pejvv.net.TcpClient;
import com.hi.pejvv.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Socket 日志记录
 */
public class SocketLog {

    private static final String TAG = "Onlog";
    private static final boolean ENABLED = true;

    /**
     * Type bytes passed to createTyped: 2 for login and 3 for logout; queued log lines use 1 and
     * raw messages use 112.
     */
    private static final byte TYPE_LOGIN = 2;
    private static final byte TYPE_LOGOUT = 3;

    /**
     * 登录 Socket
     */
    public static void loginSocket() {
        LogUtils.e(TAG, "[socketLogin] auid is " + UserSession.userId);
        // The log line above is written even when nobody is logged in; only the packet needs a
        // login.
        if (UserSession.isLoggedIn()) {
            SocketSender.getInstance().sendWithType(TYPE_LOGIN);
        }
    }

    /**
     * 登出 Socket
     */
    public static void logoutSocket() {
        // Unlike shutdown, this sends the logout whether or not a user is logged in.
        SocketSender.getInstance().sendWithType(TYPE_LOGOUT);
    }

    /**
     * 释放资源
     */
    public static void shutdown() {
        if (UserSession.isLoggedIn()) {
            // The logout packet goes out before the loop stops and the channels close, so it is
            // queued while the connection still exists.
            SocketSender.getInstance().sendWithType(TYPE_LOGOUT);
            SocketSender.getInstance().stop();
            SocketThreadManager.release();
            TcpClient.getInstance().closeChannels();
            // Clearing the singleton last means the next getInstance builds a fresh sender with
            // its own queue and thread.
            SocketSender.getInstance().release();
        }
    }

    public static void sendLog(String message) {
        if (UserSession.isLoggedIn()) {
            SocketSender.getInstance().sendRaw(message);
        }
    }

    /**
     * 记录日志入口
     */
    public static void logMessage(String message) {
        recordLog(message);
    }

    public static void recordLog(String message) {
        LogUtils.e(TAG, "[onlog] " + message);
        // The first call to getInstance also starts the flush loop, so the first logged message
        // starts background sending.
        SocketSender.getInstance().enqueue(message);
    }

    public static void init() {}

    /**
     * Socket 发送队列（内部类）
     */
    public static class SocketSender {

        private static SocketSender instance;
        /**
         * Read on every loop pass, so a changed value takes effect after the current sleep ends.
         */
        protected static int SEND_INTERVAL_MS = 5000;
        protected static int QUEUE_CAPACITY = 100;

        private BlockingQueue<String> pendingQueue;
        private ExecutorService executor;
        /**
         * stop clears this to end the loop; sendWithType sets it back to true, but that does not
         * resubmit a loop that has already exited.
         */
        private boolean running = true;

        private SocketSender() {
            // Capacity 100; enqueue drops the message when the queue is full.
            pendingQueue = new LinkedBlockingQueue<>(SocketSender.QUEUE_CAPACITY);
        }

        public void release() {
            // Only the static reference is cleared; messages still queued in this sender are not
            // carried over to the next instance.
            instance = null;
        }

        public static SocketSender getInstance() {
            if (instance == null) {
                instance = new SocketSender();
                instance.startSending();
            }
            return instance;
        }

        public void enqueue(String message) {
            pendingQueue.offer(message);
        }

        /**
         * 启动发送线程
         */
        public void startSending() {
            // The executor is reused across calls; each call submits another loop task, which
            // waits behind the first on the single thread.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    while (!Thread.interrupted() && running) {
                        LogUtils.log(TAG,"数据发送的类,"+running);
                        try {
                            flushQueue();
                            Thread.sleep(SEND_INTERVAL_MS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @SuppressLint("HandlerLeak")
        public void flushQueue() {
            if (!TcpClient.getInstance().connectionActive || !NetworkUtil.isConnected()) {
                // While offline, messages stay queued for a later pass; once 100 are waiting, new
                // ones are dropped.
                return;
            }
            // The size is read once, so messages added during this pass wait for the next one; for
            // example, with 3 queued and 2 arriving mid-pass, only 3 are sent now.
            int size = pendingQueue.size();
            for (int i = 0; i < size; i++) {
                try {
                    String message = pendingQueue.poll();
                    // The payload reads as [extraInfo], then the user id, a pipe, [userName],
                    // [mobile] and then the message, for example "[x]42|[amy][555]hello", UTF-8
                    // encoded in a type 1 packet.
                    SocketThreadManager.getInstance()
                            .sendMessage(
                                    PacketFactory.createTyped(
                                            (byte) 1,
                                            new StringBuilder("[" + AppConfig2.extraInfo + "]")
                                                    .append(UserSession.userId)
                                                    .append("|[")
                                                    .append(UserSession.userName)
                                                    .append("][")
                                                    .append(UserSession.mobile)
                                                    .append("]")
                                                    .append(message)
                                                    .toString()
                                                    .getBytes("UTF-8")
                                    ).encode(),
                                    null
                            );
                } catch (Exception e) {
                    // The message has already been removed by poll, so a message that fails to
                    // send is lost and the loop moves on to the next one.
                    e.printStackTrace();
                }
            }
        }

        @SuppressLint("HandlerLeak")
        public void sendRaw(String message) {
            try {
                SocketThreadManager.getInstance()
                        .sendMessage(
                                PacketFactory.createTyped((byte) 112, message.getBytes("UTF-8")).encode(),
                                null
                        );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("HandlerLeak")
        public void sendWithType(byte type) {
            try {
                // Resets the flag that stop clears, so a sender that was stopped earlier is marked
                // running again.
                running = true;
                SocketThreadManager.getInstance()
                        .sendMessage(
                                PacketFactory.createTyped(type, UserSession.getUserIdText().getBytes("UTF-8")).encode(),
                                null
                        );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        public void stop() {
            running = false;
            SocketThreadManager.getInstance().sendMessage(new byte[0], null);
        }
    }
}
