package unnamed;

/**
 * Base class with an overridable {@link #onTick()} hook that does nothing by
 * default.
 */
public abstract class BaseTask2 {
    /**
     * Empty by default, so subclasses override only to run per-tick work.
     */
    public void onTick() {
    }
}
