/*
 * Stores a rectangle's edges and baseline plus its offset from an optional parent ScrollWidget,
 * and derives width and height from the stored edges.
 */
package unnamed;

public class LayoutInfo {

    public int left;
    public int right;
    public int top;
    public int bottom;
    public int baseline;

    public ScrollWidget parentInfo;
    public int deltaWidth;
    public int deltaHeight;
    /**
     * Neither constructor sets timestamp or value, so both start at 0.
     */
    public long timestamp;
    public  GameUiRenderer config;
    public Object extra;
    // The value ChoiceMenu picks for the selected row and hands on with the event.
    public int value;

    public LayoutInfo(int left, int right, int top, int bottom, int baseline, ScrollWidget parent, GameUiRenderer config) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.baseline = baseline;
        parentInfo = parent;
        this.config = config;
        if (parent != null) {
            // Offsets are measured from the parent's x and y; with no parent both stay 0.
            deltaWidth = right - parent.x;
            // For example, right 120 with parent.x 100 gives deltaWidth 20, and top 50 with
            // parent.y 30 gives deltaHeight 20.
            deltaHeight = top - parent.y;
        }
    }

    /**
     * Works like the first constructor but also keeps extra, which otherwise stays null.
     */
    public LayoutInfo(int left, int right, int top, int bottom, int baseline, ScrollWidget parent, GameUiRenderer config, Object extra) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.baseline = baseline;
        parentInfo = parent;
        this.config = config;
        this.extra = extra;
        if (parent != null) {
            deltaWidth = right - parent.x;
            deltaHeight = top - parent.y;
        }

    }

    public int getWidth() {
        // Passes bottom, right and the divisor 2 to TextHelpers.subtractDivideAdd; getHeight does
        // the same with baseline and top.
        return TextHelpers.subtractDivideAdd(bottom, right, 2, right);
    }

    public int getHeight() {
        return TextHelpers.subtractDivideAdd(baseline, top, 2, top);
    }



}
