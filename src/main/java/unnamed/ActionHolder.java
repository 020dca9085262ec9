/*
 * Wraps one MenuPresenter in an immutable field so it can be passed around.
 */
package unnamed;

public class ActionHolder
{
    public final MenuPresenter action;

    public ActionHolder(MenuPresenter action) {
        this.action = action;
    }
}
