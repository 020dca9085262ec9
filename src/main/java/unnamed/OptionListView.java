/*
 * Pop-up list widget that wraps text at width 106 and shows at most 8 rows of 13 pixels in a
 * 120-wide box. Lines beyond those rows are reached by scrolling through a ScrollWidget. draw
 * fills the background, clips to the scrollbar and draws each line at its row offset. update
 * animates scrolling and counts lifetime down, removing the view from its parent node when it
 * reaches zero.
 */
package unnamed;

import java.util.Vector;

public class OptionListView extends WidgetGroup {
    public String[] items;
    public ScrollWidget scrollbar;
    /** Updates left before the view closes itself; 0 keeps it open. */
    public int lifetime;

    public OptionListView(int x, int y, SceneNode node, String text) {
        super();
        this.parentRect = node;
        this.x = (((short)x));
        this.y = (((short)y));
        this.items = TextRenderer.splitLines(TextRenderer.slotZero, text, 106);
        int visibleRows = this.items.length > 8 ? 8 : this.items.length;
        int rows = 8;
        if(this.items.length <= rows) {
            rows = this.items.length;
        }

        // Example: 3 lines give height 3*13+10 = 49; 20 lines cap at 8 rows, height 114, while the
        // scrollbar still counts all 20 items.
        this.setSize(120, rows * 13 + 10);
        this.scrollbar = new ScrollWidget((byte) 1, 0, 5, this.width, visibleRows * 13, 13, this.items.length);
    }

    @Override
    public Vector buildSprites() {
        return new Vector();
    }

    @Override
    public void draw(Canvas2 canvas) {
        ColorTagHelper.getWhiteName();
        canvas.setColor(-4610189);
        this.drawSpriteAt(canvas, 0, 0, this.width, this.height, -12, 380, -12);
        canvas.resetColor();
        this.beginClip(canvas, this.scrollbar);
        int index;
        for(index = 0; index < this.items.length; ++index) {
            TextRenderer.drawCell(TextRenderer.slotZero, canvas, this.items[index], 8, this.scrollbar.itemSize * index + 5, 0, -6488, 0);
        }

        this.endClip(canvas);
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
    }

    @Override
    public void update() {
        this.scrollbar.animateScroll();
        if (this.lifetime > 0 && --this.lifetime == 0) {
            this.parentRect.removeItem(this);
        }
    }
}
