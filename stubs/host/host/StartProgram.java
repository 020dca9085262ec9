package host;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see the README), not a test of its own: it starts the stand-in game server
 * (script: -Dserver.script; port: -Dserver.port, else a free one), the SDK's web stand-in and, with
 * -Dresource.dir, the stand-in resource host serving that folder on 127.0.0.1, points the client's
 * settings at them where the command line gives none (-Dgame.server, -Dgame.servers; the server
 * list then lists the game server alone), starts AndroidLauncher on the host, plays the input script
 * (-Dinput.script, or standard input when it is "-") and then -Dframes more frames, and stops
 * everything.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class StartProgram {
    @Test
    public void run() throws Exception {
        GameServer server = new GameServer(Paths.get(System.getProperty("server.script", "stubs/host/game-server.txt")), Integer.getInteger("server.port", 0)).start();
        SdkWebServer web = SdkWebServer.start(new File("target/sdkhost"), 443);
        if (System.getProperty("game.server") == null) {
            System.setProperty("game.server", "127.0.0.1:" + server.port());
        }
        if (System.getProperty("game.servers") == null) {
            System.setProperty("game.servers", "Stand-in=Game server@127.0.0.1:" + server.port());
        }
        String folder = System.getProperty("resource.dir");
        ResourceHost resources = folder == null ? null : new ResourceHost(Paths.get(folder), 0).start();
        if (resources != null) {
            System.setProperty("game.resources", resources.url());
        }
        try {
            Host host = Host.start(1024, 600);
            String script = System.getProperty("input.script", "stubs/host/start-input.txt");
            try (Reader in = script.equals("-") ? new InputStreamReader(System.in) : Files.newBufferedReader(Paths.get(script))) {
                host.run(in);
            }
            host.frames(Integer.getInteger("frames", 30));
            System.out.println("END after " + host.frames + " frames on " + host.screenName());
        } finally {
            if (resources != null) {
                resources.stop();
                System.clearProperty("game.resources");
            }
            web.stop();
            server.close();
        }
    }
}
