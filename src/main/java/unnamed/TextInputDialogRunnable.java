/*
 * Shows a modal Swing text-entry dialog with a gray hint laid over the field, then reports either
 * the typed text or a cancel to the gdx TextInputListener. TextInputDialogs schedules it on the
 * Swing event thread, and the dialog is stored in TextInputDialogs.dialog so a later request can
 * hide it.
 */
package unnamed;

import com.badlogic.gdx.Input;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.OverlayLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class TextInputDialogRunnable implements Runnable {

    public final String initialText;
    public final String hintText;
    public final String title;

    public final Input.TextInputListener listener;

    public TextInputDialogRunnable(String initialText, String hintText, String title, Input.TextInputListener listener) {
        this.initialText = initialText;
        this.hintText = hintText;
        this.title = title;
        this.listener = listener;

    }

    @Override
    public void run() {
        final JPanel panel = new JPanel(new FlowLayout());

        JPanel tfPanel = new OverlayPanel(this);
        // OverlayLayout stacks the field and the hint label in the same space.
        tfPanel.setLayout(new OverlayLayout(tfPanel));
        panel.add(tfPanel);

        JTextField tf = new JTextField(20);
        tf.setText(initialText);
        tf.setAlignmentX(0);
        tfPanel.add(tf);

        JLabel placeHolderLabel = new JLabel(hintText);
        placeHolderLabel.setForeground(Color.GRAY);
        placeHolderLabel.setAlignmentX(0);
        // Index 0 places the label first among the children, and Swing paints that child on top of
        // the field.
        tfPanel.add(placeHolderLabel, 0);

        tf.getDocument().addDocumentListener(new TextFieldLabelListener(this, tf, placeHolderLabel));


        final JOptionPane pane = new JOptionPane(panel,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION, null, null, null);
        pane.setInitialValue(null);
        pane.setComponentOrientation((JOptionPane.getRootFrame()).getComponentOrientation());

        Border border = tf.getBorder();
        // Giving the label the field's border insets lines the hint up with where typed text
        // starts.
        placeHolderLabel.setBorder(new EmptyBorder(border.getBorderInsets(tf)));

        TextInputDialogs.dialog = pane.createDialog(null, title);
        TextInputDialogs.dialog.setAlwaysOnTop(true);
        pane.selectInitialValue();

        TextInputDialogs.dialog.addWindowFocusListener(new WindowFocusHandler(this, tf));

        // The option pane dialog is modal, so this call blocks until the user closes it.
        TextInputDialogs.dialog.setVisible(true);
        TextInputDialogs.dialog.dispose();
        Object value = pane.getValue();
        // Only an Integer equal to OK_OPTION counts as accept; Cancel, closing the window or a
        // null value all call canceled.
        if (value != null && (value instanceof Integer) && ((Integer)value).intValue() == JOptionPane.OK_OPTION) {
            listener.input(tf.getText());
        } else {
            listener.canceled();
        }



    }

}
