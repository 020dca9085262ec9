/*
 * Shows the loading overlay, view rl in the static AccountDeletionDialog.dialog, when a page
 * starts and hides it when the page finishes. After loading, it restores the default cache mode
 * and defines a page-level deleteAccount function in JavaScript. That function forwards its
 * argument to DelAccInterface.sdkEvent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsano.ninjaprivate.R;

public class LoadingWebViewClient2 extends WebViewClient {
    public final AccountDeletionDialog activity;

    public LoadingWebViewClient2(AccountDeletionDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String str) {
        super.onPageFinished(view, str);
        // 8 is View.GONE, hiding the overlay; this path has no isActivityAlive check.
        AccountDeletionDialog.dialog.findViewById(R.id.rl).setVisibility(8);
        // -1 is WebSettings.LOAD_DEFAULT.
        this.activity.webView.getSettings().setCacheMode(-1);
        // The script only reaches native code if an object named DelAccInterface is registered as
        // a JavaScript interface on this WebView.
        view.loadUrl("javascript:function deleteAccount(method) {DelAccInterface.sdkEvent(method);}");
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        super.onReceivedError(webView, errorCode, description, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The overlay is shown only while the activity is alive.
        if(AlertUtils.isActivityAlive(AccountDeletionDialog.activity))
            AccountDeletionDialog.dialog.findViewById(R.id.rl).setVisibility(View.VISIBLE);
    }
}
