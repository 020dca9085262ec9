package unnamed;

/**
 * TextInput with an extra input mode.
 */
public class InputBox extends TextInput {
    /** Value that the owner's reset control puts back. */
    public int defaultValue;

    public InputBox(int x, int y, int width, String hint, SceneNode parent, int groupId, int inputKind, int mode) {
        super(x, y, width, hint, parent, groupId, inputKind);
        this.mode = mode;
    }
}
