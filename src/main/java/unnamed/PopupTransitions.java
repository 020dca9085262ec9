package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

public class PopupTransitions {
    /**
     * Static forwarders. The PopupWindow transition setters need API level 23 or higher.
     */
    public static void applyEnterTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setEnterTransition(transition);
    }

    public static void applyExitTransition(PopupWindow popupWindow, Transition transition) {
        popupWindow.setExitTransition(transition);
    }
}
