/*
 * Static pass-throughs that set or read an ImageView's image tint list and tint mode. Each method
 * forwards straight to the matching accessor on the view, adding no checks, defaults or
 * conversion.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageTintHelper {
   public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
      view.setImageTintMode(mode);
   }

   public static PorterDuff.Mode getTintMode(ImageView view) {
      return view.getImageTintMode();
   }

   public static void setTint(ImageView view, ColorStateList list) {
      view.setImageTintList(list);
   }

   public static ColorStateList getTint(ImageView view) {
      return view.getImageTintList();
   }
}
