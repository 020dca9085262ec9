package unnamed;

import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.sdk.listeners.PSDKEventListener;

/**
 * Forwards a completed account deletion to the launcher's dellAccCallback. Closing the page
 * without deleting leaves the game as it is.
 */
public class SdkDeleteAccountHandler implements PSDKEventListener.OnDelAccListener {
    public final AndroidLauncher launcher;

    public SdkDeleteAccountHandler(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSuccessful() {
        if (launcher.dellAccCallback != null) {
            launcher.dellAccCallback.onSuccessful();
        }
    }
}
