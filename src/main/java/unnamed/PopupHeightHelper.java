/*
 * Forwards to PopupWindow.getMaxAvailableHeight with the anchor, y offset and
 * ignore-bottom-decorations flag.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public class PopupHeightHelper {
   public static int getPopupMaxHeight(PopupWindow var0, View var1, int var2, boolean var3) {
      return var0.getMaxAvailableHeight(var1, var2, var3);
   }
}
