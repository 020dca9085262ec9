/*
 * Static helpers that delegate to java.util.Objects for null-safe equality and combined hash
 * codes.
 */
package unnamed;

import java.util.Objects;

public class ObjectUtils
{
    public static boolean equalsObj(Object obj1, Object obj2) {
        return Objects.equals(obj1, obj2);
    }

    public static int hashValues(Object... values) {
        // The whole varargs array is hashed, so the result depends on element order.
        return Objects.hash(values);
    }
}
