/*
 * Keeps a width cut to a short and passes it, with a part index and frame, to
 * PixmapUtils.drawSprite.
 */
package unnamed;

public class ImageDrawer {
    public short width;

    public ImageDrawer(int width) {
        this.width = (short) width;
    }

    public void draw(Canvas2 canvas, int partIndex, int animFrame) {
        PixmapUtils.drawSprite(canvas, this.width, 0, partIndex, animFrame, 80);
    }
}
