/*
 * A selection listener that reports every item as unselected and ignores requests to change
 * selection.
 */
package unnamed;

public class NoOpListener2 implements ItemSelectionListener {

	@Override
	public boolean isSelected(ActionItemState item) {
		return false;
	}
	@Override
	public void setSelected(ActionItemState state, boolean checked) {
		
	}

}
