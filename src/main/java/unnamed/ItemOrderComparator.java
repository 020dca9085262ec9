/*
 * Sorts MenuItem2 objects ascending by the order value of their ItemInfo style.
 */
package unnamed;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		MenuItem2 itemA = (MenuItem2) a;
		MenuItem2 itemB = (MenuItem2) b;
		ItemInfo st1 = itemA.getStyle();
		ItemInfo st2 = itemB.getStyle();
		// A negative result puts a first, e.g. orders 3 and 7 give -4.
		return st1.order - st2.order;
	}
}
