package com.hi.pejvv.net;

import com.hi.pejvv.logging.ByteUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The 7-byte packet header: the two magic bytes, the stream type, the length byte, the packet type,
 * then the length of everything after the header as a 2-byte short. It is Serializable because it
 * travels inside a Packet put into an Intent extra.
 */
public class PacketHeader implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Always 7 bytes: magic 0-1, stream type 2, length byte 3, packet type 4, length 5-6.
	 */
	private byte[] bytes = new byte[7];

	/**
	 * Reads the first 7 bytes of a received packet.
	 */
	public PacketHeader(byte[] raw) {
		// Throws if raw is shorter than 7 bytes; bytes past the header are ignored.
		System.arraycopy(raw, 0, bytes, 0, 7);
	}

	public PacketHeader(byte[] header, byte streamType, byte lengthByte, byte type, short length) {
		// Only the first two bytes of header are used.
		System.arraycopy(header, 0, bytes, 0, 2);
		bytes[2] = streamType;
		bytes[3] = lengthByte;
		bytes[4] = type;
		// Big-endian at bytes 5-6; e.g. length 300 stores {0x01, 0x2C}.
		System.arraycopy(ByteUtil.toBytes(length), 0, bytes, 5, 2);
	}

	/**
	 * Returns the internal array, so writes by the caller change this header.
	 */
	public byte[] getBytes() {
		return bytes;
	}

	public byte getType() {
		return bytes[4];
	}

	/**
	 * A short is signed, so a length above 32767 comes back negative.
	 */
	public short getLength() {
		return ByteUtil.toShort(ByteUtil.subBytes(bytes, 5, 2));
	}

	@Override
	public String toString() {
		return Arrays.toString(bytes);
	}
}
