/*
 * Thin static wrappers that forward to the matching Context methods: a color lookup by resource
 * id, a system service by class, and a service's registered name by class.
 */
package unnamed;

import android.content.Context;

public class ContextCompatUtils {

    public static int getColorCompat(final Context context, final int color) {
        return context.getColor(color);
    }

    public static Object getSystemServiceCompat(final Context context, final Class<?> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static String getSystemServiceNameCompat(final Context context, final Class<?> serviceClass) {
        return context.getSystemServiceName(serviceClass);
    }
}
