/*
 * Builds and runs a settings window in one of two layouts chosen by compactLayout. The small
 * layout holds only two level entries. The tabbed layout puts toggles and two pickers on page 0,
 * theme entries on page 1, resolution entries on page 2 on desktop, and the level entries on the
 * last page. onAction maps action ids to a Settings slot, a sound call, a window resize or
 * applySettings. A theme change waits on a dialog whose answers come back through onSpriteEvent as
 * 2002 or 2003, so that method and onAction 100 share themeIndex and themeOption.end.
 * applySettings stores the level choice, switches to the login screen and sends a packet; draw
 * picks its text by the open tab.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import java.util.Vector;

public class OptionsScreen extends BaseWindow {
    /**
     * Level choice last applied. The constructor sets it to 0, and applySettings(true) compares
     * levelOption.end against it to skip a choice that has not changed.
     */
    public int savedLevel;
    public SelectionList levelOption;
    public SelectionList resolutionOption;
    public ScrollListWidget qualityButton;
    public ToggleItem soundToggle;
    public ToggleItem musicToggle;
    public ToggleItem vibrateToggle;
    public ToggleItem extraToggle;
    public ButtonPanel menuPanel;
    public ScrollListWidget languageButton;
    public SelectionList themeOption;
    /**
     * Theme index that is pending or confirmed. onAction 100 sets it to the picked entry,
     * onSpriteEvent 2002 writes it to Settings slot 2, and 2003 resets it from themeOption.end.
     */
    public int themeIndex;
    /**
     * Theme entries on page 1. Their count and vertical order depend on GameClient.isRunning, and
     * draw labels each entry by its array position.
     */
    public ListEntry[] themeButtons;
    /**
     * Resolution index last acted on. onAction 1005 resizes only when resolutionOption.end differs
     * from it.
     */
    public int resolutionIndex;
    /**
     * True for the small two-entry window. applySettings clears it before leaving.
     */
    public boolean compactLayout;

    public OptionsScreen(BaseScreen context, boolean compactLayout) {
        // Set before the try, so the field holds 2 even if construction fails early. The tabbed
        // layout later overwrites it with resolutionOption.end.
        this.resolutionIndex = 2;

        try {
            this.delegate = context;
            this.compactLayout = compactLayout;
            CommonUtils.loadLanguageId();
            this.savedLevel = 0;

            if (!compactLayout) {
                this.compactLayout = false;
            }

            if (this.compactLayout) {
                this.setSize(235, 145);
                // A single tab labelled menuLabels[3], which is also the text draw uses as the
                // compact window title.
                ResourceEntry entry = new ResourceEntry(2000, new String[]{PlatformStringTable.menuLabels[3]});
                menuPanel = new ButtonPanel(entry, this);
                // savedLevel was just set to 0, so the level list starts on entry 0.
                levelOption = new SelectionList(1007, this.savedLevel == -1 ? 0 : this.savedLevel);
                // Both entries join levelOption, whose id 1007 is the action onAction passes to
                // applySettings(true).
                this.menuPanel.pageItems[0].addElement(this.addAnimation(15, 60, PlatformStringTable.saveLabel, this, levelOption));
                this.menuPanel.pageItems[0].addElement(this.addAnimation(15, 82, PlatformStringTable.backLabel, this, levelOption));
            } else {
                this.setSize(240, 160);
                String[] labels = PlatformStringTable.menuLabels;
                if (Gdx.app.getType() != ApplicationType.Desktop) {
                    // the last tab is only shown on desktop
                    labels = new String[PlatformStringTable.menuLabels.length - 1];

                    // Copies all but the last label, so n labels become n - 1 tabs.
                    for (int i = 0; i < labels.length; i++) {
                        labels[i] = PlatformStringTable.menuLabels[i];
                    }
                }

                ResourceEntry tabs = new ResourceEntry(2000, labels);
                menuPanel = new ButtonPanel(tabs, this);
                // Toggle ids 1001, 1002, 1004 and 1006 are handled in onAction. Each toggle starts
                // from a Settings flag: 1, 0, 11 and 28 in that order.
                soundToggle = this.addItem(15, 43, PlatformStringTable.soundLabel, 1001);
                soundToggle.checked = Settings.getInstance().getFlag(1);
                musicToggle = this.addItem(15, 63, PlatformStringTable.bgMusicLabel, 1002);
                musicToggle.checked = Settings.getInstance().getFlag(0);
                vibrateToggle = this.addItem(130, 43, PlatformStringTable.hintLabel, 1004);
                vibrateToggle.checked = Settings.getInstance().getFlag(11);
                extraToggle = this.addItem(130, 63, PlatformStringTable.autoSaveLabel, 1006);
                extraToggle.checked = Settings.getInstance().getFlag(28);
                ResourceEntry qualityEntry = new ResourceEntry(600, PlatformStringTable.languageNames);
                // The picker shows 4 rows on small screens and 6 otherwise. It lists languageNames
                // under id 600 and starts on the row stored in Settings slot 25.
                qualityButton = this.addButton(130, 88, 100, MainGame.getInstance().isSmallScreen() ? 4 : 6, qualityEntry, this, 0);
                byte quality = Settings.getInstance().getValue(25);
                qualityButton.model.id = quality;
                resolutionOption = new SelectionList(45, 1);
                short[] screenSize = ImageLoader.getScreenSize();
                // Only these five exact sizes map to an index; any other size leaves end as the
                // constructor set it. The order 0 to 4 must match the cases in onAction 1005 and
                // resolutionOptions 0 to 4.
                if (screenSize[0] == 400 && screenSize[1] == 240) {
                    resolutionOption.end = 0;
                } else if (screenSize[0] == 800 && screenSize[1] == 480) {
                    resolutionOption.end = 1;
                } else if (screenSize[0] == 960 && screenSize[1] == 640) {
                    resolutionOption.end = 2;
                } else if (screenSize[0] == 1024 && screenSize[1] == 600) {
                    resolutionOption.end = 3;
                } else if (screenSize[0] == 1200 && screenSize[1] == 720) {
                    resolutionOption.end = 4;
                }

                ResourceEntry keyboardEntry = new ResourceEntry(1000, new String[]{PlatformStringTable.virtualKeyboardLabel, PlatformStringTable.windowedLabel});
                // Two labels off desktop and three on desktop, where the fullscreen label is
                // added. The button's row count follows the length of whichever entry is chosen.
                ResourceEntry languageEntry = Gdx.app.getType() == ApplicationType.Desktop
                        ? new ResourceEntry(1000, new String[]{PlatformStringTable.virtualKeyboardLabel, PlatformStringTable.windowedLabel, PlatformStringTable.fullscreenLabel})
                        : keyboardEntry;
                languageButton = this.addButton(15, 88, 105, languageEntry.strings.length, languageEntry, this, 0);
                // Settings slot 9 gives the starting row, and onAction 1000 writes the user's pick
                // back to it.
                byte language = Settings.getInstance().getValue(9);
                languageButton.model.id = language;
                this.menuPanel.addButton(languageButton, 0);
                if (Gdx.app.getType() == ApplicationType.Desktop) {
                    // Five resolution entries 25 apart, from y 82 to 182, in the same index order
                    // as the size checks above.
                    this.menuPanel.pageItems[2].addElement(this.addAnimation(15, 82, PlatformStringTable.resolutionOptions[0], this, resolutionOption));
                    this.menuPanel.pageItems[2].addElement(this.addAnimation(15, 107, PlatformStringTable.resolutionOptions[1], this, resolutionOption));
                    this.menuPanel.pageItems[2].addElement(this.addAnimation(15, 132, PlatformStringTable.resolutionOptions[2], this, resolutionOption));
                    this.menuPanel.pageItems[2].addElement(this.addAnimation(15, 157, PlatformStringTable.resolutionOptions[3], this, resolutionOption));
                    this.menuPanel.pageItems[2].addElement(this.addAnimation(15, 182, PlatformStringTable.resolutionOptions[4], this, resolutionOption));
                }

                // Baseline for onAction 1005, so picking the size the window already has does
                // nothing.
                this.resolutionIndex = resolutionOption.end;
                if (menuPanel != null) {
                    menuPanel.addButton(soundToggle, 0);
                    menuPanel.addButton(musicToggle, 0);
                    menuPanel.addButton(vibrateToggle, 0);
                    menuPanel.addButton(qualityButton, 0);
                    // Theme entries go to page 1. The starting choice is read from Settings slot 2
                    // and cut to a byte.
                    themeOption = new SelectionList(100);
                    this.themeIndex = Settings.getInstance().getValue(2);
                    themeOption.end = (byte) this.themeIndex;
                    // The entry at y 93 is drawn at the top. It is element 0 in case 1 and cases 4
                    // to 6, element 2 in case 2 and element 3 in case 3; draw relies on this same
                    // order when placing the labels.
                    switch (GameClient.getInstance().isRunning) {
                        case 1:
                            themeButtons = new ListEntry[1];
                            themeButtons[0] = this.addAnimation(15, 93, PlatformStringTable.normalStyleLabel, this, themeOption);
                            break;
                        case 2:
                            themeButtons = new ListEntry[3];
                            themeButtons[0] = this.addAnimation(15, 118, PlatformStringTable.compactStyleLabel, this, themeOption);
                            themeButtons[1] = this.addAnimation(15, 143, PlatformStringTable.normalStyleLabel, this, themeOption);
                            themeButtons[2] = this.addAnimation(15, 93, PlatformStringTable.lowQualityImageLabel, this, themeOption);
                            break;
                        case 3:
                            themeButtons = new ListEntry[4];
                            themeButtons[0] = this.addAnimation(15, 118, PlatformStringTable.lowQualityImageLabel, this, themeOption);
                            themeButtons[1] = this.addAnimation(15, 143, PlatformStringTable.compactStyleLabel, this, themeOption);
                            themeButtons[2] = this.addAnimation(15, 168, PlatformStringTable.normalStyleLabel, this, themeOption);
                            themeButtons[3] = this.addAnimation(15, 93, PlatformStringTable.largeStyleLabel, this, themeOption);
                            break;
                        case 4:
                        case 5:
                        case 6:
                            themeButtons = new ListEntry[3];
                            themeButtons[0] = this.addAnimation(15, 93, PlatformStringTable.lowQualityImageLabel, this, themeOption);
                            themeButtons[1] = this.addAnimation(15, 118, PlatformStringTable.compactStyleLabel, this, themeOption);
                            themeButtons[2] = this.addAnimation(15, 143, PlatformStringTable.normalStyleLabel, this, themeOption);
                    }

                    for (int i = 0; i < themeButtons.length; i++) {
                        menuPanel.addButton(themeButtons[i], 1);
                    }

                    // A stored value of 0 or one out of range resets to entry 0 and is written
                    // back, with only entry 0 marked. For example, a stored 3 with three entries
                    // fails 3 >= 3, so slot 2 becomes 0. Values from 1 up to the last index are
                    // kept as stored.
                    if (themeOption.end <= 0 || themeOption.end >= themeButtons.length) {
                        themeOption.end = 0;
                        themeIndex = 0;
                        Settings.getInstance().setValue(2, themeIndex);

                        for (int i = 0; i < themeButtons.length; i++) {
                            themeButtons[i].selected = false;
                        }

                        themeButtons[themeOption.end].selected = true;
                    }

                    // The level entries go on the last page: page 3 on desktop and page 2
                    // elsewhere, the same page that gets the badge below.
                    levelOption = new SelectionList(1007, this.savedLevel == -1 ? 0 : this.savedLevel);
                    if (Gdx.app.getType() == ApplicationType.Desktop) {
                        this.menuPanel.pageItems[3].addElement(this.addAnimation(15, 78, PlatformStringTable.saveLabel, this, levelOption));
                        this.menuPanel.pageItems[3].addElement(this.addAnimation(15, 100, PlatformStringTable.backLabel, this, levelOption));
                    } else {
                        levelOption = new SelectionList(1007, this.savedLevel == -1 ? 0 : this.savedLevel);
                        this.menuPanel.pageItems[2].addElement(this.addAnimation(15, 78, PlatformStringTable.saveLabel, this, levelOption));
                        this.menuPanel.pageItems[2].addElement(this.addAnimation(15, 100, PlatformStringTable.backLabel, this, levelOption));
                    }

                    if (Gdx.app.getType() != ApplicationType.Desktop) {
                        menuPanel.badges[2] = true;
                    } else {
                        menuPanel.badges[3] = true;
                    }

                    // relayout runs only after every page has been filled, and page 0 is shown
                    // first.
                    menuPanel.relayout();
                    menuPanel.selectPage(0);
                }
            }
        } catch (Exception e) {
            // Any exception stops construction at that step. Fields built so far keep their
            // values, and the rest stay null or at their defaults.
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on layout.left. 2000 is the tab bar's id, and 2002 and 2003 are the two answer
     * ids that onAction 100 passes to showConfirm.
     */
    @Override
    public void onSpriteEvent(LayoutInfo layout, int camX, int camY) {
        switch (layout.left) {
            case 2000:
                // hitItem is below zero when no tab was hit, and then the current page stays open.
                int index = layout.parentInfo.hitItem;
                if (index >= 0) {
                    menuPanel.selectPage(index);
                }
                break;
            case 2002:
                for (int i = 0; i < themeButtons.length; i++) {
                    themeButtons[i].selected = false;
                }

                // The pending themeIndex becomes the stored theme, only its entry is marked, and
                // ImageLoader.clear() is called afterwards.
                Settings.getInstance().setValue(2, themeIndex);
                themeButtons[Settings.getInstance().getValue(2)].selected = true;
                ImageLoader.clear();
                break;
            case 2003:
                // themeIndex goes back to themeOption.end, which onAction 100 had already reset to
                // the previous theme. Example: stored 0, pick 2, answer 2003, and themeIndex
                // returns to 0.
                themeIndex = themeOption.end;
        }

    }

    @Override
    public void update() {
    }

    @Override
    public void checkTutorial() {
        super.checkTutorial();
        // The compact window applies settings at once with save set to false. This resets the
        // level to 0 and switches to the login screen.
        if (this.compactLayout) {
            applySettings(false);
        }
    }

    @Override
    public void onAction(int action, Object data, GameUiRenderer callback) {
        switch (action) {
            // Picking the current theme again does nothing. Otherwise themeIndex holds the new
            // entry while the dialog is open, and onSpriteEvent 2002 or 2003 completes or reverts
            // the change. Example: stored 0, pick 2 gives themeIndex 2 with themeOption.end set
            // back to 0.
            case 100:
                int selected = themeOption.end;
                int previous = themeIndex;
                if (selected != previous) {
                    themeIndex = selected;

                    for (int i = 0; i < themeButtons.length; i++) {
                        themeButtons[i].selected = false;
                    }

                    themeButtons[Settings.getInstance().getValue(2)].selected = true;
                    // the stored theme stays selected until the change is confirmed
                    themeOption.end = previous;
                    GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.resetMessage, 2002, 2003, this);
                }
                break;
            case 600:
                Settings.getInstance().setValue(25, qualityButton.model.id);
                Canvas2.flush();
                break;
            case 1000:
                Settings.getInstance().setValue(9, languageButton.model.id);
                break;
            case 1001:
                // 1001 passes the first toggle's state to loadMusic, and 1002 passes the second
                // toggle's state to loadSounds. Unlike 1004 and 1006, neither writes a Settings
                // flag here.
                SoundManager.getInstance().loadMusic(soundToggle.checked);
                break;
            case 1002:
                SoundManager.getInstance().loadSounds(musicToggle.checked);
                break;
            case 1004:
                Settings.getInstance().setFlag(11, vibrateToggle.checked);
                break;
            case 1005:
                // Runs only when the pick differs from the size the window opened with or last
                // applied.
                if (resolutionIndex != resolutionOption.end) {
                    resolutionIndex = resolutionOption.end;
                    // If indexOfSelected returns anything outside 0 to 4, the size stays 1024 x
                    // 600.
                    short[] size = new short[]{1024, 600};
                    switch (resolutionOption.indexOfSelected()) {
                        case 0:
                            Gdx.graphics.setWindowedMode(400, 240);
                            size = new short[]{400, 240};
                            break;
                        case 1:
                            Gdx.graphics.setWindowedMode(800, 480);
                            size = new short[]{800, 480};
                            break;
                        case 2:
                            Gdx.graphics.setWindowedMode(960, 640);
                            size = new short[]{960, 640};
                            break;
                        case 3:
                            Gdx.graphics.setWindowedMode(1024, 600);
                            size = new short[]{1024, 600};
                            break;
                        case 4:
                            Gdx.graphics.setWindowedMode(1200, 720);
                            size = new short[]{1200, 720};
                    }

                    // Saves the size to the file arr_sc as two shorts, width then height, and then
                    // requests a restart. For example, index 1 writes 800 and then 480.
                    AssetReader writer = null;

                    try {
                        writer = new AssetReader();
                        writer.stream.writeShort(size[0]);
                        writer.stream.writeShort(size[1]);
                        ImageLoader.saveFile("arr_sc", writer.toByteArray());
                        MainGame.getInstance().restartApp();
                    } catch (Exception e) {
                    } finally {
                        // Any failure while saving or restarting is ignored, and the writer is
                        // closed either way.
                        if (writer != null) {
                            writer.close();
                        }

                    }

                    // Runs whether or not the save failed. The running game takes the new size and
                    // reloads, and GameScreen3's state is dropped when an instance exists.
                    MainGame game = MainGame.getInstance();
                    game.windowWidth = size[0];
                    game.windowHeight = size[1];
                    MainGame.getInstance().reloadScreen();
                    if (GameScreen3.instance != null) {
                        GameScreen3.getInstance().gameState = null;
                    }
                }
                break;
            case 1006:
                Settings.getInstance().setFlag(28, extraToggle.checked);
                break;
            case 1007:
                // Level entries: applySettings(true) acts only when the pick differs from
                // savedLevel.
                this.applySettings(true);
        }

    }

    @Override
    public void onMessage(int messageType, Object data) {
    }

    @Override
    public void draw(Canvas2 canvas) {
        // The window title is menuLabels[3] for the compact window and menuLabels[0] for the
        // tabbed one.
        drawBox(canvas, x, y, width, height, this.compactLayout ? PlatformStringTable.menuLabels[3] : PlatformStringTable.menuLabels[0], (byte) 2, false);
        if (!this.compactLayout) {
            // The text drawn depends on the open tab. Case 1 falls through to the break shared by
            // case 0 and default.
            switch (menuPanel.selection.index) {
                case 1:
                    // Title 17 below the tab column top and hint 14 lower, both aligned with
                    // the first theme entry.
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.styleTitle, themeButtons[0].x, (menuPanel.y - 20) + 7 + 30, 0, -2560, -16777216);
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.styleHint, themeButtons[0].x, (menuPanel.y - 20) + 7 + 30 + 14, 0, -2560, -16777216);
                    // Each theme entry gets a label drawn 18 to the right of and 21 below its
                    // position. The blankSlots index used for each array element follows the entry
                    // order built in the constructor for the same isRunning value.
                    switch (GameClient.getInstance().isRunning) {
                        case 1:
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[0], themeButtons[0].x + 18, themeButtons[0].y + 21, 0, -6488, -10275328);
                            break;
                        case 2:
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[2], themeButtons[0].x + 18, themeButtons[0].y + 21, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[3], themeButtons[1].x + 18, themeButtons[1].y + 21, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[1], themeButtons[2].x + 18, themeButtons[2].y + 21, 0, -6488, -10275328);
                            break;
                        case 3:
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[3], themeButtons[0].x + 18, themeButtons[0].y + 21, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[4], themeButtons[1].x + 18, themeButtons[1].y + 21, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[5], themeButtons[2].x + 18, themeButtons[2].y + 21, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[1], themeButtons[3].x + 18, themeButtons[3].y + 21, 0, -6488, -10275328);
                            break;
                        case 4:
                        case 5:
                        case 6:
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[5], themeButtons[0].x + 18, themeButtons[0].y + 21, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[6], themeButtons[1].x + 18, themeButtons[1].y + 21, 0, -6488, -10275328);
                            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.blankSlots[7], themeButtons[2].x + 18, themeButtons[2].y + 21, 0, -6488, -10275328);
                    }
                case 0:
                default:
                    break;
                case 2:
                    // Heading for page 2, drawn at x 15 and at the same height as the theme title.
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.resolutionOptions[5], 15, (menuPanel.y - 20) + 7 + 30, 0, -1, -16777216);
                    break;
                case 3:
                    TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.titleLabel, 14, 65, 0, -1, -16777216);
            }
        } else {
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.titleLabel, 14, 45, 0, -1, -16777216);
            // The version and footer lines are drawn 25 and 10 above getPanelTop() + 29, which
            // puts them 15 apart.
            TextRenderer.drawCellCount(TextRenderer.slotZero, canvas, PlatformStringTable.versionLabel, 14, this.getPanelTop() + 29 - 25, 0, -1, -2560);
            TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.footerText, 14, this.getPanelTop() + 29 - 10, 0, -1, -2560);
        }

    }

    @Override
    public Vector buildSprites() {
        // Adds the tab panel's event region to the parent's sprite list. menuPanel must be
        // non-null when this runs.
        Vector sprites = super.buildSprites();
        sprites.addElement(this.menuPanel.eventRegion());
        return sprites;
    }

    /**
     * Applies the level choice and leaves this window. With save false the level is reset to 0
     * every time. With save true it returns early when levelOption.end equals savedLevel;
     * otherwise it stores the new value and flushes Canvas2. Example: with savedLevel 0, picking
     * entry 1 saves 1, while picking entry 0 returns with nothing changed.
     */
    public final void applySettings(boolean save) {
        if (!save) {
            this.savedLevel = 0;
            CommonUtils.saveLanguageId(this.savedLevel);
        } else {
            if (this.savedLevel == levelOption.end) {
                return;
            }

            this.savedLevel = levelOption.end;
            CommonUtils.saveLanguageId(this.savedLevel);
            Canvas2.flush();
        }

        // Both paths then clear compactLayout, refresh, switch to a newly created login screen and
        // clear SettingsScreen.instance.
        this.compactLayout = false;
        this.refresh();
        GameClient.getInstance().setScreen(LoginScreen.create());
        SettingsScreen.instance = null;

        try {
            // Packet type -113 carries the level as a single byte. Any send error is ignored
            // because the screen has already been switched.
            Packet packet = new Packet((byte) -113);
            packet.writeByte(this.savedLevel);
            packet.sendIfConnected();
        } catch (Exception e) {
        }

    }
}
