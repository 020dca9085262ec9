/*
 * Static helpers that forward to a Guava Network's predecessors or successors of the given node.
 */
package unnamed;

import com.google.common.graph.Network;

public final class NetworkDefaults {
    public static Iterable $default$predecessors(Network that, Object obj) {
        return that.predecessors(obj);
    }

    public static Iterable $default$successors(Network that, Object obj) {
        return that.successors(obj);
    }
}
