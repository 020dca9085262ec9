package unnamed;

/**
 * Card menu whose hint entries open a choice menu instead of a label.
 */
public class ActionGridMenuScreen extends GridMenuScreen {
    public ActionGridMenuScreen(BaseScreen parent, String[] options) {
        super(parent, options);
    }
}
