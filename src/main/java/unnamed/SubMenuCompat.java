/*
 * Joins MenuItemSupport and SubMenu into one type, adding no members.
 */
package unnamed;

import android.view.SubMenu;

public interface SubMenuCompat extends MenuItemSupport, SubMenu {
}
