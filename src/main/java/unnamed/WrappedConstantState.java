/*
 * Drawable.ConstantState that wraps another state. Each newDrawable overload creates a
 * DrawableHost with null constructor arguments and fills its drawable from the wrapped state's
 * matching overload. It then sets that inner drawable's callback to the host's callback before
 * returning the host. canApplyTheme and getChangingConfigurations return whatever the wrapped
 * state reports.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class WrappedConstantState extends Drawable.ConstantState {
    /**
     * Every method calls into this, so a null state fails on first use.
     */
    public final Drawable.ConstantState wrapped;

    @Override
    public Drawable newDrawable() {
        DrawableHost drawableHost = new DrawableHost(null, null, null);
        drawableHost.drawable = wrapped.newDrawable();
        drawableHost.drawable.setCallback(drawableHost.callback);
        return drawableHost;
    }

    @Override
    public Drawable newDrawable(Resources res) {
        DrawableHost drawableHost = new DrawableHost(null, null, null);
        drawableHost.drawable = wrapped.newDrawable(res);
        drawableHost.drawable.setCallback(drawableHost.callback);
        return drawableHost;
    }

    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        DrawableHost drawableHost = new DrawableHost(null, null, null);
        drawableHost.drawable = wrapped.newDrawable(res, theme);
        drawableHost.drawable.setCallback(drawableHost.callback);
        return drawableHost;
    }

    @Override
    public boolean canApplyTheme() {
        return wrapped.canApplyTheme();
    }

    public WrappedConstantState(Drawable.ConstantState state) {
        this.wrapped = state;
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }
}
