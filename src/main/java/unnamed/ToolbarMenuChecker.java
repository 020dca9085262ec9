/*
 * A Runnable that, when run, reads the held Toolbar's action menu view and, when that view and its
 * presenter are both non-null, asks the presenter whether the overflow menu is showing.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuChecker implements Runnable {
  public final Toolbar toolbar;

  @Override
  public void run() {
     ActionMenuView menuView = this.toolbar.mMenuView;
     if (menuView != null) {
        MenuPresenter presenter = menuView.mPresenter;
        if (presenter != null && presenter.isOverflowMenuShowing()) {
           ;
        }
     }

  }

  public ToolbarMenuChecker(Toolbar toolbar) {
     this.toolbar = toolbar;
  }
}
