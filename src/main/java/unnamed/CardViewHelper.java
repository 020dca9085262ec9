/*
 * Applies content padding to a CardView, keeping the raw values in lKjWCroe and adding the EUnkMJ
 * insets on each side.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

public class CardViewHelper {
    public final CardView cardView;

    public Drawable background;

    public CardViewHelper(CardView cardView) {
        this.cardView = cardView;
    }


    public void setPadding(int left, int top, int right, int bottom) {
        cardView.lKjWCroe.set(left, top, right, bottom);
        CardView card = cardView;
        Rect bounds = card.EUnkMJ;
        // Each side adds the matching EUnkMJ value; for example, left 4 with bounds.left 2 gives
        // 6.
        CardView.GcYkWC(card, left + bounds.left, top + bounds.top, right + bounds.right, bottom + bounds.bottom);
    }

}
