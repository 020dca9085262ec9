package unnamed;

import android.webkit.JavascriptInterface;

/**
 * 이벤트 브릿지
 */
public class SdkEventBridge {
    public SdkEventBridge(AccountDeletionDialog host, LoadingWebViewClient loadingWebViewClient) {
    }

    @JavascriptInterface
    public void sdkEvent(String message) {
        // JavaScript interface calls arrive off the UI thread, so the work is posted to it.
        AccountDeletionDialog.activity.runOnUiThread(new CloseUiTask(this, message));
    }
}
