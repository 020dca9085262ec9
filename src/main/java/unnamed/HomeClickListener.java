package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Forwards clicks on the home button to the window callback as a home menu item selection.
 */
public class HomeClickListener implements View.OnClickListener {

  public final HomeOwner owner;
  public final HomeMenuItem homeItem;

  public HomeClickListener(HomeOwner owner) {
    this.owner = owner;
    // Built once and reused for every click, with the standard home id.
    homeItem = new HomeMenuItem(owner.host.getContext(), /*groupId=*/0, android.R.id.home, /*order=*/0,
        owner.title);
  }

  @Override
  public void onClick(View v) {
    // Clicks are ignored without a callback or while home is disabled.
    if (owner.callback != null && owner.homeEnabled) {
      owner.callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, homeItem);
    }
  }
}
