package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melsano.ninjaprivate.R;

/**
 * The SDK's toasts. Callers run on any thread, so each toast is posted to the main thread; a new
 * toast replaces the one shown.
 */
public class ToastUtils {
    public static Toast toast;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tells the user that there is no connection.
     */
    public static void showToast(Context context) {
        showToast(context, context.getString(R.string.errorConnect));
    }

    public static void showToast(final Context context, final String message) {
        mainHandler.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void cancelToast(Context context) {
        mainHandler.post(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }
}
