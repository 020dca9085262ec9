/*
 * Sends a drawable's callback requests on to the host drawable. Invalidation goes to its
 * invalidateSelf, scheduling to its scheduleSelf and unscheduling to its unscheduleSelf, whichever
 * drawable made the request.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableCallbackAdapter
    implements android.graphics.drawable.Drawable.Callback
{
    public final DrawableHost host;

    public DrawableCallbackAdapter(DrawableHost drawableHost) {
        host = drawableHost;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        host.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
        host.scheduleSelf(runnable, l);
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        host.unscheduleSelf(runnable);
    }
}
