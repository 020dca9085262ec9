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
    public long timestamp;
    public  Callback2 config;
    public Object extra;

    /**
     * Without extra; the extra field stays null.
     */
    public LayoutInfo(int left, int right, int top, int bottom, int baseline, ScrollWidget parent, Callback2 config) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.baseline = baseline;
        parentInfo = parent;
        this.config = config;
        if (parent != null) {
            // Offsets are measured from the parent's posX and posY2; with no parent both stay 0.
            deltaWidth = right - parent.posX;
            deltaHeight = top - parent.posY2;
        }
    }

    public LayoutInfo(int left, int right, int top, int bottom, int baseline, ScrollWidget parent, Callback2 config, Object extra) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.baseline = baseline;
        parentInfo = parent;
        this.config = config;
        this.extra = extra;
        if (parent != null) {
            deltaWidth = right - parent.posX;
            deltaHeight = top - parent.posY2;
        }

    }

    /**
     * Computed from bottom and right only; left is not used.
     */
    public int getWidth() {
        return TextHelpers.subtractDivideAdd(bottom, right, 2, right);
    }

    /**
     * Computed from baseline and top only; bottom is not used.
     */
    public int getHeight() {
        return TextHelpers.subtractDivideAdd(baseline, top, 2, top);
    }



}
