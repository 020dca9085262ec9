/*
 * Turns touches on a floating button window into drags and taps. A press stops any running
 * animation and countdown, makes the button opaque and records the raw press point. Moves
 * reposition the window. A release calls startSnap, and first shows the alert if the finger stayed
 * within four pixels of the press and the owner's animating flag is clear.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
   public float downX;
   public float downY;
   public final WarningButtonLayout owner;

   public DragTouchListener(WarningButtonLayout owner) {
      this.owner = owner;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      float deltaX = Math.abs(this.downX - event.getRawX());
      float deltaY = Math.abs(this.downY - event.getRawY());
      switch(event.getAction()) {
      // Action 0 is MotionEvent.ACTION_DOWN; returning true keeps the following move and up events
      // coming to this listener.
      case 0:
         if(WarningButtonLayout.animTimer != null) {
            this.owner.stopAnimation();
         }

         if(this.owner.countDown != null) {
            this.owner.countDown.cancel();
            this.owner.countDown = null;
         }

         System.currentTimeMillis();
         this.owner.buttonImage.setAlpha(1.0F);
         this.downX = event.getRawX();
         this.downY = event.getRawY();
         return true;
      case 1:
         // a tap without movement shows the warning
         if(deltaX <= 4.0F && deltaY <= 4.0F) {
            WarningButtonLayout layout = this.owner;
            // Setting the flag before the alert blocks a second alert from another tap while the
            // flag stays set.
            if(!layout.animating) {
               layout.animating = true;
               AlertUtils.showAlert(layout.activity, "Chơi game quá 180 phút mỗi ngày sẽ ảnh hưởng xấu đến sức khỏe!", new DismissListener(layout));
               this.owner.startSnap();
               return true;
            }
         }

         this.owner.startSnap();
         return true;
      case 2:
         WarningButtonLayout layout = this.owner;
         if(layout.dragging && deltaX > 0.0F && deltaY > 0.0F) {
            layout.dragging = false;
            layout.dragging = false;
            layout.startSnap();
            return true;
         }

         // The window origin sits 120 px left of and 50 px above the finger, e.g. a touch at (300,
         // 400) places it at (180, 350).
         this.owner.layoutParams.x = WarningButtonLayout.buttonX = (int)(event.getRawX() - 120.0F);
         this.owner.layoutParams.y = WarningButtonLayout.initialY = (int)(event.getRawY() - 50.0F);

         try {
            this.owner.windowManager.updateViewLayout(this.owner.root, this.owner.layoutParams);
         } catch (Exception e) {
         }
         break;
      default:
         return false;
      }

      return true;
   }
}
