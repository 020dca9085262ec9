package unnamed;

import com.badlogic.gdx.Gdx;
import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.zip.Inflater;

/**
 * The connection to the game server. connect starts ResourceLoaderTask (opens the socket and sends
 * the first frames), LoopThread (receives), the sender thread and OwnerWaitTask (drops a connection
 * that is not set up within 20 s). Frames go both ways in the form Packet.toBytes gives.
 */
public class NetworkClient {
    public static NetworkClient instance;
    // Sending holds while this is above zero (see GameScreen5.renderFrame).
    public static int sendSuspendDepth;

    public PacketHandler handler;
    // Frames waiting for the sender thread.
    public final Vector outgoing = new Vector();
    public int bytesReceived;
    public AssetBundle socket;
    // Writes to the socket.
    public AssetReader assetReader;
    // Reads from the socket.
    public AssetWriter reader;
    public final Object readLock = new Object();
    public Thread receiverThread;
    public Thread senderThread;
    public volatile boolean connected;
    // True from connect until ResourceLoaderTask has both threads running.
    public volatile boolean closing;
    // Set when a frame has been read.
    public volatile boolean ready;

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public void connect(String host, int port) {
        this.connected = true;
        this.closing = true;
        new Thread(new ResourceLoaderTask(this, host, port)).start();
        this.receiverThread = new LoopThread(this);
        this.receiverThread.start();
        this.senderThread = new Thread() {
            @Override
            public void run() {
                sendLoop();
            }
        };
        this.senderThread.start();
        new Thread(new OwnerWaitTask(this)).start();
    }

    public boolean isConnected() {
        return this.connected && !this.closing;
    }

    public void disconnect() {
        this.connected = false;
        synchronized (this.outgoing) {
            this.outgoing.notifyAll();
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Serializes the packet now (which releases it) and queues the frame.
     */
    public void enqueuePacket(Packet packet) {
        byte[] frame = packet.toBytes();
        if (frame != null) {
            synchronized (this.outgoing) {
                this.outgoing.addElement(frame);
                this.outgoing.notifyAll();
            }
        }
    }

    /**
     * The first message of a connection: the client's storage path, as a UTF string ahead of any
     * frame already queued.
     */
    public static void sendMessage(NetworkClient client, String message) {
        AssetReader out = new AssetReader();
        out.writeString(message);
        synchronized (client.outgoing) {
            client.outgoing.insertElementAt(out.toByteArray(), 0);
            client.outgoing.notifyAll();
        }
    }

    private void sendLoop() {
        try {
            while (this.connected) {
                byte[] frame = null;
                synchronized (this.outgoing) {
                    if (this.outgoing.isEmpty() || this.assetReader == null || sendSuspendDepth > 0) {
                        this.outgoing.wait(50L);
                    } else {
                        frame = (byte[]) this.outgoing.remove(0);
                    }
                }
                if (frame != null) {
                    this.assetReader.stream.write(frame);
                    this.assetReader.stream.flush();
                }
            }
        } catch (Exception e) {
            disconnect();
        }
    }

    /**
     * Reads one frame and hands it to the handler. A frame is type, 16-bit length and content; or
     * -80, type, 16-bit length and deflated content; or -128, type, 32-bit length and deflated
     * content. The flag is false from the receiver loop; no caller passes true.
     */
    public void readPacket(AssetWriter in, boolean nested) throws Exception {
        byte type = in.stream.readByte();
        byte[] data;
        if (type == -80 || type == -128) {
            boolean large = type == -128;
            type = in.stream.readByte();
            data = new byte[large ? in.stream.readInt() : in.stream.readUnsignedShort()];
            in.stream.readFully(data);
            this.bytesReceived += data.length + (large ? 6 : 4);
            data = inflate(data);
        } else {
            data = new byte[in.stream.readUnsignedShort()];
            in.stream.readFully(data);
            this.bytesReceived += data.length + 3;
        }
        this.ready = true;
        final Packet packet = new Packet(type, data);
        final PacketHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        // Handlers touch the screens and textures, so under libGDX they run on its render thread.
        if (Gdx.app != null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    handler.handle(packet);
                }
            });
        } else {
            handler.handle(packet);
        }
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int count = inflater.inflate(buffer);
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new java.util.zip.DataFormatException("truncated");
            }
            out.write(buffer, 0, count);
        }
        inflater.end();
        return out.toByteArray();
    }

    public String getStatusText() {
        return this.connected ? (this.closing ? "connecting" : "connected") : "offline";
    }

    // Movement reports from Player.syncPosition: a full position as two shorts, or a change on one
    // axis as one byte. The Move variants are sent while the player is in state 2 or 7.
    public void sendPosition(int x, int y) {
        sendPair((byte) 1, x, y);
    }

    public void sendMovePosition(int x, int y) {
        sendPair((byte) 2, x, y);
    }

    public void sendDeltaX(int delta) {
        sendDelta((byte) 15, delta);
    }

    public void sendMoveDeltaX(int delta) {
        sendDelta((byte) 16, delta);
    }

    public void sendDeltaY(int delta) {
        sendDelta((byte) 17, delta);
    }

    public void sendMoveDeltaY(int delta) {
        sendDelta((byte) 18, delta);
    }

    private void sendPair(byte type, int x, int y) {
        Packet packet = new Packet(type);
        packet.writeShort(x);
        packet.writeShort(y);
        packet.sendIfConnected();
    }

    private void sendDelta(byte type, int delta) {
        Packet packet = new Packet(type);
        packet.writeByte(delta);
        packet.sendIfConnected();
    }
}
