/*
 * Declares callbacks for an Android options menu: building it from a Menu and MenuInflater,
 * preparing it, handling a selected item, and closing it.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface OptionsMenuListener {
    boolean onOptionsItemSelected(MenuItem item);
    void onOptionsMenuClosed();
    void onPrepareOptionsMenu();
    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
}
