/*
 * Mapping function that ignores its input and always returns the stored ResultStore; the Fragment
 * is stored but apply does not use it.
 */
package unnamed;

public class ConstantFunction implements MappingFunction {
    public final Fragment source;
    public final ResultStore value;

    public ConstantFunction(Fragment source, ResultStore value) {
        super();
        this.source = source;
        this.value = value;
    }

    @Override
    public Object apply(Object input) {
        return this.value;
    }
}
