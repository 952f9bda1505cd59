/*
 * Keeps one shared TCP connection to a game server as a non-blocking SocketChannel registered for
 * reads on its own Selector, addressed either from SocketConfig or from the first getInstanceAt
 * call. The constructor connects only when NetworkUtil reports a network; otherwise it shows a
 * toast. connect logs failures and closes what it opened instead of throwing, so callers read
 * success from the channel's state. checkConnected calls reconnect, which releases the old channel
 * and selector and connects again. The class itself never reads; getSelector exposes the selector
 * for that, while the send methods write until each buffer is drained.
 */
package com.hi.pejvv.net;

import android.content.Intent;

import com.hi.game.R;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.socket.SocketConfig;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

/**
 * TCP客户端（单例）
 */
public class TcpClient {
     
    public static int INIT_TYPE = 1 ;
    public static int RECONNECT_TYPE = 2 ;
    private static String TAG = "TCPClient" ;
    /**
     * Static, so every instance shares it; sendBytes replaces it with a wrap of each outgoing
     * array, so the allocated 1024 bytes serve only until the first send.
     */
    private static ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
    private static TcpClient instance = null ;
    /**
     * Set by the constructor and by reconnect from whether an open channel remains after connect.
     */
    public boolean connected = false;
    public boolean connectionActive = false;
    /**
     * Gates the automatic reconnect in checkConnected; closeChannels sets it back to true.
     */
    public boolean allowConnected = true ;
    private String host;
    private int port;
    SocketChannel socketChannel ;
    ConnectListener listener ;
    private Selector selector;
    Packet heartbeatPacket = PacketFactory.createEmpty() ;
    //得到单实列
    public static TcpClient getInstance(){
    	
        // The second null check inside the lock stops two threads that both saw null from building
        // two clients.
        if(instance == null){
            synchronized (TcpClient.class){
                if(instance == null){
                    instance = new TcpClient(SocketConfig.SERVER_HOST,SocketConfig.SERVER_PORT);
                }
            }
        }
        return instance ;
    }
    	public static TcpClient getInstanceAt(String host , int port ){
        // host and port take effect only if no instance exists yet; otherwise the existing client
        // is returned with its original address.
        if( instance == null ){
            instance = new TcpClient(host,port);
        }
        return instance ;
    }
		public TcpClient(String host, int port) {
        this.host = host;
        this.port = port;
        this.allowConnected = true ;
        try {
            if(NetworkUtil.isConnected()) {
                connect(INIT_TYPE);
                // connect reports failure by logging, not by throwing, and closes the channel, so
                // connected follows whether an open channel is left.
                connected = socketChannel != null && socketChannel.isOpen();
            }else{
                // Without a network no connect is tried, so connected stays false and
                // socketChannel stays null.
                UIUtils.showToast(UIUtils.getString(R.string.check_network));
            }
        } catch (IOException e) {
            connected = false;
            LogUtils.info(TAG , e.getMessage());
        } catch (Exception e) {
            connected = false;
            LogUtils.info(TAG , e.getMessage());
        }
    }
		/* 建立到 host:port 的连接，失败时关闭已打开的通道和选择器 */
    public void connect(int type) throws IOException{
        boolean isConnected = false ;
        try {
            LogUtils.debug(TAG , "Connect to " + host + "(port " + port+")"+"\n"+"socketChannel:"+(socketChannel == null ? "为空啊 " : "不是空的啊"));
            socketChannel = SocketChannel.open(new InetSocketAddress(host, port));
            if(socketChannel == null) return ;
            socketChannel.socket().setTcpNoDelay(false);
            socketChannel.socket().setKeepAlive(true); // 验证长连接
            socketChannel.socket().setSoTimeout(15000);
            socketChannel.configureBlocking(false); // 配置非阻塞模式
            // A new selector is opened on every connect; it is the one getSelector hands out
            // afterwards.
            selector = Selector.open(); // 创建（打开）一个选择器，socket 管道将注册到这个选择器上
            if(selector == null) return ;
            socketChannel.register(selector,SelectionKey.OP_READ); // socket 管道注册到选择器上，并指定监听“读”事件
            LogUtils.info(TAG , "初始化连接[initialize] Success Connect to " + host + "(port " + port+")");
            // Set only after registration succeeds, so the finally block closes the selector and
            // channel on any earlier failure, thrown or not.
            isConnected = true ;
            // Only a successful reconnect is broadcast; initial connects and failures send
            // nothing.
            if(type == RECONNECT_TYPE) {
                broadcastConnectState(type , true);
            }
        } catch (IOException ex) {
            LogUtils.info(TAG, "[initialize] ConnectException ： failed connect to " + host +"(port " + port+")");
        }catch (Exception ex) {
            LogUtils.info(TAG, "[initialize] ConnectException ： failed connect to " + host +"(port " + port+")");
        } finally {
            if (!isConnected) if (selector != null)if (selector != null) selector.close();
            if (!isConnected) if (socketChannel != null) socketChannel.close();
        }
    }
    /** 在选择器上等待就绪事件，超过等待时间仍无事件则抛出 SocketTimeoutException */
    static void selectWithTimeout(SelectionKey key , long timeout) throws IOException {
        int nkeys = 0;
        if (timeout > 0) {
            nkeys = key.selector().select(timeout);
        } else if (timeout == 0) {
            nkeys = key.selector().selectNow();
        }
        if (nkeys == 0) {
            throw new SocketTimeoutException();
        }
    }

    public void sendText(String msg) throws IOException {
        ByteBuffer writeBuffer = ByteBuffer.wrap(msg.getBytes("utf-8"));
        // A non-blocking write can return 0 while the socket's send buffer is full, so this loop
        // retries until every UTF-8 byte is written.
        while (writeBuffer.hasRemaining()) {
            socketChannel.write(writeBuffer);
        }
    }
    //发送字节数组类型的数据
    public void sendBytes(byte[] msg) throws IOException {
        ((Buffer) sendBuffer).clear();
        sendBuffer = ByteBuffer.wrap(msg);
        LogUtils.info(TAG, "1.客户端向服务器端发送数据--- isConnected "+"\n"+Arrays.toString(msg));
        // A single write on a non-blocking channel may send only part of the array, so it is
        // repeated until the whole array has gone.
        while (sendBuffer.hasRemaining()) {
            socketChannel.write(sendBuffer);
        }
        }
    public synchronized Selector getSelector() {
        return selector;
    }
    /**
     * Returns true only when connected is set, a channel exists and it reports connected. A false
     * result with allowConnected set triggers reconnect, but the return value stays false, so a
     * caller learns the new state on its next call.
     */
    public boolean checkConnected() {
        boolean isConnected = false ;
        connectionActive = false ;
        if(this.connected && socketChannel != null) {
            isConnected = socketChannel.isConnected();
            connectionActive = isConnected;
        }
        LogUtils.info(TAG , "checkConnected 方法 :isConnect is " + isConnected + "==isAllowConnected is " + allowConnected);
        if(!isConnected && allowConnected) reconnect();
        connectionActive = isConnected ;
        return isConnected;
    }
    //重新连接
    public boolean reconnect(){
        //先关闭现有的通道和选择器
        LogUtils.info(TAG , "reConnect()方法重连");
        // Releases the old channel and selector first, so connect opens fresh ones; this also
        // resets allowConnected to true.
        closeChannels();
        try {
            connect(RECONNECT_TYPE);
            // connect does not throw on failure, so connected follows whether an open channel
            // is left.
            connected = socketChannel != null && socketChannel.isOpen();
        } catch (IOException e) {
            connected=false;
            e.printStackTrace();
        }catch(Exception ex){
            connected=false;
            ex.printStackTrace();
        }
        return connected ;
    }
    /**
     发送游戏心跳
     */
    public boolean sendHeartbeat(){
        try {
            if(socketChannel != null) {
                // The typed packet holding the user id is built only for this log line; the packet
                // actually sent is the empty heartbeatPacket.
                LogUtils.info(TAG, "2.检测游戏心跳userId>20  [canConnectToServer] 发送心跳连接" + "\t" + UserSession.userId + "\t" + Arrays.toString(PacketFactory.createTyped((byte) 2, UserSession.getUserIdText().getBytes("UTF-8")).encode())+"\n"+ Arrays.toString(heartbeatPacket.encode()));
                // Returns true only after the whole encoded packet has been written; a write error
                // falls to the catch blocks and returns false.
                sendBytes(heartbeatPacket.encode());
                return true;
            }
            // Falls through to false when socketChannel is null and nothing was sent.
        }catch (IOException e) {
            e.printStackTrace();
            LogUtils.info(TAG , "检测游戏心跳报异常[canConnectToServer] IOException: can not ConnectToServer ");
        }catch(Exception ex){
            ex.printStackTrace();
            LogUtils.info(TAG , "检测游戏心跳报异常[canConnectToServer] Exception: can not ConnectToServer ");
        }
        return false ;
    }
    /**
     * Errors while closing are ignored, and both fields are nulled so the next connect or
     * reregisterSelector starts from nothing.
     */
    public void closeChannels() {
        try {
            if(socketChannel != null) {
                socketChannel.close(); // 关闭通道
                socketChannel = null ;
            }
        } catch (IOException ex) {
        }
        try {
            if(selector != null) {
                selector.close(); // 关闭选择器（管理器）
                selector = null ;
            }
        } catch (IOException ex) {
        }
        allowConnected = true ; 
    }
    /**
     * Opens a new selector and registers the current channel for reads; register requires the
     * channel to still be non-blocking, as connect leaves it. A closed channel throws
     * ClosedChannelException, which is only printed.
     */
    public synchronized void reregisterSelector() {
        if(socketChannel != null) {
            try {
                selector = Selector.open();
                socketChannel.register(selector,SelectionKey.OP_READ);
            } catch (ClosedChannelException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAllowConnected() {
        return allowConnected;
    }

    public void setAllowConnected(boolean allowConnected) {
        this.allowConnected = allowConnected;
    }

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    /**
     * The receiver gets the connection type, INIT_TYPE or RECONNECT_TYPE, and the result as Intent
     * extras; connect calls this only with RECONNECT_TYPE and true.
     */
    public void broadcastConnectState(int socketType , boolean isConnected){
        Intent intent = new Intent("com.ttook.pejvv.game.room.socket.connect.action") ;
        intent.putExtra("socketType" , socketType);
        intent.putExtra("isConnected" , isConnected);
        UIUtils.getContext().sendBroadcast(intent);
    }
    /** 连接状态改变监听 */
    public interface ConnectListener{
        void onConnectStateChanged(int socketType , boolean isConnected);
    }
}
