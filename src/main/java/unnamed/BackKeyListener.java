/*
 * Handles the back key for the account deletion dialog. When the network is up it steps back
 * through the focused web view's history or, with no history, closes the dialog. Without a network
 * it only shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {

	public final AccountDeletionDialog fragment;

	public BackKeyListener(AccountDeletionDialog fj) {
		fragment = fj;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Key-down and repeat events are consumed with no action, so each press acts once, on
			// release.
			if (event.getAction() != KeyEvent.ACTION_UP) return true;
			if (AlertUtils.isNetworkAvailable(AccountDeletionDialog.activity)) {

				if (fragment.webView.canGoBack() && fragment.webView.isFocused()) {
					fragment.webView.goBack();
				}
				else {
					AccountDeletionDialog.dialog.dismiss();
				}
			}
			else {
				ToastUtils.showToast(AccountDeletionDialog.activity);
			}
			return true;
		}

		return false;
	}
}
