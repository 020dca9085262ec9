/*
 * Runnable that packs five server and character values into an Android Bundle and reports them
 * through PrivateSDK as a level_up tracking event. Every value, including the level, is captured
 * as a string at construction. Run therefore needs no further input and can be posted to another
 * thread.
 */
package unnamed;

import android.os.Bundle;

import com.melsano.sdk.PrivateSDK;

public final class LevelUpEventTask implements Runnable {
    public final String serverId;
    public final String serverName;
    public final String charId;
    public final String charName;
    public final String charLevel;

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("serverId", this.serverId);
        bundle.putString("serverName", this.serverName);
        bundle.putString("charId", this.charId);
        bundle.putString("charName", this.charName);
        bundle.putString("charLevel", this.charLevel);
        PrivateSDK.trackingEventWithData("level_up", bundle);
    }

    public LevelUpEventTask(String serverId, String serverName, String charId, String charName, String charLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.charId = charId;
        this.charName = charName;
        this.charLevel = charLevel;
    }
}
