/*
 * Static helpers that return a Guava SortedMultiset's elementSet(), once typed as a Set and once
 * as a SortedSet.
 */
package unnamed;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public final class SortedMultisetDefaults {
    public static Set defaultElementSet(SortedMultiset multiset) {
        return multiset.elementSet();
    }

    public static SortedSet defaultSortedElementSet(SortedMultiset multiset) {
        return multiset.elementSet();
    }
}
