/*
 * Chooses once, at class load, which DelayImpl to expose: the main dispatcher when the flag is on,
 * its immediate() isn't a DispatcherMarker and it implements DelayImpl; otherwise
 * DefaultDelay.INSTANCE.
 */
package unnamed;

public final class DefaultDelayHolder {

    public static final boolean MAIN_DELAY_ENABLED = AlertUtils.getBoolean("kotlinx.coroutines.main.delay", false);


    public static final DelayImpl DELAY;

    static {
        MainDispatcher main;
        DelayImpl delay;
        // Short-circuiting means getMainDispatcher() is only called when the flag is on.
        if (MAIN_DELAY_ENABLED
                && !((main = DispatcherHolder.getMainDispatcher()).immediate() instanceof DispatcherMarker)
                && main instanceof DelayImpl) {
            delay = (DelayImpl) main;
        } else {
            delay = DefaultDelay.INSTANCE;
        }
        DELAY = delay;
    }
}
