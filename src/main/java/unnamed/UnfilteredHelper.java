package unnamed;

import com.google.common.collect.FilteredSetMultimap;
import com.google.common.collect.Multimap;

/**
 * Default implementation of {@code unfiltered()} for {@code FilteredSetMultimap}.
 */
public final class UnfilteredHelper {

    /**
     * Delegates to unfiltered_2 of the given multimap.
     */
    public static Multimap unfiltered(FilteredSetMultimap multimap) {
        return multimap.unfiltered_2();
    }
}
