/*
 * A singleton that reads, once when the class loads, whether assertions are enabled for this
 * class.
 */
package unnamed;

public final class AssertionHolder {
    public static final AssertionHolder INSTANCE = new AssertionHolder();
    public static final boolean assertionsEnabled;

    static {
        // The static initializer runs after INSTANCE is assigned, so the getClass call always has
        // an object.
        assertionsEnabled = ((Object)INSTANCE).getClass().desiredAssertionStatus();
    }
}
