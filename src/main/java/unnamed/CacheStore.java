package unnamed;

/**
 * The store callback that MainGame registers through a CallbackAdapter once the desktop store
 * library is ready. Nothing is called on it from the Java side.
 */
public class CacheStore {
}
