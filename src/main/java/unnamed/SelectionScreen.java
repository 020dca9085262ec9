package unnamed;

/**
 * Window that GameScreen3 lays out again and refreshes after a selection update while it is the
 * open window. Nothing in the tree opens it, and the code shows no layout of its own.
 */
public class SelectionScreen extends BaseWindow {

    public void refreshView() {
        updateLayout();
    }

    public void refreshData() {
        refresh();
    }
}
