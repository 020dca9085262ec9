/*
 * Runnable that checks each requested permission against the activity's own package and reports
 * the codes to the activity's permission result callback with the same request code and permission
 * array.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionChecker implements Runnable {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;

    public PermissionChecker(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // One result slot per permission in the same order, so results[i] answers permissions[i];
        // the activity must implement the result listener or the final cast throws.
        int[] results = new int[this.permissions.length];
        PackageManager packageManager = this.activity.getPackageManager();
        String packageName = this.activity.getPackageName();
        int length = this.permissions.length;
        for (int i = 0; i < length; i++) {
            results[i] = packageManager.checkPermission(this.permissions[i], packageName);
        }
        ((PermissionResultListener2) this.activity).onRequestPermissionsResult(this.requestCode, this.permissions, results);
    }
}
