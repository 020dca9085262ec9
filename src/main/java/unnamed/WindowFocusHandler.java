/*
 * Window focus listener whose constructor ignores its arguments and whose focus-gained and
 * focus-lost callbacks do nothing.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JTextField;

public class WindowFocusHandler implements WindowFocusListener {

    public WindowFocusHandler(final TextInputDialogRunnable sharedRunnable, final JTextField textField) {

    }

    @Override
    public void windowLostFocus(WindowEvent arg0) {

    }

    @Override
    public void windowGainedFocus(WindowEvent arg0) {

    }
}
