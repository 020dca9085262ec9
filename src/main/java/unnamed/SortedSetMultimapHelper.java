/*
 * Static forwarders to Guava SortedSetMultimap methods, in pairs that differ only in declared
 * return type: Collection for the first and Set for the _2 variant. Each returns whatever the
 * multimap call returns.
 */
package unnamed;

import com.google.common.collect.SortedSetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Set;

public final class SortedSetMultimapHelper {

  /**
   * Returns Guava's live view of the key's values, which is empty if the key is absent.
   */
  public static Collection $default$get(final SortedSetMultimap multimap, final Object key) {
    return multimap.get(key);
  }

  public static Set $default$get_2(final SortedSetMultimap multimap, final Object key) {
    return multimap.get(key);
  }

  @CanIgnoreReturnValue
  public static Collection $default$removeAll(final SortedSetMultimap multimap, final Object key) {
    // Returns the removed values, after which the key has none.
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Set $default$removeAll_2(final SortedSetMultimap multimap, final Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Collection $default$replaceValues(final SortedSetMultimap multimap, final Object key, final Iterable values) {
    // Swaps the key's values for the given ones and returns the values it held before.
    return multimap.replaceValues(key, values);
  }

  @CanIgnoreReturnValue
  public static Set $default$replaceValues_2(final SortedSetMultimap multimap, final Object key, final Iterable values) {
    return multimap.replaceValues(key, values);
  }
}
