/*
 * Callbacks receiving the TextInput whose entry was accepted or rejected.
 */
package unnamed;

public interface ResultListener {
    void onAccepted(TextInput textInput);

    void onRejected(TextInput textInput);
}
