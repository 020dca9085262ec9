/*
 * Builds and runs a tabbed settings window in which a ButtonPanel holds pages of toggles,
 * selectors and radio-style entries whose starting states are read from Settings. When an entry
 * fires its id, onAction writes the change back. Style changes go through a confirm dialog:
 * onAction stages the choice in selectedStyle, and onSpriteEvent commits it on 2002 or drops it on
 * 2003. On desktop an extra page offers five window sizes; picking a new one saves the size to a
 * file, calls restartApp and reloads the screen. draw paints the frame plus captions for the open
 * page, and buildSprites adds the menu's event region.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import java.util.Vector;

/**
 * Many entries here are built with this as their listener; the ids given to them, such as 100,
 * 600, 1000, 1001, 1002, 1004 and 1007, match cases in onAction, while tab and confirm events
 * arrive in onSpriteEvent.
 */
public class SettingsScreen3 extends BaseWindow {
    /**
     * Id-1007 group behind the save and cancel entries; its end holds the chosen index, which
     * setFullscreen compares with activeIndex.
     */
    public SelectionList fullscreenSetting;
    public ButtonPanel menu;
    /**
     * Radio group for the style entries; end is the index shown as picked, and case 100 resets it
     * to the committed style while a change awaits confirmation.
     */
    public SelectionList styleSetting;
    public ToggleItem musicToggle;
    public ToggleItem soundToggle;
    public ToggleItem hintToggle;
    public ScrollListWidget difficultySelector;
    /**
     * Group for the desktop window-size entries; the constructor presets end from the current
     * screen size, 0 for 400x240 up to 4 for 1200x720.
     */
    public SelectionList resolution;

    /**
     * Index of the last applied window size; case 1005 acts only when resolution.end differs from
     * it, and the constructor replaces the initial 2 with resolution.end.
     */
    public int lastResolution = 2;
    public ScrollListWidget languageSelector;
    public ListEntry[] styleButtons;
    /**
     * Style index staged for commit: case 100 sets it to the newly picked style, 2002 stores it
     * under settings key 2, and 2003 sets it back to styleSetting.end.
     */
    public int selectedStyle;

    /**
     * When true, only the page of three fullscreenSetting entries and the three fixed captions are
     * used, and checkTutorial calls setFullscreen(false).
     */
    public boolean isPreview;
    /**
     * Index last saved through CommonUtils.saveLanguageId; setFullscreen saves again only when
     * fullscreenSetting.end differs from it.
     */
    public int activeIndex;

    /**
     * Builds the pages in a fixed order: tab bar, page-0 toggles and selectors, desktop size
     * entries, page-1 style entries, then save/cancel, and finally lays out the panel and opens
     * page 1.
     */
    public SettingsScreen3(BaseScreen parentScreen) {
        try {
            this.delegate = parentScreen;
            // The same isRunning mode later decides how many style entries exist; mode 3 gets the
            // 240x214 box, every other mode 220x160.
            if (GameClient.getInstance().isRunning == 3) {
                setSize(240, 214);
            } else {
                setSize(220, 160);
            }
            CommonUtils.getZeroByte();
            this.activeIndex = 0;
            this.isPreview = this.activeIndex == -1;
            // Preview path: one tab labelled menuLabels[3] holding three entries at y 93, 115 and
            // 137, all on fullscreenSetting starting at 0; it returns before any toggle, selector
            // or style entry is made, so those fields stay null.
            if (this.isPreview) {
                ButtonPanel buttonPanel = new ButtonPanel(new ResourceEntry(2000, new String[]{PlatformStringTable.menuLabels[3]}), this);
                this.menu = buttonPanel;
                this.fullscreenSetting = new SelectionList(1007, 0);
                ButtonPanel panel = this.menu;
                panel.pageItems[0].addElement(addAnimation(15, 93, PlatformStringTable.saveLabel, this, this.fullscreenSetting));
                ButtonPanel panel2 = this.menu;
                panel2.pageItems[0].addElement(addAnimation(15, 115, PlatformStringTable.cancelLabel, this, this.fullscreenSetting));
                ButtonPanel panel3 = this.menu;
                panel3.pageItems[0].addElement(addAnimation(15, 137, null, this, this.fullscreenSetting));
                return;
            }
            // Off desktop the tab bar copies all labels but the final one, e.g. five become four,
            // matching one fewer page: there save/cancel take page 2 instead of page 3.
            String[] menuItems = PlatformStringTable.menuLabels;
            if (Gdx.app.getType() != ApplicationType.Desktop) {
                menuItems = new String[(PlatformStringTable.menuLabels.length - 1)];
                for (int i = 0; i < menuItems.length; i++) {
                    menuItems[i] = PlatformStringTable.menuLabels[i];
                }
            }
            this.menu = new ButtonPanel(new ResourceEntry(2000, menuItems), this);
            // Page-0 toggles start from stored flags: music from flag 1, sound from flag 0, hint
            // from flag 11; ids 1001, 1002 and 1004 route their changes to the matching onAction
            // cases.
            this.musicToggle = addItem(15, 63, PlatformStringTable.bgMusicLabel, 1001);
            this.musicToggle.checked = Settings.getInstance().getFlag(1);
            this.soundToggle = addItem(15, 83, PlatformStringTable.soundLabel, 1002);
            this.soundToggle.checked = Settings.getInstance().getFlag(0);
            this.hintToggle = addItem(130, 63, PlatformStringTable.hintLabel, 1004);
            this.hintToggle.checked = Settings.getInstance().getFlag(11);
            ResourceEntry difficultyModel = new ResourceEntry(600, PlatformStringTable.languageNames);
            // Id-600 selector over languageNames, 100 wide, with 4 rows on small screens and 6
            // otherwise; its model id starts at stored value 25, which case 600 writes back.
            ScrollListWidget createSelector = addButton(130, 108, 100, MainGame.getInstance().isSmallScreen() ? 4 : 6, difficultyModel, this, 0);
            this.difficultySelector = createSelector;
            int value = Settings.getInstance().getValue((byte) 25);
            createSelector.model.id = value;
            this.resolution = new SelectionList(45, 1);
            // Matches the screen size against five fixed sizes to preselect a size entry; any
            // other size keeps the end that SelectionList(45, 1) set.
            short[] size = ImageLoader.getScreenSize();
            if (size[0] == 400 && size[1] == 240) {
                this.resolution.end = 0;
            } else if (size[0] == 800 && size[1] == 480) {
                this.resolution.end = 1;
            } else if (size[0] == 960 && size[1] == 640) {
                this.resolution.end = 2;
            } else if (size[0] == 1024 && size[1] == 600) {
                this.resolution.end = 3;
            } else if (size[0] == 1200 && size[1] == 720) {
                this.resolution.end = 4;
            }
            // Id-1000 selector with two labels, or three on desktop where fullscreenLabel is
            // added; its row count equals the label count, and it starts at stored value 9, which
            // case 1000 writes back.
            ResourceEntry languageModel = new ResourceEntry(1000, new String[]{PlatformStringTable.virtualKeyboardLabel, PlatformStringTable.windowedLabel});
            if (Gdx.app.getType() == ApplicationType.Desktop) {
                languageModel = new ResourceEntry(1000, new String[]{PlatformStringTable.virtualKeyboardLabel, PlatformStringTable.windowedLabel, PlatformStringTable.fullscreenLabel});
            }
            ScrollListWidget createSelector2 = addButton(15, 108, 105, languageModel.strings.length, languageModel, this, 0);
            this.languageSelector = createSelector2;
            int value2 = Settings.getInstance().getValue((byte) 9);
            createSelector2.model.id = value2;
            this.menu.addButton(this.languageSelector, 0);
            // Desktop only: five window-size entries on page 2, 25 pixels apart from y 82 to 182,
            // all sharing the resolution group.
            if (Gdx.app.getType() == ApplicationType.Desktop) {
                ButtonPanel panel4 = this.menu;
                panel4.pageItems[2].addElement(addAnimation(15, 82, PlatformStringTable.resolutionOptions[0], this, this.resolution));
                ButtonPanel panel5 = this.menu;
                panel5.pageItems[2].addElement(addAnimation(15, 107, PlatformStringTable.resolutionOptions[1], this, this.resolution));
                ButtonPanel panel6 = this.menu;
                panel6.pageItems[2].addElement(addAnimation(15, 132, PlatformStringTable.resolutionOptions[2], this, this.resolution));
                ButtonPanel panel7 = this.menu;
                panel7.pageItems[2].addElement(addAnimation(15, 157, PlatformStringTable.resolutionOptions[3], this, this.resolution));
                ButtonPanel panel8 = this.menu;
                panel8.pageItems[2].addElement(addAnimation(15, 182, PlatformStringTable.resolutionOptions[4], this, this.resolution));
            }
            // Records the preselected size so case 1005 ignores a pick that matches it.
            this.lastResolution = this.resolution.end;
            if (this.menu != null) {
                this.menu.addButton(this.musicToggle, 0);
                this.menu.addButton(this.soundToggle, 0);
                this.menu.addButton(this.hintToggle, 0);
                this.menu.addButton(this.difficultySelector, 0);
                // The style group starts at stored value 2, and selectedStyle begins equal to it
                // so case 100 can tell a new pick from the committed one.
                this.styleSetting = new SelectionList(100);
                this.selectedStyle = Settings.getInstance().getValue((byte) 2);
                this.styleSetting.end = (byte) this.selectedStyle;
                // The mode fixes the count and y positions of the style entries; array order is
                // not top to bottom, e.g. mode 2 puts index 2 at y 73 above indices 0 and 1 at 98
                // and 123.
                switch (GameClient.getInstance().isRunning) {
                    case 1:
                        this.styleButtons = new ListEntry[1];
                        this.styleButtons[0] = addAnimation(15, 73, PlatformStringTable.normalStyleLabel, this, this.styleSetting);
                        break;
                    case 2:
                        this.styleButtons = new ListEntry[3];
                        this.styleButtons[0] = addAnimation(15, 98, PlatformStringTable.compactStyleLabel, this, this.styleSetting);
                        this.styleButtons[1] = addAnimation(15, 123, PlatformStringTable.normalStyleLabel, this, this.styleSetting);
                        this.styleButtons[2] = addAnimation(15, 73, PlatformStringTable.lowQualityImageLabel, this, this.styleSetting);
                        break;
                    case 3:
                        this.styleButtons = new ListEntry[4];
                        this.styleButtons[0] = addAnimation(15, 98, PlatformStringTable.lowQualityImageLabel, this, this.styleSetting);
                        this.styleButtons[1] = addAnimation(15, 123, PlatformStringTable.compactStyleLabel, this, this.styleSetting);
                        this.styleButtons[2] = addAnimation(15, 148, PlatformStringTable.normalStyleLabel, this, this.styleSetting);
                        this.styleButtons[3] = addAnimation(15, 73, PlatformStringTable.largeStyleLabel, this, this.styleSetting);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        this.styleButtons = new ListEntry[3];
                        this.styleButtons[0] = addAnimation(15, 73, PlatformStringTable.lowQualityImageLabel, this, this.styleSetting);
                        this.styleButtons[1] = addAnimation(15, 98, PlatformStringTable.compactStyleLabel, this, this.styleSetting);
                        this.styleButtons[2] = addAnimation(15, 123, PlatformStringTable.normalStyleLabel, this, this.styleSetting);
                        break;
                }
                // Every style entry goes on page 1, the page opened at the end of the constructor.
                for (ListEntry add : this.styleButtons) {
                    this.menu.addButton(add, 1);
                }
                // A stored style outside 1..length-1 is reset to 0, written back under key 2, and
                // entry 0 becomes the only selected one; e.g. value 3 with mode 2's three entries
                // fails 3 >= 3. A stored 0 also takes this path and rewrites the same value.
                if (this.styleSetting.end <= 0 || this.styleSetting.end >= this.styleButtons.length) {
                    this.styleSetting.end = 0;
                    this.selectedStyle = 0;
                    Settings.getInstance().setValue((byte) 2, this.selectedStyle);
                    for (int i2 = 0; i2 < this.styleButtons.length; i2++) {
                        this.styleButtons[i2].selected = false;
                    }
                    this.styleButtons[this.styleSetting.end].selected = true;
                }
                // Save/cancel share an id-1007 group starting at activeIndex; on desktop they sit
                // on page 3 because page 2 holds the size entries, elsewhere they take page 2.
                this.fullscreenSetting = new SelectionList(1007, this.activeIndex);
                if (Gdx.app.getType() == ApplicationType.Desktop) {
                    ButtonPanel panel9 = this.menu;
                    panel9.pageItems[3].addElement(addAnimation(15, 78, PlatformStringTable.saveLabel, this, this.fullscreenSetting));
                    ButtonPanel panel10 = this.menu;
                    panel10.pageItems[3].addElement(addAnimation(15, 100, PlatformStringTable.cancelLabel, this, this.fullscreenSetting));
                } else {
                    this.fullscreenSetting = new SelectionList(1007, this.activeIndex);
                    ButtonPanel panel11 = this.menu;
                    panel11.pageItems[2].addElement(addAnimation(15, 78, PlatformStringTable.saveLabel, this, this.fullscreenSetting));
                    ButtonPanel panel12 = this.menu;
                    panel12.pageItems[2].addElement(addAnimation(15, 100, PlatformStringTable.cancelLabel, this, this.fullscreenSetting));
                }
                // Layout runs only after every page is filled; the style page then opens first.
                this.menu.relayout();
                this.menu.selectPage(1);
            }
        } catch (Exception e) {
            // Errors are only printed, so a failure midway leaves later fields null while the
            // window itself is still constructed.
            e.printStackTrace();
        }
    }

    /**
     * Handles events keyed by ev.left: 2000 switches to the tab hit (a negative hitItem changes
     * nothing), and 2002 and 2003 are the ids handed to showConfirm in case 100.
     */
    @Override
    public void onSpriteEvent(LayoutInfo ev, int py, int px) {
        switch (ev.left) {
            case 2000:
                if (ev.parentInfo.hitItem >= 0) {
                    this.menu.selectPage(ev.parentInfo.hitItem);
                    return;
                }
                return;
            case 2001:
            default:
                return;
            // Commits the staged style under key 2, then marks the entry at the value read back
            // from key 2, so the highlight follows what was stored, and clears ImageLoader's
            // cache.
            case 2002:
                for (int i = 0; i < this.styleButtons.length; i++) {
                    this.styleButtons[i].selected = false;
                }
                Settings.getInstance().setValue((byte) 2, this.selectedStyle);
                this.styleButtons[Settings.getInstance().getValue((byte) 2)].selected = true;
                ImageLoader.clearCache();
                return;
            // styleSetting.end still holds the style restored in case 100, so selectedStyle
            // returns to it, e.g. from staged 2 back to 1.
            case 2003:
                this.selectedStyle = this.styleSetting.end;
                return;
        }
    }

    @Override
    public void onAction(int level, Object payload, GameUiRenderer externalAdapter) {
        switch (level) {
            case 100:
                int previousStyle = this.selectedStyle;
                // Worked case: committed style 1, user picks 2. selectedStyle becomes 2, the
                // highlight goes back to the entry for stored key 2 (still 1), end is reset to 1
                // and the dialog opens; 2002 then stores 2, 2003 sets selectedStyle back to 1.
                // Picking the committed style does nothing.
                if (this.styleSetting.end != previousStyle) {
                    this.selectedStyle = this.styleSetting.end;
                    for (int i = 0; i < this.styleButtons.length; i++) {
                        this.styleButtons[i].selected = false;
                    }
                    this.styleButtons[Settings.getInstance().getValue((byte) 2)].selected = true;
                    // Keep the old style until the change is confirmed
                    this.styleSetting.end = previousStyle;
                    GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.resetMessage, 2002, 2003, this);
                    return;
                }
                return;
            // Unlike case 1000, this case also calls Canvas2.flush() after writing.
            case 600:
                Settings.getInstance().setValue((byte) 25, this.difficultySelector.model.id);
                Canvas2.flush();
                return;
            case 1000:
                Settings.getInstance().setValue((byte) 9, this.languageSelector.model.id);
                return;
            // Music and sound hand the checked state to SoundManager instead of writing Settings
            // flags 1 and 0 here.
            case 1001:
                SoundManager.getInstance().loadMusic(this.musicToggle.checked);
                return;
            case 1002:
                SoundManager.getInstance().loadSounds(this.soundToggle.checked);
                return;
            case 1004:
                Settings.getInstance().setFlag(11, this.hintToggle.checked);
                return;
            case 1005:
                // lastResolution is updated before the save, so picking the same size again does
                // not retry even if the save below failed.
                if (this.lastResolution != this.resolution.end) {
                    this.lastResolution = this.resolution.end;
                    // 1024x600 is the fallback when indexOfSelected returns a value outside 0..4;
                    // then no setWindowedMode call is made.
                    short[] wh = {1024, 600};
                    switch (this.resolution.indexOfSelected()) {
                        case 0:
                            Gdx.graphics.setWindowedMode(400, 240);
                            wh = new short[]{400, 240};
                            break;
                        case 1:
                            Gdx.graphics.setWindowedMode(800, 480);
                            wh = new short[]{800, 480};
                            break;
                        case 2:
                            Gdx.graphics.setWindowedMode(960, 640);
                            wh = new short[]{960, 640};
                            break;
                        case 3:
                            Gdx.graphics.setWindowedMode(1024, 600);
                            wh = new short[]{1024, 600};
                            break;
                        case 4:
                            Gdx.graphics.setWindowedMode(1200, 720);
                            wh = new short[]{1200, 720};
                            break;
                    }
                    // Persist the chosen window size
                    AssetReader writer = null;
                    // Writes width then height as two shorts to file arr_sc, e.g. 800 and 480 for
                    // index 1, then calls restartApp; an exception skips the rest of the try, and
                    // finally closes the writer whenever it was created.
                    try {
                        writer = new AssetReader();
                        writer.stream.writeShort(wh[0]);
                        writer.stream.writeShort(wh[1]);
                        ImageLoader.writeFile("arr_sc", writer.toByteArray());
                        MainGame.getInstance().restartApp();
                    } catch (Exception err) {
                        // a failed write is ignored
                    } finally {
                        if (writer != null) {
                            writer.close();
                        }
                    }
                    // These steps run even if the save or restart threw: MainGame gets the new
                    // size, the screen reloads, and GameScreen3's gameState is cleared when an
                    // instance exists.
                    MainGame.getInstance().windowWidth = wh[0];
                    MainGame.getInstance().windowHeight = wh[1];
                    MainGame.getInstance().reloadScreen();
                    if (GameScreen3.instance != null) {
                        GameScreen3.getInstance().gameState = null;
                    }
                }
                return;
            case 1006:
                Settings.getInstance();
                throw null;
            case 1007:
                setFullscreen(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onMessage(int messageType, Object payload) {
    }

    /**
     * Draws the frame titled menuLabels[1], then captions for the open page only; the preview
     * window shows three fixed lines instead.
     */
    @Override
    public void draw(Canvas2 g) {
        GameClient.getInstance();
        drawBox(g, this.x, this.y, this.width, this.height, PlatformStringTable.menuLabels[1], (byte) 2, false);
        if (this.isPreview) {
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.listLabel, 14, 75, 0, -1, -16777216);
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.versionLabel, 14, 170, 0, -1, -2560);
            TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.footerText, 14, 185, 0, -1, -2560);
            return;
        }
        // menu.selection.index is the open page; page 0 gets no captions here.
        switch (this.menu.selection.index) {
            case 1:
                // Style page: title and hint sit 17 and 31 pixels below menu.y, aligned with the
                // first style entry's x.
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.styleTitle, this.styleButtons[0].x, (this.menu.y + 37) - 20, 0, -2560, -16777216);
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.styleHint, this.styleButtons[0].x, (this.menu.y + 51) - 20, 0, -2560, -16777216);
                // Each style entry gets a blankSlots text 18 pixels right and 1 down from its
                // corner; the slot order follows the constructor's entry order, e.g. mode 2 labels
                // entries 0, 1, 2 with slots 2, 3, 1.
                switch (GameClient.getInstance().isRunning) {
                    case 1:
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[0], this.styleButtons[0].x + 18, this.styleButtons[0].y + 1, 0, -6488, -10275328);
                        return;
                    case 2:
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[2], this.styleButtons[0].x + 18, this.styleButtons[0].y + 1, 0, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[3], this.styleButtons[1].x + 18, this.styleButtons[1].y + 1, 0, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[1], this.styleButtons[2].x + 18, this.styleButtons[2].y + 1, 0, -6488, -10275328);
                        return;
                    case 3:
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[3], this.styleButtons[0].x + 18, this.styleButtons[0].y + 1, 0, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[4], this.styleButtons[1].x + 18, this.styleButtons[1].y + 1, 0, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[5], this.styleButtons[2].x + 18, this.styleButtons[2].y + 1, 0, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[1], this.styleButtons[3].x + 18, this.styleButtons[3].y + 1, 0, -6488, -10275328);
                        return;
                    case 4:
                    case 5:
                    case 6:
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[5], this.styleButtons[0].x + 18, this.styleButtons[0].y + 1, 0, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[6], this.styleButtons[1].x + 18, this.styleButtons[1].y + 1, 0, -6488, -10275328);
                        TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.blankSlots[7], this.styleButtons[2].x + 18, this.styleButtons[2].y + 1, 0, -6488, -10275328);
                        return;
                    default:
                        return;
                }
            case 2:
                // The page-2 caption sits 13 pixels above menu.y and is drawn on every platform,
                // including where page 2 holds save/cancel.
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.resolutionOptions[5], 15, (this.menu.y + 7) - 20, 0, -1, -16777216);
                return;
            case 3:
                TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.listLabel, 14, 65, 0, -1, -16777216);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * After the base check, a preview window goes through setFullscreen(false), which saves index
     * 0 and moves to the login screen.
     */
    @Override
    public void checkTutorial() {
        super.checkTutorial();
        if (this.isPreview) {
            setFullscreen(false);
        }
    }

    /**
     * reset false saves index 0; reset true saves fullscreenSetting.end only when it differs from
     * activeIndex, e.g. activeIndex 0 and end 1 saves 1 and flushes Canvas2, while end 0 returns
     * with no change. Both saving paths end preview mode, refresh, and set a new LoginScreen.
     */
    public final void setFullscreen(boolean reset) {
        if (!reset) {
            this.activeIndex = 0;
            CommonUtils.saveLanguageId(0);
        } else if (this.activeIndex != this.fullscreenSetting.end) {
            this.activeIndex = this.fullscreenSetting.end;
            CommonUtils.saveLanguageId(this.activeIndex);
            Canvas2.flush();
        } else {
            return;
        }
        this.isPreview = false;
        refresh();
        GameClient.getInstance().setScreen(LoginScreen.create());
    }

    /**
     * Appends menu.eventRegion() after the base sprites, so menu must already be built when this
     * runs.
     */
    @Override
    public Vector buildSprites() {
        Vector sprites = super.buildSprites();
        sprites.addElement(this.menu.eventRegion());
        return sprites;
    }
}
