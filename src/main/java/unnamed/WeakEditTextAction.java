/*
 * A task that reprocesses an EditText's text on each tick, holding the view only weakly so it can
 * still be collected.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakEditTextAction extends BaseTask2 {
	public final Reference textRef;
	public WeakEditTextAction(EditText t) {
		textRef = new WeakReference(t);
	}

	@Override
	public void onTick() {
		InputTextWatcher.reprocessText((EditText)textRef.get(), 1);
	}

}
