package unnamed;

import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.sdk.listeners.PSDKEventListener;

/**
 * Forwards the SDK's payment outcome to the launcher's paymentCallback, read at each call: a
 * dismissed payment is a failure without a message.
 */
public class NoOpPaymentListener implements PSDKEventListener.OnPaymentListener {
    public final AndroidLauncher launcher;

    public NoOpPaymentListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss() {
        if (launcher.paymentCallback != null) {
            launcher.paymentCallback.onFail("");
        }
    }

    @Override
    public void onSuccessful() {
        if (launcher.paymentCallback != null) {
            launcher.paymentCallback.onSuccessful("");
        }
    }
}
