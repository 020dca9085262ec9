/*
 * Binds the given receiver to a ResolvableRef naming DebugUtils' classSimpleName, which maps an
 * Object to a String.
 */
package unnamed;

public final class ClassSimpleNameCall extends ResolvableRef {
    public ClassSimpleNameCall(Object receiver) {
        super(receiver, DebugUtils.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }
}
