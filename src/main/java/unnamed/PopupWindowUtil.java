/*
 * Static helper that forwards a touch-modal flag to PopupWindow.setTouchModal.
 */
package unnamed;

import android.widget.PopupWindow;

public class PopupWindowUtil {
    public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        popupWindow.setTouchModal(touchModal);
    }
}
