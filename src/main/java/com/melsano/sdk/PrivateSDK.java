/*
 * Static facade that a game Activity creates once to drive login, logout, account review and
 * deletion, payment, captcha, push-token registration and event tracking. Nearly all state is
 * static, so mActivity and the four listeners belong to the most recently built instance. Network
 * work runs in helper Runnables, either on new threads or on mActivity's UI thread, and results
 * come back through the listener fields. The host must forward onResume, onPause, onDestroy and
 * onActivityResult, and initThings must run before onActivityResult, because that method uses
 * callbackManager.
 */
package com.melsano.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melsano.ninjaprivate.R;
import com.melsano.sdk.listeners.PSDKEventListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertUtils;
import unnamed.AppConfig;
import unnamed.ClearLogoutFlagTask;
import unnamed.CreateCharEvent;
import unnamed.DelAccRunnable;
import unnamed.FinishActivityOnClickListener;
import unnamed.FinishTutorialTask;
import unnamed.InitSdkRunnable;
import unnamed.InstallTracker;
import unnamed.LevelUpEventTask;
import unnamed.LoginClickListener;
import unnamed.LoginWebDialog;
import unnamed.OpenPaymentEventTask;
import unnamed.PaymentStarter;
import unnamed.PushRegistrationTask;
import unnamed.PushTokenListener;
import unnamed.RequestUtils;
import unnamed.ReviewAccRunnable;
import unnamed.SdkHost;
import unnamed.ShowLoginRunnable;
import unnamed.SignOutRunnable;
import unnamed.TokenRefreshRunnable;
import unnamed.ToastUtils;
import unnamed.TrackSelectCharTask;
import unnamed.WarningButtonLayout;
import unnamed.CaptchaRunnable;

public class PrivateSDK {
    public static final int OVERLAY_PERMISSION_REQ_CODE = 1236;

    /**
     * Static callbacks set by the constructor; logout calls onLogoutListener directly, so it must
     * be non-null before anyone logs out.
     */
    public static PSDKEventListener.OnLoginListener onLoginListener;
    public static PSDKEventListener.OnLogoutListener onLogoutListener;
    public static PSDKEventListener.OnPaymentListener onPaymentListener;
    public static PSDKEventListener.OnDelAccListener onDelAccListener;

    /**
     * Set once per process by trackingInstall so that the install event is sent at most once.
     */
    public static boolean isPerformTrackingInstall = false;
    /**
     * Combined with AppConfig.environment in isAddButton to decide whether the floating SDK button
     * is shown.
     */
    public boolean is18 = false;
    public boolean isButtonAdded;

    /**
     * Created in vInitFacebook; onActivityResult dereferences it for every request except the
     * overlay one.
     */
    public static CallbackManager callbackManager;

    public static AppEventsLogger logger = null;

    public static int RC_SIGN_IN = 1013;
    public static final int REQUEST_DRAW_OVERLAY = 12;
    public static Activity mActivity;
    public static WarningButtonLayout sdkButton;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * loads this class; callLogout posts its flag reset here.
     */
    public static Handler h = new Handler();
    /**
     * Raw list of receivers that registerBroadCast registered on mActivity; unregistAllBroadcast
     * drains it.
     */
    public static List listReceiver = new ArrayList();

    public static Boolean waitingForLogIn = false;
    public static int pendingTime = 800;

    public int count = 0;
    public String pushToken;
    /**
     * Set true while a logout is in progress so that callLogout drops repeated taps until
     * ClearLogoutFlagTask runs.
     */
    public static boolean isPendingLogout = false;

    public PrivateSDK(Activity activity,
                      PSDKEventListener.OnLoginListener IPSDKLoginListener,
                      PSDKEventListener.OnLogoutListener IPSDKLogoutListener,
                      PSDKEventListener.OnPaymentListener IPSDKPaymentListener,
                      PSDKEventListener.OnDelAccListener IPSDKDelAccListener) {
        // Must be assigned first, because vInitSDK and every static helper go through mActivity.
        // If the constructor runs on the UI thread, runOnUiThread executes InitSdkRunnable at
        // once, before the listener assignments below.
        mActivity = activity;

        // Init SDK on the UI thread:
        vInitSDK();

        // Init onLoginListener, onLogoutListener, onPaymentListener, onDelAccListener:
        onLoginListener = IPSDKLoginListener;
        onLogoutListener = IPSDKLogoutListener;
        onPaymentListener = IPSDKPaymentListener;
        onDelAccListener = IPSDKDelAccListener;

        repairPlayService();
    }

    private void repairPlayService() {
        // ProviderInstaller updates the security provider only on API 22 and lower; newer devices
        // skip the call.
        if (Build.VERSION.SDK_INT <= 22)
            try {
                ProviderInstaller.installIfNeeded(mActivity);
            } catch (GooglePlayServicesRepairableException e) {
                Log.e("SecurityException", "Google PlayServices Repairable is available.");
                GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
                // For a repairable Play Services error, the dialog from GoogleApiAvailability
                // offers the user the repair; a missing Play Services install is only logged.
                Dialog dialog = apiAvailability.getErrorDialog(mActivity, 13112, 9000);
                dialog.show();
            } catch (GooglePlayServicesNotAvailableException e) {
                Log.e("SecurityException", "Google Play Services not available.");
            }
    }

    // Init
    public void initThings() {
        // Facebook is set up first so that its ids are in place. Firebase must be initialised
        // before FirebaseMessaging.getInstance, and the push token arrives later through
        // PushTokenListener. Any exception silently skips the remaining steps.
        try {
            vInitFacebook();
            vInitTiktok();
            FirebaseApp.initializeApp(mActivity);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(this));
            trackingInstall();
        } catch (Exception ex) {

        }
    }

    //START ALL FUNCTION OF SDK
    //INIT FACEBOOK SDK:
    public void vInitFacebook() {
        try {
            // The application id and client token must be set before sdkInitialize, which reads
            // them.
            FacebookSdk.setApplicationId(AppConfig.sessionToken);
            FacebookSdk.setClientToken(AppConfig.deviceId);
            FacebookSdk.sdkInitialize(mActivity);
            callbackManager = CallbackManager.Factory.create();
            logger = AppEventsLogger.newLogger(mActivity);
            SharedPreferences prefs = mActivity.getSharedPreferences(
                    "RMS_PRIVATESDK", Context.MODE_PRIVATE);
            // Marks the first run in the RMS_PRIVATESDK preferences; commit writes synchronously,
            // so the flag is persisted before execution continues.
            if (!prefs.getBoolean("ps_is_installed_app", false)) {
                prefs = mActivity.getSharedPreferences("RMS_PRIVATESDK", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("ps_is_installed_app", true);
                editor.commit();
            }
            RequestUtils.printSignatureHash(mActivity);
            PackageInfo info;
            info = mActivity.getPackageManager().getPackageInfo(
                    mActivity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA (SHA-1) and printed as Base64 with flag
            // 0 (DEFAULT, which adds a trailing newline), the key-hash form Facebook login
            // compares against.
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                System.out.println("Facebook KeyHash: " + something);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public void vInitTiktok() {

    }

    public static void vInitGoogleBillingStart(Activity context) {
    }

    // GET REFRESH TOKEN:
    public static void vGetRefreshToken(int mode) {
        // The progress dialog is shown on the calling thread, while the refresh itself runs in
        // TokenRefreshRunnable on a new thread with the given mode.
        AlertUtils.showProgress(mActivity, false);
        new Thread(new TokenRefreshRunnable(mode)).start();
    }

    // REGISTER AND UNREGISTER BROADCASTS:
    public static void registerBroadCast(BroadcastReceiver broadcastReceiver,
                                         IntentFilter intentFilter) {
        try {
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
            // Added only after registerReceiver succeeds, so the list holds only receivers that
            // are actually registered.
            listReceiver.add(broadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void unregistBroadcast(BroadcastReceiver broadcastReceiver) {

    }

    public void unregistAllBroadcast() {
        try {
            // Every receiver is tried, one that throws is skipped, and the list is then cleared.
            for (int i = 0; i < listReceiver.size(); i++) {
                try {
                    // Receivers were registered on mActivity, so unregistering one through a
                    // different Activity throws; the inner catch swallows that and moves on.
                    mActivity.unregisterReceiver((BroadcastReceiver) (listReceiver.get(i)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            listReceiver.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static JSONObject bundleToJSON(Bundle bundle) {
        JSONObject extraJSON = new JSONObject();

        // Every value is stored as its String.valueOf text, so an int 5 becomes "5" and a null
        // value becomes "null". A null bundle throws from keySet, which nothing here catches.
        for (String key :bundle.keySet()) {
            try {
                extraJSON.put(key, String.valueOf(bundle.get(key)));
            } catch (JSONException e) {
            }
        }
        return extraJSON;
    }

    // ACTION FOR ACTIVITIES:
    public void onResume() {
        // Only the visibility of the button image changes; the overlay view stays attached to the
        // window between pause and resume.
        if (sdkButton != null)
            sdkButton.buttonImage.setVisibility(View.VISIBLE);
    }

    public void onPause() {
        if (sdkButton != null)
            sdkButton.buttonImage.setVisibility(View.GONE);
    }

    public void onDestroy() {

        try {
            // Dismissing the login dialog before the Activity dies keeps its window from outliving
            // the Activity.
            if (LoginWebDialog.dialog != null && LoginWebDialog.dialog.isShowing())
                LoginWebDialog.dialog.dismiss();
        } catch (Exception ex) {
        }

        unregistAllBroadcast();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The overlay-permission result adds the button on success and returns, so it never
        // reaches the Facebook or Google handling below.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                addSDKButton();
            }

            return;
        }

        // Every other result goes to the Facebook CallbackManager first, whatever its request
        // code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // A Google sign-in result is used only while a LoginWebDialog is open; its id token is
        // handed to exchangeToken with mode 3, and otherwise the result is ignored.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            // Pass the Google id token to the open login dialog
            if (LoginWebDialog.instance != null) {
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    LoginWebDialog.instance.exchangeToken(account.getIdToken(), 3);
                } catch (ApiException e) {
                    // Google Sign In failed
                    ToastUtils.showToast(LoginWebDialog.activity, "signInResult:failed code=" + e.getStatusCode());
                }
            }
        }
    }

    // CALL REVIEW ACC FUNCTION:
    public static void callReviewAcc() {
        // Offline, the action is replaced by a toast; online, ReviewAccRunnable runs on the UI
        // thread.
        if (AlertUtils.isNetworkAvailable(mActivity))
            mActivity.runOnUiThread(new ReviewAccRunnable());
        else
            ToastUtils.showToast(mActivity);
    }

    // CALL DEL ACC FUNCTION:
    public static void callDelAcc() {
        if (AlertUtils.isNetworkAvailable(mActivity))
            mActivity.runOnUiThread(new DelAccRunnable());
        else
            ToastUtils.showToast(mActivity);
    }

    // CALL SHOW WEBVIEW FUNCTION:

    public static void callLogin() {
        if (AlertUtils.isNetworkAvailable(mActivity))
            showLoginView();
        else {
            // The offline dialog cannot be cancelled, so the user must pick retry
            // (LoginClickListener) or cancel (FinishActivityOnClickListener).
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(mActivity.getString(R.string.errorConnect));
            builder.setNegativeButton(mActivity.getString(R.string.retry), new LoginClickListener());
            builder.setPositiveButton(mActivity.getString(R.string.cancel), new FinishActivityOnClickListener());
            builder.setCancelable(false);
            builder.show();
        }
    }

    public static void showLoginView() {
        mActivity.runOnUiThread(new ShowLoginRunnable());
    }

    // CALL LOGOUT
    public static void callLogout() {
        // Calls that arrive within pendingTime (800 ms) of a previous call return here. The flag
        // is set even when offline, and h clears it through ClearLogoutFlagTask.
        if (isPendingLogout)
            return;
        isPendingLogout = true;
        if (AlertUtils.isNetworkAvailable(mActivity))
            new Thread(new SignOutRunnable()).start();
        else {
            ToastUtils.showToast(mActivity);
        }
        h.postDelayed(new ClearLogoutFlagTask(), pendingTime);
    }

    // REGISTER PUSH TOKEN:
    public static void vRegisterPushToken() {
        try {
            // Showing the progress dialog may fail off the UI thread; that is swallowed so that
            // the registration thread still starts.
            AlertUtils.showProgress(mActivity, false);
        } catch (Exception ex) {
        }

        new Thread(new PushRegistrationTask()).start();
    }

    public static void logout() {
        // The three session preferences are set to empty strings, then cookies and the Facebook
        // login are cleared, and only after that is the listener notified.
        RequestUtils.putPref(mActivity, "ps_access_token", "");
        RequestUtils.putPref(mActivity, "ps_user_id", "");
        RequestUtils.putPref(mActivity, "ps_refresh_token", "");
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        LoginManager.getInstance().logOut();
        onLogoutListener.onLogoutSuccessful();
    }

    // LOGOUT SESSION
    public static void logoutSession() {
        logout();
    }

    private boolean isAddButton() {
        // An environment of -1 always hides the button, as does a button that is already added.
        // Otherwise it shows when is18 is true or environment is 1; for example, environment 0
        // with is18 false gives false.
        if (AppConfig.environment == -1 || isButtonAdded)
            return false;
        return is18 || AppConfig.environment == 1;
    }

    // addSDKButton:
    public final void addSDKButton() {
        try {
            if (!isAddButton())
                return;
            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            // TYPE_APPLICATION ties the overlay to the Activity's window; FLAG_NOT_FOCUSABLE
            // leaves key input with the game underneath.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // The button view is built once and reused; its gravity and x/y start position are set
            // only at creation.
            if (sdkButton == null) {
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.x = WarningButtonLayout.buttonX;
                layoutParams.y = WarningButtonLayout.initialY;
                sdkButton = new WarningButtonLayout(mActivity,
                        windowManager,
                        layoutParams);
            }
            windowManager.addView(sdkButton, layoutParams);
            // Setting this flag after addView means a failed add leaves it false, so a later call
            // can try again. isAddButton checks it so that the same view is not added twice.
            isButtonAdded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // removeSDKButton:
    public static void removeSDKButton() {
        try {
            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            // removeViewImmediate detaches synchronously; a null or unattached button throws, and
            // the catch swallows it.
            windowManager.removeViewImmediate(sdkButton);
        } catch (Exception ex) {
        }
    }


    //GET WARNING BUTTON STATE FROM SERVER
    public final void vGetWarningButtonState() {
        // SdkHost receives this instance and runs on a new thread, so any button update it makes
        // must be posted back to the UI thread.
        new Thread(new SdkHost(this)).start();
    }

    private void vInitSDK() {
        mActivity.runOnUiThread(new InitSdkRunnable(this));
    }

    //**START SOME FUNCTION TO GET VALUE**//
    //GET MAIN CLASS:
    public static Class getMainClass() {
        // The runtime class of the current host Activity.
        return mActivity.getClass();
    }

    //**END FUNCTION TO GET VALUE**//
    //START HANDLE PAYMENT
    public static void callPayment(String serverId, String characterId) {
        // The network is checked first, so offline the user sees the toast even if the ids are
        // empty; online, an empty or null serverId or characterId shows an alert instead of
        // starting payment.
        if (AlertUtils.isNetworkAvailable(mActivity)) {
            if (TextUtils.isEmpty(serverId)) {
                AlertUtils.showAlert(mActivity, "ServerId parameter can not be empty or null. Please check!!!", null);
                return;
            }
            if (TextUtils.isEmpty(characterId)) {
                AlertUtils.showAlert(mActivity, "CharId parameter can not be empty or null. Please check!!!", null);
                return;
            }
            mActivity.runOnUiThread(new PaymentStarter(serverId, characterId));
        } else {
            ToastUtils.showToast(mActivity);
        }
    }

    public static void callCapCha(String sdkSecureKey, String capCha) {
        if (AlertUtils.isNetworkAvailable(mActivity)) {
            mActivity.runOnUiThread(new CaptchaRunnable(sdkSecureKey, capCha));
        } else {
            ToastUtils.showToast(mActivity);
        }
    }

    public static void trackingEvent(String eventName) {
        // Both sinks use PSApp.instance, so the app must run with PSApp as its Application class.
        // The Facebook logger is created lazily and shared through PSApp; unlike
        // trackingEventWithData, no try guards this method, so a failure propagates to the caller.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(PSApp.instance);
        firebaseAnalytics.logEvent(eventName, null);

        if (PSApp.appEventsLogger == null) {
            PSApp.appEventsLogger = AppEventsLogger.newLogger(PSApp.instance);
        }
        PSApp.appEventsLogger.logEvent(eventName);
    }

    public static void trackingEventWithData(String eventName, Bundle bundle) {
        // Each sink has its own try, so a failure in Firebase still lets the Facebook event be
        // logged.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(PSApp.instance);
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception ex) {
        }

        try {
            if (PSApp.appEventsLogger == null) {
                PSApp.appEventsLogger = AppEventsLogger.newLogger(PSApp.instance);
            }
            PSApp.appEventsLogger.logEvent(eventName, bundle);
        } catch (Exception ex) {
        }
    }

    //START HANDLE TRACKING
    public static void trackingInstall() {
        // The check and the set are not atomic, so only calls on one thread are sure to start
        // InstallTracker just once.
        if (!isPerformTrackingInstall) {
            isPerformTrackingInstall = true;
            new Thread(new InstallTracker()).start();
        }
    }

    public static void trackingEventCreateChar(
            String serverId,
            String charId,
            String charName,
            String currency) {
        // Every tracking call below starts its own thread, so events sent close together have no
        // guaranteed order.
        new Thread(new CreateCharEvent(serverId, charId, charName, currency)).start();
    }

    public static void trackingEventSelectChar(String accUserId,
                                               String charId,
                                               String charName,
                                               String level,
                                               String serverId) {
        new Thread(new TrackSelectCharTask(accUserId,
                charId,
                charName,
                level,
                serverId)).start();
    }

    public static void trackingEventOpenPayment(String accUserId,
                                                String charId,
                                                String charName,
                                                String productId,
                                                String serverId) {
        new Thread(new OpenPaymentEventTask(accUserId,
                charId,
                charName,
                productId,
                serverId)).start();
    }

    public static void trackingEventFinishTutorial(String accUserId,
                                                   String charId) {
        new Thread(new FinishTutorialTask(accUserId,
                charId)).start();
    }

    public static void trackingEventLevelUp(String accUserId,
                                            String charId,
                                            String charName,
                                            String scoreId,
                                            String serverId) {
        new Thread(new LevelUpEventTask(accUserId,
                charId,
                charName, scoreId,
                serverId)).start();
    }
}
