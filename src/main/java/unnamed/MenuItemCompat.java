/*
 * Static helpers that each pass one call straight to the given MenuItem with the same arguments
 * and return its result. They cover content description, tooltip text, icon tint list and mode,
 * and shortcut characters with their modifier flags.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public class MenuItemCompat {

    public MenuItemCompat() {
    }

    /**
     * Each setter returns whatever the platform setter returns, so calls on the item can be
     * chained.
     */
    public static MenuItem setContentDescription(MenuItem menuitem, CharSequence charsequence) {
        return menuitem.setContentDescription(charsequence);
    }

    public static int getAlphabeticModifiers(MenuItem menuitem) {
        return menuitem.getAlphabeticModifiers();
    }

    public static CharSequence getContentDescription(MenuItem menuitem) {
        return menuitem.getContentDescription();
    }

    public static ColorStateList getIconTintList(MenuItem menuitem) {
        return menuitem.getIconTintList();
    }

    public static CharSequence getTooltipText(MenuItem menuitem) {
        return menuitem.getTooltipText();
    }

    public static MenuItem setIconTintList(MenuItem menuitem, ColorStateList colorstatelist) {
        return menuitem.setIconTintList(colorstatelist);
    }

    public static int getNumericModifiers(MenuItem menuitem) {
        return menuitem.getNumericModifiers();
    }

    /**
     * i is the modifier mask paired with the numeric shortcut character c.
     */
    public static MenuItem setNumericShortcut(MenuItem menuitem, char c, int i) {
        return menuitem.setNumericShortcut(c, i);
    }

    public static MenuItem setTooltipText(MenuItem menuitem, CharSequence charsequence) {
        return menuitem.setTooltipText(charsequence);
    }

    /**
     * Sets numeric character c and alphabetic character c1 with their modifiers i and j in one
     * call, in the order MenuItem.setShortcut takes them.
     */
    public static MenuItem setShortcut(MenuItem menuitem, char c, char c1, int i, int j) {
        return menuitem.setShortcut(c, c1, i, j);
    }

    public static MenuItem setIconTintMode(MenuItem menuitem, PorterDuff.Mode mode) {
        return menuitem.setIconTintMode(mode);
    }

    public static PorterDuff.Mode getIconTintMode(MenuItem menuitem) {
        return menuitem.getIconTintMode();
    }

    public static MenuItem setAlphabeticShortcut(MenuItem menuitem, char c, int i) {
        return menuitem.setAlphabeticShortcut(c, i);
    }
}
