/*
 * Tests the framing used by the app's socket layer. PacketFactory builds packets, encode turns
 * them into bytes, PacketDecoder reads them back from a ByteBuffer, and Packet survives Java
 * serialisation. The last test runs the real TcpClient and SocketThreadManager against a loopback
 * ServerSocket. It reads the client's frames with readFrame and next, and writes frames back to
 * check that a type-0 frame from the server is answered with a login frame. That test sets the
 * static UserSession.userId and AppConfig2.lastState, and in finally it releases the threads and
 * channels so that no connection outlives it.
 */
package com.hi.pejvv.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hi.game.AppConfig2;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.SocketCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.DataInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class PacketFrameTest {

    @Test
    public void heartbeatIsTheBareHeaderWithTwoEmptySections() throws Exception {
        byte[] frame = PacketFactory.createEmpty().encode();
        // The exact bytes pin the wire layout, so any change to the header or to the empty
        // sections fails here.
        assertArrayEquals(new byte[]{93, 19, 1, 16, 0, 0, 4, 0, 0, 0, 0}, frame);
        Packet decoded = (Packet) new PacketDecoder().decode(ByteBuffer.wrap(frame));
        assertEquals(0, decoded.getType());
        // A heartbeat decodes to type 0 with a null body, not an empty array.
        assertNull(decoded.getBody());
    }

    @Test
    public void loginAndCommandFramesDecodeInOrderFromOneRead() throws Exception {
        byte[] login = PacketFactory.createTyped((byte) 2, "42".getBytes("UTF-8")).encode();
        assertArrayEquals(new byte[]{93, 19, 1, 16, 2, 0, 6, 0, 0, 0, 0, '4', '2'}, login);
        String json = "{\"command\":\"REG\",\"customerId\":42,\"roomId\":7}";
        byte[] command = PacketFactory.createTyped((byte) 112, json.getBytes("UTF-8")).encode();

        ByteBuffer read = ByteBuffer.allocate(login.length + command.length);
        // Both frames sit in one buffer, as a single socket read can return them; flip readies the
        // buffer for decoding.
        read.put(login).put(command).flip();
        PacketDecoder decoder = new PacketDecoder();
        Packet first = (Packet) decoder.decode(read);
        // Each decode call consumes exactly one frame and leaves the position at the next, so the
        // order of calls gives the order of frames.
        Packet second = (Packet) decoder.decode(read);
        assertEquals(2, first.getType());
        assertEquals("42", new String(first.getBody(), "UTF-8"));
        // Masking reads the signed type byte as unsigned, so types above 127 would also compare
        // correctly.
        assertEquals(112, second.getType() & 0xff);
        assertEquals(json, new String(second.getBody(), "UTF-8"));
    }

    @Test
    public void aReceivedPacketSurvivesTheIntentExtraSerialisation() throws Exception {
        // The packet is rebuilt from encoded bytes, the way a packet arriving from the socket is.
        Packet packet = new Packet(PacketFactory.createTyped((byte) 113, "{\"command\":\"NOTIFY\"}".getBytes("UTF-8")).encode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(packet);
        Packet copy = (Packet) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
        assertEquals(113, copy.getType() & 0xff);
        // Equal encodings show that the deserialised copy kept both the header and the body.
        assertArrayEquals(packet.encode(), copy.encode());
    }

    /** Reads one frame: the 7-byte header, then as many bytes as its length says. */
    private static Packet readFrame(DataInputStream in) throws Exception {
        byte[] header = new byte[7];
        in.readFully(header);
        // The body size is known only once the header has arrived; for the 11-byte heartbeat this
        // reads 7 bytes and then 4.
        byte[] frame = new byte[7 + new PacketHeader(header).getLength()];
        System.arraycopy(header, 0, frame, 0, 7);
        // readFully blocks until each part is complete, or throws when the socket's 10 s timeout
        // expires.
        in.readFully(frame, 7, frame.length - 7);
        return new Packet(frame);
    }

    /** The next frame of the given type within 10 s, skipping the heartbeats the client sends meanwhile. */
    private static Packet next(DataInputStream in, int type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        Packet packet;
        do {
            // The deadline is checked only between reads, so a read that blocks is bounded by the
            // socket timeout, not by this check.
            assertTrue("no frame of type " + type, System.currentTimeMillis() < end);
            packet = readFrame(in);
        } while ((packet.getType() & 0xff) != type);
        return packet;
    }

    @Test
    public void theRoomsRegGoesOutAsACommandFrameAndTheServersTypeZeroIsAnsweredWithLogin() throws Exception {
        // Port 0 lets the system pick a free port, a backlog of 1 is enough for the single client,
        // and the address keeps the socket on loopback.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        // The REG frame below is expected to carry these two values as customerId and roomId.
        UserSession.userId = 42;
        AppConfig2.lastState = 7;
        TcpClient.getInstanceAt("127.0.0.1", server.getLocalPort());
        // accept waits up to the 10 s timeout set above for the client's connection.
        Socket socket = server.accept();
        socket.setSoTimeout(10000);
        try {
            TcpClient.getInstance().checkConnected();
            SocketThreadManager.getInstance().startThreads();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The first frame the client sends after its threads start has type 0.
            assertEquals(0, readFrame(in).getType());
            // Waits on the static flag so the REG command is not sent before the sender threads
            // are running.
            while (!SocketThreadManager.threadsStarted) {
                Thread.sleep(10);
            }

            SocketCommands.sendRegCommand(null);
            String json = new String(next(in, 112).getBody(), "UTF-8");
            assertTrue(json, json.contains("\"command\":\"REG\"") && json.contains("\"customerId\":42") && json.contains("\"roomId\":7"));

            // A type-0 frame from the server must be answered with a type-2 frame whose body is
            // the user id.
            socket.getOutputStream().write(PacketFactory.createEmpty().encode());
            assertEquals("42", new String(next(in, 2).getBody(), "UTF-8"));

            // a frame that arrives over two reads is decoded once its rest has come
            byte[] split = PacketFactory.createEmpty().encode();
            // Five bytes are fewer than the 7-byte header, so the decoder has to wait; the 300 ms
            // pause makes it likely the rest arrives in a separate read.
            socket.getOutputStream().write(split, 0, 5);
            socket.getOutputStream().flush();
            Thread.sleep(300);
            socket.getOutputStream().write(split, 5, split.length - 5);
            assertEquals("42", new String(next(in, 2).getBody(), "UTF-8"));
        } finally {
            // Teardown order: the threads first, then the channels they use, then the test's own
            // sockets.
            SocketThreadManager.release();
            TcpClient.getInstance().closeChannels();
            socket.close();
            server.close();
        }
    }
}
