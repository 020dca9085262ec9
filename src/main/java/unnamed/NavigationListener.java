/*
 * Single callback taking a lifecycle owner source and a NavigationRoute.
 */
package unnamed;

public interface NavigationListener extends MarkerInterface {

    void onNavigate(LifecycleOwnerBase source, NavigationRoute route);
}
