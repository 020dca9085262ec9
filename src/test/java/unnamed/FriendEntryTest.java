package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Vector;
import org.junit.Test;

public class FriendEntryTest {
    private static FriendEntry friend(String name, boolean online) {
        FriendEntry entry = new FriendEntry();
        entry.name = name;
        entry.online = online;
        return entry;
    }

    @Test
    public void friendListSortsOnlineFirstThenByName() {
        Vector list = new Vector();
        list.add(friend("anna", false));
        list.add(friend("binh", true));
        list.add(friend("chi", false));
        list.add(friend("dung", true));
        Collections.sort(list, FriendEntry.comparator);
        String order = "";
        for (Object o : list) {
            order += ((FriendEntry) o).name + " ";
        }
        assertEquals("dung binh chi anna ", order);
    }
}
