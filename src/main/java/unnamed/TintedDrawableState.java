/*
 * Shareable constant state for a tinted drawable. It holds the wrapped drawable's state, a tint
 * and a tint mode, and builds TintedDrawable instances from itself.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
  public int changingConfigurations;
  public Drawable.ConstantState drawableState;
  public ColorStateList tint;
  public PorterDuff.Mode tintMode;

  public TintedDrawableState(TintedDrawableState tintedDrawableState) {
    this.tint = null;
    this.tintMode = TintDefaults.DEFAULT_MODE;
    // A null source leaves no tint, the default mode and no wrapped state. Otherwise all four
    // fields are copied, sharing the same state, tint and mode objects.
    if (tintedDrawableState != null) {
      this.changingConfigurations = tintedDrawableState.changingConfigurations;
      this.drawableState = tintedDrawableState.drawableState;
      this.tint = tintedDrawableState.tint;
      this.tintMode = tintedDrawableState.tintMode;
    }
  }

  @Override
  public int getChangingConfigurations() {
    int i = this.changingConfigurations;
    Drawable.ConstantState constantState = this.drawableState;
    // Combines its own flags with the wrapped state's, for example 0x1 | 0x4 gives 0x5; a missing
    // wrapped state adds nothing.
    return i | (constantState != null ? constantState.getChangingConfigurations() : 0);
  }

  @Override
  public Drawable newDrawable() {
    return new TintedDrawable(this, (Resources) null);
  }

  @Override
  public Drawable newDrawable(Resources resources) {
    return new TintedDrawable(this, resources);
  }
}
