/*
 * Toggles the loading overlay (the view R.id.rl) in the static AccountDeletionDialog2.dialog: it
 * is shown when the web view starts loading a page and hidden when the load finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsano.ninjaprivate.R;

/**
 * Shows the captcha dialog's loading overlay while a page loads.
 */
public class AccountWebViewClient extends WebViewClient {
    public final AccountDeletionDialog2 dialog;

    public AccountWebViewClient(AccountDeletionDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The overlay is shown only while the dialog's activity exists and is not finishing.
        if (AlertUtils.isActivityAlive(AccountDeletionDialog2.activity)) {
            AccountDeletionDialog2.dialog.findViewById(R.id.rl).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hiding here means the overlay covers the page only between the start and the finish of a
        // load.
        AccountDeletionDialog2.dialog.findViewById(R.id.rl).setVisibility(View.GONE);
    }
}
