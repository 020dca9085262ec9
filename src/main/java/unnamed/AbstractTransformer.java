/*
 * Base for single-argument object transforms; toString prints the simple class name, "@", then
 * DebugNames.hexAddress of the instance.
 */
package unnamed;

public abstract class AbstractTransformer {
    public AbstractTransformer() {
        super();
    }

    public abstract Object transform(Object input);

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "@" + DebugNames.hexAddress(this);
    }
}
