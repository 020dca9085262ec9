/*
 * Static pass-throughs that call ViewGroup's nested-scroll-axes query and its transition-group
 * getter and setter directly on the given group.
 */
package unnamed;

import android.view.ViewGroup;

public class ViewGroupCompat {
	public static int getNestedScrollAxes(ViewGroup group) {
		return group.getNestedScrollAxes();
	}

	public static boolean isTransitionGroup(ViewGroup viewGroup) {
		return viewGroup.isTransitionGroup();
	}

	public static void setTransitionGroup(ViewGroup viewGroup, boolean isTransitionGroup) {
		viewGroup.setTransitionGroup(isTransitionGroup);
	}
}
