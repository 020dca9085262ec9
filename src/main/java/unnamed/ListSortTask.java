/*
 * Runnable that, when run, sorts the held ArrayList with Sorter.sort(list, 4); the Context2
 * argument is not stored.
 */
package unnamed;

import java.util.ArrayList;

public class ListSortTask implements Runnable {
    public final ArrayList list;

    public ListSortTask(Context2 context, ArrayList list) {
        this.list = list;
    }

    @Override
    public void run() {
        Sorter.sort(list, 4);
    }
}
