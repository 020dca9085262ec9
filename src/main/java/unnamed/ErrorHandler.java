/*
 * ResultHandler subclass whose onResult always throws instead of returning.
 */
package unnamed;

public final class ErrorHandler extends ResultHandler {
    @Override
    public void onResult(Object obj) {
        throw null;
    }
}
