/*
 * Builds a board window whose tab row is a HeaderBar over the costume labels, with tab 2 marked as
 * this window's own. Picking another tab closes this window and pushes the matching costume window
 * onto the delegate. The tab row is added, drawn and updated only while getSelectedIndex() is 0;
 * otherwise update refreshes the board tiles instead.
 */
package unnamed;

import java.util.Vector;

/**
 * Third tab of the costume windows (PartyScreen, InventoryScreen, this one, BattleScreen2), which
 * open each other from their tab row. The code names it only from those tabs and shows no slots or
 * request of its own, so it holds the shared tab row over the board of BoardScreen.
 */
public class ThirdTabScreen extends BoardScreen {

    public ThirdTabScreen(BaseScreen context) {
        super(context, new String[]{PlatformStringTable.costumeOptions[2], PlatformStringTable.equipTab});
        // The HeaderBar receives 29 from selectedIndex; the field then ends at 49 once the bar is
        // built.
        this.selectedIndex = 29;
        ResourceEntry tabs = new ResourceEntry(1000, PlatformStringTable.costumeOptions);
        tabs.id = 2;
        this.controlListener = new HeaderBar(tabs, 5, this.selectedIndex, this.width - 8 - 2, 23, 85, this);
        this.selectedIndex += 20;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        super.onSpriteEvent(event, x, y);
        if (getSelectedIndex() == 0 && event.left == 1000) {
            int position = event.parentInfo.hitItem;
            // A negative hit or a tap on this window's own tab (id 2) changes nothing and keeps
            // the window open.
            if (position < 0 || position == this.controlListener.entry.id) {
                return;
            }
            // Closing before pushing means the delegate shows the chosen sibling in this window's
            // place rather than over it.
            close();
            switch (position) {
                case 0:
                    this.delegate.pushScreen(new PartyScreen(this.delegate));
                    return;
                case 1:
                    this.delegate.pushScreen(new InventoryScreen(this.delegate));
                    return;
                case 3:
                    this.delegate.pushScreen(new BattleScreen2(this.delegate));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        if (getSelectedIndex() == 0) {
            sprites.addElement(this.controlListener.toSprite());
        }
        return sprites;
    }

    @Override
    public void draw(Canvas2 s) {
        try {
            // With no board entries to show, a plain box titled with the third costume label is
            // drawn instead of the board.
            if (lastIndex() <= 0) {
                drawBox(s, this.x, this.y, this.width, this.height, PlatformStringTable.costumeOptions[2], (byte) 2, this.compact);
            } else {
                super.draw(s);
            }
            if (getSelectedIndex() == 0) {
                this.controlListener.draw(s);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void update() {
        try {
            super.update();
            if (getSelectedIndex() == 0) {
                this.controlListener.update();
            } else {
                refreshTiles();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }
}
