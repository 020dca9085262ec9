package unnamed;

/**
 * TextInput with an extra input mode.
 */
public class InputBox extends TextInput {
    public InputBox(int x, int y, int width, String hint, SceneNode parent, int groupId, int inputKind, int mode) {
        super(x, y, width, hint, parent, groupId, inputKind);
        this.mode = mode;
    }
}
