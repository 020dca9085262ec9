/*
 * Shows a web page in a full-screen translucent dialog built from the dialog_webview layout with
 * its header hidden. The constructor loads the URL and shows the dialog at once, so it must run on
 * the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.melsano.ninjaprivate.R;

/**
 * Full-screen page that the account-deletion page's "learn more" link opens over it. Back goes
 * back in its history, then closes it.
 */
public class DeleteInfoDialog {
    public final Dialog dialog;
    public final WebView webView;

    public DeleteInfoDialog(Activity activity, String url) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        // This call must come before setContentView; Android throws once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        dialog.findViewById(R.id.header).setVisibility(View.GONE);
        webView = dialog.findViewById(R.id.wv);
        webView.setOnKeyListener((v, keyCode, event) -> {
            // While there is history, Back is consumed on both key down and key up, but only the
            // up event navigates, so one press steps back one page. With no history, false lets
            // the dialog's own Back handling close it.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                if (event.getAction() == android.view.KeyEvent.ACTION_UP) webView.goBack();
                return true;
            }
            return false;
        });
        webView.loadUrl(url);
        dialog.show();
    }
}
