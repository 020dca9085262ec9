/*
 * Static helpers that hand the given intents and options bundle straight to the Context's
 * startActivities or startActivity call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityStarter {

  public static void startActivities(Context context, Intent[] intents, Bundle options) {
    context.startActivities(intents, options);
  }

  public static void startActivity(Context context, Intent intent, Bundle options) {
    context.startActivity(intent, options);
  }
}
