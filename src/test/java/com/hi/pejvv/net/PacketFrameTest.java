package com.hi.pejvv.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class PacketFrameTest {

    @Test
    public void heartbeatIsTheBareHeaderWithTwoEmptySections() throws Exception {
        byte[] frame = PacketFactory.createEmpty().encode();
        assertArrayEquals(new byte[]{93, 19, 1, 16, 0, 0, 4, 0, 0, 0, 0}, frame);
        Packet decoded = (Packet) new PacketDecoder().decode(ByteBuffer.wrap(frame));
        assertEquals(0, decoded.getType());
        assertNull(decoded.getBody());
    }

    @Test
    public void loginAndCommandFramesDecodeInOrderFromOneRead() throws Exception {
        byte[] login = PacketFactory.createTyped((byte) 2, "42".getBytes("UTF-8")).encode();
        assertArrayEquals(new byte[]{93, 19, 1, 16, 2, 0, 6, 0, 0, 0, 0, '4', '2'}, login);
        String json = "{\"command\":\"REG\",\"customerId\":42,\"roomId\":7}";
        byte[] command = PacketFactory.createTyped((byte) 112, json.getBytes("UTF-8")).encode();

        ByteBuffer read = ByteBuffer.allocate(login.length + command.length);
        read.put(login).put(command).flip();
        PacketDecoder decoder = new PacketDecoder();
        Packet first = (Packet) decoder.decode(read);
        Packet second = (Packet) decoder.decode(read);
        assertEquals(2, first.getType());
        assertEquals("42", new String(first.getBody(), "UTF-8"));
        assertEquals(112, second.getType() & 0xff);
        assertEquals(json, new String(second.getBody(), "UTF-8"));
    }

    @Test
    public void aReceivedPacketSurvivesTheIntentExtraSerialisation() throws Exception {
        Packet packet = new Packet(PacketFactory.createTyped((byte) 113, "{\"command\":\"NOTIFY\"}".getBytes("UTF-8")).encode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(packet);
        Packet copy = (Packet) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
        assertEquals(113, copy.getType() & 0xff);
        assertArrayEquals(packet.encode(), copy.encode());
    }
}
