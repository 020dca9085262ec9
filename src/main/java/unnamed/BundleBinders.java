/*
 * Static helpers that read and write an IBinder under a string key in an Android Bundle by calling
 * the Bundle's own binder getter and setter.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

public class BundleBinders {
    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
