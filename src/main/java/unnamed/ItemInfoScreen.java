package unnamed;

/**
 * Window opened from the item menu (action 1036) for item type 18.
 */
public class ItemInfoScreen extends TitledWindow {

    public ItemInfoScreen(BaseScreen parent) {
        super(parent, PlatformStringTable.infoLabel);
    }
}
