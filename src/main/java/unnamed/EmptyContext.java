/*
 * Provides one stateless context value that is both a Store and its own ContextKey. Every context
 * operation is forwarded to a ContextElements helper with this object as the receiver.
 */
package unnamed;

public final class EmptyContext implements Store, ContextKey {
    /**
     * The class holds no fields, so this one shared object serves every caller.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object obj, BiObjectFunction biObjectFunction) {
        return ContextElements.fold(this, obj, biObjectFunction);
    }

    @Override
    public final Store get(ContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return ContextElements.minusKey(this, key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext executionContext) {
        return ContextElements.plus(this, executionContext);
    }
}
