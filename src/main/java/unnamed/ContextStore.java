/*
 * Store variant whose get and set each take an ExecutionContext.
 */
package unnamed;

public interface ContextStore extends Store {

    Object get(ExecutionContext c);

    void set(ExecutionContext c, Object obj);
}
