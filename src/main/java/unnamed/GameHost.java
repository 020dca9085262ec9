package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.melsano.ninjaprivate.R;

import java.util.LinkedHashMap;

/**
 * Full-screen WebView dialog that loads the signed review page of an account flagged 18+
 * (callReviewAcc). The page's purchase(method) reaches SdkEventBridge ("ReviewAccInterface"), and
 * its "closeUI" closes the page and ends the SDK session (CloseUiTask).
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class GameHost {
    // Static, so each new instance replaces the activity and dialog that the bridge and client use.
    public static Activity activity;
    public static Dialog dialog;

    public WebView webView;

    public GameHost(Activity mActivity) {
        activity = mActivity;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        // Only the page closes it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.header).setVisibility(View.GONE);

        webView = dialog.findViewById(R.id.wv);
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setJavaScriptEnabled(true);
        LoadingWebViewClient client = new LoadingWebViewClient(this);
        webView.addJavascriptInterface(new SdkEventBridge(this, client), "ReviewAccInterface");
        webView.setWebViewClient(client);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("app_id", AppConfig.appId);
        params.put("access_token", RequestUtils.getAccessToken(activity));
        params.put("device_os", "0");
        RequestUtils.signParams(params);
        webView.loadUrl("https://accounts.example/review-account?" + RequestUtils.toQueryString(params));
        dialog.show();
    }
}
