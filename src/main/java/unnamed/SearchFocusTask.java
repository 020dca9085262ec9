/*
 * Runnable holding the SearchView passed to its constructor in a final field.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public class SearchFocusTask implements Runnable {

	public final SearchView view;

	public void run() {
	}

	public SearchFocusTask(SearchView view) {
		this.view = view;
	}
}
