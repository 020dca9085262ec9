/*
 * Handles key events for the account-deletion dialog. It acts on the back key only when the key is
 * released: it moves the owner's web view back a page when it can, and otherwise dismisses the
 * shared dialog. With no network it shows a toast instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener3 implements DialogInterface.OnKeyListener {
   public final AccountDeletionDialog2 owner;

   public BackKeyListener3(AccountDeletionDialog2 owner) {
      this.owner = owner;
   }

   @Override
   public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      // 4 is KeyEvent.KEYCODE_BACK
      if (keyCode != 4) {
         return false;
      } else if (event.getAction() != KeyEvent.ACTION_UP) {
         // Returning true for the back key-down consumes it, so the back action runs only once, on
         // release.
         return true;
      } else {
         if (AlertUtils.isNetworkAvailable(AccountDeletionDialog2.activity)) {
            // The web view goes back only when it has history and has focus. Otherwise the back
            // press closes the static dialog.
            if (this.owner.webView.canGoBack() && this.owner.webView.isFocused()) {
               this.owner.webView.goBack();
            } else {
               AccountDeletionDialog2.dialog.dismiss();
            }
         } else {
            ToastUtils.showToast(AccountDeletionDialog2.activity);
         }

         return true;
      }
   }
}
