/*
 * Chooses the server address, then sends the login screen's name, password, player id, client id
 * and busy flag as a request with code -127. When checkAccessToken accepts the name field's text,
 * loadServerAddress picks the address; otherwise host and port come from serverInfo. The packet is
 * released in finally whether sending succeeded or threw.
 */
package unnamed;

public class ReportSubmitTask implements Runnable {
    public final LoginScreen owner;

    public ReportSubmitTask(LoginScreen q) {
        owner = q;
    }

    @Override
    public void run() {
        // The token check reads the static LoginScreen.instance, while the packet fields below
        // come from owner.
        String accessToken = LoginScreen.instance.nameField.text;
        if (GameClient.getInstance().checkAccessToken(accessToken)) {
            GameClient.getInstance().loadServerAddress();
        } else {
            GameClient.getInstance().serverHost = GameClient.getInstance().serverInfo.host;
            GameClient.getInstance().serverPort = GameClient.getInstance().serverInfo.port;
        }
        Packet v = null;
        // Any exception is printed and swallowed; the send is not retried.
        try {
            v = Packet.createRequest((byte) -127);
            String username = owner.nameField.text;
            v.output.writeString(username);
            String password = owner.passwordField.text;
            v.output.writeString(password);
            v.writeInt(GameClient.getInstance().playerId);
            v.writeInt(GameClient.getInstance().clientId);
            v.writeBoolean(owner.busy);
            v.send();
        } catch (Exception e) {
            CommonUtils.noOp();
            e.printStackTrace();
        } finally {
            // v stays null if createRequest threw, so release is skipped then.
            if (v != null) {
                v.release();
            }
        }
    }
}
