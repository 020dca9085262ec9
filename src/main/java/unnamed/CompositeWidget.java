package unnamed;

import java.util.Vector;

/**
 * Widget made of child widgets that are added to the scene with it.
 */
public abstract class CompositeWidget extends WidgetGroup {
    public Vector children = new Vector();
}
