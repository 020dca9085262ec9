/*
 * Static helpers that pass predecessor and successor queries straight to a Guava BaseGraph.
 */
package unnamed;

import com.google.common.graph.BaseGraph;

public final class GraphDefaults {
  public static <N> Iterable<N> predecessors(BaseGraph<N> graph, N node) {
    return graph.predecessors(node);
  }

  public static <N> Iterable<N> successors(BaseGraph<N> graph, N node) {
    return graph.successors(node);
  }
}
