/*
 * Icon holder that loads its drawable on first request from the source's resource id, visibility
 * and the enabled flag, then returns the cached result.
 */
package unnamed;

import android.content.Context;

public class LazyIconHolder extends BaseIconHolder {
    public AnimationHolder cached;
    public boolean enabled;
    public boolean resolved = false;

    public AnimationHolder resolveDrawable(Context context) {
        // The resolved flag, not a null check, guards the cache, so a null load result is also
        // kept and never retried.
        if (this.resolved) {
            return this.cached;
        }
        IconSource iconSource = this.source;
        AnimationHolder load = IconLoader.load(context, iconSource.resId, iconSource.visibility == Visibility.VISIBLE, this.enabled);
        this.cached = load;
        this.resolved = true;
        return load;
    }

    public LazyIconHolder(IconSource iconSource, ViewTransition viewTransition, boolean z) {
        super(iconSource, viewTransition);
        this.enabled = z;
    }
}
