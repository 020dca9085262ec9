/*
 * Holds a ViewOwner and asks its view to refresh whenever refresh is called.
 */
package unnamed;

public class ViewRefresher {
	public final ViewOwner owner;

	public ViewRefresher(ViewOwner w) {
		owner = w;
	}

	public void refresh() {
		owner.view.refreshView();
	}
}
