/*
 * Shows a full-screen login dialog built around a JavaScript-enabled WebView and drives the
 * sign-in flow from it. The constructor either loads the portal login page or, when a token is
 * already stored, shows progress and runs LoginFlow on a new thread. It also prepares Facebook and
 * Google sign-in. Helper classes receive this instance, and the activity, listener, dialog and
 * instance fields are static, so a newer dialog replaces the references that earlier ones see.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.melsano.ninjaprivate.R;
import com.melsano.sdk.PrivateSDK;
import com.melsano.sdk.listeners.PSDKEventListener;

import java.util.Arrays;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "InflateParams"})
public class LoginWebDialog {

    public static PSDKEventListener.OnLoginListener loginListener;
    public static Activity activity;
    public static Dialog dialog;
    public WebView webView;
    // Java runs static initializers in textual order: this line sets isPendingLogin to false
    // first, and that field's declaration below has no initializer, so it keeps the value.
    public static Boolean isShowing = isPendingLogin = false;
    public static Boolean isPendingLogin;
    // Guard for exchangeToken; while it is true, further exchange requests are ignored.
    public Boolean isRequestInFlight = false;
    public static LoginWebDialog instance;
    public GoogleSignInClient googleSignInClient;

    public LoginWebDialog(Activity activity, PSDKEventListener.OnLoginListener listener) {
        // Set before any helper is created, so a helper that reads the static field sees this
        // dialog.
        instance = this;
        LoginWebDialog.activity = activity;
        LoginWebDialog.loginListener = listener;

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        dialog.setCancelable(false);

        webView = (WebView) dialog.findViewById(R.id.wv);
        webView.setWebChromeClient(new WebChromeClientImpl(this));

        webView.setBackgroundColor(0xFFFFFFFF);
        dialog.setOnKeyListener(new DialogKeyListener(this));

        dialog.setOnDismissListener(new DialogDismissListener(this));

        dialog.findViewById(R.id.header).setVisibility(View.GONE);

        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; HTC One X Build/JRO03C) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.58 Mobile Safari/537.31");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Scripts in the loaded page reach JsLoginBridge through the global name LoginInterface.
        webView.addJavascriptInterface(new JsLoginBridge(this), "LoginInterface");
        webView.setWebViewClient(new LoginWebViewClient(this));

        // Without a stored token show the login page, otherwise continue with the stored one.
        if (RequestUtils.getAccessToken(LoginWebDialog.activity).equals("")) {
            loadLoginPage();
        } else {
            AlertUtils.showProgress(LoginWebDialog.activity, true);
            new Thread(new LoginFlow(this)).start();
        }

        // Request the user's ID token and email address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppConfig.googleClientId)
                .requestEmail()
                .build();

        this.googleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    // Shows the progress indicator and then runs LoginFlow off the UI thread, the same path the
    // constructor takes when a token is stored.
    public static void fetchToken(LoginWebDialog dialog) {
        AlertUtils.showProgress(LoginWebDialog.activity, true);
        new Thread(new LoginFlow(dialog)).start();
    }

    public static void refreshToken(LoginWebDialog dialog) {
        // Like fetchToken, this shows the loading indicator before the work starts.
        AlertUtils.showProgress(LoginWebDialog.activity, false);
        new Thread(new TokenRefresher(dialog)).start();
    }

    public void loadLoginPage() {
        try {
            // Clears the stored access token first, so the flow starts from a fresh login.
            RequestUtils.putPref(activity, "ps_access_token", "");

            String url = "https://portal.example/index?" + RequestUtils.joinParams(RequestUtils.getBaseParams(activity), "&");
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void exchangeToken(String token, int key) {
        // Starts at most one exchange until isRequestInFlight is reset; the key selects the
        // provider, and Facebook uses 2.
        if (!isRequestInFlight) {
            isRequestInFlight = true;
            AlertUtils.showProgress(LoginWebDialog.activity, true);
            new Thread(new OtherLoginTask(this, key, token)).start();
        }
    }

    public final FacebookCallback facebookCallback = new FacebookLoginCallback(this);

    public void loginWithFacebook() {
        // A current, unexpired Facebook token is exchanged directly; otherwise the login screen
        // asks for email and public_profile, and the result goes to facebookCallback.
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
            exchangeToken(AccessToken.getCurrentAccessToken().getToken(), 2);
        } else {
            LoginManager.getInstance().registerCallback(PrivateSDK.callbackManager, facebookCallback);
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        }
    }

    public BroadcastReceiver broadcastReceiver = new ConnectivityReceiver(this);

    // Bound to the Looper of the thread that constructs this dialog.
    public Handler handler = new Handler();

}
