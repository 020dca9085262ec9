/*
 * Zero-argument supplier that resolves its stored value source anew on every get call.
 */
package unnamed;

public final class LazyValueSupplier extends AbstractFunction implements ValueSupplier {
    public final ValueSource source;

    public LazyValueSupplier(ValueSource valueSource) {
        super(0);
        this.source = valueSource;
    }

    @Override
    public Object get() {
        return ValueResolver.resolve(this.source);
    }
}
