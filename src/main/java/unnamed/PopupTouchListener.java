/*
 * Touch listener for a popup helper: a press inside a showing popup schedules its dismiss runnable
 * after 250 ms, and a release cancels it, so only a held touch reaches it. It always returns
 * false, so other handlers still receive the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class PopupTouchListener implements View.OnTouchListener {
    public final ListPopupHelper helper;

    public PopupTouchListener(ListPopupHelper listPopupHelper) {
        this.helper = listPopupHelper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; the touch coordinates are checked
        // against the popup's width and height.
        if (action == 0 && this.helper.popupWindow != null && this.helper.popupWindow.isShowing() && x >= 0 && x < this.helper.popupWindow.getWidth() && y >= 0 && y < this.helper.popupWindow.getHeight()) {
            this.helper.handler.postDelayed(this.helper.dismissRunnable, 250);
        } else if (action == 1) {
            this.helper.handler.removeCallbacks(this.helper.dismissRunnable);
        }
        return false;
    }
}
