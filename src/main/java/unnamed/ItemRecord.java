/*
 * Holds a label, a kind byte and an enabled flag, with one shared comparator.
 */
package unnamed;

import java.util.Comparator;

public class ItemRecord
{
    public static final Comparator COMPARATOR = new PriorityComparator2();
    public String label;
    public byte kind;
    public boolean enabled;
}
