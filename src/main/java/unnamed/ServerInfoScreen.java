package unnamed;

/**
 * Window opened from the item menu (action 1036) for item types 10 and 16.
 */
public class ServerInfoScreen extends TitledWindow {

    public ServerInfoScreen(BaseScreen parent) {
        super(parent, PlatformStringTable.infoLabel);
    }
}
