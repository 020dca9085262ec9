package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Writes big-endian values through stream: into a byte buffer (a packet's payload, Packet.output,
 * or a file to store) or onto the connection's output. Strings are in DataOutputStream.writeUTF form.
 */
public class AssetReader {
    public DataOutputStream stream;
    private ByteArrayOutputStream bytes;

    public AssetReader() {
        this.bytes = new ByteArrayOutputStream();
        this.stream = new DataOutputStream(this.bytes);
    }

    public AssetReader(OutputStream out) {
        this.stream = new DataOutputStream(out);
    }

    public void writeString(String s) {
        try {
            this.stream.writeUTF(s);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * What has been written so far (empty for a writer on a stream).
     */
    public byte[] toByteArray() {
        return this.bytes == null ? new byte[0] : this.bytes.toByteArray();
    }

    /**
     * Stores what has been written under the given name.
     */
    public void save(String name) {
        ImageLoader.saveFile(name, toByteArray());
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
