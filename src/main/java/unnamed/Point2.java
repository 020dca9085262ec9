package unnamed;

/**
 * A bare map point. A point made without the flag is visible.
 */
public class Point2 extends Entity {
    public boolean visible;

    public Point2(int x, int y) {
        this(x, y, true);
    }

    public Point2(int x, int y, boolean visible) {
        setPosition(x, y);
        this.visible = visible;
    }
}
