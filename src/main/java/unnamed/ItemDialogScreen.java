/*
 * The constructor sizes the dialog and creates up to four buttons, with action ids 1000 to 1003.
 * buildSprites registers the buttons together with the text list (1010), the icon slot (1011) and
 * a full-size area (1500). onSpriteEvent then dispatches by id. The parent must be a
 * MessageListScreen, since reply and send calls cast it to one. Deleting an unlocked entry takes
 * two passes: 1002 asks for confirmation with id 2002, and the 2002 callback sends the entry.
 */
package unnamed;

import java.util.Vector;

// Detail dialog for a single entry. Shows the name/type header and a
// scrollable text panel; locked entries also list their value rows and
// an item icon.
public class ItemDialogScreen extends WidgetGroup {

    public Dialog2 item;
    public ActionButton[] buttons;
    public ScrollWidget[] cells;
    public String[] lines;
    public ScrollWidget infoList;
    public ScrollWidget iconSlot;

    public ItemDialogScreen(int posX, int posY, int dropOffset, SceneNode scene, Dialog2 item) {
        int contentHeight;
        this.parentRect = scene;
        this.item = item;
        this.x = (short) posX;
        this.y = (short) posY;
        if (item.isLocked()) {
            // Add a 15px row for each value the locked-entry panel shows,
            // so the dialog grows to fit them.
            int rowCount = 0;
            // The first row is assigned rather than added, since it is always the first. Example:
            // price and attack bonus set give 30, so the dialog is 190 high.
            if (item.price > 0) rowCount = 15;
            if (item.attackBonus > 0) rowCount += 15;
            if (item.defenseBonus > 0) rowCount += 15;
            if (item.speedBonus > 0) rowCount += 15;
            if (item.expiryTime > 0L) rowCount += 15;
            // At least one 15px row is reserved, so a locked entry with no values is 175 high.
            int bonusStrip = rowCount < 15 ? 15 : rowCount;
            contentHeight = 160 + bonusStrip;
            setSize(230, contentHeight);
        } else {
            setSize(230, 165);
        }
        buttons = new ActionButton[4];
        // Bottom-right button
        buttons[0] = new ActionButton(width - 53, height - 26, PlatformStringTable.closeLabel, scene, 1000, 7);
        buttons[0].setSize(49, 22);
        // Top-right button, closes the dialog
        buttons[1] = new ActionButton(width - 17, 3, "", scene, 1001, 52);
        // Second bottom button
        buttons[2] = new ActionButton(width - 104, height - 26, PlatformStringTable.backLabel, scene, 1002, 7);
        buttons[2].setSize(49, 22);
        if (item.isLocked()) {
            // Only shown for locked entries
            buttons[3] = new ActionButton(8, 148, PlatformStringTable.deleteButton, scene, 1003, 7);
            buttons[3].setSize(41, 18);
        }
        // cells is index-aligned with buttons; buildSprites and updateVisibility pair them by
        // index.
        cells = createLayouts(buttons);
        // Text is wrapped to width - 18, that is 212 px, and infoList gets one 14px row per
        // wrapped line.
        lines = TextRenderer.splitLines(TextRenderer.slotZero, item.text, width - 18);
        infoList = new ScrollWidget((byte) 1, 2, 40, width - 4, 84, 14, lines.length);
        iconSlot = new ScrollWidget((byte) 1, 54, 137, 28, 28, 28, 1);
    }

    @Override
    public void onSpriteEvent(LayoutInfo layout, int eventX, int eventY) {
        switch (layout.left) {
            case 1011:
                ScrollWidget holder = layout.parentInfo;
                // Opens the item popup 68 px above the icon slot, on the parent screen.
                parentRect.focusItem = GameUiRenderer.createItemPopup(parentRect, holder.x, holder.y - 68, 28, item.card);
                break;
            case 1000:
                // The dialog is removed before replyTo is called on the parent.
                parentRect.removeItem(this);
                ((MessageListScreen) parentRect).replyTo(item);
                break;
            case 1001:
                parentRect.removeItem(this);
                break;
            case 2002:
                finishAction(false);
                break;
            case 1002:
                parentRect.removeItem(this);
                finishAction(true);
                break;
            case 1003:
                parentRect.removeItem(this);
                Dialog2 deleteTarget = item;
                try {
                    // The delete request, packet 95 with the entry id, goes out only for locked
                    // entries; send failures are ignored.
                    if (deleteTarget.isLocked()) {
                        Packet packet = new Packet((byte) 95);
                        packet.writeShort(deleteTarget.id);
                        packet.sendIfConnected();
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    public void finishAction(boolean confirm) {
        try {
            // Locked entries are refused first, so they are never confirmed or sent.
            if (item.isLocked()) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.cannotDeleteAttachedMailMsg, -65536);
                return;
            }
            if (confirm) {
                // The confirm callback comes back as id 2002, which calls this method with false.
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.deleteMailConfirmMsg, 2002, this);
                return;
            }
            // The parent's sendMessages takes a Vector, so the single entry is wrapped in one.
            Vector items = new Vector();
            items.add(item);
            ((MessageListScreen) parentRect).sendMessages(items);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void draw(Canvas2 canvas2) {
        // Translation is saved so the buttons are drawn in parent coordinates after translateBack.
        int savedPosX = canvas2.translateX;
        int savedPosY = canvas2.translateY;
        drawSpriteAt(canvas2, 0, 0, width, height, -11, 55, 56);
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.nameLabel, 50, 12, 1, -6488, -10275328);
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, item.sender, 55, 12, 0, -1, -10275328);
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.itemTypeLabel, 50, 26, 1, -6488, -10275328);
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, item.subject, 55, 26, 0, -22360, -10275328);
        if (item.isLocked()) {
            TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.effectsLabel, 8, 140, 0, -12748339, 0);
            // Rows after the first are placed at rowY + 15, so starting at 125 puts the first row
            // at 140 whether or not a price is shown. Example: attack bonus and expiry only gives
            // attack at 140 and expiry at 155.
            int rowY = 125;
            if (item.price > 0) {
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2, CommonUtils.formatWithDots(item.price), 90, 140, 0, -1, 0);
                GameUiRenderer.drawStatusIcon(canvas2, 90, 140 - 2, CommonUtils.formatWithDots(item.price), (byte) 0);
                rowY = 140;
            }
            if (item.attackBonus > 0) {
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2, CommonUtils.formatWithDots(item.attackBonus), 90, rowY += 15, 0, -1, 0);
                GameUiRenderer.drawStatusIcon(canvas2, 90, rowY - 2, CommonUtils.formatWithDots(item.attackBonus), (byte) 1);
            }
            if (item.defenseBonus > 0) {
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2, CommonUtils.formatWithDots(item.defenseBonus), 90, rowY += 15, 0, -1, 0);
                GameUiRenderer.drawStatusIcon(canvas2, 90, rowY - 2, CommonUtils.formatWithDots(item.defenseBonus), (byte) 2);
            }
            if (item.speedBonus > 0) {
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2, CommonUtils.formatWithDots(item.speedBonus), 90, rowY += 15, 0, -1, 0);
                GameUiRenderer.drawStatusIcon(canvas2, 90, rowY - 2, CommonUtils.formatWithDots(item.speedBonus), (byte) 3);
            }
            if (item.expiryTime > 0L) {
                // Expiry is the last row, so rowY is not advanced.
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2, CommonUtils.formatDateTime(item.expiryTime), 90, rowY + 15, 0, -1, 0);
                GameUiRenderer.drawStatusIcon(canvas2, 90, rowY + 15 - 2, CommonUtils.formatDateTime(item.expiryTime), (byte) 6);
            }
            GameUiRenderer.drawItemOnly(canvas2, iconSlot.x, iconSlot.y, item.card, false);
        }
        // Scrollable text panel
        drawSpriteAt(canvas2, 2, infoList.y - 5, width - 4, infoList.height + 10, 3, 55, 56);
        beginClip(canvas2, infoList);
        for (int i = 0; i < lines.length; i++) {
            // Rows outside the scrolled range are skipped, and the clip trims partly visible ones;
            // row i is drawn at 7 + itemSize * i.
            if (!infoList.isInRange(i)) continue;
            TextRenderer.drawCell(TextRenderer.slotZero, canvas2, lines[i], 10, 7 + infoList.itemSize * i, 0, -1, 0);
        }
        endClip(canvas2);
        translateBack(canvas2, savedPosX, savedPosY);
        drawChildren(canvas2, buttons, savedPosX, savedPosY);
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = new Vector();
        for (int i = 0; i < cells.length; i++) {
            // Skips the null fourth button of unlocked entries.
            if (cells[i] != null && buttons[i] != null) {
                sprites.addElement(cells[i].createSlot(buttons[i].actionId, this));
            }
        }
        sprites.addElement(infoList.createSlot(1010, this));
        sprites.addElement(iconSlot.createSlot(1011, this));
        sprites.addElement(new LayoutInfo(1500, 0, 0, width, height, null, this));
        return sprites;
    }

    @Override
    public void update() {
        infoList.animateScroll();
        iconSlot.animateScroll();
        if (!item.isLocked()) {
            // The extra button only exists for locked entries.
            buttons[3] = null;
        }
        // Runs after buttons[3] is cleared, so the two arrays stay paired by index.
        updateVisibility(buttons, cells);
    }
}
