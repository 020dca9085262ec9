/*
 * Adapts an expand/collapse listener so that it receives wrapped menu items. Each callback passes
 * the raw item through the wrapper's wrap and returns the listener's answer unchanged.
 */
package unnamed;

import android.view.MenuItem;

public class MenuItemExpandWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuItemWrapper wrapper;

    public MenuItemExpandWrapper(MenuItemWrapper newWrapper, MenuItem.OnActionExpandListener listener) {
        this.wrapper = newWrapper;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return listener.onMenuItemActionCollapse(wrapper.wrap(item));
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return listener.onMenuItemActionExpand(wrapper.wrap(item));
    }
}
