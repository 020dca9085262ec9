package unnamed;

import android.app.AlertDialog;

import java.util.function.IntConsumer;

/**
 * Asks whether to leave the account-deletion page; the answer goes to the callback, 0 for yes.
 */
public class ConfirmDialog {
    public static void confirmCloseDel(IntConsumer callback) {
        new AlertDialog.Builder(AccountDeletionDialog.activity)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.accept(0))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.accept(1))
                .show();
    }
}
