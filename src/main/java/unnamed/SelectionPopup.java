/*
 * Shows a small pop-up for the card selected in a UnitMenuPanel with its main action, a cancel
 * button, a close button and, when present, the menu's use or equip action. With no main action,
 * or after cancel, the popup delegates drawing, layout, sprites and events to the unit menu.
 * Static fields shared by every instance remember the last card and opening time. Reopening the
 * same card within a second fires an action at once and marks the popup closing, and draw then
 * removes it. On low-resolution devices, updateLayout also places a HUD cursor in certain action
 * modes.
 */
package unnamed;

import java.util.Vector;

// Small action pop-up shown for the card selected in a unit menu
public class SelectionPopup extends WidgetGroup {
    /**
     * lastItem and lastOpenTime are shared by all popups and updated only when a popup really
     * opens, not when the one-second shortcut fires, so the window counts from the last popup
     * shown.
     */
    public static long lastOpenTime;
    public static Card lastItem;
    /**
     * Set by every constructor and read by draw, which stays blank for 100 ms after the most
     * recent popup was created.
     */
    public static long openTime;
    /**
     * Slots 0 to 3 hold close, main action, cancel, and use or equip; slot 4 is never filled here.
     * Null slots are skipped when sizing and when building sprites.
     */
    public ActionButton[] buttons;
    /**
     * Replaced by createLayouts(buttons) when a main action exists, then read index by index
     * alongside buttons. When delegating from the start it stays three nulls, which buildSprites
     * never reaches.
     */
    public ScrollWidget[] buttonActions;
    public boolean closing;
    /**
     * When true, the popup forwards to unitMenu instead of showing its own panel.
     */
    public boolean delegating;
    public UnitMenuPanel unitMenu;

    public int panelWidth = 157;
    public int panelHeight = 50;
    public int panelX;
    public int panelY;

    public SelectionPopup(int x, int y, UnitMenuPanel parentPanel) {
        this.buttons = new ActionButton[5];
        this.buttonActions = new ScrollWidget[3];
        this.unitMenu = parentPanel;
        // Takes the panel's size and parentRect before positioning, since the clamping below
        // measures against parentRect.width.
        parentPanel.secondaryPanel = this;
        setSize(parentPanel.width, parentPanel.height);
        this.parentRect = parentPanel.parentRect;
        this.panelX = x;
        this.panelY = y;
        ActionButton focus = null;
        int i = 0;
        // The main action is the first button with the sell label, or with the discard or take-out
        // label, the latter two only when the menu has more than two buttons.
        if (!parentPanel.isEmptyMenu()) {
            while (i < parentPanel.actionButtons.length) {
                if (parentPanel.actionButtons[i].label.equals(PlatformStringTable.sellLabel) || (parentPanel.actionButtons[i].label.equals(PlatformStringTable.discardLabel) && parentPanel.actionButtons.length > 2) || (parentPanel.actionButtons[i].label.equals(PlatformStringTable.takeOutLabel) && parentPanel.actionButtons.length > 2)) {
                    focus = parentPanel.actionButtons[i];
                    break;
                } else {
                    i++;
                }
            }
        }
        ActionButton secondaryFocus = null;
        i = 0;
        // The fallback ignores the button count. It matters only for menus of at most two buttons
        // that have a discard or take-out label but no sell label.
        if (!parentPanel.isEmptyMenu()) {
            while (i < parentPanel.actionButtons.length) {
                if (parentPanel.actionButtons[i].label.equals(PlatformStringTable.sellLabel) || parentPanel.actionButtons[i].label.equals(PlatformStringTable.discardLabel) || parentPanel.actionButtons[i].label.equals(PlatformStringTable.takeOutLabel)) {
                    secondaryFocus = parentPanel.actionButtons[i];
                    break;
                } else {
                    i++;
                }
            }
        }
        openTime = CommonUtils.getAdjustedTime();
        if (focus != null) {
            Card item = parentPanel.selectedCard;
            int labelWidth = TextRenderer.measureCells(TextRenderer.slotTwo, item.getName() + " (+" + ((int) item.level) + ")");
            // Widens the panel to fit the card's name and level text plus 32 px; a 140-cell label
            // makes it 172 instead of 157.
            if (this.panelWidth < labelWidth + 32) {
                this.panelWidth = labelWidth + 32;
            }
            // Shifts left in 32 px steps until the right edge fits. For example, x 300 with width
            // 157 in a 400-wide parent goes to 268, then 236, since 236 + 157 = 393.
            while (this.panelX + this.panelWidth > this.parentRect.width) {
                this.panelX -= 32;
            }
            // Keeps an 8 px margin above the screen bottom: panelY 280 on a 320-high screen
            // becomes 320 - 50 - 8 = 262.
            if (this.panelY + this.panelHeight + 8 > GameClient.getInstance().screenHeight) {
                this.panelY = (GameClient.getInstance().screenHeight - this.panelHeight) - 8;
            }
            // onSpriteEvent treats codes 100 and 101 as close and cancel; the main and use buttons
            // carry the unit menu's own action ids.
            this.buttons[0] = new ActionButton(this.panelWidth - 17, 3, "", this.parentRect, 100, 52);
            this.buttons[1] = new ActionButton(8, 23, focus.label, this.parentRect, focus.actionId, 15);
            this.buttons[2] = new ActionButton(58, 23, PlatformStringTable.cancelLabel, this.parentRect, 101, 15);
            ActionButton useItemButton = null;
            // Offers the first button labelled use or equip as a third action.
            int i2 = 0;
            while (true) {
                if (i2 >= parentPanel.actionButtons.length) {
                    break;
                } else if (!parentPanel.actionButtons[i2].label.equals(PlatformStringTable.useLabel) && !parentPanel.actionButtons[i2].label.equals(PlatformStringTable.equipTab)) {
                    i2++;
                } else {
                    useItemButton = parentPanel.actionButtons[i2];
                    break;
                }
            }
            if (useItemButton != null) {
                this.buttons[3] = new ActionButton(108, 23, useItemButton.label, this.parentRect, useItemButton.actionId, 15);
            }
            // Index 0, the close button, keeps its own size; the others get a fixed 45 by 20.
            for (int i3 = 1; i3 < this.buttons.length; i3++) {
                if (this.buttons[i3] != null) {
                    this.buttons[i3].setSize(45, 20);
                }
            }
            this.buttonActions = createLayouts(this.buttons);
            // opening again for the same card within a second runs the main action directly
            if (item.equals(lastItem) && openTime - lastOpenTime < 1000) {
                this.closing = true;
                this.parentRect.focusItem = null;
                // Closing is set and focus cleared first, so the popup disappears on its next
                // draw. The event then goes through onSpriteEvent, which removes the popup and
                // forwards it to the unit menu unless the slot's left value is 100, 101 or 1011.
                onSpriteEvent(this.buttonActions[2].createSlot(this.buttons[1].actionId, this), 0, 0);
                return;
            }
            lastItem = item;
            lastOpenTime = openTime;
        } else {
            // With no main action, the popup shows the unit menu itself.
            this.delegating = true;
        }
        // The rest runs only for a menu that has a fallback action but no main action.
        if (secondaryFocus == null || focus != null) {
            return;
        }
        Card item2 = parentPanel.selectedCard;
        if (item2.equals(lastItem) && openTime - lastOpenTime < 1000) {
            this.closing = true;
            this.parentRect.focusItem = null;
            SceneNode owner = this.parentRect;
            // A one-button array exists only to obtain a slot for the fallback action; since
            // delegating is already true, onSpriteEvent hands it straight to the unit menu.
            ActionButton[] actionButtonArr = {new ActionButton(8, 23, secondaryFocus.label, owner, secondaryFocus.actionId, 15)};
            onSpriteEvent(createLayouts(actionButtonArr)[0].createSlot(actionButtonArr[0].actionId, this), 0, 0);
            return;
        }
        lastItem = item2;
        lastOpenTime = openTime;
    }

    @Override
    public void onSpriteEvent(LayoutInfo evt, int x, int y) {
        // Without delegation, 100 closes the popup without forwarding and 101 turns it into a view
        // of the unit menu. 1011, the panel background slot from buildSprites, is swallowed. Any
        // other code removes the popup and then reaches the unit menu.
        if (!this.delegating) {
            if (evt.left == 100) {
                this.parentRect.removeItem(this);
                return;
            } else if (evt.left == 101) {
                this.delegating = true;
                return;
            } else if (evt.left == 1011) {
                return;
            } else {
                this.parentRect.removeItem(this);
            }
        }
        // While delegating, every event reaches the unit menu unchanged.
        this.unitMenu.onSpriteEvent(evt, x, y);
    }

    /**
     * Makes the popup read-only: the parent menu loses its action buttons and, as for a menu that
     * never had any, the popup hands drawing, layout and events to it.
     */
    public void hideActions() {
        this.unitMenu.actionButtons = new ActionButton[0];
        this.delegating = true;
    }

    /**
     * With its own panel, the HUD cursor goes 28 right and 35 below the given point. When
     * delegating, the arguments are ignored and the popup's bottom-right corner is used: 70 px in
     * for a card with quantity two or more, else 35, and 12 px up. Corner (250, 200) with quantity
     * 3 gives (180, 188).
     */
    public final void positionCursor(int x, int y) {
        if (!this.delegating) {
            GameClient.getInstance().hud.trackTarget(x + 28, y + 35);
        } else {
            int x2 = (this.parentRect.x + this.x) + this.width;
            int y2 = (this.parentRect.y + this.y) + this.height;
            if (this.unitMenu.selectedCard.getScaledQuantity() >= 2) {
                GameClient.getInstance().hud.trackTarget(x2 - 70, y2 - 12);
            } else {
                GameClient.getInstance().hud.trackTarget(x2 - 35, y2 - 12);
            }
        }
        GameClient.getInstance().hud.drawEnabled = true;
    }

    @Override
    public void draw(Canvas2 g) {
        // A popup marked closing by the constructor's shortcut removes itself and clears focus on
        // its first draw, drawing nothing.
        if (this.closing) {
            this.parentRect.removeItem(this);
            this.parentRect.focusItem = null;
            return;
        }
        // Nothing is drawn until 100 ms after the latest opening.
        if (CommonUtils.getAdjustedTime() - openTime < 100) {
            return;
        }
        int sx = g.translateX;
        int sy = g.translateY;
        if (this.delegating) {
            this.unitMenu.draw(g);
            return;
        }
        // Draws the panel frame at its current size, then the card's level badge and the buttons
        // on top, offset by the translation read above.
        drawSprite(g, 0, 0, this.panelWidth, this.panelHeight, -11, 55, 56, 1, 1);
        this.unitMenu.drawLevelBadge(g, 8, 10);
        drawChildren(g, this.buttons, sx, sy);
    }

    /** Each frame while it has the focus, the popup takes the place updateLayout gives it: its panel's, or its own. */
    @Override
    public void update() {
        if (this.equals(this.parentRect.focusItem)) {
            updateLayout();
        }
    }

    @Override
    public void updateLayout() {
        // A delegating popup sits on the unit menu and lets it lay itself out. Otherwise the popup
        // moves to its clamped panel position and updates button visibility from their layouts.
        if (this.delegating) {
            setPosition(this.unitMenu.x, this.unitMenu.y);
            this.unitMenu.updateLayout();
        } else {
            setPosition(this.panelX, this.panelY);
            updateVisibility(this.buttons, this.buttonActions);
        }
        // The rest guides the cursor only on non-high-res devices while this popup has focus. The
        // default anchor is the popup's bottom-right corner. A case matching the action mode,
        // sub-mode and selected card breaks to positionCursor; any other returns with no cursor.
        if (!GameClient.getInstance().isHighResDevice() && this.parentRect.focusItem.equals(this)) {
            LogEntry giftInfo = GameScreen3.getInstance().getSelectedSlot();
            int sx = (this.parentRect.x + this.x) + this.width;
            int sy = (this.parentRect.y + this.y) + this.height;
            switch (GameScreen3.getInstance().actionMode) {
                // Mode 1 matches sub-mode 0 with card 28 or 188, or sub-mode 1 with card 378.
                case 1:
                    if (GameScreen3.getInstance().actionSubMode == 0 && (this.unitMenu.selectedCard.cardId == 28 || this.unitMenu.selectedCard.cardId == 188)) {
                        break;
                    } else if (GameScreen3.getInstance().actionSubMode != 1 || this.unitMenu.selectedCard.cardId != 378) {
                        return;
                    }
                    break;
                case 3:
                    // Mode 3 matches sub-mode 1 for any card, or sub-mode 4 with card 379.
                    if (GameScreen3.getInstance().actionSubMode != 1 && (GameScreen3.getInstance().actionSubMode != 4 || this.unitMenu.selectedCard.cardId != 379)) {
                        return;
                    }
                    break;
                case 4:
                    if (GameScreen3.getInstance().actionSubMode != 0 || this.unitMenu.selectedCard.getCardData().typeId != 24) {
                        return;
                    }
                    break;
                case 5:
                    if (GameScreen3.getInstance().actionSubMode != 1 || this.unitMenu.selectedCard.cardId != 194) {
                        return;
                    }
                    break;
                case 6:
                    // Needs a selected slot whose position equals the player's tile; a null slot
                    // returns before its fields are read.
                    if (GameScreen3.getInstance().actionSubMode < 0 || this.unitMenu.selectedCard.cardId != 380 || giftInfo == null || Player.getPlayer().tileX != giftInfo.posX || Player.getPlayer().tileY != giftInfo.posY) {
                        return;
                    }
                    break;
                case 8:
                    Card equipped = Player.getPlayer().findClassCard();
                    // equipped is checked for null before its id is compared.
                    if (GameScreen3.getInstance().actionSubMode != 1 || equipped == null || this.unitMenu.selectedCard.cardId != equipped.cardId) {
                        return;
                    }
                    break;
                case 9:
                    // Mode 9 anchors at the top-left corner and applies only in a BattlePanel2.
                    // HUD drawing is turned on even when the cursor isn't placed.
                    sx = (this.parentRect.x + this.x);
                    sy = (this.parentRect.y + this.y);
                    if (GameScreen3.getInstance().actionSubMode != 10 || !(this.parentRect instanceof BattlePanel2)) {
                        return;
                    }
                    BattlePanel2 battleMenu = (BattlePanel2) this.parentRect;
                    // The cursor is skipped only on the panel's last entry when the card's type is
                    // neither 1 nor 21.
                    if (battleMenu.itemData.id != battleMenu.lastIndex() || this.unitMenu.selectedCard.getCardData().typeId == 1 || this.unitMenu.selectedCard.getCardData().typeId == 21) {
                        positionCursor(sx, sy);
                    }
                    GameClient.getInstance().hud.drawEnabled = true;
                    return;
                case 10:
                    if (GameScreen3.getInstance().actionSubMode != 5 || !(this.parentRect instanceof BattleScreen)) {
                        return;
                    }
                    // Modes 10 and 11 set the HUD target directly, 70 or 35 px left of the corner
                    // and 12 up, bypassing positionCursor's own-panel offset.
                    GameClient.getInstance().hud.trackTarget(sx - 70, sy - 12);
                    GameClient.getInstance().hud.drawEnabled = true;
                    return;
                case 11:
                    if (!(this.parentRect instanceof PlayerStatsScreen) || this.unitMenu.selectedCard.cardId != 383 || giftInfo == null || Player.getPlayer().tileX != giftInfo.posX || Player.getPlayer().tileY != giftInfo.posY) {
                        return;
                    }
                    GameClient.getInstance().hud.trackTarget(sx - 35, sy - 12);
                    GameClient.getInstance().hud.drawEnabled = true;
                    return;
                default:
                    return;
            }
            positionCursor(sx, sy);
        }
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        if (this.delegating) {
            // Delegating returns the unit menu's sprites in place of the popup's.
            return this.unitMenu.buildSprites();
        }
        // Adds one slot per present button, pairing buttonActions[i] with buttons[i]'s action id.
        for (int i = 0; i < this.buttonActions.length; i++) {
            if (this.buttons[i] != null) {
                v.addElement(this.buttonActions[i].createSlot(this.buttons[i].actionId, this));
            }
        }
        // A last slot with code 1011 spans the whole panel; onSpriteEvent swallows it, so it never
        // closes the popup.
        v.addElement(new LayoutInfo(1011, 0, 0, this.panelWidth, this.panelHeight, null, this));
        return v;
    }
}
