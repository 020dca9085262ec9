package unnamed;

/**
 * Desktop premium shop (window 77), opened where mobile pays through the SDK.
 * Nothing in the code shows what the packet holds, so it reads none of it.
 */
public class ShopScreen extends TitledWindow {

    public ShopScreen(BaseScreen parent, Packet packet) {
        super(parent, PlatformStringTable.shopLabel);
    }
}
