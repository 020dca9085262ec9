/*
 * Deferred menu action: it closes the record's menu state if there is one, then performs the item
 * action for enabled items that have a submenu.
 */
package unnamed;

import android.view.MenuItem;

public class MenuItemRunnable implements Runnable {
    public final DelayedMenuItemListener presenter;
    final public ActionRecord record;
    final public MenuItem menuItem;
    public final ActionItemState callback;

    public MenuItemRunnable(DelayedMenuItemListener delayedMenuItemListener, ActionRecord actionRecord,
                            MenuItem menuItem, ActionItemState callback) {
        this.presenter = delayedMenuItemListener;
        this.record = actionRecord;
        this.menuItem = menuItem;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.record != null) {
            // closeImmediately is true only while close(false) runs and is reset right after it.
            this.presenter.owner.closeImmediately = true;
            this.record.state.close(false);
            this.presenter.owner.closeImmediately = false;
        }
        // Items that are disabled or have no submenu get no action.
        if (this.menuItem.isEnabled() && this.menuItem.hasSubMenu()) {
            this.callback.performItemAction(this.menuItem, 4);
        }
    }
}
