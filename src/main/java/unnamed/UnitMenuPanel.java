package unnamed;

import java.util.Vector;

/**
 * Information popup for a card or a cache entry: a framed box with the name and text lines, and
 * the action buttons that apply to it.
 */
public class UnitMenuPanel extends WidgetGroup {
    public Card selectedCard;
    public ActionButton[] actionButtons = new ActionButton[0];
    public SelectionPopup secondaryPanel;
    public Vector lines = new Vector();
    public int slot;

    /** The popup's actions: the card goes into the window, comes out of it, or is sold. */
    public static final int ACTION_USE = 1;
    public static final int ACTION_TAKE_OUT = 2;
    public static final int ACTION_SELL = 3;
    public static final int ACTION_CANCEL = 101;

    public UnitMenuPanel(int x, int y, int width, SceneNode owner, Card card) {
        this.selectedCard = card;
        this.parentRect = owner;
        lines.addElement(card.getName());
        // A card in the window's own slots can be taken out; a card in the window's bag or worn on
        // its equip tab (1) goes in (the shop sells it). Other cards (previews, offers, the world)
        // have no action.
        Card[][] places = placesOf(owner);
        if (places != null && (indexOf(places[0], card) >= 0 || indexOf(places[1], card) >= 0)) {
            addAction(PlatformStringTable.takeOutLabel, ACTION_TAKE_OUT);
        } else if (places != null && owner instanceof GridMenuScreen && (indexOf(((GridMenuScreen) owner).tiles, card) >= 0
                || owner instanceof BoardScreen && ((BoardScreen) owner).getSelectedIndex() == 1 && indexOf(((BoardScreen) owner).getItemsForMode(card), card) >= 0)) {
            addAction(owner instanceof ShopScreen2 ? PlatformStringTable.sellLabel : PlatformStringTable.useLabel, owner instanceof ShopScreen2 ? ACTION_SELL : ACTION_USE);
        }
        if (actionButtons.length > 0) {
            addAction(PlatformStringTable.cancelLabel, ACTION_CANCEL);
        }
        place(x, y, width);
    }

    public UnitMenuPanel(int x, int y, int width, SceneNode owner, CacheEntry entry) {
        this.parentRect = owner;
        lines.addElement(entry.title);
        place(x, y, width);
    }

    /** Width is the code's minimum of 100; the box grows with its lines. */
    public void place(int x, int y, int code) {
        setPosition(x, y);
        int w = 100;
        for (int i = 0; i < lines.size(); i++) {
            w = Math.max(w, TextRenderer.measureCells(TextRenderer.slotZero, (String) lines.elementAt(i)) + 12);
        }
        setSize(w, 12 + lines.size() * 12 + (actionButtons.length > 0 ? 26 : 0));
        for (int i = 0; i < actionButtons.length; i++) {
            actionButtons[i].setPosition(6 + i * 50, 6 + lines.size() * 12 + 2);
        }
    }

    public void addAction(String label, int actionId) {
        ActionButton[] buttons = new ActionButton[actionButtons.length + 1];
        System.arraycopy(actionButtons, 0, buttons, 0, actionButtons.length);
        buttons[actionButtons.length] = new ActionButton(0, 0, label, parentRect, actionId, 15);
        buttons[actionButtons.length].setSize(45, 20);
        actionButtons = buttons;
    }

    /**
     * The window's own card places: a base slot (index 0 only) and a list filled from the front.
     * The shop's card to sell and the mail's attachment are one place each; null for any other
     * window.
     */
    public static Card[][] placesOf(SceneNode w) {
        if (w instanceof ItemMenuScreen) return new Card[][]{null, ((ItemMenuScreen) w).cards};
        if (w instanceof SlotPanel) return new Card[][]{null, ((SlotPanel) w).cards};
        if (w instanceof SlotScreen) return new Card[][]{null, ((SlotScreen) w).slots};
        if (w instanceof GameScreen) return new Card[][]{null, ((GameScreen) w).slots};
        if (w instanceof ItemGridScreen2) return new Card[][]{null, ((ItemGridScreen2) w).primaryCards};
        if (w instanceof BattleScreen2) return new Card[][]{null, ((BattleScreen2) w).selectedCards};
        if (w instanceof PartyScreen) return new Card[][]{null, ((PartyScreen) w).party};
        if (w instanceof FormationScreen) return new Card[][]{null, ((FormationScreen) w).formationCards};
        if (w instanceof PartyScreen2) return new Card[][]{((PartyScreen2) w).cardPair, ((PartyScreen2) w).benchSlots};
        if (w instanceof TeamEditScreen) return new Card[][]{((TeamEditScreen) w).cards, ((TeamEditScreen) w).reserveSlots};
        if (w instanceof CraftScreen) return new Card[][]{((CraftScreen) w).selectedCards, ((CraftScreen) w).gridItems};
        if (w instanceof MainScreen) return new Card[][]{((MainScreen) w).slotCards, ((MainScreen) w).heldCards};
        if (w instanceof TradeScreen) return new Card[][]{((TradeScreen) w).tradeCards, ((TradeScreen) w).heldCards};
        if (w instanceof BattlePanel2) return new Card[][]{((BattlePanel2) w).slotCards, ((BattlePanel2) w).reserve};
        if (w instanceof PartyScreen3) return new Card[][]{((PartyScreen3) w).partyCards, null};
        if (w instanceof CraftPanel) return new Card[][]{((CraftPanel) w).slots, null};
        if (w instanceof InventoryScreen) return new Card[][]{((InventoryScreen) w).cards, null};
        if (w instanceof ShopScreen2) return new Card[][]{new Card[]{((ShopScreen2) w).selectedItem}, null};
        if (w instanceof MailComposeScreen) return new Card[][]{new Card[]{((MailComposeScreen) w).recipientCard}, null};
        return null;
    }

    public static int indexOf(Card[] cards, Card card) {
        for (int i = 0; cards != null && i < cards.length; i++) {
            if (cards[i] == card) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A button of the popup: the card leaves the bag for the window's first free place (the base
     * slot first), goes back to the player's cards at its sourceId, or is chosen for the shop's
     * sale; a card put into or taken out of the party rebuilds its preview around the leader. The
     * popup closes either way.
     */
    @Override
    public void onSpriteEvent(LayoutInfo evt, int x, int y) {
        SceneNode w = parentRect;
        w.removeItem(secondaryPanel);
        Card card = selectedCard;
        Card[][] places = placesOf(w);
        if (places == null) {
            return;
        }
        if (evt.left == ACTION_TAKE_OUT) {
            for (int k = 0; k < 2; k++) {
                int i = indexOf(places[k], card);
                if (i >= 0) {
                    places[k][i] = null;
                }
            }
            if (w instanceof ShopScreen2) ((ShopScreen2) w).selectedItem = null;
            if (w instanceof MailComposeScreen) ((MailComposeScreen) w).recipientCard = null;
            Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] = card;
        } else if (evt.left == ACTION_USE || evt.left == ACTION_SELL) {
            Card[] from = w instanceof BoardScreen ? ((BoardScreen) w).getItemsForMode(card) : Player.getPlayer().inventory;
            if (w instanceof ShopScreen2 || w instanceof MailComposeScreen) {
                // One place: the card chosen before goes back first.
                Card old = places[0][0];
                if (old != null) {
                    Player.getPlayer().inventory[old.sourceId] = old;
                }
                if (w instanceof ShopScreen2) ((ShopScreen2) w).selectedItem = card;
                else ((MailComposeScreen) w).recipientCard = card;
            } else if (places[0] != null && places[0][0] == null) {
                places[0][0] = card;
            } else {
                int i = indexOf(places[1], null);
                if (i < 0) {
                    return;
                }
                places[1][i] = card;
            }
            from[card.sourceId] = null;
            if (w instanceof CraftPanel) {
                ((CraftPanel) w).loadSlotCandidates();
            }
        }
        if (w instanceof PartyScreen) {
            ((PartyScreen) w).setSelectedUnit(((PartyScreen) w).pendingTiles[0]);
        }
        ((GridMenuScreen) w).refreshTiles();
    }

    public boolean isEmptyMenu() {
        return actionButtons.length == 0;
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        for (int i = 0; i < actionButtons.length; i++) {
            ActionButton b = actionButtons[i];
            v.addElement(new LayoutInfo(b.actionId, b.x, b.y, b.x + b.width, b.y + b.height, null, this));
        }
        return v;
    }

    /** Placeholder art: a dark box with a light frame, the lines and the buttons. */
    @Override
    public void draw(Canvas2 canvas) {
        canvas.setColor(0xE0202020);
        canvas.fillRect(0, 0, width, height);
        canvas.setColor(0xFFFCEDC1);
        canvas.drawRect(0, 0, width - 1, height - 1);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (line != null) {
                TextRenderer.drawText(canvas, line, 6, 6 + i * 12, 0, -1);
            }
        }
        int originX = canvas.translateX;
        int originY = canvas.translateY;
        for (int i = 0; i < actionButtons.length; i++) {
            translateBack(canvas, originX + actionButtons[i].x, originY + actionButtons[i].y);
            actionButtons[i].draw(canvas);
        }
        translateBack(canvas, originX, originY);
    }

    /** The card's name and level as the title line at x, y; the popup is sized to this text. */
    public void drawLevelBadge(Canvas2 canvas, int x, int y) {
        TextRenderer.drawCellAt(TextRenderer.slotTwo, canvas, selectedCard.getName() + " (+" + ((int) selectedCard.level) + ")", x, y, 0, -1, -16777216);
    }
}
