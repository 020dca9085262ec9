package unnamed;

/**
 * Scroll layout that belongs to a parent grid.
 */
public class ForwardingLayout extends ScrollWidget {
    public ScrollWidget parentLayout;

    public ForwardingLayout(byte orientation, int x, int y, int width, int height, int itemSize, int count, ScrollWidget parent) {
        super(orientation, x, y, width, height, itemSize, count);
        this.parentLayout = parent;
    }
}
