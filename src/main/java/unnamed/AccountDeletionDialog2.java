/*
 * Builds and shows a full-screen, non-cancelable dialog whose WebView loads an accounts page, with
 * the app id, username, display name and a fixed device_os value in the query string. All the work
 * happens in the constructor. It wires a back-key listener, a JavaScript bridge and a
 * WebViewClient before loading. If building the URL, loading or showing throws, the exception is
 * swallowed and the dialog may stay hidden.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melsano.ninjaprivate.R;

import java.util.LinkedHashMap;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "InflateParams"})
public class AccountDeletionDialog2 {
    // Static, so each new instance overwrites the activity and dialog shared by all instances.
    public static Activity activity;
    public static Dialog dialog;
    public final String displayName;
    public final String username;
    public WebView webView;

    public AccountDeletionDialog2(Activity activity2, String username2, String displayName2) {
        activity = activity2;
        this.username = username2;
        this.displayName = displayName2;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        // 2 is SOFT_INPUT_STATE_HIDDEN and 1 is FEATURE_NO_TITLE.
        dialog.getWindow().setSoftInputMode(2);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_webview);
        dialog.setCancelable(false);
        this.webView = (WebView) dialog.findViewById(R.id.wv);
        this.webView.setBackgroundColor(-1);
        dialog.setOnKeyListener(new BackKeyListener3(this));
        dialog.setOnKeyListener(new BackKeyListener3(this));
        // 8 is View.GONE, which hides the layout's header.
        dialog.findViewById(R.id.header).setVisibility(8);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        // Page scripts reach the JavascriptBridge under the name DelAccInterface, so the
        // JavaScript setting above must stay enabled.
        this.webView.addJavascriptInterface(new JavascriptBridge(this), "DelAccInterface");
        this.webView.setWebViewClient(new AccountWebViewClient(this));
        try {
            // LinkedHashMap keeps insertion order, so the parameters appear in the query in this
            // order.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("app_id", AppConfig.appId);
            params.put("username", this.username);
            params.put("name", this.displayName);
            params.put("device_os", "0");
            this.webView.loadUrl("https://accounts.example/recapcha?" + RequestUtils.toQueryString(params));
            this.webView.setVisibility(0);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
