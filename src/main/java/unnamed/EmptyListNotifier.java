/*
 * Runnable that shows a toast with the empty product list message, using the activity reached
 * through the listener's owner for both string lookup and display.
 */
package unnamed;

import android.app.Activity;

import com.melsano.ninjaprivate.R;

public class EmptyListNotifier implements Runnable {
  public final ProductDetailsListener listener;

  public EmptyListNotifier(ProductDetailsListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    Activity activity = this.listener.owner.activity;
    ToastUtils.showToast(activity, activity.getString(R.string.iaplistempty));
  }
}
