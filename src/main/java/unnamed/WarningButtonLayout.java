/*
 * A RelativeLayout that inflates a semi-transparent button and slides it sideways to the nearer
 * screen edge. The button's x, its width, the screen width and the timer are static, so every
 * instance shares them. startSnap picks an edge and records the touch time. animateToSnap then
 * moves buttonX 2 px at a time and posts stepRunnable to the shared Handler for each step. Touches
 * on the button go to a DragTouchListener.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsano.ninjaprivate.R;

import java.util.Timer;

public class WarningButtonLayout extends RelativeLayout {
    public static int buttonWidth;
    public static int buttonX;
    public static int initialY;
    public static int screenWidth;
    public static Timer animTimer;
    /**
     * Created when the class is first loaded, so it uses the Looper of the thread that loads the
     * class.
     */
    public static final Handler mainHandler = new Handler();
    public Activity activity;
    public CountDownTimer countDown;
    public boolean dragging;
    public Activity contextActivity;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public RelativeLayout root;
    public ImageView buttonImage;
    /**
     * -1 means no snap is in progress, and animateToSnap does nothing then.
     */
    public int snapDirection = -1;
    public long touchTime;
    public boolean animating;
    public final Runnable stepRunnable = new StepRunnable(this);

    public WarningButtonLayout(Activity activity, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        super(activity);
        this.activity = activity;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        contextActivity = activity;
        this.root = this;
        buttonX = layoutParams.x;
        initialY = layoutParams.y;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        activity.getLayoutInflater().inflate(R.layout.ps_warning_button, this, true);
        buttonImage = this.findViewById(R.id.comp_button_img);
        buttonImage.setAlpha(0.6f);
        buttonWidth = buttonImage.getWidth();
        buttonImage.getHeight();
        // snapDirection is still -1 here, so this call returns without moving the button.
        animateToSnap();
        buttonImage.setOnTouchListener(new DragTouchListener(this));
    }

    // Moves the button 2px at a time toward the edge chosen by snapDirection (0 = left, 1 = right).
    public final void animateToSnap() {
        // The loop runs inside this call and continues only while the edge is not reached,
        // dragging is false and more than 5 ms have passed since touchTime.
        while (((snapDirection == 0 && buttonX > 0) || (snapDirection == 1 && buttonX < screenWidth - buttonWidth)) && !dragging && System.currentTimeMillis() - touchTime > 5L) {
            if (snapDirection == 0) {
                if (buttonX <= 0) {
                    stopAnimation();
                } else {
                    buttonX -= 2;
                }
            } else if (snapDirection == 1) {
                if (buttonX >= screenWidth - buttonWidth) {
                    stopAnimation();
                } else {
                    buttonX += 2;
                }
            }
            // Each 2 px step posts stepRunnable once, and the posts run later on the Handler's
            // thread.
            mainHandler.post(stepRunnable);
        }
    }

    public final void stopAnimation() {
        // buttonX must be set before snapDirection is reset, because it reads the direction to pin
        // the button to 0 or screenWidth - buttonWidth.
        buttonX = snapDirection == 0 ? 0 : screenWidth - buttonWidth;
        animTimer = null;
        snapDirection = -1;
    }

    public final void startSnap() {
        if (!dragging) {
            buttonImage.setAlpha(0.6f);
        }
        // Goes left when buttonX is left of the screen middle: with width 1080, x 539 goes left
        // and x 540 goes right.
        snapDirection = buttonX < screenWidth / 2 ? 0 : 1;
        touchTime = System.currentTimeMillis();
        animateToSnap();
    }
}
