/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package unnamed;

public final class WrappedRuntimeException2 extends RuntimeException {

  public WrappedRuntimeException2(String message) {
    super(message);
  }

  public WrappedRuntimeException2(Throwable cause) {
    super(cause);
  }
}
