package unnamed;

/**
 * Unchecked exception whose message and cause pass unchanged to RuntimeException.
 */
public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String str, Throwable th) {
        super(str, th);
    }
}
