/*
 * Static helpers that check for a non-null bundle and key through Checks before storing an
 * android.util.Size or SizeF under that key.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public final class BundleSizes {

   public static final void putSizeSafely(Bundle bundle, String key, Size value) {
      Checks.checkNotNullParameter(bundle, "bundle");
      Checks.checkNotNullParameter(key, "key");
      bundle.putSize(key, value);
   }

   public static final void putSizeFSafely(Bundle bundle, String key, SizeF value) {
      Checks.checkNotNullParameter(bundle, "bundle");
      Checks.checkNotNullParameter(key, "key");
      bundle.putSizeF(key, value);
   }
}
