package unnamed;

/**
 * Window 90, which the server opens in answer to command 90; the game menu sends that command
 * from its crystal-separation entry (MenuPopup2 203), whose label is the title here.
 */
public class HelpScreen extends TitledWindow {

    public HelpScreen(BaseScreen parent) {
        super(parent, PlatformStringTable.gemActionTabs[6]);
    }
}
