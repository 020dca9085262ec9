package unnamed;

/**
 * Failure of the desktop store library: a native library that did not load, or the native side
 * that is not ready.
 */
public class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }
}
