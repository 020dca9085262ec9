package unnamed;

/**
 * Window the server opens after closing every other window (window 58).
 * Nothing in the code shows what the packet holds, so it reads none of it.
 */
public class ErrorScreen extends TitledWindow {

    public ErrorScreen(BaseScreen parent, Packet packet) {
        super(parent, PlatformStringTable.noticeLabel);
    }
}
