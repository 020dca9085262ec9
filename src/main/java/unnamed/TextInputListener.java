package unnamed;

import com.badlogic.gdx.Input;

/**
 * Puts the text typed in the platform's input dialog into the game's text field.
 */
public class TextInputListener implements Input.TextInputListener {
    public final TextInput field;

    public TextInputListener(TextInput field) {
        this.field = field;
    }

    @Override
    public void input(String text) {
        field.setValue(text);
    }

    @Override
    public void canceled() {
    }
}
