package unnamed;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the login page's WebView.
 */
public class WebChromeClientImpl extends WebChromeClient {
    public final LoginWebDialog dialog;

    public WebChromeClientImpl(LoginWebDialog dialog) {
        this.dialog = dialog;
    }
}
