package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * The connection to the game server: a plain TCP socket.
 */
public class AssetBundle extends Socket {
    public AssetBundle(String host, int port) throws IOException {
        super(host, port);
    }
}
