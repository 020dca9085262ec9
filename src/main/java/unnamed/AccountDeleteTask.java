/*
 * Runs one dialog action: "ok" clears the stored access token, calls the deletion listener's
 * onSuccessful if one is set, then dismisses the dialog; "closeUI" only dismisses; any other
 * action returns without effect.
 */
package unnamed;

import com.melsano.sdk.listeners.PSDKEventListener;

public class AccountDeleteTask implements Runnable {
    public final String action;

    public AccountDeleteTask(final AccountDeletionDialog.JsEventBridge bridge, final String s) {
        this.action = s;
    }

    @Override
    public void run() {
        if (!this.action.equals("closeUI")) {
            if (!this.action.equals("ok")) {
                return;
            }
            // The token is blanked before the listener fires, so the callback already sees it
            // cleared.
            RequestUtils.putPref(AccountDeletionDialog.activity, "ps_access_token", "");
            final PSDKEventListener.OnDelAccListener listener = AccountDeletionDialog.delAccListener;
            if (listener != null) {
                listener.onSuccessful();
            }
        }
        AccountDeletionDialog.dialog.dismiss();
    }


}
