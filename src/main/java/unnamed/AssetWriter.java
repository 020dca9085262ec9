package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads big-endian values from a byte array or a stream: a received packet's content (Packet.input),
 * a stored file, or the connection's input. Strings are in DataInputStream.readUTF form. Failures are
 * rethrown unchecked.
 */
public class AssetWriter {
    public DataInputStream stream;

    public AssetWriter(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public AssetWriter(InputStream in) {
        this.stream = new DataInputStream(in);
    }

    public byte readByte() {
        try {
            return this.stream.readByte();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public short readShort() {
        try {
            return this.stream.readShort();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public short readUnsignedShort() {
        try {
            return (short) this.stream.readUnsignedShort();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public int readInt() {
        try {
            return this.stream.readInt();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public long readLong() {
        try {
            return this.stream.readLong();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean readBoolean() {
        try {
            return this.stream.readBoolean();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String readString() {
        try {
            return this.stream.readUTF();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * An int length, then that many bytes, as Packet.writeBytes writes them.
     */
    public byte[] readBytes() {
        try {
            byte[] data = new byte[this.stream.readInt()];
            this.stream.readFully(data);
            return data;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A size sent in one unsigned byte (0..255).
     */
    public int readSize() {
        try {
            return this.stream.readUnsignedByte();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The unit template and animation tables (GameScreen3.readAnimationTable) hold counts and values
     * as shorts and lengths as bytes.
     */
    public short readCount() {
        return readShort();
    }

    public short readValue() {
        return readShort();
    }

    public byte readLength() {
        return readByte();
    }

    /**
     * Returns everything left to read.
     */
    public byte[] getData() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = this.stream.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void close() {
        try {
            this.stream.close();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void release() {
        close();
    }

    // Rethrows a checked exception without declaring it, as Packet does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
