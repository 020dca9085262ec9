/*
 * Value key pairing a Resources object with a Theme. Keys are equal when their Resources are equal
 * and ObjectUtils.equalsObj accepts their themes. hashCode combines the same two fields, so equal
 * keys hash alike. resources must be non-null for equals.
 */
package unnamed;

import android.content.res.Resources;

public final class ThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ThemeKey other = (ThemeKey) obj;
        if (!this.resources.equals(other.resources)) {
            return false;
        }
        return ObjectUtils.equalsObj(this.theme, other.theme);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashValues(this.resources, this.theme);
    }

    public ThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }
}
