/*
 * Runnable that, when run, passes its stored view list and the value 4 to
 * Sorter.setViewsVisibility, hiding every view in it.
 */
package unnamed;

import java.util.ArrayList;

public class VisibilityRunnable implements Runnable
{
    public final ArrayList views;

    public VisibilityRunnable(ArrayList views) {
        this.views = views;
    }

    @Override
    public void run() {
        // 4 == View.INVISIBLE
        Sorter.setViewsVisibility(this.views, 4);
    }
}
