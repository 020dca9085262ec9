/*
 * Grid menu screen that needs a live GameScreen3 instance: construction, grid setup and every draw
 * throw a NullPointerException when getInstance() returns null, and otherwise defer to
 * GridMenuScreen.
 */
package unnamed;

public class ClientGuardScreen extends GridMenuScreen {
    public ClientGuardScreen(BaseScreen prev) {
        super(prev, null);
        if (GameScreen3.getInstance() == null) {
            throw null;
        }
    }

    @Override
    public void initGrids() {
        if (GameScreen3.getInstance() == null) {
            throw null;
        }

        super.initGrids();
    }

    @Override
    public void draw(Canvas2 g) {
        if (GameScreen3.getInstance() == null) {
            throw null;
        }

        super.draw(g);
    }
}
