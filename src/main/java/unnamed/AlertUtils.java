/*
 * Static helpers around Android dialogs and system state. The one piece of shared state is
 * progressDialog. showProgress dismisses any earlier indicator before it creates a new one, so at
 * most one indicator is referenced at a time. dismissProgress clears the field, so a repeated call
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The SDK's alerts, its single progress indicator and its network and activity checks.
 */
public class AlertUtils {
    /**
     * Null when no indicator is shown. Only showProgress sets it, and only dismissProgress clears
     * it.
     */
    public static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as unavailable before isConnected is asked.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null or finishing activity counts as not alive; AccountWebViewClient checks this
        // before it shows the overlay.
        return activity != null && !activity.isFinishing();
    }

    /**
     * Shows the progress indicator, replacing one already shown. Must run on the UI thread.
     */
    public static void showProgress(Context context, boolean cancelable) {
        // Dismissing first keeps the field on the only shown indicator; otherwise the older one
        // would stay on screen with nothing left to close it.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                // Any exception from dismiss is swallowed, and the field is still cleared below,
                // so later calls start fresh.
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
        }
    }

    public static void showAlert(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // The dialog cannot be cancelled, so it closes only through OK. OK calls listener, and
        // with a null listener it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
