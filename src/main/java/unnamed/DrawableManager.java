/*
 * Lazily created singleton that passes drawable and tint-list lookups to the shared
 * TintResourceManager, and installs a DrawableHooks instance on it during first creation. Its
 * instance methods are synchronized, so lookups through one manager run one at a time.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    public static DrawableManager instance;
    public TintResourceManager resourceManager;
    /**
     * As a tint mode, SRC_IN keeps the drawable's shape and replaces its colors with the tint.
     */
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * Does nothing once an instance exists; the hooks field is written while holding the manager's
     * own monitor.
     */
    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new DrawableManager();
            instance.resourceManager = TintResourceManager.get();
            DrawableHooks hooks = new DrawableHooks();
            TintResourceManager manager = instance.resourceManager;
            synchronized (manager) {
                manager.hooks = hooks;
            }
        }
    }

    /**
     * Synchronized on the class, as is initInstance, so concurrent first calls still create a
     * single instance.
     */
    public static synchronized DrawableManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    public synchronized Drawable getDrawable(Context context, int i) {
        return this.resourceManager.getDrawable(context, i);
    }

    public synchronized ColorStateList getColorStateList(Context context, int i) {
        return this.resourceManager.getTintList(context, i);
    }

    public static void tintDrawable(Drawable drawable, TintInfo tintInfo, int[] iArr) {
        TintResourceManager.tintDrawable(drawable, tintInfo, iArr);
    }
}
