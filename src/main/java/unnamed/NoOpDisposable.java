/*
 * Stateless ResourceHandle shared through one static instance instead of new objects.
 */
package unnamed;

public final class NoOpDisposable implements ResourceHandle {

    public static final NoOpDisposable INSTANCE = new NoOpDisposable();
}
