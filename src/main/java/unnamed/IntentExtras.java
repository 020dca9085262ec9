/*
 * Immutable holder pairing an Intent with a Bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public final class IntentExtras {
    public final Intent intent;
    public final Bundle bundle;

    public IntentExtras(Intent intent, Bundle bundle) {
	this.intent = intent;
	this.bundle = bundle;
    }
}
