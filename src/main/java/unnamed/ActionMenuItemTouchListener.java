/*
 * Touch forwarding for an ActionMenuItemView. getPopup follows the item's pBqzX data to its
 * presenter's actionButtonPopup, returning null at any missing link. canActivate asks the view's
 * uDYgVwxt invoker to invoke oxkL, and reports success only when that call returns true and a
 * popup is then showing. The view also goes to PressTouchListener through the constructor.
 */
package unnamed;

import androidx.appcompat.view.menu.ActionMenuItemView;

public class ActionMenuItemTouchListener extends PressTouchListener {
    public final ActionMenuItemView itemView;

    public ActionMenuItemTouchListener(ActionMenuItemView view) {
        super(view);
        this.itemView = view;
    }

    @Override
    public Popup getPopup() {
        Popup popup = null;
        MenuItemData callback = this.itemView.pBqzX;
        if(callback != null) {
            MenuPopupBase2 buttonPopup = callback.presenter.actionButtonPopup;
            if(buttonPopup != null) {
                popup = buttonPopup.getPopup();
            }
        }

        return popup;
    }

    @Override
    public boolean canActivate() {
        boolean result = false;
        ActionMenuItemView view = this.itemView;
        ForwardingListener invoker = view.uDYgVwxt;
        // Without an invoker nothing can be run, so activation fails at once.
        if(invoker == null) {
            return result;
        }

        if(invoker.invokeItem(view.oxkL)) {
            Popup popup = this.getPopup();
            if(popup != null && popup.isShowing()) {
                result = true;
            }
        }

        return result;
    }
}
