/*
 * Shows a menu item's action view inside a Toolbar and later restores the toolbar. canPlay lazily
 * builds the navigation button oxkL, moves it and the item's view xSymmT into the toolbar, then
 * moves every other child except ySACS into the list KFffVrpH. collapse removes both views and
 * re-adds the stored children. attach collapses any item still expanded in the previous menu
 * before switching menus. setEnabled collapses when the expanded item is no longer in the menu.
 * expandedItem is non-null only between canPlay and collapse.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import com.melsano.ninjaprivate.R;

public class ExpandedActionPresenter implements SessionListener {
    /**
     * Set by canPlay and cleared by collapse; attach and setEnabled use it to find an item that
     * still needs collapsing.
     */
    public ExpandedItem expandedItem;
    public ActionItemState menu;
    public final Toolbar toolbar;

    @Override
    public boolean canPlay(ActionItemState menu, ExpandedItem item) {
        Toolbar toolbar = this.toolbar;
        // The button is built only on the first expansion and kept on the toolbar object, so later
        // expansions reuse it.
        if (toolbar.oxkL == null) {
            toolbar.oxkL = new NavButton(this.toolbar.getContext(), null, R.attr.toolbarNavigationButtonStyle);
            toolbar.oxkL.setImageDrawable(toolbar.lKjWCroe);
            toolbar.oxkL.setContentDescription(toolbar.xqaS);
            ExtendedLayoutParams r1 = toolbar.generateDefaultLayoutParams();
            r1.gravity = (toolbar.TOuWmSW & 112) | 8388611;
            // extraFlags 2 marks views that belong to the expanded state; the child loop below
            // keeps views with this mark and removes all others.
            r1.extraFlags = 2;
            toolbar.oxkL.setLayoutParams(r1);
            toolbar.oxkL.setOnClickListener(new ToolbarNavigationListener(toolbar));
        }
        // A View can have only one parent, so a button still held elsewhere is detached before
        // being added here.
        ViewParent p = this.toolbar.oxkL.getParent();
        Toolbar toolbar2 = this.toolbar;
        if (p != toolbar2) {
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(toolbar2.oxkL);
            }
            Toolbar toolbar3 = this.toolbar;
            toolbar3.addView(toolbar3.oxkL);
        }
        this.toolbar.xSymmT = item.getActionView();
        this.expandedItem = item;
        // The item's view gets the same gravity and mark as the button, but only when it is not
        // already a child of this toolbar.
        ViewParent p2 = this.toolbar.xSymmT.getParent();
        Toolbar toolbar4 = this.toolbar;
        if (p2 != toolbar4) {
            if (p2 instanceof ViewGroup) {
                ((ViewGroup) p2).removeView(toolbar4.xSymmT);
            }
            ExtendedLayoutParams r = this.toolbar.generateDefaultLayoutParams();
            Toolbar toolbar5 = this.toolbar;
            r.gravity = (toolbar5.TOuWmSW & 112) | 8388611;
            r.extraFlags = 2;
            toolbar5.xSymmT.setLayoutParams(r);
            Toolbar toolbar6 = this.toolbar;
            toolbar6.addView(toolbar6.xSymmT);
        }
        // The loop walks from the last child to the first, so removeViewAt never shifts an index
        // still to be visited. Every child must carry ExtendedLayoutParams, or the cast fails.
        // With children [a, b, button, view], b and then a are removed, and KFffVrpH holds [b, a].
        Toolbar toolbar7 = this.toolbar;
        int count = toolbar7.getChildCount();
        while (true) {
            count--;
            if (count >= 0) {
                View child = toolbar7.getChildAt(count);
                if (((ExtendedLayoutParams) child.getLayoutParams()).extraFlags != 2) {
                    if (child != toolbar7.ySACS) {
                        toolbar7.removeViewAt(count);
                        toolbar7.KFffVrpH.add(child);
                    }
                }
            } else {
                this.toolbar.requestLayout();
                // The item is flagged expanded and its menu is told its items changed before
                // returning true.
                item.expanded = true;
                item.menu.onItemsChanged(false);
                View view = this.toolbar.xSymmT;
                if (view instanceof ExpandableActionView) {
                    ((ExpandableActionView) view).onBegin();
                }
                this.toolbar.jWOlWf();
                return true;
            }
        }
    }

    @Override
    public boolean collapse(ActionItemState menu, ExpandedItem item) {
        // The view is notified before it leaves the toolbar.
        View view = toolbar.xSymmT;
        if (view instanceof ExpandableActionView) {
            ((ExpandableActionView) view).onEnd();
        }
        Toolbar toolbar2 = toolbar;
        toolbar2.removeView(toolbar2.xSymmT);
        Toolbar toolbar3 = this.toolbar;
        toolbar3.removeView(toolbar3.oxkL);
        Toolbar toolbar4 = toolbar;
        toolbar4.xSymmT = null;
        // The stored list is in reverse child order, so reading it from the end re-adds the
        // children in their first order. [b, a] adds a, then b.
        int count = toolbar4.KFffVrpH.size();
        while (true) {
            count--;
            if (count < 0) {
                break;
            }
            toolbar4.addView((View) toolbar4.KFffVrpH.get(count));
        }
        // Cleared so the next expansion starts with an empty list.
        toolbar4.KFffVrpH.clear();
        expandedItem = null;
        this.toolbar.requestLayout();
        item.expanded = false;
        item.menu.onItemsChanged(false);
        this.toolbar.jWOlWf();
        return true;
    }

    public ExpandedActionPresenter(Toolbar toolbar2) {
        this.toolbar = toolbar2;
    }

    @Override
    public void attach(Context context, ActionItemState menu2) {
        ActionItemState actionItemState = this.menu;
        // An item expanded in the previous menu is collapsed through that menu before the new one
        // replaces it.
        if (!(actionItemState == null || this.expandedItem == null)) {
            actionItemState.collapseItem(this.expandedItem);
        }
        this.menu = menu2;
    }

    @Override
    public void setActive(ActionItemState menu, boolean flag) {
    }

    @Override
    public boolean handleEvent(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onError(ItemSelectionListener menuCallback) {
    }

    @Override
    public void setEnabled(boolean flag) {
        // A linear search compares identities; when the expanded item is no longer among the
        // menu's items, or no menu is attached, it is collapsed.
        if (this.expandedItem != null) {
            ActionItemState m = this.menu;
            boolean menu2 = false;
            if (m != null) {
                int count = m.size();
                int i = 0;
                while (true) {
                    if (i >= count) {
                        break;
                    } else if (this.menu.getItem(i) == this.expandedItem) {
                        menu2 = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (!menu2) {
                collapse(this.menu, this.expandedItem);
            }
        }
    }
}
