package host;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Stand-in for the game server, for runs and tests only (not the product). A plain TCP server on
 * 127.0.0.1 that speaks the client's frame format (type, 16-bit length, content; or -80 / -128,
 * type, length and deflated content), logs every frame the client sends, and sends the frames a
 * script lists: at once when the client connects, or each time a given client frame arrives. It
 * knows no game rules.
 *
 * Script: one rule a line, "#" starts a comment.
 * <pre>
 *   WHEN -> TYPE FIELD VALUE FIELD VALUE ...
 * </pre>
 * WHEN is "connect", or a client frame type, or type:first-content-byte (for example -123:-127).
 * FIELD is byte, short, int, long, bool, utf or bytes (hex digits); a utf value with spaces is
 * written in double quotes.
 *
 * Usage: java -cp target/classes:target/test-classes host.GameServer SCRIPT [PORT]
 */
public final class GameServer implements Runnable {
    private final List<String[]> rules = new ArrayList<>();
    private final ServerSocket server;
    private final List<String> log = new ArrayList<>();

    public GameServer(Path script, int port) throws IOException {
        for (String line : Files.readAllLines(script)) {
            int hash = line.indexOf('#');
            String rule = (hash >= 0 ? line.substring(0, hash) : line).trim();
            if (rule.isEmpty()) {
                continue;
            }
            int arrow = rule.indexOf("->");
            String when = rule.substring(0, arrow).trim();
            List<String> parts = tokens(rule.substring(arrow + 2));
            parts.add(0, when);
            rules.add(parts.toArray(new String[0]));
        }
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
    }

    public static void main(String[] args) throws Exception {
        GameServer s = new GameServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 7000);
        System.out.println("game server on 127.0.0.1:" + s.port());
        s.run();
    }

    /** Starts accepting on a daemon thread. */
    public GameServer start() {
        Thread t = new Thread(this, "game-server");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    /** Waits until a logged line starts with the prefix; returns it, or null after the timeout. */
    public String await(String prefix, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            synchronized (log) {
                for (String l : log) {
                    if (l.startsWith(prefix)) {
                        return l;
                    }
                }
                log.wait(50);
            }
        }
        return null;
    }

    /** How many logged lines start with the prefix. */
    public int count(String prefix) {
        synchronized (log) {
            return (int) log.stream().filter(l -> l.startsWith(prefix)).count();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client), "game-server-client").start();
            }
        } catch (IOException closed) {
            // the server was closed
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            note("connect");
            answer("connect", out);
            // The client's first message is its storage path, as a UTF string ahead of the frames.
            note("hello " + in.readUTF());
            while (true) {
                int type = in.readByte();
                byte[] data;
                String form = "";
                if (type == -80 || type == -128) {
                    form = type == -80 ? " deflated" : " deflated32";
                    boolean large = type == -128;
                    type = in.readByte();
                    data = new byte[large ? in.readInt() : in.readUnsignedShort()];
                    in.readFully(data);
                    data = inflate(data);
                } else {
                    data = new byte[in.readUnsignedShort()];
                    in.readFully(data);
                }
                String sub = data.length > 0 ? type + ":" + data[0] : null;
                note("recv " + type + (sub != null ? " (" + sub + ")" : "") + " len " + data.length + form + " " + hex(data));
                if (sub != null) {
                    answer(sub, out);
                }
                answer(String.valueOf(type), out);
            }
        } catch (Exception e) {
            note("closed " + e);
        }
    }

    private void answer(String when, OutputStream out) throws IOException {
        for (String[] r : rules) {
            if (!r[0].equals(when)) {
                continue;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(bytes);
            for (int i = 2; i + 1 < r.length; i += 2) {
                String v = r[i + 1];
                switch (r[i]) {
                    case "byte": d.writeByte(Integer.parseInt(v)); break;
                    case "short": d.writeShort(Integer.parseInt(v)); break;
                    case "int": d.writeInt(Integer.parseInt(v)); break;
                    case "long": d.writeLong(Long.parseLong(v)); break;
                    case "bool": d.writeBoolean(Boolean.parseBoolean(v)); break;
                    case "utf": d.writeUTF(v); break;
                    case "bytes":
                        for (int k = 0; k + 1 < v.length(); k += 2) {
                            d.writeByte(Integer.parseInt(v.substring(k, k + 2), 16));
                        }
                        break;
                    default: throw new IOException("unknown field type " + r[i]);
                }
            }
            byte type = (byte) Integer.parseInt(r[1]);
            byte[] frame = frame(type, bytes.toByteArray());
            out.write(frame);
            out.flush();
            note("send " + type + " len " + bytes.size() + (frame[0] == -80 || frame[0] == -128 ? " deflated" : "") + " " + hex(bytes.toByteArray()));
        }
    }

    /** The frame for a content: plain up to 99 bytes or when deflating does not shrink it. */
    static byte[] frame(byte type, byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        if (data.length > 99) {
            Deflater deflater = new Deflater(9);
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            byte[] packed = z.toByteArray();
            if (packed.length + 4 > Short.MAX_VALUE) {
                d.writeByte(-128);
                d.writeByte(type);
                d.writeInt(packed.length);
                d.write(packed);
                return out.toByteArray();
            }
            if (packed.length + 4 < data.length) {
                d.writeByte(-80);
                d.writeByte(type);
                d.writeShort(packed.length);
                d.write(packed);
                return out.toByteArray();
            }
        }
        d.writeByte(type);
        d.writeShort(data.length);
        d.write(data);
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && inflater.needsInput()) {
                throw new IOException("truncated deflated frame");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    private void note(String line) {
        System.out.println("[game server] " + line);
        synchronized (log) {
            log.add(line);
            log.notifyAll();
        }
    }

    /** A string as a frame carries it (writeUTF: length, then the bytes), in the log's hex. */
    public static String utf(String s) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(s);
        return hex(bytes.toByteArray());
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length && i < 64; i++) {
            sb.append(String.format("%02x", data[i] & 255));
        }
        return data.length > 64 ? sb + "..." : sb.toString();
    }

    private static List<String> tokens(String s) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"') {
                int end = s.indexOf('"', i + 1);
                out.add(s.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = i;
                while (end < s.length() && !Character.isWhitespace(s.charAt(end))) {
                    end++;
                }
                out.add(s.substring(i, end));
                i = end;
            }
        }
        return out;
    }
}
