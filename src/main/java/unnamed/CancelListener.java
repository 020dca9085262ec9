/*
 * Forwards each animator cancel callback to the stored CancelHandler's handleCancel method.
 */
package unnamed;

public class CancelListener implements AnimatorCancelListener {
	public final CancelHandler listener;

	public CancelListener(CancelHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel() {
		listener.handleCancel();
	}
}
