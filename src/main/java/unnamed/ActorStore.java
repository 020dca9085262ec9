package unnamed;

import java.util.Vector;

/**
 * The quest tracker at the left edge of the world screen (GameScreen3.battleState). It lists the
 * current quest record's title and step and the tracked slots (cardSlot, prevEnemy, bonusTable,
 * headSlot, bodySlot, chestSlot), one text line each, in a list that scrolls by dragging (view).
 * The statics are the tracker's shared selection state: the list mode the header buttons pick,
 * the slot type updated last, and the monster type auto-attack keeps to (-1 for any).
 */
public class ActorStore extends SpriteBase {
    public static int mode;
    public static int pendingType;
    public static int selectedTypeId = -1;
    public static int selectedCharacter;
    public static int selectedId;

    /** Height of one line. */
    public static final int LINE_HEIGHT = 13;

    public GameScreen3 owner;
    public int originX;
    public int originY;
    public ScrollWidget view;
    public boolean locked;
    public Vector lines = new Vector();

    public ActorStore(int x, int y, int width, int height, GameScreen3 owner) {
        this.x = (short) x;
        this.y = (short) y;
        this.originX = x;
        this.originY = y;
        setSize(width, height);
        this.owner = owner;
        this.parentRect = owner;
        this.view = new ScrollWidget((byte) 1, 0, 0, width, height, LINE_HEIGHT, 0);
        reload();
    }

    /** Builds the lines again and scrolls back to the first. */
    public void reload() {
        refreshState();
        view.setPositionClamped(0);
    }

    /** Builds the lines again from the quest record and the tracked slots. */
    public void refreshState() {
        lines.removeAllElements();
        ServerList record = owner.getCurrentRecord();
        if (record != null) {
            if (record.title != null) {
                lines.addElement(record.title);
            }
            // The step in progress is the record's entry at actionSubMode.
            if (owner.actionSubMode >= 0 && owner.actionSubMode < record.entries.size()) {
                lines.addElement(((LogEntry) record.entries.elementAt(owner.actionSubMode)).getDecoratedText());
            }
        }
        SlotInfo[] slots = {owner.cardSlot, owner.prevEnemy, owner.bonusTable, owner.headSlot, owner.bodySlot, owner.chestSlot};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                lines.addElement((slots[i].label == null ? "" : slots[i].label) + " " + slots[i].count + "/" + slots[i].maxCount);
            }
        }
        view.relayout(lines.size());
        this.dirty = false;
    }

    /** Empties the list. */
    public void clear() {
        lines.removeAllElements();
        view.relayout(0);
    }

    /** Puts the tracker back at its origin and fits the list to its lines. */
    public void refreshLayout() {
        setPosition(originX, originY);
        view.relayout(lines.size());
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Scrolls the list so that the given line is the first shown. */
    public void select(int line) {
        view.setPositionClamped(line * LINE_HEIGHT);
    }

    @Override
    public void update() {
        // A tracked slot changed (setDirty): the lines are built again.
        if (dirty) {
            refreshState();
        }
        view.update();
    }

    @Override
    public Vector buildSprites() {
        Vector v = new Vector();
        if (hidden || locked) {
            return v;
        }
        v.addElement(new LayoutInfo(-1, 0, 0, width, height, view, this));
        return v;
    }

    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
    }

    /** Placeholder art: a translucent dark box with the lines in white, the first in yellow. */
    @Override
    public void draw(Canvas2 canvas) {
        if (hidden) {
            return;
        }
        canvas.setColor(0xB0000000);
        canvas.fillRect(0, 0, width, height);
        canvas.setClip(0, 0, width, height);
        for (int i = 0; i < lines.size(); i++) {
            int lineY = 2 + i * LINE_HEIGHT - view.position;
            if (lineY + LINE_HEIGHT > 0 && lineY < height) {
                TextRenderer.drawText(canvas, (String) lines.elementAt(i), 3, lineY, 0, i == 0 ? 0xFFFFE000 : -1);
            }
        }
        canvas.resetState();
    }
}
