/*
 * Mutable layout record holding position, size, padding, flags, visibility and children, with x,
 * y, width, height, maxWidth and index starting at -1. clone and copy return shallow copies that
 * share the children Vector, or null if cloning fails.
 */
package unnamed;

import java.util.Vector;

public class Layout implements Cloneable {
    public int x = -1; public int y = -1; public int width = -1; public int height = -1; public int maxWidth = -1;
    public int padding; public int flags; public boolean visible; public Vector children;
    public int index = -1;
    public Layout(int x, int y, int w, int h, int pad, int fl) {
        this(x, y, w, h, pad, fl, 0);
    }
    public Layout(int x, int y, int w, int h, int pad, int fl, int max) {
        this.x = x; this.y = y;
        width = w; height = h;
        padding = pad; flags = fl;
    }
    public Layout(int padding, int flags, int y) { this(-1, -1, -1, padding, flags, y, 0); }
    @Override
    public Object clone() {
        try { return super.clone(); }
        catch (Exception e) { CommonUtils.noOp(); return null; }
    }
    /**
     * Same shallow copy as clone, but typed as Layout so callers need no cast.
     */
    public Layout copy() {
        try { return (Layout)super.clone(); }
        catch (Exception e) { CommonUtils.noOp(); return null; }
    }
}
