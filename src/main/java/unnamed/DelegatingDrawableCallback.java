/*
 * Drawable callback that drops invalidation requests but forwards scheduling and unscheduling to
 * an optional delegate, doing nothing while that delegate is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DelegatingDrawableCallback implements Drawable.Callback {
  /**
   * May be null or swapped at any time; each forwarding call checks it first.
   */
  public Drawable.Callback delegate;

  @Override
  public void invalidateDrawable(Drawable drawable) {
    // Ignore redraws.
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    if (delegate != null) {
      delegate.scheduleDrawable(who, what, when);
    }
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    if (delegate != null) {
      delegate.unscheduleDrawable(who, what);
    }
  }
}
