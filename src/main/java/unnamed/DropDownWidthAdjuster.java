/*
 * Realigns the SearchView's suggestion drop-down whenever a watched view's layout changes. It
 * reads the width and padding of the held SearchView's fBlds and QhCS fields and the drop-down
 * background's padding, then sets the horizontal offset and width on dYPJOg.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.melsano.ninjaprivate.R;

public class DropDownWidthAdjuster implements View.OnLayoutChangeListener {

    public final SearchView searchView;

    public DropDownWidthAdjuster(SearchView searchView) {
        this.searchView = searchView;
    }

    // Keeps the suggestion drop-down aligned with the search field after each layout pass.
    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        SearchView searchView = this.searchView;
        // Skips the adjustment until fBlds has been laid out with a usable width.
        if (searchView.fBlds.getWidth() > 1) {
            Resources resources = searchView.getContext().getResources();
            int width = searchView.QhCS.getPaddingLeft();
            Rect dropDownPadding = new Rect();
            boolean isLayoutRtl = LayoutDirectionUtils.isLayoutRtl(searchView);
            // Extra icon-plus-text inset, added only when YkLmooI is set and otherwise 0.
            int width2 = searchView.YkLmooI ? resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left) : 0;
            searchView.dYPJOg.getDropDownBackground().getPadding(dropDownPadding);
            // In right-to-left layout the offset only cancels the background's left padding;
            // left-to-right, a QhCS left padding of 16, background left padding 8 and width2 0
            // give 16 - 8 = 8.
            searchView.dYPJOg.setDropDownHorizontalOffset(isLayoutRtl ? -dropDownPadding.left : width - (dropDownPadding.left + width2));
            // With fBlds 300 wide, width2 0, background padding 8 and 8, and QhCS padding 16: 300
            // + 16 - 16 = 300.
            searchView.dYPJOg.setDropDownWidth((searchView.fBlds.getWidth() + width2) + (dropDownPadding.left + dropDownPadding.right) - width);
        }
    }
}
