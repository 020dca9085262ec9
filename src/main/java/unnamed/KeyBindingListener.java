/*
 * Applies text typed for a key binding on the settings screen; only onRejected acts, while
 * onAccepted does nothing.
 */
package unnamed;

import com.badlogic.gdx.Input;

public class KeyBindingListener implements ResultListener {
    public final LayoutInfo binding;
    public final SettingsScreen owner;

    public KeyBindingListener(SettingsScreen owner, LayoutInfo binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onAccepted(TextInput callBackListener) {
    }

    @Override
    public void onRejected(TextInput callBackListener) {
        // Blank or whitespace-only input leaves the binding unchanged.
        if (!callBackListener.text.trim().isEmpty()) {
            // Only the first character, upper-cased, decides validity; anything outside A to Z
            // shows the invalid-key message and returns.
            char keyCode = callBackListener.text.toUpperCase().charAt(0);
            if (keyCode < 'A' || keyCode > 'Z') {
                MessageQueue.getInstance().enqueue(PlatformStringTable.invalidKeyMsg, TextRenderer.slotFive, -2560);
                return;
            }
            // binding.left picks the slot being rebound; the whole upper-cased text is passed to
            // Input.Keys.valueOf, which looks it up as a libGDX key name.
            this.owner.keyCodes[this.binding.left] = (short) Input.Keys.valueOf(callBackListener.text.toUpperCase());
            this.owner.keyButtons[this.binding.left].label = callBackListener.text.toUpperCase();
            // Widgets are rebuilt, the input key map reloaded from the new codes, and the bindings
            // saved, in that order.
            this.owner.buildKeyWidgets();
            InputHandler.initKeyMap(this.owner.keyCodes);
            this.owner.saveKeyBindings();
        }
    }
}
