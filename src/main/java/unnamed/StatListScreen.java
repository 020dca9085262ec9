package unnamed;

/**
 * List window that GameScreen3.applyOptionList fills with entries (name, value, percentage text,
 * cost, level, description) and refreshes when it is the open window. Nothing in the tree opens
 * it, and the code shows no layout of its own.
 */
public class StatListScreen extends BaseWindow {
    public Item2[] entries = new Item2[0];
}
