package unnamed;

/**
 * The reserve ("Dự phòng") board: the two-column board of BoardScreen under the character and
 * reserve tabs. Opened from the reserve grid of a GridMenuScreen and from the last tab of the
 * enhancement windows.
 */
public class ReserveScreen extends BoardScreen {

    public ReserveScreen(BaseScreen parent) {
        super(parent, PlatformStringTable.ownerTabs);
    }
}
