package unnamed;

/**
 * Information window the server opens with a packet (window 49).
 * Nothing in the code shows what the packet holds, so it reads none of it.
 */
public class InfoWindow extends TitledWindow {

    public InfoWindow(BaseScreen parent, Packet packet) {
        super(parent, PlatformStringTable.infoLabel);
    }
}
