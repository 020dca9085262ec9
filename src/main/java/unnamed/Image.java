package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * The game's image: pixels in a Pixmap, and a Texture built from them on the render thread the
 * first time the image is drawn. A built texture goes into GameScreen5.timedResources, which drops
 * it about 10 s after createdAt; the next draw builds it again from the pixmap.
 */
public class Image {
    public Pixmap pixmap;
    public Texture texture;
    public int width;
    public int height;
    /**
     * Time the current texture was built, in ms.
     */
    public long createdAt;
    /**
     * The pixmap the current texture was built from, null while there is no texture.
     */
    public Pixmap source;

    public static Image create(int width, int height) {
        Image image = new Image();
        image.pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        image.markReady();
        return image;
    }

    /**
     * Returns a new image holding the given part of source turned clockwise by degrees (90, 180 or
     * 270; other values copy the part unturned).
     */
    public static Image rotate(Image source, int x, int y, int width, int height, int degrees) {
        boolean quarter = degrees % 180 != 0;
        Image result = create(quarter ? height : width, quarter ? width : height);
        result.pixmap.setBlending(Pixmap.Blending.None);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = source.pixmap.getPixel(x + col, y + row);
                switch ((degrees % 360 + 360) % 360) {
                    case 90:
                        result.pixmap.drawPixel(height - 1 - row, col, pixel);
                        break;
                    case 180:
                        result.pixmap.drawPixel(width - 1 - col, height - 1 - row, pixel);
                        break;
                    case 270:
                        result.pixmap.drawPixel(row, width - 1 - col, pixel);
                        break;
                    default:
                        result.pixmap.drawPixel(col, row, pixel);
                }
            }
        }
        return result;
    }

    /**
     * Takes the size from the pixmap after it has been set, and drops a texture built from older
     * pixels.
     */
    public void markReady() {
        width = pixmap.getWidth();
        height = pixmap.getHeight();
        release();
    }

    /**
     * Builds the texture when there is none; must run on the render thread. Returns null once the
     * pixmap is gone.
     */
    public Texture prepare() {
        if (texture == null && pixmap != null && !pixmap.isDisposed()) {
            texture = new Texture(pixmap);
            source = pixmap;
            createdAt = System.currentTimeMillis();
            GameScreen5.timedResources.add(this);
        }
        return texture;
    }

    /**
     * Frees the texture only (at the end of the next frame); the pixmap stays, so a later draw
     * builds it again.
     */
    public void release() {
        GameScreen5.timedResources.remove(this);
        if (texture != null) {
            GameScreen5.texturesToDispose.add(texture);
        }
        texture = null;
        source = null;
    }

    public void dispose() {
        release();
        if (pixmap != null && !pixmap.isDisposed()) {
            pixmap.dispose();
        }
    }

    public Pixmap getPixmap() {
        return pixmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
