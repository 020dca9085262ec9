/*
 * Abstract AtomicChoice that keeps a fixed owner item and a changeable pivot item.
 */
package unnamed;

public abstract class BasePanel extends AtomicChoice {
	public BaseItem pivot;
	public final BaseItem owner;

	public BasePanel(BaseItem owner) {
		this.owner = owner;
	}
}
