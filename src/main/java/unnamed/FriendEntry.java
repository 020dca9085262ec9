package unnamed;

import java.util.Comparator;

/**
 * A friend or enemy list row: the name, the status byte and whether the player is online.
 */
public class FriendEntry {
    public static final Comparator comparator = new ItemComparator();

    public String name;
    public boolean online;
}
