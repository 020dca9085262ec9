/*
 * Screen whose first tab shows two 12-slot card grids, gold and coin amounts, and tier markers. A
 * claim button moves claimState from 0 to 1, sending the non-null primary cards and pendingGold in
 * packet 82. Once the deadline is almost reached and maxTier is above 0, it moves to 2 and sends
 * packet 81. update() hides and relabels the buttons from claimState, maxTier and deadline.
 * checkTutorial returns the primary cards to the inventory. Close actions either refund
 * pendingGold (first tab) or post a return task (last tab).
 */
package unnamed;

import java.util.Vector;

public class ItemGridScreen2 extends ActionGridMenuScreen {

    /**
     * Set to 1 or 2 by which grid was tapped (sprite ids 5001 and 5002).
     */
    public int selectedGrid;

    /**
     * 0 before claiming, 1 after the claim packet, 2 after the confirm packet. Overlays, markers
     * and button visibility all follow this value.
     */
    public int claimState = 0;

    /**
     * Compared against claimState. While it is 0, the confirm step never fires and the secondary
     * overlays are not drawn.
     */
    public int maxTier = 0;

    /**
     * Sent as an int in the claim packet. Refunded to the player on a close press before claiming.
     */
    public int pendingGold = 0;

    public int pendingCoins = 0;

    /**
     * Pixel size of one grid cell. Each grid is 4 cells (128 px) square, and the secondary grid
     * starts 5 cells (160 px) to the right.
     */
    public int cellSize = 32;

    /**
     * Twelve slots laid out four per row, so ceilDiv(12, 4) gives 3 rows.
     */
    public Card[] primaryCards = new Card[12];

    public Card[] secondaryCards = new Card[12];

    public String title = "";

    /**
     * Absolute time in ms. It starts 6000 ms ahead and is compared with the adjusted clock in
     * update and in the confirm step.
     */
    public long deadline = CommonUtils.getAdjustedTime() + 6000;

    public ActionButton claimButton;

    public ActionButton closeButton3;

    public SlotButton primaryGrid;

    public SlotButton secondaryGrid;

    public ActionButton infoButton;

    public ItemGridScreen2(BaseScreen parent, String title) {
        super(parent, new String[]{ PlatformStringTable.tradeLabel });
        this.title = title;
        claimButton = addGraphic(width / 2 - 29, height - 31,
                PlatformStringTable.claimLabel, this, 1001, -8);
        closeButton3 = addGraphic(width - 70, height - 33,
                PlatformStringTable.closeLabel, this, 1002, -8);
        // Primary grid sits at x 7, y cellSize/2+29 = 45, with 32 px cells, 3 rows and 4 columns.
        primaryGrid = new SlotButton((byte)1, 7, cellSize/2+29,
                cellSize * 4, cellSize * 4, cellSize,
                CommonUtils.ceilDiv(primaryCards.length, 4), 4);
        secondaryGrid = new SlotButton((byte)1, 7 + cellSize * 5, cellSize/2+29,
                cellSize * 4, cellSize * 4, cellSize,
                CommonUtils.ceilDiv(secondaryCards.length, 4), 4);
        // Uses id 1002, the same as the close button, so a tap on it goes through the 1002 branch.
        infoButton = addGraphic(112, 145, "", this, 1002, 288);
        itemVectors[0].addElement(infoButton);
        addToRow(claimButton, 0);
        addToRow(closeButton3, lastIndex());
        // Starts on the first tab, the only tab where the grids are built and drawn.
        selectIndex(0);
    }

    @Override
    public void onSpriteEvent(LayoutInfo info, int x, int y) {
        super.onSpriteEvent(info, x, y);
        // On the first tab, ids 1001, 1002, 5001 and 5002 are handled. On the last tab only 1002
        // is handled, which posts a return to the delegate.
        if (getSelectedIndex() == 0) {
            switch (info.left) {
                case 1001: {
                    try {
                        // First press: empty slots are skipped. The packet carries the gold as an
                        // int, the card count as a byte, then each card's sourceId as a short.
                        if (claimState == 0) {
                            claimState = 1;
                            Vector cards = new Vector();
                            for (int i = 0; i < primaryCards.length; i++) {
                                if (primaryCards[i] == null) {
                                    continue;
                                }
                                cards.add(primaryCards[i]);
                            }
                            Packet packet = new Packet((byte) 82);
                            packet.writeInt(pendingGold);
                            packet.writeByte(cards.size());
                            for (int i = 0; i < cards.size(); i++) {
                                packet.writeShort(((Card) cards.elementAt(i)).sourceId);
                            }
                            packet.sendIfConnected();
                            // True only when maxTier is 1. The wait then restarts at about six
                            // seconds from now.
                            if (claimState == maxTier) {
                                deadline = CommonUtils.getAdjustedTime() + 5999;
                            }
                        } else if (claimState == 1) {
                            if (maxTier > 0) {
                                // Confirm needs fewer than 999 ms left. For example, deadline =
                                // now+500 passes, while now+2000 waits.
                                if (deadline < CommonUtils.getAdjustedTime() + 999) {
                                    claimState = 2;
                                    new Packet((byte) 81).sendIfConnected();
                                }
                            }
                        }
                    } catch (Exception e) {
                        CommonUtils.noOp();
                    }
                    break;
                }
                case 1002: {
                    if (claimState == 0) {
                        // Zeroing after the refund stops a second close press from adding the same
                        // gold again.
                        if (pendingGold > 0) {
                            Player.getPlayer().gold += pendingGold;
                            pendingGold = 0;
                        }
                    }
                    break;
                }
                case 5001: {
                    selectedGrid = 1;
                    // hitItem is the slot index inside the 12-element array. The popup built for
                    // that card becomes focusItem.
                    Card card = primaryCards[info.parentInfo.hitItem];
                    focusItem = GameUiRenderer.createGridItemPopup(info, this, card);
                    break;
                }
                case 5002: {
                    selectedGrid = 2;
                    Card card = secondaryCards[info.parentInfo.hitItem];
                    focusItem = GameUiRenderer.createGridItemPopup(info, this,  card);
                    break;
                }
            }
        } else
        if (getSelectedIndex() == lastIndex()) {
            if (info.left == 1002) {
                BaseScreen screen = delegate;
                screen.post(new ReturnToMenuTask(screen, this));
            }
        }
    }

    public int getPhase() {
        return getSelectedIndex();
    }

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        // Grid slot sprites exist only on the first tab, carrying the ids that onSpriteEvent
        // routes.
        if (getSelectedIndex() == 0) {
            sprites.addElement(primaryGrid.createSlot(5001, this));
            sprites.addElement(secondaryGrid.createSlot(5002, this));
        }
        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas) {
        super.draw(canvas);
        if (getSelectedIndex() == 0) {
            beginClip(canvas, primaryGrid);
            for (int row = 0; row < primaryGrid.itemCount; row++) {
                for (int col = 0; col < primaryGrid.columns; col++) {
                    // Slot index is columns*row+col. For example, row 2, col 3 gives 11, the last
                    // slot. The cell whose index equals hitItem is drawn highlighted.
                    GameUiRenderer.drawItemSimple(canvas, col * primaryGrid.itemSize, row * primaryGrid.itemSize, primaryCards[primaryGrid.columns * row + col], primaryGrid.columns * row + col == primaryGrid.hitItem);
                    if (claimState > 0) {
                        // Once claimed, every primary cell gets the same overlay.
                        PixmapUtils.drawScaled(canvas, -13, 0, col * primaryGrid.itemSize + 2, row * primaryGrid.itemSize + 2, 25, 25);
                    }
                }
            }
            beginClip(canvas, secondaryGrid);
            for (int row = 0; row < secondaryGrid.itemCount; row++) {
                for (int col = 0; col < secondaryGrid.columns; col++) {
                    GameUiRenderer.drawItemSimple(canvas, col * secondaryGrid.itemSize, row * secondaryGrid.itemSize, secondaryCards[secondaryGrid.columns * row + col], secondaryGrid.columns * row + col == secondaryGrid.hitItem);
                    if (maxTier > 0) {
                        PixmapUtils.drawScaled(canvas, -13, 0, col * secondaryGrid.itemSize + 2, row * secondaryGrid.itemSize + 2, 25, 25);
                    }
                }
            }
            translateBack(canvas, x + 4, y + 29);
            // Three empty markers per side at x 27, 57, 87 and 188, 218, 248. A filled marker is
            // drawn for each i up to claimState (left) or maxTier (right). With state 0, one
            // marker is already filled.
            for (int i = 0; i < 3; i++) {
                ObjectIconCache.blitSprite(canvas, 10, 0,
                        i * 30 + 27, getPanelTop() + 29 - 64, 6);
                ObjectIconCache.blitSprite(canvas, 10, 0,
                        i * 30 + 188, getPanelTop() + 29 - 64, 6);
                if (claimState >= i) {
                    ObjectIconCache.blitSprite(canvas, 11, 0,
                            i * 30 + 31, getPanelTop() + 29 - 64, 6);
                }
                if (maxTier >= i) {
                    ObjectIconCache.blitSprite(canvas, 11, 0,
                            i * 30 + 192, getPanelTop() + 29 - 64, 6);
                }
            }
            canvas.setColor(0xFF9E6D3A);
            drawSpriteAt(canvas, 3, 112, 125, 21, -12, 380, -12);
            canvas.resetState();
            GameUiRenderer.drawStatusIcon(canvas, 3, 120, "", (byte)0);
            // Gold is drawn on the left panel and coins at x 190 on the right. The player name and
            // title are centred over the left and right halves.
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatAmount(pendingGold), 30, 122, 20, 0xFFD0D9DE, 0xFF000000);
            canvas.setColor(0xFF9E6D3A);
            drawSpriteAt(canvas, 163, 112, 125, 21, -12, 380, -12);
            canvas.resetState();
            GameUiRenderer.drawStatusIcon(canvas, 163, 122, "", (byte)0);
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.formatAmount(pendingCoins), 190, 122, 20, 0xFFD0D9DE, 0xFF000000);
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, Player.getPlayer().name, (width - 8) / 4 - 5, 7, 2, -1, 0xFF000000);
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, title, (width - 8) * 3 / 4 - 10 + cellSize/2, 7, 2, -1, 0xFF000000);
        }
    }

    @Override
    public void update() {
        super.update();
        if (getSelectedIndex() == 0) {
            // Removing these every frame keeps them from reappearing once a claim has started.
            if (claimState > 0) {
                removeItem(infoButton);
                removeItem(closeButton3);
            }
            primaryGrid.animateScroll();
            secondaryGrid.animateScroll();
        } else {
            // Tabs other than the first refresh their tiles instead of scrolling the grids.
            refreshTiles();
        }
        if (claimState > 0) {
            if (maxTier > 0) {
                long now = CommonUtils.getAdjustedTime();
                // The label shows whole seconds left; 4500 ms left shows "4". The button is
                // shown when 1000 ms or less remains.
                if (deadline <= now + 1000) {
                    claimButton.label = PlatformStringTable.claimWaitingLabel;
                    claimButton.hidden = false;
                } else {
                    claimButton.label = CommonUtils.replaceHashes(PlatformStringTable.waitSecondsLabel,
                            (deadline - now) / 1000 + "");
                    claimButton.hidden = true;
                }
            } else {
                claimButton.hidden = true;
            }
        }
        // Once the final confirm is sent, the button stays hidden.
        if (claimState >= 2) {
            claimButton.hidden = true;
        }
    }

    @Override
    public void onMessage(int id, Object data) {

    }

    @Override
    public void selectIndex(int index) {
        super.selectIndex(index);
        // Removed first so it is never duplicated. It is re-added only on the last tab while
        // nothing has been claimed.
        removeItem(closeButton3);
        if (index == lastIndex()) {
            if (claimState == 0) {
                addItem(closeButton3);
            }
            removeItem(okButton);
            removeItem(cancelButton);
        }
    }

    @Override
    public void adoptTiles(Card[] cards) {
        // Only non-null cards that are not selected are queued into pendingTiles.
        for (int i = 0; i < cards.length; i++) {
            if (cards[i] == null) {
                continue;
            }
            if (cards[i].selected) {
                continue;
            }
            pendingTiles.add(cards[i]);
        }
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        // Each primary card is put back into the player's inventory at its sourceId index and its
        // slot is cleared. Then packet 83 is sent, and send failures are swallowed.
        for (int i = 0; i < primaryCards.length; i++) {
            if (primaryCards[i] != null) {
                Player.getPlayer().inventory[primaryCards[i].sourceId] = primaryCards[i];
                primaryCards[i] = null;
            }
        }
        try {
            new Packet((byte) 83).sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }
}
