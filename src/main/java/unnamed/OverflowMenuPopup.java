/*
 * Popup for a submenu opened from a presenter. If the submenu's item is not an action button, the
 * popup anchors to the presenter's anchorView, or to its fallback anchor when that is null.
 * Dismissing clears the presenter's open submenu and resets activeIndex before the base dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.melsano.ninjaprivate.R;

public class OverflowMenuPopup
extends MenuPopupBase2 {
    public final MenuPresenter presenter;

    public OverflowMenuPopup(MenuPresenter presenter, Context context, SubMenuBuilder subMenuBuilder, View view) {
        super(context, subMenuBuilder, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.presenter = presenter;
        if (!subMenuBuilder.item.isActionButton()) {
            View overflowAnchor = presenter.anchorView == null ? (View)presenter.fallbackAnchor : presenter.anchorView;
            this.anchor = overflowAnchor;
        }
        this.setItem(presenter.item);
    }

    @Override
    public void dismiss() {
        this.presenter.openSubMenu = null;
        this.presenter.activeIndex = 0;
        super.dismiss();
    }
}
