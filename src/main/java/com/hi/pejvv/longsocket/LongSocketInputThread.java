/*
 * Reads server packets from the long connection on its own thread. Every second, if the network is
 * up and the client can connect, it selects on the client's selector and reads each readable
 * channel into a buffer kept across reads. PacketDecoder turns that buffer into Packets. A type 0
 * packet triggers a fresh login. Other bodies are parsed as JSON and routed by command to a login
 * broadcast, BaseActReceiver.sendHorseRaceLamp, or a generic room broadcast carrying the packet.
 * End of stream closes the channel and clears canConnect, so the other threads stop using it until
 * a reconnect.
 */
package com.hi.pejvv.longsocket;

import android.content.Intent;

import com.hi.pejvv.model.room.SocketLongResultModel;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.net.Packet;
import com.hi.pejvv.net.PacketDecoder;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class LongSocketInputThread extends Thread {

	private static String INPUT_TAG = "LongSocketInputThread";

	/**
	 * Checked only between one-second passes; a pass blocked in select sees it only after select
	 * returns.
	 */
	private boolean running = true;

	private PacketDecoder decoder;

	// 跨多次读取保留的缓冲区，初始1024字节，数据包更长时扩容
	private ByteBuffer buf = ByteBuffer.allocate(1024);

	public LongSocketInputThread() {
		decoder = new PacketDecoder();
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {

		while (running) {

			if (NetworkUtil.isConnected()
					&& LongTCPClient.getInstance().canConnect) {
				readSocket();
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void readSocket() {

		if (!LongTCPClient.getInstance().canConnect
				|| !NetworkUtil.isConnected())
			return;

		// Fetched on every call because reconnect replaces the selector and closeChannel nulls it;
		// null means there is no open connection to read.
		Selector selector = LongTCPClient.getInstance().getSelector();
		if (selector == null)
			return;

		try {
			while (true) {
				// select blocks until a key is ready; a zero result, as after wakeup, ends this
				// pass.
				if (selector.select() <= 0)
					break;

				// Checked again after each wake so a connection another thread dropped is not
				// read.
				if (!LongTCPClient.getInstance().canConnect
						|| !NetworkUtil.isConnected())
					break;

				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey selKey = (SelectionKey) it.next();
					try {
						if (selKey.isReadable()) {
							SocketChannel sc = (SocketChannel) selKey.channel();

							int total = 0;
							int nRead = 0;
							try {
								// Reads until the channel has nothing more (0) or reaches end of
								// stream (-1); nRead keeps that last value for the check after the
								// loop.
								while ((nRead = sc.read(buf)) >= 0
										&& nRead != 0) {

									total += nRead;
									if (total > 0) {
										// Switches the buffer to reading mode before the
										// decoder looks at it; keepUndecoded below puts leftover
										// bytes back into write mode.
										buf.flip();
										try {

											Packet c = null;
											// Decodes packets while bytes remain; a null result
											// stops decoding, and keepUndecoded keeps the leftover
											// bytes.
											while (buf.remaining() > 0) {

												c = (Packet) decoder.decode(buf);

												if (c != null) {
													LogUtils.debug( INPUT_TAG,
															"【读取长连接】getCode "
																	+ c.getType());

												}


												if (c != null) {

                                                    // Type 0 carries no JSON; it only calls
                                                    // LongSocketCommands.login, which sends the login
                                                    // packet if the session is logged in.
                                                    if (c.getType() == 0) {
                                                        LongSocketCommands.login();
                                                    } else {

                                                        // Uses the platform default charset, which on
                                                        // Android is UTF-8.
                                                        String jsonStr = new String(c.getBody());
                                                        SocketLongResultModel resultModel = SocketLongResultModel.parseJson(jsonStr);

                                                        String command = resultModel.getCommand();
                                                        LogUtils.debug(INPUT_TAG,
                                                                "【读取长连接】 command:" + command + "\n"
                                                                        + resultModel.toString());


                                                        // A null command throws here; the catch below clears
                                                        // the buffer, and the outer catch prints the error.
                                                        if (command.equals("WARNING")) {
                                                            // WARNING sends the device identity to the login
                                                            // action under the extra key deviceToken.
                                                            BroadCastUtils.sendBoradCast(
                                                                    UIUtils.getContext(),
                                                                    "com.hi.pejvv.other.login.action",
                                                                    "deviceToken",
                                                                    resultModel.getDeviceIdentity()
                                                            );

                                                        } else if (command.equals("CATCHSUCESS")) {          //抓中奖品跑马灯


                                                            if(resultModel != null){
                                                                BaseActReceiver.sendHorseRaceLamp(
                                                                        UIUtils.getContext(),
                                                                        FaseJsonUtils.toJSONString(resultModel)
                                                                );
                                                            }

                                                        } else if (command.equals("UNBOXING")) {              //开箱中奖品跑马灯

                                                            if(resultModel != null){
                                                                BaseActReceiver.sendHorseRaceLamp(
                                                                        UIUtils.getContext(),
                                                                        FaseJsonUtils.toJSONString(resultModel)
                                                                );
                                                            }

                                                        } else {

                                                            // Any other command is sent to the room as the whole
                                                            // Packet with socketType 0, so receivers read the
                                                            // body from it.
                                                            Intent msgIntent = new Intent(
                                                                    "com.ttook.pejvv.game.room.socket.action"
                                                            );


                                                            msgIntent.putExtra("socketType", 0);      //实际传递的消息
                                                            msgIntent.putExtra("socketMsg", c);

                                                            UIUtils.getContext().sendBroadcast(msgIntent);

                                                        }
                                                    }
												}

												if (c == null)
													break;
											}

										} catch (Exception ex) {
											throw ex;
										}
										// A packet cut off at the end of a read stays for the
										// next read.
										buf = PacketDecoder.keepUndecoded(buf);
									}
								}
							} catch (Exception e) {
								// Any read or decode failure drops all buffered bytes, so decoding
								// restarts from whatever arrives next.
								buf.clear();

								LogUtils.debug(INPUT_TAG, "读取soket信息报错Exception" + e.getMessage());

								throw e;
							}

							// -1 means the server closed the stream. The channel is closed and
							// canConnect cleared, so the other threads stop. The selector is woken
							// so the next select returns and this pass ends.
							if (nRead < 0) {

								LogUtils.debug(INPUT_TAG, "读取soket信息抛异常 ClosedChannelException  " + String.valueOf(nRead));
								sc.close();
								buf.clear();
								LongTCPClient.getInstance().canConnect = false;
								selector.wakeup();

								throw new ClosedChannelException();
							}

							try {
								// Keeps the key interested in reads and takes it out of the
								// selected set so it is handled once per select.
								selKey.interestOps(SelectionKey.OP_READ);
								selector.selectedKeys().remove(selKey);
							} catch (CancelledKeyException cke) {
								throw cke;
							}

						}
					} catch (Exception ex) {

						// Errors on one key are printed and the loop moves on to the next key
						// without ending the select loop.
						ex.printStackTrace();
						LogUtils.debug(INPUT_TAG, "读取soket信息抛异常 外围Exception  ");
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.debug(INPUT_TAG, "读取soket信息抛异常 最外围Exception  ");

		}
	}
}
