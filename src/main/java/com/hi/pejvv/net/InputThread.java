/*
 * Drains the selector held by TcpClient while the network is up and the client reports an active
 * connection, and retries once a second otherwise. Bytes from each readable channel collect in one
 * buffer that lasts across reads. PacketDecoder cuts complete packets from that buffer. Packets of
 * type 0 trigger SocketLog.loginSocket(), and all others go out as an Android broadcast that
 * carries the packet with socketType 1. Partial packets wait in the buffer for more bytes. An
 * error or end of stream clears the buffer, shuts SocketLog down and asks TcpClient to reconnect.
 */
package com.hi.pejvv.net;

import android.content.Intent;

import com.hi.pejvv.socket.SocketLog;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public class InputThread extends Thread{
	
	private static String TAG = "SocketInputThread";
	
	/**
	 * selector.select() blocks until a key is ready, so setRunning(false) only takes effect once
	 * readData returns and run reaches its next check.
	 */
	private boolean running = true;
	
	private PacketDecoder decoder;
	
	// 跨多次读取保留的缓冲区，初始1024字节，数据包更长时扩容
	private ByteBuffer buffer = ByteBuffer.allocate(1024);
	
	public InputThread(){
		decoder = new PacketDecoder();
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	@Override
	public void run() {
		while (running) {
			if (NetworkUtil.isConnected() && TcpClient.getInstance().connectionActive) {
				readData();
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("rawtypes")
	public void readData() {
		if (!TcpClient.getInstance().connectionActive || !NetworkUtil.isConnected()) {
			return;
		}
		Selector selector = TcpClient.getInstance().getSelector();
		
		if (selector == null) return;
		try {
			// select() returns how many keys became ready; a return of 0 ends the loop, and run
			// sleeps a second before calling readData again.
			while ((selector.select()) > 0) {
				if (!TcpClient.getInstance().connectionActive || !NetworkUtil.isConnected()) {
					return;
				}
				// 得到下面的选择了的键
				Set set = selector.selectedKeys();
				for (Iterator it = set.iterator(); it.hasNext();) {
					SelectionKey key = (SelectionKey) it.next();
					try {
						if (key.isReadable()) {
							SocketChannel sc = (SocketChannel) key.channel();
							int n = 0;
							try {
								n = 0;
								// Reads until read returns 0, meaning nothing more is available
								// now, or a negative value, meaning end of stream; each positive
								// read is decoded before the next read.
								while (true) {
									n = sc.read(buffer);
									if ((n < 0) || (n == 0)) {
										break;
									}
									// 表示读到内容
									if (n > 0) {
										// flip exposes every byte gathered so far for reading,
										// including bytes left over from earlier reads.
										buffer.flip();
										try {
											while (buffer.remaining() > 0) {
												Packet packet = null;
												packet = (Packet) this.decoder.decode(buffer);
												if (packet != null) {
													if (packet.getType() == 0) {
														SocketLog.loginSocket();
													}else{
														LogUtils.debug(TAG, "【readSocket】MTWPPacket" + packet.toString());
														Intent intent = new Intent("com.ttook.pejvv.game.room.socket.action");
														intent.putExtra("socketType", 1);
														intent.putExtra("socketMsg", packet);
														UIUtils.getContext().sendBroadcast(intent);
													}
												}
												// null means a whole packet is not there yet: a
												// header announcing length 20 with only 15 bytes
												// remaining needs 7 + 20 = 27 bytes, so decoding
												// stops until the next read.
												if (packet == null) break;
											}
										} catch (Exception e) {
											e.printStackTrace();
											// Bytes that cannot be decoded are dropped, so they
											// do not hold back the packets after them.
											buffer.position(buffer.limit());
										}
										// The buffer must be reassigned because keepUndecoded may
										// return a new one; a 1024-byte buffer filled by a partial
										// packet comes back as 2048 bytes.
										buffer = PacketDecoder.keepUndecoded(buffer);
									}
								}
							} catch (IOException e) {
								buffer.clear();
								LogUtils.info(TAG, "[读流操作异常 IOException] sc.read(buffer) error :" + e.getMessage());
								throw e;
							}
							// A negative count means the peer closed the stream; the thrown
							// exception reaches the outer catch, which starts the reconnect.
							if (n < 0) {
								LogUtils.info(TAG, "1.看看soket的n小于0在:" + n);
								throw new ClosedChannelException();
							}
							try {
								key.interestOps(SelectionKey.OP_READ);
								// The selector never removes keys from its selected set on its
								// own, so each handled key is removed here to be reported afresh
								// by the next select().
								selector.selectedKeys().remove(key);
							} catch (CancelledKeyException e) {
								e.printStackTrace();
							}
						}
					} catch (CancelledKeyException e) {
						key.cancel();
						LogUtils.info(TAG, "[读流操作异常 CancelledKeyException] sc.read(buffer) error :");
					}

				}
			}
		} catch (Exception except) {
			except.printStackTrace();
			buffer.clear();
			SocketLog.shutdown();
			LogUtils.error("socketLogout", "close socket inputThread");
			TcpClient.getInstance().reconnect();
			LogUtils.info(TAG, "[读流操作异常 Exception] ");
		}
	}

}
