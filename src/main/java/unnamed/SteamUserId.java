package unnamed;

/**
 * The signed-in desktop store user's id, from the native user handle.
 */
public class SteamUserId {
    public final long id;

    public SteamUserId(long id) {
        this.id = id;
    }
}
