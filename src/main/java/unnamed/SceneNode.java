/*
 * Base for screens that keep their widgets in the items Vector and pass events to subclasses
 * through four abstract handlers. Every add* helper except addGauge builds a widget and passes it
 * to addItem. Focus moves through cycleFocus, which sorts items by position and picks the next
 * TextInput, and through bringToFront, which moves the chosen widget to the end of items and marks
 * it focused. scrollStep and setOrigin record the old offset in undoRecord before they write the
 * new one.
 */
package unnamed;

import java.util.Vector;

public abstract class SceneNode extends GameUiRenderer {
    public byte mode;
    /**
     * removeItem clears this when that widget is removed, and removes the children of a
     * CompositeWidget along with it.
     */
    public WidgetGroup focusItem;
    public ScrollWidget group;
    /**
     * Each call to scrollStep or setOrigin replaces the tracker held here.
     */
    public DelayedValueTracker undoRecord;
    /**
     * Holds SpriteBase widgets; cycleFocus reorders them by position, and bringToFront moves
     * widgets to the end.
     */
    public Vector items;
    public GameUiRenderer parent;
    /**
     * Must be a ScrollListWidget whenever it is non-null, since clearPendingAction casts it.
     */
    public GameUiRenderer pendingAction;
    public static boolean paused;

    public SceneNode() {
        items = new Vector();
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = (short) x;
        this.y = (short) y;
    }

    /**
     * Hands focus from the first focused item to the next TextInput after it, once items are
     * sorted by position.
     */
    public void cycleFocus() {
        SpriteBase focusTarget = null;
        SpriteBase currentItem = null;
        int i = 0;

        // First pass finds the first focused item; if none is found, currentItem is the last item,
        // or null when items is empty, and bringToFront ignores null.
        while (true) {
            if (i >= items.size()) {
                // nothing focused: fall back to the last item
                focusTarget = currentItem;
                break;
            }
            currentItem = (SpriteBase) items.elementAt(i);
            if (currentItem.focused) {
                // Unfocused before the search; only the chosen target is focused again, in
                // bringToFront.
                currentItem.focused = false;
                Vector v = items;

                // order items by y, then by x
                try {
                    // Each later element that is smaller than w, by y or by x on equal y, swaps
                    // with it and becomes the new w, so slot i2 ends up holding the minimum. For
                    // example, y values [10,0,5] become [0,10,5] and then [0,5,10].
                    for (int i2 = 0; i2 < v.size() - 1; i2++) {
                        SpriteBase w = (SpriteBase) v.elementAt(i2);

                        for (int l = i2 + 1; l < v.size(); l++) {
                            SpriteBase v2 = (SpriteBase) v.elementAt(l);
                            if ((v2.y < w.y) || ((v2.y == w.y) && (v2.x < w.x))) {
                                v.setElementAt(v2, i2);
                                v.setElementAt(w, l);
                                w = v2;
                            }
                        }
                    }

                } catch (Exception ignored) {
                }

                // find the next TextInput after the current item
                int index = items.indexOf(currentItem);
                // Walks forward from the focused item and wraps to 0. For example, in sorted [A,
                // B:TextInput, C] with C focused, the walk checks A, then B, and focuses B. If the
                // focused item is the only TextInput, the walk reaches it again first, so nothing
                // is focused.
                while (true) {
                    index++;
                    if (index >= items.size()) index = 0;
                    if (items.elementAt(index).equals(currentItem)) {
                        // focusTarget is still null here, so no item is focused.
                        bringToFront(focusTarget);
                        return;
                    }
                    if (items.elementAt(index) instanceof TextInput) {
                        break;
                    }
                }
                focusTarget = (SpriteBase) items.elementAt(index);
                break;
            }
            i++;
        }

        bringToFront(focusTarget);
    }

    /**
     * Sets w focused without clearing the focus of other items, since cycleFocus clears the old
     * focus first. With an animation panel, w moves to the end of ani.items but the former last
     * element is put back behind it, so [P,Q,R] with w=P becomes [Q,P,R]. The item returned by
     * getLastItem is then moved to the end of items.
     */
    public void bringToFront(SpriteBase w) {
        if (w == null) {
            return;
        }

        items.removeElement(w);
        items.addElement(w);

        w.focused = true;
        ExpandablePanel ani = w.animation;

        if (ani != null) {
            Object bottom = ani.items.lastElement();
            ani.items.removeElement(w);
            ani.items.addElement(w);
            if (!w.equals(bottom)) {
                ani.items.removeElement(bottom);
                ani.items.addElement(bottom);
            }

            SpriteBase sw = w.animation.getLastItem();
            items.removeElement(sw);
            items.addElement(sw);
        }
    }

    public void removeItem(SpriteBase w) {
        if (w == null) {
            return;
        }
        items.removeElement(w);

        // Only the current focusItem has its CompositeWidget children removed from items as well.
        WidgetGroup widgetGroup1 = focusItem;

        if ((widgetGroup1 != null) && (w.equals(widgetGroup1))) {
            if ((focusItem instanceof CompositeWidget)) {

                for (int i2 = 0; i2 < ((CompositeWidget) w).children.size(); i2++) {
                    SpriteBase v2 = (SpriteBase) ((CompositeWidget) w).children.elementAt(i2);
                    items.removeElement(v2);
                }
            }
            focusItem = null;
        }
    }

    public abstract void dispatchEvent(int eventType, Object target, GameUiRenderer caller);

    public ToggleItem addLabel(int x, int y, String text, SceneNode listener, int extraType) {
        ToggleItem win = new ToggleItem(x, y, text, listener, extraType);
        addItem(win);
        return win;
    }

    public TextEditField addQuad(int x, int y, int width, String text, SceneNode listener, int quadType) {
        TextEditField quad = new TextEditField(x, y, width, text, listener, -11, quadType);
        addItem(quad);
        return quad;
    }

    public TextInput addSprite(int x, int y, int width, String text, SceneNode listener, int spriteId, int direction) {
        TextInput sprite = new TextInput(x, y, width, text, listener, spriteId, direction);
        addItem(sprite);
        return sprite;
    }

    public abstract void onMessage(int eventType, Object data);

    public void addItem(SpriteBase w) {
        // Because null and widgets already in items are ignored, this path lists each widget at
        // most once.
        if ((w == null) || (items.contains(w))) {
            return;
        }
        items.addElement(w);
    }

    public abstract void processInput(int inputType, Object source);

    public ScrollListWidget addButton(int x, int y, int width, int height, ResourceEntry typeSprites, SceneNode parent, int buttonType) {
        ScrollListWidget b = new ScrollListWidget(x, y, width, height, typeSprites, parent, buttonType, true);
        addItem(b);
        return b;
    }

    public MenuScreen addGauge(int x, int y, int width, SceneNode parent, int gaugeSpan) {
        // Gives one short per messageTabs string: index 7 gets 881, index 8 gets 498, and every
        // other index gets 496+i, for example 0→496 and 9→505. The MenuScreen is returned without
        // being added to items.
        ResourceEntry sprites = new ResourceEntry(gaugeSpan);
        sprites.strings = PlatformStringTable.messageTabs;
        sprites.shortValues = new short[sprites.strings.length];
        int i = 0;
        while (i < sprites.shortValues.length) {
            if (i == 7) {
                sprites.shortValues[i] = 881;
            } else if (i == 8) {
                sprites.shortValues[i] = 498;
            } else {
                sprites.shortValues[i] = ((short) (496 + i));
            }


            i++;
        }
        return new MenuScreen(x, y, 100, 20, width, sprites, parent, true);
    }

    public ActionButton addGraphic(int x, int y, String text, SceneNode listener, int spritePack, int w2) {
        ActionButton gfx = new ActionButton(x, y, text, listener, spritePack, w2);
        addItem(gfx);
        return gfx;
    }

    public void scrollStep(int s, byte d) {
        // 0 sets x to s, 1 sets x to -s, 2 sets y to s, 3 sets y to -s. Any other
        // value changes nothing. The old offset is recorded first, with axis 0 for X and 1 for Y.
        switch (d) {
            default:
                return;
            case 1:
                undoRecord = new DelayedValueTracker(this, (byte) 0, x);
                x = ((short) -s);
                return;
            case 0:
                undoRecord = new DelayedValueTracker(this, (byte) 0, x);
                x = ((short) s);
                return;
            case 3:
                undoRecord = new DelayedValueTracker(this, (byte) 1, y);
                y = ((short) -s);
                return;
            case 2:
        }
        // Direction 2 falls out of the switch to here. The cast to short wraps, so s=40000 stores
        // -25536.
        undoRecord = new DelayedValueTracker(this, (byte) 1, y);
        y = ((short) s);
    }

    public TextInput addDefaultSprite(int x, int y, int width, String text, SceneNode listener, int direction) {
        TextInput sprite = new TextInput(x, y, width, text, listener, -11, direction);
        addItem(sprite);
        return sprite;
    }

    public abstract void onAction(int eventType, Object target, GameUiRenderer caller);

    public ListEntry addAnimation(int x, int y, String text, SceneNode listener, SelectionList optionBase) {
        ListEntry animation = new ListEntry(x, y, text, listener, optionBase);
        addItem(animation);
        return animation;
    }

    public void setOrigin(int y) {
        // Same as scrollStep direction 2: the old y is recorded before it is replaced.
        undoRecord = new DelayedValueTracker(this, (byte) 1, this.y);
        this.y = ((short) y);
    }

    /** Shows the widgets of the given mode or tab. */
    public void updateForMode(int mode) {
    }

    public void clearPendingAction() {
        // pendingAction is reset through the ScrollListWidget cast before the reference is
        // dropped.
        if (pendingAction != null) {
            ((ScrollListWidget) pendingAction).resetScroll();
            pendingAction = null;
        }
    }


}
