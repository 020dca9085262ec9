package unnamed;

import java.util.Vector;

/**
 * The world screen's pop-up menu (command 9001): a framed box standing the given distance above
 * the bottom edge, at the left. No line of the code names its entries, so it holds none; a touch
 * on it closes it.
 */
public class PopupMenu extends WidgetGroup {

    public PopupMenu(int bottomOffset, SceneNode owner) {
        super();
        this.parentRect = owner;
        this.setSize(120, 40);
        this.x = (short) 0;
        this.y = (short) (GameClient.getInstance().screenHeight - bottomOffset - this.height);
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = new Vector();
        sprites.addElement(new LayoutInfo(-1, this.x, this.y, this.x + this.width, this.y + this.height, null, this));
        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas) {
        this.drawSpriteAt(canvas, this.x, this.y, this.width, this.height, -12, 380, -12);
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        this.parentRect.removeItem(this);
    }
}
