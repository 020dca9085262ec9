package unnamed;

import com.badlogic.gdx.Input;

/**
 * Puts the text typed in the platform's input dialog into the game's text field. A chat line is
 * sent on confirming, as the in-game keyboard's send key does.
 */
public class TextInputListener implements Input.TextInputListener {
    public final TextInput field;

    public TextInputListener(TextInput field) {
        this.field = field;
    }

    @Override
    public void input(String text) {
        field.setValue(text);
        if (field.chatMode) {
            GameScreen3.getInstance().handleChatInput(field);
        }
    }

    @Override
    public void canceled() {
    }
}
