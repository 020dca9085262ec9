/*
 * A Runnable that, when run, reports a character-creation tracking event carrying the server and
 * character identifiers.
 */
package unnamed;

import android.os.Bundle;

import com.melsano.sdk.PrivateSDK;

public final class CreateCharEvent implements Runnable
{
    public final String serverId;
    public final String serverName;
    public final String charId;
    public final String charName;

    public CreateCharEvent(String serverId, String serverName, String charId, String charName) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.charId = charId;
        this.charName = charName;
    }

    public void run() {
        // A new Bundle is built on each run, so each event gets its own data.
        final Bundle _bundle = new Bundle();
        _bundle.putString("serverId", this.serverId);
        _bundle.putString("serverName", this.serverName);
        _bundle.putString("charId", this.charId);
        _bundle.putString("charName", this.charName);
        // The four values go out under the event name create_char and the keys set above.
        PrivateSDK.trackingEventWithData("create_char", _bundle);
    }
}
