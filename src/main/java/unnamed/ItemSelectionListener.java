/*
 * Reads and sets whether an action item state is selected.
 */
package unnamed;

public interface ItemSelectionListener {
    boolean isSelected(ActionItemState actionItemState);

    void setSelected(ActionItemState actionItemState, boolean z);
}
