/*
 * Draws a panel listing at most six entries from GameScreen3's blockList, each with an icon, title
 * and amount. update tracks the capped entry count and resizes the panel when it changes, which
 * clears rendered; the next draw then repaints the background, border and icons into a shared
 * cached image. Each draw blits that image and, only while the dialog panel is showing, writes the
 * labels over it. buildSprites exposes one hit region, tagged 4000, and touching it opens the
 * buddy list.
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;

import java.util.Vector;

public class MessageListPanel extends SpriteBase {
    public boolean rendered;
    public int lastCount;
    /**
     * Static, so every instance shares one image; each rebuild disposes the previous one first.
     */
    public static Image cachedPixmap;

    public MessageListPanel(int x, int y, int w, int h, SceneNode rect) {
        this.x = (short) x;
        this.y = (short) y;
        // At scale 1 the width is fixed at 100 and w is ignored.
        this.setSize(GameClient.getInstance().scale == 1 ? 100 : w, h);
        this.parentRect = rect;
        this.rendered = false;
    }

    @Override
    public void draw(Canvas2 g) {
        try {
            if (!this.rendered) {
                this.rendered = true;
                // Background, border and icons are painted once into the pixmap here; later frames
                // only blit it until update clears rendered.
                ImageLoader.dispose(MessageListPanel.cachedPixmap);
                MessageListPanel.cachedPixmap = Image.create(this.width * GameClient.getInstance().scale, this.height * GameClient.getInstance().scale);
                Pixmap pix = MessageListPanel.cachedPixmap.pixmap;
                pix.setColor(CommonUtils.argbToColor(-1288424396L));
                pix.setBlending(Pixmap.Blending.SourceOver);
                // All pixmap sizes and offsets are multiplied by scale because the image is built
                // in device pixels.
                pix.fillRectangle(0, -1, this.width * GameClient.getInstance().scale, this.height * GameClient.getInstance().scale);
                ColorTagHelper.getDarkGoldColor();
                pix.setColor(CommonUtils.argbToColor(-137821));
                pix.setBlending(Pixmap.Blending.SourceOver);
                pix.drawRectangle(0 + GameClient.getInstance().scale, GameClient.getInstance().scale - 1, (this.width - 2) * GameClient.getInstance().scale, (this.height - 2) * GameClient.getInstance().scale);
                try {
                    // A missing or empty list throws to jump past the icon loop; the catch also
                    // drops any failure part way through, leaving the icons drawn so far.
                    if (GameScreen3.getInstance().blockList == null || GameScreen3.getInstance().blockList.entries.size() == 0) {
                        throw new Exception();
                    }
                    for (int i = 0; i < GameScreen3.getInstance().blockList.entries.size() && i < 6; ++i) {
                        ObjectState upInv = (ObjectState) GameScreen3.getInstance().blockList.entries.get(i);
                        if (upInv == null) {
                            throw null;
                        }
                        Image raw = ObjectIconCache.getIconSprite(GameClient.getInstance().itemTypes[upInv.typeIndex].spriteId);
                        // Icons go in 12-scale squares at x 5*scale, one row per 15*scale; for
                        // example scale 2 and i = 1 gives y = 6 + 30 = 36. Scales 2 and 3 skip the
                        // source's first row and column, and scale 3 also trims one more from the
                        // far edges.
                        if (GameClient.getInstance().scale == 2) {
                            PixmapUtils.drawPixmapChecked(pix, raw.pixmap, 1, 1, raw.width, raw.height, GameClient.getInstance().scale * 5, GameClient.getInstance().scale * 3 + i * 15 * GameClient.getInstance().scale, GameClient.getInstance().scale * 12, GameClient.getInstance().scale * 12, Pixmap.Blending.SourceOver);
                        } else if (GameClient.getInstance().scale == 3) {
                            PixmapUtils.drawPixmapChecked(pix, raw.pixmap, 1, 1, raw.width - 1, raw.height - 1, GameClient.getInstance().scale * 5, GameClient.getInstance().scale * 3 + i * 15 * GameClient.getInstance().scale, GameClient.getInstance().scale * 12, GameClient.getInstance().scale * 12, Pixmap.Blending.SourceOver);
                        } else {
                            PixmapUtils.drawPixmapClipped(pix, raw.pixmap, 0, 0, raw.width, raw.height, GameClient.getInstance().scale * 5, GameClient.getInstance().scale * 3 + i * 15 * GameClient.getInstance().scale, GameClient.getInstance().scale * 12, GameClient.getInstance().scale * 12, Pixmap.Blending.SourceOver);
                        }
                    }
                } catch (Exception ex) {
                }
                // The dialog panel is sized to this panel plus 14 extra pixels of height.
                GameScreen3.getInstance().dialogPanel.setBaseSize(this.width, (short) (this.height + 14));
                GameClient.getInstance().redrawPending = false;
            }
            g.drawImage(MessageListPanel.cachedPixmap, 0, 0);
            // While the dialog is hidden only the cached background appears, with no labels.
            if (!GameScreen3.getInstance().dialogPanel.isShowing()) {
                return;
            }
            if (GameScreen3.getInstance().blockList != null && GameScreen3.getInstance().blockList.entries.size() != 0) {
                for (int i = 0; i < GameScreen3.getInstance().blockList.entries.size() && i < 6; ++i) {
                    ObjectState upInv = (ObjectState) GameScreen3.getInstance().blockList.entries.get(i);
                    String label;
                    if (i == 0) {
                        // the first entry is highlighted
                        ColorTagHelper.getYellow();
                        label = "c#yellow" + upInv.title;
                    } else {
                        label = "" + upInv.title;
                    }
                    // Each label reads title (amount) at x 22, on rows 15 apart starting at y 8.
                    TextRenderer.drawTextWidth(i == 0 ? TextRenderer.slotFive : TextRenderer.slotFive, g, label + " (" + upInv.amount + ")", 22, i * 15 + 8, 0, -1, -10275328);
                }
            } else {
                // An empty or missing list shows a single member label with a zero count.
                TextRenderer.drawTextWidth(TextRenderer.slotSix, g, PlatformStringTable.memberLabel + " (" + 0 + ")", 4, 7, 0, -7812062, 0);
            }
        } catch (Exception ex2) {
        }
    }

    @Override
    public void update() {
        int ct = 0;
        if (GameScreen3.getInstance().blockList != null) {
            ct = GameScreen3.getInstance().blockList.entries.size();
        }
        if (ct > 6) {
            ct = 6;
        }
        if (ct != this.lastCount) {
            this.lastCount = ct;
            // Height is 16 per entry with a floor of 32: one entry gives 32, three give 48, and
            // the six-entry cap gives 96.
            int height = ct * 16;
            if (height < 32) {
                height = 32;
            }
            this.setSize(this.width, height);
            // Forces draw to rebuild the cached image at the new size.
            this.rendered = false;
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo sender, int localX, int localY) {
        // Only the region made in buildSprites carries 4000.
        if (sender.left != 4000) {
            return;
        }
        GameScreen3.getInstance().pushScreen(new BuddyListScreen(GameScreen3.getInstance()));
    }

    @Override
    public void onHide() {
    }

    @Override
    public Vector buildSprites() {
        Vector tempList = new Vector();
        // With the dialog hidden no hit region is offered, so the panel cannot be tapped.
        if (!GameScreen3.getInstance().dialogPanel.isShowing()) {
            return tempList;
        }
        tempList.addElement(new LayoutInfo(4000, 0, 0, this.width, this.height, null, this));
        return tempList;
    }
}
