package unnamed;

/**
 * Report window the server opens with a packet (window 91).
 * Nothing in the code shows what the packet holds, so it reads none of it.
 */
public class ReportScreen extends TitledWindow {

    public ReportScreen(BaseScreen parent, Packet packet) {
        super(parent, PlatformStringTable.noticeLabel);
    }
}
