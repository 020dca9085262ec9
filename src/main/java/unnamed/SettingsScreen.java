/*
 * Builds and runs a tabbed settings window whose pages are held by a ButtonPanel. The pages cover
 * general and percentage options, auto options, lane toggles with a hardcore switch and screen
 * modes, sound, graphics and language choices, and, on desktop, a key-binding list. Per-account
 * choices live in the saveData byte array, loaded from and saved to a file named after the
 * account; most other preferences go straight into the Settings singleton under numbered keys, and
 * key codes go to a separate file. Widgets report through onAction, whose action-id ranges map
 * each control to its saveData slot or Settings key, while onSpriteEvent handles tab clicks,
 * buttons and key rebinding by region id. getInstance builds one shared window lazily and resyncs
 * its controls from saveData on every call, and changeScreen drops that instance so the next call
 * builds a new one.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import java.util.Vector;

public class SettingsScreen extends BaseWindow {
    /**
     * Set from the player's tileY when game mode is entered; leaving game mode does not reset it.
     */
    public static int savedStartX = -1;
    public static boolean startWithShield;
    /**
     * Holds GameScreen3's actionType while in game mode and -1 after leaving it.
     */
    public short savedMode = -1;
    /**
     * Per-account option bytes, 50 long when built from defaults. A toggle slot holds 0 (or, for
     * lanes, the lane's own index) when on and -1 when off; slots 0-9 and 40-41 back the general
     * toggles, 10-16 the seven option lists, 17 auto mode, 20-29 the lane toggles and 31 onward
     * the auto options after the first.
     */
    public byte[] saveData;
    /**
     * Set from the player's tileX when game mode is entered.
     */
    public static int savedSlot = -1;
    /**
     * Entry k is the list shown by sliders[k], and its chosen index is kept in saveData[10 + k].
     */
    public static ResourceEntry[] optionLists;
    public static boolean startWithBoost;
    /**
     * Set when the mobile choice list (action 700) or the low-quality image toggle (action 1006)
     * changes; nothing here clears it.
     */
    public static boolean buttonPressed;
    public static boolean startWithTurbo;
    public static boolean bonusEnabled;
    /**
     * The id changeScreen last passed to saveLanguageId; it starts at 0, so the language list is
     * first built with index 0.
     */
    public int currentScreenId;
    /**
     * Lane toggles currently shown on page 2, in display order; draw shows a notice when it is
     * empty.
     */
    public Vector buttonList = new Vector();
    /**
     * Static copy of inGame, written by enterGameMode.
     */
    public static boolean inLevel;
    public boolean inGame;
    public static int savedPlayerIndex = -1;
    /**
     * Also taken from actionType on entering game mode, and kept after leaving.
     */
    public static int savedLevelId = -1;
    public static SettingsScreen instance;
    public int pageState;
    public int marginX;
    public int baseY;
    public int rowSpacing;
    public ButtonPanel buttonPanel;
    /**
     * Toggle rows by page: [0] general options reporting 300 + i, [1] auto options reporting 101 +
     * i, [2] ten lane slots reporting 200 + i.
     */
    public ToggleItem[][] buttonGroups;
    public ScrollListWidget[] choiceButtons;
    /**
     * Radio lists read by onAction: [2] holds the screen modes and [3] the language.
     */
    public SelectionList[] settingValues;
    public ScrollListWidget[] sliders;
    public ToggleItem musicToggle;
    public ToggleItem sfxToggle;
    public ToggleItem effectsToggle;
    public ToggleItem hintToggle;
    public ToggleItem autoSaveToggle;
    public ToggleItem lowGraphicsToggle;
    public ToggleItem hardcoreToggle;
    public TextInput dialog;
    public ScrollWidget[] keySlots;
    public ScrollWidget keyPanel;
    public ActionButton[] keyButtons;
    /**
     * Key codes, one per key-binding row, loaded on desktop and written back as 14 shorts.
     */
    public short[] keyCodes;
    public ActionButton backButton;

    /**
     * Builds the window on first use, then copies saveData into the controls on every call, so
     * they reflect changes made through setAutoMode or enterGameMode while the window was closed.
     */
    public static SettingsScreen getInstance() {
        if (instance == null) {
            instance = new SettingsScreen();
            instance.loadSettings();
        }
        instance.syncButtonStates();
        return instance;
    }

    /**
     * Builds the widgets of every page in one pass; the page number passed to
     * buttonPanel.addButton decides which tab shows each widget. The whole body runs inside one
     * try, so a failure stops construction partway and leaves later fields null.
     */
    public SettingsScreen() {
        try {
            // Registers this object as the shared instance first, so a getInstance call reached
            // during construction finds it rather than building a second window.
            instance = this;
            this.loadSettings();
            // delegate is set to the game screen here, so the instanceof checks below hold
            // whenever GameScreen3.getInstance() returned an object.
            this.delegate = GameScreen3.getInstance();
            this.setSize(260, 210);
            this.compact = false;
            this.marginX = 16;
            this.baseY = 63;
            this.rowSpacing = 20;
            String[] tabLabels;
            // Off desktop the last tab label is dropped, which removes the key-binding tab that
            // only desktop builds; for example, five labels become four.
            if (Gdx.app.getType() == ApplicationType.Desktop) {
                tabLabels = PlatformStringTable.settingsTabLabels;
            } else {
                tabLabels = new String[PlatformStringTable.settingsTabLabels.length - 1];
                for (int i = 0; i < tabLabels.length; ++i) {
                    tabLabels[i] = PlatformStringTable.settingsTabLabels[i];
                }
            }
            // The tab header uses region id 2000, which onSpriteEvent handles by switching pages.
            this.buttonPanel = new ButtonPanel(new ResourceEntry(2000, tabLabels), this);
            this.buttonGroups = new ToggleItem[4][];
            this.settingValues = new SelectionList[4];
            // The exit button sits in the bottom-right corner and is shown only on page 0; its id
            // 2001 opens the quit confirmation in onSpriteEvent.
            ActionButton backBtn = this.addGraphic(this.width - 64, this.height - 22, PlatformStringTable.exitButtonLabel, this, 2001, 7);
            backBtn.setSize(60, 20);
            this.buttonPanel.addButton(backBtn, 0);
            this.buttonGroups[0] = new ToggleItem[PlatformStringTable.generalOptionLabels.length];
            for (int i = 0; i < this.buttonGroups[0].length; ++i) {
                // Rows 1 and 2 for toggles 0 and 1 keep row 0 of the left column free. Toggle 2
                // lands on toggle 1's spot, 4 on 11's and 7 on 9's, and toggles 2, 4 and 7 are
                // kept hidden below. With baseY 63 and spacing 20, toggle 0 sits at y 83 and
                // toggle 5 at y 143.
                int row = i <= 1 ? i + 1 : i;
                if (i == 4) {
                    // Each toggle reports action 300 + i, which onAction maps back to saveData[i],
                    // or to slots 40 and 41 for toggles 10 and 11.
                    this.buttonGroups[0][i] = this.addLabel(131, this.baseY + (i - 1) * this.rowSpacing, PlatformStringTable.generalOptionLabels[i], this, i + 300);
                } else if (i == 8) {
                    this.buttonGroups[0][i] = this.addLabel(131, this.baseY + 4 * this.rowSpacing, PlatformStringTable.generalOptionLabels[i], this, i + 300);
                } else if (i == 9) {
                    this.buttonGroups[0][i] = this.addLabel(this.marginX, this.baseY + 6 * this.rowSpacing, PlatformStringTable.generalOptionLabels[i], this, i + 300);
                } else if (i == 10) {
                    this.buttonGroups[0][i] = this.addLabel(131, this.baseY + 0 * this.rowSpacing, PlatformStringTable.generalOptionLabels[i], this, i + 300);
                } else if (i == 11) {
                    this.buttonGroups[0][i] = this.addLabel(131, this.baseY + 3 * this.rowSpacing, PlatformStringTable.generalOptionLabels[i], this, i + 300);
                } else {
                    this.buttonGroups[0][i] = i > 4 ? this.addLabel(this.marginX, this.baseY + (i - 1) * this.rowSpacing, PlatformStringTable.generalOptionLabels[i], this, i + 300) : this.addLabel(this.marginX, this.baseY + row * this.rowSpacing, PlatformStringTable.generalOptionLabels[i], this, i + 300);
                }
                this.buttonPanel.addButton(this.buttonGroups[0][i], 0);
            }
            this.buttonGroups[0][2].setKeptHidden(true);
            this.buttonGroups[0][4].setKeptHidden(true);
            this.buttonGroups[0][7].setKeptHidden(true);
            // Toggle 9 is hidden when the player has no lives left; update applies this rule again
            // each time it runs.
            this.buttonGroups[0][9].setKeptHidden(Player.getPlayer().lives < 1);
            this.buttonGroups[1] = new ToggleItem[PlatformStringTable.autoOptionLabels.length];
            for (int i = 0; i < this.buttonGroups[1].length; ++i) {
                // The first auto option is flush left and the rest are indented 25 pixels beneath
                // it; each reports action 101 + i.
                this.buttonGroups[1][i] = this.addLabel(this.marginX + (i > 0 ? 25 : 0), this.baseY + i * this.rowSpacing, PlatformStringTable.autoOptionLabels[i], this, i + 101);
                // The first option reads auto mode from saveData[17]; each of the others is on
                // only when its byte at 30 + i is exactly 0.
                boolean checkState = i == 0 ? this.isAutoEnabled() : saveData[i + 30] == 0;
                this.buttonGroups[1][i].setChecked(checkState);
                this.buttonPanel.addButton(this.buttonGroups[1][i], 1);
            }
            // The hardcore switch sits on page 2 and writes Settings bool 31 through action 900.
            this.hardcoreToggle = this.addLabel(15, 64, PlatformStringTable.hardcoreLabel, this, 900);
            this.hardcoreToggle.setChecked(Settings.getInstance().getBool(31));
            this.buttonPanel.addButton(this.hardcoreToggle, 2);
            this.buttonGroups[2] = new ToggleItem[10];
            for (int i = 0; i < this.buttonGroups[2].length; ++i) {
                // Ten blank lane slots; rebuildButtonList gives them their text, position and
                // visibility from the current lanes.
                this.buttonGroups[2][i] = this.addLabel(this.marginX - 3, this.baseY + i * this.rowSpacing, "", this, i + 200);
                // A slot starts checked when saveData[20 + i] is not negative, which covers both
                // the lane index and the 0 default written for on.
                this.buttonGroups[2][i].setChecked(saveData[i + 20] >= 0);
                this.buttonPanel.addButton(this.buttonGroups[2][i], 2);
            }
            optionLists = new ResourceEntry[7];
            // Entries 0 and 1 list 19 percentages from 5% to 95%, which getAutoStopHpPercent and
            // getAutoStopMpPercent parse; the default index 4 gives 25.
            optionLists[0] = new ResourceEntry(400, new String[]{"5%", "10%", "15%", "20%", "25%", "30%", "35%", "40%", "45%", "50%", "55%", "60%", "65%", "70%", "75%", "80%", "85%", "90%", "95%"});
            optionLists[1] = new ResourceEntry(401, new String[]{"5%", "10%", "15%", "20%", "25%", "30%", "35%", "40%", "45%", "50%", "55%", "60%", "65%", "70%", "75%", "80%", "85%", "90%", "95%"});
            optionLists[2] = new ResourceEntry(402, PlatformStringTable.goalOptions);
            optionLists[3] = new ResourceEntry(403, PlatformStringTable.limitOptions);
            optionLists[4] = new ResourceEntry(404, PlatformStringTable.limitOptions);
            optionLists[5] = new ResourceEntry(405, PlatformStringTable.typeOptions);
            optionLists[6] = new ResourceEntry(406, PlatformStringTable.extraOptions);
            this.sliders = new ScrollListWidget[optionLists.length];
            for (int i = 0; i < this.sliders.length; ++i) {
                // Sliders 0 and 1 sit beside general toggles 0 and 1 (y 82 and 102 with baseY 63).
                // The list ids 400 to 406 match the 400-499 range that onAction maps to
                // sliders[action - 400].
                if (i == 0) {
                    this.sliders[i] = this.addButton(159, this.baseY + i * this.rowSpacing - 1 + this.rowSpacing, 55, 5, optionLists[i], this, 0);
                } else if (i == 1) {
                    this.sliders[i] = this.addButton(159, this.baseY + this.rowSpacing - 1 + this.rowSpacing, 55, 5, optionLists[i], this, 0);
                } else if (i == 2) {
                    // Slider 2, the goal list, works out to baseY - 2, which is y 61 with the
                    // default spacing.
                    this.sliders[i] = this.addButton(this.getContentWidth() - 180, this.baseY + i * this.rowSpacing - 2 - 2 * this.rowSpacing, 55, 5, optionLists[i], this, 0);
                } else if (i == 3) {
                    this.sliders[i] = this.addButton(129, this.baseY - 1 + this.rowSpacing, 125, 5, optionLists[i], this, 0);
                } else if (i == 4) {
                    this.sliders[i] = this.addButton(129, this.baseY + this.rowSpacing - 1 + this.rowSpacing, 125, 5, optionLists[i], this, 0);
                } else if (i == 5) {
                    this.sliders[i] = this.addButton(129, 181, 125, 5, optionLists[i], this, 1);
                } else if (i == 6) {
                    this.sliders[i] = this.addButton(this.getContentWidth() - 170, 181, 64, 5, optionLists[i], this, 1);
                }
                this.buttonPanel.addButton(this.sliders[i], 0);
            }
            // Sliders 3 and 4 stay hidden; update hides slider 5 on every pass and slider 6
            // whenever the player has no lives.
            this.sliders[3].setKeptHidden(true);
            this.sliders[4].setKeptHidden(true);
            // Page 3 controls start from Settings values rather than saveData: music reads bool 1,
            // sound effects bool 0 and effects bool 11. Music and sound changes go to SoundManager
            // in onAction.
            this.musicToggle = this.addItem(this.marginX, this.baseY, PlatformStringTable.bgMusicLabel, 1001);
            this.musicToggle.setChecked(Settings.getInstance().getBool(1));
            this.buttonPanel.addButton(this.musicToggle, 3);
            this.sfxToggle = this.addItem(this.marginX, this.baseY + 20, PlatformStringTable.soundLabel, 1002);
            this.sfxToggle.setChecked(Settings.getInstance().getBool(0));
            this.buttonPanel.addButton(this.sfxToggle, 3);
            this.effectsToggle = this.addItem(135, this.baseY, PlatformStringTable.effectsLabel, 1004);
            this.effectsToggle.setChecked(Settings.getInstance().getBool(11));
            this.buttonPanel.addButton(this.effectsToggle, 3);
            // offset moves the render list down 25 pixels and the background list down 50 when the
            // delegate is the game screen.
            int offset = this.delegate instanceof GameScreen3 ? 25 : 0;
            boolean isGame = this.delegate instanceof GameScreen3;
            if (isGame) {
                this.hintToggle = this.addItem(135, this.baseY + 20, PlatformStringTable.hintLabel, 1003);
                this.hintToggle.setChecked(Settings.getInstance().getBool(10));
                this.buttonPanel.addButton(this.hintToggle, 3);
                this.autoSaveToggle = this.addItem(135, this.baseY + 40, PlatformStringTable.autoSaveLabel, 1008);
                this.autoSaveToggle.setChecked(Settings.getInstance().getBool(28));
                this.buttonPanel.addButton(this.autoSaveToggle, 3);
                this.choiceButtons = new ScrollListWidget[4];
                ResourceEntry zoomOptions = new ResourceEntry(800, PlatformStringTable.zoomOptions);
                // The zoom list shows 3 rows on small screens and 4 otherwise, and starts from
                // Settings int 25.
                this.choiceButtons[1] = this.addButton(135, this.baseY + 40 + offset, 105, MainGame.getInstance().isSmallScreen() ? 3 : 4, zoomOptions, this, 0);
                this.choiceButtons[1].setSelectedIndex(Settings.getInstance().getInt(25));
                this.buttonPanel.addButton(this.choiceButtons[1], 3);
                ResourceEntry renderModes = new ResourceEntry(1000, new String[]{PlatformStringTable.renderModeLabel, PlatformStringTable.renderModeAltLabel});
                ResourceEntry renderSlider = renderModes;
                // Desktop adds a third render mode, so the list shows three rows there and two
                // elsewhere.
                if (Gdx.app.getType() == ApplicationType.Desktop) {
                    renderSlider = new ResourceEntry(1000, new String[]{PlatformStringTable.renderModeLabel, PlatformStringTable.renderModeAltLabel, PlatformStringTable.renderModeDesktopLabel});
                }
                // The render mode list sits at baseY + 65 and the background list at baseY + 90
                // (128 and 153 with baseY 63), both below the low-quality toggle at baseY + 40.
                this.choiceButtons[2] = this.addButton(this.marginX, this.baseY + 40 + offset, 105, renderSlider.getStringCount(), renderSlider, this, 0);
                this.choiceButtons[2].setSelectedIndex(Settings.getInstance().getInt(9));
                this.buttonPanel.addButton(this.choiceButtons[2], 3);
                ResourceEntry bgModes = new ResourceEntry(1005, PlatformStringTable.backgroundOptions);
                this.choiceButtons[3] = this.addButton(this.marginX, this.baseY + 40 + 2 * offset, 105, bgModes.getStringCount(), bgModes, this, 0);
                this.choiceButtons[3].setSelectedIndex(Settings.getInstance().getInt(12));
                this.buttonPanel.addButton(this.choiceButtons[3], 3);
                this.lowGraphicsToggle = this.addItem(this.marginX, this.baseY + 40, PlatformStringTable.veryLowQualityImageLabel, 1006);
                this.lowGraphicsToggle.setChecked(Settings.getInstance().getBool(18));
                this.buttonPanel.addButton(this.lowGraphicsToggle, 3);
                // baseY grows by 20 here and by 20 more on mobile, so the hidden choice list lands
                // at y 103 on desktop and y 123 on mobile.
                this.baseY += 20;
                if (Gdx.app.getType() == ApplicationType.Desktop) {
                    ResourceEntry langManager = new ResourceEntry(600, PlatformStringTable.desktopChoiceOptions);
                    this.choiceButtons[0] = this.addButton(135, 20 + this.baseY, 105, 5, langManager, this, 0);
                    // A stored value of 0 or below selects index 0.
                    this.choiceButtons[0].setSelectedIndex(Settings.getInstance().getInt(19) > 0 ? (int) Settings.getInstance().getInt(19) : 0);
                    this.buttonPanel.addButton(this.choiceButtons[0], 3);
                    // The choice list is built and registered for both platforms but kept hidden.
                    this.choiceButtons[0].setKeptHidden(true);
                } else {
                    this.baseY += 20;
                    ResourceEntry langOptions = new ResourceEntry(700, PlatformStringTable.mobileChoiceOptions);
                    this.choiceButtons[0] = this.addButton(this.marginX, 20 + this.baseY, 105, PlatformStringTable.mobileChoiceOptions.length, langOptions, this, 0);
                    this.choiceButtons[0].setSelectedIndex(Settings.getInstance().getInt(18) > 0 ? (int) Settings.getInstance().getInt(18) : 0);
                    this.buttonPanel.addButton(this.choiceButtons[0], 3);
                    this.choiceButtons[0].setKeptHidden(true);
                }
            }
            if (Gdx.app.getType() == ApplicationType.Desktop) {
                // Key rows are 24 pixels apart, so the panel shows five rows in 120 pixels and
                // each key button is 20 pixels tall.
                this.rowSpacing = 24;
                // The text input is placed off-screen and stays hidden until a key row is pressed;
                // it accepts a single character.
                this.dialog = this.addSprite(-200, -200, 100, "", this, 1083, 0);
                this.dialog.setMaxLength(1);
                this.dialog.setKeptHidden(true);
                this.dialog.setHidden(true);
                this.keySlots = new ScrollWidget[PlatformStringTable.keyBindingLabels.length];
                // The scroll panel holds one item per key-binding label. Its itemCount sizes
                // keyButtons and bounds the loop in buildKeyWidgets, so keyCodes needs at least
                // that many entries.
                this.keyPanel = new ScrollWidget((byte) 1, 9, 62, this.width - 10, this.rowSpacing * 5, this.rowSpacing, PlatformStringTable.keyBindingLabels.length);
                this.keyButtons = new ActionButton[this.keyPanel.itemCount];
                this.keyCodes = ImageLoader.loadShortArray();
                this.buildKeyWidgets();
                // Button id 5000 restores the default key codes in onSpriteEvent.
                this.backButton = this.addGraphic(this.width / 2 - 30, this.height - 25, PlatformStringTable.defaultLabel, this, 5000, -8);
                this.buttonPanel.addButton(this.backButton, 4);
            }
            // The radio lists that onAction reads, built as the other settings windows build theirs:
            // the screen mode on page 2 (100, sent to the server with -15) and the language on page
            // 3 (1007, changeScreen).
            this.settingValues[2] = new SelectionList(100);
            // The screen-mode entries are stacked 22 pixels apart from y 64 at x 140 on page 2,
            // and all of them share settingValues[2].
            for (int i = 0; i < PlatformStringTable.screenModes.length; ++i) {
                this.buttonPanel.addButton(this.addAnimation(140, 64 + i * 22, PlatformStringTable.screenModes[i], this, this.settingValues[2]), 2);
            }
            // The language list starts from currentScreenId, which is 0 for a new window.
            this.settingValues[3] = new SelectionList(1007, this.currentScreenId);
            this.buttonPanel.addButton(this.addAnimation(135, 153, PlatformStringTable.vietnameseLabel, this, this.settingValues[3]), 3);
            this.buttonPanel.addButton(this.addAnimation(135, 175, PlatformStringTable.englishLabel, this, this.settingValues[3]), 3);
            // Controls take their state from saveData once all of them exist. The tab shown last,
            // kept in GameScreen3.sharedCounter by update, is then reopened.
            this.syncButtonStates();
            this.buttonPanel.selectPage(GameScreen3.sharedCounter);
        } catch (Exception e) {
            // Any failure above is swallowed, so the window can open with some widgets missing.
            CommonUtils.noOp();
        }
    }

    /**
     * Reads the goal choice from saveData[12] and returns 0 outside game mode.
     */
    public int getGoalPercent() {
        if (!inGame) {
            return 0;
        }
        // An out-of-range index is reset to 0 in memory only; nothing is saved here.
        if (saveData[12] < 0 || saveData[12] >= optionLists[2].strings.length) {
            saveData[12] = 0;
        }
        // The last entry returns 100000, far above any listed percentage.
        if (saveData[12] == optionLists[2].strings.length - 1) {
            return 100000;
        }
        // Other entries are parsed after removing "%", so "30%" gives 30; an entry that is not
        // numeric after stripping would throw NumberFormatException.
        return Integer.parseInt(optionLists[2].strings[saveData[12]].replaceAll("%", ""));
    }

    /**
     * Returns false for a ranged game type; otherwise returns true only in game mode with general
     * toggle 10 (saveData[40]) on.
     */
    public boolean isResumeAvailable() {
        if (GameScreen3.getInstance().isRangedType()) {
            return false;
        }
        return this.inGame && saveData[40] == 0;
    }

    /**
     * Writes the same byte as the first auto-option toggle and saves at once, whichever page is
     * open.
     */
    public void setAutoMode(boolean auto) {
        saveData[17] = (byte) (auto ? 0 : -1);
        this.saveSettings();
    }

    public boolean isInGame() {
        return inGame;
    }

    /**
     * Returns 0 when general toggle 0 is off (saveData[0] is exactly -1); otherwise returns the HP
     * percentage chosen in slider 0. For example, the default index 4 maps to "25%" and returns
     * 25.
     */
    public int getAutoStopHpPercent() {
        if (saveData[0] == -1) {
            return 0;
        }
        // An out-of-range index is reset to 0 in memory before the list is indexed.
        if (saveData[10] < 0 || saveData[10] >= optionLists[0].strings.length) {
            saveData[10] = 0;
        }
        return Integer.parseInt(optionLists[0].strings[saveData[10]].replaceAll("%", ""));
    }

    /**
     * Works like the HP version, using general toggle 1, slider 1 and saveData[11].
     */
    public int getAutoStopMpPercent() {
        if (saveData[1] == -1) {
            return 0;
        }
        if (saveData[11] < 0 || saveData[11] >= optionLists[1].strings.length) {
            saveData[11] = 0;
        }
        return Integer.parseInt(optionLists[1].strings[saveData[11]].replaceAll("%", ""));
    }

    /**
     * Returns true unless saveData[35] is negative. Action 106 writes that byte, and it defaults
     * to 0, so the feature starts enabled.
     */
    public boolean isFeatureEnabled() {
        return saveData[35] >= 0;
    }

    /**
     * Sets the checked fields directly, so the music and sound toggles follow Settings without
     * firing their actions.
     */
    public void refreshSoundToggles() {
        this.musicToggle.checked = Settings.getInstance().getBool(1);
        this.sfxToggle.checked = Settings.getInstance().getBool(0);
    }

    @Override
    public void onMessage(int action, Object source) {
        // Intentionally empty.
    }

    /**
     * Refreshes layout and visibility and records the open tab in GameScreen3.sharedCounter, so a
     * rebuilt window reopens it. While the game is in action mode 10 with sub-mode 0, it also
     * moves the HUD pointer to a control.
     */
    @Override
    public void update() {
        this.buttonPanel.relayout();
        GameScreen3.sharedCounter = this.buttonPanel.selection.index;
        if (this.keyPanel != null) {
            this.keyPanel.animateScroll();
        }
        if (GameScreen3.getInstance().actionMode == 10 && GameScreen3.getInstance().actionSubMode == 0) {
            // With toggles 0 and 1 both on, the pointer goes near the window's top-right corner.
            // On another tab it goes to (x + 60, y + 42). On page 0 it points at toggle 0's row,
            // then toggle 1's, unless an option list is expanded.
            if (this.buttonGroups[0][0].checked && this.buttonGroups[0][1].checked) {
                GameClient.getInstance().hud.trackTarget(this.x + this.width - 3, this.y + 15);
                GameClient.getInstance().hud.drawEnabled = true;
            } else if (this.buttonPanel.selection.index != 0) {
                GameClient.getInstance().hud.trackTarget(this.x + 60, this.y + 42);
                GameClient.getInstance().hud.drawEnabled = true;
            } else {
                if (this.pageState == 0) {
                    this.pageState = 1;
                }
                boolean anyExpanded = false;
                for (int i = 0; i < this.sliders.length; ++i) {
                    if (!this.sliders[i].expanded) continue;
                    anyExpanded = true;
                    break;
                }
                if (!anyExpanded && !this.buttonGroups[0][0].checked) {
                    GameClient.getInstance().hud.trackTarget(this.x + 23, this.y + 90);
                    GameClient.getInstance().hud.drawEnabled = true;
                } else if (!anyExpanded && !this.buttonGroups[0][1].checked) {
                    GameClient.getInstance().hud.trackTarget(this.x + 23, this.y + 110);
                    GameClient.getInstance().hud.drawEnabled = true;
                }
            }
        }
        // These rules are applied again on every pass, so a change in lives shows or hides toggle
        // 9 and slider 6; slider 5 stays hidden.
        this.buttonGroups[0][9].hidden = Player.getPlayer().lives < 1;
        this.sliders[5].hidden = true;
        this.sliders[6].hidden = Player.getPlayer().lives < 1;
    }

    /**
     * Switches game mode on or off. Entering records the player's tile and the action type in the
     * saved fields and in GameScreen3's home position, then saves. Leaving clears savedMode and
     * savedPlayerIndex but keeps the other saved values. Either way the dialog stack is cleared.
     */
    public void enterGameMode(boolean play) {
        boolean wasInGame = this.inGame;
        GameScreen3.getInstance().lastTargetKey = -1;
        // The monster target's unitId is captured before the mode changes; when leaving, it is
        // overwritten with -1 below.
        if (GameScreen3.getInstance().currentTarget instanceof Monster) {
            SettingsScreen.savedPlayerIndex = ((Monster) GameScreen3.getInstance().currentTarget).unitId;
        }
        this.inGame = play;
        if (this.inGame) {
            this.savedMode = GameScreen3.getInstance().actionType;
            SettingsScreen.savedLevelId = GameScreen3.getInstance().actionType;
            SettingsScreen.savedSlot = Player.getPlayer().tileX;
            SettingsScreen.savedStartX = Player.getPlayer().tileY;
            GameScreen3.getInstance().homeX = Player.getPlayer().tileX;
            GameScreen3.getInstance().homeY = Player.getPlayer().tileY;
            // If a tile record exists at the home position, homeY takes that record's tileY; homeX
            // stays at the player's tileX.
            TilePosition foundNode = Player.tileAt((short) GameScreen3.getInstance().homeX, (short) GameScreen3.getInstance().homeY);
            if (foundNode != null) {
                GameScreen3.getInstance().homeY = foundNode.tileY;
            }
            this.saveSettings();
        } else {
            this.savedMode = -1;
            SettingsScreen.savedPlayerIndex = -1;
        }
        inLevel = this.inGame;
        GameScreen3.getInstance().dialogStack.clear();
    }

    /**
     * Auto mode is on when saveData[17] is 0 or above; setAutoMode and auto-option toggle 0 write
     * 0 or -1 there.
     */
    public boolean isAutoEnabled() {
        return saveData[17] >= 0;
    }

    /**
     * Copies saveData into the controls without firing actions. General toggles 10 and 11 read
     * slots 40 and 41, the rest read their own index, and any value other than -1 counts as on.
     */
    public void syncButtonStates() {
        for (int i = 0; i < this.buttonGroups[0].length; ++i) {
            this.buttonGroups[0][i].checked = i == 10 ? saveData[40] != -1 : (i == 11 ? saveData[41] != -1 : saveData[i] != -1);
        }
        for (int i = 0; i < this.sliders.length; ++i) {
            // Slider i shows saveData[10 + i]. A negative index is shown as 0, but saveData keeps
            // the negative value until a slider action writes it.
            byte pct = saveData[i + 10];
            if (pct < 0) {
                pct = 0;
            }
            // Null slots are skipped, as left when the constructor stopped early.
            if (this.sliders[i] == null) continue;
            this.sliders[i].model.id = pct;
        }
        this.buttonGroups[1][0].checked = this.isAutoEnabled();
        // Ends by repopulating the lane toggles, which also sets their checked state from
        // saveData[20..29].
        this.rebuildButtonList();
    }

    /**
     * The file name ties the options to the current account; loadSettings reads the same name.
     */
    public final void saveSettings() {
        String fileName = "arr_auto_" + Player.getPlayer().accountName;
        ImageLoader.saveBytes(fileName, saveData);
    }

    /**
     * Reads the account's option bytes. A missing file, or one shorter than 50 bytes, is replaced
     * in memory by defaults, which are not written until saveSettings runs; a longer file is kept
     * as it is.
     */
    public void loadSettings() {
        String fileName = "arr_auto_" + Player.getPlayer().accountName;
        saveData = ImageLoader.loadBytes(fileName);
        if (saveData == null || saveData.length < 50) {
            saveData = new byte[50];
            // Defaults are -1 everywhere except 0 at 3, 6, 13 to 17, 19 and 20 to 35, 4 at 10 and
            // 11 (the 25% entries) and 3 at 12. So general toggles 3 and 6, auto mode, every lane
            // toggle and the auto options at slots 31 to 35 start on.
            for (int i = 0; i < saveData.length; ++i) {
                saveData[i] = -1;
                if (i == 3 || i == 6) {
                    saveData[i] = 0;
                }
                if (i == 10 || i == 11) {
                    saveData[i] = 4;
                    continue;
                }
                if (i == 12) {
                    saveData[i] = 3;
                    continue;
                }
                if (i == 15) {
                    saveData[i] = 0;
                    continue;
                }
                if (i >= 10 && i <= 16) {
                    saveData[i] = 0;
                    continue;
                }
                if (i == 17) {
                    saveData[i] = 0;
                    continue;
                }
                if (i == 19) {
                    saveData[i] = 0;
                    continue;
                }
                if (i >= 31 && i <= 35) {
                    saveData[i] = 0;
                    continue;
                }
                if (i == 30) {
                    saveData[i] = 0;
                    continue;
                }
                if (i < 20 || i >= 30) continue;
                saveData[i] = 0;
            }
        }
    }

    /**
     * Creates one button per key row at x width - 110, stacked by the panel's item size, plus a
     * ForwardingLayout of the same size tied to keyPanel, which buildSprites positions for hit
     * testing. Codes 19 to 22 get an empty label and an id of minus the code; any other code is
     * labelled with Keys.toString and gets id -23.
     */
    public final void buildKeyWidgets() {
        for (int i = 0; i < this.keyPanel.itemCount; ++i) {
            switch (this.keyCodes[i]) {
                case 19: {
                    this.keyButtons[i] = new ActionButton(this.width - 30 - 80, i * this.keyPanel.itemSize, "", this, 1000, -19);
                    break;
                }
                case 20: {
                    this.keyButtons[i] = new ActionButton(this.width - 30 - 80, i * this.keyPanel.itemSize, "", this, 1000, -20);
                    break;
                }
                case 21: {
                    this.keyButtons[i] = new ActionButton(this.width - 30 - 80, i * this.keyPanel.itemSize, "", this, 1000, -21);
                    break;
                }
                case 22: {
                    this.keyButtons[i] = new ActionButton(this.width - 30 - 80, i * this.keyPanel.itemSize, "", this, 1000, -22);
                    break;
                }
                default: {
                    this.keyButtons[i] = new ActionButton(this.width - 30 - 80, i * this.keyPanel.itemSize, Keys.toString(this.keyCodes[i]), this, 1000, -23);
                }
            }
            // Buttons are 30 pixels wide and four pixels shorter than a row, so 20 pixels tall
            // with the desktop spacing of 24.
            this.keyButtons[i].setSize(30, this.rowSpacing - 4);
            this.keySlots[i] = new ForwardingLayout((byte) 1, 0, 0, this.keyButtons[i].width, this.keyButtons[i].height, this.keyButtons[i].height, 1, this.keyPanel);
        }
    }

    /**
     * Adds the tab panel's hit region. On the key-binding tab it also adds a region for each fully
     * visible key button plus one for the scroll panel itself, with id 1002.
     */
    @Override
    public Vector buildSprites() {
        Vector infos = super.buildSprites();
        infos.addElement(this.buttonPanel.eventRegion());
        if (this.buttonPanel.selection.index == 4) {
            for (int i = 0; i < this.keyButtons.length; ++i) {
                // The button's window position is the panel origin plus the button offset, minus
                // the scroll amount. With 24-pixel items and scrollPos 30, row 3 lands 42 pixels
                // below the panel top.
                int bx = this.keyPanel.x + this.keyButtons[i].x;
                int by = this.keyPanel.y + this.keyButtons[i].y - this.keyPanel.scrollPos;
                // Both corners must fall inside the panel, so a button partly scrolled out of view
                // gets no region and cannot be pressed.
                if (!CommonUtils.isPointInRect(this.keyPanel.x, this.keyPanel.y, this.keyPanel.x + this.keyPanel.width, this.keyPanel.y + this.keyPanel.height, bx, by) || !CommonUtils.isPointInRect(this.keyPanel.x, this.keyPanel.y, this.keyPanel.x + this.keyPanel.width, this.keyPanel.y + this.keyPanel.height, bx + this.keyButtons[i].width, by + this.keyButtons[i].height)) continue;
                this.keySlots[i].x = (short) bx;
                this.keySlots[i].y = (short) by;
                // Region id 4000 + i falls in the range onSpriteEvent turns back into row i to
                // start rebinding.
                infos.addElement(new LayoutInfo(4000 + i, this.keySlots[i].x, this.keySlots[i].y, this.keySlots[i].x + this.keySlots[i].width, this.keySlots[i].y + this.keySlots[i].height, this.keySlots[i], this));
            }
            infos.addElement(new LayoutInfo(1002, this.keyPanel.x, this.keyPanel.y, this.keyPanel.x + this.keyPanel.width, this.keyPanel.y + this.keyPanel.height, this.keyPanel, this));
        }
        return infos;
    }

    /**
     * Draws the frame and the current tab, then the extras for that tab: on page 0, the label of
     * hidden toggle 2 as plain text; on page 2, a notice when no lane toggles are shown; on page
     * 4, the clipped, scrolled key list and its scrollbar.
     */
    @Override
    public void draw(Canvas2 g) {
        drawBox(g, this.x, this.y, this.width, this.height, PlatformStringTable.settingsLabel, (byte) 2, this.compact);
        this.buttonPanel.paint(g, 61);
        if (this.buttonPanel.selection.index == 0) {
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.generalOptionLabels[2], 16, 70, 0, -1, -16777216);
        } else if (this.buttonPanel.selection.index == 2 && this.buttonList.size() == 0) {
            TextRenderer textCell2 = TextRenderer.slotZero;
            String string = PlatformStringTable.noAutoItemsText;
            // With width 260 the notice starts at x (252 / 2 + 44) - 40 = 130.
            int n = (this.width - 8) / 2 + 44;
            GameClient.getInstance();
            TextRenderer.drawHighlightedLeft(textCell2, g, string, n - 40, this.getPanelTop() / 2 + 29, 2, -2560, 2, 1, 3);
        } else if (this.buttonPanel.selection.index == 4) {
            this.drawSprite(g, 30, 59, this.width - 8 - 60, this.height - 72, 80, 84, 5, 1, 1);
            this.beginClip(g, this.keyPanel);
            // The canvas origin is saved so each key button can be drawn at its own offset and the
            // origin restored before the next row.
            int prevOriginX = g.translateX;
            int prevOriginY = g.translateY;
            for (int i = 0; i < this.keyPanel.itemCount; ++i) {
                // Rows scrolled out of view are skipped.
                if (!this.keyPanel.isVisible(i * this.keyPanel.itemSize)) continue;
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.keyBindingLabels[i], 50, 10 + i * this.keyPanel.itemSize, 0, -1, -16777216);
                this.translateBack(g, this.keyButtons[i].x + prevOriginX, this.keyButtons[i].y + prevOriginY);
                this.keyButtons[i].draw(g);
                this.translateBack(g, prevOriginX, prevOriginY);
            }
            this.endClip(g);
            // The scrollbar offsets are set just before the scrollbar is drawn.
            this.keyPanel.offsetX = -57;
            this.keyPanel.offsetY = -12;
            this.keyPanel.drawScrollbar(g);
        }
    }

    /**
     * Routes widget actions by id. 100 and 200 come from radio lists, 101-199 from auto options,
     * 200-209 from lane toggles, 300-399 from general toggles, 400-499 from sliders, and 600-1008
     * from page-3 controls that write Settings or SoundManager. saveData is written at the end
     * while tab 0, 1 or 2 is open.
     */
    @Override
    public void onAction(int action, Object source, GameUiRenderer item) {
        try {
            Packet packet;
            if (action == 100) {
                try {
                    packet = new Packet((byte) -15);
                    // Selection 0 sends 0 and any other selection k sends k + 1, so index 2 sends
                    // 3. The window then closes even if sending fails, and the return skips the
                    // save.
                    packet.writeByte(this.settingValues[2].end != 0 ? this.settingValues[2].end + 1 : 0);
                    packet.sendIfConnected();
                } catch (Exception ex) {
                }
                this.close();
                return;
            } else if (action == 200 && source instanceof SelectionList) {
                SelectionList listItem = (SelectionList) source;
                this.saveData[16] = (byte) listItem.end;
            } else if (action >= 101 && action < 200) {
                int dataIndex = action - 101;
                // Auto option 0 is auto mode in saveData[17]; option k sits at 30 + k, so action
                // 103 writes saveData[33].
                if (dataIndex == 0) {
                    this.saveData[17] = (byte) (this.buttonGroups[1][0].checked ? 0 : -1);
                } else {
                    this.saveData[dataIndex + 30] = (byte) (this.buttonGroups[1][dataIndex].checked ? 0 : -1);
                }
                GameScreen3.getInstance().dialogStack.clear();
            } else if (action >= 200 && action < 210) {
                int dataIndex = action - 200;
                // A checked lane stores its own index, so lane 4 writes 4 to saveData[24]; an
                // unchecked lane writes -1.
                this.saveData[dataIndex + 20] = (byte) (this.buttonGroups[2][dataIndex].checked ? dataIndex : -1);
            } else if (action >= 300 && action < 400) {
                int dataIndex = action - 300;
                // Toggles 10 and 11 use slots 40 and 41 because slots 10 and 11 hold slider
                // indexes.
                if (dataIndex == 10) {
                    this.saveData[40] = (byte) (this.buttonGroups[0][dataIndex].checked ? 0 : -1);
                } else if (dataIndex == 11) {
                    this.saveData[41] = (byte) (this.buttonGroups[0][dataIndex].checked ? 0 : -1);
                } else {
                    this.saveData[dataIndex] = (byte) (this.buttonGroups[0][dataIndex].checked ? 0 : -1);
                }
                // Toggle 2 also switches game mode.
                if (dataIndex == 2) {
                    this.enterGameMode(this.buttonGroups[0][dataIndex].checked);
                }
                if (dataIndex == 7 && this.buttonGroups[0][dataIndex].checked) {
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.optionWarning, -2560);
                }
                if (dataIndex == 9 && this.buttonGroups[0][dataIndex].checked) {
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.lowLivesWarning, -2560);
                }
                // Toggles 5 and 8 exclude each other: turning one on turns the other off, both in
                // the widget and in saveData.
                if (dataIndex == 8 && this.buttonGroups[0][dataIndex].checked) {
                    this.buttonGroups[0][5].checked = false;
                    this.saveData[5] = -1;
                }
                if (dataIndex == 5 && this.buttonGroups[0][dataIndex].checked) {
                    this.buttonGroups[0][8].checked = false;
                    this.saveData[8] = -1;
                }
            } else if (action >= 400 && action < 500) {
                int dataIndex = action - 400;
                // Slider k stores its chosen index in saveData[10 + k]. For example, action 402
                // with index 5 sets saveData[12] to 5, which getGoalPercent reads.
                this.saveData[dataIndex + 10] = (byte) this.sliders[dataIndex].model.id;
            } else if (action >= 500 && action < 600) {
                GameScreen3.getInstance().dialogStack.clear();
            } else if (action == 600) {
                Settings.getInstance().setInt(19, this.choiceButtons[0].model.id);
            } else if (action == 700) {
                Settings.getInstance().setInt(18, this.choiceButtons[0].model.id);
                // Choosing entry 2 of the mobile list closes the window.
                if (this.choiceButtons[0].model.id == 2) {
                    this.close();
                }
                buttonPressed = true;
            } else if (action == 800) {
                // An unchanged zoom returns early, skipping Canvas2.reset and the save at the end.
                if (this.choiceButtons[1].model.id == Settings.getInstance().getInt(25)) {
                    return;
                }
                Settings.getInstance().setInt(25, this.choiceButtons[1].model.id);
                Canvas2.reset();
            } else if (action == 900) {
                Settings.getInstance().setBool(31, this.hardcoreToggle.checked);
            } else if (action == 1000) {
                Settings.getInstance().setInt(9, this.choiceButtons[2].model.id);
            } else if (action == 1001) {
                SoundManager.getInstance().loadMusic(this.musicToggle.checked);
            } else if (action == 1002) {
                SoundManager.getInstance().loadSounds(this.sfxToggle.checked);
            } else if (action == 1003) {
                Settings.getInstance().setBool(10, this.hintToggle.checked);
            } else if (action == 1004) {
                Settings.getInstance().setBool(11, this.effectsToggle.checked);
            } else if (action == 1005) {
                Settings.getInstance().setInt(12, this.choiceButtons[3].model.id);
                // Changing the background clears the client's loading flag and updates the camera
                // view.
                GameClient.getInstance().loadingFlag = false;
                GameScreen3.getInstance().camera.updateView();
            } else if (action == 1006) {
                Settings.getInstance().setBool(18, this.lowGraphicsToggle.checked);
                buttonPressed = true;
            } else if (action == 1007) {
                this.changeScreen();
            } else if (action == 1008) {
                Settings.getInstance().setBool(28, this.autoSaveToggle.checked);
            }
            // Only tabs 0 to 2 edit saveData, so the file is written only while one of them is
            // open.
            if (this.buttonPanel.selection.index <= 2) {
                this.saveSettings();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Applies the language chosen in settingValues[3] only when it differs from the current one.
     * It stores the id, resets the canvas and battle state, refreshes the layout, sends request -7
     * with the new id (send errors are ignored), resets the first skill's text and rebuilds each
     * message label's lines. Clearing instance makes the next getInstance build a fresh window.
     */
    public final void changeScreen() {
        if (this.currentScreenId == this.settingValues[3].end) {
            return;
        }
        this.currentScreenId = this.settingValues[3].end;
        CommonUtils.saveLanguageId(this.currentScreenId);
        Canvas2.reset();
        GameScreen3.getInstance().battleState.reset();
        GameClient.getInstance().loadingFlag = false;
        GameScreen3.getInstance().updateLayout();
        instance = null;
        try {
            Packet packet = Packet.createRequest((byte) -7);
            packet.writeByte(this.currentScreenId);
            packet.sendIfConnected();
        } catch (Exception ex) {
        }
        if (Player.getPlayer().skills != null && Player.getPlayer().skills.length > 0) {
            Player.getPlayer().skills[0].text = PlatformStringTable.noTitle;
        }
        for (int i = 0; i < GameScreen3.getInstance().armyList.size(); ++i) {
            MessageLabel messageLabel = (MessageLabel) GameScreen3.getInstance().armyList.elementAt(i);
            // Null entries are skipped; the cast expects every other element of armyList to be a
            // MessageLabel.
            if (messageLabel == null) continue;
            messageLabel.buildLines();
        }
    }

    /**
     * Handles taps on regions by id: 4000-4999 for key rows, 2000 for tabs, 2001 for exit, 5000
     * for key defaults, and 3000-3002 for starts that require at least 10 gold.
     */
    @Override
    public void onSpriteEvent(LayoutInfo sprite, int x, int y) {
        if (sprite.left >= 4000 && sprite.left < 5000) {
            // The region's id is turned into the row index in place, so 4003 becomes 3, before it
            // is handed to KeyBindingListener.
            sprite.left -= 4000;
            this.dialog.setValue("");
            this.dialog.hidden = false;
            // The one-character input is centred horizontally, 122 pixels above the screen bottom,
            // and opened through PixmapUtils.createScreen; the keyboard's result goes to the
            // listener.
            this.dialog.setPosition((this.width - 8) / 2 - this.dialog.width / 2, GameClient.getInstance().screenHeight - 122);
            int oldMaxLength = this.dialog.maxLength;
            PixmapUtils.createScreen(this.dialog);
            PixmapUtils.keyboard.resultListener = new KeyBindingListener(this, sprite);
        } else if (sprite.left == 2000) {
            int tabIndex = sprite.parentInfo.hitItem;
            // A negative hitItem means no tab was hit; opening tab 2 refreshes the lane toggles
            // from the current lanes.
            if (tabIndex >= 0) {
                this.buttonPanel.selectPage(tabIndex);
                if (this.buttonPanel.selection.index == 2) {
                    this.rebuildButtonList();
                }
            }
        } else if (sprite.left == 2001) {
            GameScreen3 level = GameScreen3.getInstance();
            // The confirmation reports 2101 or 2102 to the game screen.
            GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.quitGameLabel, PlatformStringTable.exitGameConfirmMsg, 2101, 2102, level);
        } else if (sprite.left == 5000) {
            // The defaults hold 14 codes, the count saveKeyBindings writes. The widgets are
            // rebuilt, the input map set, the codes stored and a note queued.
            this.keyCodes = new short[]{45, 51, 33, 46, 48, 19, 20, 21, 22, 34, 29, 30, 0, 0};
            this.buildKeyWidgets();
            InputHandler.initKeyMap(this.keyCodes);
            this.saveKeyBindings();
            MessageQueue.getInstance().enqueue(PlatformStringTable.defaultKeyNote, TextRenderer.slotZero, -1);
        } else if (sprite.left == 3000) {
            // Each start checks for at least 10 gold, leaves game mode, sets its start flag,
            // selects region 99 or 28 and closes; no gold is deducted here.
            if (Player.getPlayer().gold < 10) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughCoinsMessage, -2560);
                return;
            }
            this.enterGameMode(false);
            SettingsScreen.startWithTurbo = true;
            GameScreen3.getInstance().selectRegion(99);
            this.close();
        } else if (sprite.left == 3001) {
            if (Player.getPlayer().gold < 10) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughCoinsMessage, -2560);
                return;
            }
            this.enterGameMode(false);
            SettingsScreen.startWithBoost = true;
            GameScreen3.getInstance().selectRegion(28);
            this.close();
        } else if (sprite.left == 3002) {
            if (Player.getPlayer().gold < 10) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughCoinsMessage, -2560);
                return;
            }
            this.enterGameMode(false);
            SettingsScreen.startWithShield = true;
            GameScreen3.getInstance().selectRegion(99);
            this.close();
        }
    }

    /**
     * Writes the first 14 key codes as shorts to the arr_keys file, then reloads the stored array
     * into the input map so it matches what was saved. A shorter keyCodes array or any write error
     * is swallowed, and the stream is closed in the finally block.
     */
    public final void saveKeyBindings() {
        AssetReader os = null;
        try {
            AssetReader os2;
            try {
                os = os2 = new AssetReader();
                os2.stream.writeShort(this.keyCodes[0]);
                os2.stream.writeShort(this.keyCodes[1]);
                os2.stream.writeShort(this.keyCodes[2]);
                os2.stream.writeShort(this.keyCodes[3]);
                os2.stream.writeShort(this.keyCodes[4]);
                os2.stream.writeShort(this.keyCodes[5]);
                os2.stream.writeShort(this.keyCodes[6]);
                os2.stream.writeShort(this.keyCodes[7]);
                os2.stream.writeShort(this.keyCodes[8]);
                os2.stream.writeShort(this.keyCodes[9]);
                os2.stream.writeShort(this.keyCodes[10]);
                os2.stream.writeShort(this.keyCodes[11]);
                os2.stream.writeShort(this.keyCodes[12]);
                os2.stream.writeShort(this.keyCodes[13]);
                ImageLoader.saveBytes("arr_keys", os2.toByteArray());
                InputHandler.initKeyMap(ImageLoader.loadShortArray());
            }
            catch (Exception exception) {
                CommonUtils.noOp();
            }
        }
        finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Fills the ten lane slots from GameScreen3's lanes, but only while the game screen is current
     * and lanes exist. A lane qualifies when its type and style group are positive, its style type
     * is not 5 or 6, and its styleIndex is not 30.
     */
    public final void rebuildButtonList() {
        if (GameScreen3.getInstance().lanes == null || !(GameClient.getInstance().currentScreen instanceof GameScreen3)) {
            return;
        }
        this.buttonList.clear();
        // Every toggle is hidden first. Those filled with a lane are shown again below.
        for (int i = 0; i < this.buttonGroups[2].length; ++i) {
            this.buttonGroups[2][i].hidden = true;
        }
        Vector list = new Vector();
        for (int i = 0; i < GameScreen3.getInstance().lanes.length; ++i) {
            if (GameScreen3.getInstance().lanes[i].type > 0 && GameScreen3.getInstance().lanes[i].getStyle().group > 0) {
                MenuItem2 lane = GameScreen3.getInstance().lanes[i];
                boolean special = lane.getStyle().type == 5 || lane.getStyle().type == 6;
                if (!special && GameScreen3.getInstance().lanes[i].styleIndex != 30) {
                    list.add(GameScreen3.getInstance().lanes[i]);
                }
            }
        }
        ToggleItem stopBtn = null;
        for (int i = 0; i < this.buttonGroups[2].length; ++i) {
            ToggleItem cb = this.buttonGroups[2][i];
            for (int j = 0; j < list.size(); ++j) {
                int group;
                MenuItem2 item = (MenuItem2) list.get(j);
                // Slot i takes the first remaining lane whose group / 5 equals i, so groups 5 to 9
                // go to slot 1 and group 12 to slot 2. Further lanes for a slot already taken, and
                // groups of 50 or more, get no toggle.
                if ((group = item.getStyle().group / 5) != i) continue;
                if (item.styleIndex == 1) {
                    stopBtn = cb;
                }
                cb.text = item.getStyle().label;
                cb.setHighlighted(cb.highlighted);
                cb.hidden = false;
                // The checked state comes from saveData[20 + i], the byte the lane toggle's action
                // writes.
                cb.checked = saveData[group + 20] != -1;
                this.buttonList.add(cb);
                // The matched lane is removed so later slots do not consider it, and the break
                // ends the inner loop right after the removal.
                list.remove(j);
                break;
            }
        }
        // The entry with style 1 is always placed last.
        if (stopBtn != null) {
            this.buttonList.remove(stopBtn);
            this.buttonList.add(stopBtn);
        }
        for (int i = 0; i < this.buttonList.size(); ++i) {
            ToggleItem cb = (ToggleItem) this.buttonList.get(i);
            // The first six shown toggles form a column at x 15 and the rest a column at x 140, 20
            // pixels apart from y 84; the eighth, for example, lands at (140, 104).
            int cx = i > 5 ? 140 : 15;
            int cy = i > 5 ? (i - 6) * 20 : i * 20;
            cb.setPosition(cx, cy + 21 + 63);
        }
    }
}
