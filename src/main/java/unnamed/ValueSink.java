/*
 * A callback that receives values through accept and exposes an ExecutionContext through
 * getContext.
 */
package unnamed;

public interface ValueSink {
    void accept(Object obj);

    ExecutionContext getContext();
}
