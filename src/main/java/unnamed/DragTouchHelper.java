/*
 * Touch listener that reports the owner's overflow popup as its popup, shows the presenter's popup
 * on activation, and opens a submenu on drag.
 */
package unnamed;

import android.view.View;

public class DragTouchHelper extends PressTouchListener {
  public final SearchOwner owner;

  public DragTouchHelper(SearchOwner searchOwner, View view, final MenuPresenter menuPresenter) {
    super(view);
    this.owner = searchOwner;
  }

  @Override
  public MenuPopupBase2 getPopup() {
    OverflowPopup overflowPopup = this.owner.presenter.overflowPopup;
    if (overflowPopup == null) {
      return null;
    }
    return overflowPopup.getPopup();
  }

  @Override
  public boolean canActivate() {
    this.owner.presenter.showPopup();
    return true;
  }

  @Override
  public boolean canDrag() {
    MenuPresenter menuPresenter = this.owner.presenter;
    // A drag is refused while the presenter's next is set; otherwise the submenu is shown and the
    // drag accepted.
    if (menuPresenter.next != null) {
      return false;
    }
    menuPresenter.showSubmenu();
    return true;
  }
}
