/*
 * Runnable that sends a finish_tutorial tracking event through PrivateSDK. It packs serverId and
 * serverName into a Bundle under those same keys, and both values are fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import com.melsano.sdk.PrivateSDK;

public final class FinishTutorialTask implements Runnable
{
	public final String serverId;
	public final String serverName;
	public FinishTutorialTask(String serverId, String serverName) {
		this.serverId = serverId;
		this.serverName = serverName;
	}
	
	public void run()
    {
		Bundle b = new Bundle();
		b.putString("serverId", serverId);
		b.putString("serverName", serverName);
		PrivateSDK.trackingEventWithData("finish_tutorial", b);
    }
}
