package unnamed;

import android.app.Activity;
import android.app.SharedElementCallback;

public class PermissionHelper {
    /**
     * Forwards to the activity unchanged. The result arrives through the activity's permission
     * callback.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * listener must implement OnSharedElementsReadyListener, or the cast throws
     * ClassCastException.
     */
    public static void notifySharedElementsReady(Object listener) {
        ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
