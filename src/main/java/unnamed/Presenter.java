/*
 * Subclasses supply render and release; onStart does nothing and isEnabled reports false unless
 * overridden.
 */
package unnamed;

public abstract class Presenter {

    public Presenter(PresenterHost host) {
    }

    public void onStart() {
    }

    public abstract void render();

    public abstract void release();

    public boolean isEnabled() {
        return false;
    }
}
