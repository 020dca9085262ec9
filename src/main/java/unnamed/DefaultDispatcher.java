/*
 * Offers one shared instance of the dispatcher base that adds no behavior of its own.
 */
package unnamed;

public final class DefaultDispatcher extends DispatcherBase {
  public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
}
