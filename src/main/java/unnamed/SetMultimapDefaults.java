package unnamed;

import com.google.common.collect.SetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

/**
 * Static forms of SetMultimap default methods. Each forwards to the matching method on the
 * multimap passed in, unchanged.
 */
public final class SetMultimapDefaults {
    public static Collection $default$entries(SetMultimap multimap) {
        return multimap.entries();
    }

    public static Collection $default$get(SetMultimap multimap, Object key) {
        return multimap.get(key);
    }

    @CanIgnoreReturnValue
    public static Collection $default$removeAll(SetMultimap multimap, Object key) {
        return multimap.removeAll(key);
    }

    @CanIgnoreReturnValue
    public static Collection $default$replaceValues(SetMultimap multimap, Object key, Iterable values) {
        return multimap.replaceValues(key, values);
    }
}
