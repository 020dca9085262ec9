/*
 * Builds an XuzEiBw registry and a StateSaver lazily, the first time the lifecycle, store or
 * saved-state registry is asked for, and then serves them from fields.
 */
package unnamed;

public class ComponentLifecycleOwner implements ExtrasOwner, ltsbKq, StoreOwner {
    public ComponentLifecycleOwner(
            yehmr fragment,
            CloseableCache viewModelStore
    ) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    public final yehmr fragment;
    public final CloseableCache viewModelStore;
    public XuzEiBw registry = null;
    public StateSaver savedStateController = null;

    @Override
    public LifecycleSource getLifecycle() {
        ensureInitialized();
        return registry;
    }

    /**
     * Does not call ensureInitialized, so registry must already exist when an event arrives.
     */
    public void onLifecycleEvent(NavigationRoute event) {
        XuzEiBw current = registry;
        current.ySACS("handleLifecycleEvent");
        current.yWQslhHy(event.toState());
    }

    public void ensureInitialized() {
        if (registry == null) {
            // registry is assigned before StateSaver.create runs, so a call back into getLifecycle
            // from there finds it set and does not start over.
            registry = new XuzEiBw(this);
            savedStateController = StateSaver.create(this);
        }
    }

    @Override
    public CloseableCache getViewModelStore() {
        ensureInitialized();
        return viewModelStore;
    }

    @Override
    public StateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return savedStateController.registry;
    }

    @Override
    public ServiceKey getDefaultViewModelCreationExtras() {
        return ThemeProvider.getTheme(this);
    }
}
