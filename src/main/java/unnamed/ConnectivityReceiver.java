/*
 * Reacts to a connectivity broadcast by asking ConnectivityManager for the active network. When
 * there is none, it hides the R.id.rl view of the shared LoginWebDialog dialog. Nothing happens
 * while a network is active, so this receiver never shows the view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.melsano.ninjaprivate.R;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            LoginWebDialog.dialog.findViewById(R.id.rl).setVisibility(View.GONE);
        }
    }

    public ConnectivityReceiver(final LoginWebDialog activity) {
    }
}
