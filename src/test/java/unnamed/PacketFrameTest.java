/*
 * Checks that frames survive a round trip. Each test builds a packet of type 42 from some content
 * plus the string "end", writes it with Packet.toBytes and checks the header for the plain,
 * deflated (-80) or long deflated (-128) form. It then feeds the bytes to NetworkClient.readPacket
 * and checks the packet passed to the handler. The field received carries that packet from the
 * handler back to the test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.EOFException;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;

/**
 * The frame format both ways: Packet.toBytes writes it, NetworkClient.readPacket reads it back.
 */
public class PacketFrameTest {
    private Packet received;

    /**
     * The trailing "end" shows whether reading stops exactly at the content's end, so a wrong
     * length on either side fails the test.
     */
    private byte[] frame(byte[] content) throws Exception {
        Packet packet = new Packet((byte) 42);
        packet.writeBytes(content);
        packet.output.writeString("end");
        return packet.toBytes();
    }

    private Packet readBack(byte[] frame) throws Exception {
        NetworkClient client = new NetworkClient();
        client.handler = new PacketHandler() {
            @Override
            public void handle(Packet packet) {
                received = packet;
            }
        };
        // readPacket gives the packet to the handler instead of returning it, so the result is
        // read back from received.
        client.readPacket(new AssetWriter(frame), false);
        return received;
    }

    private void assertReadsBack(byte[] frame, byte[] content) throws Exception {
        Packet packet = readBack(frame);
        assertEquals(42, packet.type);
        assertArrayEquals(content, packet.readBytes());
        assertEquals("end", packet.readString());
    }

    @Test
    public void smallPacketIsPlain() throws Exception {
        byte[] content = {1, 2, 3, 4, 5};
        byte[] frame = frame(content);
        assertEquals(42, frame[0]);
        // int length + 5 bytes + UTF "end" (2 + 3)
        assertEquals(14, ((frame[1] & 255) << 8) | (frame[2] & 255));
        assertReadsBack(frame, content);
    }

    @Test
    public void compressiblePacketIsDeflated() throws Exception {
        byte[] content = new byte[500];
        Arrays.fill(content, (byte) 7);
        byte[] frame = frame(content);
        // 500 equal bytes deflate to much less, so the -80 marker comes first and the type moves
        // to byte 1. The 16-bit length counts only the bytes after the 4-byte header.
        assertEquals(-80, frame[0]);
        assertEquals(42, frame[1]);
        assertEquals(frame.length - 4, ((frame[2] & 255) << 8) | (frame[3] & 255));
        assertReadsBack(frame, content);
    }

    @Test
    public void packetThatDoesNotShrinkStaysPlain() throws Exception {
        byte[] content = new byte[500];
        // A fixed seed gives the same random bytes on every run; deflating doesn't shrink them
        // enough, so the frame stays plain.
        new Random(1).nextBytes(content);
        byte[] frame = frame(content);
        assertEquals(42, frame[0]);
        assertReadsBack(frame, content);
    }

    @Test
    public void packetOver32767BytesDeflatedUsesTheLongForm() throws Exception {
        byte[] content = new byte[40000];
        // 40000 random bytes still need more than 32767 bytes once deflated, so the length takes 4
        // bytes and the header 6.
        new Random(2).nextBytes(content);
        byte[] frame = frame(content);
        assertEquals(-128, frame[0]);
        assertEquals(42, frame[1]);
        assertEquals(frame.length - 6, ((frame[2] & 255) << 24) | ((frame[3] & 255) << 16) | ((frame[4] & 255) << 8) | (frame[5] & 255));
        assertReadsBack(frame, content);
    }

    @Test(expected = EOFException.class)
    public void truncatedFrameFails() throws Exception {
        byte[] content = new byte[500];
        Arrays.fill(content, (byte) 7);
        byte[] frame = frame(content);
        // Cutting off the last 3 bytes leaves the reader short of the declared length, which must
        // end in EOFException.
        readBack(Arrays.copyOf(frame, frame.length - 3));
    }
}
