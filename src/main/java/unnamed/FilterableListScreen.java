/*
 * Shows a floating panel that lists entities, lets the user jump to a match by typing, and makes
 * the picked entity the current target of GameScreen3. The constructor copies the given items,
 * anchors the panel near the bottom-right of the screen and reads the option toggle from settings
 * flag 26. Hit areas built by buildSprites carry ids that onSpriteEvent switches on to change the
 * target, the search focus or the stage field. update then runs the search and, driven by stage,
 * removes the search field and the panel from parentRect.
 */
package unnamed;

import java.util.Vector;

/**
 * Floating target picker over a SceneNode. It holds a scrollable list of GameObjects, a name
 * search field, a close button and an option checkbox.
 */
public class FilterableListScreen extends WidgetGroup {
    /**
     * 0 keeps the panel open; 1 removes it on the next update; 2 waits one extra update, counting
     * down to 1 first.
     */
    public int stage;

    public String filterText;
    public String lastFilterText;
    public TextInput searchField;
    public ToggleItem optionToggle;
    public Vector searchWidgets;
    public ScrollWidget listState;
    public Vector items;
    public SpriteBase[] buttons;
    public ScrollWidget[] widgetLayouts;

    public FilterableListScreen(SceneNode screen, Vector items) {
        this.parentRect = screen;
        setPosition(x, y);
        setSize(115, 145);
        // Anchors the panel near the bottom-right corner, offset by the parent's origin and
        // device-scaled margins; with screenWidth 480, screen.x 0 and a scaled margin of 5, x is
        // 480 - 115 - 0 - 5 = 360.
        setPosition((short) (GameClient.getInstance().screenWidth - width - screen.x - CommonUtils.scaleForDevice(5)),
                (short) (GameClient.getInstance().screenHeight - height - screen.y - CommonUtils.scaleForDevice(23)));
        // Copying into a new vector keeps later changes to the caller's vector from shifting the
        // row indices used by draw and by the 1003 selection.
        this.items = new Vector();
        this.items.addAll(items);
        listState = new ScrollWidget((byte) 1, 5, 5, width - 10, 90, 18, this.items.size());
        searchWidgets = new Vector();
        searchField = new TextInput(x + 8, y + height - CommonUtils.scaleForDevice(27), 105, PlatformStringTable.searchLabel, screen, 5001, 0);
        searchField.maxLength = 12;
        searchWidgets.addElement(searchField);
        buttons = new SpriteBase[2];
        ActionButton button = new ActionButton(width - 17, 3, "", screen, 100, 52);
        optionToggle = new ToggleItem(5, height - CommonUtils.scaleForDevice(22), PlatformStringTable.fixTargetLabel, screen, 1002);
        // The toggle starts from settings flag 26 and case 1002 writes it back, so its state
        // carries over to later panels.
        optionToggle.checked = Settings.getInstance().getFlag(26);
        buttons[0] = button;
        buttons[1] = optionToggle;
        widgetLayouts = createLayouts(buttons);
    }

    @Override
    public void onSpriteEvent(LayoutInfo e, int x, int y) {
        switch (e.left) {
            // The close button only breaks, reaching stage = 1 below, so the next update removes
            // the panel.
            case 100:
                break;
            case 1002:
                optionToggle.onSpriteEvent(e, x, y);
                Settings.getInstance().setFlag(26, optionToggle.checked);
                // Re-applies the current target so the new toggle value takes effect at once.
                GameScreen3.getInstance().setTarget(GameScreen3.getInstance().currentTarget, optionToggle.checked);
                return;
            case -1001:
            case -1000:
                // Only text-input events carrying a TextInput reach the search field; other ones
                // are dropped.
                if (e.extra instanceof TextInput) {
                    searchField.onSpriteEvent(e, x, y);
                    searchField.focused = true;
                    parentRect.addItem(searchField);
                }
                return;
            // Any other hit, including the full-panel area tagged 1000, first drops search focus.
            default:
                searchField.focused = false;
                parentRect.removeItem(searchField);
                if (e.left == 1031) {
                    // Breaks instead of returning, so cycling to the next target also closes the
                    // panel through stage = 1.
                    GameScreen3.getInstance().selectNextTarget();
                    break;
                }
                // A negative hitItem means no row was hit; a picked row sets stage 2, so the panel
                // closes after two updates.
                if (e.left == 1003 && e.parentInfo.hitItem >= 0) {
                    GameScreen3.getInstance().setTarget((Entity) items.get(e.parentInfo.hitItem), optionToggle.checked);
                    stage = 2;
                }
                return;
        }
        stage = 1;
    }

    @Override
    public void draw(Canvas2 canvas) {
        int prevX = canvas.translateX;
        int prevY = canvas.translateY;
        drawSprite(canvas, 0, 0, width, height, -18, 84, 5, 1, 1);
        drawClippedSprite(canvas, listState);
        for (int i = 0; i < listState.itemCount; ++i) {
            // Row i sits at i * itemSize + 6; with itemSize 18, row 2 is drawn at y 42.
            int y = i * listState.itemSize + 6;
            if (listState.isInRange(i)) {
                Entity item = (Entity) items.get(i);
                // Hit or pending rows get a filled background, and their label and icon move one
                // pixel right and down.
                if (listState.hitItem == i || listState.pendingItem == i) {
                    canvas.setColor(canvas.getColor(-26));
                    canvas.fillRect(0, i * listState.itemSize - 1, listState.width, listState.itemSize);
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, itemText(item), 36, y + 3, 0, -1, -16777216);
                    // Anything that isn't a Player is cast to Monster here.
                    if (!(item instanceof Player)) {
                        ((Monster) item).drawClipped(canvas, 4, y + 1, 30, 6);
                    } else {
                        ((Player) item).drawClipped(canvas, 4, y + 1, 30, 6);
                    }
                } else {
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, itemText(item), 35, y + 2, 0, -1, -16777216);
                    if (!(item instanceof Player)) {
                        ((Monster) item).drawClipped(canvas, 3, y, 30, 6);
                    } else {
                        ((Player) item).drawClipped(canvas, 3, y, 30, 6);
                    }
                }
            }
        }
        endClip(canvas);
        translateBack(canvas, prevX, prevY);
        // The scrollbar offsets are set on every draw, after the list clip has ended and just
        // before the scrollbar is drawn.
        listState.offsetX = -11;
        listState.offsetY = -10;
        listState.drawScrollbar(canvas);
        translateBack(canvas, searchField.x, searchField.y);
        searchField.draw(canvas);
        translateBack(canvas, prevX, prevY);
        drawChildren(canvas, buttons, prevX, prevY);
    }

    @Override
    public void update() {
        listState.animateScroll();
        searchField.update();
        updateVisibility(buttons, widgetLayouts);
        // The search runs only when the trimmed, lower-cased text differs from the last one seen,
        // so unchanged text does not keep moving the selection.
        filterText = searchField.text.trim().toLowerCase();
        if (!filterText.equals(lastFilterText)) {
            lastFilterText = filterText;
            if (filterText.length() > 0) {
                // Scans backward and stops at the first match, so the highest-index match wins:
                // with labels Bob and Rob and filter ob, row 1 is selected; an empty filter leaves
                // the selection alone.
                for (int i = items.size() - 1; i >= 0; --i) {
                    if (itemText((Entity) items.get(i)).toLowerCase().contains(filterText)) {
                        listState.hitItem = i;
                        listState.setPositionClamped(i);
                        break;
                    }
                }
            }
        }
        if (stage > 0) {
            if (stage == 1) {
                parentRect.removeItem(searchField);
                parentRect.removeItem(this);
            } else {
                --stage;
            }
        }
    }

    /**
     * Label order is creature name, then a non-empty custom name, then a per-type fallback string,
     * then the mob's display name. Anything that isn't a Player must be a Mob or the cast fails.
     */
    public final String itemText(Entity target) {
        if (target instanceof Player) {
            return ((Player) target).name;
        }
        Monster mob = (Monster) target;
        if (mob.unitData().customName != null && !mob.unitData().customName.equals("")) {
            return mob.unitData().customName;
        }
        // Categories 1 and 2 get fixed labels from PlatformStringTable; every other category uses
        // getTitle.
        switch (mob.category) {
            case 1:
                return PlatformStringTable.eliteLabel;
            case 2:
                return PlatformStringTable.commandLabel;
            default:
                return mob.getTitle();
        }
    }

    @Override
    public Vector buildSprites() {
        Vector vector = new Vector();
        // Search-field hit areas are copied with searchField set as their owner.
        for (int index = 0; index < searchField.getButtonsAt(5, height - 48).size(); ++index) {
            LayoutInfo hitbox = (LayoutInfo) searchField.getButtonsAt(5, height - 48).get(index);
            vector.addElement(new LayoutInfo(hitbox.left, hitbox.right, hitbox.top, hitbox.bottom, hitbox.baseline, hitbox.parentInfo, hitbox.config, searchField));
        }
        for (int index = 0; index < buttons.length; ++index) {
            if (buttons[index] != null) {
                LayoutInfo hitbox = widgetLayouts[index].createSlot(buttons[index].drawOffsetX, this);
                vector.addElement(hitbox);
            }
        }
        // The list area carries id 1003, the id onSpriteEvent checks to pick a row.
        vector.addElement(listState.createSlot(1003, parentRect));
        // Covers the whole panel with id 1000; in onSpriteEvent that id takes the default branch,
        // which only drops search focus.
        vector.addElement(new LayoutInfo(1000, 0, 0, width, height, null, this));
        return vector;
    }
}
