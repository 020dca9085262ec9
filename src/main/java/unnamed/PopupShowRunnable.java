/*
 * Deferred task that shows the helper's popup again. It does so only when the popup is attached to
 * a window, has more items than child views, and holds no more than maxItems children.
 */
package unnamed;

public class PopupShowRunnable implements Runnable {
	public final ListPopupHelper helper;

	public PopupShowRunnable(ListPopupHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		if (helper.popup != null && GravityUtils.isAttachedToWindow(helper.popup)) {
			if (helper.popup.getCount() > helper.popup.getChildCount()) {
				int childCount = helper.popup.getChildCount();
				if (childCount <= helper.maxItems) {
					helper.window.setInputMethodMode(2);
					helper.show();
				}

			}
		}
	}
}
