/*
 * Broadcast receiver that hides the owner's rl view when the device reports no active network;
 * when a network is present it changes nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsano.ninjaprivate.R;

public class NetworkStateReceiver extends BroadcastReceiver {
    public final PaymentParams owner;
    public NetworkStateReceiver(PaymentParams paymentParams) {
        super();
        owner = paymentParams;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null) {
            // 8 is View.GONE, so the view is hidden and takes no layout space.
            owner.contentView.findViewById(R.id.rl).setVisibility(8);
        }

    }
}
