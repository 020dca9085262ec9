/*
 * Deferred step that first tells the menu callback the mode changed. It then shows the overflow
 * popup only if the menu view is attached to a window, and stores the popup on the presenter only
 * when showing succeeded.
 */
package unnamed;

import android.view.View;

public class ViewRefreshTask implements Runnable {
    public final MenuBarPresenter owner;
    public OverflowMenuPopup popup;

    @Override
    public void run() {
        MenuModel menu = this.owner.menu;
        if (!(menu == null || menu.callback == null)) {
            menu.callback.onModeChanged(menu);
        }
        View menuView = (View) this.owner.menuView;
        if (menuView != null && menuView.getWindowToken() != null) {
            boolean shown = this.popup.showIfPossible();
            OverflowMenuPopup pendingPopup = this.popup;
            if (shown) {
                this.owner.overflowPopup = pendingPopup;
            }
        }
        // Cleared on every run, whether or not the popup was shown, so the presenter can schedule
        // another open.
        this.owner.pendingOpenTask = null;
    }

    public ViewRefreshTask(MenuBarPresenter presenter, OverflowMenuPopup popup) {
        this.owner = presenter;
        this.popup = popup;
    }
}
