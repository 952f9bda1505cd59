/*
 * Big-endian helpers for two-byte length fields and array slices.
 */
package com.hi.pejvv.logging;

/**
 * 字节数组的截取与short互转，包头和分段长度按大端序(高位在前)
 */
public class ByteUtil {

    /**
     * System.arraycopy throws IndexOutOfBoundsException when start+len runs past src.length.
     */
    public static byte[] subBytes(byte[] src, int start, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(src, start, bs, 0, len);
        return bs;
    }

    public static short toShort(byte[] b) {
        // Example: {0x01, 0x02} gives 258; {0xFF, 0xFE} gives -2.
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    public static byte[] toBytes(short s) {
        return new byte[] { (byte) (s >> 8), (byte) s };
    }
}
