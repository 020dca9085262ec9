/*
 * Passes a toolbar's menu events on to the toolbar's own listener. When a menu opens and the
 * overflow is not showing, it also calls mIhCUL on the toolbar's SkUA.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuCallback implements MenuCallback
{
    public final Toolbar toolbar;

    @Override
    public boolean onItemClick(ActionItemState menuBuilder, MenuItem menuItem) {
        // Reports the click as unhandled when the toolbar has no rjmHA listener.
        return this.toolbar.rjmHA != null && this.toolbar.rjmHA.onItemClick(menuBuilder, menuItem);
    }

    @Override
    public void onMenuOpened(ActionItemState menuBuilder) {
        final MenuPresenter presenter = this.toolbar.ySACS.akvcHC;
        // A missing presenter counts as the overflow not showing.
        final boolean overflowShowing = presenter != null && presenter.isOverflowOpen();
        if (!overflowShowing) {
            this.toolbar.SkUA.mIhCUL(menuBuilder);
        }
        // The listener is told after the SkUA call, when that call is made.
        if (this.toolbar.rjmHA != null) {
            this.toolbar.rjmHA.onMenuOpened(menuBuilder);
        }
    }

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
