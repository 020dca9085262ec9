package unnamed;

import com.google.common.collect.SetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

/**
 * Static forms of SetMultimap default methods. Each forwards to the matching _2 method on the
 * multimap passed in, unchanged.
 */
public final class SetMultimapDefaults {
    public static Collection $default$entries(SetMultimap multimap) {
        return multimap.entries_2();
    }

    public static Collection $default$get(SetMultimap multimap, Object key) {
        return multimap.get_2(key);
    }

    @CanIgnoreReturnValue
    public static Collection $default$removeAll(SetMultimap multimap, Object key) {
        return multimap.removeAll_2(key);
    }

    @CanIgnoreReturnValue
    public static Collection $default$replaceValues(SetMultimap multimap, Object key, Iterable values) {
        return multimap.replaceValues_2(key, values);
    }
}
