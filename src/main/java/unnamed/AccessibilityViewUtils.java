/*
 * Static helpers that each forward one call to a View, ViewParent or AccessibilityEvent for live
 * regions, window attachment, layout state and content-change types, adding no checks of their
 * own.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityViewUtils {
    public static int getLiveRegion(View view) {
        return view.getAccessibilityLiveRegion();
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }

    public static void setLiveRegion(View view, int mode) {
        view.setAccessibilityLiveRegion(mode);
    }

    /**
     * Tells parent that the accessibility state of source, inside child's subtree, has changed in
     * the way given by state.
     */
    public static void notifySubtreeChanged(
            ViewParent parent, View child, View source, int state) {
        parent.notifySubtreeAccessibilityStateChanged(child, source, state);
    }

    public static boolean isLayoutDirectionResolved(View view) {
        return view.isLayoutDirectionResolved();
    }

    public static void setChangeTypes(AccessibilityEvent event, int types) {
        event.setContentChangeTypes(types);
    }
}
