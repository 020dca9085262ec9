/*
 * Document listener that does nothing: the constructor ignores its dialog, field and label
 * arguments, and the insert, remove and change callbacks are all empty.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TextFieldLabelListener implements DocumentListener {
   public TextFieldLabelListener(TextInputDialogRunnable dialog, JTextField field, JLabel label) {
   }

   @Override
   public void insertUpdate(DocumentEvent event) {
   }

   @Override
   public void removeUpdate(DocumentEvent event) {
   }

   @Override
   public void changedUpdate(DocumentEvent event) {
   }
}
