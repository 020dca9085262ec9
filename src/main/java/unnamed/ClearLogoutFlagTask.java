/*
 * Runnable that, when run, resets PrivateSDK.isPendingLogout to false.
 */
package unnamed;

import com.melsano.sdk.PrivateSDK;

public final class ClearLogoutFlagTask implements Runnable {
    @Override
    public void run() {
        PrivateSDK.isPendingLogout = false;
    }
}
