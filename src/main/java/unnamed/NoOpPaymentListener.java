package unnamed;

import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.sdk.listeners.PSDKEventListener;

/**
 * Payment listener whose dismiss and success callbacks do nothing.
 */
public class NoOpPaymentListener implements PSDKEventListener.OnPaymentListener {
    public final AndroidLauncher launcher;

    public NoOpPaymentListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSuccessful() {
    }
}
