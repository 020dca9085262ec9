/*
 * Static helper that returns the bridge's element set by calling its elementSet method.
 */
package unnamed;

import com.google.common.collect.SortedMultisetBridge;

import java.util.Set;

public final class SortedMultisetDefaults2 {
    public static Set $default$elementSet(SortedMultisetBridge bridge) {
        return bridge.elementSet();
    }
}
