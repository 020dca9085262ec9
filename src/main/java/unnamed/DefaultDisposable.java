/*
 * Stateless ResourceHandle; the owner passed to its constructor is not retained.
 */
package unnamed;

public final class DefaultDisposable implements ResourceHandle {

  public DefaultDisposable(ResourceOwner owner) {
  }
}
