/*
 * On each global layout pass, a showing menu whose popup is not keepOpen is shown again while its
 * attached view is non-null and visible, and dismissed otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class MenuPopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MenuPopup menu;

    public MenuPopupLayoutListener(MenuPopup m) {
        menu = m;
    }

    @Override
    public void onGlobalLayout() {
        // keepOpen popups are left untouched by layout changes.
        if (menu.isShowing() && !menu.popup.keepOpen) {
            View anchor = menu.attachedView;
            if (anchor != null && anchor.isShown()) {
                menu.popup.show();
            } else {
                menu.dismiss();
            }
        }
    }
}
