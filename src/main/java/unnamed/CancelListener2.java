/*
 * Forwards any dialog cancel to DialogHost.onCancel, passing the host's own mDialog rather than
 * the dialog that fired, and does nothing while mDialog is null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public class CancelListener2 implements DialogInterface.OnCancelListener {

	public final DialogHost dialogHost;

	public CancelListener2(final DialogHost dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	@SuppressLint({ "SyntheticAccessor" })
	public void onCancel(final DialogInterface dialogInterface) {
		if (this.dialogHost.mDialog != null) {
			this.dialogHost.onCancel(this.dialogHost.mDialog);
		}
	}

}
