/*
 * Static helper that returns the value view of a Guava BiMap.
 */
package unnamed;

import com.google.common.collect.BiMap;

import java.util.Collection;

public final class BiMapUtil {
    public static Collection $default$values(BiMap map) {
        return map.values();
    }
}
