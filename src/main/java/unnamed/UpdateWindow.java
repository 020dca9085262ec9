package unnamed;

/**
 * Notice window the server opens with a packet (window 98).
 * Nothing in the code shows what the packet holds, so it reads none of it.
 */
public class UpdateWindow extends TitledWindow {

    public UpdateWindow(BaseScreen parent, Packet packet) {
        super(parent, PlatformStringTable.noticeLabel);
    }
}
