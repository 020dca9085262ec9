/*
 * A fixed table of thirteen int ids; lookups by position depend on this exact order.
 */
package unnamed;

public final class ThemeAttributes {
    public static final int[] themeAttrs = new int[]{16843071, 16843072, 2130903114, 2130903115, 2130903116, 2130903117, 2130903118, 2130903119, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169};
}
