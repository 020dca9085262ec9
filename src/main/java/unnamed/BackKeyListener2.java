/*
 * Dialog key listener that consumes the back key (code 4) and, on key-up (action 1), runs
 * onclick_back() in the host's WebView; other keys return false and pass through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public final AccountDeletionDialog host;

    public BackKeyListener2(AccountDeletionDialog host) {
        super();
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode != 4) {
            return false;
        }

        if(event.getAction() == 1) {
            this.host.webView.loadUrl("javascript:onclick_back()");
        }

        return true;
    }
}
