/*
 * Value wrapper around an Android DisplayCutout whose equality, hash and string form all delegate
 * to the wrapped cutout. A null cutout is allowed.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // compares equal.
        if (other == null || DisplayCutoutCompat.class != other.getClass()) {
            return false;
        }
        return ObjectUtils.equalsObj(this.cutout, ((DisplayCutoutCompat) other).cutout);
    }

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    @Override
    public int hashCode() {
        DisplayCutout displayCutout = this.cutout;
        // A null cutout hashes to 0, so a wrapper with no cutout can still be hashed.
        return displayCutout == null ? 0 : displayCutout.hashCode();
    }

    @Override
    public String toString() {
        return TextHelpers.startBuilderWith("DisplayCutoutCompat{").append(this.cutout).append("}").toString();
    }
}
