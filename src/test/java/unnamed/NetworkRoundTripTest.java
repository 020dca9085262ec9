package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import core.listener.AppEventListener;
import host.GameServer;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/**
 * Connects through GameClient's server setting to the stand-in game server, which answers the
 * login frame with packet -108; PacketHandler hands it to GameScreen3.readServerInfo.
 */
public class NetworkRoundTripTest {
    private GameServer server;

    // Answers what the connection asks of the platform: an Android app whose posted work runs at once.
    private static Object platform(Class<?> type, String path) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getType": return Application.ApplicationType.Android;
                case "getPath": return path;
                case "postRunnable": ((Runnable) args[0]).run(); return null;
            }
            Class<?> r = method.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : r == long.class ? 0L : null;
        });
    }

    @Test
    public void scriptedReplyReachesItsHandler() throws Exception {
        Path script = Files.createTempFile("game-server", ".txt");
        Files.write(script, Arrays.asList("-123:-128 -> -108 long 111 long 222 int 30"));
        server = new GameServer(script, 0).start();
        Gdx.app = (Application) platform(Application.class, null);
        MainGame.getInstance().appListener = (AppEventListener) platform(AppEventListener.class, "/data/game");
        System.setProperty("game.server", "127.0.0.1:" + server.port());
        GameClient client = GameClient.getInstance();
        client.serverInfo = GameClient.readServerSetting();
        NetworkClient.getInstance().handler = PacketHandler.getInstance();

        client.startConnection();

        assertNotNull(server.await("hello /data/game", 5000));
        assertNotNull(server.await("recv -123 (-123:-128)", 5000));
        long end = System.currentTimeMillis() + 5000;
        while ((GameScreen3.instance == null || GameScreen3.instance.serverTickRate != 30) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(30, GameScreen3.instance.serverTickRate);
        assertEquals(222L, GameScreen3.instance.serverVersion);
    }

    @After
    public void tearDown() throws Exception {
        NetworkClient.getInstance().disconnect();
        System.clearProperty("game.server");
        Gdx.app = null;
        if (server != null) {
            server.close();
        }
    }
}
