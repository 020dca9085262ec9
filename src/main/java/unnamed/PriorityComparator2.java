/*
 * Orders ItemRecord objects by kind, highest first, then enabled before disabled, then label in
 * reverse order. For example, kinds 3 and 5 give 5 - 3 = 2, so the kind-5 record sorts first.
 */
package unnamed;

import java.util.Comparator;

public class PriorityComparator2 implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        ItemRecord ItemRecord = (ItemRecord) obj;
        ItemRecord ItemRecord2 = (ItemRecord) obj2;
        return ItemRecord2.kind != ItemRecord.kind ? ItemRecord2.kind - ItemRecord.kind : ItemRecord2.enabled == ItemRecord.enabled ? ItemRecord2.label.compareTo(ItemRecord.label) : ItemRecord2.enabled ? 1 : -1;
    }
}
