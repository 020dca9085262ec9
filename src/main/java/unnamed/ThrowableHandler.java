/*
 * Abstract base whose subclasses supply their own handling for a reported Throwable.
 */
package unnamed;

public abstract class ThrowableHandler extends BaseItem implements ThrowableListener {

    /**
     * Each concrete subclass must implement this; no default handling exists here.
     */
    public abstract void onError(Throwable tr);
}
