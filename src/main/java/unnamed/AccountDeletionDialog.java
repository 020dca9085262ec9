/*
 * Shows a full-screen dialog that cannot be cancelled on its own. The dialog hosts a WebView with
 * JavaScript enabled, which loads a signed account-deletion page and reports the outcome through
 * an OnDelAccListener. The constructor puts the activity, dialog and listener in static fields so
 * that the inner JsEventBridge, called from page script, can reach them. The page calls closePopup
 * or closeAccount to dismiss the dialog and notify the listener, then the listener field is
 * cleared. learnMore opens a DeleteInfoDialog on the UI thread. BackKeyListener and
 * LoadingWebViewClient2 each receive this instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsano.ninjaprivate.R;
import com.melsano.sdk.listeners.PSDKEventListener;

import java.util.LinkedHashMap;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "InflateParams"})
public class AccountDeletionDialog {
    // Each construction overwrites these static fields, so the bridge always acts on the most
    // recently created dialog and listener.
    public static Activity activity;
    public static Dialog dialog;
    public static PSDKEventListener.OnDelAccListener delAccListener;

    public WebView webView;
    public TextView paddingText;


    @SuppressWarnings("ConstantConditions")
    public AccountDeletionDialog(Activity mActivity, PSDKEventListener.OnDelAccListener delAccListener) {

        var intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        activity = mActivity;
        AccountDeletionDialog.delAccListener = delAccListener;

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        // Back presses and outside touches never cancel the dialog by themselves; closing goes
        // through the key listener or the page's bridge calls.
        dialog.setCancelable(false);

        paddingText = dialog.findViewById(R.id.tvPadding);

        webView = dialog.findViewById(R.id.wv);
        webView.setBackgroundColor(Color.WHITE);

        // Replaced right away by the listener set below
        DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ConfirmDialog.confirmCloseDel(error -> {
                    if (error == 0) {
                        dialog.dismiss();
                        webView.destroy();
                        webView = null;
                        AccountDeletionDialog.delAccListener.onDismiss();
                    }
                });
                return true;
            }
            return false;
        };

        dialog.setOnKeyListener(onKeyListener);
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.findViewById(R.id.header).setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Page script reaches JsEventBridge under the name DelAccInterface. Bridge methods run on
        // a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new JsEventBridge(), "DelAccInterface");

        webView.setWebViewClient(new LoadingWebViewClient2(this));


        // If building the parameters, signing or loading throws, the trace is printed and
        // dialog.show is never reached, so no dialog appears and the listener is not called.
        try {


            String url = "https://accounts.example/delete-account?";
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("app_id", AppConfig.appId);
            params.put("access_token", RequestUtils.getAccessToken(activity));
            params.put("device_os", "0");

            // Signing runs before toQueryString, so any change signParams makes to params is
            // carried into the query. The LinkedHashMap keeps insertion order.
            RequestUtils.signParams(params);
            url += RequestUtils.toQueryString(params);
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class JsEventBridge {
        @JavascriptInterface
        public void closePopup(){
            dialog.dismiss();
            // Here the dialog is dismissed before the listener hears onDismiss; closeAccount
            // reports success first and dismisses afterwards.
            delAccListener.onDismiss();
            delAccListener = null;
        }

        @JavascriptInterface
        public void closeAccount(){
            delAccListener.onSuccessful();
            delAccListener = null;
            dialog.dismiss();
        }

        @JavascriptInterface
        public void learnMore(final String url){
            // Posted to the UI thread because the bridge call arrives on a background thread,
            // where a dialog cannot be created.
            activity.runOnUiThread(() ->
                    new DeleteInfoDialog(activity, url));
        }
    }

}
