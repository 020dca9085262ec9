/*
 * Exposes sdkEvent to WebView JavaScript; each message arrives off the UI thread and is run there
 * as a CloseUiTask.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/**
 * 이벤트 브릿지
 */
public class SdkEventBridge {
    public SdkEventBridge(GameHost host, LoadingWebViewClient loadingWebViewClient) {
    }

    @JavascriptInterface
    public void sdkEvent(String message) {
        GameHost.activity.runOnUiThread(new CloseUiTask(this, message));
    }
}
