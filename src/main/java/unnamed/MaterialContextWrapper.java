package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class MaterialContextWrapper extends ContextWrapper {

  public static final Object LOCK = new Object();

  /**
   * Returns the given context unchanged; only checks for support when the context is not
   * already wrapped.
   */
  public static Context ensureMaterialContext(Context context) {
    // The support check is skipped when the context is already a wrapper or its resources are
    // CompatResources or TintResources.
    if (!(context instanceof MaterialContextWrapper)
        && !(context.getResources() instanceof CompatResources)
        && !(context.getResources() instanceof TintResources)) {
      TintResources.checkSupported();
    }
    return context;
  }

  protected MaterialContextWrapper( ) {
    super(null);
  }
}
