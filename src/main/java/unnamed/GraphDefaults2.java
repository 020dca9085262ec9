package unnamed;

import com.google.common.graph.Graph;

/**
 * Static helpers that forward predecessor and successor lookups for a node directly to a Guava
 * Graph.
 */
public final class GraphDefaults2 {
    public static Iterable predecessors(Graph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable successors(Graph graph, Object node) {
        return graph.successors(node);
    }
}
