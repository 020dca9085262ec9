/*
 * A Store subtype that exposes the shared NoOpDisposable instance as the EMPTY constant.
 */
package unnamed;

public interface DefaultsHolder extends Store {

    NoOpDisposable EMPTY = NoOpDisposable.INSTANCE;

}
