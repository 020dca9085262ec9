/*
 * Pairs a fixed owner with a changeable list of items that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public class OwnedItems {
    public final Owner owner;
    public final ArrayList items;

    public OwnedItems(Owner owner) {
        this.owner = owner;
        this.items = new ArrayList();
    }
}
