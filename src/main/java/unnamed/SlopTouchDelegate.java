/*
 * Widens a view's touch target to an outer rectangle and forwards touches there to the delegate
 * view. A gesture is captured only if ACTION_DOWN lands in startBounds; later moves and the up
 * event keep going to the view while pressed is set. A move beyond startBounds grown by the system
 * touch slop is passed with its real coordinates so the view sees the finger left. Cancel forwards
 * one last time and clears pressed.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class SlopTouchDelegate extends TouchDelegate {
    public final View delegateView;

    public final Rect startBounds;

    public final Rect slopBounds;

    public final int touchSlop;

    public final Rect delegateBounds;

    public boolean pressed;

    public SlopTouchDelegate(Rect bounds, Rect delegateBounds, View delegateView) {
        super(bounds, delegateView);
        // Touch slop in pixels for this display, from ViewConfiguration.
        this.touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        this.startBounds = new Rect();
        this.slopBounds = new Rect();
        this.delegateBounds = new Rect();
        setBounds(bounds, delegateBounds);
        this.delegateView = delegateView;
    }

    /**
     * Sets the touch area for the delegate and calculates the slop region:
     * the touch slop is added to the normal area so the child view can capture events in this area.
     **/
    public void setBounds(Rect bounds, Rect delegateBounds) {
        this.startBounds.set(bounds);
        this.slopBounds.set(bounds);
        // A negative inset grows the rectangle: with slop 8, bounds (0, 0, 100, 50) become (-8,
        // -8, 108, 58).
        this.slopBounds.inset(-this.touchSlop, -this.touchSlop);
        this.delegateBounds.set(delegateBounds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean sendToDelegate = false;
        boolean hit = true;
        boolean handled = false;
        switch (event.getAction()) {
            case 0: // MotionEvent.ACTION_DOWN
                if (this.startBounds.contains(x, y)) {
                    this.pressed = true;
                    sendToDelegate = true;
                } else {
                    hit = false;
                }
                break;
            case 1: // MotionEvent.ACTION_UP
            case 2: // MotionEvent.ACTION_MOVE
                sendToDelegate = this.pressed;
                if (sendToDelegate && !this.slopBounds.contains(x, y)) {
                    hit = false;
                }
                break;
            case 3: // MotionEvent.ACTION_CANCEL
                sendToDelegate = this.pressed;
                this.pressed = false;
                break;
        }
        if (sendToDelegate) {
            // A hit outside the view's own rectangle is moved to the view's center so it counts as
            // inside; otherwise coordinates are shifted into the view's frame by subtracting
            // delegateBounds' left and top.
            if (hit && !this.delegateBounds.contains(x, y)) {
                event.setLocation(this.delegateView.getWidth() / 2,
                        this.delegateView.getHeight() / 2);
            } else {
                event.setLocation(x - this.delegateBounds.left, (float) y - this.delegateBounds.top);
            }
            handled = this.delegateView.dispatchTouchEvent(event);
        }
        // False when nothing was forwarded, for example a down outside startBounds.
        return handled;
    }
}
