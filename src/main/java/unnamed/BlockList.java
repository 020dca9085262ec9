package unnamed;

import java.util.Vector;

/**
 * A group of players. The current group lists its members in entries (ObjectState, title is the
 * member's name), the first one being the leader; a group in the open-group list carries its
 * member count (level) and whether it is locked. A group is full at six members.
 */
public class BlockList {
    public Vector entries = new Vector();
    public boolean enabledFlag;
    public boolean loaded;
    public boolean locked;
    public int level;
    /**
     * Index of the entry next() returns.
     */
    public int cursor;

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public boolean isFull() {
        return entries.size() >= 6;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean contains(String name) {
        for (int i = 0; i < entries.size(); i++) {
            if (((ObjectState) entries.elementAt(i)).title.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLeader() {
        return !entries.isEmpty()
                && ((ObjectState) entries.firstElement()).title.equals(Player.getPlayer().name);
    }

    /**
     * The members in turn, starting again after the last; null when there are none.
     */
    public ObjectState next() {
        if (entries.isEmpty()) {
            return null;
        }
        if (cursor >= entries.size()) {
            cursor = 0;
        }
        return (ObjectState) entries.elementAt(cursor++);
    }
}
