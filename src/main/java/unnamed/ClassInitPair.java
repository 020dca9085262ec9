/*
 * Holds a class and its ClassInitializer, passing both to Checks.checkNotNull before storing them.
 */
package unnamed;

public final class ClassInitPair {
    public final Class clazz;
    public final ClassInitializer initializer;

    public ClassInitPair(Class clazz, ClassInitializer initializer) {
        Checks.checkNotNull(clazz, "clazz");
        Checks.checkNotNull(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
