/*
 * A WebViewClient that shows the GameHost dialog's R.id.rl view while a page loads and hides it
 * when loading ends. On finish it also resets the web view's cache mode to LOAD_DEFAULT. It then
 * injects a JavaScript purchase function that forwards its argument to
 * ReviewAccInterface.sdkEvent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsano.ninjaprivate.R;

public class LoadingWebViewClient extends WebViewClient {

    public final GameHost activity;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The R.id.rl view is shown only while the activity is alive, but it is always hidden on finish.
        if (AlertUtils.isActivityAlive(GameHost.activity)) {
            GameHost.dialog.findViewById(R.id.rl).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GameHost.dialog.findViewById(R.id.rl).setVisibility(View.GONE);
        // Sets normal cache behaviour for the loads that follow.
        this.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Loading this javascript: URL defines purchase inside the current page, so the page's
        // scripts can call through to the object exposed as ReviewAccInterface.
        view.loadUrl("javascript:function purchase(method) {ReviewAccInterface.sdkEvent(method);}");

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public LoadingWebViewClient(final GameHost gh) {
        this.activity = gh;
    }
}
