/*
 * Draws a background by delegating to drawables held on an ActionBarContainer, picked by its
 * lKjWCroe flag on each draw and outline request. Alpha and color filter requests are ignored.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {

        this.container = container;
    }


    @Override
    public void draw(Canvas canvas) {
        // When lKjWCroe is set, only EUnkMJ is painted; otherwise QCrDKD is painted first, and
        // yWQslhHy is painted over it only while xqaS is set.
        if (container.lKjWCroe) {
            if (container.EUnkMJ != null) {
                container.EUnkMJ.draw(canvas);
            }

        } else {
            if (container.QCrDKD != null) {
                container.QCrDKD.draw(canvas);
            }

            if (container.yWQslhHy != null && container.xqaS) {
                container.yWQslhHy.draw(canvas);
            }

        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void getOutline(Outline outline) {
        // Picks by the same flag as draw; if the chosen drawable is null, the outline is left
        // unchanged.
        if (container.lKjWCroe && container.EUnkMJ != null) {
            container.EUnkMJ.getOutline(outline);
        } else if (!container.lKjWCroe && container.QCrDKD != null) {
            container.QCrDKD.getOutline(outline);
        }

    }
}
