package unnamed;

/**
 * View that pans in both directions over content of contentWidth by contentHeight; scrollX and
 * scrollY are the content point at the view's top left, kept inside the content.
 */
public class MapView2 extends ScrollWidget {
    public int contentWidth;
    public int contentHeight;
    public int scrollX;
    public int scrollY;
    public int dragX;
    public int dragY;

    public MapView2(byte orientation, int x, int y, int width, int height, int contentWidth, int contentHeight) {
        super(orientation, x, y, width, height, 1, 1);
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    @Override
    public void beginTouch(int x, int y) {
        super.beginTouch(x, y);
        dragX = scrollX;
        dragY = scrollY;
    }

    /** What is drawn after it (cities, places, the cursor) is scrolled as the map art is. */
    @Override
    public void draw(Canvas2 g, int drawX, int drawY, int clipW, int clipH) {
        super.draw(g, drawX, drawY, clipW, clipH);
        g.translate(-scrollX, -scrollY);
    }

    /** Dragging moves the content with the finger. */
    @Override
    public void scrollBy(int dx, int dy) {
        touchActive = true;
        scrollX = dragX - dx;
        scrollY = dragY - dy;
        update();
    }

    /** Keeps the view inside the content. */
    @Override
    public void update() {
        if (scrollX > contentWidth - width) {
            scrollX = contentWidth - width;
        }
        if (scrollY > contentHeight - height) {
            scrollY = contentHeight - height;
        }
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
    }
}
