package unnamed;

import com.melsano.sdk.PrivateSDK;

/**
 * Opens the review page of an account flagged 18+. Runs on the UI thread.
 */
public final class ReviewAccRunnable implements Runnable {
    @Override
    public void run() {
        new GameHost(PrivateSDK.mActivity);
    }
}
