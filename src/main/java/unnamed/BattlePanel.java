/*
 * Builds a tabbed reward and event panel from a server packet and keeps it in sync with user input
 * and a spinning-wheel animation. The constructor creates one ButtonPanel per top-level group,
 * then calls readState, which sorts slot items into pages by category and reads task progress. It
 * then builds either a six-column grid or the task list for each page, plus the wheel sectors, the
 * spin button and an icon row. Every frame, update advances the wheel and widget state, and draw,
 * drawGrid and drawItemList paint the page picked by itemData.id and that group's tabs selection.
 * buildSprites returns hit regions whose left codes onSpriteEvent dispatches, mostly by sending
 * packets; slotItems, slotLabels and slotButtons share the [group][page][slot] indexing.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class BattlePanel
extends SelectableList {
    /**
     * Second event deadline, compared with CommonUtils.now(); a negative value means no deadline,
     * so the page is never hidden and no countdown or end message is drawn.
     */
    public long limitB;
    public int level;
    public int stage;
    /**
     * True from a started spin until the wheel stops inside its selected sector; while it is set,
     * onSpriteEvent drops every input.
     */
    public boolean running;
    /**
     * First event deadline with the same negative-means-none rule as limitB; readState hides group
     * 1 page 0 once it has passed or before startA.
     */
    public long limitA;
    /**
     * Drawn on group 0 page 0 as whole minutes, e.g. 150000 becomes 2.
     */
    public int playMillis; // total play time
    /**
     * When positive, group 0 page 0 adds a countdown line for it under the play time.
     */
    public long extraTime;
    public boolean flagA;
    public boolean flagB;
    public int score;
    /**
     * Reward amount announced in a message once the wheel stops, after which it is reset to zero
     * so it is shown only once.
     */
    public int pendingReward;
    public long startB;
    /**
     * Spins still available, read from the packet; a spin animates only when it is above zero, it
     * badges the wheel page, and remainingLevels subtracts it.
     */
    public int unlockedStage;
    public int rank;
    /**
     * Counts decision steps taken at the minimum speed; once it passes 30, the stop check in
     * update runs every frame instead of every fifth frame.
     */
    public int waves;
    /**
     * Per-task progress from the packet, aligned with taskDefinitions: above the target means
     * claimed, equal means claimable, below means not reached.
     */
    public int[] targetCounts;
    public int goldTotal;
    public long startA;
    /**
     * Wheel rotation in degrees, kept in 0..359 by update and passed to the rotated sprite in
     * draw.
     */
    public int angle = 0;
    /**
     * Degrees added to angle per frame; the spin sets it to 35..50 and it decays by 5 per step to
     * a floor of 5.
     */
    public int speed = 50;
    /**
     * Sector the wheel must stop in; -1 means none is known yet, so the wheel keeps turning at its
     * current speed and never stops.
     */
    public int selectedIndex = -1;
    public int frameCount = 0;
    /**
     * Random extra degrees, 1..30, that the angle must pass beyond a sector's start before the
     * wheel may stop there.
     */
    public int tolerance = 0;
    public int cellWidth = 50;
    public int cellHeight = 76;
    /**
     * Level needed for each stage, indexed by stage; remainingLevels scans it from the top and
     * draw reads the entry for stage + 1.
     */
    public int[] levelThresholds = new int[] {0, 80, 480, 880, 1880, 3280};
    public Card hoveredItem = null;
    public int selectedSlot = -1;
    /**
     * One slot grid per [group][page]; it stays null for the task list page, which update checks
     * before updating it.
     */
    public SlotButton gridPanels[][];
    /**
     * Hit areas for claim buttons per [group][page][slot]; for grids, buildSprites moves them to
     * the label's on-screen spot each time it runs.
     */
    public ScrollWidget slotButtons[][][];
    /**
     * Claim buttons per [group][page][slot]; their dirty flag marks them as inactive, and
     * onSpriteEvent and drawGrid both rely on that.
     */
    public ActionButton slotLabels[][][];
    public ButtonPanel tabs[];
    /**
     * Slot items grouped by page, filled by readState from the packet's category mapping; pages
     * with no category get empty arrays.
     */
    public SlotItem slotItems[][][];
    /**
     * Slot whose icon is highlighted in drawGrid; -1 means none, and most events reset it.
     */
    public int pickedIndex;
    /**
     * Only row 0 is used: the wrapped lines of the task list page, where reward lines carry their
     * cards.
     */
    public ListLine listItems[][];
    public ScrollWidget listPanel;
    /**
     * colOffset and rowOffset are scratch cell offsets shared by the constructor and drawGrid, so
     * both walk cells in the same row-then-column order.
     */
    public int colOffset;
    public int rowOffset;
    /**
     * Eight 45-degree angle ranges of the wheel; update compares the angle with the range at
     * selectedIndex.
     */
    public Coordinates sectors[];
    public ActionButton spinButton;
    /**
     * Cards shown in group 4, indexed [page][slot]; onSpriteEvent opens a popup for the one
     * clicked.
     */
    public final Card[][] icons;

    /**
     * Requires the packet to be positioned at the panel state, since readState consumes it in a
     * fixed field order during construction.
     */
    public BattlePanel(BaseScreen instance, Packet d) {
        super(instance);
        // Holds the five top-level group titles that setData turns into the group selector.
        ResourceEntry s = new ResourceEntry(5000);

        s.strings = new String[]{PlatformStringTable.firstTopupLabel, PlatformStringTable.panelTabTitle1, PlatformStringTable.panelTabTitle2, PlatformStringTable.panelTabTitle3, PlatformStringTable.accumulateLabel};
        this.gridPanels = new SlotButton[5][];
        this.slotButtons = new ScrollWidget[5][][];
        this.slotLabels = new ActionButton[5][][];
        this.tabs = new ButtonPanel[5];
        this.slotItems = new SlotItem[5][][];
        this.setData(s, 70, 5);
        this.padding = 5;
        this.setSize(306, 230);
        // Page titles for each group, in the same order as the five groups, so index1 below is
        // both group and title set.
        String[][] d1 = new String[][]{PlatformStringTable.eventTabs, PlatformStringTable.topupTabs, PlatformStringTable.rankTabs, PlatformStringTable.cardTabs, PlatformStringTable.accumulateTabs};
        for (int index1 = 0; index1 < this.slotLabels.length; ++index1) {
            ResourceEntry s2 = new ResourceEntry(1001);
            s2.strings = d1[index1];
            this.tabs[index1] = new ButtonPanel(s2, this);
            // Each per-group array gets one entry per page so readState and the layout loop can
            // index every page.
            this.gridPanels[index1] = new SlotButton[this.tabs[index1].pageCount()];
            this.slotButtons[index1] = new ScrollWidget[this.tabs[index1].pageCount()][];
            this.slotLabels[index1] = new ActionButton[this.tabs[index1].pageCount()][];
            this.slotItems[index1] = new SlotItem[this.tabs[index1].pageCount()][];
        }
        // Must run after the tabs exist, because it hides and relayouts pages, and before the
        // layout loop, which sizes everything from slotItems.
        this.readState(d);
        for (int index1 = 0; index1 < this.slotItems.length; ++index1) {
            for (int index2 = 0; index2 < this.slotItems[index1].length; ++index2) {
                this.pickedIndex = -1;
                // Group 0 page 3 is the task list; it is built as wrapped text lines instead of a
                // grid and ends with continue.
                if (index1 == 0 && index2 == 3) {
                    // task list page
                    Vector vector1 = new Vector<>();
                    // One claim button and one hit area per task definition, so index3 is the task
                    // index throughout this branch.
                    this.slotLabels[index1][index2] = new ActionButton[GameClient.getInstance().taskDefinitions.length];
                    this.slotButtons[index1][index2] = new ScrollWidget[GameClient.getInstance().taskDefinitions.length];
                    for (int index3 = 0; index3 < GameClient.getInstance().taskDefinitions.length; ++index3) {
                        this.slotLabels[index1][index2][index3] = new ActionButton(0, 0, PlatformStringTable.claimRewardLabel, this, 0, 7);
                    }
                    Vector vector2 = new Vector<>();
                    for (int index3 = 0; index3 < GameClient.getInstance().taskDefinitions.length; ++index3) {
                        // Progress shown to the player; it is clamped to the target below, so
                        // progress 7 on a target of 5 shows as 5/5.
                        int val = this.targetCounts[index3];
                        Vector vector3 = new Vector<>();
                        // Each positive reward amount becomes a card with that quantity; the third
                        // reward card is the only one not marked selected.
                        if (GameClient.getInstance().taskDefinitions[index3].primaryReward > 0) {
                            Card g = new Card(190);
                            g.setQuantity(GameClient.getInstance().taskDefinitions[index3].primaryReward);
                            g.selected = true;
                            vector3.add(g);
                        }
                        if (GameClient.getInstance().taskDefinitions[index3].secondaryReward > 0) {
                            Card g = new Card(192);
                            g.setQuantity(GameClient.getInstance().taskDefinitions[index3].secondaryReward);
                            g.selected = true;
                            vector3.add(g);
                        }
                        if (GameClient.getInstance().taskDefinitions[index3].tertiaryReward > 0) {
                            Card g = new Card(191);
                            g.setQuantity(GameClient.getInstance().taskDefinitions[index3].tertiaryReward);
                            vector3.add(g);
                        }
                        if (GameClient.getInstance().taskDefinitions[index3].bonusReward > 0) {
                            Card g = new Card(163);
                            g.setQuantity(GameClient.getInstance().taskDefinitions[index3].bonusReward);
                            g.selected = true;
                            vector3.add(g);
                        }
                        // The definition's extra reward card is added only when rewardItem returns
                        // one.
                        Card g = GameClient.getInstance().taskDefinitions[index3].rewardItem();
                        if (g != null) {
                            vector3.add(g);
                        }
                        String str;
                        // Completed tasks get the yellow color tag and others the white one; the
                        // tag stays part of the stored string.
                        if (val >= GameClient.getInstance().taskDefinitions[index3].targetCount) {
                            val = GameClient.getInstance().taskDefinitions[index3].targetCount;
                            ColorTagHelper.getYellow();
                            str = "" + "c#yellow" + "- " + GameClient.getInstance().taskDefinitions[index3].title;
                        } else {
                            ColorTagHelper.getWhiteName();
                            str = "" + "c#white" + "- " + GameClient.getInstance().taskDefinitions[index3].title;
                        }
                        // The counter is appended only for targets above 1, so one-step tasks show
                        // just their title.
                        if (GameClient.getInstance().taskDefinitions[index3].targetCount > 1) {
                            str = str + " " + val + "/" + GameClient.getInstance().taskDefinitions[index3].targetCount;
                        }
                        // The cyan reward label plus a "===" marker line is appended only when
                        // there are reward cards, and the cards are queued in vector2 in task
                        // order so the marker lines below can take them back in the same order.
                        if (vector3.size() > 0) {
                            ColorTagHelper.getCyan();
                            str = str + "\nc#cyan" + PlatformStringTable.rewardLabel + "\n===";
                            vector2.add(vector3);
                        }
                        vector1.add(str);
                        // Button state follows targetCounts: above the target shows the claimed
                        // label in style 9, equal leaves it active with the claim label, below
                        // leaves it inactive with the not-reached label.
                        if (this.targetCounts[index3] > GameClient.getInstance().taskDefinitions[index3].targetCount) {
                            this.slotLabels[index1][index2][index3].style = 9;
                            this.slotLabels[index1][index2][index3].dirty = true;
                            this.slotLabels[index1][index2][index3].label = PlatformStringTable.claimedLabel;
                        } else if (this.targetCounts[index3] == GameClient.getInstance().taskDefinitions[index3].targetCount) {
                            this.slotLabels[index1][index2][index3].dirty = false;
                            this.slotLabels[index1][index2][index3].label = PlatformStringTable.claimRewardLabel;
                        } else {
                            this.slotLabels[index1][index2][index3].dirty = true;
                            this.slotLabels[index1][index2][index3].label = PlatformStringTable.notReachedWord;
                        }
                        // All task claim buttons are 60 by 20.
                        this.slotLabels[index1][index2][index3].setSize(60, 20);
                    }
                    Vector vector3 = new Vector<>();
                    // Each task string is wrapped to the panel width minus 112 pixels, and the
                    // wrapped lines are flattened into one list of 15-pixel rows.
                    for (int index3 = 0; index3 < vector1.size(); ++index3) {
                        String state1 = String.valueOf(vector1.elementAt(index3));
                        Vector vector4 = TextRenderer.wrapText(TextRenderer.slotZero, state1, this.width - 8 - 104);
                        for (int index4 = 0; index4 < vector4.size(); ++index4) {
                            String state2 = (String) vector4.elementAt(index4);
                            // A marker line becomes a row that carries the next queued card
                            // vector, and the task's button is placed just above it; e.g. as the
                            // fourth row, size 4 gives y = 60 - 19 = 41 and a hit area at y = 50.
                            if (state2.contains("===")) {
                                vector3.add(new ListLine(1, "", (Vector) vector2.remove(0)));
                                this.slotLabels[index1][index2][index3].setPosition(4, vector3.size() * 15 - 17 - 2);
                                if (this.slotButtons[index1][index2][index3] == null) {
                                    this.slotButtons[index1][index2][index3] = new ScrollWidget((byte)1, 4, vector3.size() * 15 - 10, 50, 20, 1, 1);
                                }
                            } else {
                                vector3.add(new ListLine(1, state2));
                            }
                        }
                    }
                    // The rows are copied into the array that drawItemList and buildSprites index
                    // by row.
                    this.listItems = new ListLine[1][];
                    this.listItems[0] = new ListLine[vector3.size()];
                    for (int index3 = 0; index3 < vector3.size(); ++index3) {
                        this.listItems[0][index3] = (ListLine) vector3.elementAt(index3);
                    }
                    // The list panel uses 15-pixel rows, matching the 15-pixel steps used to place
                    // the claim buttons above.
                    this.listPanel = new ScrollWidget((byte)1, this.tabs[itemData.id].contentLeft() + 5, 63, this.width - 8 - 5, 165, 15, this.listItems[0].length);
                    continue;
                }
                // Grid pages get one claim button and hit area per slot item.
                this.slotLabels[index1][index2] = new ActionButton[this.slotItems[index1][index2].length];
                this.slotButtons[index1][index2] = new ScrollWidget[this.slotItems[index1][index2].length];
                GameClient.getInstance();
                // Six columns of 50-pixel cells, two 76-pixel rows visible, with ceilDiv giving
                // the row count; e.g. 14 slots make 3 rows.
                this.gridPanels[index1][index2] = new SlotButton((byte)1, this.tabs[index1].contentLeft() + 3, 54, 6 * this.cellWidth, 2 * this.cellHeight, this.cellHeight, CommonUtils.ceilDiv(this.slotItems[index1][index2].length, 6), 6);
                this.colOffset = 0;
                this.rowOffset = 0;
                int index3 = 0;
                // Cells are visited row by row with index3 as the running slot index, the same
                // order drawGrid uses to find each slot's button.
                for (int index4 = 0; index4 < this.gridPanels[index1][index2].itemCount; ++index4) {
                    this.rowOffset = index4 * this.cellHeight;
                    for (int index5 = 0; index5 < this.gridPanels[index1][index2].columns; ++index5) {
                        this.colOffset = index5 * this.cellWidth;
                        SlotItem t = this.slotItems[index1][index2][index3];
                        // The button sits 6 pixels into its cell and 28 above the cell bottom;
                        // e.g. slot 7 (row 1, column 1) lands at x 56, y 124.
                        this.slotLabels[index1][index2][index3] = new ActionButton(this.colOffset + 6, this.rowOffset + this.cellHeight - 28, PlatformStringTable.claimRewardLabel, this, 1100, 7);
                        this.slotLabels[index1][index2][index3].setSize(35, 20);
                        this.slotButtons[index1][index2][index3] = new ForwardingLayout((byte)1, 0, 0, this.slotLabels[index1][index2][index4].width, this.slotLabels[index1][index2][index4].height, this.slotLabels[index1][index2][index4].height, 1, this.gridPanels[index1][index2]);
                        ++index3;
                        // Stops at the last slot so a partial final row creates no extra buttons;
                        // the check after the inner loop then ends the row loop too.
                        if (index3 >= this.slotLabels[index1][index2].length) break;
                    }
                    if (index3 < this.slotLabels[index1][index2].length) continue;
                    break;
                }
            }
        }

        // eight 45-degree wheel sectors, counted down from 360
        this.sectors = new Coordinates[8];
        // Starting at 360 and stepping down 45 gives sector 0 = 316..360, sector 1 = 271..315,
        // down to sector 7 = 0..45.
        int n = 0;
        for (int end = 360; end > 0; end -= 45) {
            // Every sector but the last starts one degree above the previous end so no angle falls
            // in two sectors; the last one starts at 0 so angle 0 is covered.
            if (n < this.sectors.length - 1) {
                this.sectors[n] = new Coordinates(this, end - 45 + 1, end);
            } else {
                this.sectors[n] = new Coordinates(this, end - 45, end);
            }
            n++;
        }
        ButtonPanel current = this.tabs[itemData.id];
        // Places the spin button at the middle of the area right of the tab column, shifted 26
        // pixels left and 27 pixels up.
        int spinX = (this.width - current.width) / 2 + current.width - 26;
        int spinY = (this.height - current.y) / 2 + current.y - 35 + 8;
        // The spin button sends event code 1205, which starts the wheel in onSpriteEvent.
        ActionButton spin = this.spinButton = this.addGraphic(spinX, spinY, "", this, 1205, 709);
        itemVectors[1].addElement(spin);
        // It is registered on group 1 page 1, the wheel page, so it appears only there.
        this.tabs[1].addButton(this.spinButton, 1);

        // Button with event code 1000, which sends a plain request packet, shown in group 4's
        // first page at the bottom right.
        GameUiRenderer resultButton = addGraphic(width - 57, height - 30, PlatformStringTable.buttonTexts[2], this, 1000, 7);
        resultButton.setSize(50, resultButton.height);
        itemVectors[4].addElement(resultButton);
        tabs[4].pageItems[0].addElement(resultButton);
        // Group 4 has one page with four icon hit areas 34 pixels apart on the row at y 195;
        // buildSprites tags each with code 1004 and its slot index.
        slotButtons[4] = new ScrollWidget[1][4];
        for (int i = 0; i < slotButtons[4].length; i++) {
            for (int j = 0; j < slotButtons[4][i].length; j++) {
                slotButtons[4][i][j] = new ScrollWidget((byte)1, 87 + (j * 34), 195, 30, 30, 1, 1);
            }
        }
        // Fixed cards for those four slots; the last shows a quantity of 300000.
        icons = new Card[1][4];
        icons[0][0] = new Card(164);
        icons[0][0].selected = true;
        icons[0][1] = new Card(428);
        icons[0][1].selected = true;
        icons[0][2] = new Card(159);
        icons[0][2].selected = true;
        icons[0][3] = new Card(163);
        icons[0][3].selected = true;
        icons[0][3].setQuantity(300000);

        showSeparator[3] = true;

        // Group 2's third page is hidden here, and relayout applies the change to the page bar.
        tabs[2].hiddenTabs[2] = true;
        tabs[2].relayout();

        // Selecting group 0 also reselects its current page, through the override below.
        this.selectIndex(0);
    }

    @Override
    public void selectIndex(int n) {
        // After the group changes, its current page is selected again so the page's widgets match
        // the new group.
        super.selectIndex(n);
        this.tabs[itemData.id].selectPage(this.tabs[itemData.id].selection.index);
    }

    @Override
    public void onSpriteEvent(LayoutInfo widget, int rawX, int rawY) {
        // Input is ignored for the whole spin, including tab changes and claims.
        if (this.running) {
            return;
        }
        super.onSpriteEvent(widget, rawX, rawY);
        // Codes 4000..4999 are task claim regions from buildSprites, with the offset as the claim
        // button index.
        if (widget.left >= 4000 && widget.left < 5000) { // task claim buttons
            int i = widget.left - 4000;
            // An inactive button (claimed or not reached) sends nothing.
            if (this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].dirty) {
                return;
            }
            try {
                // The claim request carries the task index as one byte; a send failure goes to the
                // shared error handler.
                Packet d = Packet.create((byte)-13);
                d.output.stream.writeByte(i);
                d.send();
            }
            catch (Exception a) {
                CommonUtils.onError();
            }
            return;
        }
        // Any other event clears the grid highlight before dispatch; case 3000 sets it again.
        this.pickedIndex = -1;
        switch (widget.left) {
            case 1000: {
                try {
                    Packet.create((byte)-1).send();
                }
                catch (Exception a) {
                    CommonUtils.onError();
                }
                return;
            }
            case 1001: { // ButtonPanel
                // The tab panel's pendingItem holds the page clicked; a negative value means no
                // page was hit.
                int index2 = widget.parentInfo.pendingItem;
                if (index2 < 0) {
                    return;
                }
                this.tabs[itemData.id].selectPage(index2);
                return;
            }
            // Codes 1200 to 1203 each send a request packet with no payload, and send failures are
            // ignored.
            case 1200: {
                try {
                    Packet.create((byte)-66).send();
                }
                catch (Exception a) {}
                return;
            }
            case 1201: {
                try {
                    Packet.create((byte)-65).send();
                }
                catch (Exception a) {}
                return;
            }
            case 1202: {
                try {
                    Packet.create((byte)-63).send();
                }
                catch (Exception a) {}
                return;
            }
            case 1203: {
                try {
                    Packet.create((byte)-62).send();
                }
                catch (Exception a) {}
                return;
            }
            case 1004: {
                // The slot index is stored in selectedSlot so draw highlights that icon, and a
                // popup for the card is opened beside the region.
                int index3 = selectedSlot = (Integer)widget.extra;
                Card g3 = this.icons[this.tabs[itemData.id].selection.index][index3];
                this.focusItem = GameUiRenderer.createItemPopup(this, widget.bottom + 2, widget.top, 32, g3);
                SoundManager.getInstance().play(0);
                return;
            }
            case 1204: {
                // Codes 1204 and 1207 open help text popups placed right of the tab column.
                this.focusItem = GameUiRenderer.createTextPopup(PlatformStringTable.helpTextPage1, this, this.tabs[itemData.id].width + 45, this.height - 124, 200);
                return;
            }
            case 1205: { // spin the wheel
                try {
                    // stage is reset to the spins available even when a spin is already running.
                    stage = unlockedStage;
                    if (this.running) {
                        return;
                    }
                    // The animation starts only with spins left: random speed 35..50, random
                    // tolerance 1..30, and selectedIndex -1 so the wheel keeps turning until a
                    // target sector is set. The spin request below is sent in either case.
                    if (unlockedStage > 0) {
                        running = true;
                        waves = 0;
                        angle = 0;
                        speed = CommonUtils.randomBetween(35, 50);
                        tolerance = CommonUtils.randomBetween(1, 30);
                        selectedIndex = -1;
                    }
                    Packet.create((byte)-60).send();
                }
                catch (Exception a) {}
                return;
            }
            case 1207: {
                this.focusItem = GameUiRenderer.createTextPopup(PlatformStringTable.helpTextPage3, this, this.tabs[itemData.id].width + 45, this.height - 160, 220);
                return;
            }
            case 1206: {
                this.refresh();
                return;
            }
            case 3000: {
                // Only regions that carry an Integer slot index open the item menu; anything else
                // returns without change.
                if (!(widget.extra instanceof Integer)) {
                    return;
                }
                this.pickedIndex = (Integer)widget.extra;
                Card g3 = this.slotItems[itemData.id][this.tabs[itemData.id].selection.index][this.pickedIndex].card;
                // An empty slot closes any open popup instead of opening a menu.
                if (g3 == null) {
                    this.focusItem = null;
                    return;
                }
                UnitMenuPanel oku = new UnitMenuPanel(rawX, rawY, 1044, this, g3);
                // The menu flips to the left of the pointer if it would pass the right screen
                // edge, and is clamped to the left and bottom edges; coordinates are relative to
                // this panel, hence the subtraction of x and y.
                if (oku.x > GameClient.getInstance().screenWidth - oku.width - this.x) {
                    oku.x = (short)(rawX - 3 - oku.width);
                } else if (oku.x < rawX - 14) {
                    oku.x = (short)(rawX - (3 + oku.width));
                }
                if (oku.x < -this.x) {
                    oku.x = (short)(-this.x);
                }
                if (oku.y > GameClient.getInstance().screenHeight - oku.height - this.y) {
                    oku.y = (short)(GameClient.getInstance().screenHeight - oku.height - this.y);
                }
                SelectionPopup lp = new SelectionPopup(rawX - 32, rawY + 32, oku);
                this.addItem(lp);
                this.focusItem = lp;
                return;
            }
            case 5000: {
                // Card regions from the task list carry their card; it becomes the hovered card
                // that drawItemList highlights.
                this.hoveredItem = (Card)widget.extra;
                this.focusItem = GameUiRenderer.createItemPopup(this, rawX, rawY, 28, this.hoveredItem);
                return;
            }
            case 2000: {
                SoundManager.getInstance().play(0);
                // Grid claim regions carry their SlotItem; a claim packet with the item id is sent
                // only when canClaim allows it.
                SlotItem m2 = (SlotItem)widget.extra;
                try {
                    if (m2.canClaim()) {
                        Packet d = Packet.create((byte)-70);
                        d.writeShort(m2.id);
                        d.send();
                    }
                }
                catch (Exception a) {}
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Recomputes page badges and group separators from claimable slots, and sets the global notice
     * flag if any page has one.
     */
    public void refreshSelection() {
        boolean bl2 = false;
        for (int i = 0; i < this.slotItems.length; ++i) {
            this.showSeparator[i] = false;
            for (int j = 0; j < this.slotItems[i].length; ++j) {
                this.tabs[i].badges[j] = false;
                // The wheel page (group 1 page 1) is badged whenever spins remain, even without
                // claimable slots.
                if (i == 1 && j == 1 && unlockedStage > 0) {
                    this.tabs[i].badges[j] = true;
                    this.showSeparator[i] = true;
                    bl2 = true;
                }
                // One claimable slot is enough to badge the page, so the scan stops at the first.
                for (int k = 0; k < this.slotItems[i][j].length; ++k) {
                    if (!this.slotItems[i][j][k].canClaim()) continue;
                    this.tabs[i].badges[j] = true;
                    this.showSeparator[i] = true;
                    bl2 = true;
                    break;
                }
                ButtonPanel v2 = this.tabs[i];
                // The page bar shows only visible pages, so the badges of hidden pages are dropped
                // and the rest compacted; e.g. with page 2 hidden, bar entry 2 takes page 3's
                // badge.
                if (v2.pageBar == null) continue;
                // badges of the visible pages only
                Vector vector1 = new Vector<>();
                for (int k = 0; k < v2.hiddenTabs.length; ++k) {
                    if (v2.hiddenTabs[k]) continue;
                    vector1.add(Boolean.valueOf(v2.badges[k]));
                }
                v2.pageBar.badges = new boolean[vector1.size()];
                for (int k = 0; k < v2.pageBar.badges.length; ++k) {
                    v2.pageBar.badges[k] = (Boolean) vector1.get(k);
                }
            }
        }
        // Set on the game screen so a notice can appear outside this panel.
        GameScreen3.getInstance().hasNotice = bl2;
    }

    /**
     * Draws the task list rows that are in the scroll range, the reward cards of marker rows, and
     * each marker row's claim button, all clipped to the list panel.
     */
    public final void drawItemList(Canvas2 a) {
        this.beginClip(a, this.listPanel);
        // i counts marker rows so it indexes the claim button for that task; it is incremented
        // even for rows outside the range (see the end of the loop), which keeps the count right
        // after scrolling.
        int i = 0;
        for (int j = 0; j < this.listItems[0].length; ++j) {
            if (this.listPanel.isInRange(j)) {
                String text = this.listItems[0][j].text;
                ColorTagHelper.getCyan();
                // Text is centered in its 15-pixel row; rows with the cyan reward tag are drawn
                // one pixel higher.
                if (text.contains("c#cyan")) {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, a, this.listItems[0][j].text, 6, (j * this.listPanel.itemSize + this.listPanel.itemSize / 2) - 1, 0, -1, -16777216);
                } else {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, a, this.listItems[0][j].text, 6, j * this.listPanel.itemSize + this.listPanel.itemSize / 2, 0, -1, -16777216);
                }
                if (this.listItems[0][j].cards != null) {
                    for (int k = 0; k < this.listItems[0][j].cards.size(); ++k) {
                        Card g = (Card)this.listItems[0][j].cards.get(k);
                        // Reward cards start at x 70 with 35-pixel spacing, 14 pixels above the
                        // row top, and the hovered card is highlighted.
                        GameUiRenderer.drawItemSimple(a, 70 + k * 35, j * this.listPanel.itemSize - 14, g, this.hoveredItem != null && this.hoveredItem.equals(g));
                    }
                    // The canvas translation is saved, moved to the button position to draw it,
                    // then restored so later rows are unaffected.
                    int k = a.translateX;
                    int n2 = a.translateY;
                    this.translateBack(a, k + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].x, n2 + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].y);
                    this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].draw(a);
                    this.translateBack(a, k, n2);
                }
            }
            if (this.listItems[0][j].cards == null) continue;
            ++i;
        }
        this.endClip(a);
        // The scrollbar is drawn after the clip ends, with a fixed offset.
        this.listPanel.offsetX = -12;
        this.listPanel.offsetY = -13;
        this.listPanel.drawScrollbar(a);
    }

    /**
     * Reads the state fields in the packet's fixed order; any exception stops reading silently,
     * later fields keep their previous values, and the badges are still refreshed.
     */
    public void readState(Packet p) {
        try {
            Hashtable hashtable = new Hashtable<>();
            this.playMillis = p.readInt();
            this.rank = p.readByte();
            this.goldTotal = p.readInt();
            this.score = p.readInt();
            this.flagA = p.readBoolean();
            this.flagB = p.readBoolean();
            this.limitA = p.readLong();
            this.startA = p.readLong();
            this.limitB = p.readLong();
            this.startB = p.readLong();
            this.level = p.readInt();
            // Both stage and the spin count start from the same byte.
            this.stage = this.unlockedStage = p.readUByte();
            // A count-prefixed list of slot items follows, and each item is grouped by its
            // category.
            short count = p.readShort();
            int i = 0;
            for (int i1 = 0; i1 < count; i1++) {
                SlotItem t = new SlotItem();
                t.id = p.readShort();
                t.name = p.readString();
                GameClient.getInstance();
                t.category = p.readShort();
                (t.card = new Card()).readFrom(p);
                t.state = p.readByte();
                // Hashtable keys are boxed categories, so items of one category stay in packet
                // order in one vector.
                Vector vector = (Vector) hashtable.get(t.category);
                if (vector == null) {
                    vector = new Vector<>();
                }
                vector.add(t);
                hashtable.put(t.category, vector);
            }
            // each page shows the slots of one category
            for (int i1 = 0; i1 < this.slotItems.length; i1++) {
                for (int i2 = 0; i2 < this.slotItems[i1].length; i2++) {
                    Integer category = null;
                    if (i1 == 0) {
                        if (i2 < 3) {
                            category = i2;
                        } else if (i2 == 3) {
                            category = 7;
                        } else if (i2 == 4) {
                            category = 8;
                        }
                    } else if (i1 == 1) {
                        if (i2 < 2) {
                            category = i2 + 5;
                        } else if (i2 == 2) {
                            category = 19;
                        } else if (i2 == 3) {
                            category = 21;
                        } else if (i2 == 4) {
                            category = 22;
                        }
                    } else if (i1 == 2) {
                        if (i2 == 0) {
                            category = 15;
                        } else if (i2 == 1) {
                            category = 16;
                        } else if (i2 == 2) {
                            category = 4;
                        }
                    } else if (i1 == 3) {
                        category = i2 + 15;
                    } else if (i1 == 4 && i2 == 2) {
                        category = 18;
                    }
                    Vector vector = category == null ? null : (Vector) hashtable.get(category);
                    if (vector == null) {
                        vector = new Vector<>();
                    }
                    this.slotItems[i1][i2] = new SlotItem[vector.size()];
                    for (int i3 = 0; i3 < this.slotItems[i1][i2].length; i3++) {
                        this.slotItems[i1][i2][i3] = (SlotItem) vector.get(i3);
                    }
                }
            }
            long now = CommonUtils.now();
            // A dated tab is hidden once its deadline has passed or before its start time; a
            // negative deadline never hides it.
            if (this.limitA >= 0L && (this.limitA < now || now < this.startA)) {
                this.tabs[1].hiddenTabs[0] = true;
            }
            if (this.limitB >= 0L && (this.limitB < now || now < this.startB)) {
                this.tabs[1].hiddenTabs[3] = true;
            }
            // These pages are always hidden, whatever the packet says.
            this.tabs[0].hiddenTabs[4] = true;
            this.tabs[0].hiddenTabs[5] = true;
            this.tabs[1].hiddenTabs[2] = true;
            this.tabs[1].hiddenTabs[4] = true;
            this.tabs[0].relayout();
            this.tabs[1].relayout();
            this.tabs[2].relayout();
            // One progress value is read per task definition, so the packet must match the
            // client's task table length; i is still 0 here.
            this.targetCounts = new int[GameClient.getInstance().taskDefinitions.length];
            for (; i < this.targetCounts.length; i++) {
                this.targetCounts[i] = p.readCompactInt();
            }
            // The last field, shown as a countdown on group 0 page 0 when positive.
            this.extraTime = p.readLong();
        } catch (Exception e) {}
        this.refreshSelection();
    }

    @Override
    public void update() {
        int i;
        this.tabs[itemData.id].update();
        this.listPanel.update();
        if (this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index] != null) {
            this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].update();
        }
        for (i = 0; i < this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index].length; ++i) {
            this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].update();
            this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].update();
            // A button shows pressed while its hit area has a pending item.
            if (this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].pendingItem != -1) {
                this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].pressed = true;
            } else {
                this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].pressed = false;
            }
        }
        if (!running) return;
        frameCount++;
        angle += speed;
        // Wraps to 0 instead of subtracting 360, so the overshoot is lost; e.g. 340 + 45 becomes
        // 0, not 25.
        if (angle >= 360) {
            angle = 0;
        }

        // the wheel slows down and stops once it lands in the selected sector
        if (frameCount % 5 == 0 || waves > 30) {
            if (selectedIndex >= 0) {
                speed -= 5;
                if (speed < 5) {
                    speed = 5;
                    waves++;

                    Coordinates sec = sectors[selectedIndex];
                    // Stops when angle minus tolerance reaches the sector start and angle is
                    // within its end; e.g. sector 3 (181..225) with tolerance 10 stops for angles
                    // 191..225.
                    if (angle - tolerance >= sec.start && angle <= sec.end) {
                        running = false;
                        // A pending reward is shown once as a message and then cleared.
                        if (pendingReward > 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(PlatformStringTable.rewardPrefix);
                            builder.append(" ");
                            TextHelpers.appendScaledAndString(pendingReward, builder, " ");
                            String rewardText = builder.append(PlatformStringTable.currencyNames[1]).toString();
                            GameClient.getInstance().currentScreen.showMessage(rewardText, -2560);
                            pendingReward = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the current page's cells in the constructor's row-then-column order so slot index i
     * matches its button, and draws only rows in the grid's visible range.
     */
    public final void drawGrid(Canvas2 a) {
        this.colOffset = 0;
        this.rowOffset = 0;
        int i = 0;
        for (int j = 0; j < this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].itemCount; ++j) {
            this.rowOffset = j * this.cellHeight;
            for (int k = 0; k < this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].columns; ++k) {
                this.colOffset = k * this.cellWidth;
                if (this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].isInRange(j)) {
                    SlotItem t = this.slotItems[itemData.id][this.tabs[itemData.id].selection.index][i];
                    this.drawHeader(a, this.colOffset, this.rowOffset, this.cellWidth - 3, this.cellHeight - 3);
                    TextRenderer.drawCellAt(TextRenderer.slotOne, a, t.name, this.colOffset + this.cellWidth / 2, this.rowOffset + 9, 2, -1, -10275328);
                    GameUiRenderer.drawItemSimple(a, this.colOffset + 9, this.rowOffset + 16, t.card, this.pickedIndex == i);
                    int n3 = a.translateX;
                    int n2 = a.translateY;
                    this.translateBack(a, n3 + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].x, n2 + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].y);
                    // Each draw resets the button state from the slot: inactive unless claimable,
                    // state 2 shows style 9 with no label, 1 the claim label, 0 the not-reached
                    // label.
                    this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].dirty = !t.canClaim();
                    if (t.state == 2) {
                        this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].style = 9;
                        this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].label = "";
                    } else if (t.state == 1) {
                        this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].label = PlatformStringTable.claimRewardLabel;
                    } else if (t.state == 0) {
                        this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].label = PlatformStringTable.notReachedWord;
                    }
                    this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].draw(a);
                    this.translateBack(a, n3, n2);
                }
                ++i;
                if (i >= this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index].length) break;
            }
            if (i < this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index].length) continue;
            break;
        }
    }

    @Override
    public void draw(Canvas2 a) {
        super.draw(a);
        this.tabs[itemData.id].paint(a, -11);
        this.tabs[itemData.id].translateBack(a, this.x, this.y);
        switch (itemData.id) {
            case -2: {
                switch (this.tabs[itemData.id].selection.index) {
                    default: {
                        break;
                    }
                    case 0: {
                        StringBuilder builder = new StringBuilder();
                        builder.append(PlatformStringTable.goldPrefix);
                        TextHelpers.appendScaledAndString(this.goldTotal, builder, " ");
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, builder.append(PlatformStringTable.goldSuffix).toString(), this.tabs[itemData.id].width + 10, this.height - 18, 0, -1, 0);
                        break;
                    }
                    case 1: {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.goldTopupLabel, this.tabs[itemData.id].width + 10, this.height - 30, 0, -7812062, 0);
                        a.setColor(-7812062);
                        a.fillRect(this.tabs[itemData.id].width + 10, this.height - 26, TextRenderer.measureCells(TextRenderer.slotZero, PlatformStringTable.goldTopupLabel), 1);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.totalPrefix + "0", this.tabs[itemData.id].width + 10, this.height - 18, 0, -1, 0);
                        break;
                    }
                    case 2: {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.totalTopupText + CommonUtils.formatNumber(0), this.tabs[itemData.id].width + 10, this.height - 30, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.amountHint, this.tabs[itemData.id].width + 10, this.height - 18, 0, -1, 0);
                        break;
                    }
                    case 3: {
                        GameClient.getInstance();
                        a.rotate = true;
                        ObjectIconCache.blitSprite(a, 710, this.angle, TextHelpers.subtractDivideAdd(this.width, this.tabs[itemData.id].width, 2, this.tabs[itemData.id].width), this.tabs[itemData.id].y + (this.height - this.tabs[itemData.id].y) / 2, 3);
                        a.rotate = false;
                        ObjectIconCache.blitSprite(a, 708, 0, TextHelpers.subtractDivideAdd(this.width, this.tabs[itemData.id].width, 2, this.tabs[itemData.id].width), (this.height - this.tabs[itemData.id].y) / 2 + this.tabs[itemData.id].y - 53, 3);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, CommonUtils.format(PlatformStringTable.levelFormat, CommonUtils.formatNumber(this.level)), this.tabs[itemData.id].width + 55, 58, 2, -16711681, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.goldTopupLabel, this.tabs[itemData.id].width + 10, this.height - 48, 0, -7812062, 0);
                        a.setColor(-7812062);
                        a.fillRect(this.tabs[itemData.id].width + 10, this.height - 44, TextRenderer.measureCells(TextRenderer.slotZero, PlatformStringTable.goldTopupLabel), 1);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.remainingPrefix + this.remainingLevels(), this.tabs[itemData.id].width + 10, this.height - 36, 0, -1, 0);
                        // Next threshold index is stage + 1, capped at 5, the last index of
                        // levelThresholds; e.g. stage 2 shows 880.
                        int v5 = this.stage + 1;
                        if (v5 > 5) {
                            v5 = 5;
                        }
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.nextLevelLabel + this.levelThresholds[v5] + PlatformStringTable.goldSuffix, this.tabs[itemData.id].width + 10, this.height - 24, 0, -1, 0);
                        if (0L < CommonUtils.now()) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.timeHeaderLabel + ": " + CommonUtils.formatDate(0L) + " - " + CommonUtils.formatDate(0L), this.tabs[itemData.id].width + 10, this.height - 12, 0, -2560, 0);
                        } else {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.eventEndedMsg, this.tabs[itemData.id].width + 10, this.height - 12, 0, -65536, 0);
                        }
                        break;
                    }
                }
                break;
            }
            case 4: {
                PixmapUtils.drawScaled(a, 46, 0, 5, 56, this.width - 8 - 2, this.height - 28);
                // Group 4 draws its icons at their hit-area positions, highlighting the slot last
                // clicked.
                for (int i2 = 0; i2 < this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index].length; i2++) {
                    GameUiRenderer.drawItemSimple(a, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i2].x, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i2].y, this.icons[this.tabs[itemData.id].selection.index][i2], this.selectedSlot == i2);
                }
                break;
            }
            case 0: {
                switch (this.tabs[itemData.id].selection.index) {
                    default: {
                        break;
                    }
                    case 0: {
                        // Integer division shows whole minutes only.
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.playTimePrefix + this.playMillis / 60000 + " " + PlatformStringTable.minuteWord, this.tabs[itemData.id].width + 10, this.height - 18, 0, -1, 0);
                        if (this.extraTime > 0L) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.durationLabels[1] + CommonUtils.formatRemaining(this.extraTime), this.tabs[itemData.id].width + 10, this.height - 6, 0, -2560, 0);
                        }
                        break;
                    }
                    case 1: {
                        GameClient.getInstance();
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.rankPrefix + this.rank + " " + PlatformStringTable.rankUnits[2], this.tabs[itemData.id].width + 10, this.height - 22, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.rankRewardNote, this.tabs[itemData.id].width + 10, this.height - 12, 0, -1, 0);
                        break;
                    }
                    case 2: {
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.characterPrefix + Player.getPlayer().getName(), this.tabs[itemData.id].width + 10, this.height - 18, 0, -1, 0);
                        break;
                    }
                    case 4: {
                        GameClient.getInstance();
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.totalTopupText + CommonUtils.formatNumber(0) + " " + PlatformStringTable.currencyNames[0], this.tabs[itemData.id].width + 10, this.height - 22, 0, -1, 0);
                        long v2 = CommonUtils.now();
                        if (v2 <= 0L) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.durationLabels[1] + CommonUtils.formatRemaining(0L), this.tabs[itemData.id].width + 10, this.height - 12, 0, -2560, 0);
                        } else {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.eventEndedMsg, this.tabs[itemData.id].width + 10, this.height - 12, 0, -65536, 0);
                        }
                        break;
                    }
                    case 5: {
                        GameClient.getInstance();
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.spentWeekText + CommonUtils.formatNumber(0) + " " + PlatformStringTable.currencyNames[0], this.tabs[itemData.id].width + 10, this.height - 22, 0, -1, 0);
                        long v3 = CommonUtils.now();
                        if (v3 <= 0L) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.durationLabels[1] + CommonUtils.formatRemaining(0L), this.tabs[itemData.id].width + 10, this.height - 12, 0, -2560, 0);
                        } else {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.eventEndedMsg, this.tabs[itemData.id].width + 10, this.height - 12, 0, -65536, 0);
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (this.tabs[itemData.id].selection.index) {
                    default: {
                        break;
                    }
                    case 0: {
                        StringBuilder builder = new StringBuilder();
                        builder.append(PlatformStringTable.scorePrefix);
                        TextHelpers.appendScaledAndString(this.score, builder, " ");
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, builder.append(PlatformStringTable.goldSuffix).toString(), this.tabs[itemData.id].width + 10, this.height - 22, 0, -1, 0);
                        // With a deadline set, shows the end message once now is past it, else the
                        // time remaining.
                        if (this.limitA >= 0L) {
                            if (CommonUtils.now() > this.limitA) {
                                TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.eventEndedMsg, this.tabs[itemData.id].width + 10, this.height - 12, 0, -65536, 0);
                            } else {
                                TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.durationLabels[1] + CommonUtils.formatRemaining(this.limitA), this.tabs[itemData.id].width + 10, this.height - 12, 0, -2560, 0);
                            }
                        }
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(PlatformStringTable.goldPrefix);
                        TextHelpers.appendScaledAndString(this.goldTotal, builder2, " ");
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, builder2.append(PlatformStringTable.goldSuffix).toString(), this.tabs[itemData.id].width + 10, this.height - 12, 0, -1, 0);
                        break;
                    }
                    case 1: { // wheel
                        // The wheel sprite is drawn rotated by the current angle, with a fixed
                        // pointer sprite above it.
                        a.rotate = true;
                        ObjectIconCache.blitSprite(a, 710, this.angle, TextHelpers.subtractDivideAdd(this.width, this.tabs[itemData.id].width, 2, this.tabs[itemData.id].width), this.tabs[itemData.id].y + (this.height - this.tabs[itemData.id].y) / 2, 3);
                        a.rotate = false;
                        ObjectIconCache.blitSprite(a, 708, 0, TextHelpers.subtractDivideAdd(this.width, this.tabs[itemData.id].width, 2, this.tabs[itemData.id].width), (this.height - this.tabs[itemData.id].y) / 2 + this.tabs[itemData.id].y - 63, 3);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.remainingPrefix + unlockedStage, this.tabs[itemData.id].width + 10, this.height - 24, 0, -2560, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.wheelHint, this.tabs[itemData.id].width + 10, this.height - 12, 0, -1, 0);
                        break;
                    }
                    case 2: {
                        GameClient.getInstance();
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, CommonUtils.format(PlatformStringTable.countFormat, "0"), this.tabs[itemData.id].width + 10, this.height - 22, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.timeHeaderLabel + ": " + CommonUtils.formatDate(0L) + " - " + CommonUtils.formatDate(0L), this.tabs[itemData.id].width + 10, this.height - 12, 0, -2560, 0);
                        break;
                    }
                    case 3: {
                        int offset;
                        // When the deadline line is drawn, the notes above move up 12 pixels to
                        // make room for it.
                        if (this.limitB >= 0L) {
                            if (CommonUtils.now() > this.limitB) {
                                TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.eventEndedMsg, this.tabs[itemData.id].width + 10, this.height - 12, 0, -65536, 0);
                            } else {
                                TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.timeHeaderLabel + ": " + CommonUtils.formatDate(this.startB) + " - " + CommonUtils.formatDate(this.limitB), this.tabs[itemData.id].width + 10, this.height - 12, 0, -2560, 0);
                            }
                            offset = 12;
                        } else {
                            offset = 0;
                        }
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.rechargeTier1Note, this.tabs[itemData.id].width + 10, this.height - 38 - offset - 12, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.rechargeTier2Note, this.tabs[itemData.id].width + 10, this.height - 38 - offset, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.rechargeTier3Note, this.tabs[itemData.id].width + 10, this.height - 26 - offset, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.descriptionFooter, this.tabs[itemData.id].width + 10, this.height - 14 - offset, 0, -1, 0);
                        break;
                    }
                    case 5: {
                        if (CommonUtils.now() > 0L) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.eventEndedMsg, this.tabs[itemData.id].width + 10, this.height - 18, 0, -65536, 0);
                        } else {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.timeHeaderLabel + ": " + CommonUtils.formatDate(0L) + " - " + CommonUtils.formatDate(0L), this.tabs[itemData.id].width + 10, this.height - 18, 0, -2560, 0);
                        }
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.descriptionLine1, this.tabs[itemData.id].width + 10, this.height - 42 - 12, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.toClaimSuffix, this.tabs[itemData.id].width + 10, this.height - 30 - 12, 0, -1, 0);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.descriptionFooter, this.tabs[itemData.id].width + 10, this.height - 18 - 12, 0, -1, 0);
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (this.tabs[itemData.id].selection.index) {
                    default: {
                        break;
                    }
                    case 0: {
                        // Shows the not-done text until the flag read from the packet is set, then
                        // the completed label.
                        if (!this.flagA) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.firstNotDoneText, this.tabs[itemData.id].width + 10, this.height - 18, 0, -1, 0);
                        } else {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.completedLabel, this.tabs[itemData.id].width + 10, this.height - 18, 0, -2560, 0);
                        }
                        break;
                    }
                    case 1: {
                        if (!this.flagB) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.secondNotDoneText, this.tabs[itemData.id].width + 10, this.height - 18, 0, -1, 0);
                        } else {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.completedLabel, this.tabs[itemData.id].width + 10, this.height - 18, 0, -2560, 0);
                        }
                        break;
                    }
                    case 2: {
                        if (CommonUtils.now() > 0L) {
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.eventEndedMsg, this.tabs[itemData.id].width + 10, this.height - 18, 0, -65536, 0);
                        } else {
                            GameClient.getInstance();
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.spinCountLabel + "0", this.tabs[itemData.id].width + 10, this.height - 22, 0, -1, 0);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, a, PlatformStringTable.durationLabels[1] + CommonUtils.formatRemaining(0L), this.tabs[itemData.id].width + 10, this.height - 12, 0, -2560, 0);
                        }
                        break;
                    }
                }
                break;
            }
        }
        // The wheel page has no grid, so only other pages draw one, clipped to the grid panel.
        if (itemData.id == 0 && this.tabs[itemData.id].selection.index == 3) {
            this.drawItemList(a);
        } else if (itemData.id != 1 || this.tabs[itemData.id].selection.index != 1) {
            this.beginClip(a, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index]);
            this.drawGrid(a);
            this.endClip(a);
        }
    }

    @Override
    public Vector buildSprites() {
        int i;
        Vector vector = super.buildSprites();
        // Group 4 gets one 1004 region per icon slot, carrying the slot index.
        if (itemData.id == 4) {
            for (i = 0; i < this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index].length; ++i) {
                vector.addElement(this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].createSlotWithData(1004, this, i));
            }
        } else if (itemData.id == 0 && this.tabs[itemData.id].selection.index == 3) {
            // i is shared: it first counts task link lines, then keeps counting across the reward
            // rows below.
            i = -1;
            for (int j = 0; j < this.listItems[0].length; ++j) {
                String m = this.listItems[0][j].text;
                ColorTagHelper.getTask();
                // Lines with the task tag get a link region that starts after the measured width
                // of the text before the tag, spans the link text, and is added only when in range
                // with its top-right corner inside the list.
                if (!m.contains("c#task")) continue;
                ++i;
                String[] arrstring = m.split("c#task");
                int n2 = this.listPanel.x + 5;
                int n3 = TextRenderer.measureCells(TextRenderer.slotZero, arrstring[0]) + n2;
                int n4 = this.listPanel.y + j * this.listPanel.itemSize - this.listPanel.scrollPos;
                m = arrstring[1];
                TextSegment aa1 = LinkParser.findLink(m);
                if (aa1 != null) {
                    m = m.split(aa1.separator)[0];
                }
                LayoutInfo x1 = new LayoutInfo(3000 + i, n3, n4, n3 + TextRenderer.measureCells(TextRenderer.slotZero, m), n4 + this.listPanel.itemSize, this.listPanel, this, new ListLine(0, m));
                if (!this.listPanel.isInRange(j) || !CommonUtils.contains(this.listPanel.x, this.listPanel.y, this.listPanel.x + this.listPanel.width, this.listPanel.y + this.listPanel.height, x1.right, x1.top)) continue;
                vector.addElement(x1);
            }
            // Two code-1100 regions cover the strips above and below the list.
            vector.addElement(new LayoutInfo(1100, this.listPanel.x, this.listPanel.y - 14, this.listPanel.x + this.listPanel.width, this.listPanel.y, null, this));
            vector.addElement(new LayoutInfo(1100, this.listPanel.x, this.listPanel.y + this.listPanel.height, this.listPanel.x + this.listPanel.width, this.listPanel.y + this.listPanel.height + 50, null, this));
            for (int j = 0; j < this.listItems[0].length; ++j) {
                if (this.listItems[0][j].cards == null) continue;
                ++i;
                int n5 = this.listPanel.orientation == 1 ? this.listPanel.height : this.listPanel.width;
                // Claim regions are built only for rows in the visible window, from position to
                // position plus the rows that fit; n5 is the panel height for vertical lists.
                if (j < this.listPanel.position || j >= this.listPanel.position + n5 / this.listPanel.itemSize) continue;
                int n6 = this.listPanel.x + 4;
                int n7 = this.listPanel.y + j * this.listPanel.itemSize - this.listPanel.scrollPos;
                // Each claim region is 60 by 18 at the row's left edge, and its cards get 28-pixel
                // 5000 regions starting 66 pixels right, 35 apart.
                vector.addElement(new LayoutInfo(4000 + i, n6, n7 - 2, n6 + 60, n7 - 2 + 18, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i], this));
                for (int k = 0; k < this.listItems[0][j].cards.size(); ++k) {
                    Card g = (Card)this.listItems[0][j].cards.get(k);
                    int n8 = n6 + 66;
                    vector.addElement(new LayoutInfo(5000, n8, n7 - 14, n8 + 28, n7 + 28 - 14, this.listPanel, this, g));
                    n6 += 35;
                }
            }
            vector.addElement(this.listPanel.createSlot(1100, this));
        } else {
            for (i = 0; i < this.slotItems[itemData.id][this.tabs[itemData.id].selection.index].length; ++i) {
                // A slot's screen position is the grid origin plus its button offset, minus the
                // grid's scroll position.
                int n2 = this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].x + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].x;
                int n8 = this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].y + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].y - this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].position;
                if (itemData.id == 1 && this.tabs[itemData.id].selection.index == 1) continue;
                // A slot gets regions only when both corners of its button lie inside the grid, so
                // partly scrolled buttons take no input; the wheel page is skipped.
                if (!CommonUtils.contains(this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].x, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].y, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].x + this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].width, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].y + this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].height, n2, n8) || !CommonUtils.contains(this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].x, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].y, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].x + this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].width, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].y + this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index].height, n2 + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].width, n8 + this.slotLabels[itemData.id][this.tabs[itemData.id].selection.index][i].height)) continue;
                this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].x = (short)n2;
                this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].y = (short)n8;
                // Code 2000 is the claim region carrying the SlotItem; code 3000 is the 28-pixel
                // icon area 32 pixels above the button, carrying the slot index.
                vector.addElement(new LayoutInfo(2000, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].x, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].y, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].x + this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].width, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].y + this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i].height, this.slotButtons[itemData.id][this.tabs[itemData.id].selection.index][i], this, this.slotItems[itemData.id][this.tabs[itemData.id].selection.index][i]));
                vector.addElement(new LayoutInfo(3000, n2 + 3, n8 - 32, n2 + 3 + 28, n8 - 32 + 28, this.gridPanels[itemData.id][this.tabs[itemData.id].selection.index], this, i));
            }
            // Help-text regions exist only on group 2 pages 1 and 3.
            if (itemData.id == 2 && this.tabs[itemData.id].selection.index == 1) {
                vector.addElement(new LayoutInfo(1204, this.tabs[itemData.id].width + 7, this.height - 36, this.tabs[itemData.id].width + 47, this.height - 25, null, this));
            }
            if (itemData.id == 2 && this.tabs[itemData.id].selection.index == 3) {
                GameClient.getInstance();
                vector.addElement(new LayoutInfo(1207, this.tabs[itemData.id].width + 7, this.height - 60 + 6, this.tabs[itemData.id].width + 47, this.height - 49 + 6, null, this));
            }
        }
        // The tab region always comes last, so tab clicks work on every page.
        vector.addElement(this.tabs[itemData.id].eventRegion());
        return vector;
    }

    /**
     * Messages are ignored by this panel.
     */
    @Override
    public void onMessage(int n2, Object object) {
    }

    /**
     * Finds the highest stage whose threshold the level reaches and subtracts the spins left; e.g.
     * level 900 gives stage 3, and with 1 spin left returns 2. A level below every threshold
     * returns 0.
     */
    public final int remainingLevels() {
        int i = this.levelThresholds.length - 1;
        while (i >= 0) {
            if (this.level >= this.levelThresholds[i]) {
                return i - unlockedStage;
            }
            --i;
        }
        return 0;
    }

    /**
     * Actions from child renderers are ignored; input is handled in onSpriteEvent.
     */
    @Override
    public void onAction(int n2, Object object, GameUiRenderer a) {
    }
}
