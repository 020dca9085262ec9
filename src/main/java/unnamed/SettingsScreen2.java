/*
 * Builds and runs a settings window with a tabbed button panel, plus a separate compact layout
 * that shows only the display page. The constructor reads stored values from the Settings
 * singleton into checkboxes, sliders and selection lists, and places each control on a page of the
 * panel. Controls report back by id through onAction, and confirm or cancel dialogs report through
 * onSpriteEvent. Most handlers write the changed value straight back to Settings. A window size
 * change is saved to a file, and then the app restarts or the screen reloads. The character choice
 * is held as pending until the player confirms it.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.Vector;

public class SettingsScreen2 extends BaseWindow  {
	public SelectionList screenSizeOption;
	public ToggleItem sfxCheck;
	public ScrollListWidget brightnessSlider;
	public ScrollListWidget volumeSlider;
	public SelectionList characterOption;
	public ListEntry[] characterButtons;
	public ButtonPanel mainMenu;
	/**
	 * Pending character index; it is set by action 100 and only written to Settings when the
	 * dialog is confirmed with 2002.
	 */
	public int selectedCharacter;
	public ToggleItem musicCheck;

	public ToggleItem vsyncCheck;
	public SelectionList resolutionOption;
	/**
	 * Index of the window size that was last applied, so that action 1005 only acts when the
	 * chosen size differs from it.
	 */
	public int lastResolutionIndex = 2;
	/**
	 * When true, draw only shows the compact text, and checkTutorial leaves through
	 * applyScreenMode(false).
	 */
	public boolean compactMode;
	/**
	 * Display choice that was last saved by applyScreenMode; it starts at 0 in the constructor.
	 */
	public int resolutionIndex;


	public SettingsScreen2(BaseScreen parent) {
		try {
			delegate = parent;
			setSize(240, 190);
			// The compact layout is used only when this byte equals -1; any other value builds the
			// full tabbed layout.
			byte flag = CommonUtils.getZeroByte();
			resolutionIndex = 0;
			compactMode = (flag == -1);
			if(compactMode) {
				// The compact layout has one tab and three display entries that all share
				// resolutionOption.
				this.mainMenu = new ButtonPanel(new ResourceEntry(2000, new String[] {
					PlatformStringTable.menuLabels[3]
				}), this);
				this.resolutionOption = new SelectionList(1007, 0);
				this.mainMenu.pageItems[0].addElement(addAnimation(15, 93, PlatformStringTable.displayLabel, this, this.resolutionOption));
				this.mainMenu.pageItems[0].addElement(addAnimation(15, 115, PlatformStringTable.applyLabel, this, this.resolutionOption));
				this.mainMenu.pageItems[0].addElement(addAnimation(15, 137, null, this, this.resolutionOption));
			} else {
				String[] menuItems = PlatformStringTable.menuLabels;
				// Off desktop the last menu label is dropped, so the panel has one page fewer; for
				// that reason the display entries go on page 2 there instead of page 3.
				if(Gdx.app.getType() != Application.ApplicationType.Desktop) {
					final int count = PlatformStringTable.menuLabels.length - 1;
					menuItems = new String[count];
					for(int i = 0; i < count; i++) {
						menuItems[i] = PlatformStringTable.menuLabels[i];
					}
				}
				this.mainMenu = new ButtonPanel(new ResourceEntry(2000, menuItems), this);

				musicCheck = addItem(15, 63, PlatformStringTable.bgMusicLabel, 1001);
				musicCheck.checked = Settings.getInstance().getFlag(1);
				sfxCheck = addItem(15, 83, PlatformStringTable.soundEffectLabel, 1002);
				sfxCheck.checked = Settings.getInstance().getFlag(0);

				vsyncCheck = addItem(130, 63, PlatformStringTable.vsyncLabel, 1004);
				vsyncCheck.checked = Settings.getInstance().getFlag(11);

				ResourceEntry res = new ResourceEntry(600, PlatformStringTable.sliderLabels);
				// The step count of the slider is 4 on small screens and 6 otherwise; its position
				// comes from stored value 25.
				brightnessSlider = addButton(130, 108, 100, MainGame.getInstance().isSmallScreen() ? 4 : 6, res, this, 0);
				byte brightness = Settings.getInstance().getValue(25);
				brightnessSlider.model.end = brightness;

				this.screenSizeOption = new SelectionList(1005, 1);
				// Maps the stored window size to an option index from 400x240 at 0 up to 1200x720
				// at 4; a size that matches none of these keeps the index the constructor gave.
				short[] size = ImageLoader.getWindowSize();
				if (size[0] == 400 && size[1] == 240) {
					this.screenSizeOption.end = 0;
				} else if (size[0] == 800 && size[1] == 480) {
					this.screenSizeOption.end = 1;
				} else if (size[0] == 960 && size[1] == 640) {
					this.screenSizeOption.end = 2;
				} else if (size[0] == 1024 && size[1] == 600) {
					this.screenSizeOption.end = 3;
				} else if( size[0] == 1200 && size[1] == 720) {
					this.screenSizeOption.end = 4;
				}
				// The two-entry list gains a third entry on desktop, and the slider takes its step
				// count from the number of entries.
				ResourceEntry volRes = new ResourceEntry(1000, new String[]{PlatformStringTable.virtualKeyboardLabel, PlatformStringTable.windowedLabel});
				if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
					volRes = new ResourceEntry(1000, new String[]{PlatformStringTable.virtualKeyboardLabel, PlatformStringTable.windowedLabel, PlatformStringTable.fullscreenLabel});
				}
				volumeSlider = addButton(15, 108, 105, volRes.strings.length, volRes, this, 0);
				byte volume = Settings.getInstance().getValue(9);
				volumeSlider.model.end = volume;
				this.mainMenu.addButton(volumeSlider, 0);

				if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
					this.mainMenu.pageItems[2].addElement(addAnimation(15, 62, PlatformStringTable.screenModeLabels[0], this, this.screenSizeOption));
					this.mainMenu.pageItems[2].addElement(addAnimation(15, 87, PlatformStringTable.screenModeLabels[1], this, this.screenSizeOption));
					this.mainMenu.pageItems[2].addElement(addAnimation(15, 112, PlatformStringTable.screenModeLabels[2], this, this.screenSizeOption));
					this.mainMenu.pageItems[2].addElement(addAnimation(15, 137, PlatformStringTable.screenModeLabels[3], this, this.screenSizeOption));
					this.mainMenu.pageItems[2].addElement(addAnimation(15, 162, PlatformStringTable.screenModeLabels[4], this, this.screenSizeOption));
				}

				// Records the starting size index so that action 1005 can tell whether the player
				// really picked a new size.
				this.lastResolutionIndex = this.screenSizeOption.end;
				if (this.mainMenu != null) {
					this.mainMenu.addButton(musicCheck, 0);
					this.mainMenu.addButton(sfxCheck, 0);
					this.mainMenu.addButton(vsyncCheck, 0);
					this.mainMenu.addButton(this.brightnessSlider, 0);

					this.characterOption = new SelectionList(100);
					// Stored value 2 is the saved character index, and it is used as the starting
					// selection.
					this.selectedCharacter = Settings.getInstance().getValue(2);
					this.characterOption.end = (byte) this.selectedCharacter;
					// The number, order and y position of the character buttons depend on
					// isRunning; draw uses the same cases to label each button.
					switch (GameClient.getInstance().isRunning) {
						default:
							break;
						case 2:
							this.characterButtons = new ListEntry[3];
							this.characterButtons[0] = addAnimation(15, 118, PlatformStringTable.characterLabelY, this, this.characterOption);
							this.characterButtons[1] = addAnimation(15, 143, PlatformStringTable.characterLabelX, this, this.characterOption);
							this.characterButtons[2] = addAnimation(15, 93, PlatformStringTable.lowQualityImageLabel, this, this.characterOption);
							break;
						case 3:
							this.characterButtons = new ListEntry[4];
							this.characterButtons[0] = addAnimation(15, 118, PlatformStringTable.lowQualityImageLabel, this, this.characterOption);
							this.characterButtons[1] = addAnimation(15, 143, PlatformStringTable.characterLabelY, this, this.characterOption);
							this.characterButtons[2] = addAnimation(15, 168, PlatformStringTable.characterLabelX, this, this.characterOption);
							this.characterButtons[3] = addAnimation(15, 93, PlatformStringTable.characterLabelZ, this, this.characterOption);
							break;
						case 4:
						case 5:
						case 6:
							this.characterButtons = new ListEntry[3];
							this.characterButtons[0] = addAnimation(15, 93, PlatformStringTable.lowQualityImageLabel, this, this.characterOption);
							this.characterButtons[1] = addAnimation(15, 118, PlatformStringTable.characterLabelY, this, this.characterOption);
							this.characterButtons[2] = addAnimation(15, 143, PlatformStringTable.characterLabelX, this, this.characterOption);
							break;
						case 1:
							this.characterButtons = new ListEntry[1];
							this.characterButtons[0] = addAnimation(15, 93, PlatformStringTable.characterLabelX, this, this.characterOption);
							break;
					}
					for (int i = 0; i < characterButtons.length; i++) {
						this.mainMenu.addButton(this.characterButtons[i], 1);
					}

					// A stored index at or past the button count is reset to 0 and saved. For
					// example, a stored 3 with three buttons becomes 0. An index of 0 also enters
					// this branch and rewrites 0. Only here does the constructor mark a button as
					// selected.
					if (this.characterOption.end <= 0 || this.characterOption.end >= this.characterButtons.length) {
						this.characterOption.end = 0;
						this.selectedCharacter = 0;
						Settings.getInstance().setValue(2, this.selectedCharacter);
						for (int i = 0; i < this.characterButtons.length; i++) {
							this.characterButtons[i].selected = false;
						}
						this.characterButtons[this.characterOption.end].selected = true;
					}
					// The display entries share one SelectionList with action id 1007, which
					// starts at resolutionIndex.
					this.resolutionOption = new SelectionList(1007, this.resolutionIndex);
					if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
						this.mainMenu.pageItems[3].addElement(addAnimation(15, 78, PlatformStringTable.displayLabel, this, this.resolutionOption));
						this.mainMenu.pageItems[3].addElement(addAnimation(15, 100, PlatformStringTable.applyLabel, this, this.resolutionOption));
						this.mainMenu.pageItems[3].addElement(addAnimation(15, 122, null, this, this.resolutionOption));
					} else {
						this.resolutionOption = new SelectionList(1007, this.resolutionIndex);
						this.mainMenu.pageItems[2].addElement(addAnimation(15, 78, PlatformStringTable.displayLabel, this, this.resolutionOption));
						this.mainMenu.pageItems[2].addElement(addAnimation(15, 100, PlatformStringTable.applyLabel, this, this.resolutionOption));
						this.mainMenu.pageItems[2].addElement(addAnimation(15, 122, null, this, this.resolutionOption));
					}
					// The window opens on page 2, which holds the screen size entries on desktop
					// and the display entries elsewhere.
					this.mainMenu.selectPage(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSpriteEvent(LayoutInfo sprite, int x, int y) {
		switch(sprite.left) {
			default:
				break;
			case 2003:
				// Cancel: action 100 had already put the previous index back into
				// characterOption.end, so copying it back here undoes the pending choice.
				this.selectedCharacter = this.characterOption.end;
				break;
			case 2002:
				// Confirm: saves the pending index, moves the highlight to the saved button, and
				// flushes ImageLoader.
				for(int i = 0; i < this.characterButtons.length; i++) {
					this.characterButtons[i].selected = false;
				}
				Settings.getInstance().setValue(2, this.selectedCharacter);
				this.characterButtons[Settings.getInstance().getValue(2)].selected = true;
				ImageLoader.flush();
				return;
			case 2000:
				// A negative hitItem means the click did not land on a tab, so the page stays as
				// it is.
				int id = sprite.parentInfo.hitItem;
				if(id >= 0) {
					this.mainMenu.selectPage(id);
				}
				break;
		}
	}

	@Override
	public void onAction(int actionId, Object value, GameUiRenderer cb) {

		switch(actionId) {
			default:
				break;
            case 1007:
				applyScreenMode(true);
                break;
			case 1005:
				 // Acts only when the chosen size differs from the last applied one, so picking
				 // the current size again does nothing.
				 if(this.lastResolutionIndex != this.screenSizeOption.end) {
					this.lastResolutionIndex = this.screenSizeOption.end;
					// 1024x600 is used when indexOfSelected returns a value outside 0 to 4.
					short[] size = {1024,600};
					int index = this.screenSizeOption.indexOfSelected();
					  switch (index) {
						  case 0:
							  Gdx.graphics.setWindowedMode(400, 240);
							  size = new short[] {400,240};
							  break;
						  case 1:
							  Gdx.graphics.setWindowedMode(800, 480);
							  size = new short[] {800,480};
							  break;
						  case 2:
							  Gdx.graphics.setWindowedMode(960, 640);
							  size = new short[] {960,640};
							  break;
						  case 3:
							  Gdx.graphics.setWindowedMode(1024, 600);
							  size = new short[] {1024,600};
							  break;
						  case 4:
							  Gdx.graphics.setWindowedMode(1200, 720);
							  size = new short[] {1200,720};
							  break;
					  }
					  AssetReader out = null;
					  try {
						  out = new AssetReader();
						  // Saves width then height as two shorts to "arr_sc" and restarts the
						  // app. Any failure here is ignored, and the code goes on to apply the
						  // size in memory.
						  out.stream.writeShort(size[0]);
						  out.stream.writeShort(size[1]);
				  		  ImageLoader.saveFile("arr_sc", out.toByteArray());
						  MainGame.getInstance().restartApp();
					  }catch(Exception e) {
					  }finally{
						  if(out != null) {
							  out.close();
						  }

					  }
					  MainGame.getInstance().windowWidth = size[0];
					  MainGame.getInstance().windowHeight = size[1];
					  // Reloads the screen at the new size and drops any game state held by
					  // GameScreen3.
					  MainGame.getInstance().reloadScreen();
					  if (GameScreen3.instance != null) {
						GameScreen3.getInstance().gameState = null;
					}
				}
				break;
			case 1006:
				Settings.getInstance();
				// this action is not supported and always fails with a NullPointerException
				throw null;
			case 600:
				// Stores the brightness slider position as value 25, then repaints so the change
				// shows at once.
				Settings.getInstance().setValue(25, this.brightnessSlider.model.end);
				Canvas2.repaint();
				break;
			case 1000:
				Settings.getInstance().setValue(9, this.volumeSlider.model.end);
				break;
			case 1002:
				// Passes the checkbox state to the sound manager; the checkbox was loaded from
				// flag 0 (sound effects) and flag 1 (music).
				SoundManager.getInstance().loadSounds(sfxCheck.checked);
				break;
			case 1001:
				SoundManager.getInstance().loadMusic(musicCheck.checked);
				break;
			case 1004:
					Settings.getInstance().setFlag(11, vsyncCheck.checked);
					break;
			case 100:
				// Example: the stored index is 1 and the player picks 2. selectedCharacter becomes
				// 2, the highlight stays on button 1, characterOption.end goes back to 1, and the
				// dialog then decides whether 2 is kept.
				if(this.characterOption.end != this.selectedCharacter) {
					int previous = this.selectedCharacter;
					this.selectedCharacter = this.characterOption.end;
					for(int i = 0; i < this.characterButtons.length; i++) {
						this.characterButtons[i].selected = false;
					}
					// The highlight follows the stored setting, not the new pick, while the choice
					// is still unconfirmed.
					this.characterButtons[Settings.getInstance().getValue(2)].selected = true;
					// keep the old choice until the dialog is confirmed (2002) or cancelled (2003)
					this.characterOption.end = previous;
					GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.relogChooseMsg, 2002, 2003, this);
				}
				break;
		}
	}

	@Override
	public void draw(Canvas2 ctx) {
		 // Draws the frame, then either the compact texts or the extra labels for the current page
		 // of the panel.
		 drawWindowFrame(ctx, windowX, windowY, windowW, windowH, PlatformStringTable.menuLabels[2], (byte) 2, false);
			if(compactMode) {
				TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.listLabel, 14, 75, 0, -1, 0xff000000);
				TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.versionLabel, 14, 170, 0, -1, -2560);
				TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.copyrightText, 14, 185, 0, -1, -2560);
				return;
			}

		// entry.end is the page that is currently shown.
		switch(this.mainMenu.entry.end) {
			case 1:
				// On the character page, two header lines are drawn at the x of the first button.
				// They sit 30 and 44 pixels plus 7 below the top of the panel.
				TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.brightnessText, this.characterButtons[0].x, this.mainMenu.y + 7 + 30, 0, -2560, -16777216);
				TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.volumeText, this.characterButtons[0].x, this.mainMenu.y + 7 + 30 + 14, 0, -2560, -16777216);
			 // Each layout case draws one blankSlots label per button, offset 18 right and 21 down
			 // from that button, and then returns; no case falls through to page 2.
			 switch (GameClient.getInstance().isRunning) {
				default:
					return;
				case 2:
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[2], this.characterButtons[0].x + 18, this.characterButtons[0].y + 21, 0, -6488, -10275328);
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[3], this.characterButtons[1].x + 18, this.characterButtons[1].y + 21, 0, -6488, -10275328);
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[1], this.characterButtons[2].x + 18, this.characterButtons[2].y + 21, 0, -6488, -10275328);
					return;
				case 3:
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[3], this.characterButtons[0].x + 18, this.characterButtons[0].y + 21, 0, -6488, -10275328);
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[4], this.characterButtons[1].x + 18, this.characterButtons[1].y + 21, 0, -6488, -10275328);
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[5], this.characterButtons[2].x + 18, this.characterButtons[2].y + 21, 0, -6488, -10275328);
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[1], this.characterButtons[3].x + 18, this.characterButtons[3].y + 21, 0, -6488, -10275328);
					return;
				case 4:
				case 5:
				case 6:
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[5], this.characterButtons[0].x + 18, this.characterButtons[0].y + 21, 0, -6488, -10275328);
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[6], this.characterButtons[1].x + 18, this.characterButtons[1].y + 21, 0, -6488, -10275328);
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[7], this.characterButtons[2].x + 18, this.characterButtons[2].y + 21, 0, -6488, -10275328);
					return;
				case 1:
					TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.blankSlots[0], this.characterButtons[0].x + 18, this.characterButtons[0].y + 21, 0, -6488, -10275328);
					return;
			 	}
			case 2:
				// Heading of the screen size page, drawn 17 pixels below the top of the panel.
				TextRenderer.drawCellAt(TextRenderer.slotZero, ctx, PlatformStringTable.screenModeLabels[5], 15, this.mainMenu.y + 7 + 10, 0, -1, -16777216);
				break;
			case 3:
				TextRenderer.drawCellAt(TextRenderer.slotZero, ctx,PlatformStringTable.listLabel, 14, 65, 0, -1, -16777216);
				break;
		}
	}

	@Override
	public void onMessage(int messageId, Object value) {
		
	}

	@Override
	public Vector buildSprites() {
		return super.buildSprites();
	}

	@Override
	public void onHide() {
	}

	@Override
	public void checkTutorial() {
		super.checkTutorial();
		if(this.compactMode) {
			applyScreenMode(false);
		}
	}

	/**
	 * With true, nothing happens unless the display choice changed. A changed choice is saved
	 * through CommonUtils.saveLanguageId. Both paths then leave compact mode, refresh, and switch
	 * to a new LoginScreen.
	 */
	public final void applyScreenMode(boolean enableCompact) {
		if(enableCompact) {
			if(this.resolutionIndex != this.resolutionOption.end) {
				this.resolutionIndex = this.resolutionOption.end;
				CommonUtils.saveLanguageId(this.resolutionIndex);
				Canvas2.repaint();
			} else {
				return;
			}
		} else {
			this.resolutionIndex = 0;
			CommonUtils.saveLanguageId(0);
		}
		this.compactMode = false;
		refresh();
		GameClient.getInstance().setScreen(LoginScreen.create());
	}
}
