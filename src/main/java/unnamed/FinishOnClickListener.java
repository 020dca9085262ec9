/*
 * Dialog click listener that finishes the activity held statically by LoginWebDialog, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginWebDialog.activity.finish();
	}

	public FinishOnClickListener(WebChromeClientImpl client) {
	}
}
