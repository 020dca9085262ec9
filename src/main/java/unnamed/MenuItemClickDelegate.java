/*
 * Wraps a click listener so that it receives the menu wrapper's version of the clicked item
 * instead of the raw framework item. The listener's boolean, which says whether the click was
 * handled, is returned unchanged.
 */
package unnamed;

import android.view.MenuItem;

public class MenuItemClickDelegate
implements MenuItem.OnMenuItemClickListener {
    public final MenuItemWrapper menuWrapper;
    public final MenuItem.OnMenuItemClickListener listener;

    public MenuItemClickDelegate(MenuItemWrapper menuItemWrapper, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        this.menuWrapper = menuItemWrapper;
        this.listener = onMenuItemClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return this.listener.onMenuItemClick(this.menuWrapper.wrapItem(menuItem));
    }
}
