package unnamed;

import com.melsano.sdk.PrivateSDK;

/**
 * Opens the account page dialog. Runs on the UI thread.
 */
public final class DelAccRunnable implements Runnable {
    @Override
    public void run() {
        new AccountDeletionDialog(PrivateSDK.mActivity, PrivateSDK.onDelAccListener);
    }
}
