/*
 * Defers handling of a selected menu item by 200 ms. On selection, every pending callback on the
 * host handler is cleared. The selected state is then located by identity in host.records, and a
 * MenuItemRunnable is posted carrying the following record, or null when the item is last. The
 * runnable is posted with the state as its token, so onItemActivated can cancel just that item's
 * pending run.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;

public class DelayedMenuItemListener implements MenuItemListener {
    public final PopupHost host;

    public DelayedMenuItemListener(PopupHost popupHost) {
        this.host = popupHost;
    }

    @Override
    public void onItemSelected(ActionItemState record, MenuItem menuItem) {
        Handler handler = this.host.handler;
        // A null token removes every pending callback and message on this handler, not only ones
        // from this listener.
        handler.removeCallbacksAndMessages(null);
        int itemPosition = -1;
        int i = 0;
        int size = this.host.records.size();
        while (true) {
            if (i >= size) {
                break;
            } else if (record == ((ActionRecord) this.host.records.get(i)).state) {
                itemPosition = i;
                break;
            } else {
                i++;
            }
        }
        // A state not found in records posts nothing.
        if (itemPosition != -1) {
            ActionRecord record2 = null;
            if (itemPosition + 1 < this.host.records.size()) {
                record2 = (ActionRecord) this.host.records.get(itemPosition + 1);
            }
            MenuItemRunnable menuItemRunnable = new MenuItemRunnable(this, record2, menuItem, record);
            // Using the state as the token is what lets onItemActivated remove this runnable with
            // removeCallbacksAndMessages(record).
            this.host.handler.postAtTime(menuItemRunnable, record, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void onItemActivated(ActionItemState record, MenuItem menuItem) {
        this.host.handler.removeCallbacksAndMessages(record);
    }
}
