/*
 * Runs a screen for choosing a saved player or creating a new one. readSlotList fills the static
 * slots array and slotList from a packet, then draw, buildSprites and the arrow actions show one
 * entry at a time, picked by scrollOffset. Choosing an entry sends its index through requestSlot.
 * setEditMode switches to a creation view. There selectedIndex (page 0..9) and styleSelector.end
 * (0 or 1) drive selectPage's preview Player and its description text. submitName sends the typed
 * name. layoutButtons must run after the arrows exist, and again on every mode change, because it
 * rebuilds the buttons array that draw and update read.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Vector;

public class SaveSlotScreen extends BaseScreen {
	/**
	 * Rows are indexed by styleSelector.end (0 or 1) and columns by cell 0..4 of buttons[2],
	 * which is built with 5 items.
	 */
	public final int[][] iconIds = { { 361, 362, 363, 364, 365 }, { 361, 362, 363, 364, 365 } };
	/**
	 * Rebuilt by each selectPage call; in edit mode draw dereferences it, which works because
	 * layoutButtons calls selectPage whenever editing is true.
	 */
	public MapPanelController previewSlot = null;
	public SelectionList styleSelector;
	/**
	 * selectedIndex is the creation page 0..9, where 0..4 belong to style 0 and 5..9 to style 1.
	 * scrollOffset indexes slotList for the entry shown. previewOffset pulls both arrows 10 units
	 * inward on mobile.
	 */
	public int currentSlot, saveMode, selectedSlot, selectedIndex, scrollOffset, previewOffset;
	public boolean editing;
	public TextInput nameInput;
	/**
	 * Replaced by layoutButtons with three entries: [0] the preview area, [1] the description list
	 * set by selectPage, [2] the five-cell style strip created only in edit mode. Entries can be
	 * null, which update skips.
	 */
	public ScrollWidget[] buttons;
	public ActionButton leftArrow, rightArrow, cancelButton, playButton, createButton;
	public final MovingEntity2[] backgroundLayers;
	public final ResourceEntry saveNames;
	public final ListEntry[] sideButtons = new ListEntry[2];
	/**
	 * Holds the panels read by readSlotList, in packet order; indexOf on it turns a clicked panel
	 * back into the index sent by requestSlot.
	 */
	public final Vector slotList = new Vector();
	public long lastCheckTime;
	/**
	 * Static, so it is shared by every instance; readSlotList replaces it with an array of at
	 * least 3 entries, so index 0 and the free-slot count in onAction always have cells to read.
	 */
	public static MapPanelController[] slots = new MapPanelController[3];

	public String[] wrappedText = null;

	public SaveSlotScreen() {
		Preloader.getInstance().resize(Gdx.graphics.getHeight(),
				Gdx.graphics.getWidth());
		Preloader preloader = Preloader.getInstance();
		if (!ThreadPolicy.isSynchronous()) {
			// The preloader loads on its own thread unless ThreadPolicy demands synchronous work.
			new Thread(preloader::load).start();
		}

		LoaderScreen.ignoreCache = true;
		saveNames = new ResourceEntry(0);
		// Entry 0 of GameClient.entries is skipped, so a list of 4 entries gives 3 names, with
		// name i taken from entry i + 1.
		saveNames.strings = new String[GameClient.getInstance().entries.length - 1];
		for (int i = 0; i < saveNames.strings.length; i++)
			saveNames.strings[i] = GameClient.getInstance().entries[i + 1].title;
		saveNames.shortValues = new short[saveNames.strings.length];
		backgroundLayers = new MovingEntity2[5];
		for (int i = 0; i < backgroundLayers.length; i++)
			backgroundLayers[i] = new MovingEntity2(1, 3, 0, 0, i, backgroundLayers.length,
					GameClient.getInstance().screenWidth * 2, GameClient.getInstance().screenHeight / 2);
		styleSelector = new SelectionList(2009);
		// Both side buttons report to styleSelector; the first uses genderNames[1] and the second
		// genderNames[0].
		sideButtons[0] = addAnimation(0, 0, PlatformStringTable.genderNames[1], this, styleSelector);
		sideButtons[1] = addAnimation(0, 0, PlatformStringTable.genderNames[0], this, styleSelector);
		if (MainGame.getInstance().isMobile()) {
			previewOffset = 10;
		}
		// Any failure here is swallowed, so later arrows or buttons may stay null.
		try {
			leftArrow = addGraphic(0, 0, "", this, 2005, 59);
			leftArrow.rotation = -360;
			// editing is still false at this point, so rightArrow is created; layoutButtons
			// positions both arrows.
			if (!editing)
				rightArrow = addGraphic(0, 0, "", this, 2006, 59);
			updateSelectedSlot();
			// Creates the bottom buttons and runs the first layoutButtons for the list view.
			setEditMode(false);
		} catch (Exception exception) {
		}
	}

	public final void selectPage(int i) {
		selectedIndex = i;
		// Descriptions repeat every five pages, so page 7 uses description 2. Text wraps at width
		// 110.
		wrappedText = TextRenderer.splitLines(TextRenderer.slotZero, PlatformStringTable.elementDescriptions[i % 5], 110);
		// The description list holds one 14-unit row per wrapped line plus one, anchored 119 units
		// from the right edge.
		buttons[1] = new ScrollWidget((byte) 1, width - 119, 9, 110, 84, 14, wrappedText.length + 1);

		previewSlot = new MapPanelController(this, null);
		previewSlot.mapView = new Player();
		// The preview's classType is the raw page index, so pages 5..9 give classTypes 5..9.
		previewSlot.mapView.classType = (byte) selectedIndex;
		previewSlot.mapView.equipment[1] = new Card(31);
		previewSlot.mapView.equipment[1].level = 6;
		previewSlot.mapView.level = 1;
		previewSlot.mapView.ready = 1;
		previewSlot.mapView.gold = 0;
	}

	/**
	 * Packet.send makes its own connection, so nothing waits for one here.
	 * The packet is closed even when sending fails.
	 */
	public void requestSlot(int slot) {
		Packet p = null;
		try {
			// Request layout: packet id -127 followed by the slot index as one byte. showWaiting
			// runs only when send did not throw.
			p = Packet.create((byte) -127);
			p.writer.stream.writeByte(slot);
			p.send();
			showWaiting();
		} catch (Exception exception) {
			CommonUtils.noOp();
		} finally {
			if (p != null)
				p.close();
		}
	}

	public final void setEditMode(boolean mode) {
		editing = mode;
		updateSelectedSlot();
		// The three bottom buttons are created once and then reused across mode changes;
		// playButton and createButton share one position.
		if (cancelButton == null) {
			cancelButton = addGraphic(CommonUtils.scaleForDevice(MainGame.getInstance().safeAreaMargin / 2 + 4), height - 26,
					PlatformStringTable.backLabel, this, 2008, -8);
			cancelButton.rotation = -360;
			cancelButton.setSize(60, 23);
		}
		if (playButton == null) {
			playButton = addGraphic(width
					- (60 + CommonUtils.scaleForDevice(MainGame.getInstance().safeAreaMargin / 2 + 4)), height - 26,
					PlatformStringTable.enterGameLabel, this, 2007, -8);
			playButton.setSize(60, 23);
		}
		if (createButton == null) {
			createButton = addGraphic(width
					- (60 + CommonUtils.scaleForDevice(MainGame.getInstance().safeAreaMargin / 2 + 4)), height - 26,
					PlatformStringTable.createNewLabel, this, 2007, -8);
			createButton.setSize(60, 23);
		}
		// Leaving edit mode resets the shown entry to 0 and removes the name field from the
		// screen.
		if (!editing) {
			currentSlot = 0;
			int tabWidth = MainGame.getInstance().safeAreaMargin;
			tabWidth = GameClient.getInstance().screenWidth;
			if (nameInput != null) {
				removeItem(nameInput);
				nameInput = null;
			}
		} else {
			// selectedSlot is a random index into saveNames, and saveMode is 0 only when that
			// index is 2.
			selectedSlot = CommonUtils.randomBelow(saveNames.strings.length);
			saveMode = selectedSlot != 2 ? 1 : 0;
			updateSelectedSlot();
			int tabWidth2 = MainGame.getInstance().safeAreaMargin;
			tabWidth2 = GameClient.getInstance().screenWidth;
			// The name field is centred on screenWidth, 110 units wide, and limited to 12
			// characters.
			nameInput = addDefaultSprite(tabWidth2 / 2 - 50, height - 30, 110, PlatformStringTable.enterCharNameHint, this, 0);
			nameInput.maxLength = 12;
		}
		// Rebuilds the widgets for the new mode, including a fresh random page when entering edit
		// mode.
		layoutButtons();
	}

	public void submitName() {
		String genID = null;
		Packet p = null;
		try {
			genID = nameInput.text.trim();
			// The loop is needed because one replaceAll pass can leave double spaces: three spaces
			// become two on the first pass and one on the second, so " a   b " ends as "a b".
			while (genID.contains("  "))
				genID = genID.replaceAll("  ", " ");
			// Writes the cleaned name back so the field shows exactly what is sent.
			nameInput.setValue(genID);
			// Name packet: id -124, sub-byte -128, the page index as a byte, then the name string.
			Packet packet = new Packet((byte) -124);
			packet.writer.stream.writeByte(-128);
			p = packet;
			p.writeByte(selectedIndex);
			p.writer.writeString(genID);
			p.send();
			showWaiting();
		} catch (Exception e) {
			CommonUtils.noOp();
		} finally {
			if (p != null)
				p.close();
		}
	}

	@Override
	public void onSpriteEvent(LayoutInfo action, int btnIndex, int index) {
		if (action.left == 4000) {
			findSceneNode(PlatformStringTable.exitButtonLabel).items.clear();
			MainGame.getInstance().transitionCounter = 50;
			SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
			return;
		}
		// Codes 1000..1999 select a page directly, but only offsets below 9 are acted on; the
		// click sound plays either way.
		if (action.left >= 1000 && action.left < 2000) {
			int style = action.left - 1000;
			if (style < 9)
				selectPage(style);
			SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
			return;
		}
		switch (action.left) {
		case 3000:
			// Row 0 maps to scrollOffset + 2 and other rows to row + scrollOffset - 1. With
			// scrollOffset 0, rows 0, 1 and 2 give 2, 0 and 1. With 5 entries and scrollOffset 4,
			// row 2 gives 5, which wraps to 0.
			int idx = action.parentInfo.hitItem;
			if (idx >= 0) {
				int newIndex = idx + scrollOffset;
				if (idx == 0) {
					newIndex += 2;
				} else {
					newIndex--;
				}
				if (slotList.size() > 3 && newIndex >= slotList.size()) {
					newIndex -= slotList.size();
				}
				// A row that lands past the list, such as row 0 with only two entries, opens the
				// creation view instead of sending a request.
				if (!(newIndex >= 0 && newIndex < slotList.size())) {
					setEditMode(true);
					return;
				}
				SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
				requestSlot(newIndex);
				break;
			}
			return;
		case 3001:
			SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
			MapPanelController mapPanel = (MapPanelController) action.extra;
			int requestIndex = slotList.indexOf(mapPanel);
			requestSlot(requestIndex);
			break;
		case 3002:
			int selection = action.parentInfo.hitItem;
			if (selection >= 0) {
				// The strip's page is style row times five plus the cell, so style 1, cell 3 gives
				// page 8.
				int newPage = styleSelector.end * 5 + selection;
				selectPage(newPage);
			}
			return;
		}
		return;
	}

	public void readSlotList(Packet savedStream) {
		// count is a signed byte; a negative count reads no entries but still allocates 3 empty
		// slots.
		byte count = savedStream.readByte();
		byte maxSlots = count;
		if (maxSlots < 3) {
			maxSlots = 3;
		}
		slotList.clear();
		slots = new MapPanelController[maxSlots];
		for (int i = 0; i < count; i++) {
			try {
				slots[i] = new MapPanelController(this, null);
				// Each entry is an id followed by partial player state. A read failure stops the
				// loop and keeps the entries read before it.
				slots[i].mapView = new Player(savedStream.readId());
				slots[i].mapView.readPartialState(savedStream);
				slots[i].mapView.level = 1;
				slots[i].mapView.ready = 1;
				slots[i].mapView.gold = 0;
				// Marked invisible so the first draw of this panel creates its overlay.
				slots[i].visible = false;
				slotList.add(slots[i]);
			} catch (Exception e) {
				break;
			}
		}
		currentSlot = 0;
		layoutButtons();
		// With no saved entries the screen goes straight to creation.
		if (slotList.isEmpty()) {
			setEditMode(true);
		}
	}

	public void updateSelectedSlot() {
		if (editing) {
			int mode = saveMode;
		} else if (slots[currentSlot] != null) {
			byte stage = slots[currentSlot].mapView.stage;
			byte lastStage = slots[currentSlot].mapView.lastStage;
		}
	}

	public final void layoutButtons() {
		buttons = new ScrollWidget[3];
		// buttons[0] is 40 wide, centred horizontally, with its top 60 units above two thirds of
		// the height.
		int centerX = width / 2 - 20;
		int topY = height * 2 / 3 - 60;
		buttons[0] = new ScrollWidget((byte) 1, centerX, topY, 40, 70, 70, 1);
		if (!editing) {
			if (slots[currentSlot] != null) {
				selectedSlot = slots[currentSlot].mapView.lastStage;
				updateSelectedSlot();
			}
		} else {
			buttons[2] = new ScrollWidget((byte) 0, width / 2 - 100, GameClient.getInstance().screenHeight - 75, 200, 40,
					40, 5);
			// Picks a random page inside the current style's range: below 5 for style 0, from
			// randomInRange(5, 9) for style 1.
			selectPage(styleSelector.end == 0 ? CommonUtils.randomBelow(5) : CommonUtils.randomInRange(5, 9));
		}
		// The arrows sit on either side of buttons[0]. With x 100 and width 40, the left arrow is
		// at 45 and the right at 174; on mobile they move to 55 and 164.
		leftArrow.setPosition(buttons[0].x - 35 - buttons[0].width / 2 + previewOffset,
				buttons[0].y + buttons[0].height / 2);
		rightArrow.setPosition(buttons[0].x + buttons[0].width + 14 + buttons[0].width / 2 - previewOffset,
				buttons[0].y + buttons[0].height / 2);
	}

	@Override
	public Vector buildSprites() {
		Vector menuItems = new Vector();
		if (!editing) {
			if (slotList.isEmpty())
				return menuItems;
			// Only one entry is offered at a time: the one at scrollOffset, wrapped once if it
			// runs past the end.
			int selectedIndex = scrollOffset + 0;
			if (selectedIndex >= slotList.size())
				selectedIndex -= slotList.size();
			MapPanelController selectedElement = (MapPanelController) slotList.get(selectedIndex);
			if (selectedElement != null) {
				menuItems.addElement(buttons[0].createSlotWithData(3001, this, selectedElement));
				// Linking playButton to the shown panel lets action 2007 request that entry.
				playButton.target = selectedElement;
			}
		} else {
			menuItems.addElement(buttons[2].createSlot(3002, this));
		}
		return menuItems;
	}

	@Override
	public void onAction(int id, Object target, GameUiRenderer source) {
		int newPage = 0;
		switch (id) {
		case 2005:
			if (GameClient.getInstance() == null) {
				throw null;
			}
			// In edit mode the arrows cycle pages within the current style: style 0 wraps 0 to 4,
			// and style 1 wraps below 5 up to 9. Both paths break out of the switch to call
			// selectPage.
			if (editing) {
				selectedIndex--;
				if (styleSelector.end == 0) {
					if (selectedIndex < 0)
						selectedIndex = 4;
					newPage = selectedIndex;
					break;
				}
				if (selectedIndex < 5)
					selectedIndex = 9;
				newPage = selectedIndex;
				break;
			}
			// In list mode the arrows only move scrollOffset around slotList; draw and
			// buildSprites pick up the change.
			scrollOffset--;
			if (scrollOffset < 0)
				scrollOffset = slotList.size() - 1;
			return;
		case 2006:
			if (GameClient.getInstance() == null) {
				throw null;
			}
			if (editing) {
				selectedIndex++;
				if (styleSelector.end == 0) {
					if (selectedIndex > 4)
						selectedIndex = 0;
					newPage = selectedIndex;
					break;
				}
				if (selectedIndex > 9)
					selectedIndex = 5;
				newPage = selectedIndex;
				break;
			}
			scrollOffset++;
			if (scrollOffset >= slotList.size())
				scrollOffset = 0;
			return;
		case 2007:
			try {
				if (!editing) {
					// target is the panel that buildSprites linked to playButton. Without one, the
					// button acts as "create" if any static slot is still null.
					if (target != null) {
						SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
						MapPanelController targetPanel = (MapPanelController) target;
						int slotIndex = slotList.indexOf(targetPanel);
						requestSlot(slotIndex);
						return;
					}
					int usedSlots = 0;
					for (int i = 0; i < slots.length; i++) {
						if (slots[i] != null)
							usedSlots++;
					}
					if (usedSlots == slots.length) {
						GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.maxCharsMsg, -65536);
						return;
					}
					setEditMode(true);
					return;
				}
				// An empty name opens the input instead of sending.
				if (nameInput.text.length() == 0) {
					PixmapUtils.openScreenOrUrl(nameInput, "", "", false);
					return;
				}
				submitName();
			} catch (Exception e) {
			}
			return;
		case 2008:
			findSceneNode(PlatformStringTable.backLabel).items.clear();
			MainGame.getInstance().transitionCounter = 50;
			// Every ActionButton is hidden for the back transition; onBack starts the same
			// transition without hiding them.
			for (int i = 0; i < items.size(); i++) {
				SpriteBase spriteItem = (SpriteBase) items.get(i);
				if (spriteItem instanceof ActionButton) {
					((ActionButton) spriteItem).hidden = true;
				}
			}
			return;
		case 2009:
			// The style implied by the current page is compared with the selector, so choosing the
			// style already in use keeps the page. Moving from page 7 to style 0 picks a random
			// page from 0 to 4.
			int selectedStyle = selectedIndex >= 5 ? 1 : 0;
			if (styleSelector.end == selectedStyle) {
				return;
			}
			newPage = styleSelector.end == 0 ? CommonUtils.randomBelow(5) : CommonUtils.randomInRange(5, 9);
			break;
		default:
			return;
		}
		selectPage(newPage);
	}

	@Override
	public void draw(Canvas2 s) {
		// Counts down one per frame once back or exit sets it to 50. The frame where it reaches 0
		// finishes the transition and draws nothing.
		if (MainGame.getInstance().transitionCounter > 0) {
			MainGame.getInstance().transitionCounter--;
			if (MainGame.getInstance().transitionCounter == 0) {
				GameClient.getInstance().finishTransition();
				return;
			}
		}
		if (MainGame.imageA != null) {
			s.drawImage(MainGame.imageA, 0, 0, MainGame.imageA.width, MainGame.imageA.height, 0, 0, 0,
					GameClient.getInstance().screenWidth * GameClient.getInstance().scale,
					GameClient.getInstance().screenHeight * GameClient.getInstance().scale, 0);
		}
		for (int i = 0; i < backgroundLayers.length; i++) {
			backgroundLayers[i].draw(s);
		}
		if (editing) {
			s.setAlpha(80.0F);
			int x = buttons[0].x - 30;
			int y = buttons[0].y - 64;
			int w = 60 + buttons[0].width + CommonUtils.getZeroByte();
			int h = 72;
			if (GameClient.getInstance() == null) {
				throw null;
			}
			ObjectIconCache.drawBox(s, x, y, w, h);
			s.alpha = 1.0F;
			// The preview is placed at the horizontal middle of buttons[0], 10 units above its
			// bottom. Its overlay is drawn until it reports dead, then the player itself.
			int width2 = buttons[0].width / 2;
			int bottomY = buttons[0].height;
			if (GameClient.getInstance() == null) {
				throw null;
			}
			bottomY -= 10;
			MapPanelController slot = previewSlot;
			drawPanelFrame(s, buttons[0]);
			slot.mapView.setPosition(width2, bottomY);
			if (!slot.visible) {
				slot.visible = true;
				MapPanelController.createOverlay(slot);
			}
			if (slot.overlay.isDead())
				slot.mapView.draw(s);
			else
				slot.overlay.draw(s);
			endClip(s);
			s.translate(buttons[0].x, buttons[0].y);
			for (int i = 0; i < wrappedText.length; i++) {
				if (i == 0) {
					BitmapFont font2 = Canvas2.getFont();
					String itemText = wrappedText[i];
					int textY = buttons[1].itemSize * i - 60 + buttons[1].itemSize / 2 + 1;
					int colorIndex = CommonUtils.colorForIndex(selectedIndex % 5 + 1);
					TextRenderer.drawWithFont(font2, s, itemText, width2, textY, 2, colorIndex, 0);
				} else {
					TextRenderer font2 = TextRenderer.slotZero;
					String textItem = wrappedText[i];
					int textPosY = buttons[1].itemSize * i - 60 + buttons[1].itemSize / 2;
					TextRenderer.drawCell(font2, s, textItem, width2, textPosY, 2, -1, 0);
				}
			}
			s.restore();
			if (GameClient.getInstance() == null) {
				throw null;
			}
			drawPanelFrame(s, buttons[2]);
			for (int i = 0; i < buttons[2].itemCount; i++) {
				int spriteId = iconIds[styleSelector.end][i];
				int centerX = buttons[2].itemSize / 2;
				ObjectIconCache.blitSprite(s, spriteId, 0, centerX + i * buttons[2].itemSize, buttons[2].itemSize / 2, 3);
				// The highlight sprite 366 marks the cell of the current page within its style, so
				// page 7 under style 1 marks cell 2.
				if (selectedIndex - styleSelector.end * 5 == i) {
					centerX = buttons[2].itemSize / 2;
					ObjectIconCache.blitSprite(s, 366, 0, centerX + i * buttons[2].itemSize, buttons[2].itemSize / 2, 3);
				}
			}
			endClip(s);
		} else {
			int width2 = buttons[0].width / 2;
			int bottomY = buttons[0].height;
			if (GameClient.getInstance() == null) {
				throw null;
			}
			bottomY -= 10;
			// Skips drawing when scrollOffset is outside the list, such as when it is empty.
			if (scrollOffset < slotList.size()) {
				int r = scrollOffset;
				MapPanelController slot = (MapPanelController) slotList.get(r);
				s.translate(buttons[0].x, buttons[0].y);
				slot.mapView.setPosition(width2, bottomY);
				if (!slot.visible) {
					slot.visible = true;
					MapPanelController.createOverlay(slot);
				}
				if (slot.overlay.isDead()) {
					slot.mapView.draw(s);
					// The name and the prefixed getName text are drawn 56 and 66 units above the
					// player's tileY.
					int textY = slot.mapView.tileY - 56;
					TextRenderer.drawCellCount(TextRenderer.slotOne, s, slot.mapView.name, width2, textY, 2,
							-1, -16777216);
					textY = slot.mapView.tileY - 66;
					TextRenderer.drawCellCount(TextRenderer.slotZero, s,
							PlatformStringTable.characterPrefix + slot.mapView.getName(), width2, textY, 2, -2560, -16777216);
				} else {
					slot.overlay.draw(s);
				}
				translateBack(s, 0, 0);
			}
			endClip(s);
			s.restore();
		}
		SoundManager.getInstance().changeMusicTrack(-1);
	}

	@Override
	public void update() {
		try {
			if (GameClient.getInstance().resetAutoSelect) {
				GameClient.getInstance().resetAutoSelect = false;
				GameClient.autoSelectState = 0;
			} else {
				// every 5 seconds, pick the slot that matches the current player's name
				long currentTime = CommonUtils.getAdjustedTime();
				// Runs at most once per 5000 ms and only while autoSelectState is positive.
				// Setting it to 2 stops further checks.
				if (GameClient.autoSelectState > 0 && currentTime - lastCheckTime > 5000L) {
					lastCheckTime = currentTime;
					// An empty current-player name selects the first entry. Otherwise the first
					// entry whose name matches case-insensitively is requested.
					if (Player.getPlayer().name.length() == 0 && slotList.size() > 0) {
						GameClient.autoSelectState = 2;
						requestSlot(0);
					} else {
						for (int i = 0; i < slotList.size(); i++) {
							MapPanelController slot = (MapPanelController) slotList.get(i);
							if (slot.mapView.name.equalsIgnoreCase(Player.getPlayer().name)) {
								GameClient.autoSelectState = 2;
								requestSlot(i);
								break;
							}
						}
					}
				}
			}
		} catch (Exception exception) {
		}
		for (int i = 0; i < backgroundLayers.length; i++) {
			backgroundLayers[i].move();
		}
		int idx = 0;
		// Null entries are skipped: [2] outside edit mode, and [1] until selectPage has run.
		while (idx < buttons.length) {
			if (buttons[idx] != null) {
				buttons[idx].animateScroll();
			}
			idx++;
		}
		if (!editing) {
			leftArrow.hidden = slotList.size() <= 1;
			rightArrow.hidden = slotList.size() <= 1;
		} else {
			if (GameClient.getInstance() == null) {
				throw null;
			}
			leftArrow.hidden = true;
			rightArrow.hidden = true;
		}
		// createButton stays hidden, so the visible playButton serves both roles through action
		// 2007.
		createButton.hidden = true;
		playButton.hidden = false;
		if (editing) {
			if (nameInput != null)
				nameInput.hidden = false;
		} else {
			if (nameInput != null)
				nameInput.hidden = true;
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				// Each saved panel's player is parked at -100, -100 before refreshMap; the preview
				// uses index 3, after the saved slots.
				slots[i].mapView.setPosition(-100, -100);
				MapPanelController.refreshMap(slots[i], i);
			}
		}
		if (previewSlot != null) {
			MapPanelController.refreshMap(previewSlot, 3);
			previewSlot.mapView.direction = 2;
		}
		if (GameClient.getInstance() == null) {
			throw null;
		}
		for (int i = 0; i < sideButtons.length; i++) {
			sideButtons[i].hidden = !editing;
			// The two style buttons appear only in edit mode, 40 units apart, starting 36 left of
			// buttons[0]'s centre and 15 above it.
			sideButtons[i].setPosition(buttons[0].x + buttons[0].width / 2 - 36 + i * 40, buttons[0].y - 15);
		}
	}

	@Override
	public void checkToggleKey() {
		// Action key 12 toggles between the list and creation views.
		if (keyListener.actionKeys[12])
			setEditMode(!editing);
	}

	@Override
	public void onBack() {
		findSceneNode(PlatformStringTable.backLabel).items.clear();
		MainGame.getInstance().transitionCounter = 50;
	}

	@Override
	public void onMessage(int param, Object userData) {
	}

	@Override
	public void onHide() {
	}
}
