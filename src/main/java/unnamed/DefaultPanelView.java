/*
 * Concrete FragmentManagerImpl subclass that adds nothing beyond its no-argument constructor.
 */
package unnamed;

public class DefaultPanelView extends FragmentManagerImpl {
    public DefaultPanelView() {
        super();
    }
}
