/*
 * Runnable that dismisses the host dialog and then logs out the SDK session when its action is
 * "closeUI"; any other action does nothing.
 */
package unnamed;

import com.melsano.sdk.PrivateSDK;

public class CloseUiTask implements Runnable {
	public CloseUiTask(SdkEventBridge sdkEventBridge, String action) {
		super();
		this.action = action;
	}

	public final String action;

	@Override
	public void run() {
		if (action.equals("closeUI")) {
			GameHost.dialog.dismiss();
			PrivateSDK.logoutSession();
		}
	}
}
