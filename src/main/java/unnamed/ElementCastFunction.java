/*
 * Shared one-argument function that casts its input to a store element and returns it only when it
 * is typed, else null.
 */
package unnamed;

public final class ElementCastFunction extends AbstractFunction implements Invoker {
    public static final ElementCastFunction INSTANCE = new ElementCastFunction();

    public ElementCastFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object arg) {
        StoreElement element = (StoreElement) arg;
        return element instanceof TypedStoreElement ? (TypedStoreElement) element : null;
    }
}
