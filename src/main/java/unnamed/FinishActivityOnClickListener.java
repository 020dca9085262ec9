/*
 * Dialog click handler that finishes the statically held activity, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.melsano.sdk.PrivateSDK;

public final class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
		@Override public void onClick(DialogInterface dialog, int which) { PrivateSDK.mActivity.finish(); }
	}
