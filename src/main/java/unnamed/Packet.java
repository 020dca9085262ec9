/*
 * Builds outgoing messages and reads incoming ones. The one-byte constructor opens a write buffer
 * in output, and the content constructor wraps received bytes in input for the read methods.
 * Callers fill output, then toBytes frames it with a type and length header, deflating large
 * payloads, or send and sendIfConnected hand the packet to NetworkClient. Each of toBytes, send,
 * sendIfConnected and close ends by calling release on whichever buffers the packet has.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class Packet implements Cloneable {
    /**
     * First header byte in the plain and -80 frames, second after -128 in the long frame; the
     * factories set -123, -122, -112 or -111.
     */
    public byte type;
    /**
     * Read side, set only by the two-argument constructor; it is null on packets built for
     * sending, so read methods need a received packet.
     */
    public AssetWriter input;
    /**
     * Write side, set only by the one-argument constructor; it is null on received packets, which
     * makes toBytes return null for them.
     */
    public AssetReader output;
    // Other names callers use for output.
    public AssetReader writer;
    public AssetReader payload;
    // The sub-opcode of a received request or notify, set by PacketHandler.
    public byte command;

    /**
     * Object.clone copies fields shallowly, so a clone refers to the same input and output objects
     * as this packet.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Packet(byte type2) {
        this.input = null;
        this.output = null;
        this.type = type2;
        // All three fields point at one new AssetReader, so writes through any of them land in the
        // same buffer.
        this.output = this.writer = this.payload = new AssetReader();
    }

    public Packet(byte type2, byte[] content) {
        this.input = null;
        this.output = null;
        this.type = type2;
        this.input = new AssetWriter(content);
    }

    /**
     * A packet of the given type, as new Packet(type) gives.
     */
    public static Packet create(byte type) {
        return new Packet(type);
    }

    public static Packet createPacket(byte type) {
        return new Packet(type);
    }

    public static Packet obtain(byte type) {
        return new Packet(type);
    }

    /**
     * Type -123 with the opcode as the first payload byte; checked stream errors are rethrown
     * unchecked, unlike the three siblings below, which declare IOException.
     */
    public static Packet createRequest(byte opcode) {
        try {
            Packet packet = new Packet((byte) -123);
            packet.output.stream.writeByte(opcode);
            return packet;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static Packet createNotify(byte opcode) throws IOException {
        Packet packet = new Packet((byte) -122);
        packet.output.stream.writeByte(opcode);
        return packet;
    }

    public static Packet createReply(byte opcode) throws IOException {
        Packet packet = new Packet((byte) -112);
        packet.output.stream.writeByte(opcode);
        return packet;
    }

    public static Packet createSignal(byte opcode) throws IOException {
        Packet packet = new Packet((byte) -111);
        packet.output.stream.writeByte(opcode);
        return packet;
    }

    /**
     * The single-value writers rethrow checked stream exceptions unchecked, so callers need no try
     * block.
     */
    public void writeByte(int value) {
        try {
            this.output.stream.writeByte(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void writeShort(int value) {
        try {
            this.output.stream.writeShort(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void writeInt(int value) {
        try {
            this.output.stream.writeInt(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void writeLong(long value) {
        try {
            this.output.stream.writeLong(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void writeBoolean(boolean value) {
        try {
            this.output.stream.writeBoolean(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A 4-byte length prefix comes first so readBytes can size its array; a null array fails at
     * data.length.
     */
    public void writeBytes(byte[] data) throws IOException {
        this.output.stream.writeInt(data.length);
        this.output.stream.write(data);
    }

    public int readId() {
        return readInt();
    }

    /**
     * Masks to 0..255, so a stored byte -1 reads as 255.
     */
    public int readUByte() {
        return readByte() & 255;
    }

    /**
     * One byte, or -128 followed by an int for a value outside -127..127.
     */
    public int readCompactInt() {
        byte value = readByte();
        return value != -128 ? value : readInt();
    }

    public byte readFlags() {
        return readByte();
    }

    /**
     * Whatever the packet holds after the fields already read.
     */
    public byte[] readTrailer() {
        return this.input.getData();
    }

    public int readInt() {
        return this.input.readInt();
    }

    public byte readByte() {
        return this.input.readByte();
    }

    public short readShort() {
        return this.input.readShort();
    }

    public long readLong() {
        return this.input.readLong();
    }

    public boolean readBoolean() {
        return this.input.readBoolean();
    }

    public String readString() {
        return this.input.readString();
    }

    public byte[] readBytes() {
        try {
            int length = this.input.stream.readInt();
            // A negative length, or one larger than the bytes still available, is rejected before
            // the array is allocated.
            if (length < 0 || length > this.input.stream.available()) {
                throw new IOException("Invalid byte array length: " + length);
            }
            byte[] data = new byte[length];
            this.input.stream.read(data);
            return data;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public short readUnsignedShort() {
        return this.input.readUnsignedShort();
    }

    /**
     * Three frame layouts: up to 99 bytes, or when deflating doesn't shrink them, type, size high,
     * size low, then the raw data; compressed frames fitting a short use -80, type and a 16-bit
     * size; longer ones use -128, type and a 32-bit size, each followed by the deflated data. Any
     * exception returns null, and the finally block calls release on every path.
     */
    public byte[] toBytes() {
        try {
            if (this.output == null) {
                return null;
            }
            this.output.stream.flush();
            byte[] data = this.output.toByteArray();
            byte[] outData = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int size = data.length;
            if (data.length > 99) {
                // Payloads above 99 bytes are deflated; the first 4 bytes stay uncompressed as the header slot.
                Deflater deflater = new Deflater();
                deflater.setLevel(9);
                deflater.setInput(data);
                deflater.finish();
                out.write(data, 0, 4);
                byte[] buffer = new byte[1024];

                while (!deflater.finished()) {
                    int count = deflater.deflate(buffer);
                    out.write(buffer, 0, count);
                }
                deflater.end();
                outData = out.toByteArray();
                // Too long for a 16-bit size: -128 and type are prepended, then the 4-byte
                // placeholder, now at indexes 2..5, is overwritten with the compressed length as a
                // big-endian int.
                if (outData.length > Short.MAX_VALUE) {
                    size = outData.length - 4;
                    out.reset();
                    out.write(new byte[]{-128, this.type});
                    out.write(outData);
                    outData = out.toByteArray();
                    outData[2] = (byte) ((size >> 24) & 255);
                    outData[3] = (byte) ((size >> 16) & 255);
                    outData[4] = (byte) ((size >> 8) & 255);
                    outData[5] = (byte) (size & 255);
                } else {
                    // outData includes the 4 placeholder bytes, so deflating wins only if
                    // compressed length plus 4 is below the raw size; e.g. 200 raw bytes deflated
                    // to 60 give outData 64, size 60 and header -80, type, 0, 60.
                    if (outData.length < data.length) {
                        size = outData.length - 4;
                        outData[0] = -80;
                        outData[1] = this.type;
                        outData[2] = (byte) ((size >> 8) & 255);
                        outData[3] = (byte) (size & 255);
                    } else {
                        // Falls back to the plain 3-byte header with the original uncompressed
                        // data.
                        out.reset();
                        out.write(new byte[]{this.type, (byte) (size >> 8), (byte) (size)});
                        out.write(data);
                        outData = out.toByteArray();
                    }
                }
            } else {
                // e.g. 50 bytes give the header type, 0, 50.
                out.write(new byte[]{this.type, (byte) (size >> 8), (byte) (size)});
                out.write(data);
                outData = out.toByteArray();
            }
            out.close();
            return outData;
        } catch (Exception e) {
            CommonUtils.noOp();
            return null;
        } finally {
            release();
        }
    }

    /**
     * Reconnects before queuing: disconnects the current NetworkClient, clears its outgoing queue,
     * installs a fresh instance that keeps the old PacketHandler, starts the connection and polls
     * isConnected every 500 ms up to 20 times, about 10 seconds.
     */
    public void send() {
        try {
            NetworkClient.getInstance().disconnect();
            NetworkClient.getInstance().outgoing.clear();
            PacketHandler handler = NetworkClient.getInstance().handler;
            (NetworkClient.instance = new NetworkClient()).handler = handler;
            GameClient.getInstance().startConnection();
            int retries = 20;
            while (retries > 0 && !NetworkClient.getInstance().isConnected()) {
                retries--;
                CommonUtils.sleepQuietly(500L);
            }
            // Retries used up: the packet is released without being queued.
            if (retries == 0) {
                NetworkClient.getInstance().disconnect();
                release();
                return;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
        // Reached after a successful connect, and also after any exception during the reconnect.
        NetworkClient.getInstance().enqueuePacket(this);
        release();
    }

    /**
     * Unlike send, this never reconnects; when offline the packet is only released.
     */
    public void sendIfConnected() {
        if (NetworkClient.getInstance().isConnected()) {
            NetworkClient.getInstance().enqueuePacket(this);
        }
        release();
    }

    public int readSize() {
        return this.input.readSize();
    }

    public void close() {
        release();
    }

    public void release() {
        if (this.input != null) {
            this.input.release();
        }
        if (this.output != null) {
            this.output.release();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return lets callers write throw sneakyThrow(t), though
        // this line always throws t itself.
        throw (T) thrown;
    }
}
