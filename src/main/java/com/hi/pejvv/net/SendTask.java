/*
 * Pairs the bytes to send with an optional Handler that the writer thread notifies of the result;
 * a null handler gets no notice.
 */
package com.hi.pejvv.net;

import android.os.Handler;

public class SendTask {
	/**
	 * 字节流数据
	 */
	private byte[] data;
	/**
	 * 处理发送结果的回调函数
	 */
	private Handler handler;

	public SendTask(byte[] data, Handler handler) {
		this.data = data;
		this.handler = handler;
	}

	public byte[] getData() {
		return data;
	}

	public Handler getHandler() {
		return handler;
	}
}
