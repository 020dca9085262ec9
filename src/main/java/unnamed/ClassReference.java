/*
 * Wraps a Class as a TargetClassProvider, with equality and hashing based only on the wrapped
 * class.
 */
package unnamed;

public final class ClassReference implements TargetClassProvider {
    public final Class jClass;

    @Override
    public String toString() {
        return (this.jClass).toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ClassReference && Checks.areEqual(this.jClass, ((ClassReference)other).jClass);
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    /**
     * moduleName is checked but not stored, so it has no effect on equals, hashCode or toString.
     */
    public ClassReference(final Class jClass, final String moduleName) {
        Checks.checkNotNull(jClass, "jClass");
        Checks.checkNotNull(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override
    public Class getTargetClass() {
        return this.jClass;
    }
}
