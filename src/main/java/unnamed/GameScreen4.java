/*
 * Shows a grid of cards read from a server packet and, on confirm, runs a short hint before
 * notifying the server. The constructor reads the cards and builds the board. buildSprites
 * registers the board so taps reach onSpriteEvent. Confirm starts a timed hint that draw renders
 * as a centred overlay. update watches the clock, ends the hint and sends a request. The three
 * selected fields choose which tile gets a blinking frame.
 */
package unnamed;

import java.util.Vector;

public class GameScreen4 extends BaseWindow {

    /**
     * Square grid of cells whose hitItem is the cell index row * itemCount + column, as draw
     * compares it.
     */
    public SlotButton board;
    /**
     * Length of the running hint in seconds; zero means no hint is running, which also lets
     * onSpriteEvent handle input again.
     */
    public int hintSeconds;
    public int lastHintTileId;
    public long hintStartMillis;
    public ActionButton okButton;
    public ActionButton retryButton;
    public Card[] tiles;
    /**
     * A tile gets the blinking frame when its cardId equals selectedType, getScaledQuantity equals
     * selectedLevel and power equals selectedIndex; selectedType -1 is the cleared state that
     * cancel sets.
     */
    public int selectedIndex;
    public int selectedLevel;
    public int selectedType = -1;

    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        // Id 5001 routes board taps to onSpriteEvent.
        sprites.addElement(board.createSlot(5001, this));
        return sprites;
    }

    @Override
    public void draw(Canvas2 canvas2) {
        drawBox(canvas2, x, y, width, height, PlatformStringTable.infoLabel, (byte) 2, compact);
        beginClip(canvas2, board);
        int tileIndex = 0;
        boolean selectionFrameDrawn = false;
        // Walks itemCount by itemCount cells row by row, so tileIndex equals the cell index j *
        // itemCount + i; cells past the last tile draw empty, and tiles beyond itemCount squared
        // are not drawn.
        for (int j = 0; j < board.itemCount; j++) {
            for (int i = 0; i < board.itemCount; i++) {
                int x;
                int y;
                Card tile;
                boolean isFocused;
                if (tileIndex < tiles.length) {
                    x = i * board.itemSize;
                    y = j * board.itemSize;
                    tile = tiles[tileIndex];
                    isFocused = (i + j * board.itemCount) == board.hitItem;
                } else {
                    tile = null;
                    x = i * board.itemSize;
                    y = j * board.itemSize;
                    isFocused = (i + j * board.itemCount) == board.hitItem;
                }
                GameUiRenderer.drawItemWithIcon(canvas2, x, y, tile, isFocused, 0);
                // Blinking frame around the first tile matching the current selection
                if (!selectionFrameDrawn && tileIndex < tiles.length && tiles[tileIndex].cardId == selectedType && tiles[tileIndex].getScaledQuantity() == selectedLevel && tiles[tileIndex].power == selectedIndex) {
                    int ticks = GameClient.getInstance().frameCounter;
                    // True when ticks % 10 is 6 to 9, so the frame shows on 4 of every 10 frames;
                    // selectionFrameDrawn is set only on a shown frame, so each draw marks at most
                    // one tile.
                    if (ticks % 10 > 5) {
                        canvas2.setColor(-2560);
                        ObjectIconCache.blitSprite(canvas2, 40, 0, i * board.itemSize, j * board.itemSize, 0);
                        canvas2.resetColor();
                        selectionFrameDrawn = true;
                    }
                }
                tileIndex++;
            }
        }
        endClip(canvas2);
        if (hintSeconds > 0 && tiles.length > 0) {
            if (lastHintTileId == -1) {
                lastHintTileId = tiles[0].getCardData().id;
            }
            // A new random tile is picked on every draw, so the hint icon changes each frame while
            // the hint runs.
            int randomId = tiles[CommonUtils.randomBelow(tiles.length)].getCardData().id;
            lastHintTileId = randomId;
            drawSprite(canvas2, width / 2 - 40, height / 2 - 40, 80, 80, -11, 84, 5, 1, 1);
            // Centres the 32-pixel icon: its left edge is width / 2 - 16.
            GameUiRenderer.drawItemWithIcon(canvas2, width / 2 - 32 / 2, height / 2 - 32 / 2, null, false, lastHintTileId);
        }
    }

    @Override
    public void onAction(int i, Object obj, GameUiRenderer callback2) {
    }

    @Override
    public void update() {
        // Integer seconds must exceed hintSeconds; with hintSeconds 3 the hint ends once 4000 ms
        // have passed, because 4000 / 1000 = 4 > 3.
        if (hintSeconds > 0 && (System.currentTimeMillis() - hintStartMillis) / 1000 > hintSeconds) {
            hintSeconds = 0;
            try {
                // hintSeconds is already zero here, so a failed send is dropped and never retried.
                Packet packet = Packet.createRequest((byte) -85);
                packet.sendIfConnected();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onMessage(int i, Object obj) {
    }

    public GameScreen4(BaseScreen screen, Packet inData) {
        selectedLevel = 0;
        lastHintTileId = -1;
        // A read failure is swallowed, so the screen still builds with whatever was read before
        // it.
        try {
            this.delegate = screen;
            setSize(208, 200);
            compact = false;
            okButton = addRightButton(PlatformStringTable.confirmLabel, 100);
            retryButton = addLeftButton(PlatformStringTable.cancelLabel, 101);
            retryButton.hidden = true;

            // Payload is an unsigned short count followed by that many card records; each card's
            // sourceId keeps its position in that list.
            tiles = new Card[inData.readUnsignedShort()];
            for (int i = 0; i < tiles.length; i++) {
                Card card = new Card();
                card.readFrom(inData);
                card.sourceId = i;
                tiles[i] = card;
            }
            board = new SlotButton((byte) 1, 9, 34, 192, 128, 32, 6, 4);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo layout, int eventX, int eventY) {
        // While a hint runs, all input is ignored, including both buttons and the board.
        if (hintSeconds > 0) {
            return;
        }
        switch (layout.left) {
            case 100:
                hintStartMillis = System.currentTimeMillis();
                // Confirm starts the hint; update ends it and sends the request once the time has
                // passed.
                hintSeconds = CommonUtils.randomInRange(2, 4);
                break;
            case 5001:
                ScrollWidget holder = layout.parentInfo;
                int hitIndex = holder.hitItem;
                // The hit index is saved first because board.hitItem is reset before the holder's
                // value is restored.
                board.hitItem = -1;
                holder.hitItem = hitIndex;
                if (hitIndex >= 0) {
                    Card card = hitIndex < tiles.length ? tiles[hitIndex] : null;
                    SelectionPopup popup = null;
                    if (card != null) {
                        SlotButton slots = (SlotButton) holder;
                        // Only cells inside the itemCount squared grid get a popup.
                        if (slots.hitItem >= 0 && slots.hitItem < slots.itemCount * slots.itemCount) {
                            slots.clampPosition();
                            int column = slots.hitItem % slots.itemCount;
                            int row = slots.hitItem / slots.itemCount;
                            int scroll = slots.position;
                            // Scroll is taken from the row, or from the column when orientation is
                            // 0, and a negative position counts as 0. Example: itemCount 6,
                            // hitItem 14, position 1, non-zero orientation gives column 2 and row
                            // 1; with cellSize 32 the popup sits at slots.y + 32 and slots.x + 96,
                            // just right of the cell.
                            row -= scroll < 0 ? 0 : scroll;
                            if (slots.orientation == 0) {
                                column = slots.hitItem % slots.itemCount;
                                column -= (scroll = slots.position) < 0 ? 0 : scroll;
                                row = slots.hitItem / slots.itemCount;
                            }
                            int cellSize = slots.itemSize;
                            row *= cellSize;
                            row += slots.y;
                            popup = GameUiRenderer.createItemPopup(this, slots.x + column * cellSize + cellSize, row, cellSize, card);
                        }
                    }
                    // popup stays null for an empty cell, which clears any earlier focus popup.
                    focusItem = popup;
                }
                break;
            case 101:
                // Cancel clears the selection, so no tile matches the blinking frame, and confirm
                // is shown.
                selectedType = -1;
                selectedLevel = 0;
                selectedIndex = 0;
                okButton.hidden = false;
                retryButton.hidden = true;
                break;
        }

    }
}
