/*
 * Shows one player's character data and lets the local player edit parts of it: equipped and
 * costume cards, chargeable caches, timed titles, an info page, four allocatable stats with a
 * shared free-point pool, and a strip of skill entries with wrapped detail text. The constructor
 * builds every widget with a numeric event id and then asks the server for this player's data by
 * name. readStatsUpdate and readPlayerInfo copy packet fields into the screen and the player, and
 * selectEntry rebuilds the skill text. buildSprites registers hit regions whose ids onSpriteEvent
 * dispatches on, while update and draw run every frame and branch on itemData.id and the selected
 * tab. freePoints, statInputs and the base* fields form one budget that the plus and minus
 * handlers, onAccepted, onRejected and the reset button keep consistent.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Screen for one player's cards, stat allocation and skill entries, shown in three modes. Mode 0
 * has five tabs on buttonPanel: equipped cards, storage cards, caches, timers and info text. Mode
 * 1 holds the four stat inputs on buttonPanel2. Mode 2 is the skill entry strip with detail text.
 * drawContent and getTargets switch on itemData.id and buttonPanel.current.index in the same
 * way, so a new tab or mode has to be added to both.
 */
public class PlayerStatsScreen extends GridMenuScreen
implements ResultListener {
    /**
     * Set to true when the bonus card cell (event 1090) is tapped and cleared by every
     * setSelection call. paintInventory passes it as the highlight flag when it draws bonusCard.
     */
    public boolean extraCardSelected;
    /**
     * Server-sent base value for the second stat input. It is that input's minimum, the value the
     * reset button restores, and part of the sum that onRejected and updateStatButtons compare
     * against.
     */
    public int baseMana;
    /**
     * Unspent points as last read by readStatsUpdate. onRejected rebuilds freePoints by
     * subtracting from it what the four inputs add above their base values.
     */
    public int pointsTotal;
    /**
     * Wrapped lines of the selected skill's description, built by selectEntry. It is set to null
     * when a strip tap lands past the end of entries, and paintEquipSlots then draws the
     * empty-detail text in place of the list.
     */
    public String[] detailLines;
    /**
     * Stays null until readPlayerInfo runs. While it is null, selecting tab 4 sends a status
     * request and paintInfoText draws nothing.
     */
    public String[] infoLines;
    public int baseAgility;
    /**
     * Created lazily by update while player.bodySlot is above 0 and dropped together with
     * bonusSlot when it falls to 0. Once built it is kept, so its level and effect string reflect
     * the bodySlot value at the moment it was created.
     */
    public Card bonusCard;
    public int baseStamina;
    /**
     * Slot grids indexed by mode 0 tab. Rows 0 and 1 each hold four grids (left column, right
     * column, bottom row, single cell), row 2 holds the one six-cell cache row, and the other
     * rows, up to characterTabs.length, stay null. Loops over it skip null rows.
     */
    public SlotButton[][] items;
    public int baseHealth;
    /**
     * When set and the screen belongs to the local player, it is reset every frame and registered
     * with event id 6001, whose handler opens a popup for tiles[hitItem].
     */
    public SlotButton extraSlot;
    /**
     * One scroll list per mode 0 tab, indexed by the tab number, each holding a single widget.
     */
    public ScrollWidget[][] tabLists;
    /**
     * Index of the selected skill entry. It indexes entries in selectEntry, sendEquip and
     * sendRemoveRequest, and indexes GameScreen3 lanes in updateEquipButtons.
     */
    public int selectedSkill;
    /**
     * Skill template that openDetailWindow clones. selectEntry sets it to the next level's
     * template for an unlearned entry (type below 1) and to the current level's template
     * otherwise.
     */
    public MenuItem2 selectedEntry;
    public SlotButton bonusSlot;
    /**
     * False until readStatsUpdate has read a full packet. Until then every sprite event sends the
     * screen request again, and updateStatButtons leaves apply and reset dirty.
     */
    public boolean statsReceived;
    public boolean pendingRefresh;
    /**
     * Scroll lists indexed by mode. Rows 0 and 3 have length zero, row 1 has four slots of which
     * only 0 and 1 are filled, and row 2 holds the skill strip plus the detail list, which
     * selectEntry rebuilds.
     */
    public ScrollWidget[][] modeLists;
    /**
     * Pixel size of one card cell. Every grid position in buildLayout and update is a multiple of
     * it.
     */
    public int cellSize = 32;
    /**
     * Row height used when building lists. buildLayout raises it to 29 for the skill strip, and
     * selectEntry and updateEquipButtons set it back to 15.
     */
    public int rowHeight = 15;
    /**
     * Index into player.stats of the chosen cache, or -1 for none. The cache buttons act only when
     * it is 0 or more, and paintItemGrid clears it when it no longer matches a selected cell or a
     * stored cache.
     */
    public int selectedCache = -1;
    /**
     * Seventeen values filled by readStatsUpdate. paintStatBlock shows them on the rows before
     * attackStatLabels.length, so that label array can have at most 17 entries.
     */
    public int[] statValues = new int[17];
    /**
     * Seventeen values filled by readStatsUpdate and shown after the stat rows. Its length is also
     * part of the stat list's row count.
     */
    public int[] bonusValues = new int[17];
    public Player player;
    /**
     * Skill entries for the strip. The constructor calls selectEntry(0), so an empty array throws
     * inside the constructor's try and skips the rest of the widget setup.
     */
    public MenuItem2[] entries;
    public ButtonPanel buttonPanel;
    public ButtonPanel buttonPanel2;
    public ActionButton requestButton;
    /**
     * Its model.id holds the chosen option index. It is seeded from player.hideMode, overwritten
     * by readStatsUpdate, and sent to the server by onAction under id 1235.
     */
    public ScrollListWidget optionSlider;
    public ActionButton applyButton;
    public ActionButton resetButton;
    /**
     * Its checked state is sent under id 1234 and read back by readStatsUpdate. On another
     * player's screen, checked hides the skill strip in both paintEquipSlots and buildSprites.
     */
    public ToggleItem optionToggle;
    /**
     * Four stat inputs in row order. readStatsUpdate sets each minimum to the matching base value,
     * and onAccepted sets each maximum to the current value plus freePoints.
     */
    public TextInput[] statInputs;
    public ActionButton firstMinusButton;
    public ActionButton firstPlusButton;
    public ActionButton firstPlusTenButton;
    public ActionButton useHelpButton;
    public ActionButton helpButton;
    public ActionButton firstCacheButton;
    public ActionButton secondCacheButton;
    public ActionButton equipButton;
    public ActionButton removeButton;
    public ActionButton detailButton;
    /**
     * Points not yet spent on the inputs. Plus buttons take from it, minus buttons and the reset
     * button give back, and readStatsUpdate and onRejected set it outright.
     */
    public int freePoints;

    /**
     * Builds the widgets for all three modes, selects the saved mode for the local player or mode
     * 0 for others, seeds freePoints from GameScreen3 and requests this player's data. An
     * exception during widget setup is swallowed, which skips the rest of the setup, but the steps
     * after the catch block still run.
     */
    public PlayerStatsScreen(BaseScreen context, Player player, MenuItem2[] entries) {
        super(context, new String[]{PlatformStringTable.infoLabel, PlatformStringTable.characterTabs[2], PlatformStringTable.characterTabs[3]}, false);
        try {
            this.delegate = context;
            this.player = player;
            this.entries = entries;
            this.compact = false;
            GameScreen3.getInstance();
            // Fixed size 299 by 217. Every position below that uses width or height depends on
            // these numbers.
            this.setSize(299, 217);
            ResourceEntry drawcontext = new ResourceEntry(1001);
            // Five tab labels, one for each tabLists entry in the same order. Tab indices 0 to 4
            // are what buttonPanel.selection.index later reports.
            drawcontext.strings = new String[]{PlatformStringTable.characterLabel, PlatformStringTable.characterTabs[1], PlatformStringTable.honorTabs[1], PlatformStringTable.honorTabs[0], PlatformStringTable.characterTabs[4]};
            // Tab presses on this panel arrive as event 1001 and on buttonPanel2 as event 1002,
            // which are the ResourceEntry ids given here.
            this.buttonPanel = new ButtonPanel(drawcontext, this.width, 1, 25, 87, this.getPanelTop() + 6, 33, this);
            ResourceEntry drawcontext2 = new ResourceEntry(1002);
            drawcontext2.strings = PlatformStringTable.statTabLabels;
            // Same geometry as buttonPanel but with the stat tab labels. Its tabs are hidden below
            // and shown again by updateForMode(1).
            this.buttonPanel2 = new ButtonPanel(drawcontext2, this.width, 1, 25, 87, this.getPanelTop() + 6, 33, this);
            // Must come after both panels are built, because buildLayout reads
            // buttonPanel.contentLeft() and buttonPanel.y.
            this.buildLayout();
            // With width 299 the request button's x is 299 - 8 - 131 - 40 = 120, and its y is
            // getPanelTop() + 29 - 61 + 6, that is getPanelTop() - 26.
            int n = this.width - 8 - 131;
            GameClient.getInstance();
            int n2 = n - 40;
            int n3 = this.getPanelTop() + 29 - 61;
            GameClient.getInstance();
            // Event id 1100 reaches sendClose in onSpriteEvent. update() keeps this button dirty
            // unless the player has at least one costume card.
            this.requestButton = new ActionButton(n2, n3 + 6, PlatformStringTable.useLabel, this, 1100, 7);
            this.requestButton.setSize(59, 20);
            this.buttonPanel.addButton(this.requestButton, 1);
            ResourceEntry drawcontext3 = new ResourceEntry(1235);
            // The slider's ResourceEntry id 1235 is the id onValueChanged matches to send the slider
            // value.
            drawcontext3.strings = PlatformStringTable.costumeVisibilityOptions;
            int n4 = this.buttonPanel.contentLeft() + 71;
            GameClient.getInstance();
            int n5 = n4 + 46;
            int n6 = this.getPanelTop() + 29 - 61;
            GameClient.getInstance();
            // The slider's x is contentLeft() + 71 + 46 - 16 + 3 = contentLeft() + 104, and its
            // width is 32 * 3 - 6 = 90.
            ScrollListWidget slider = this.addButton(n5 - this.cellSize / 2 + 3, n6 + 6, this.cellSize * 3 - 6, 4, drawcontext3, this, 1);
            this.optionSlider = slider;
            // The initial slider value comes from player.hideMode, and readStatsUpdate later
            // overwrites it with the server's value.
            int sliderValue = player.hideMode;
            slider.model.id = sliderValue;
            // For tab 0, updateForMode hides this slider when the player is not the local one.
            this.buttonPanel.addButton(slider, 0);
            // Collects the widgets of buttonPanel2's first page, which setItems receives further
            // down.
            Vector vector = new Vector<>();
            int n7 = this.height - 40;
            // Both buttons sit at y = 217 - 40 = 177. Id 2010 sends the allocation and id 2009
            // restores the base values. updateStatButtons sets their dirty flags.
            this.applyButton = this.addGraphic(20, n7, PlatformStringTable.confirmLabel, this, 2010, 7);
            this.applyButton.setSize(50, 20);
            vector.addElement(this.applyButton);
            this.resetButton = this.addGraphic(78, n7, PlatformStringTable.resetTitle, this, 2009, 7);
            this.resetButton.setSize(50, 20);
            vector.addElement(this.resetButton);
            // x = 299 - 8 - 138 = 153. update() shows this toggle only on the local player's own
            // screen.
            this.optionToggle = this.addItem(this.width - 8 - 138, this.getPanelTop() + 29 - 17, PlatformStringTable.hideInfoFromPlayers, 1234);
            vector.addElement(this.optionToggle);
            // Four input rows at y 47, 75, 103 and 131, 28 pixels apart, each followed 3 pixels
            // lower by minus, plus and plus-ten buttons. Row r uses ids 2001 + 2r for minus, 2002
            // + 2r for plus and 2012 + 2r for plus ten, so the third row uses 2005, 2006 and 2016.
            this.statInputs = new TextInput[4];
            this.statInputs[0] = this.addDefaultSprite(53, 47, 32, "", this, 2);
            vector.addElement(this.statInputs[0]);
            // Only the first row's three buttons are kept in fields, because update() hides
            // exactly these for a local player whose class is not trainable.
            this.firstMinusButton = this.addGraphic(91, 50, "", this, 2001, 58);
            vector.addElement(this.firstMinusButton);
            this.firstPlusButton = this.addGraphic(111, 50, "", this, 2002, 57);
            vector.addElement(this.firstPlusButton);
            this.firstPlusTenButton = this.addGraphic(131, 50, "", this, 2012, 244);
            vector.addElement(this.firstPlusTenButton);
            this.statInputs[1] = this.addDefaultSprite(53, 75, 32, "", this, 2);
            vector.addElement(this.statInputs[1]);
            vector.addElement(this.addGraphic(91, 78, "", this, 2003, 58));
            vector.addElement(this.addGraphic(111, 78, "", this, 2004, 57));
            vector.addElement(this.addGraphic(131, 78, "", this, 2014, 244));
            this.statInputs[2] = this.addDefaultSprite(53, 103, 32, "", this, 2);
            vector.addElement(this.statInputs[2]);
            vector.addElement(this.addGraphic(91, 106, "", this, 2005, 58));
            vector.addElement(this.addGraphic(111, 106, "", this, 2006, 57));
            vector.addElement(this.addGraphic(131, 106, "", this, 2016, 244));
            this.statInputs[3] = this.addDefaultSprite(53, 131, 32, "", this, 2);
            vector.addElement(this.statInputs[3]);
            vector.addElement(this.addGraphic(91, 134, "", this, 2007, 58));
            vector.addElement(this.addGraphic(111, 134, "", this, 2008, 57));
            vector.addElement(this.addGraphic(131, 134, "", this, 2018, 244));
            this.buttonPanel2.setItems(vector, 0);
            // Event id 1200 opens the trainability hint through showUseTooltip at this button's
            // position.
            this.useHelpButton = this.addGraphic(9, this.height - 15, PlatformStringTable.helpButtonLabel, this, 1200, -26);
            // The help buttons are shown only on the local player's own screen when classIndex
            // is above 0. update() applies the same rule again in mode 1.
            this.useHelpButton.hidden = !this.isLocalPlayer() || player.classType <= 0;
            this.buttonPanel2.addButton(this.useHelpButton, 0);
            GameScreen3.getInstance();
            // Event id 1202 opens the skill point note through showHelpPopup. It follows the same
            // visibility rule as useHelpButton.
            this.helpButton = this.addGraphic(18, this.height - 25, PlatformStringTable.helpButtonLabel, this, 1202, -26);
            this.helpButton.hidden = !this.isLocalPlayer() || player.classType <= 0;
            this.addToRow(this.helpButton, 2);
            int n8 = this.height - 57;
            // Both cache buttons sit at y = 217 - 57 = 160 on the cache tab's page. Id 4001 opens
            // a CacheUseWindow and id 4002 a SendOptionPanel for selectedCache, and each does
            // nothing while selectedCache is -1.
            ActionButton button = this.addGraphic(98, n8, PlatformStringTable.useLabel, this, 4001, 7);
            button.setSize(50, 20);
            this.firstCacheButton = button;
            this.buttonPanel.pageItems[2].addElement(button);
            ActionButton button2 = this.addGraphic(153, n8, PlatformStringTable.secondCacheLabel, this, 4002, 7);
            button2.setSize(50, 20);
            this.secondCacheButton = button2;
            this.buttonPanel.pageItems[2].addElement(button2);
            // buttonPanel's tabs are hidden on another player's screen. buttonPanel2 starts with
            // hidden tabs until updateForMode(1) shows them.
            this.buttonPanel.setTabsHidden(!this.isLocalPlayer());
            this.buttonPanel2.setTabsHidden(true);
            GameScreen3.getInstance();
            int n9 = this.height - 21;
            // y = 217 - 21 = 196. Id 3001 sends the equip request and id 3000 the remove request
            // for entries[selectedSkill]. updateEquipButtons shows them only on the local player's
            // screen.
            this.equipButton = this.addGraphic(184, n9, PlatformStringTable.confirmLabel, this, 3001, 7);
            this.equipButton.setSize(50, 20);
            this.addToRow(this.equipButton, 2);
            this.removeButton = this.addGraphic(237, n9, PlatformStringTable.removeLabel, this, 3000, 7);
            this.removeButton.setSize(50, 20);
            this.addToRow(this.removeButton, 2);
            // Shares the remove button's position and starts hidden. Id 3002 opens the detail
            // window for selectedEntry.
            this.detailButton = this.addGraphic(237, n9, PlatformStringTable.detailLabel, this, 3002, 7);
            this.detailButton.setSize(50, 20);
            vector.addElement(this.detailButton);
            this.addToRow(this.detailButton, 2);
            this.detailButton.hidden = true;
            this.buttonPanel.selectPage(0);
            this.buttonPanel2.selectPage(0);
            // Builds the detail text for the first entry before any server data arrives.
            // readStatsUpdate rebuilds it for selectedSkill later.
            this.selectEntry(0);
            // This check uses player.isLocalPlayer(), while the help buttons and cache handling
            // use this.isLocalPlayer(), which compares names. For another player, hidden[3] is set
            // and mode 0 is selected.
            if (player.isLocalPlayer()) {
                this.selectIndex(GameScreen3.getInstance().savedMode);
            } else {
                this.hidden[3] = true;
                this.selectIndex(0);
            }
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
        // For the local player, freePoints starts from GameScreen3's activeIndex until
        // readStatsUpdate replaces it with the server's count.
        if (this.isLocalPlayer()) {
            this.freePoints = GameScreen3.getInstance().activeIndex;
            int effectCount = GameScreen3.getInstance().effectCount2;
        }
        // Runs outside the try block, so the data request is sent even when widget setup failed
        // partway.
        this.sendScreenRequest();
        GameScreen3.getInstance();
    }

    public void buildLayout() {
        // n2 = 54 - 32 = 22. The left column sits at contentLeft() + 22 and the right column 7
        // cells further at contentLeft() + 246, both at y 57 and 160 pixels tall. The bottom row
        // is at contentLeft() + 54, y 57 + 128 = 185, 192 pixels wide, and the single cell is at
        // contentLeft() + 54, y 57 + 96 = 153. paintInventory and paintEquipment expect five cells
        // in each column and six in the bottom row.
        int n2 = 54 - this.cellSize;
        this.items = new SlotButton[PlatformStringTable.characterTabs.length][];
        this.items[0] = new SlotButton[4];
        this.items[0][0] = new SlotButton((byte)1, this.buttonPanel.contentLeft() + n2, 57, this.cellSize, this.cellSize * 5, this.cellSize, 5, 1);
        this.items[0][1] = new SlotButton((byte)1, this.cellSize * 7 + (this.buttonPanel.contentLeft() + n2), 57, this.cellSize, this.cellSize * 5, this.cellSize, 5, 1);
        this.items[0][2] = new SlotButton((byte)1, this.buttonPanel.contentLeft() + n2 + this.cellSize, this.cellSize * 4 + 57, this.cellSize * 6, this.cellSize, this.cellSize, 1, 6);
        this.items[0][3] = new SlotButton((byte)1, this.buttonPanel.contentLeft() + n2 + this.cellSize, this.cellSize * 3 + 57, this.cellSize, this.cellSize, this.cellSize, 1, 1);
        // The costume tab reuses the equipment tab's geometry exactly, so the hit ids 1020 to 1023
        // map to the same cells as 1010 to 1013.
        this.items[1] = new SlotButton[4];
        this.items[1][0] = new SlotButton((byte)1, this.buttonPanel.contentLeft() + n2, 57, this.cellSize, this.cellSize * 5, this.cellSize, 5, 1);
        this.items[1][1] = new SlotButton((byte)1, this.cellSize * 7 + (this.buttonPanel.contentLeft() + n2), 57, this.cellSize, this.cellSize * 5, this.cellSize, 5, 1);
        this.items[1][2] = new SlotButton((byte)1, this.buttonPanel.contentLeft() + n2 + this.cellSize, this.cellSize * 4 + 57, this.cellSize * 6, this.cellSize, this.cellSize, 1, 6);
        this.items[1][3] = new SlotButton((byte)1, this.buttonPanel.contentLeft() + n2 + this.cellSize, this.cellSize * 3 + 57, this.cellSize, this.cellSize, this.cellSize, 1, 1);
        // Tabs 0 and 1 get lists sized by equipAllNames.length. Tab 2 gets six rows of 15, tab 3
        // two rows per title so that paintSkillList can step by two, and tab 4 29 rows, which
        // readPlayerInfo resizes to the number of info lines.
        this.tabLists = new ScrollWidget[5][];
        this.tabLists[0] = new ScrollWidget[1];
        this.tabLists[0][0] = new ScrollWidget((byte)1, this.buttonPanel.contentLeft() + 80, 57, 128, 78, 13, PlatformStringTable.equipAllNames.length);
        this.tabLists[1] = new ScrollWidget[1];
        this.tabLists[1][0] = new ScrollWidget((byte)1, this.buttonPanel.contentLeft() + 40, 40, 128, 91, 13, PlatformStringTable.equipAllNames.length);
        this.tabLists[2] = new ScrollWidget[1];
        this.tabLists[2][0] = new ScrollWidget((byte)1, this.buttonPanel.contentLeft() + 45, 59, this.width - 8 - 96, 90, 15, 6);
        this.tabLists[3] = new ScrollWidget[1];
        this.tabLists[3][0] = new ScrollWidget((byte)1, this.buttonPanel.contentLeft() + 8, 59, this.width - 8 - 96, 136, 17, this.player.skills.length * 2);
        this.tabLists[4] = new ScrollWidget[1];
        this.tabLists[4][0] = new ScrollWidget((byte)1, this.buttonPanel.contentLeft() + 8, 56, this.width - 8 - 16, 150, 15, 29);
        // The cache row has six cells at contentLeft() + 54, y 185. paintItemGrid draws
        // player.extraSlots[n] or notOpenLabels[n] in each cell, so both need at least six
        // entries.
        this.items[2] = new SlotButton[1];
        this.items[2][0] = new SlotButton((byte)1, this.buttonPanel.contentLeft() + 54, this.cellSize * 4 + 57, this.cellSize * 6, this.cellSize, this.cellSize, 1, 6);
        // Creates four rows of length zero. Modes 0 and 3 keep empty rows, so update()'s reset
        // loop over modeLists[mode] does nothing for them.
        this.modeLists = (ScrollWidget[][])Array.newInstance(ScrollWidget.class, 4, 0);
        this.modeLists[1] = new ScrollWidget[4];
        int n3 = this.buttonPanel.contentLeft() + 8;
        // Only slots 0 and 1 of mode 1 are filled, and every loop over modeLists skips the null
        // slots.
        this.modeLists[1][0] = new ScrollWidget((byte)1, n3 + 3, 193, 40, 12, 24, 4);
        // One row per stat label plus one per bonus value, which is 17. paintStatBlock splits its
        // rows at PlatformStringTable.attackStatLabels.length.
        this.modeLists[1][1] = new ScrollWidget((byte)1, n3 + 143, 39, this.width - 8 - 145, 150, 15, PlatformStringTable.attackStatLabels.length + this.bonusValues.length);
        GameScreen3.getInstance();
        this.modeLists[2] = new ScrollWidget[2];
        // With rowHeight 29 the strip is 29 * 10 + 1 = 291 pixels long with ten 29-pixel cells,
        // which matches the ten cells paintEquipSlots draws. The detail list modeLists[2][1] is
        // created later by selectEntry.
        this.rowHeight = 29;
        this.modeLists[2][0] = new ScrollWidget((byte)0, this.buttonPanel.contentLeft() + 3, this.buttonPanel.y + 7, this.rowHeight * 10 + 1, this.rowHeight, this.rowHeight, 10);
    }

    /**
     * Current mode number, the same value update, draw and buildSprites branch on.
     */
    public int getMode() {
        return this.itemData.id;
    }

    /**
     * Trainable classes get potentialHints[0] and all others potentialHints[1]. The popup opens 40
     * pixels right of the given point with width 205 and becomes focusItem, after the button
     * states are refreshed.
     */
    public final void showUseTooltip(int n, int n2) {
        String string2 = this.isTrainable() ? PlatformStringTable.potentialHints[0] : PlatformStringTable.potentialHints[1];
        this.updateButtonStates();
        this.focusItem = GameUiRenderer.createTextPopup(string2, this, n + 40, n2, 205);
    }

    /**
     * Classes 0, 1 and 5 count as trainable. update() hides the first stat row's adjust buttons
     * for a local player whose class is not one of these.
     */
    public boolean isTrainable() {
        byte by = this.player.classType;
        return by == 0 || by == 1 || by == 5;
    }

    /**
     * Opens the skill point note 40 pixels right of the given point as the focused popup, after
     * refreshing the button states.
     */
    public final void showHelpPopup(int n, int n2) {
        this.updateButtonStates();
        this.focusItem = GameUiRenderer.createTextPopup(PlatformStringTable.skillPointNote, this, n + 40, n2, 205);
    }

    /**
     * Clears the highlighted cell of every grid in items and the bonus card flag, then marks
     * selectedIndex on the given widget. Because all tabs' grids are cleared, at most one grid
     * cell stays highlighted. Highlights in tabLists and modeLists are not touched.
     */
    public void setSelection(ScrollWidget scrollWidget, int selectedIndex) {
        this.extraCardSelected = false;
        int n3 = 0;
        while (n3 < this.items.length) {
            if (this.items[n3] != null) {
                int n4 = 0;
                while (n4 < this.items[n3].length) {
                    if (this.items[n3][n4] != null) {
                        this.items[n3][n4].hitItem = -1;
                    }
                    ++n4;
                }
            }
            ++n3;
        }
        // The given widget may be any ScrollWidget, including the bonus slot or a list, not only a
        // grid from items.
        scrollWidget.hitItem = selectedIndex;
    }

    /**
     * Runs every frame. It syncs the bonus card with bonusLevel, re-sets widgets' hidden flags, resets the
     * lists of the current mode and positions the hint tooltip.
     */
    @Override
    public void update() {
        super.update();
        // bodySlot drives both creation and removal of the bonus card. Its level is set from
        // bodySlot when the card is first built.
        if (this.player.bodySlot > 0) {
            if (this.bonusCard == null) {
                Card card = new Card(435);
                this.bonusCard = card;
                // The effect string is a semicolon-separated list of comma triples. Higher levels
                // append more triples: level 18 or more adds three (two of them carrying
                // chestSlot, headSlot and bonusTable), level 17 adds one, and levels 1 to 16 keep
                // the two starting triples.
                card.encodedEffects = "207,0,-1;208,0,-1";
                card.setLevel(this.player.bodySlot);
                int level = this.player.bodySlot;
                if (level > 17) {
                    this.bonusCard.encodedEffects = TextHelpers.appendTwoStrings(new StringBuilder(), this.bonusCard.encodedEffects, ";311,300,-1");
                    this.bonusCard.encodedEffects = this.bonusCard.encodedEffects + ";336," + this.player.chestSlot + "," + this.player.headSlot;
                    this.bonusCard.encodedEffects = this.bonusCard.encodedEffects + ";337," + this.player.bonusTable + ",-1";
                } else if (level > 16) {
                    this.bonusCard.encodedEffects = this.bonusCard.encodedEffects + ";311,150,-1";
                }
                // The bonus cell's x is contentLeft() + 54 + 5 * 32 = contentLeft() + 214 and its
                // y is 57 + 96 = 153, in the same row as the single cell, five cells to its right.
                int left = this.buttonPanel.contentLeft();
                GameClient.getInstance();
                left += 54;
                this.bonusSlot = new SlotButton((byte)1, this.cellSize * 5 + left, this.cellSize * 3 + 57, this.cellSize, this.cellSize, this.cellSize, 5, 1);
            }
        } else {
            // With bodySlot at 0 or below, both are dropped, so buildSprites stops registering id
            // 1090 and paintInventory stops drawing the card.
            this.bonusCard = null;
            this.bonusSlot = null;
        }
        // The extra slot is reset each frame only on the local player's screen, the same condition
        // buildSprites uses to register it.
        if (this.extraSlot != null && this.isLocalPlayer()) {
            this.extraSlot.reset();
        }
        boolean local = this.isLocalPlayer();
        int n = 0;
        if (local) {
            this.optionToggle.hidden = false;
        } else {
            this.optionToggle.hidden = true;
        }
        // For a local player whose class is not trainable, the first row's adjust buttons are
        // hidden every frame, overriding any earlier visibility.
        if (this.isLocalPlayer() && !this.isTrainable()) {
            this.firstPlusTenButton.hidden = true;
            this.firstPlusButton.hidden = true;
            this.firstMinusButton.hidden = true;
            this.statInputs[0].dirty = true;
        }
        // In mode 0 the request button is dirty unless at least one costume entry is non-null. The
        // scan stops at the first card it finds.
        int n2 = this.itemData.id;
        if (n2 == 0) {
            this.requestButton.dirty = true;
            int n3 = 0;
            while (n3 < this.player.costume.length) {
                if (this.player.costume[n3] != null) {
                    this.requestButton.dirty = false;
                    break;
                }
                ++n3;
            }
            GameScreen3.getInstance();
            // All grids and lists of every tab are reset in mode 0, not only those of the selected
            // tab.
            this.buttonPanel.update();
            n3 = 0;
            while (n3 < this.items.length) {
                if (this.items[n3] != null) {
                    int n4 = 0;
                    while (n4 < this.items[n3].length) {
                        if (this.items[n3][n4] != null) {
                            this.items[n3][n4].reset();
                        }
                        ++n4;
                    }
                }
                ++n3;
            }
            n3 = 0;
            while (n3 < this.tabLists.length) {
                if (this.tabLists[n3] != null) {
                    int n4 = 0;
                    while (n4 < this.tabLists[n3].length) {
                        if (this.tabLists[n3][n4] != null) {
                            this.tabLists[n3][n4].reset();
                        }
                        ++n4;
                    }
                }
                ++n3;
            }
        } else if (n2 == 1) {
            this.buttonPanel2.update();
            this.useHelpButton.hidden = true;
            this.helpButton.hidden = true;
            if (this.isLocalPlayer() && this.player.classType > 0) {
                this.useHelpButton.hidden = false;
                this.helpButton.hidden = false;
            }
        }
        // Resets the current mode's lists. For mode 0 the row is empty, so this does nothing.
        if (this.modeLists[this.itemData.id] != null) {
            int n3 = 0;
            while (n3 < this.modeLists[this.itemData.id].length) {
                if (this.modeLists[this.itemData.id][n3] != null) {
                    this.modeLists[this.itemData.id][n3].reset();
                }
                ++n3;
            }
        }
        // Called every frame, so the cache buttons are hidden and shown again on each update
        // according to the current mode and tab.
        this.updateButtonStates();
        // Place the hint tooltip for the current action step
        if (!GameClient.getInstance().isHighResDevice()) {
            // Hint placement happens only on devices that are not high resolution, and only for
            // action modes 4 and 8.
            n2 = GameScreen3.getInstance().actionMode;
            if (n2 == 4) {
                if (GameScreen3.getInstance().actionSubMode == 0) {
                    GameScreen3.getInstance();
                    // In mode lastIndex() with no popup open, the hint points at the first
                    // inventory card of category 24. Its cell is slot % 9 * 32 across and slot / 9
                    // * 32 down, so slot 11 gives (64, 32) and a target at x + 79, y + 72.
                    if (this.itemData.id == this.lastIndex()) {
                        if (this.focusItem == null) {
                            int[] offset;
                            int slot = 0;
                            while (true) {
                                if (slot >= Player.getPlayer().inventory.length) {
                                    offset = null;
                                    break;
                                }
                                Card[] bagSlots = this.player.inventory;
                                if (bagSlots[slot] != null && bagSlots[slot].getCardData().category == 24) {
                                    offset = new int[]{slot % 9 * 32, slot / 9 * 32};
                                    break;
                                }
                                ++slot;
                            }
                            // No target is set when no card of that category is found.
                            if (this.focusItem == null && offset != null) {
                                GameClient.getInstance().hud.trackTarget(this.x + offset[0] + 15, this.y + 25 + offset[1] + 15);
                                GameClient.getInstance().hud.drawEnabled = true;
                            }
                        }
                    } else {
                        GameClient.getInstance().hud.trackTarget(this.x + 235, this.y + 10);
                        GameClient.getInstance().hud.drawEnabled = true;
                    }
                } else if (GameScreen3.getInstance().actionSubMode == 1) {
                    GameClient.getInstance().hud.trackTarget(this.x + this.width - 3, this.y + 15);
                    GameClient.getInstance().hud.drawEnabled = true;
                }
            } else if (n2 == 8) {
                if (GameScreen3.getInstance().actionSubMode == 1) {
                    GameScreen3.getInstance();
                    if (this.itemData.id == this.lastIndex()) {
                        if (this.focusItem == null) {
                            int[] nArray = this.player.getHeldPosition();
                            GameClient.getInstance().hud.trackTarget(this.x + nArray[0] + 20, this.y + 30 + nArray[1] + 15);
                            GameClient.getInstance().hud.drawEnabled = true;
                        }
                    } else {
                        GameClient.getInstance().hud.trackTarget(this.x + 235, this.y + 10);
                        GameClient.getInstance().hud.drawEnabled = true;
                    }
                } else if (GameScreen3.getInstance().actionSubMode == 2) {
                    GameClient.getInstance();
                    // Sub-mode 2 steers the hint through the stat page: first to the tab strip
                    // when another tab is open, then to the inputs while apply is dirty, and then
                    // to the lower-left area. Any other mode points at (110, 10). An open popup
                    // turns drawing off again.
                    if (this.itemData.id == 1) {
                        if (this.buttonPanel2.selection.index != 0) {
                            GameClient.getInstance().hud.trackTarget(this.x + 50, this.y + 40);
                        } else if (this.applyButton.dirty) {
                            GameClient.getInstance().hud.trackTarget(this.x + 120, this.y + 85);
                        } else {
                            GameClient.getInstance().hud.trackTarget(this.x + 45, this.y + 180);
                        }
                    } else {
                        GameClient.getInstance().hud.trackTarget(this.x + 110, this.y + 10);
                    }
                    GameClient.getInstance().hud.drawEnabled = true;
                    if (this.focusItem != null) {
                        GameClient.getInstance().hud.drawEnabled = false;
                    }
                } else if (GameScreen3.getInstance().actionSubMode == 3) {
                    GameClient.getInstance().hud.trackTarget(this.x + this.width - 3, this.y + 15);
                    GameClient.getInstance().hud.drawEnabled = true;
                }
            }
        }
        if (this.isLocalPlayer()) {
            GameClient.getInstance();
            // showSeparator[1] is raised only on the local player's screen when classIndex is not 0
            // and unspent points remain.
            if (this.player.classType != 0 && this.freePoints > 0) {
                this.showSeparator[1] = true;
            } else {
                this.showSeparator[1] = false;
            }
        }
        // n is still 0 here, so all four inputs are marked dirty every frame.
        while (n < this.statInputs.length) {
            this.statInputs[n].dirty = true;
            ++n;
        }
    }

    /**
     * Hides both cache buttons, then lets the helper for the current mode and tab adjust them.
     * Mode 0 tabs 2 and 4 go to updateUseButton, and mode 0 tab 3 falls through to
     * updateEquipButtons. Mode 1 tab 0 goes to updateStatButtons, mode 2 goes to
     * updateEquipButtons, and anything else leaves the buttons hidden.
     */
    public final void updateButtonStates() {
        this.firstCacheButton.hidden = true;
        this.secondCacheButton.hidden = true;
        int n = this.itemData.id;
        if (n == 0) {
            int n2 = this.buttonPanel.selection.index;
            if (n2 == 2) {
                GameClient.getInstance();
                this.updateUseButton();
                return;
            }
            if (n2 != 3) {
                if (n2 != 4) return;
                this.updateUseButton();
                return;
            }
        } else {
            if (n == 1) {
                if (this.buttonPanel2.selection.index != 0) {
                    return;
                }
                this.updateStatButtons();
                return;
            }
            if (n != 2) return;
        }
        this.updateEquipButtons();
    }

    /**
     * Online with no cache selected, both cache buttons keep the hidden state set by the caller.
     * Online with a selection, both are shown. Offline, both are hidden.
     */
    public final void updateUseButton() {
        boolean bl;
        if (this.player.isLocalPlayer()) {
            GameClient.getInstance();
            if (this.selectedCache < 0) {
                return;
            }
            bl = false;
            this.firstCacheButton.hidden = false;
        } else {
            bl = true;
            this.firstCacheButton.hidden = true;
        }
        this.secondCacheButton.hidden = bl;
    }

    public final void updateStatButtons() {
        this.applyButton.dirty = true;
        this.resetButton.dirty = true;

        // Both buttons start dirty and are cleared only after stats have arrived and at least one
        // input differs from its base. With bases 10, 10, 10, 10, raising the first input to 11
        // clears both, and lowering it back to 10 sets both again on the next call.
        if (this.statsReceived && (this.statInputs[0].getIntValue() != this.baseHealth || this.statInputs[1].getIntValue() != this.baseMana || this.statInputs[2].getIntValue() != this.baseStamina || this.statInputs[3].getIntValue() != this.baseAgility)) {
            this.applyButton.dirty = false;
            this.resetButton.dirty = false;
        }
    }

    /**
     * The remove and equip buttons are shown and get computed dirty flags only for the local
     * player when classIndex is not 0. Otherwise both stay hidden. selectedSkill must index
     * GameScreen3 lanes, and an out-of-range value leaves only removeButton.dirty set.
     */
    public final void updateEquipButtons() {
        // Called every frame in mode 2 through updateButtonStates, so rowHeight is 15 again after
        // each call.
        this.rowHeight = 15;
        if (this.player.classType != 0 && this.isLocalPlayer()) {
            this.removeButton.hidden = false;
            this.equipButton.hidden = false;
            int selected = this.selectedSkill;
            if (selected >= 0 && selected < GameScreen3.getInstance().lanes.length) {
                MenuItem2 menuItem2 = GameScreen3.getInstance().lanes[this.selectedSkill];
                if (menuItem2 == null) {
                    return;
                }
                // Net effect: removeButton ends dirty when the lane entry is unlearned (type 0),
                // its style type is 5 or more, or its styleIndex equals the player's
                // currentMenuItem styleIndex. Otherwise it ends clear.
                if (menuItem2.type != 0 && menuItem2.getStyle().type < 5) {
                    this.removeButton.dirty = false;
                    if (this.player.currentMenuItem.styleIndex != menuItem2.styleIndex) {
                        this.removeButton.dirty = false;
                    } else {
                        this.removeButton.dirty = true;
                    }
                } else {
                    this.removeButton.dirty = true;
                }
                // Equip is cleared only when gold covers coinCost, the entry is below the style's
                // maximum level, and the next level's template has a threshold no higher than the
                // player's level. In every other case the line after the if sets it dirty.
                if (this.player.gold >= menuItem2.coinCost && menuItem2.type < menuItem2.getStyle().styleIndex
                        && this.findEntry(menuItem2.styleIndex, menuItem2.type + 1).threshold <= this.player.getLevel()) {
                    this.equipButton.dirty = false;
                    return;
                }
            } else {
                this.removeButton.dirty = true;
            }
            this.equipButton.dirty = true;
        } else {
            this.removeButton.hidden = true;
            this.equipButton.hidden = true;
        }
    }

    /**
     * Compares this player's name with the local player's name, so two distinct objects with the
     * same name count as local. A null name here throws.
     */
    public boolean isLocalPlayer() {
        if (this.player.name.equals(Player.getPlayer().name)) {
            return true;
        }
        return false;
    }

    /**
     * Mode 2 sends a request packet and ignores any failure. Both panels are laid out again, and
     * then the per-tab setup runs for mode 0 or buttonPanel2's tabs are shown for mode 1.
     */
    @Override
    public void updateForMode(int n) {
        super.updateForMode(n);
        if (n == 2) {
            try {
                Packet.createRequest((byte)-5).sendIfConnected();
            }
            catch (Exception exception) {}
        }
        if (this.buttonPanel != null) {
            this.buttonPanel.relayout();
        }
        if (this.buttonPanel2 != null) {
            this.buttonPanel2.relayout();
        }
        // Tab 0 hides the slider only for offline players and then, like tab 1, refreshes the
        // tab buttons. Tabs 2, 3 and 4 return without any refresh.
        if (n == 0 && this.buttonPanel != null) {
            this.buttonPanel.selectPage(this.buttonPanel.selection.index);
            int tab = this.buttonPanel.selection.index;
            if (tab == 0) {
                this.optionSlider.hidden = !this.player.isLocalPlayer();
            } else if (tab != 1) {
                if (tab == 2) {
                    GameClient.getInstance().isRunning();
                }
                if (tab == 4) {
                    GameClient.getInstance().isRunning();
                }
                return;
            }
            this.updateTabButtons(this.buttonPanel.selection.index);
            return;
        }
        if (n == 1 && this.buttonPanel2 != null) {
            this.buttonPanel2.selectPage(this.buttonPanel2.selection.index);
            this.buttonPanel2.setTabsHidden(false);
        }
    }

    /**
     * Dispatches on the event id in uiEvent.left after the base class has handled the event. Every
     * event first re-sends the screen request while stats are missing, exceptions from any handler
     * are swallowed, and the finally block strips actions from popups on another player's screen.
     */
    @Override
    public void onSpriteEvent(LayoutInfo uiEvent, int n, int n2) {
        try {
            if (!this.statsReceived) {
                this.sendScreenRequest();
            }
            super.onSpriteEvent(uiEvent, n, n2);
            int n3 = uiEvent.left;
            if (n3 == 200) {
                this.handleFailure();
            } else if (n3 == 1030) {
                // A tap on the skill strip selects the entry and rebuilds its text when the index
                // is inside entries. An index past the end clears detailLines but still stores
                // selectedSkill, which later equip and remove requests use.
                if (uiEvent.parentInfo.hitItem >= 0) {
                    int selected = uiEvent.parentInfo.hitItem;
                    this.selectedSkill = selected;
                    if (selected >= 0 && selected < this.entries.length) {
                        this.selectEntry(selected);
                    } else {
                        this.detailLines = null;
                    }
                    this.updateButtonStates();
                }
            } else if (n3 == 1100) {
                this.sendClose();
            } else if (n3 == 2014) {
                if (this.freePoints > 10) {
                    this.statInputs[1].setIntValue(this.statInputs[1].getIntValue() + 10);
                    this.freePoints -= 10;
                } else if (this.freePoints > 0) {
                    this.statInputs[1].setIntValue(this.statInputs[1].getIntValue() + this.freePoints);
                    this.freePoints = 0;
                }
            } else if (n3 == 2016) {
                if (this.freePoints > 10) {
                    this.statInputs[2].setIntValue(this.statInputs[2].getIntValue() + 10);
                    this.freePoints -= 10;
                } else if (this.freePoints > 0) {
                    this.statInputs[2].setIntValue(this.statInputs[2].getIntValue() + this.freePoints);
                    this.freePoints = 0;
                }
            } else if (n3 == 2018) {
                if (this.freePoints > 10) {
                    this.statInputs[3].setIntValue(this.statInputs[3].getIntValue() + 10);
                    this.freePoints -= 10;
                } else if (this.freePoints > 0) {
                    this.statInputs[3].setIntValue(this.statInputs[3].getIntValue() + this.freePoints);
                    this.freePoints = 0;
                }
            } else if (n3 == 6001) {
                this.state = 0;
                this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                if (uiEvent.parentInfo.hitItem >= 0 && uiEvent.parentInfo.hitItem < this.tiles.length) {
                    this.focusItem = GameUiRenderer.createGridItemPopup(uiEvent, this, this.tiles[uiEvent.parentInfo.hitItem]);
                }
            } else if (n3 == 1001) {
                if (uiEvent.parentInfo.hitItem >= 0) {
                    this.buttonPanel.selectPage(uiEvent.parentInfo.hitItem);
                    int n5 = this.buttonPanel.selection.index;
                    if (n5 == 0 || n5 == 1) {
                        this.updateTabButtons(this.buttonPanel.selection.index);
                    } else if (n5 == 2) {
                        GameClient.getInstance().isRunning();
                    } else if (n5 == 4) {
                        GameClient.getInstance().isRunning();
                        if (this.infoLines == null) {
                            this.sendStatusRequest();
                        }
                    }
                }
            } else if (n3 == 1002) {
                if (uiEvent.parentInfo.hitItem >= 0) {
                    this.buttonPanel2.selectPage(uiEvent.parentInfo.hitItem);
                }
            } else if (n3 == 4001) {
                if (this.selectedCache >= 0) {
                    BaseScreen bodystream = this.delegate;
                    bodystream.pushScreen(new CacheUseWindow(this.delegate, this.selectedCache));
                }
            } else if (n3 == 4002) {
                if (this.selectedCache >= 0) {
                    BaseScreen bodystream = this.delegate;
                    bodystream.pushScreen(new SendOptionPanel(this.delegate, this.selectedCache));
                }
            } else if (n3 == 1040 || n3 == 1041 || n3 == 1042) {
                this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, null);
            } else if (n3 == 1200) {
                this.showUseTooltip(this.useHelpButton.x, this.useHelpButton.y);
            } else if (n3 == 1201) {
                // Only even rows of the title list, the name rows, send a request. The byte
                // written is hitItem / 2 - 1, so row 0 writes -1, row 2 writes 0 and row 6 writes
                // 2.
                if (uiEvent.parentInfo.hitItem >= 0 && uiEvent.parentInfo.hitItem % 2 == 0) {
                    Packet packet = Packet.createRequest((byte)-74);
                    packet.writeByte(uiEvent.parentInfo.hitItem / 2 - 1);
                    packet.sendIfConnected();
                }
            } else if (n3 == 1202) {
                this.showHelpPopup(this.helpButton.x, this.helpButton.y);
            } else if (n3 == 2000) {
                if (uiEvent.parentInfo.hitItem >= 0) {
                    throw null;
                }
            } else if (n3 == 2001) {
                // Lowering a stat gives the point back
                if (this.statInputs[0].getIntValue() - 1 >= this.statInputs[0].getMinValue()) {
                    this.statInputs[0].setIntValue(this.statInputs[0].getIntValue() - 1);
                    ++this.freePoints;
                }
            } else if (n3 == 2002) {
                if (this.freePoints > 0) {
                    this.statInputs[0].setIntValue(this.statInputs[0].getIntValue() + 1);
                    --this.freePoints;
                }
            } else if (n3 == 2003) {
                if (this.statInputs[1].getIntValue() - 1 >= this.statInputs[1].getMinValue()) {
                    this.statInputs[1].setIntValue(this.statInputs[1].getIntValue() - 1);
                    ++this.freePoints;
                }
            } else if (n3 == 2004) {
                if (this.freePoints > 0) {
                    this.statInputs[1].setIntValue(this.statInputs[1].getIntValue() + 1);
                    --this.freePoints;
                }
            } else if (n3 == 2005) {
                if (this.statInputs[2].getIntValue() - 1 >= this.statInputs[2].getMinValue()) {
                    this.statInputs[2].setIntValue(this.statInputs[2].getIntValue() - 1);
                    ++this.freePoints;
                }
            } else if (n3 == 2006) {
                if (this.freePoints > 0) {
                    this.statInputs[2].setIntValue(this.statInputs[2].getIntValue() + 1);
                    --this.freePoints;
                }
            } else if (n3 == 2007) {
                if (this.statInputs[3].getIntValue() - 1 >= this.statInputs[3].getMinValue()) {
                    this.statInputs[3].setIntValue(this.statInputs[3].getIntValue() - 1);
                    ++this.freePoints;
                }
            } else if (n3 == 2008) {
                if (this.freePoints > 0) {
                    this.statInputs[3].setIntValue(this.statInputs[3].getIntValue() + 1);
                    --this.freePoints;
                }
            } else if (n3 == 2009) {
                int n5 = this.freePoints;
                this.freePoints = this.statInputs[0].getIntValue() + this.statInputs[1].getIntValue() + this.statInputs[2].getIntValue() + this.statInputs[3].getIntValue() - (this.baseHealth + this.baseMana + this.baseStamina + this.baseAgility) + n5;
                this.statInputs[0].setValue("" + this.baseHealth);
                this.statInputs[1].setValue("" + this.baseMana);
                this.statInputs[2].setValue("" + this.baseStamina);
                this.statInputs[3].setValue("" + this.baseAgility);
            } else if (n3 == 2010) {
                this.sendStatAllocation();
            } else if (n3 == 2011) {
                if (uiEvent.parentInfo.hitItem >= 0) {
                    throw null;
                }
            } else if (n3 == 2012) {
                if (this.freePoints > 10) {
                    this.statInputs[0].setIntValue(this.statInputs[0].getIntValue() + 10);
                    this.freePoints -= 10;
                } else if (this.freePoints > 0) {
                    this.statInputs[0].setIntValue(this.statInputs[0].getIntValue() + this.freePoints);
                    this.freePoints = 0;
                }
            } else if (n3 == 3000) {
                this.sendRemoveRequest();
            } else if (n3 == 3001) {
                this.sendEquip();
            } else if (n3 == 3002) {
                this.openDetailWindow();
            } else if (this.getState() == 0) {
                Card w;
                int n5;
                // Left column (1010): cells 0 to 4 show equipment 0, 2, 4, 6 and 8. Any other
                // index returns without a popup.
                if (uiEvent.left == 1010) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    n5 = uiEvent.parentInfo.hitItem;
                    if (n5 == 0) {
                        w = this.player.equipment[0];
                    } else if (n5 == 1) {
                        w = this.player.equipment[2];
                    } else if (n5 == 2) {
                        w = this.player.equipment[4];
                    } else if (n5 == 3) {
                        w = this.player.equipment[6];
                    } else if (n5 == 4) {
                        w = this.player.equipment[8];
                    } else {
                        return;
                    }
                    this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, w);
                } else if (uiEvent.left == 1011) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    n5 = uiEvent.parentInfo.hitItem;
                    if (n5 == 0) {
                        w = this.player.equipment[1];
                    } else if (n5 == 1) {
                        w = this.player.equipment[3];
                    } else if (n5 == 2) {
                        w = this.player.equipment[5];
                    } else if (n5 == 3) {
                        w = this.player.equipment[7];
                    } else if (n5 == 4) {
                        w = this.player.equipment[9];
                    } else {
                        return;
                    }
                    this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, w);
                } else if (uiEvent.left == 1012) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    n5 = uiEvent.parentInfo.hitItem;
                    if (n5 == 0) {
                        w = this.player.equipment[14];
                    } else if (n5 == 1) {
                        w = this.player.equipment[10];
                    } else if (n5 == 2) {
                        w = this.player.equipment[11];
                    } else if (n5 == 3) {
                        w = this.player.equipment[12];
                    } else if (n5 == 4) {
                        w = this.player.equipment[13];
                    } else if (n5 == 5) {
                        w = this.player.equipment[15];
                    } else {
                        return;
                    }
                    this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, w);
                } else if (uiEvent.left == 1013) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createGridItemPopup(uiEvent, this, this.player.equipment[16]);
                } else if (uiEvent.left == 1014) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createGridItemPopup(uiEvent, this, this.player.equipment[15]);
                } else if (uiEvent.left == 1015) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createGridItemPopup(uiEvent, this, this.player.equipment[16]);
                } else if (uiEvent.left == 1020) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    n5 = uiEvent.parentInfo.hitItem;
                    if (n5 == 0) {
                        w = this.player.costume[0];
                    } else if (n5 == 1) {
                        w = this.player.costume[2];
                    } else if (n5 == 2) {
                        w = this.player.costume[4];
                    } else if (n5 == 3) {
                        w = this.player.costume[6];
                    } else if (n5 == 4) {
                        w = this.player.costume[8];
                    } else {
                        return;
                    }
                    this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, w);
                } else if (uiEvent.left == 1021) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    n5 = uiEvent.parentInfo.hitItem;
                    if (n5 == 0) {
                        w = this.player.costume[1];
                    } else if (n5 == 1) {
                        w = this.player.costume[3];
                    } else if (n5 == 2) {
                        w = this.player.costume[5];
                    } else if (n5 == 3) {
                        w = this.player.costume[7];
                    } else if (n5 == 4) {
                        w = this.player.costume[9];
                    } else {
                        return;
                    }
                    this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, w);
                } else if (uiEvent.left == 1022) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    n5 = uiEvent.parentInfo.hitItem;
                    if (n5 == 0) {
                        w = this.player.costume[14];
                    } else if (n5 == 1) {
                        w = this.player.costume[10];
                    } else if (n5 == 2) {
                        w = this.player.costume[11];
                    } else if (n5 == 3) {
                        w = this.player.costume[12];
                    } else if (n5 == 4) {
                        w = this.player.costume[13];
                    } else if (n5 == 5) {
                        w = this.player.costume[15];
                    } else {
                        return;
                    }
                    this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, w);
                } else if (uiEvent.left == 1023) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createGridItemPopup(uiEvent, this, this.player.costume[16]);
                } else if (uiEvent.left == 1024) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createGridItemPopup(uiEvent, this, this.player.costume[15]);
                } else if (uiEvent.left == 1025) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    this.focusItem = GameUiRenderer.createGridItemPopup(uiEvent, this, this.player.costume[16]);
                } else if (uiEvent.left == 1026) {
                    this.sendStatusRequest();
                    SoundManager.getInstance().playClickSound();
                } else if (uiEvent.left == 1090) {
                    this.setSelection(uiEvent.parentInfo, uiEvent.parentInfo.hitItem);
                    this.extraCardSelected = true;
                    this.focusItem = GameUiRenderer.createSlotPopup(uiEvent, this, this.bonusCard);
                } else if (uiEvent.left == 1401) {
                    if (uiEvent.parentInfo.hitItem >= 0 && uiEvent.parentInfo.hitItem < this.player.stats.size()) {
                        this.selectedCache = uiEvent.parentInfo.hitItem;
                    } else {
                        this.selectedCache = -1;
                    }
                }
            }
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
        finally {
            // Other players' popups are read-only
            if (!this.isLocalPlayer()) {
                WidgetGroup current = this.focusItem;
                if (current != null && current instanceof SelectionPopup) {
                    ((SelectionPopup)current).hideActions();
                }
            }
        }
    }

    /**
     * Id 1234 sends the toggle's checked state and id 1235 the slider's option index. Send
     * failures are ignored, so the widget keeps its new value even when nothing was sent.
     */
    @Override
    public void onAction(int n, Object object, GameUiRenderer source) {
        super.onAction(n, object, source);
        if (n == 1234) {
            try {
                Packet packet = Packet.createRequest((byte)-109);
                packet.writeBoolean(this.optionToggle.checked);
                packet.sendIfConnected();
            }
            catch (Exception exception) {}
        } else if (n == 1235) {
            try {
                Packet packet = Packet.createRequest((byte)-58);
                packet.writeByte(this.optionSlider.model.id);
                packet.sendIfConnected();
            }
            catch (Exception exception) {}
        }
    }

    /**
     * Caps an accepted input at its current value plus the free pool. An input at 12 with 5 points
     * free gets a maximum of 17.
     */
    @Override
    public void onAccepted(TextInput textInput) {
        if (textInput.equals(this.statInputs[0])) {
            this.statInputs[0].maxValue = this.statInputs[0].getIntValue() + this.freePoints;
        }
        else if (textInput.equals(this.statInputs[1])) {
            this.statInputs[1].maxValue = this.statInputs[1].getIntValue() + this.freePoints;
        }
        else if (textInput.equals(this.statInputs[2])) {
            this.statInputs[2].maxValue = this.statInputs[2].getIntValue() + this.freePoints;
        }
        else if (textInput.equals(this.statInputs[3])) {
            this.statInputs[3].maxValue = this.statInputs[3].getIntValue() + this.freePoints;
        }
    }

    /**
     * Clamps a rejected value into the input's range and then recomputes the pool from
     * pointsTotal.
     */
    @Override
    public void onRejected(TextInput textInput) {
        int n = textInput.getIntValue();
        if (n > textInput.maxValue) {
            textInput.setValue("" + textInput.maxValue);
        }
        if (n < textInput.minValue) {
            textInput.setValue("" + textInput.minValue);
        }
        // Unspent points are the total minus what the inputs add over the base values
        int n2 = this.pointsTotal;
        int n3 = this.statInputs[0].getIntValue() - this.baseHealth;
        int n4 = this.statInputs[1].getIntValue() - this.baseMana + n3;
        int n5 = this.statInputs[2].getIntValue() - this.baseStamina + n4;
        this.freePoints = n2 - (this.statInputs[3].getIntValue() - this.baseAgility + n5);
    }

    @Override
    public void onResume() {
        GameScreen3.getInstance();
        super.onResume();
    }

    @Override
    public void onMessage(int n, Object object) {
    }

    /**
     * Sends an empty type 35 packet. Failures are swallowed.
     */
    public final void sendClose() {
        try {
            new Packet((byte)35).sendIfConnected();
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    public final void handleFailure() {
        try {
            new AssetReader();
            throw null;
        }
        catch (Exception exception) {
            CommonUtils.noOp();
            return;
        }
    }

    /**
     * Appends display lines for one skill template to vector. bl marks the next level being
     * offered, which turns the cost orange when gold falls short.
     */
    public final void addSkillInfo(Vector vector, MenuItem2 menuItem2, boolean bl) {
        StringBuilder builder = new StringBuilder();
        String string2;
        // The level requirement is white when the player's level reaches the threshold and red
        // otherwise.
        if (this.player.getLevel() >= menuItem2.threshold) {
            ColorTagHelper.getWhiteName();
            string2 = "c#white";
        } else {
            ColorTagHelper.getRed();
            string2 = "c#red";
        }
        TextHelpers.appendAndAddToVector(builder.append(string2)
                .append(PlatformStringTable.skillInfoLabels[3]), menuItem2.threshold, vector);
        // Style 30 has no cost line. The cost is divided by 100 with integer division before
        // formatting, so 12345 shows as 123.
        if (menuItem2.styleIndex != 30) {
            if (bl && menuItem2.coinCost > this.player.gold) {
                ColorTagHelper.getOrange();
                string2 = "c#orange";
            } else {
                ColorTagHelper.getTealHex();
                string2 = "c#5ab9b4";
            }
            vector.addElement(new StringBuilder().append(string2)
                    .append(PlatformStringTable.costLabel)
                    .append(" ")
                    .append(CommonUtils.formatDecimal(menuItem2.coinCost / 100L))
                    .toString());
        }
        // Only style 16 shows its offset value at index 0.
        if (menuItem2.styleIndex == 16) {
            vector.addElement(PlatformStringTable.valueLabel + (int)menuItem2.getOffsetValue(0));
        }
        // Styles of type 5 or more, except style 17, show no stats apart from a duration line for
        // style 29. The others show timeout, duration and, for non-menu entries, the value at the
        // player's skill rank and the counter.
        if (menuItem2.getStyle().type >= 5 && menuItem2.styleIndex != 17) {
            if (menuItem2.styleIndex == 29) {
                vector.addElement(new StringBuilder().append(PlatformStringTable.skillInfoLabels[8]).append(menuItem2.height / 1000.0f).append(PlatformStringTable.secondsWordSpaced).toString());
            }
        } else {
            // height is shown in seconds, so 2500 appears as 2.5.
            vector.addElement(PlatformStringTable.skillInfoLabels[7] + (int)menuItem2.timeout);
            vector.addElement(PlatformStringTable.skillInfoLabels[8] + menuItem2.height / 1000.0f + PlatformStringTable.secondsWordSpaced);
            if (!menuItem2.isMenu()) {
                vector.addElement(PlatformStringTable.skillInfoLabels[9] + (int)menuItem2.getOffsetValue(this.player.skillRank));
                vector.addElement(new StringBuilder().append(PlatformStringTable.skillInfoLabels[10]).append(menuItem2.counter).toString());
            }
        }
        Item3[] n = menuItem2.parseSpecs();
        for (int i = 0; i < n.length; ++i) {
            Item3 spec = n[i];
            if (spec.getDefinition().label.length() == 0) {
                // A spec without an effect label: report the style and stop listing
                try {
                    Packet packet = new Packet((byte)-62);
                    packet.writeByte(0);
                    packet.writeShort(menuItem2.styleIndex);
                    packet.sendIfConnected();
                }
                catch (Exception exception) {}
                break;
            }
            // Each spec describes itself for the player's class, and empty descriptions are
            // skipped.
            String string3 = spec.describe(this.player.classType);
            if (string3 != null && string3.length() > 0) {
                vector.addElement(string3);
            }
        }
    }

    /**
     * Reads hit points, mana, rank and eleven further values, then builds the info page text and
     * splits it into infoLines.
     */
    public void readPlayerInfo(Packet packet) {
        // A read failure is swallowed and the text is still built. Values not yet read stay 0, and
        // player fields keep whatever was read before the failure.
        long[] nArray = new long[11];
        try {
            this.player.maxHp = packet.readInt();
            this.player.hp = packet.readInt();
            this.player.maxMp = packet.readInt();
            this.player.mp = packet.readInt();
            this.player.rankIndex = packet.readByte();
            nArray[0] = packet.readUnsignedShort();
            nArray[1] = packet.readInt();
            nArray[2] = packet.readUnsignedShort();
            nArray[3] = packet.readUnsignedShort();
            nArray[4] = packet.readLong();
            nArray[5] = packet.readInt();
            nArray[6] = packet.readInt();
            nArray[7] = packet.readInt();
            nArray[8] = packet.readLong();
            nArray[9] = packet.readInt();
            nArray[10] = packet.readByte();
        }
        catch (Exception exception) {
        }
        // Each part appends to the previous text and ends with a newline, and the final split on
        // newline turns every part into one list row.
        String string2 = TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith("")
                .append(PlatformStringTable.clanMenuItems[3])
                .append(" "), this.player.name, "\n");
        string2 = TextHelpers.appendIntAndString(TextHelpers.startBuilderWith(string2)
                .append(PlatformStringTable.levelPrefix)
                .append(this.player.getLevel())
                .append(PlatformStringTable.rankLabel), this.player.rankIndex, "\n");
        // classes is indexed by classType, and a guild name in parentheses is added only when
        // elementType is above 0.
        string2 = TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith(string2)
                .append(PlatformStringTable.classLabel)
                .append(": ")
                .append(GameClient.getInstance().classes[this.player.classType].title),
                this.player.elementType > 0
                ? TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith(" ("), GameClient.getInstance().guilds[this.player.elementType].name, ")") : "", "\n");
        string2 = TextHelpers.appendIntAndString(TextHelpers.startBuilderWith(string2)
                .append(PlatformStringTable.hpPrefix)
                .append(this.player.hp)
                .append("/"), this.player.maxHp, "\n");
        string2 = TextHelpers.appendIntAndString(TextHelpers.startBuilderWith(string2)
                .append(PlatformStringTable.mpPrefix)
                .append(this.player.mp)
                .append("/"), this.player.maxMp, "\n");
        // Clan rank 5 shows the leader label, 4 deputy and 3 elder, and any other rank shows the
        // member label. Without player info a single no-clan line is added.
        PlayerInfo taskInfo = this.player.playerInfo;
        StringBuilder builder = TextHelpers.startBuilderWith(string2);
        if (taskInfo != null) {
            String string3 = TextHelpers.appendTwoStrings(builder.append(PlatformStringTable.clanPrefix), this.player.playerInfo.playerName, "\n");
            String levelText = PlatformStringTable.memberLabel;
            int level = this.player.playerInfo.level;
            if (level == 5) {
                levelText = PlatformStringTable.leaderLabel;
            } else if (level == 4) {
                levelText = PlatformStringTable.deputyLabel;
            } else if (level == 3) {
                levelText = PlatformStringTable.elderLabel;
            }
            builder = TextHelpers.startBuilderWith(string3);
            builder.append(PlatformStringTable.titlePrefix);
            builder.append(levelText);
        } else {
            builder.append(PlatformStringTable.noClanText);
        }
        string2 = builder.append("\n").toString();
        int n = 0;
        while (n < PlatformStringTable.rankPointOptions.length) {
            // Indices 4, 5, 8 and 9 are read but not shown. Index 0 is shown as "+x%" and the last
            // label as "x/15". PlatformStringTable.rankPointOptions must not be longer than the 11 values read.
            if (n != 4 && n != 5 && n != 8 && n != 9) {
                StringBuilder startBuilderWith = TextHelpers.startBuilderWith(string2);
                if (n == 0) {
                    startBuilderWith.append(PlatformStringTable.rankPointOptions[n]);
                    startBuilderWith.append(": +");
                    startBuilderWith.append(CommonUtils.formatDecimal(nArray[n]));
                    startBuilderWith.append("%\n");
                } else {
                    int n2 = PlatformStringTable.rankPointOptions.length - 1;
                    if (n < n2) {
                        startBuilderWith.append(PlatformStringTable.rankPointOptions[n]);
                        startBuilderWith.append(": ");
                        startBuilderWith.append(CommonUtils.formatDecimal(nArray[n]));
                        startBuilderWith.append("\n");
                    } else {
                        startBuilderWith.append(PlatformStringTable.rankPointOptions[n]);
                        startBuilderWith.append(": ");
                        startBuilderWith.append(CommonUtils.formatDecimal(nArray[n]));
                        startBuilderWith.append("/15\n");
                    }
                }
                string2 = startBuilderWith.toString();
            }
            ++n;
        }
        GameClient.getInstance();
        // The info list is resized to the number of lines so that paintInfoText's row count
        // matches infoLines.
        String[] lines = this.infoLines = string2.split("\n");
        this.tabLists[4][0].relayout(lines.length);
    }

    /**
     * Reads the stats packet in a fixed field order and then sets up the inputs from the base
     * values. A failure at any point leaves statsReceived false, so the next sprite event requests
     * the data again.
     */
    public void readStatsUpdate(Packet packet) {
        try {
            this.player.progress = packet.readInt();
            this.player.progressLimit = packet.readInt();
            this.player.bodySlot = packet.readByte();
            // This value is read and dropped so the fields after it stay aligned.
            packet.readUnsignedShort();
            // The pool and the total start equal, and plus and minus presses then move only
            // freePoints.
            this.freePoints = this.pointsTotal = packet.readUnsignedShort();
            this.optionToggle.checked = packet.readBoolean();
            ScrollListWidget slider = this.optionSlider;
            byte by = packet.readByte();
            slider.model.id = by;
            this.baseHealth = packet.readUnsignedShort();
            this.baseMana = packet.readUnsignedShort();
            this.baseStamina = packet.readUnsignedShort();
            this.baseAgility = packet.readUnsignedShort();
            // The first two stat values are full ints and the other fifteen unsigned shorts.
            this.statValues[0] = packet.readInt();
            this.statValues[1] = packet.readInt();
            this.statValues[2] = packet.readUnsignedShort();
            this.statValues[3] = packet.readUnsignedShort();
            this.statValues[4] = packet.readUnsignedShort();
            this.statValues[5] = packet.readUnsignedShort();
            this.statValues[6] = packet.readUnsignedShort();
            this.statValues[7] = packet.readUnsignedShort();
            this.statValues[8] = packet.readUnsignedShort();
            this.statValues[9] = packet.readUnsignedShort();
            this.statValues[10] = packet.readUnsignedShort();
            this.statValues[11] = packet.readUnsignedShort();
            this.statValues[12] = packet.readUnsignedShort();
            this.statValues[13] = packet.readUnsignedShort();
            this.statValues[14] = packet.readUnsignedShort();
            this.statValues[15] = packet.readUnsignedShort();
            this.statValues[16] = packet.readUnsignedShort();
            this.bonusValues[0] = packet.readUnsignedShort();
            this.bonusValues[1] = packet.readUnsignedShort();
            this.bonusValues[2] = packet.readUnsignedShort();
            this.bonusValues[3] = packet.readUnsignedShort();
            this.bonusValues[4] = packet.readUnsignedShort();
            this.bonusValues[5] = packet.readUnsignedShort();
            this.bonusValues[6] = packet.readUnsignedShort();
            // The player's rating is bonus value 6 divided by 100 with integer division, so 2550
            // gives 25.
            this.player.rating = (short)(this.bonusValues[6] / 100);
            this.bonusValues[7] = packet.readUnsignedShort();
            this.bonusValues[8] = packet.readUnsignedShort();
            this.bonusValues[9] = packet.readUnsignedShort();
            this.bonusValues[10] = packet.readUnsignedShort();
            this.bonusValues[11] = packet.readUnsignedShort();
            this.bonusValues[12] = packet.readUnsignedShort();
            this.bonusValues[13] = packet.readUnsignedShort();
            this.bonusValues[14] = packet.readUnsignedShort();
            this.bonusValues[15] = packet.readUnsignedShort();
            this.bonusValues[16] = packet.readUnsignedShort();
            // Inputs show their base values and cannot go below them, so minus presses can only
            // take back points added on this screen.
            this.statInputs[0].setValue("" + this.baseHealth);
            this.statInputs[1].setValue("" + this.baseMana);
            this.statInputs[2].setValue("" + this.baseStamina);
            this.statInputs[3].setValue("" + this.baseAgility);
            this.statInputs[0].minValue = this.baseHealth;
            this.statInputs[1].minValue = this.baseMana;
            this.statInputs[2].minValue = this.baseStamina;
            this.statInputs[3].minValue = this.baseAgility;
            this.statsReceived = true;
            // Rebuilds the skill text now that gold and level may have changed, which affects the
            // cost colour and the requirement lines.
            this.selectEntry(this.selectedSkill);
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    /**
     * Stores the current mode in savedMode, which the constructor uses to reopen the local
     * player's screen in the same mode.
     */
    @Override
    public void onHide() {
        super.onHide();
        GameScreen3.getInstance().savedMode = this.itemData.id;
    }

    /**
     * Sends a type 62 packet with the four input values as shorts in row order. Failures are
     * swallowed.
     */
    public final void sendStatAllocation() {
        try {
            Packet packet = new Packet((byte)62);
            packet.writeShort(this.statInputs[0].getIntValue());
            packet.writeShort(this.statInputs[1].getIntValue());
            packet.writeShort(this.statInputs[2].getIntValue());
            packet.writeShort(this.statInputs[3].getIntValue());
            packet.sendIfConnected();
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    /**
     * Sends a type 63 packet holding this player's name. It is sent from the constructor and again
     * on each sprite event until stats arrive.
     */
    public final void sendScreenRequest() {
        try {
            Packet packet = new Packet((byte)63);
            String name = this.player.name;
            packet.output.writeString(name);
            packet.sendIfConnected();
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    /**
     * Opens a panel for a copy of selectedEntry, 20 pixels larger than the screen and offset by
     * -5, as the focused child. Any exception, including a null selectedEntry, is swallowed and
     * nothing opens.
     */
    public void openDetailWindow() {
        try {
            MenuItem2 r = this.selectedEntry.clone();
            GameScreen2 unitMenuPanel = new GameScreen2(-5, -5, this.width + 20, this.height + 20, this, r, this.player);
            this.addItem(unitMenuPanel);
            this.focusItem = unitMenuPanel;
        }
        catch (Exception exception) {}
    }

    /**
     * The entry is read before the try block, so a selectedSkill outside entries throws to the
     * caller, where onSpriteEvent swallows it. sendEquip below follows the same pattern.
     */
    public void sendRemoveRequest() {
        short s = this.entries[this.selectedSkill].styleIndex;
        try {
            Packet packet = new Packet((byte)126);
            packet.output.stream.writeShort(s);
            packet.sendIfConnected();
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void sendEquip() {
        short s = this.entries[this.selectedSkill].styleIndex;
        try {
            Packet packet = new Packet((byte)14);
            packet.output.stream.writeShort(s);
            packet.sendIfConnected();
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    /**
     * Builds the tooltip text for cache n: the name, its description when not empty, a green
     * max-level line, a yellow level line and the spec descriptions. Lines are joined with CR-LF.
     * n must be a valid index into player.stats.
     */
    public final String buildTooltipText(int n) {
        CacheInfo s = (CacheInfo)this.player.stats.elementAt(n);
        Vector vector = new Vector<>();
        ColorTagHelper.getMoc();
        vector.addElement("c#moc" + s.name);
        String description = s.description;
        if (description != null && description.length() > 0) {
            vector.addElement(s.description);
        }
        vector.addElement(TextHelpers.startBuilderWith("c#green")
                .append(PlatformStringTable.maxLevelText)
                .toString());
        // The stored height is shown plus one, so height 0 appears as level 1.
        vector.addElement("c#yellow" + PlatformStringTable.levelPrefix + (s.height + 1));
        Item3[] n2 = s.getItems();
        for (Item3 spec : n2) {
            String string2 = spec.describe(0);
            if (string2 != null && string2.length() > 0) {
                vector.addElement(string2);
            }
        }
        // The first line gets rank 0 and the rest rank 1, but only the labels go into the returned
        // text.
        Vector vector2 = new Vector<>();
        for (int n5 = 0; n5 < vector.size(); n5++) {
            String string4 = String.valueOf(vector.elementAt(n5));
            vector2.add(n5 == 0 ? new RankedItem(0, string4) : new RankedItem(1, string4));
        }
        int size = vector2.size();
        RankedItem[] rankedItems = new RankedItem[size];
        String string3 = "";
        for (int n6 = 0; n6 < vector2.size(); n6++) {
            rankedItems[n6] = (RankedItem)vector2.elementAt(n6);
            string3 = TextHelpers.startBuilderWith(string3)
                    .append(rankedItems[n6].label)
                    .toString();
            if (n6 < size - 1) {
                string3 = TextHelpers.concatStrings(string3, "\r\n");
            }
        }
        return string3;
    }

    /**
     * Returns the first template in skillTemplates whose styleIndex and type match, or null when
     * none matches.
     */
    public MenuItem2 findEntry(int n, int n2) {
        int n3 = 0;
        while (n3 < GameClient.getInstance().skillTemplates.length) {
            if (GameClient.getInstance().skillTemplates[n3].styleIndex == n && GameClient.getInstance().skillTemplates[n3].type == n2) {
                return GameClient.getInstance().skillTemplates[n3];
            }
            ++n3;
        }
        return null;
    }

    /**
     * Sets selectedSkill and selectedEntry for entries[n], builds the description lines, wraps
     * them and rebuilds the detail scroll list. n must be a valid index into entries.
     */
    public final void selectEntry(int n) {
        this.selectedSkill = n;
        MenuItem2 r = this.entries[n];
        // r2 is the template one level above the entry, or null at the top level.
        MenuItem2 r2 = this.findEntry(r.styleIndex, r.type + 1);
        byte type = r.type;
        if (type < 1) {
            this.selectedEntry = r2;
        } else {
            this.selectedEntry = this.findEntry(r.styleIndex, type);
        }
        Vector vector = new Vector<>();
        ColorTagHelper.getMoc();
        vector.addElement("c#moc" + r.getStyle().name);
        if (r.getStyle().description != null && r.getStyle().description.length() > 0) {
            vector.addElement(r.getStyle().description);
        }
        vector.addElement(PlatformStringTable.skillInfoLabels[4] + (int)r.getStyle().styleIndex);
        if (r.getStyle().type >= 5) {
            vector.addElement(TextHelpers.startBuilderWith("c#green")
                    .append(PlatformStringTable.maxLevelText)
                    .toString());
        } else if (r.isMenu()) {
            vector.addElement(TextHelpers.startBuilderWith("c#green")
                    .append(PlatformStringTable.menuText)
                    .toString());
        }
        // Three layouts: an unlearned entry shows the next level as not learned with its cost
        // check, an entry at its style's maximum level shows the max message with current info,
        // and any other entry shows current info followed by the next level when a template
        // exists.
        if (r.type == 0) {
            vector.addElement(TextHelpers.startBuilderWith("c#red")
                    .append(PlatformStringTable.levelPrefix)
                    .append(r2.type)
                    .append(PlatformStringTable.notLearnedSuffix).toString());
            this.addSkillInfo(vector, r2, true);
        } else if (r.type == r.getStyle().styleIndex) {
            vector.addElement(TextHelpers.startBuilderWith("c#yellow")
                    .append(PlatformStringTable.maxLevelReachedMsg)
                    .toString());
            this.addSkillInfo(vector, r, false);
        } else {
            TextHelpers.appendAndAddToVector(TextHelpers.startBuilderWith("c#yellow")
                    .append(PlatformStringTable.skillInfoLabels[5]), r.type, vector);
            this.addSkillInfo(vector, r, false);
            if (r2 != null) {
                vector.addElement(TextHelpers.startBuilderWith("c#red")
                        .append(PlatformStringTable.skillInfoLabels[6])
                        .append(r2.type)
                        .toString());
                this.addSkillInfo(vector, r2, true);
            }
        }
        // Each line is wrapped to 180 pixels: the title line in font slotOne with rank 0, the
        // others in slotZero with rank 1.
        Vector vector2 = new Vector<>();
        int n2 = 0;
        while (n2 < vector.size()) {
            String s = String.valueOf(vector.elementAt(n2));
            if (n2 == 0) {
                TextRenderer font = TextRenderer.slotOne;
                GameScreen3.getInstance();
                Vector vector3 = TextRenderer.wrapText(font, s, 180);
                int n3 = 0;
                while (n3 < vector3.size()) {
                    vector2.add(new RankedItem(0, (String)vector3.elementAt(n3)));
                    ++n3;
                }
            } else {
                TextRenderer font = TextRenderer.slotZero;
                GameScreen3.getInstance();
                Vector vector4 = TextRenderer.wrapText(font, s, 180);
                int n4 = 0;
                while (n4 < vector4.size()) {
                    vector2.add(new RankedItem(1, (String)vector4.elementAt(n4)));
                    ++n4;
                }
            }
            ++n2;
        }
        // Wrapped pieces are joined with CR-LF and then split again at the detail list's width,
        // 299 - 8 - 15 = 276 pixels.
        int size = vector2.size();
        RankedItem[] rankedItems = new RankedItem[size];
        String s2 = "";
        int n5 = 0;
        while (n5 < vector2.size()) {
            rankedItems[n5] = (RankedItem)vector2.elementAt(n5);
            s2 = TextHelpers.startBuilderWith(s2)
                    .append(rankedItems[n5].label)
                    .toString();
            if (n5 < size - 1) {
                s2 = TextHelpers.concatStrings(s2, "\r\n");
            }
            ++n5;
        }
        this.rowHeight = 15;
        TextRenderer font = TextRenderer.slotZero;
        GameScreen3.getInstance();
        this.detailLines = TextRenderer.splitLines(font, s2, this.width - 8 - 15);
        GameScreen3.getInstance();
        // The detail list shows 8 rows of 15 pixels, 34 pixels below the strip, and is recreated
        // on every call with the new line count.
        this.modeLists[2][1] = new ScrollWidget((byte)1, this.buttonPanel.contentLeft() + 5, this.buttonPanel.y + 7 + 34, this.width - 8 - 5, this.rowHeight * 8, this.rowHeight, this.detailLines.length);
    }

    /**
     * Sends a type -73 request holding this player's name. It is not wrapped in a try block, so
     * callers receive any exception.
     */
    public final void sendStatusRequest() {
        Packet packet = Packet.createRequest((byte)-73);
        String name = this.player.name;
        packet.output.writeString(name);
        packet.sendIfConnected();
    }

    /**
     * Draws mode 2: the skill strip of ten cells and the selected entry's detail list. On another
     * player's screen with the toggle checked, only the hidden-info text is drawn.
     */
    public final void paintEquipSlots(Canvas2 canvas2) {
        int n2 = this.buttonPanel.contentLeft() + 15;
        int n3 = this.buttonPanel.y + 7 + 18;
        if (!this.player.isLocalPlayer() && this.optionToggle.checked) {
            TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.hiddenSkillInfo, n2, n3, 0, -6488, 0);
            return;
        }
        GameScreen3.getInstance();
        // Only the local player's gold is shown, divided by 100 as the cost lines are.
        if (this.player.isLocalPlayer()) {
            TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.attributeLabels[0] + " " + CommonUtils.formatDecimal(this.player.gold / 100L), n2 - 2, this.getPanelTop() + 29 - 5, 0, -7812062, 0);
        }
        this.beginClip(canvas2, this.modeLists[2][0]);
        int n4 = 0;
        // n3 is reused as the cell's offset n4 * itemSize. A cell is drawn only when that offset
        // lies between scrollPos and scrollPos plus the list width.
        while (n4 < 10) {
            n3 = n4 * this.modeLists[2][0].itemSize;
            ScrollWidget list = this.modeLists[2][0];
            if (list.scrollPos <= n3 && n3 <= list.scrollPos + list.width) {
                if (n4 < this.entries.length && this.entries[n4] != null) {
                    ObjectIconCache.blitSprite(canvas2, this.entries[n4].getStyle().spriteId, 0, n3 + 2, 2, 20);
                    if (this.selectedSkill == n4) {
                        GameClient.getInstance();
                        PixmapUtils.drawSprite(canvas2, 40, 0, n3 + 3, 3, 88);
                    }
                } else {
                    ObjectIconCache.drawFrame(canvas2, n3 + 2, 2, 27, 27, this.selectedSkill == n4);
                    if (this.selectedSkill == n4) {
                        GameClient.getInstance();
                        PixmapUtils.drawSprite(canvas2, 40, 0, n3 + 3, 3, 88);
                    }
                    TextRenderer.drawWithFont(Canvas2.fontForSize(30.0f), canvas2, "?", n3 + 15, 15, 2, -8765942, -10275328);
                }
            }
            ++n4;
        }
        this.endClip(canvas2);
        this.drawSprite(canvas2, 3, 62, 292, 126, -11, 84, 5, 1, 1);
        // The detail list is drawn with the row under hitItem filled, and its scrollbar is drawn
        // after the clip ends.
        if (this.detailLines != null) {
            this.beginClip(canvas2, this.modeLists[2][1]);
            n2 = 0;
            while (n2 < this.detailLines.length) {
                n3 = this.modeLists[2][1].itemSize * n2;
                if (this.modeLists[2][1].isVisible(n3)) {
                    if (this.modeLists[2][1].hitItem == n2) {
                        canvas2.setColor(canvas2.createRgb(-26));
                        canvas2.fillRect(3, n3, this.modeLists[2][1].width - 9, this.modeLists[2][1].itemSize);
                    }
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, this.detailLines[n2], 10, this.modeLists[2][1].itemSize / 2 + n3, 0, -1, 0);
                }
                ++n2;
            }
            this.endClip(canvas2);
            this.modeLists[2][1].offsetX = -15;
            this.modeLists[2][1].offsetY = -13;
            this.modeLists[2][1].drawScrollbar(canvas2);
        } else {
            GameScreen3.getInstance();
            TextRenderer.drawHighlightedLeft(TextRenderer.slotOne, canvas2, PlatformStringTable.emptyDetailText, this.width / 2 + 2, this.height / 2 + 15, 2, -2560, 2, 1, 3);
        }
    }

    /**
     * Draws the equipment tab: the bonus card, a background strip, the three grids and the single
     * cell, and then the player figure built from the equipment cards. Any exception ends the
     * frame's drawing silently.
     */
    public void paintInventory(Canvas2 canvas2) {
        int n;
        try {
            if (this.bonusCard != null) {
                GameUiRenderer.drawItemText(canvas2, this.bonusSlot.x, this.bonusSlot.y, this.bonusCard, this.extraCardSelected, "");
            }
            GameClient.getInstance();
            // The background strip starts 5 pixels left of the second column of the left grid and
            // is 6 pixels taller than that grid.
            int n2 = this.items[this.buttonPanel.selection.index][0].x - 5 + this.cellSize;
            short n3 = this.items[this.buttonPanel.selection.index][0].y;
            GameScreen3.getInstance();
            PixmapUtils.drawScaled(canvas2, 61, 0, n2, n3 - 5, 199, this.items[this.buttonPanel.selection.index][0].height + 6);
            Card card = null;
            n = 0;
            // Cells map to cards as in onSpriteEvent: left column 0, 2, 4, 6, 8; right column 1,
            // 3, 5, 7, 9; bottom row 14, 10, 11, 12, 13, 15; single cell 16.
            while (n < this.items[this.buttonPanel.selection.index][0].itemCount) {
                if (n == 0) {
                    card = this.player.equipment[0];
                } else if (n == 1) {
                    card = this.player.equipment[2];
                } else if (n == 2) {
                    card = this.player.equipment[4];
                } else if (n == 3) {
                    card = this.player.equipment[6];
                } else if (n == 4) {
                    card = this.player.equipment[8];
                }
                GameUiRenderer.drawItemText(canvas2, this.items[this.buttonPanel.selection.index][0].x, this.items[this.buttonPanel.selection.index][0].itemSize * n + this.items[this.buttonPanel.selection.index][0].y, card, n == this.items[this.buttonPanel.selection.index][0].hitItem, PlatformStringTable.equipSlotsList[n]);
                ++n;
            }
            n = 0;
            while (n < this.items[this.buttonPanel.selection.index][1].itemCount) {
                if (n == 0) {
                    card = this.player.equipment[1];
                } else if (n == 1) {
                    card = this.player.equipment[3];
                } else if (n == 2) {
                    card = this.player.equipment[5];
                } else if (n == 3) {
                    card = this.player.equipment[7];
                } else if (n == 4) {
                    card = this.player.equipment[9];
                }
                GameUiRenderer.drawItemText(canvas2, this.items[this.buttonPanel.selection.index][1].x, this.items[this.buttonPanel.selection.index][1].itemSize * n + this.items[this.buttonPanel.selection.index][1].y, card, n == this.items[this.buttonPanel.selection.index][1].hitItem, PlatformStringTable.accessorySlotsList[n]);
                ++n;
            }
            n = 0;
            while (n < this.items[this.buttonPanel.selection.index][2].itemCount) {
                if (n == 0) {
                    card = this.player.equipment[14];
                } else if (n == 1) {
                    card = this.player.equipment[10];
                } else if (n == 2) {
                    card = this.player.equipment[11];
                } else if (n == 3) {
                    card = this.player.equipment[12];
                } else if (n == 4) {
                    card = this.player.equipment[13];
                } else if (n == 5) {
                    card = this.player.equipment[15];
                }
                GameUiRenderer.drawItemText(canvas2, this.cellSize * n + this.items[this.buttonPanel.selection.index][2].x, this.items[this.buttonPanel.selection.index][2].y, card, n == this.items[this.buttonPanel.selection.index][2].hitItem, PlatformStringTable.costumeTypes[n]);
                ++n;
            }
            GameUiRenderer.drawItemText(canvas2, this.items[this.buttonPanel.selection.index][3].x, this.items[this.buttonPanel.selection.index][3].y, this.player.equipment[16], this.items[this.buttonPanel.selection.index][3].hitItem == 0, PlatformStringTable.costumeCategories[2]);
            GameClient.getInstance();
            // frameCounter / 8 % 2 switches between two animation frames every 8 frames.
            this.player.drawEffectList(canvas2, 150, 135, this.player.buildEffectList(this.player.equipment, false), GameClient.getInstance().frameCounter / 8 % 2, this.player.animFrame, false);
            this.player.drawStatus(canvas2, 150, 85);
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void updateTabButtons(int n) {
        int n2 = 0;
        if (n == 0) {
            while (n2 < this.player.equipment.length) {
                Card card = this.player.equipment[n2];
                if (card != null && (!card.isUnlockable() || card.countSynergy(n, this.player) < 1)) {
                    byte category = card.getCardData().category;
                }
                ++n2;
            }
            return;
        }
        while (n2 < this.player.costume.length) {
            Card card = this.player.costume[n2];
            if (card != null && (!card.isUnlockable() || card.countSynergy(n, this.player) < 1)) {
                byte category = card.getCardData().category;
            }
            ++n2;
        }
    }

    /**
     * Draws the stat list: stat rows first, then bonus rows from row attackStatLabels.length on,
     * with the selected row filled.
     */
    public final void paintStatBlock(Canvas2 canvas2) {
        int n = 0;
        ScrollWidget statList = this.modeLists[1][1];
        // The frame is drawn 4 pixels above the list and 8 pixels taller than it.
        this.drawSprite(canvas2, statList.x, statList.y - 4, statList.width, statList.height + 8, -11, 84, 5, 1, 1);
        this.beginClip(canvas2, this.modeLists[1][1]);
        while (n < this.modeLists[1][1].itemCount) {
            int n2 = this.modeLists[1][1].itemSize * n;
            if (this.modeLists[1][1].isVisible(n2)) {
                if (this.modeLists[1][1].hitItem == n) {
                    canvas2.setColor(canvas2.createRgb(-26));
                    canvas2.fillRect(3, n2, this.modeLists[1][1].width - 9, this.modeLists[1][1].itemSize);
                }
                if (n < PlatformStringTable.attackStatLabels.length) {
                    // The first stat row shows a range from 90 percent of the value to the full
                    // value, so 200 appears as 180 - 200.
                    if (n == 0) {
                        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, "" + PlatformStringTable.attackStatLabels[n] + ": " + this.statValues[n] * 90 / 100 + " - " + this.statValues[n], 5, this.modeLists[1][1].itemSize / 2 + n2, 0, -1, 0);
                    } else {
                        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, "" + PlatformStringTable.attackStatLabels[n] + ": " + this.statValues[n] + (n == 3 || n == 5 || n == 16 ? "%" : ""), 5, this.modeLists[1][1].itemSize / 2 + n2, 0, -1, 0);
                    }
                } else {
                    int n3 = n - PlatformStringTable.attackStatLabels.length;
                    // The two rows counted 7 and 6 from the end of PlatformStringTable.resistOptions use a
                    // class name when guildIndex is above 0 and a fallback label otherwise. The
                    // index passed to classNames is reduced by one, so it must be at least 1.
                    if (n3 == PlatformStringTable.resistOptions.length - 7) {
                        if (this.player.elementType > 0) {
                            TextRenderer.drawCell(TextRenderer.slotZero, canvas2, "" + PlatformStringTable.resistOptions[n3] + PlatformStringTable.elementNames[this.player.getClassNameIndex() - 1].toLowerCase() + ": " + this.bonusValues[n3], 5, this.modeLists[1][1].itemSize / 2 + n2, 0, -1, 0);
                        } else {
                            TextRenderer.drawCell(TextRenderer.slotZero, canvas2, "" + PlatformStringTable.firstFallbackLabel + ": " + this.bonusValues[n3], 5, this.modeLists[1][1].itemSize / 2 + n2, 0, -1, 0);
                        }
                    } else if (n3 != PlatformStringTable.resistOptions.length - 6) {
                        // Bonus rows 8 and 9 get a percent sign.
                        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, "" + PlatformStringTable.resistOptions[n3] + ": " + this.bonusValues[n3] + (n3 == 8 || n3 == 9 ? "%" : ""), 5, this.modeLists[1][1].itemSize / 2 + n2, 0, -1, 0);
                    } else {
                        if (this.player.elementType > 0) {
                            TextRenderer.drawCell(TextRenderer.slotZero, canvas2, "" + PlatformStringTable.resistOptions[n3] + PlatformStringTable.elementNames[this.player.getSkillRank() - 1].toLowerCase() + ": " + this.bonusValues[n3], 5, this.modeLists[1][1].itemSize / 2 + n2, 0, -1, 0);
                        } else {
                            TextRenderer.drawCell(TextRenderer.slotZero, canvas2, "" + PlatformStringTable.decreaseMatchLabel + ": " + this.bonusValues[n3], 5, this.modeLists[1][1].itemSize / 2 + n2, 0, -1, 0);
                        }
                    }
                }
            }
            ++n;
        }
        this.endClip(canvas2);
        this.modeLists[1][1].offsetX = -17;
        this.modeLists[1][1].offsetY = -13;
        this.modeLists[1][1].drawScrollbar(canvas2);
    }

    /**
     * Draws the titles tab. Each title's name row shows an icon, plus a second icon for the
     * player's current titleIndex, and its second row shows the remaining time.
     */
    public final void paintSkillList(Canvas2 canvas2) {
        GameClient.getInstance();
        this.beginClip(canvas2, this.tabLists[this.buttonPanel.selection.index][0]);
        // Each timer uses two rows: its name and its remaining time
        int n = 0;
        while (n < this.tabLists[this.buttonPanel.selection.index][0].itemCount) {
            ScrollWidget list = this.tabLists[this.buttonPanel.selection.index][0];
            if (list.isInRange(n)) {
                int n2 = list.itemSize * n;
                int n3 = list.itemSize / 2 + n2;
                int timer = n / 2;
                int textY;
                // The pending row is drawn inside a pushed canvas state and its text one pixel
                // lower.
                if (list.pendingItem == n) {
                    canvas2.pushState(30);
                    ObjectIconCache.blitSprite(canvas2, 10, 0, 15, n3, 3);
                    if (timer == this.player.titleIndex) {
                        ObjectIconCache.blitSprite(canvas2, 11, 0, 15, n3, 3);
                    }
                    canvas2.popState();
                    textY = n3 + 1;
                } else {
                    ObjectIconCache.blitSprite(canvas2, 10, 0, 15, n3, 3);
                    if (timer == this.player.titleIndex) {
                        ObjectIconCache.blitSprite(canvas2, 11, 0, 15, n3, 3);
                    }
                    textY = n3;
                }
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2, this.player.skills[timer].text, 28, textY, 0, -6488, 0);
                SkillTitle[] timers = this.player.skills;
                // A title's id holds its seconds left; -1 shows the no-time text. Other values are converted to
                // milliseconds for formatting.
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2,
                        new StringBuilder().append(PlatformStringTable.durationLabels[1]).append(timers[timer].id == -1 ? PlatformStringTable.permanentLabel : CommonUtils.formatDuration(timers[timer].id * 1000L)).toString(),
                        28, n3 + this.tabLists[this.buttonPanel.selection.index][0].itemSize, 0, -1, 0);
            }
            // The index steps by two because each title uses a name row and a time row, which
            // matches the 2 * skills.length row count set in buildLayout.
            n += 2;
        }
        this.endClip(canvas2);
    }

    /**
     * Draws the info tab line by line with the selected row filled, then the scrollbar. Nothing is
     * drawn until readPlayerInfo has built infoLines.
     */
    public final void paintInfoText(Canvas2 canvas2) {
        GameClient.getInstance();
        if (this.infoLines == null) {
            return;
        }
        this.beginClip(canvas2, this.tabLists[this.buttonPanel.selection.index][0]);
        int n = 0;
        while (n < this.tabLists[this.buttonPanel.selection.index][0].itemCount) {
            ScrollWidget list = this.tabLists[this.buttonPanel.selection.index][0];
            int n2 = list.itemSize * n;
            if (list.isVisible(n2)) {
                if (list.hitItem == n) {
                    canvas2.setColor(canvas2.createRgb(-26));
                    canvas2.fillRect(3, n2, list.width - 9, list.itemSize);
                }
                TextRenderer.drawCell(TextRenderer.slotZero, canvas2, n == 0 ? this.infoLines[n] : this.infoLines[n], 10, list.itemSize / 2 + n2, 0, -1, 0);
            }
            ++n;
        }
        this.endClip(canvas2);
        ScrollWidget list = this.tabLists[this.buttonPanel.selection.index][0];
        list.offsetX = -17;
        list.offsetY = -13;
        list.drawScrollbar(canvas2);
    }

    /**
     * Draws the cache tab: the selected cache's tooltip text, and a row of six cells showing
     * either an open cache with its icon or a not-open label.
     */
    public final void paintItemGrid(Canvas2 canvas2) {
        GameClient.getInstance();
        // The cache grid is shown only when card 10 is chargeable. Otherwise the tab shows the
        // locked text and both cache buttons stay hidden.
        Card chargeCard = this.player.equipment[10];
        if (chargeCard != null && chargeCard.isChargeable()) {
            int selected = this.selectedCache;
            // A stale selection (none, no selected slot, or past the cache count) is cleared, and
            // both cache buttons are hidden again.
            if (selected == -1 || this.items[this.buttonPanel.selection.index][0].hitItem == -1 || selected >= this.player.stats.size()) {
                this.selectedCache = -1;
                this.firstCacheButton.hidden = true;
                this.secondCacheButton.hidden = true;
            }
            // The tooltip is split at width - 20 = 279 pixels and drawn into the tab 2 list, one
            // row per item height starting 5 pixels down.
            int current = this.selectedCache;
            if (current >= 0) {
                String[] stringArray = TextRenderer.splitLines(TextRenderer.slotZero, this.buildTooltipText(current), this.width - 20);
                this.beginClip(canvas2, this.tabLists[this.buttonPanel.selection.index][0]);
                int n = 0;
                while (n < stringArray.length) {
                    TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, stringArray[n], 8, this.tabLists[this.buttonPanel.selection.index][0].itemSize * n + 5, 0, -1, -16777216);
                    ++n;
                }
                this.endClip(canvas2);
            }
            int n = 0;
            while (n < this.items[this.buttonPanel.selection.index][0].itemCount) {
                SlotButton slot = this.items[this.buttonPanel.selection.index][0];
                // Cells below the number of stored caches draw their extra slot card with the
                // cache icon centred 2 pixels up and left. The remaining cells draw the matching
                // not-open label.
                if (n < this.player.stats.size()) {
                    GameUiRenderer.drawItemText(canvas2, this.cellSize * n + slot.x, slot.y, this.player.extraSlots[n], n == slot.hitItem, "");
                    int iconId = ((CacheInfo)this.player.stats.elementAt(n)).iconId;
                    int x = this.cellSize * n + slot.x;
                    ObjectIconCache.blitSprite(canvas2, iconId, 0, slot.itemSize / 2 + x - 2, slot.itemSize / 2 + slot.y - 2, 3);
                } else {
                    GameUiRenderer.drawItemText(canvas2, this.cellSize * n + slot.x, slot.y, this.player.extraSlots[n], n == slot.hitItem, PlatformStringTable.notOpenLabels[n]);
                }
                ++n;
            }
        } else {
            this.firstCacheButton.hidden = true;
            this.secondCacheButton.hidden = true;
            String string2 = PlatformStringTable.lockedText;
            // The locked text's x is 291 / 2 + 49 - 40 = 145 + 9 = 154.
            int x = (this.width - 8) / 2 + 49;
            GameClient.getInstance();
            TextRenderer.drawHighlightedLeft(TextRenderer.slotOne, canvas2, string2, x - 40, this.getPanelTop() / 2 + 29, 2, -2560, 2, 1, 3);
        }
    }

    /**
     * Draws the four attribute labels and the free-point count for mode 1.
     */
    public final void paintPlayerStats(Canvas2 canvas2) {
        int n = this.buttonPanel2.y + 7 + 16;
        // Labels start at buttonPanel2.y + 33 and step by 27, 28 and 28, to line up with the input
        // rows at 47, 75, 103 and 131.
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.attributeLabels[1], 6, n += 10, 0, -1, 0);
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.attributeLabels[2], 6, n += 27, 0, -1, 0);
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.attributeLabels[3], 6, n += 28, 0, -1, 0);
        TextRenderer.drawCell(TextRenderer.slotZero, canvas2, PlatformStringTable.attributeLabels[4], 6, n += 28, 0, -1, 0);
        TextRenderer.drawCellCount(TextRenderer.slotZero, canvas2, PlatformStringTable.attributeLabels[0] + " " + this.freePoints, 6, this.getPanelTop() + 29 - 50, 0, -7812062, 0);
    }

    /**
     * Draws the base screen, then the content for the current mode and, in mode 0, the painter for
     * the selected tab. Any exception ends the frame's drawing silently.
     */
    @Override
    public void draw(Canvas2 canvas2) {
        try {
            super.draw(canvas2);
            GameScreen3.getInstance();
            if (this.itemData.id == 0) {
                GameScreen3.getInstance();
                this.buttonPanel.paint(canvas2, 61);
                this.buttonPanel.translateBack(canvas2, this.x, this.y);
                int n = this.buttonPanel.selection.index;
                if (n == 0) {
                    this.paintInventory(canvas2);
                } else if (n == 1) {
                    this.paintEquipment(canvas2);
                } else if (n == 2) {
                    this.paintItemGrid(canvas2);
                } else if (n == 3) {
                    this.paintSkillList(canvas2);
                } else if (n == 4) {
                    this.paintInfoText(canvas2);
                }
            } else if (this.itemData.id == 1) {
                this.paintPlayerStats(canvas2);
                this.paintStatBlock(canvas2);
            } else if (this.itemData.id == 2) {
                this.paintEquipSlots(canvas2);
            }
        }
        catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    /**
     * Registers hit regions for the current mode and tab. The ids given here are the ones
     * onSpriteEvent dispatches on.
     */
    @Override
    public Vector buildSprites() {
        Vector vector = super.buildSprites();
        GameClient.getInstance();
        if (this.extraSlot != null && this.isLocalPlayer()) {
            vector.addElement(this.extraSlot.createSlot(6001, this));
        }
        int mode = this.itemData.id;
        LayoutInfo event;
        // Tab 0 registers the bonus cell as 1090 when it exists and grids 0 to 3 as 1010 to 1013.
        // Tab 1 registers the same grids as 1020 to 1023.
        if (mode == 0) {
            GameScreen3.getInstance();
            vector.addElement(this.buttonPanel.eventRegion());
            int tab = this.buttonPanel.selection.index;
            if (tab == 0) {
                ScrollWidget bonusSlot = this.bonusSlot;
                if (bonusSlot != null) {
                    vector.addElement(bonusSlot.createSlot(1090, this));
                }
                for (int i = 0; i < this.items[this.buttonPanel.selection.index].length; i++) {
                    vector.addElement(this.items[this.buttonPanel.selection.index][i].createSlot(i + 1010, this));
                }
                return vector;
            }
            if (tab == 1) {
                for (int i = 0; i < this.items[this.buttonPanel.selection.index].length; i++) {
                    vector.addElement(this.items[this.buttonPanel.selection.index][i].createSlot(i + 1020, this));
                }
                return vector;
            }
            // Cache cells are registered as 1401 only while equipment card 10 is chargeable, the
            // same test paintItemGrid uses. The tab 2 list is registered as 1402.
            if (tab == 2) {
                Card card = this.player.equipment[10];
                if (card != null && card.isChargeable()) {
                    for (int i = 0; i < this.items[this.buttonPanel.selection.index].length; i++) {
                        vector.addElement(this.items[this.buttonPanel.selection.index][i].createSlot(i + 1401, this));
                    }
                }
                if (this.tabLists[2][0] == null) {
                    return vector;
                }
                event = this.tabLists[2][0].createSlot(1402, this);
            } else if (tab == 3) {
                if (this.tabLists[tab][0] == null) {
                    return vector;
                }
                event = this.tabLists[tab][0].createSlot(1201, this);
            } else if (tab == 4) {
                event = this.tabLists[tab][0].createSlot(-1, this);
            } else {
                return vector;
            }
        } else if (mode == 1) {
            event = this.modeLists[1][1].createSlot(-1, this);
        } else if (mode == 2) {
            // The condition amounts to the local player's screen, or the toggle being unchecked on
            // another player's screen. In the hidden case no strip region exists, so no entry can
            // be selected.
            if (this.modeLists[2][0] != null && (this.player.isLocalPlayer() || !this.player.isLocalPlayer() && !this.optionToggle.checked)) {
                GameScreen3.getInstance();
                vector.addElement(this.modeLists[2][0].createSlot(1030, this));
            }
            if (this.modeLists[2][1] == null) {
                return vector;
            }
            // The detail list exists once selectEntry has run and only scrolls.
            event = this.modeLists[2][1].createSlot(-1, this);
        } else {
            return vector;
        }
        vector.addElement(event);
        return vector;
    }

    public int getSelectedTab() {
        return this.buttonPanel.selection.index;
    }

    /**
     * Draws the costume tab with the same layout and index mapping as paintInventory, using
     * player.costume and without the bonus card.
     */
    public void paintEquipment(Canvas2 canvas2) {
        GameClient.getInstance();
        int n = this.items[this.buttonPanel.selection.index][0].x - 5 + this.cellSize;
        int n2 = this.items[this.buttonPanel.selection.index][0].y - 5;
        PixmapUtils.drawScaled(canvas2, 61, 0, n, n2, 199, this.items[this.buttonPanel.selection.index][0].height + 6);
        Card card = null;
        int n3 = 0;
        while (n3 < this.items[this.buttonPanel.selection.index][0].itemCount) {
            if (n3 == 0) {
                card = this.player.costume[0];
            } else if (n3 == 1) {
                card = this.player.costume[2];
            } else if (n3 == 2) {
                card = this.player.costume[4];
            } else if (n3 == 3) {
                card = this.player.costume[6];
            } else if (n3 == 4) {
                card = this.player.costume[8];
            }
            GameUiRenderer.drawItemText(canvas2, this.items[this.buttonPanel.selection.index][0].x, this.items[this.buttonPanel.selection.index][0].itemSize * n3 + this.items[this.buttonPanel.selection.index][0].y, card, n3 == this.items[this.buttonPanel.selection.index][0].hitItem, PlatformStringTable.equipSlotsList[n3]);
            ++n3;
        }
        n3 = 0;
        while (n3 < this.items[this.buttonPanel.selection.index][1].itemCount) {
            if (n3 == 0) {
                card = this.player.costume[1];
            } else if (n3 == 1) {
                card = this.player.costume[3];
            } else if (n3 == 2) {
                card = this.player.costume[5];
            } else if (n3 == 3) {
                card = this.player.costume[7];
            } else if (n3 == 4) {
                card = this.player.costume[9];
            }
            GameUiRenderer.drawItemText(canvas2, this.items[this.buttonPanel.selection.index][1].x, this.items[this.buttonPanel.selection.index][1].y + this.items[this.buttonPanel.selection.index][1].itemSize * n3, card, n3 == this.items[this.buttonPanel.selection.index][1].hitItem, PlatformStringTable.accessorySlotsList[n3]);
            ++n3;
        }
        // slots and tab are captured inside the loop so the single cell after it can use them
        // without reading the arrays again.
        n3 = 0;
        SlotButton[][] slots;
        int tab;
        while (true) {
            slots = this.items;
            tab = this.buttonPanel.selection.index;
            if (n3 >= slots[tab][2].itemCount) {
                break;
            }
            if (n3 == 0) {
                card = this.player.costume[14];
            } else if (n3 == 1) {
                card = this.player.costume[10];
            } else if (n3 == 2) {
                card = this.player.costume[11];
            } else if (n3 == 3) {
                card = this.player.costume[12];
            } else if (n3 == 4) {
                card = this.player.costume[13];
            } else if (n3 == 5) {
                card = this.player.costume[15];
            }
            GameUiRenderer.drawItemText(canvas2, this.items[this.buttonPanel.selection.index][2].x + this.cellSize * n3, this.items[this.buttonPanel.selection.index][2].y, card, n3 == this.items[this.buttonPanel.selection.index][2].hitItem, PlatformStringTable.costumeTypes[n3]);
            ++n3;
        }
        GameUiRenderer.drawItemText(canvas2, slots[tab][3].x, slots[tab][3].y, this.player.costume[16], slots[tab][3].hitItem == 0, PlatformStringTable.costumeCategories[2]);
        GameClient.getInstance();
        // The figure is built from the costume cards, so this tab shows how the costume looks,
        // with the same two-frame animation as the equipment tab.
        this.player.drawEffectList(canvas2, 150, 135, this.player.buildEffectList(this.player.costume, false), GameClient.getInstance().frameCounter / 8 % 2, this.player.animFrame, false);
        this.player.drawStatus(canvas2, 150, 85);
    }
}
