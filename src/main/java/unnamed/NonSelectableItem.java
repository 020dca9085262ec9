package unnamed;

/**
 * BaseItem variant that always reports itself as not selectable.
 */
public class NonSelectableItem extends BaseItem {
    @Override
    public boolean isSelectable() {
        return false;
    }
}
