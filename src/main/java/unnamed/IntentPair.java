/*
 * Holds an Intent together with an untyped list of extras, both set once by the constructor.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

public final class IntentPair {
   public final ArrayList extras;
   public final Intent intent;

   public IntentPair(Intent intent, ArrayList extras) {
      this.intent = intent;
      this.extras = extras;
   }
}
