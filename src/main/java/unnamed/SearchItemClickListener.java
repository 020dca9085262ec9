/*
 * Forwards the clicked position from an adapter view to searchView.dYPJOg; the clicked view and
 * row id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public SearchItemClickListener(SearchView parent) {
        searchView = parent;
    }
    public final SearchView searchView;
    @Override
    public void onItemClick(AdapterView<?> l, View v, int pos, long id) {
        searchView.dYPJOg(pos);
    }
}
