/*
 * Keeps an appended history; once more than 100 items are held, the oldest is dropped first, so it
 * caps at 101.
 */
package unnamed;

import java.util.Vector;

public class HistoryStack {
    public Vector items;

    public HistoryStack() {
        this.items = new Vector();
    }

    public void add(HistoryItem historyItem) {
        if (items.size() > 100) {
            items.remove(0);
        }
        items.addElement(historyItem);
    }
}
