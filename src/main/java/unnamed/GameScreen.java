/*
 * Runs a screen whose first tab moves hero cards from the player's inventory into 16 slots and
 * submits them to the server in one packet. fillSlots moves matching cards into free slots and
 * checkTutorial puts them back. update recounts the filled slots, sums each card's rarityCosts
 * entry into totalCost and derives levelIndex from that sum. draw shows the next level, the
 * progress toward its threshold and its duration. sendLoadout checks the slot count, the level cap
 * and the mode before writing packet 108.
 */
package unnamed;

import java.util.Vector;

public class GameScreen extends GridMenuScreen {

	public HeaderBar listView;

	/**
	 * Card shown in the single-cell panel. fillSlots and selectIndex(1) pass it to selectFirst and
	 * then clear it.
	 */
	public Card selected;

	/**
	 * Index 0 is the selected-card cell and index 1 is the slot grid. buildSprites gives them
	 * sprite ids 1001 and 1002.
	 */
	public SlotButton[] panels;

	public ActionButton buyButton;

	public ActionButton sellButton;

	/**
	 * Cards placed for submission, filled in first-free order. A null entry is an empty cell.
	 */
	public Card[] slots = new Card[16];

	/**
	 * Sum of rarityCosts[cardId] over the filled slots, recomputed by update.
	 */
	public long totalCost = 0;

	/**
	 * Index of the highest threshold that totalCost exceeds, or -1 when there is none. It stays 0
	 * when totalCost is 0. levelIndex + 1 is the next level.
	 */
	public int levelIndex = 0;

	/**
	 * Number of non-null slots. Sending needs at least two.
	 */
	public int filledCount = 0;

	public ListEntry[] buttons = new ListEntry[2];

	/**
	 * Cost filter: fillSlots skips cards that cost more than its model id.
	 */
	public ScrollListWidget slotSelector;

	public SelectionList modeToggle;

	public int layoutY;

	public GameScreen(BaseScreen z) {
		super(z, new String[] { PlatformStringTable.screenTitles[0] });

		setSize(299, 222);

		layoutY = 29;

		listView = new HeaderBar(new ResourceEntry(1000, PlatformStringTable.headerLabel), 5, layoutY, width - 8 - 2, 23, 87, this);

		layoutY = 49;

		panels = new SlotButton[2];
		panels[0] = new SlotButton((byte) 1, 193, 69, 30, 30, 30, 1, 1);
		panels[1] = new SlotButton((byte) 1, 14, layoutY + 20, 128, 128, 32, 4, 4);

		buyButton = addGraphic(width - 70, height - 24 - 2, PlatformStringTable.buyLabel, this, 0, -8);
		itemVectors[0].addElement(buyButton);

		sellButton = addGraphic(109, height - 24 - 2, PlatformStringTable.sellLabel, this, 2002, -8);
		itemVectors[0].addElement(sellButton);

		ResourceEntry b = new ResourceEntry(2000, PlatformStringTable.filterAllOptions);
		int length = b.strings.length;
		// On screens at most 240 pixels tall, the selector gets three fewer options than the table
		// holds.
		if (GameClient.getInstance().screenHeight <= 240) {
			length -= 3;
		}
		slotSelector = addButton(14, height - 22 - 3, 90, length, b, this, 1);

		// Restores the filter saved under preference 7 by onAction.
		byte lastSlot = Settings.getInstance().getPref(7);
		slotSelector.model.id = lastSlot;
		addToRow(slotSelector, 0);

		modeToggle = new SelectionList(0, 1);
		buttons[0] = addAnimation(149, layoutY + 58, PlatformStringTable.firstModeLabel, this, modeToggle);
		buttons[1] = addAnimation(149, layoutY + 78, PlatformStringTable.secondModeLabel, this, modeToggle);

		addToRow(buttons[0], 0);
		addToRow(buttons[1], 0);

		// One-shot flag, cleared before filling so that a later construction does not fill again.
		if (SettingsScreen.startWithBoost) {
			SettingsScreen.startWithBoost = false;
			fillSlots();
		}
	}

	/**
	 * Set to 50 when sending is refused at the level cap. update lowers it by one per call, and
	 * draw blinks the cap message while it runs.
	 */
	public int autoRetryTicks = 0;

	public void sendLoadout(boolean checkSlave) {
		try {
			// With fewer than two filled slots, only a message is shown and nothing is sent.
			if (filledCount < 2) {
				GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.resetCounter, -65536);

				return;
			}

			// No threshold exists above levelIndex (for example 5 entries with levelIndex 4), so
			// nothing is sent and the cap message starts blinking.
			if (levelIndex + 1 >= GameClient.getInstance().rarityCosts.length) {
				autoRetryTicks = 50;
				return;
			}

			// A card whose selected flag disagrees with the mode needs confirmation. In mode 0
			// that is any selected card; in the other mode it is any unselected card.
			boolean slaveRequired = false;
			if (modeToggle.end == 0) {
				for (int i = 0; i < slots.length; i++) {
					if (slots[i] != null && slots[i].selected) {
						slaveRequired = true;
						break;
					}
				}
			}
			else {
				for (int i = 0; i < slots.length; i++) {
					if (slots[i] != null && slots[i].selected == false) {
						slaveRequired = true;
						break;
					}
				}
			}

			// The confirmation answers with action 2001, which onSpriteEvent turns into
			// sendLoadout(false), skipping this check.
			if (checkSlave && slaveRequired) {
				GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.knownIds, 2001, this);

				return;
			}

			// Packet layout: the mode flag, the filled-slot count as a byte, then one short
			// sourceId per filled slot in slot order.
			Packet p = new Packet((byte) 108);
			p.writeBoolean(modeToggle.end == 0 ? false : true);

			int slotsFilled = 0;
			for (int i = 0; i < this.slots.length; i++) {
				if (slots[i] != null) {
					slotsFilled++;
				}
			}

			p.writeByte(slotsFilled);

			for (int i = 0; i < this.slots.length; i++) {
				if (slots[i] != null) {
					p.writeShort(slots[i].sourceId);
				}
			}

			p.sendIfConnected();
		}
		catch (Exception e) {
			CommonUtils.noOp();
		}
	}

	@Override
	public void onSpriteEvent(LayoutInfo ep, int a, int mouseY) {
		// On the last tab, event 0 first runs checkTutorial, which returns every slot card to the
		// inventory before super handles the event.
		if (getSelectedIndex() == lastIndex() && ep.left == 0) {
			checkTutorial();
		}

		super.onSpriteEvent(ep, a, mouseY);
		// Only events from the first tab are dispatched below.
		if (getSelectedIndex() != 0) {
			return;
		}
		LayoutInfo e = ep;

		switch (e.left) {
		case 0:
			sendLoadout(true);
			break;

		case 1000:

			int itemIdentifier = e.parentInfo.hitItem;

			// A negative hit index means no header tab was hit.
			if (itemIdentifier >= 0) {
				listView.selectTab(itemIdentifier);
			}
			break;

		case 2001:
			sendLoadout(false);
			break;

		case 2002:
			fillSlots();
			break;

		case 1001: {
			// Only panel 0 stays highlighted. With no card selected, the screen moves to tab 1 and
			// shows a message.
			setSelection(e.parentInfo, e.parentInfo.hitItem);
			focusItem = GameUiRenderer.createGridItemPopup(e, this, selected);
			if (selected == null) {
				selectIndex(1);
				GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.noOptionSelectedMsg, -1);
			}

			break;
		}
		case 1002: {
			setSelection(e.parentInfo, e.parentInfo.hitItem);
			// The grid's hit index maps straight into slots.
			focusItem = GameUiRenderer.createGridItemPopup(e, this, slots[e.parentInfo.hitItem]);
			break;
		}

		}

	}

	public void fillSlots() {
		if (selected != null) {
			selectFirst(selected.sourceId);
		}
		selected = null;

		int filter = slotSelector.model.id;

		boolean buy = modeToggle.end != 0;

		int count = 0;
		// Stops after 16 accepted cards. It skips empty entries, cards whose selected flag differs
		// from the mode, non-hero cards and cards above the filter; with filter 3, for example, a
		// card costing 4 stays in the inventory.
		for (int i = 0; i < Player.getPlayer().inventory.length && count < 16; i++) {
			if (Player.getPlayer().inventory[i] == null || Player.getPlayer().inventory[i].selected != buy || Player.getPlayer().inventory[i].isHeroCard() == false || Player.getPlayer().inventory[i].getCardData().cost > filter) {
				continue;
			}

			Card t = Player.getPlayer().inventory[i];
			count++;
			try {
				for (int k = 0; k < this.slots.length; k++) {
					if (slots[k] == null) {
						slots[k] = t;
						break;
					}
				}

				// The card leaves the inventory at its sourceId index, which checkTutorial uses to
				// put it back.
				Player.getPlayer().inventory[t.sourceId] = null;
			}
			catch (Exception e) {
				CommonUtils.noOp();
			}
		}

		// Recomputes the counts and the level from the new slot contents.
		update();
	}

	@Override
	public Vector buildSprites() {
		Vector v = super.buildSprites();

		if (getSelectedIndex() == 0) {
			v.addElement(listView.toSprite());
			for (int i = 0; i < panels.length; i++) {
				// Ids 1001 and 1002 are the panel cases that onSpriteEvent handles.
				v.addElement(panels[i].createSlot(i + 1001, this));
			}
		}

		return v;
	}

	@Override
	public void onAction(int a, Object arg1, GameUiRenderer sbq) {
		switch (a) {
		case 2000:
			// Saves the filter choice under preference 7, which the constructor reads back.
			Settings.getInstance().setQuantity(7, slotSelector.model.id);

			break;

		}
	}

	@Override
	public void draw(Canvas2 s) {
		try {
			// When lastIndex() is 0 or less, a titled box replaces the inherited frame.
			if (lastIndex() <= 0) {
				drawBox(s, x, y, width, height, PlatformStringTable.bagLabel, (byte) 2, compact);
			}
			else {
				super.draw(s);
			}

			if (getSelectedIndex() != 0) {
				return;
			}

			listView.draw(s);

			int gameY1 = layoutY;

			TextRenderer.drawCellAt(TextRenderer.slotThree, s, PlatformStringTable.infoLabel, 14, gameY1 + 11, 0, -12748339, -16777216);

			GameUiRenderer.drawItemLabelled(s, panels[0].x, panels[0].y, selected, panels[0].hitItem >= 0, PlatformStringTable.selectedItemLabel);

			// The sprite's x steps through 158, 157 and 156, changing every three frames.
			ObjectIconCache.blitSprite(s, 95, 0, 158 - GameClient.getInstance().frameCounter / 3 % 3, gameY1 + 25, 20);

			// Progress shows only with a positive total and at least two filled slots.
			if (totalCost > 0 && filledCount > 1) {
				if (levelIndex + 1 >= GameClient.getInstance().rarityCosts.length) {
					// blinks while the retry countdown runs
					if (autoRetryTicks == 0 || autoRetryTicks % 10 > 5) {
						TextRenderer.drawCellAt(TextRenderer.slotThree, s, PlatformStringTable.maxLevelReachedMsg, 149, gameY1 + 107 + 1, 0, -30976, -16777216);
					}
				}
				else {
					// The next level, levelIndex + 1, is shown one-based. Progress is totalCost as
					// a percentage of that level's threshold in long arithmetic, so 150 of 300
					// shows 50%.
					TextRenderer.drawCellAt(TextRenderer.slotThree, s, PlatformStringTable.levelText + " " + (levelIndex + 2), 149, gameY1 + 107 + 1, 0, -30976, -16777216);
					TextRenderer.drawCellAt(TextRenderer.slotThree, s, PlatformStringTable.progressLabel + " " + totalCost * 100L / GameClient.getInstance().rarityCosts[levelIndex + 1] + "%", 149, gameY1 + 123 + 1, 0, -30976, -16777216);
					TextRenderer.drawCellAt(TextRenderer.slotThree, s, (modeToggle.end == 0 ? PlatformStringTable.firstModeTimeLabel : PlatformStringTable.secondModeTimeLabel) + " " + CommonUtils.formatLongDuration(GameClient.getInstance().durationTable[levelIndex + 1]), 149, gameY1 + 139 + 1, 0, -30976, -16777216);
				}
			}

			beginClip(s, panels[1]);

			// Row j, column i reads slots[columns * j + i]. The highlight test uses itemCount * j
			// + i, which is the same index when itemCount equals columns.
			for (int j = 0; j < panels[1].itemCount; j++) {
				for (int i = 0; i < panels[1].columns; i++) {
					if (i % 2 == 0) {
						GameUiRenderer.drawItemLabelled(s, panels[1].itemSize * i, panels[1].itemSize * j, slots[panels[1].columns * j + i], panels[1].itemCount * j + i == panels[1].hitItem, "");
					}
					else if (i % 2 == 1) {
						GameUiRenderer.drawItemLabelled(s, panels[1].itemSize * i, panels[1].itemSize * j, slots[panels[1].columns * j + i], panels[1].itemCount * j + i == panels[1].hitItem, "");
					}
					else {
						GameUiRenderer.drawItemSimple(s, panels[1].itemSize * i, panels[1].itemSize * j, slots[panels[1].columns * j + i], panels[1].itemCount * j + i == panels[1].hitItem);
					}
				}
			}

			endClip(s);

			if (messageOverlay != null) {
				messageOverlay.drawSprite(s, panels[0].x + panels[0].itemSize / 2, panels[0].y + panels[0].itemSize / 2);
			}
		}
		catch (Exception e) {
			CommonUtils.noOp();
		}
	}

	/**
	 * Effect drawn centred on panel 0. update advances it and drops it once it reports dead.
	 */
	public EffectSprite messageOverlay;

	@Override
	public void update() {
		try {
			super.update();

			if (getSelectedIndex() == 0) {
				listView.refreshTabs();

				// Cleared before recounting so that no stale totals survive.
				filledCount = 0;
				levelIndex = 0;
				totalCost = 0;
				for (int i = 0; i < slots.length; i++) {
					if (slots[i] != null) {
						filledCount++;
						totalCost += GameClient.getInstance().rarityCosts[slots[i].cardId];
					}
				}

				if (totalCost > 0) {
					// highest level whose threshold the total exceeds, -1 if none
					for (int i = GameClient.getInstance().rarityCosts.length - 1;; i--) {
						levelIndex = i;
						// The comparison is strict. With thresholds {0, 100, 300}, a total of 300
						// stops at index 1 and a total of 50 stops at index 0.
						if (i < 0 || totalCost > GameClient.getInstance().rarityCosts[i]) {
							break;
						}
					}
				}

				for (int i = 0; i < panels.length; i++) {
					panels[i].reset();
				}
			}
			else {
				refreshTiles();
			}

			if (messageOverlay != null) {
				messageOverlay.advanceFrame();
				if (messageOverlay.isDead()) {
					messageOverlay = null;
				}
			}

			if (autoRetryTicks > 0) {
				autoRetryTicks--;
			}
		}
		catch (Exception e) {
			CommonUtils.noOp();
		}
	}

	@Override
	public void checkTutorial() {
		super.checkTutorial();

		// Puts each slot card back at its sourceId inventory index and empties the slot, undoing
		// fillSlots.
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				Player.getPlayer().inventory[slots[i].sourceId] = slots[i];
				slots[i] = null;
			}
		}
	}

	@Override
	public void selectIndex(int a) {
		super.selectIndex(a);

		if (a == 1) {
			if (selected != null) {
				selectFirst(selected.sourceId);
			}
			selected = null;
		}

	}

	public void setSelection(ScrollWidget lst, int idx) {
		// Clears both panels first, so only one cell across them stays highlighted.
		for (int j = 0; j < panels.length; j++) {
			panels[j].hitItem = -1;
		}

		lst.hitItem = idx;
	}

	@Override
	public void adoptTiles(Card[] toAdd) {
		for (int i = 0; i < toAdd.length; i++) {
			// Only non-null hero cards are queued into pendingTiles.
			if (toAdd[i] != null && toAdd[i].isHeroCard()) {
				pendingTiles.add(toAdd[i]);
			}
		}
	}

}
