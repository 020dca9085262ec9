/*
 * Holds a registry, an animator holder and a transition so that running it later removes that
 * observer and transition pair from the registry.
 */
package unnamed;

public class DeferredCall implements Runnable {
    public final ObserverRegistry registry;
    public final AnimatorHolder source;
    public final ViewTransition argument;

    public DeferredCall(ObserverRegistry registry, AnimatorHolder source, ViewTransition argument) {
        this.registry = registry;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public void run() {
        this.registry.removeObserver(this.source, this.argument);
    }
}
