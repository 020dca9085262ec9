package unnamed;

import android.app.Activity;
import android.app.SharedElementCallback;

/**
 * Static helpers that pass an Activity straight to its shared-element transition methods.
 * postponeTransition holds the enter transition until startPostponedTransition is called. The
 * other helpers set the enter and exit callbacks and finish the activity after its transition.
 */
public class TransitionCompat {
    public static void finishSharedTransition(Activity activity) {
        activity.finishAfterTransition();
    }

    public static void postponeTransition(Activity activity) {
        activity.postponeEnterTransition();
    }

    public static void setEnterCallback(Activity activity, SharedElementCallback callback) {
        activity.setEnterSharedElementCallback(callback);
    }

    public static void startPostponedTransition(Activity activity) {
        activity.startPostponedEnterTransition();
    }

    public static void setExitCallback(Activity activity, SharedElementCallback callback) {
        activity.setExitSharedElementCallback(callback);
    }
}
