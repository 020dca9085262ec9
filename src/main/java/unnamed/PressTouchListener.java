/*
 * A touch listener that turns a drag out of a view into a popup gesture. While inactive,
 * ACTION_DOWN posts delayed tap and long-press runnables, and a move beyond the view's bounds plus
 * slop cancels them. If canActivate agrees, the listener becomes active and sends the view a
 * cancel event. From then on, each event is remapped into the popup view's coordinates and
 * dispatched to it, until the popup stops taking it or the gesture ends, and dismissPopup then
 * clears the active state. Detaching the view resets the state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PressTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
   public final View view;
   /**
    * Scaled slop in pixels; it widens the in-bounds test on every side.
    */
   public final float touchSlop;
   public final int tapTimeout;
   public final int longPressTimeout;
   /**
    * Set from the first pointer on ACTION_DOWN and reset to -1 on detach. A move whose pointer
    * index cannot be found is ignored.
    */
   public int activePointerId;
   public boolean active;
   /**
    * Scratch buffer reused for every getLocationOnScreen call.
    */
   public final int[] location = new int[2];
   public Runnable tapRunnable;
   public Runnable longPressRunnable;

   public PressTouchListener(View view) {
      this.view = view;
      view.setLongClickable(true);
      view.addOnAttachStateChangeListener(this);
      this.touchSlop = (float)ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
      this.tapTimeout = ViewConfiguration.getTapTimeout();
      // Midway between the two system timeouts. For example, a tap timeout of 100 ms and a
      // long-press timeout of 400 ms give 250 ms.
      this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
   }

   public abstract Popup getPopup();

   public abstract boolean canActivate();

   @Override
   public void onViewAttachedToWindow(View attachedView) {
   }

   @Override
   public void onViewDetachedFromWindow(View detachedView) {
      // Clears the gesture so the next touch starts inactive.
      this.active = false;
      this.activePointerId = -1;
      if (this.tapRunnable != null) {
         this.view.removeCallbacks(this.tapRunnable);
      }

   }

   @Override
   public boolean onTouch(View touchedView, MotionEvent event) {
      // The result is true whenever the listener was active before this event or is active after
      // it.
      boolean wasActive = this.active;
      boolean consumed = false;
      boolean nowActive = false;
      if (wasActive) {
         View source = this.view;
         Popup popup = this.getPopup();
         boolean forwarding = false;
         if (popup != null && popup.isShowing()) {
            PopupView popupView = (PopupView)popup.getContent();
            forwarding = false;
            if (popupView != null && popupView.isShown()) {
               forwarding = false;
               // translate the event into the popup's coordinates
               MotionEvent forwarded = MotionEvent.obtainNoHistory(event);
               // Adds the view's screen origin, then subtracts the popup's. With the view at (100,
               // 500), the popup at (80, 300) and a touch at (10, 20), the result is (30, 220).
               source.getLocationOnScreen(this.location);
               forwarded.offsetLocation((float)this.location[0], (float)this.location[1]);
               popupView.getLocationOnScreen(this.location);
               forwarded.offsetLocation((float)(-this.location[0]), (float)(-this.location[1]));
               boolean dispatched = popupView.dispatchTouch(forwarded, this.activePointerId);
               // Only the copy is recycled; the caller's event is left untouched.
               forwarded.recycle();
               int actionMasked = event.getActionMasked();
               forwarding = dispatched;
               if (dispatched) {
                  label46: {
                     // ACTION_UP (1) and ACTION_CANCEL (3) end forwarding even when the popup
                     // handled them, so the gesture's end leads to deactivation.
                     if (actionMasked != 1) {
                        forwarding = dispatched;
                        if (actionMasked != 3) {
                           break label46;
                        }
                     }

                     forwarding = false;
                  }
               }
            }
         }

         // dismissPopup is consulted only once forwarding has stopped.
         if (!forwarding && this.dismissPopup()) {
            nowActive = false;
         } else {
            nowActive = true;
         }
      } else {
         View source = this.view;
         boolean intercept;
         label61: {
            if (source.isEnabled()) {
               int actionMasked;
               label52: {
                  actionMasked = event.getActionMasked();
                  switch(actionMasked) {
                  case 0:
                     break label52;
                  case 2:
                     int pointerIndex = event.findPointerIndex(this.activePointerId);
                     if (pointerIndex >= 0) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        float minBound = -this.touchSlop;
                        // For example, with a width of 100 and a slop of 8, x must fall in [-8,
                        // 108).
                        if (x >= minBound && y >= minBound && x < (float)source.getRight() - (float)source.getLeft() + this.touchSlop && y < (float)source.getBottom() - (float)source.getTop() + this.touchSlop) {
                           intercept = true;
                        } else {
                           intercept = false;
                        }

                        if (!intercept) {
                           this.cancelPending();
                           // Leaving the bounds cancels the pending runnables and stops the parent
                           // from intercepting, and only this path sets intercept to true.
                           source.getParent().requestDisallowInterceptTouchEvent(true);
                           intercept = true;
                           break label61;
                        }
                     }
                     break;
                  case 1:
                  case 3:
                     this.cancelPending();
                  }

                  intercept = false;
                  break label61;
               }

               // The runnables are created once and reposted on each ACTION_DOWN.
               this.activePointerId = event.getPointerId(0);
               if (this.tapRunnable == null) {
                  this.tapRunnable = new TapRunnable(this);
               }

               source.postDelayed(this.tapRunnable, (long)this.tapTimeout);
               if (this.longPressRunnable == null) {
                  this.longPressRunnable = new LongPressRunnable(this);
               }

               source.postDelayed(this.longPressRunnable, (long)this.longPressTimeout);
               intercept = false;
            } else {
               intercept = false;
            }
         }

         if (intercept && this.canActivate()) {
            nowActive = true;
         } else {
            nowActive = false;
         }

         if (nowActive) {
            // cancel the view's own touch handling
            long now = SystemClock.uptimeMillis();
            // Action 3 is ACTION_CANCEL, which makes the view drop its own press handling.
            MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
            this.view.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
         }
      }

      this.active = nowActive;
      if (!this.active && !wasActive) {
         nowActive = consumed;
      } else {
         nowActive = true;
      }

      return nowActive;
   }

   public final void cancelPending() {
      if (this.longPressRunnable != null) {
         this.view.removeCallbacks(this.longPressRunnable);
      }

      if (this.tapRunnable != null) {
         this.view.removeCallbacks(this.tapRunnable);
      }

   }

   public boolean dismissPopup() {
      Popup popup = this.getPopup();
      if (popup != null && popup.isShowing()) {
         popup.dismiss();
      }

      // Here the result is always true, so a stopped forward always deactivates.
      return true;
   }

}
