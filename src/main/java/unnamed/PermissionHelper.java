/*
 * Static pass-throughs to Android permission and shared-element calls on an Activity or Context.
 * checkPermission checks against this process's own pid and uid, so it reports what the running
 * app holds.
 */
package unnamed;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.os.Process;

public class PermissionHelper {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * The listener must be a SharedElementCallback.OnSharedElementsReadyListener; any other object
     * throws ClassCastException at the cast.
     */
    public static void notifySharedElementsReady(Object listener) {
        ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
    }

    /**
     * Works on every API level: Context.checkSelfPermission exists only from API 23.
     */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Returns the platform's answer on whether to show a rationale before asking again for this
     * permission.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
