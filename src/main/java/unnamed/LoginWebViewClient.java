/*
 * Drives the login page shown in LoginWebDialog's WebView. When a page starts, it shows the
 * dialog's rl view if the activity is alive. If the URL carries an access_token parameter, it also
 * hides the WebView, saves the token under ps_access_token and calls fetchToken. When a page
 * finishes, it hides rl again and injects a ButtonLogin JavaScript function that calls
 * LoginInterface.sdklogin.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsano.ninjaprivate.R;

public class LoginWebViewClient extends WebViewClient {
    public final LoginWebDialog host;

    public LoginWebViewClient(LoginWebDialog loginWebDialog) {
        host = loginWebDialog;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        if (AlertUtils.isActivityAlive(LoginWebDialog.activity)) {
            // 0 is View.VISIBLE.
            LoginWebDialog.dialog.findViewById(R.id.rl).setVisibility(0);
        }
        if (str.contains("access_token")) {
            // 8 is View.GONE, so the page is hidden while the token is handled.
            host.webView.setVisibility(8);
            Uri referrer = Uri.parse(str);
            RequestUtils.putPref(LoginWebDialog.activity, "ps_access_token", referrer.getQueryParameter("access_token"));
            LoginWebDialog.fetchToken(host);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        LoginWebDialog.dialog.findViewById(R.id.rl).setVisibility(8);
        // -1 is WebSettings.LOAD_DEFAULT.
        host.webView.getSettings().setCacheMode(-1);
        String format = "javascript:function ButtonLogin(method) {LoginInterface.sdklogin(method);}";
        webView.loadUrl(format);
    }
}
