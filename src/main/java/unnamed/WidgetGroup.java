/*
 * Helpers for subclasses that keep parallel arrays of child sprites and scroll layouts, where
 * index i of one array matches index i of the other. createLayouts builds a one-item ScrollWidget
 * over each child's bounds. updateVisibility animates those layouts and sets each child's pressed
 * flag from pendingItem. drawChildren draws each child at its own offset from a shared origin.
 * Null children are skipped in all three.
 */
package unnamed;

/**
 * Base for widgets that manage an array of child widgets, each with its own
 * scroll layout.
 */
public abstract class WidgetGroup extends SpriteBase {

    /**
     * children must be at least as long as layouts, and a child is pressed exactly while its
     * layout has a pending item.
     */
    public void updateVisibility(SpriteBase[] children, ScrollWidget[] layouts) {
        for (int i = 0; i < layouts.length; i++) {
            if (children[i] != null) {
                layouts[i].animateScroll();
                if (layouts[i].pendingItem != -1) {
                    children[i].pressed = true;
                } else {
                    children[i].pressed = false;
                }
            }
        }
    }

    public ScrollWidget[] createLayouts(SpriteBase[] children) {
        ScrollWidget[] createLayouts = new ScrollWidget[children.length];
        for (int i = 0; i < createLayouts.length; i++) {
            if (children[i] != null) {
                createLayouts[i] = new ScrollWidget((byte) 1, children[i].x, children[i].y, children[i].width, children[i].height, children[i].height, 1);
            }
        }
        return createLayouts;
    }

    public void drawChildren(Canvas2 canvas, SpriteBase[] children, int xx, int yy) {
        for (int i = 0; i < children.length; i++) {
            if (children[i] != null) {
                // Translation is reset to zero and then moved to the origin plus the child's
                // position, so each child is drawn regardless of where the previous one left the
                // canvas.
                canvas.translate(-canvas.translateX, -canvas.translateY);
                canvas.translate(xx, yy);
                canvas.translate(children[i].x, children[i].y);
                children[i].draw(canvas);
            }
        }
    }
}
