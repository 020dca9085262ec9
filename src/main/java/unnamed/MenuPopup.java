/*
 * Shows a menu's items in one modal dropdown anchored to a view, and opens submenus as their own
 * popups. The constructor builds the item adapter and the popup model and registers itself as a
 * presenter on the menu. show wires dismissal, layout and attach listeners onto the anchor,
 * measures the content width once and displays the list. onDismiss undoes that wiring and closes
 * the menu. Once dismissed, the instance cannot be shown again, because show throws whenever
 * dismissed is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsano.ninjaprivate.R;

public final class MenuPopup extends MenuPopupBase implements PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener, SessionListener, View.OnKeyListener {
    public final ActionItemState menu;
    public final Context context;
    public final MenuItemAdapter adapter;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public final MenuItemModel popup;
    /**
     * Added to the anchor's tree observer only when show holds no observer, and removed in
     * onDismiss.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener
            globalLayoutListener = new GlobalLayoutListener(this);
    /**
     * Non-null from show until onDismiss; a null value tells show that the layout listener still
     * needs adding.
     */
    public ViewTreeObserver treeObserver;
    public PopupWindow.OnDismissListener dismissListener;
    public View anchorView;
    public View attachedView;
    public PresenterCallback presenterCallback;
    /**
     * Set only in onDismiss and never cleared, so afterwards isShowing stays false and show
     * throws.
     */
    public boolean dismissed;
    /**
     * True once measuredWidth holds a measurement; setEnabled resets it so the next show measures
     * again.
     */
    public boolean widthDirty;
    public int measuredWidth;
    /**
     * The upper bound passed to measureContentWidth.
     */
    public final int contentWidth;
    public final View.OnAttachStateChangeListener
            attachStateListener = new TreeObserverDetachListener(this);
    public boolean showTitle;
    public int gravity = 0;

    public MenuPopup(Context context, ActionItemState menu, View anchorView, int popupStyleAttr, int popupStyleRes, boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.overflowOnly = overflowOnly;

        LayoutInflater inflater = LayoutInflater.from(context);
        this.adapter = new MenuItemAdapter(menu, inflater, this.overflowOnly, R.layout.abc_popup_menu_item_layout);

        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;

        Resources res = context.getResources();
        // The larger of half the screen width and the preference-dialog width; for example, a 1080
        // px screen gives 540 unless that dimension is larger.
        contentWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));

        this.anchorView = anchorView;
        // Created with no anchor; show sets the anchor, gravity and width on each showing.
        this.popup = new MenuItemModel(this.context, null, this.popupStyleAttr, this.popupStyleRes);

        // Registers this popup as a presenter of the menu, so the menu can call back into it.
        menu.addMenuPresenter(this, context);

    }

    @Override
    public void setForceShowIcon(boolean forceShow) {
        adapter.forceIconVisible = forceShow;
    }

    @Override
    public boolean isReady() {
        // Always reports not ready.
        return false;
    }

    @Override
    public void setActive(ActionItemState menu, boolean active) {
        // Callbacks for other menus are ignored; for this menu, the popup closes and the flag is
        // forwarded to the presenter callback.
        if (menu != this.menu) {
            return;
        }

        this.dismiss();
        if (presenterCallback != null) {
            presenterCallback.setSelected(menu, active);
        }
    }

    @Override
    public void initForMenu(ActionItemState menu) {

    }


    @Override
    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void show() {
        // Calling show while already showing does nothing.
        if (!this.isShowing()) {
            if (dismissed
                    || this.anchorView == null) {
                throw new IllegalStateException(
                        "StandardMenuPopup cannot be used without an anchor");
            }

            // Keeps the anchor used for this showing, so a later setAnchorView does not change
            // which view onDismiss unhooks.
            this.attachedView = anchorView;

            this.popup.popupWindow.setOnDismissListener(this);
            this.popup.host = this;
            this.popup.modal = true;
            this.popup.popupWindow.setFocusable(true);

            final View view = attachedView;
            // The observer is always re-fetched because an old one may be dead, but the layout
            // listener is added only when none was held, to avoid registering it twice.
            final boolean addGlobalListener = treeObserver == null;
            this.treeObserver = view.getViewTreeObserver(); // Refresh to latest
            if (addGlobalListener) treeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            view.addOnAttachStateChangeListener(attachStateListener);
            popup.anchor = view;
            popup.gravity = gravity;

            if (!widthDirty) {
                // Width is measured once per dirty cycle and then reused by later shows.
                measuredWidth = measureContentWidth(adapter, null, context, this.contentWidth);
                widthDirty = true;
            }
            popup.setContentWidth(measuredWidth);
            popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            // The epicenter is copied so later changes to epicenterBounds do not move a showing
            // popup.
            popup.epicenter = this.epicenterBounds != null ? new Rect(this.epicenterBounds) : null;
            popup.show();

            // The list view is read only after the first show; the adapter is then set and the
            // popup shown again.
            final ListView listView = this.popup.listView;
            listView.setOnKeyListener(this);

            // The header is added before setAdapter, because older ListView versions reject
            // addHeaderView once an adapter is set.
            if (showTitle && menu.headerTitle != null) {
                FrameLayout titleItemView = (FrameLayout) LayoutInflater.from(context)
                        .inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
                TextView titleView = (TextView) titleItemView.findViewById(android.R.id.title);
                if (titleView != null) {
                    titleView.setText(menu.headerTitle);
                }
                // The header is disabled and added as not selectable, so it acts only as a title
                // row.
                titleItemView.setEnabled(false);
                listView.addHeaderView(titleItemView, null, false);
            }

            popup.setAdapter(this.adapter);
            popup.show();
        }

    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }

    }

    @Override
    public boolean handleEvent(SubMenuBuilder subMenu) {
        // A submenu with no visible items is not opened, and the method returns false.
        if (subMenu.hasVisibleItems()) {
            final SubMenuPopupHelper subPopup = new SubMenuPopupHelper(
                    this.context, subMenu, attachedView, this.overflowOnly, this.popupStyleAttr, this.popupStyleRes);
            subPopup.setPresenterCallback(presenterCallback);

            boolean preserveIconSpacing = MenuPopupBase.shouldPreserveIconSpacing(subMenu);
            subPopup.forceShowIcon = preserveIconSpacing;

            if (subPopup.parentPopup != null) {
                subPopup.parentPopup.setForceShowIcon(preserveIconSpacing);
            }

            // This popup's dismiss listener moves to the submenu and is cleared here, so closing
            // this menu does not fire it; the submenu's own dismissal does.
            subPopup.dismissListener = dismissListener;
            this.dismissListener = null;

            this.menu.close(false);

            // Place the submenu at this popup's offsets, shifted to the anchor's right edge for right gravity
            int xOffset = popup.horizontalOffset;
            // The vertical offset applies only after setVerticalOffset has set it.
            int yOffset = popup.hasVerticalOffset ? popup.verticalOffset : 0;
            int gravityHorizontal = Gravity.getAbsoluteGravity(this.gravity, GravityUtils.getLayoutDirection(this.anchorView));
            // Example: with right gravity, an anchor 200 px wide and a horizontal offset of 16,
            // the submenu opens at x offset 216.
            if ((gravityHorizontal & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                xOffset += this.anchorView.getWidth();
            }

            boolean shown;
            // A submenu that is already showing counts as shown; one with no anchor cannot be
            // shown, so false is returned.
            if (subPopup.isShowing()) {
                shown = true;
            } else if (subPopup.anchorView == null) {
                shown = false;
            } else {
                subPopup.showPopup(xOffset, yOffset, true, true);
                shown = true;
            }

            if (shown) {
                if (presenterCallback != null) {
                    presenterCallback.onSubMenuSelected(subMenu);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isShowing() {
        // Both checks are needed: the flag covers a popup model that still reports showing after
        // this popup was dismissed.
        return !dismissed && popup.isShowing();
    }

    @Override
    public void onDismiss() {
        dismissed = true;
        menu.close(true);

        if (treeObserver != null) {
            // If the saved observer has died, a fresh one is fetched from attachedView so that the
            // removal reaches the live tree.
            if (!treeObserver.isAlive()) treeObserver = attachedView.getViewTreeObserver();
            treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
            treeObserver = null;
        }

        attachedView.removeOnAttachStateChangeListener(attachStateListener);
        // Fires only if handleEvent has not already passed the listener on to a submenu.
        if (dismissListener != null) dismissListener.onDismiss();
    }

    @Override
    public void onError(PresenterCallback cb) {
        // Stores the callback that setActive and handleEvent report to.
        this.presenterCallback = cb;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forces the next show to measure the width again, then refreshes the list.
        widthDirty = false;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public ListView getListView() {
        return popup.listView;
    }

    @Override
    public void setHorizontalOffset(int x) {
        popup.horizontalOffset = x;
    }

    @Override
    public void setVerticalOffset(int y) {
        popup.verticalOffset = y;
        // Sets the flag that makes handleEvent use this offset instead of 0.
        popup.hasVerticalOffset = true;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Releasing the menu key closes the popup and consumes the event; every other key passes
        // through.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();

            return true;
        }
        return false;
    }

}
