/*
 * Dialog button listener that starts the SDK login whichever button was pressed, ignoring both the
 * dialog and the button.
 */
package unnamed;

import android.content.DialogInterface;

import com.melsano.sdk.PrivateSDK;

public final class LoginClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivateSDK.callLogin();
    }
}
