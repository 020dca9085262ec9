/*
 * Dialog click handler that calls the SDK's logout whichever button was pressed; the constructor
 * argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.melsano.sdk.PrivateSDK;

public class LogoutClickListener implements DialogInterface.OnClickListener {

    public LogoutClickListener(LoginResponseTask2 ttask) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivateSDK.callLogout();
    }
}
