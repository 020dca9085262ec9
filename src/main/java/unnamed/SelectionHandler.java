/*
 * Interface for a source getter, a callback taking a source and an item index, and a readiness
 * flag.
 */
package unnamed;

public interface SelectionHandler {
	public SelectionSource getSource();

	public void onSelect(SelectionSource source, int item);

	public boolean isReady();
}
