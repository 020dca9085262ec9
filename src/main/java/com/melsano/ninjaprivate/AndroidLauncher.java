/*
 * Hosts the libGDX game in an Android activity and serves as the game's bridge to the platform:
 * the account and payment SDK, runtime permissions, the store review page, text dialogs and
 * process restart. onCreate registers this activity with the game singleton and with the
 * text-dialog holder. It then either restarts the process, when the saved state carries the
 * restart flag, or starts the game, the SDK, the permission prompt and a background package check.
 * Permission handling is spread across onRequestPermissionsResult, onResume, showPermissionDialog
 * and requestRecordPermission. They share permissionDenied, permissionDialog and
 * recordPermissionCallback, and request code 1925 ties each request to its result. Once
 * permissions are present, the libGDX file root is swapped through setExternalStoragePath.
 */
package com.melsano.ninjaprivate;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.melsano.sdk.PrivateSDK;

import java.io.File;

import core.listener.AppEventListener;
import core.listener.DellAccCallback;
import core.listener.DialogTextListener;
import core.listener.LoginCallback;
import core.listener.LogoutCallback;
import core.listener.PaymentCallback;
import core.listener.SDKEventListener;
import core.listener.SaveScreenShotListener;
import core.listener.VoiceRecordPermissionCallback;

import unnamed.LauncherClickListener;
import unnamed.LoginListenerAdapter;
import unnamed.MainGame;
import androidx.multidex.MultiDex;
import unnamed.NoOpPaymentListener;
import unnamed.PackageCheckCallback;
import unnamed.PackageCheckTask;
import unnamed.PackageChecker;
import unnamed.PermissionDeniedListener;
import unnamed.PermissionHelper;
import unnamed.SdkDeleteAccountHandler;
import unnamed.SdkLogoutHandler;
import unnamed.SoundManager;
import unnamed.TextHelpers;
import unnamed.TextInputDialogs;
import unnamed.TextInputDialogTask;

/**
 * Implements the three game-facing listener interfaces. Many of the overrides are fixed returns or
 * empty bodies, and the rest forward to the SDK's static calls or to Android services.
 */
public class AndroidLauncher extends AndroidApplication implements DialogTextListener, SDKEventListener, AppEventListener {
    /**
     * Permissions are checked and requested in this order. onRequestPermissionsResult indexes this
     * array with positions taken from grantResults, so both arrays must keep the same order. On
     * API 33 and above, onCreate replaces the array with RECORD_AUDIO alone before the first
     * dialog reads it.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Built lazily once and reused by later calls to showPermissionDialog. onResume dismisses it
     * and sets it back to null once nothing is missing.
     */
    public AlertDialog permissionDialog;
    /**
     * Set in onCreate and read by the static and helper calls below. Each new instance overwrites
     * it, so it refers to the most recently created launcher.
     */
    public static Activity activity;
    /**
     * Stored by requestRecordPermission just before a system request and invoked only when that
     * request comes back fully granted.
     */
    public VoiceRecordPermissionCallback recordPermissionCallback;
    /**
     * This and the next three callbacks are each stored by the matching call method just before
     * the SDK call starts. A new call replaces the earlier callback.
     */
    public LoginCallback loginCallback;
    public LogoutCallback logoutCallback;
    public DellAccCallback dellAccCallback;
    public PaymentCallback paymentCallback;
    public com.melsano.sdk.PrivateSDK privateSdk;
    /**
     * Set by onRequestPermissionsResult. onResume only re-checks permissions while this is true.
     */
    public boolean permissionDenied;
    public AlertDialog pendingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useWakelock = true;
        config.useImmersiveMode = true;

        // The listeners are registered before the restart check because restartApp is reached
        // through the game's appListener field.
        MainGame.getInstance().sdkListener = this;
        TextInputDialogs.textListener = this;
        MainGame.getInstance().appListener = this;

        // onSaveInstanceState always writes isRestart=true. So when the system recreates this
        // activity from saved state, for example after the process was killed in the background,
        // the whole process is relaunched instead of rebuilding the game inside the old state.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isRestart")) {
            MainGame.getInstance().appListener.restartApp();
        } else {
            initialize(MainGame.getInstance(), config);
            privateSdk = new com.melsano.sdk.PrivateSDK(this,
                    new LoginListenerAdapter(this),
                    new SdkLogoutHandler(this),
                    new NoOpPaymentListener(this),
                    new SdkDeleteAccountHandler(this));
            // This narrowing must come before showPermissionDialog, which reads the permissions
            // array.
            if (Build.VERSION.SDK_INT >= 33) {
                this.permissions = new String[] { Manifest.permission.RECORD_AUDIO };
            }
            showPermissionDialog();

            // The package checker is a lazily created shared instance bound to the application
            // context. This app's package name is added before the check runs on a new thread,
            // which reports to a callback built with this launcher.
            if (PackageChecker.instance == null) {
                PackageChecker.instance = new PackageChecker(getApplicationContext());
            }
            PackageChecker instance = PackageChecker.instance;
            instance.packageNames.add(getPackageName());
            new Thread(new PackageCheckTask(instance, new PackageCheckCallback(AndroidLauncher.this))).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1925 is the request code that requestRecordPermission sends.
        if (requestCode == 1925) {
            // The flag is reset first so a denial from an earlier result does not carry over into
            // this one.
            this.permissionDenied = false;
                // An interrupted request delivers empty arrays; it is treated as not granted so
                // onResume checks again.
                if (grantResults.length == 0) {
                    this.permissionDenied = true;
                    return;
                }
                // If permission is not granted
                int indexPermission = 0;
                // Only the first denied entry is kept. For example, grantResults {GRANTED, DENIED}
                // gives index 1, so the rationale check is done for the second entry of
                // this.permissions.
                for (int i = 0, len = grantResults.length; i < len; ++i) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        indexPermission = i;
                        this.permissionDenied = true;
                        break;
                    }
                }
                // Flag permission denied
                if (this.permissionDenied) {
                    // The index is applied to the field this.permissions, not to the parameter
                    // array.
                    boolean showRationale = PermissionHelper.shouldShowRationale(activity,this.permissions[indexPermission]);
                    // Deny permission and not checked 'Ask next time'
                    if (!showRationale) {
                        // Opens this app's system settings page. Since permissionDenied stays
                        // true, onResume checks again when the user comes back.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                    return;
                }
                // Everything was granted, so the file root is moved, sounds are loaded using
                // setting 0, ads are enabled, and any waiting record callback is told.
                updateExternalStoragePath();
                SoundManager.getInstance().loadSounds(unnamed.Settings.getInstance().isEnabled(0));
                MainGame.getInstance().adsEnabled = true;
                if (recordPermissionCallback != null) {
                    recordPermissionCallback.onGranted();
                }
                return;

        }
    }

    @Override
    public boolean isRecordPermissionAllowed() {
        // Only RECORD_AUDIO is checked, but when it is missing the whole permissions array is
        // requested. False is returned at once, and the outcome arrives later through
        // onRequestPermissionsResult.
        boolean isAllowed = findMissingPermission(activity, Manifest.permission.RECORD_AUDIO) == null;
        if (!isAllowed) {
            requestRecordPermission(recordPermissionCallback);
        }
        return isAllowed;
    }

    /**
     * Returns the first permission, in argument order, that is not granted. Null means every
     * permission is granted, and a null context, a null array or an empty list also return null.
     */
    public static String findMissingPermission(Context context, String... p) {
        if (context == null || p == null)
            return null;
        for (String per : p) {
            if (PermissionHelper.checkPermission(context, per) != PackageManager.PERMISSION_GRANTED) {
                return per;
            }
        }
        return null;
    }

    @Override
    public String InAppReview() {
        // A review flow is requested, but its completion handler does nothing, so the return value
        // below does not depend on it.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
        });
        //Use bellow to redirect
        String url;
        java.lang.String getApplicationName = activity.getApplicationInfo().packageName;
        final PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        Uri uri = Uri.parse("market://details?id=" + getApplicationName + "&showAllReviews=true");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
        if (goToMarket.resolveActivity(packageManager) != null) {
            startActivity(goToMarket);
            url = null;
        } else {
            url = TextHelpers.concatThree("https://play.google.com/store/apps/details?id=", getApplicationName, "&showAllReviews=true");
        }
        return url;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        privateSdk.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        privateSdk.onResume();
        super.onResume();

        // This runs when the user comes back, for example from the settings page. If nothing is
        // missing now, the file root is updated and the dialog removed. Sounds and ads are left as
        // they are, since only onRequestPermissionsResult sets those.
        if (this.permissionDenied) {
            String missingOnResume = findMissingPermission(activity, permissions);
            if (missingOnResume == null) {
                updateExternalStoragePath();
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        privateSdk.onDestroy();
        super.onDestroy();
    }

    @Override
    public void saveScreenShot(String fileName, SaveScreenShotListener listener) {
    }

    @Override
    public int showAlert(String title, String msg) {
        return -1;
    }

    @Override
    public void show(Input.TextInputListener listener, String title, String text, String hint) {
        // The dialog task is posted to the activity's libGDX handler, so it is built on the UI
        // thread rather than on the thread calling show.
        handler.post(new TextInputDialogTask(this, text, title, hint, listener));
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed after the base context is attached and before other classes
        // are loaded from the secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public byte[] j(byte[] bytes) {
        // Returns a new empty array whatever the input.
        return new byte[0];
    }

    @Override
    public void s(byte[] b) {
        set(b);
    }

    /**
     * Implemented in the native library that the static block loads when the class is initialized.
     */
    public native int set(byte[] data);

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void changeIcon(int icon) {

    }

    @Override
    public void enableSandbox() {

    }

    @Override
    public boolean isMinimize() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // privateSdk is only created on the non-restart path of onCreate, so it can be null here.
        if (privateSdk != null) {
            privateSdk.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callLogIn(LoginCallback callback) {
        // The callback is stored before the SDK call starts so it is in place before any response
        // can arrive.
        loginCallback = callback;
        com.melsano.sdk.PrivateSDK.callLogin();
    }

    @Override
    public void callLogOut(LogoutCallback callback) {
        logoutCallback = callback;
        com.melsano.sdk.PrivateSDK.callLogout();
    }

    @Override
    public void callDellAcc(DellAccCallback callback) {
        dellAccCallback = callback;
        com.melsano.sdk.PrivateSDK.callDelAcc();
    }

    @Override
    public void callPayment(String productCode, String gameCode, PaymentCallback callback) {
        paymentCallback = callback;
        com.melsano.sdk.PrivateSDK.callPayment(productCode, gameCode);
    }

    @Override
    public void trackingCreateChar(String version, String ei, String characterName, String newID) {
        com.melsano.sdk.PrivateSDK.trackingEventCreateChar(version, ei, characterName, newID);
    }

    @Override
    public void trackingLevelUp(String version, String ei, String characterName, String level, String newID) {
        com.melsano.sdk.PrivateSDK.trackingEventLevelUp(version, ei, characterName, level, newID);
    }

    @Override
    public void trackingSelectChar(String version, String ei, String characterName, String newID, String oldID) {
        com.melsano.sdk.PrivateSDK.trackingEventSelectChar(version, ei, characterName, newID, oldID);
    }

    @Override
    public void trackingFinishTutorial(String version, String ei) {
        com.melsano.sdk.PrivateSDK.trackingEventFinishTutorial(version, ei);
    }

    @Override
    public void trackingOpenPayment(String version, String ei, String characterName, String level, String newID) {
        com.melsano.sdk.PrivateSDK.trackingEventOpenPayment(version, ei, characterName, level, newID);
    }

    @Override
    public int getSafeAreaInsetsMargin() {
        return 0;
    }

    @Override
    public void restartApp() {
        try {
            Intent mStartActivity = new Intent(activity, AndroidLauncher.class);
            // A fixed request code lets a repeated restart reuse the same PendingIntent.
            // FLAG_UPDATE_CURRENT replaces its extras, and FLAG_IMMUTABLE satisfies newer Android
            // versions, which require a mutability flag.
            int mPendingIntentId = 123456;
            PendingIntent mPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId, mStartActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
            }
            AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm 100 ms from now relaunches this activity after the process has exited
            // below. If scheduling throws, the exception is ignored, so the app still exits but
            // without a relaunch.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        } catch (Exception e) {
        }
        System.exit(0);
    }

    public final void updateExternalStoragePath() {
        try {
            // The file root is chosen by API level. From 33 up, the internal files directory is
            // used. From 23 to 32, the app-specific external directory is used when it is
            // available, with the internal directory as fallback. Below 23, the shared external
            // storage root is used. For example, API 30 with storage mounted gives
            // getExternalFilesDir(null).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    setExternalStoragePath(activity.getFilesDir().getAbsolutePath());
                } else if (activity.getExternalFilesDir(null) != null) {
                    setExternalStoragePath(activity.getExternalFilesDir(null).getAbsolutePath());
                } else {
                    setExternalStoragePath(activity.getFilesDir().getAbsolutePath());
                }
            } else {
                setExternalStoragePath(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * libGDX takes its external storage root from the context's external files directory when the
     * files are made, so new files are made over a context that answers with the given path.
     */
    public final void setExternalStoragePath(final String path) {
        // The final true asks DefaultAndroidFiles to use the external files directory. Both the
        // activity's files field and the global Gdx.files are replaced, so later external file
        // handles resolve under the given path.
        files = new DefaultAndroidFiles(getAssets(), new ContextWrapper(this) {
            @Override
            public File getExternalFilesDir(String type) {
                return new File(path);
            }
        }, true);
        Gdx.files = files;
    }

    public final void showPermissionDialog() {
        // Below API 23 nothing happens here, not even a storage path update, since those
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If missing permission
            String missing = findMissingPermission(activity, permissions);
            if (missing != null) {
                // Check permission
                if (permissionDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.text_permission_title));
                    builder.setMessage(getString(R.string.app_name) + " "
                            + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? getString(R.string.text_permission_content1)
                            : getString(R.string.text_permission_content)))
                            .setCancelable(false)
                            .setNegativeButton(getString(R.string.text_cancel), new PermissionDeniedListener(this))
                            .setPositiveButton(getString(R.string.text_accept), new LauncherClickListener(this));
                    permissionDialog = builder.create();
                }
                // The same dialog instance is shown again each time onResume still finds a
                // permission missing.
                permissionDialog.show();
            } else {
                updateExternalStoragePath();
            }
        }
    }

    @Override
    public void requestRecordPermission(VoiceRecordPermissionCallback callback) {
        // Below API 23, or when nothing is missing, the file root is updated and the callback is
        // called straight away. Otherwise the callback is stored and a system request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String missing = findMissingPermission(activity, permissions);
            if (missing != null) {
                recordPermissionCallback = callback;
                PermissionHelper.requestPermissions(activity, permissions, 1925);
                return;
            }
        }
        updateExternalStoragePath();
        callback.onGranted();
    }

    @Override
    public boolean isInputText(boolean b) {
        return false;
    }

    @Override
    public boolean isCheckLoad(boolean b) {
        return false;
    }

    @Override
    public boolean is3in1() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the saved state so the recreated activity takes the restart path in onCreate.
        outState.putBoolean("isRestart", true);
    }
    static {
        // Runs when the class is initialized, so the library is loaded before any instance can
        // call set.
        System.loadLibrary("jasr");
    }
}
