package unnamed;

import java.util.Vector;

/**
 * Panel showing nine cards in three rows of three, with one toggle button per row.
 */
public class GameBoardView extends BaseScreen2
{
    public ScrollWidget[][] cells;
    public ActionButton[] toggles;
    public Card[] pieces;
    public int selectedIndex;

    public GameBoardView(BaseScreen dialogScreen, Packet mailAttachment) {
        cells = new ScrollWidget[3][];
        toggles = new ActionButton[3];
        // pieces holds rows times columns (3 x 3 = 9) and is indexed row * 3 + column.
        pieces = new Card[9];
        // -1 means no cell is highlighted.
        selectedIndex = -1;
        delegate = dialogScreen;
        marginX = 2;
        marginY = 28;
        setSize(279, 200);
        addItem(closeButton);
        createCloseButton().set(width - 8, 12);
        if (!MainGame.getInstance().appListener.is3in1()) {
            GameUiRenderer button = addGraphic(width - 63, height - 23, PlatformStringTable.chestLabel, this, 1000, 7);
            button.setSize(60, button.height);
        }
        overlay = new CameraScroller((byte)0, 0, 0, width, height, 1, 1);
        overlay.camera = this;
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new ScrollWidget[3];
            // Row tops are 55, 105 and 155.
            int j = i * 50 + 55;
            toggles[i] = addGraphic(122, j + 4, PlatformStringTable.claimLabel, this, 2002, 7);
            toggles[i].dirty = true;
            toggles[i].label = PlatformStringTable.notReachedWord;
            // Any positive fatigue locks row 0, at least 100 also locks row 1, and at least 200
            // locks all three rows.
            if (GameScreen3.getInstance().fatigue >= 200 || (i == 1 && GameScreen3.getInstance().fatigue >= 100) || (i == 0 && GameScreen3.getInstance().fatigue > 0)) {
                toggles[i].iconId = 9;
                toggles[i].label = PlatformStringTable.lockedLabel;
            }
            toggles[i].setSize(70, toggles[i].height);
            for (int k = 0; k < cells[i].length; k++) {
                // Cells are 30 x 30 at x = 20, 54 and 88.
                cells[i][k] = new ScrollWidget((byte)1, k * 34 + 20, j, 30, 30, 1, 1);
            }
        }

        try {
            // If a load throws, the loop stops, and that card and every later one stay null.
            for (int i = 0; i < pieces.length; i++) {
                pieces[i] = new Card();
                pieces[i].readFrom(mailAttachment);
                switch (i) {
                default:
                    break;

                // The last three cards get fixed levels that override whatever load read.
                case 8:
                    pieces[i].level = 14;
                    break;

                case 7:
                    pieces[i].level = 12;
                    break;

                case 6:
                    pieces[i].level = 8;
                    break;
                }
            }
        }
        catch (Exception exception) {
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo scrollSlot, int i, int j) {
        // Cleared on every event, so any event other than a cell tap removes the highlight.
        selectedIndex = -1;
        switch (scrollSlot.left) {
        case 300:
            selectedIndex = ((Integer)scrollSlot.extra).intValue();
            // The popup shows a copy with level set to 0, and the stored card keeps its level.
            Card item = pieces[selectedIndex].clone();
            item.level = 0;
            // Decodes the slot index, e.g. 7 gives row 2, column 1.
            i = selectedIndex / 3;
            j = selectedIndex % 3;
            focusItem = GameUiRenderer.createItemPopup(this, cells[i][j].x + 32, cells[i][j].y, 30, item);
            break;

        case 1000:
            refresh();
            GameScreen3.getInstance().openHelpUrl();
            break;
        }
    }

    @Override
    public void onMessage(int i, Object obj) {
    }

    @Override
    public void onAction(int i, Object obj, GameUiRenderer actionCallback) {
    }

    @Override
    public void updateLayout() {
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                cells[i][j].animateScroll();
            }
        }
    }

    @Override
    public void draw(Canvas2 s) {
        drawBox(s, x, y, width, height, PlatformStringTable.firstTopupLabel, (byte)2, compact);
        for (int i = 0; i < cells.length; i++) {
            switch (i) {
            default:
                TextRenderer.drawCursor(TextRenderer.slotThree, s, PlatformStringTable.topupBonusTexts[i], cells[i][0].x, cells[i][0].y - 9, 0, -3407617, 2, 0);
                break;

            case 0:
                TextRenderer.drawCursor(TextRenderer.slotFour, s, PlatformStringTable.topupBonusTexts[i], cells[i][0].x, cells[i][0].y - 9, 0, -2560, 4, 0);
                break;

            case 1:
                TextRenderer.drawCursor(TextRenderer.slotFour, s, PlatformStringTable.topupBonusTexts[i], cells[i][0].x, cells[i][0].y - 9, 0, -16583170, 4, 0);
                break;
            }
            for (int j = 0; j < cells[i].length; j++) {
                GameUiRenderer.drawItemSimple(s, cells[i][j].x, cells[i][j].y, pieces[i * 3 + j], selectedIndex == i * 3 + j);
            }
        }

    }

    @Override
    public Vector buildSprites() {
        Vector result = new Vector();
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                // i * cells.length + j equals i * 3 + j only while there are three rows of three,
                // matching the decode in onSpriteEvent.
                result.addElement(cells[i][j].createSlotWithData(300, this, i * cells.length + j));
            }
        }
        result.addElement(overlay.createSlot(-9999, this));
        return result;
    }
}
