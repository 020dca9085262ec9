package unnamed;

import android.content.DialogInterface;

import com.melsano.sdk.PrivateSDK;

/**
 * When the login dialog closes, its connectivity receiver is no longer needed.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LoginWebDialog dialog;

    public DialogDismissListener(LoginWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PrivateSDK.unregistBroadcast(dialog.broadcastReceiver);
    }
}
