/*
 * Callback pair for the selection and activation events of a menu item.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemListener {
   void onItemSelected(dPyKu menu, MenuItem item);

   void onItemActivated(dPyKu menu, MenuItem item);
}
