package unnamed;

/**
 * Holds whether screen changes are held back. MapScreen2 releases the hold when it closes after
 * a tap on its map; nothing in the code sets the hold.
 */
public class ScreenManager {
    public static ScreenManager instance;
    public boolean blocked;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
