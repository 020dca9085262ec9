/*
 * Callback pair for menu item clicks and menu opening, each passed the source ActionItemState.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onItemClick(ActionItemState source, MenuItem item);

    void onMenuOpened(ActionItemState source);
}
