/*
 * Popup panel that lists a monster's name, level, element and each nonzero stat slot, wraps those
 * entries into ranked lines for a scroll widget, and draws them over a filled box. The constructor
 * builds the lines and then sends a packet carrying the monster id. buildLines must run before
 * draw, buildSprites or update, since all three read the lines or layout it creates. Every sprite
 * event resets the idle clock, and update removes the panel from its parent after five seconds
 * without one.
 */
package unnamed;

import java.util.Vector;

public class StatsPanel extends WidgetGroup {
    /**
     * Replaced on every buildLines call; draw spaces rows by its item size and buildSprites
     * derives both hit regions from its bounds.
     */
    public ScrollWidget layout;
    /**
     * Wrapped display lines; rank 0 marks pieces of the first entry, the name, and rank 1 every
     * other piece.
     */
    public RankedItem[] lines;
    /**
     * Set at creation and on each sprite event; update compares it with the adjusted time against
     * a 5000 ms limit.
     */
    public long lastUpdateTime;
    /**
     * Twenty-six stat slots, each mapped to at most one optional line in buildLines; a zero slot
     * produces no line.
     */
    public int[] counts = new int[26];

    /**
     * Rebuilds lines and layout from the monster and counts; a second call discards the earlier
     * lines and scroll widget.
     */
    public void buildLines(Monster monster) {
        Vector vector = new Vector();
        ColorTagHelper.getYellow();
        // Each entry starts with a color tag such as c#yellow or c#white before its text; entry
        // order here is the display order.
        vector.addElement("c#yellow" + monster.unitData().displayName);
        vector.addElement("c#white" + PlatformStringTable.levelLabelCap + " : " + monster.level);
        // baseAttack must be at least 1, since the element name is read at baseAttack - 1.
        vector.addElement("c#white" + PlatformStringTable.elementLabel + " : " + CommonUtils.formatAttack(monster.baseAttack) + PlatformStringTable.elementNames[monster.baseAttack - 1]);
        // Monsters with type id 9 or 10 get only the three header entries; every stat slot is
        // skipped for them.
        if (!(monster.unitData().typeId == 10 || monster.unitData().typeId == 9)) {
            if (this.counts[0] != 0) {
                // Slot 0 shows a range: the builder ends with 90 percent of the value, rounded
                // down, and a dash, so 250 gives "225 - ", and the full value goes to the helper.
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[0]).append(": ").append((this.counts[0] * 90) / 100).append(" - "), this.counts[0], vector);
            }
            if (this.counts[1] != 0) {
                // From here attack slots read the label one index higher, so slot 1 uses
                // attackStatLabels[2] and label 1 is not used in this method.
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[2]).append(": "), this.counts[1], vector);
            }
            if (this.counts[2] != 0) {
                // Slots 2, 4, 22 and 23 are built in place with a trailing percent sign instead of
                // going through the helper.
                vector.addElement(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[3]).append(": ").append(this.counts[2]).append("%").toString());
            }
            if (this.counts[3] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[4]).append(": "), this.counts[3], vector);
            }
            if (this.counts[4] != 0) {
                vector.addElement(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[5]).append(": ").append(this.counts[4]).append("%").toString());
            }
            if (this.counts[5] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[6]).append(": "), this.counts[5], vector);
            }
            if (this.counts[6] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[7]).append(": "), this.counts[6], vector);
            }
            if (this.counts[7] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[8]).append(": "), this.counts[7], vector);
            }
            if (this.counts[8] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[9]).append(": "), this.counts[8], vector);
            }
            if (this.counts[9] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[10]).append(": "), this.counts[9], vector);
            }
            if (this.counts[10] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[11]).append(": "), this.counts[10], vector);
            }
            if (this.counts[11] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[12]).append(": "), this.counts[11], vector);
            }
            if (this.counts[12] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[13]).append(": "), this.counts[12], vector);
            }
            if (this.counts[13] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[14]).append(": "), this.counts[13], vector);
            }
            if (this.counts[14] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.attackStatLabels[15]).append(": "), this.counts[14], vector);
            }
            if (this.counts[15] != 0) {
                // Slots 15 to 25 read resistOptions; index 6 is skipped, so slot 21 reads
                // resistOptions[7] and the later slots stay one index ahead.
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[0]).append(": "), this.counts[15], vector);
            }
            if (this.counts[16] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[1]).append(": "), this.counts[16], vector);
            }
            if (this.counts[17] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[2]).append(": "), this.counts[17], vector);
            }
            if (this.counts[18] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[3]).append(": "), this.counts[18], vector);
            }
            if (this.counts[19] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[4]).append(": "), this.counts[19], vector);
            }
            if (this.counts[20] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[5]).append(": "), this.counts[20], vector);
            }
            if (this.counts[21] != 0) {
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[7]).append(": "), this.counts[21], vector);
            }
            if (this.counts[22] != 0) {
                vector.addElement(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[8]).append(": ").append(this.counts[22]).append("%").toString());
            }
            if (this.counts[23] != 0) {
                vector.addElement(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[9]).append(": ").append(this.counts[23]).append("%").toString());
            }
            if (this.counts[24] != 0) {
                // baseAttack must lie in 1 to 5 here: the ternary picks the next element in a
                // 1-to-5 cycle (5 wraps to 1), then subtracts one, so baseAttack 3 reads
                // elementNames[3].
                TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[10]).append(PlatformStringTable.elementNames[(monster.baseAttack != 1 ? monster.baseAttack != 2 ? monster.baseAttack != 3 ? monster.baseAttack != 4 ? monster.baseAttack != 5 ? 0 : 1 : 5 : 4 : 3 : 2) - 1].toLowerCase()).append(": "), this.counts[24], vector);
            }
            if (this.counts[25] != 0) {
                // Same cycle run backwards, picking the previous element with 1 wrapping to 5;
                // baseAttack 1 reads elementNames[4] and baseAttack 3 reads elementNames[1].
                StringBuilder builder = TextHelpers.startBuilderWith("c#white").append(PlatformStringTable.resistOptions[11]).append(PlatformStringTable.elementNames[(monster.baseAttack != 1 ? monster.baseAttack != 2 ? monster.baseAttack != 3 ? monster.baseAttack != 4 ? monster.baseAttack != 5 ? 0 : 4 : 3 : 2 : 1 : 5) - 1].toLowerCase());
                builder.append(": ");
                TextHelpers.appendAndAddToVector(builder, this.counts[25], vector);
            }
        }
        // The size is fixed before wrapping because both wrap widths are taken from width - 10.
        setSize(160, 75);
        Vector vector2 = new Vector();
        for (int i2 = 0; i2 < vector.size(); i2++) {
            String line = String.valueOf(vector.elementAt(i2));
            // Only entry 0 uses the heading renderer and rank 0; every other entry uses the body
            // renderer and rank 1, and one long entry may yield several ranked lines.
            if (i2 == 0) {
                Vector wrapped = TextRenderer.wrapText(TextRenderer.slotOne, line, this.width - 10);
                for (int i3 = 0; i3 < wrapped.size(); i3++) {
                    vector2.add(new RankedItem(0, (String) wrapped.elementAt(i3)));
                }
            } else {
                Vector wrapped2 = TextRenderer.wrapText(TextRenderer.slotZero, line, this.width - 10);
                for (int i4 = 0; i4 < wrapped2.size(); i4++) {
                    vector2.add(new RankedItem(1, (String) wrapped2.elementAt(i4)));
                }
            }
        }
        // Copies the wrapped lines into an array so draw can index them directly each frame.
        this.lines = new RankedItem[vector2.size()];
        int i5 = 0;
        while (i5 < vector2.size()) {
            this.lines[i5] = (RankedItem) vector2.elementAt(i5);
            i5++;
        }
        // Rebuilt for the new line count, spanning the panel width and its height less 10.
        this.layout = new ScrollWidget((byte) 1, 0, 5, this.width, this.height - 10, 13, this.lines.length);
    }

    public StatsPanel(int x, int y, SceneNode sceneNode, Monster monster) {
        this.parentRect = sceneNode;
        this.x = (short) x;
        this.y = (short) y;
        this.lastUpdateTime = CommonUtils.getAdjustedTime();
        // counts still holds its initial zeros at this point, so only the name, level and element
        // entries are built.
        buildLines(monster);
        // Any exception while building or sending the packet is caught and dropped, so the panel
        // is still created.
        try {
            Packet packet = new Packet((byte) 13);
            packet.writeShort(monster.id);
            packet.sendIfConnected();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSpriteEvent(LayoutInfo layoutInfo, int i, int i2) {
        this.lastUpdateTime = CommonUtils.getAdjustedTime();
    }

    @Override
    public Vector buildSprites() {
        // Two hit regions over the scroll widget: id 1001 matches its bounds and id 1002 reaches 5
        // pixels further above and below.
        Vector vector = new Vector();
        ScrollWidget scrollWidget = this.layout;
        vector.addElement(new LayoutInfo(1001, scrollWidget.x, scrollWidget.y, scrollWidget.x + scrollWidget.width, scrollWidget.y + scrollWidget.height, scrollWidget, this));
        ScrollWidget scrollWidget2 = this.layout;
        vector.addElement(new LayoutInfo(1002, scrollWidget2.x, scrollWidget2.y - 5, scrollWidget2.x + scrollWidget2.width, scrollWidget2.y + scrollWidget2.height + 5, scrollWidget2, this));
        return vector;
    }

    @Override
    public void draw(Canvas2 canvas2) {
        short w = this.width;
        short h = this.height;
        ColorTagHelper.getWhiteName();
        // Fills the whole panel, draws the scroll widget, then each line at x 6 and 5 pixels below
        // its row offset of itemSize times the line index.
        fillRect(canvas2, 0, 0, w, h, -617335756, -137821);
        drawClippedSprite(canvas2, this.layout);
        for (int i = 0; i < this.lines.length; i++) {
            RankedItem[] items = this.lines;
            // the first line uses the heading font
            TextRenderer textRenderer = items[i].rank == 0 ? TextRenderer.slotOne : TextRenderer.slotZero;
            String label = items[i].label;
            ScrollWidget scrollWidget = this.layout;
            TextRenderer.drawCellCount(textRenderer, canvas2, label, 6, scrollWidget.itemSize * i + 5, 0, -1, -16777216);
        }
        drawSprite(canvas2);
    }

    @Override
    public void update() {
        this.layout.animateScroll();
        // Once 5000 ms of adjusted time pass with no sprite event, the panel removes itself from
        // its parent.
        if (CommonUtils.getAdjustedTime() - this.lastUpdateTime >= 5000L) {
            this.parentRect.removeItem(this);
        }
    }
}
