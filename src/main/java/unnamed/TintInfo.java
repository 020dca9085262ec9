/*
 * Mutable holder for a ColorStateList tint, a PorterDuff mode and two boolean flags; it has no
 * logic.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean hasTintList;
}
