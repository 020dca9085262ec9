/*
 * Immutable left, top, right and bottom offsets with value equality, convertible to
 * android.graphics.Insets. The of() factory reuses the shared EMPTY instance for all-zero values,
 * but the constructor always creates a new object.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {
    /**
     * Returned by of() for all zeros; a constructed all-zero instance equals it but is a different
     * object, so compare with equals, not ==.
     */
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Any single nonzero side means a fresh object, e.g. of(0, 0, 0, 1).
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new EdgeInsets(left, top, right, bottom);
    }

    public Insets toInsets() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public boolean equals(Object other) {
        // Equality demands the exact EdgeInsets class, so a subclass instance never matches.
        if (this == other) {
            return true;
        }
        if (other == null || EdgeInsets.class != other.getClass()) {
            return false;
        }
        EdgeInsets insets = (EdgeInsets) other;
        if (this.bottom != insets.bottom || this.left != insets.left || this.right != insets.right || this.top != insets.top) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in left, top, right, bottom order with base 31; for (1, 2, 3, 4),
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public String toString() {
        // Appends the fields in left, top, right, bottom order after the prefix from
        // TextHelpers.startBuilderWith.
        StringBuilder sb = TextHelpers.startBuilderWith("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }
}
