package unnamed;

/**
 * Window that GameScreen3 shows again from its first page when an inventory card arrives while it
 * is the open window. Nothing in the tree opens it and the code shows no pages of it, so showing a
 * page refreshes the window.
 */
public class EquipmentScreen extends BaseWindow {
    public boolean waiting;

    public void showPage(int page) {
        refresh();
    }
}
