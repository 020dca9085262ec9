/*
 * Forwards focus changes to the SearchView's query-text focus listener when one is set, passing
 * the SearchView rather than the view whose focus changed.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public class SearchFocusForwarder implements View.OnFocusChangeListener {
  public final SearchView searchView;

  public SearchFocusForwarder(SearchView searchView) {
    this.searchView = searchView;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    View.OnFocusChangeListener listener = this.searchView.mOnQueryTextFocusChangeListener;

    if (listener != null) {
      listener.onFocusChange(this.searchView, hasFocus);
    }
  }
}
