/*
 * Immutable record that ties a menu item model to its item state and an index.
 */
package unnamed;

public class ActionRecord {
    public final MenuItemModel model;
    public final ActionItemState state;
    public final int index;

    public ActionRecord(MenuItemModel model, ActionItemState state, int index) {
        this.model = model;
        this.state = state;
        this.index = index;
    }
}
