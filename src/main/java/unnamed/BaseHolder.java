/*
 * Abstract marker subtype whose final createHolder throws instead of returning.
 */
package unnamed;

public abstract class BaseHolder extends AbstractMarker {
  public final ValueSink createHolder() {
    throw null; }
}
