package com.hi.pejvv.net;

import com.hi.pejvv.logging.ByteUtil;
import com.hi.pejvv.logging.LogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class PacketDecoder {
	private static final String TAG = "e";

	/**
	 * The check uses the bytes actually readable, so a partly filled buffer waits for more.
	 */
	public Object decode(ByteBuffer in) throws Exception {
		int cap = in.remaining();
		if (cap < 7)
			return null;
		// Save current position
		in.mark();
		// 先读出包头得到包长度，再回到标记位置
		byte[] header = new byte[7];
		in.get(header);
		LogUtils.debug(TAG, "1:" + Arrays.toString(header));
		PacketHeader ph = new PacketHeader(header);
		int length = ph.getLength();
		if (length < 0) {
			in.reset();
			throw new IllegalArgumentException("Invalid packet length: " + length);
		}
		int i = 7 + length;
		in.reset();
		// Returning null means there are not yet enough bytes for the whole packet and the caller
		// should wait for more.
		if (cap < i) {
			return null;
		} else {
			byte[] data1 = new byte[i];
			in.get(data1);
			/**
			 * 字节数据
			 */
			LogUtils.debug(TAG, "1:" + Arrays.toString(data1));
			Packet packet = new Packet(data1);
			LogUtils.debug(TAG, "1:" + packet);
			return packet;
		}
	}

	/**
	 * Moves the bytes not yet decoded to the front and returns the buffer in write mode for the
	 * next read; a buffer they fill is doubled, so a packet longer than the buffer still fits.
	 */
	public static ByteBuffer keepUndecoded(ByteBuffer buffer) {
		buffer.compact();
		if (!buffer.hasRemaining()) {
			ByteBuffer bigger = ByteBuffer.allocate(buffer.capacity() * 2);
			buffer.flip();
			bigger.put(buffer);
			return bigger;
		}
		return buffer;
	}

	public String extractText(Packet packet) {

		String text = null;

		byte[] data = packet.getBody();
		if (data == null || data.length < 3) {
			throw new IllegalArgumentException("Packet body too short");
		}

		// 内容长度
		byte[] first = ByteUtil.subBytes(data, 1, 2);
		short length = ByteUtil.toShort(first);
		// This is the same offset 1 length layout that Packet.getPayload reads.
		if (length < 0 || 3 + length > data.length) {
			throw new IllegalArgumentException("Invalid text length: " + length);
		}

		try {
			text = new String(ByteUtil.subBytes(data, 3, length), "UTF-8");
			return text;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "null by error encode ";
		}
	}
}
