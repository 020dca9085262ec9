/*
 * An Entity that keeps only its tile position. The constructor stores i and i2 as tileX and tileY,
 * ignoring z and entity. Every override returns null, 0 or layer 4, or draws nothing.
 */
package unnamed;

public class NullSubWidget extends Entity {
    public NullSubWidget(boolean z, int i, int i2, Entity entity) {
        // The short cast truncates coordinates outside the short range.
        this.tileX = (short) i;
        this.tileY = (short) i2;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getBottom() {
        return 0;
    }

    @Override
    public int getLayer() {
        return 4;
    }

    @Override
    public int getTop() {
        return 0;
    }

    @Override
    public int getLeft() {
        return 0;
    }

    @Override
    public int getRight() {
        return 0;
    }

    @Override
    public void drawOverlay(Canvas2 canvas2) {
    }

    @Override
    public void draw(Canvas2 canvas2) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getHpText() {
        return null;
    }
}
