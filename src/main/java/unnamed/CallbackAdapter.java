package unnamed;

/**
 * Hands a CacheStore to the desktop store library's native side (NativeLoader.register).
 */
public class CallbackAdapter {
    public final CacheStore store;

    public CallbackAdapter(CacheStore store) {
        this.store = store;
    }
}
