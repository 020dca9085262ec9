/*
 * Sends a MenuPresenter's item selection events to its callback, if it has one, and adds special
 * cases for SubMenuBuilder items and the presenter's own selected item.
 */
package unnamed;

public class SelectionListener implements ItemSelectionListener
{
    public final MenuPresenter owner;

    public void setSelected(ActionItemState capability, boolean selected) {
        if (capability instanceof SubMenuBuilder) {
            // Submenu items are expanded before the callback hears of the change.
            capability.getItem().setCollapsed(false);
        }
        if (owner.callback != null) {
            owner.callback.setSelected(capability, selected);
        }
    }

    public boolean isSelected(ActionItemState capability) {
        // Asking about the presenter's own selectedItem always gives false, and the callback is
        // not asked.
        if (capability == owner.selectedItem) {
            return false;
        }
        // Any other item reaching this cast must be a SubMenuBuilder, or it throws
        // ClassCastException.
        final int nodeId = ((SubMenuBuilder)capability).item.id;
        if (owner.callback != null) {
            return owner.callback.isSelected(capability);
        }
        return false;
    }

    public SelectionListener(MenuPresenter dropdownMenuPresenter) {
        owner = dropdownMenuPresenter;
    }
}
