/*
 * Returns the throwable held by a wrapper, or null for any other object, including null.
 */
package unnamed;

import java.io.Serializable;

public final class ThrowableExtractor implements Serializable {

    public static final Throwable extractThrowable(Object obj) {
        if (obj instanceof ThrowableWrapper) {
            return ((ThrowableWrapper) obj).throwable;
        }
        return null;
    }
}
