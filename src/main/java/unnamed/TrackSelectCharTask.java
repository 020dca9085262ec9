/*
 * Sends a "select_char" tracking event through PrivateSDK.trackingEventWithData. The event carries
 * a Bundle holding the server id and name and the character id, name and level, all as strings.
 */
package unnamed;

import android.os.Bundle;

import com.melsano.sdk.PrivateSDK;

public final class TrackSelectCharTask implements Runnable {
    public final String serverId;
    public final String serverName;
    public final String charId;
    public final String charName;
    public final String charLevel;

    public TrackSelectCharTask(String serverId, String serverName, String charId, String charName, String charLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.charId = charId;
        this.charName = charName;
        this.charLevel = charLevel;
    }

    @Override
    public void run() {
    	// A new Bundle is built on every run, so running the task again sends the same five values
    	// again.
    	Bundle bundle = new Bundle();
        bundle.putString("serverId", this.serverId);
        bundle.putString("serverName", this.serverName);
        bundle.putString("charId", this.charId);
        bundle.putString("charName", this.charName);
        bundle.putString("charLevel", this.charLevel);
        PrivateSDK.trackingEventWithData("select_char", bundle);
    }
}
