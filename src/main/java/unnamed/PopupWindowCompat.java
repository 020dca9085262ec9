/*
 * Static helpers that read and set a PopupWindow's overlap-anchor flag and window layout type.
 * Each one calls the matching PopupWindow method directly.
 */
package unnamed;

import android.widget.PopupWindow;

public class PopupWindowCompat {
    public static boolean isOverlapAnchor(PopupWindow popupWindow) {
        return popupWindow.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow popupWindow) {
        return popupWindow.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int windowLayoutType) {
        popupWindow.setWindowLayoutType(windowLayoutType);
    }
}
