/*
 * Text watcher for a SearchView that acts only in onTextChanged. It copies dYPJOg's current text
 * into uYTHdQ and hides stGgDwB, iqgwaa and akvcHC (visibility 8 is View.GONE). It also calls
 * akvcHC() and stores the new text as a string in lYUvyn.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

public class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        super();
        this.searchView = searchView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        SearchView view = this.searchView;
        view.uYTHdQ = view.dYPJOg.getText();
        TextUtils.isEmpty(view.uYTHdQ);
        view.stGgDwB.setVisibility(8);
        view.iqgwaa.setVisibility(8);
        view.akvcHC();
        view.akvcHC.setVisibility(8);
        view.lYUvyn = text.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
}
