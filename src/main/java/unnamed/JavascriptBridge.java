/*
 * Exposes sdkEvent to WebView JavaScript; each call posts an EmptyRunnable onto the static
 * activity's UI thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class JavascriptBridge {

    public JavascriptBridge(AccountDeletionDialog2 dialog) {
    }

    @JavascriptInterface
    public void sdkEvent(String str) {
        AccountDeletionDialog2.activity.runOnUiThread(new EmptyRunnable(this));
    }
}
