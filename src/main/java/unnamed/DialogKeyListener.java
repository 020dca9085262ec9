package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the login dialog goes back in the page history. The dialog itself stays, since the game
 * cannot go on without a login.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final LoginWebDialog dialog;

    public DialogKeyListener(LoginWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && dialog.webView.canGoBack()) {
            dialog.webView.goBack();
        }
        return true;
    }
}
