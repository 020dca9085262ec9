package unnamed;

import com.melsano.sdk.PrivateSDK;

/**
 * Runs the SDK's initialisation on the UI thread.
 */
public final class InitSdkRunnable implements Runnable {
    public final PrivateSDK sdk;

    public InitSdkRunnable(PrivateSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.initThings();
    }
}
