/*
 * A shared two-argument function that picks a ContextStore from two candidates.
 */
package unnamed;

public final class ReceiverPicker extends FunctionBase implements BiObjectFunction {
    public static final ReceiverPicker INSTANCE = new ReceiverPicker();

    public ReceiverPicker() {
        super(2);
    }

    @Override
    public final Object invoke(Object storeAndClear, Object store) {
        final ContextStore until = (ContextStore)storeAndClear;
        // The first argument wins if it is not null; otherwise the second is returned only if it
        // is a ContextStore, and null otherwise. A non-null first argument of another type makes
        // the cast above throw.
        return ((until != null) ? until : ((store instanceof ContextStore) ? store : null));
    }
}
