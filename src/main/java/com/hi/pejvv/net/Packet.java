/*
 * Models one framed message: a 7-byte header, then two sections each preceded by a 2-byte length,
 * then a body that takes all remaining bytes. The byte-array constructor parses received bytes and
 * checks each length against the array, so a bad length raises IllegalArgumentException instead of
 * reading past the end. The other constructor builds an outgoing packet and stores its total
 * length in the header. encode writes the same layout back out. getPayload reads a second 2-byte
 * length at body offset 1 and returns the bytes that follow it.
 */
package com.hi.pejvv.net;

import com.hi.pejvv.logging.ByteUtil;

import java.util.Arrays;

public class Packet implements Payload {
	/**
	 * 版本
	 */
	private static final long serialVersionUID = -5350297965874380926L;

	public static final int PROTOCOL_ID = 2;
	public static final byte STREAM_TYPE = 1;
	public static final byte LENGTH_BYTE = 16;
	public static final byte FLAG_ACK = 0x01;
	public static final byte FLAG_NONE = 0x00;

	/**
	 * 成功
	 */
	public static final short CODE_OK = 0;
	/**
	 * 错误
	 */
	public static final short CODE_ERROR = 1;
	/**
	 * 重试
	 */
	public static final short CODE_RETRY = 2;
	/**
	 * 关闭
	 */
	public static final short CODE_CLOSED = 3;

	public static final byte[] DEFAULT_HEADER = new byte[] { 93, 19 };

	// 头部
	private PacketHeader header = null;

	// 包前字段
	private byte[] sectionOne = null;

	// 包后字段
	private byte[] sectionTwo = null;

	// 包数据实体
	private byte[] body = null;

	public Packet(byte[] raw) {
		// 头部
		this.header = new PacketHeader(raw);
		// An array of 7 bytes or fewer holds only a header, so the sections and body stay null; an
		// 8-byte array cannot hold the first length field and is rejected.
		if (raw.length > 7) {
			if (raw.length < 9) {
				throw new IllegalArgumentException("Packet too short: " + raw.length);
			}
			// 1,包前字段
			short sectionOneLen = ByteUtil.toShort(ByteUtil.subBytes(raw, 7, 2));
			// The second length field must also fit: with sectionOneLen 5 it sits at offsets
			// 14–15, so raw needs at least 9 + 5 + 2 = 16 bytes.
			if (sectionOneLen < 0 || 9 + sectionOneLen + 2 > raw.length) {
				throw new IllegalArgumentException("Invalid section one length: " + sectionOneLen);
			}
			if (sectionOneLen > 0) {
				this.sectionOne = ByteUtil.subBytes(raw, 9, sectionOneLen);
			}
			// 2,包后字段
			int sectionTwoLenIndex = 9 + sectionOneLen;
			short sectionTwoLen = ByteUtil.toShort(ByteUtil.subBytes(raw, sectionTwoLenIndex, 2));
			int sectionTwoIndex = sectionTwoLenIndex + 2;
			if (sectionTwoLen < 0 || sectionTwoIndex + sectionTwoLen > raw.length) {
				throw new IllegalArgumentException("Invalid section two length: " + sectionTwoLen);
			}
			if (sectionTwoLen > 0) {
				this.sectionTwo = ByteUtil.subBytes(raw, sectionTwoIndex, sectionTwoLen);
			}
			// 3,包数据实体
			int bodyIndex = sectionTwoIndex + sectionTwoLen;
			// For example, a raw array of 30 bytes with sections of 5 and 3 bytes puts section two
			// at 16, the body at 19, and gives a body of 11 bytes.
			if (raw.length > bodyIndex) {
				int bodyLen = raw.length - bodyIndex;
				this.body = ByteUtil.subBytes(raw, bodyIndex, bodyLen);
			}
		}
	}

	public void setRaw(byte[] raw) {
		;
	}

	public Packet(byte[] header, byte streamType, byte lengthByte, byte type, byte[] sectionOne, byte[] sectionTwo,
			byte[] body) {
		// 总长度 = 包前字段长度 + 包后字段长度 + 两个2字节长度标记 + 包体长度

		short bodyLength = (short) (body == null ? 0 : body.length);
		int sectionOneLen = sectionOne == null ? 0 : sectionOne.length;
		// 两个2字节长度标记，存储包前后字段真实长度
		sectionOneLen += 4;
		int sectionTwoLen = sectionTwo == null ? 0 : sectionTwo.length;

		// The total counts every byte after the 7-byte header. Sections of 5 and 3 bytes plus a
		// 10-byte body give 5 + 4 + 3 + 10 = 22, and encode, which reads this back through
		// header.getLength(), allocates 29 bytes.
		short totalLen = (short) (sectionOneLen + sectionTwoLen + bodyLength);
		this.header = new PacketHeader(header, streamType, lengthByte, type, totalLen);
		this.sectionOne = sectionOne;
		this.sectionTwo = sectionTwo;
		this.body = body;
	}

	/**
	 * Each section gets its 2-byte length even when it is null, written as 0, so the result
	 * matches what the parsing constructor expects.
	 */
	public byte[] encode() {
		// 7字节包头 + 包真实长度
		byte[] encode = new byte[this.header.getLength() + 7];
		// 压入七字节包头
		System.arraycopy(this.header.getBytes(), 0, encode, 0, 7);
		int sectionOneLen = this.sectionOne == null ? 0 : this.sectionOne.length;
		System.arraycopy(ByteUtil.toBytes((short) sectionOneLen), 0, encode, 7, 2);
		if (this.sectionOne != null) {
			System.arraycopy(this.sectionOne, 0, encode, 7 + 2, sectionOneLen);
		}
		int sectionTwoLenIndex = 7 + 2 + sectionOneLen;
		int sectionTwoLen = this.sectionTwo == null ? 0 : this.sectionTwo.length;
		System.arraycopy(ByteUtil.toBytes((short) sectionTwoLen), 0, encode, sectionTwoLenIndex, 2);
		int sectionTwoIndex = sectionTwoLenIndex + 2;
		if (this.sectionTwo != null) {
			System.arraycopy(this.sectionTwo, 0, encode, sectionTwoIndex, sectionTwoLen);
		}
		// 3,包数据实体
		int bodyIndex = sectionTwoIndex + sectionTwoLen;
		if (body != null) {
			System.arraycopy(this.body, 0, encode, bodyIndex, this.body.length);
		}
		return encode;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (this.header != null) {
			sb.append(this.header.toString());
		}
		if (sectionOne != null)
			sb.append(sectionOne.toString());
		if (sectionTwo != null)
			sb.append(sectionTwo.toString());
		if (body != null)
			sb.append(Arrays.toString(body));
		return sb.toString();
	}

	/**
	 * 获取包类型
	 */
	public byte getType() {
		return this.header.getType();
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public byte[] getSectionOne() {
		return sectionOne;
	}

	public void setSectionOne(byte[] sectionOne) {
		this.sectionOne = sectionOne;
	}

	public byte[] getSectionTwo() {
		return sectionTwo;
	}

	public void setSectionTwo(byte[] sectionTwo) {
		this.sectionTwo = sectionTwo;
	}

	/**
	 * Byte 0 of the body is not read here; for a 10-byte body whose bytes 1–2 hold 4, bytes 3–6
	 * are returned.
	 */
	public byte[] getPayload() {

		byte[] data = getBody();
		if (data == null || data.length < 3) {
			throw new IllegalArgumentException("Packet body too short");
		}

		byte[] first = ByteUtil.subBytes(data, 1, 2);
		short length = ByteUtil.toShort(first);
		if (length < 0 || 3 + length > data.length) {
			throw new IllegalArgumentException("Invalid payload length: " + length);
		}

		byte[] target = ByteUtil.subBytes(data, 3, length);

		return target;
	}
}
