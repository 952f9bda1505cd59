/*
 * Checks ByteUtil's big-endian short conversion both ways, with a sign bit in the low byte and a
 * negative round trip, and that subBytes copies a section given its offset and length.
 */
package com.hi.pejvv.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilTest {

    @Test
    public void lengthsAreBigEndianAndRoundTrip() {
        assertArrayEquals(new byte[]{0x01, 0x02}, ByteUtil.toBytes((short) 0x0102));
        assertEquals((short) 0x0102, ByteUtil.toShort(new byte[]{0x01, 0x02}));
        // the low byte's high bit must not spill into the high byte
        assertEquals((short) 0x0180, ByteUtil.toShort(new byte[]{0x01, (byte) 0x80}));
        assertEquals((short) -2, ByteUtil.toShort(ByteUtil.toBytes((short) -2)));
    }

    @Test
    public void subBytesCutsTheSectionAfterTheHeader() {
        // subBytes(frame, 5, 2) copies indices 5 and 6, the bytes 0 and 4; offset 11 with a short
        // length copies the trailing 'h' and 'i'.
        byte[] frame = {93, 19, 1, 16, 2, 0, 4, 0, 0, 0, 0, 'h', 'i'};
        assertArrayEquals(new byte[]{0, 4}, ByteUtil.subBytes(frame, 5, 2));
        assertArrayEquals(new byte[]{'h', 'i'}, ByteUtil.subBytes(frame, 11, (short) 2));
    }
}
