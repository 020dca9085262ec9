/*
 * A navigation click handler that collapses the action view of the toolbar's currently expanded
 * menu item. If there is no presenter, or no item is expanded, the click does nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class ToolbarNavigationListener implements View.OnClickListener {

    public final Toolbar toolbar;

    public ToolbarNavigationListener(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        ExpandedMenuItem currentMenuItem = null;
        ExpandedMenuPresenter expandedMenuPresenter = this.toolbar.mExpandedMenuPresenter;
        if (expandedMenuPresenter == null) {
            currentMenuItem = null;
        } else {
            currentMenuItem = expandedMenuPresenter.currentExpandedItem;
        }
        if (currentMenuItem != null) {
            currentMenuItem.collapseActionView();
        }
    }
}
