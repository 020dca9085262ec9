/*
 * Holds five public static int arrays for other code to read; final fixes only each reference, not
 * the elements, and the first and last arrays share the same first value.
 */
package unnamed;

public final class ThemeAttrs {
    public static final int[] ATTRS_GROUP_A = new int[]{16843173, 16843551, 16844359, 2130903081, 2130903232};
    public static final int[] ATTRS_GROUP_B = new int[]{2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210};
    public static final int[] ATTRS_GROUP_C = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903202, 2130903211, 2130903212, 2130903213, 2130903360};
    public static final int[] ATTRS_GROUP_D = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_GROUP_E = new int[]{16843173, 16844052};
}
