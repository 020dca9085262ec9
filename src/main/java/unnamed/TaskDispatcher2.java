/*
 * Subclasses supply an idle check and a way to dispatch a Runnable.
 */
package unnamed;

public abstract class TaskDispatcher2 {
    public abstract boolean isIdle();

    public abstract void dispatch(Runnable runnable);
}
