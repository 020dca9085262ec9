package unnamed;

import android.content.IntentFilter;

import com.melsano.sdk.PrivateSDK;

/**
 * Opens the login dialog and registers its connectivity receiver. Runs on the UI thread.
 */
public final class ShowLoginRunnable implements Runnable {
    @Override
    public void run() {
        LoginWebDialog loginWebDialog = new LoginWebDialog(PrivateSDK.mActivity, PrivateSDK.onLoginListener);
        PrivateSDK.registerBroadCast(loginWebDialog.broadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
