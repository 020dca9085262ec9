/*
 * Static forwarders that set a popup window's epicenter bounds and whether it is clipped to the
 * screen.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public class PopupWindowHelper {
    public static void setEpicenterBounds(PopupWindow popupWindow, Rect rect) {
        popupWindow.setEpicenterBounds(rect);
    }

    public static void setClippedToScreen(PopupWindow popupWindow, boolean z) {
        popupWindow.setIsClippedToScreen(z);
    }
}
