/*
 * Runnable that picks the server endpoint, builds a game key, sends it in a type-2 request with
 * the account and session ids, then opens a portal address carrying that key. The address is one
 * of two, chosen by GameClient.useSandbox. The constructor ignores its screen argument; the name
 * is read from LoginScreen.instance.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

public class GameKeyUrlOpener implements Runnable {
    public GameKeyUrlOpener(LoginScreen screen) {
    }

    @Override
    public void run() {
        String name = LoginScreen.instance.nameField.text;
        // A name that passes checkAccessToken triggers loadServerAddress; otherwise host and port
        // are copied from serverInfo.
        if (GameClient.getInstance().checkAccessToken(name)) {
            GameClient.getInstance().loadServerAddress();
        }
        else {
            GameClient.getInstance().serverHost = GameClient.getInstance().serverInfo.host;
            GameClient.getInstance().serverPort = GameClient.getInstance().serverInfo.port;
        }

        Packet packet = null;
        // The key is the server kind as an integer, an underscore and 250 random alphanumerics,
        // e.g. kind 3 gives "3_" followed by those characters.
        String gameKey = ((int)GameClient.getInstance().serverInfo.kind) + "_" + CommonUtils.randomAlphanumeric(250);
        try {
            packet = Packet.createRequest((byte) 2);
            packet.output.writeString(gameKey);
            packet.writeInt(GameClient.getInstance().accountId);
            packet.writeInt(GameClient.getInstance().sessionId);
            packet.output.writeString(gameKey);
            packet.send();
        }
        catch(Exception ex) {
        }
        finally {
            // The finally block releases the packet and opens the address even when building or
            // sending the request threw.
            if(packet != null) {
                packet.release();
            }

            try {
                if(GameClient.useSandbox) {
                    Gdx.net.openURI("https://portal.example:6443/index?app_id=YOUR_APP_ID&device_id=&device_os=3&gamekey=" + gameKey);
                }
                else {
                    Gdx.net.openURI("https://portal.example/index?app_id=YOUR_APP_ID&device_id=&device_os=3&gamekey=" + gameKey);
                }
            }
            catch(Exception ex) {
            }
        }
    }
}
