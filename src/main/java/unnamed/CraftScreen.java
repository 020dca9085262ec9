/*
 * Crafting tab of a BoardScreen built from three slot buttons: a base card (selectedCards[0]), a
 * six-cell material grid (gridItems) and a result slot (selectedCards[1]). While no rebuild is
 * pending, update() rebuilds the result slot each frame as a preview of the crafted card. Code 0
 * sends a craft packet built from the base card and the filled grid cells. Slot taps open an item
 * popup, and the header menu replaces this screen with another one. The slot buttons, the preview
 * and the header are drawn and updated only on tab 0; other tabs only refresh tiles and tick the
 * popup and timer.
 */
package unnamed;

import java.util.Vector;

public class CraftScreen extends BoardScreen {

	// 제작창
	public Card selectedCards[] = new Card[2];

	/**
	 * Material cells; null means empty. draw() indexes them as j + i * columns across buttons[1]'s
	 * grid, and the packet skips null cells.
	 */
	public Card gridItems[] = new Card[6];
	/**
	 * Index 0 is the base slot, 1 the material grid and 2 the result slot; buildSprites gives them
	 * event codes 1001 to 1003 in that order.
	 */
	public SlotButton	buttons[];
	public EffectSprite			popup;
	/**
	 * Counts down once per update. While it is positive, draw() blinks the received line, showing
	 * it when refreshTimer % 14 > 2 (20 shows, since 20 % 14 = 6; 16 hides, since 16 % 14 = 2).
	 */
	public int					refreshTimer = 0;
	public int 			selectedSlot;
	/**
	 * While true, update() leaves selectedCards[1] as it is instead of rebuilding or clearing it.
	 */
	public boolean needsRebuild;
	public ActionButton menuButton;

	// ### CRAFT SCREEN ###

	public CraftScreen(BaseScreen f) {
		super(f,new String[]{PlatformStringTable.craftLabel,PlatformStringTable.baseCardLabel});
		// selectedIndex serves here as a running y offset: the header bar sits at 29, then the
		// offset advances to 54, so the slots sit at y 74.
		this.selectedIndex = 29;
		ResourceEntry entry = new ResourceEntry(1004, PlatformStringTable.menuBarLabel);
		// Id 2 marks this screen in the menu bar; onSpriteEvent ignores a menu hit equal to it,
		// and menu item 2 is CraftScreen.
		entry.id = 2;
		controlListener = new HeaderBar(entry, 5, this.selectedIndex, this.width - 8 - 2, 23, 85, this);
		this.selectedIndex += 25;
		this.buttons = new SlotButton[3];
		this.buttons[0] = new SlotButton((byte) 1, 124, this.selectedIndex + 20, 30, 30, 30, 1, 1);
		this.buttons[1] = new SlotButton((byte) 1, 14, this.selectedIndex + 20, 64, 96, 32, 3, 2);
		this.buttons[2] = new SlotButton((byte) 1, 204,	this.selectedIndex + 20, 30, 30, 30, 1, 1);
		this.menuButton = this.addGraphic(this.width - 70, this.height - 26, PlatformStringTable.upgradeLabel, this, 0, -8);
		this.addToRow(this.menuButton, 0);
	}

	/** Sprite event. */
	@Override
	public void onSpriteEvent(LayoutInfo f, int touchX, int touchY) {
		// The tutorial check runs before the superclass handles the event, and only for code 0 on
		// the last tab.
		if (getSelectedIndex() == lastIndex() && f.left == 0)
			this.checkTutorial();
		super.onSpriteEvent(f, touchX, touchY);
		if (getSelectedIndex() != 0) {
			return;
		}
		switch (f.left) {
		case 0:	//제작 요청
			// Counting the filled cells first makes the count byte match the number of ids written
			// after it; cells 0 and 3 filled give a count of 2 followed by two shorts.
			int cards = 0;
			try {
				for (int i = 0; i < this.gridItems.length; i++) {
					if (this.gridItems[i] != null)
						cards++;
				}
				// With no base card or no materials, a message naming the required item 567 is
				// shown and nothing is sent.
				if (this.selectedCards[0] != null && cards != 0) {
					// Packet -35 layout: the base card's fusionCount byte, its sourceId short, the
					// material count byte, then each material's sourceId short in grid order.
					Packet i = new Packet((byte) -35);
					i.writeByte(this.selectedCards[0].fusionCount);
					i.writeShort(this.selectedCards[0].sourceId);
					i.writeByte(cards);
					for (int j = 0; j < this.gridItems.length; j++) {
						if (this.gridItems[j] != null) {
							i.writeShort(this.gridItems[j].sourceId);
						}
					}
					i.sendIfConnected();
				} else {
					GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.requirePrefix + GameClient.getInstance().items[567].name, -65536);
				}
			} catch (Exception _ex) {
				CommonUtils.noOp(); // ignored
			}
			break;
		case 1001: //슬롯 1
			// Each slot tap clears the highlights on all three buttons, marks the tapped cell and
			// opens a popup for its card; slot 2 uses the tapped grid index.
			this.selectedSlot = 1;
			this.setSelection(f.parentInfo, f.parentInfo.hitItem);
			this.focusItem = GameUiRenderer.createGridItemPopup(f, this, this.selectedCards[0]);
			break;
		case 1002: //슬롯 2
			this.selectedSlot = 2;
			this.setSelection(f.parentInfo, f.parentInfo.hitItem);
			this.focusItem = GameUiRenderer.createGridItemPopup(f, this, this.gridItems[f.parentInfo.hitItem]);
			break;
		case 1003: //슬롯 3
			this.selectedSlot = 3;
			this.setSelection(f.parentInfo, f.parentInfo.hitItem);
			this.focusItem = GameUiRenderer.createGridItemPopup(f, this, this.selectedCards[1]);
			break;
		case 1004: //메뉴
			// Negative hits and the entry for this screen are ignored; otherwise this screen
			// closes before the chosen screen is pushed.
			if (f.parentInfo.hitItem < 0 || f.parentInfo.hitItem == controlListener.entry.id) {
				return;
			}
			this.close();
			switch(f.parentInfo.hitItem) {
			case 0:
				this.delegate.pushScreen(new MainScreen(this.delegate));
				break;
			case 1:
				this.delegate.pushScreen(new PartyScreen2(this.delegate));
				break;
			case 2:
				this.delegate.pushScreen(new CraftScreen(this.delegate));
				break;
			case 3:
				this.delegate.pushScreen(new TeamEditScreen(this.delegate));
				break;
			case 4:
				this.delegate.pushScreen(new PartyScreen3(this.delegate));
				break;
			}
			break;
		}
	}

	/** Sprite objects. */
	@Override
	public Vector buildSprites() {
		Vector sprites = super.buildSprites();
		if (getSelectedIndex() != 0) {
			return sprites;
		}
		if (this.controlListener != null)
			sprites.addElement(this.controlListener.toSprite());
		for (int i = 0; i < this.buttons.length; i++) {
			sprites.addElement(this.buttons[i].createSlot(i + 1001, this));
		}
		return sprites;
	}

	/** Draws the content. */
	@Override
	public void draw(Canvas2 d) {
		// With no tab past the first (lastIndex() <= 0), a plain box replaces the tabbed board.
		if (lastIndex() <= 0) {
			this.drawBox(d, x, y, width, height, PlatformStringTable.goldTopupLabel, (byte) 2, compact);
		}
		else
			super.draw(d);
		if (getSelectedIndex() != 0) {
			return;
		}
		if (this.controlListener != null)
			this.controlListener.draw(d);
		TextRenderer.drawCellAt(TextRenderer.slotZero, d, PlatformStringTable.requirePrefix + GameClient.getInstance().items[567].name, 14, this.selectedIndex + 9, 0, -12748339, -16777216);
		TextRenderer.drawCellAt(TextRenderer.slotZero, d, PlatformStringTable.resultHeader, 89, this.selectedIndex + 65, 0, -12748339, -16777216);
		if (this.selectedCards[0] != null) {
			// The material cost is grade / 10 * 100 in integer division, with 25000000 gold; tier
			// 5 uses 550 and 35000000, and tier 6 uses 700 and 45000000. Grade 47 gives tier 4,
			// 400 items and 25000000 gold.
			int i = this.selectedCards[0].getCardData().grade / 10 * 100;
			int red = 25000000;
			if (this.selectedCards[0].getCardData().grade/10 == 5) {
				i = 550;
				red = 35000000;
			} else if(this.selectedCards[0].getCardData().grade/10 == 6){
				i = 700;
				red = 45000000;
			}
			TextRenderer.drawCellAt(TextRenderer.slotZero, d,
					CommonUtils.replaceHashes(PlatformStringTable.costTemplate, CommonUtils.formatNumber(i))
							+ GameClient.getInstance().items[567].name, 89,
					this.selectedIndex + 80, 0, -12748339, -16777216);
			TextRenderer.drawCellAt(TextRenderer.slotZero, d,
					CommonUtils.replaceHashes(PlatformStringTable.goldCostTemplate, CommonUtils.formatNumber(red)), 89,
					this.selectedIndex + 95, 0, -12748339, -16777216);
		}
		GameUiRenderer.drawItemText(d, this.buttons[0].x, this.buttons[0].y, this.selectedCards[0],	this.buttons[0].hitItem >= 0, PlatformStringTable.baseCardLabel);
		GameUiRenderer.drawItemText(d, this.buttons[2].x, this.buttons[0].y, this.selectedCards[1],	this.buttons[2].hitItem >= 0, PlatformStringTable.resultCardLabel);
		// The third argument steps through 170, 169 and 168 as tick / 3 % 3 cycles, changing every
		// three ticks.
		ObjectIconCache.blitSprite(d, 95, 0,
				170 - GameClient.getInstance().tick / 3 % 3,
				this.selectedIndex + 25, 20);
		if (this.refreshTimer > 0 && this.refreshTimer % 14 > 2) {
			TextRenderer.drawCellAt(TextRenderer.slotZero, d,
					PlatformStringTable.receivedLabel + GameClient.getInstance().effectTable[164].name, 14,
					this.selectedIndex + 125, 0, -2560, -16777216);
		}
		this.beginClip(d, this.buttons[1]);
		// p counts cells row by row so that it matches hitItem; the index j + i * columns stays
		// inside the six cells only while itemCount * columns is at most 6.
		for (int i = 0, p = 0; i < this.buttons[1].itemCount; i++) {
			for (int j = 0; j < this.buttons[1].columns; j++) {
				GameUiRenderer.drawItemLabelled(d,
						this.buttons[1].itemSize * j,
						this.buttons[1].itemSize * i,
						this.gridItems[j + i * this.buttons[1].columns],
						p == this.buttons[1].hitItem,
						PlatformStringTable.gridColumnLabels[j]);
				p++;
			}
		}
		this.endClip(d);
		if (this.popup != null) {
			this.popup.drawSprite(d,
					this.buttons[2].x + this.buttons[2].itemSize / 2,
					this.buttons[2].y + this.buttons[2].itemSize / 2);
		}
	}

	/** Updates state. */
	@Override
	public void update() {
		super.update();
		// Off tab 0, the slot buttons and the preview are not updated.
		if (getSelectedIndex() != 0) {
			this.refreshTiles();
			if (this.popup != null) {
				this.popup.advanceFrame();
				if (this.popup.isDead()) {
					this.popup = null;
				}
			}
			if (this.refreshTimer > 0) {
				this.refreshTimer--;
			}
			return;
		}
		if (this.controlListener != null)
			this.controlListener.update();
		// The preview is a clone of the base card. Its level is saved and set to 0 while its
		// effects are parsed and rewritten, then restored.
		if (!this.needsRebuild && this.selectedCards[0] != null) {
			this.selectedCards[1] = this.selectedCards[0].clone();
			int k = this.selectedCards[1].level;
			this.selectedCards[1].setLevel((byte) 0);
			this.selectedCards[1].selected = true;
			Item3[] item3s = this.selectedCards[1].parseEffects();
			Vector vector = new Vector();
			String strings[] = null;
			// Card types 0, 4 and 3 select an effect set; the three sets differ only in their
			// first entry.
			if(this.selectedCards[1].getCardData().type == 0){
				strings = new String[]{"256,4,-1", "173,20,-1", "253,2000,-1", "164,0,-1"};
			}else if (this.selectedCards[1].getCardData().type == 4){
				strings = new String[]{"257,4,-1", "173,20,-1", "253,2000,-1", "164,0,-1"};
			}else if (this.selectedCards[1].getCardData().type == 3){
				strings = new String[]{"258,25,-1", "173,20,-1", "253,2000,-1", "164,0,-1"};
			}
			boolean flag = false;
			boolean flag1 = false;
			// Effect id 148 is dropped. Before the first category-2 effect, strings[0] and
			// strings[1] are inserted once. The first qualifying effect then adds tier extras
			// once: tier 4 with category 6 adds "42,20,-1"; category 7 adds strings[2] from tier 5
			// and the default effects from tier 6.
			for (int i1 = 0; i1 < item3s.length; i1++) {
				if (item3s[i1].getEffectId() == 148)
					continue;
				if (item3s[i1].getDefinition().category == 2 && !flag) {
					vector.add(new Item3(strings[0]));
					vector.add(new Item3(strings[1]));
					flag = true;
				}
				vector.add(item3s[i1]);
				if (!flag1) {
					if (this.selectedCards[1].getCardData().grade/10 == 4 && item3s[i1].getDefinition().category == 6) {
						vector.add(new Item3("42,20,-1"));
						flag1 = true;
					}
					if (item3s[i1].getDefinition().category == 7) {
						if(this.selectedCards[1].getCardData().grade/10 >= 5) {
							vector.add(new Item3(strings[2]));
						}
						if(this.selectedCards[1].getCardData().grade/10 >= 6) {
							this.selectedCards[1].addDefaultEffects(vector);
						}
						flag1 = true;
					}
				}
			}
			// strings[3] closes the list before it is encoded back into the card.
			vector.add(new Item3(strings[3]));
			this.selectedCards[1].encodedEffects = Card.joinEffectList(vector);

			this.selectedCards[1].setLevel((byte) k);
		} else if (!this.needsRebuild) {
			this.selectedCards[1] = null;
		}
		for (int j = 0; j < this.buttons.length; j++)
			this.buttons[j].update();

		if (this.popup != null) {
			this.popup.advanceFrame();
			if (this.popup.isDead()) {
				this.popup = null;
			}
		}
		if (this.refreshTimer > 0) {
			this.refreshTimer--;
		}
	}

	/** Sets selected index. */
	@Override
	public void selectIndex(int i) {
		super.selectIndex(i);
		// Leaving tab 0 clears needsRebuild, so the preview is rebuilt once update runs on tab 0
		// again.
		if (i != 0) {
			if (this.needsRebuild)
				this.needsRebuild = false;
		}
	}

	/** Set Selection. */
	public void setSelection(ScrollWidget f, int i) {
		// Clearing every slot's highlight first leaves only the given widget's cell i marked.
		for (int j = 0; j < this.buttons.length; j++) {
			this.buttons[j].hitItem = -1;
		}
		f.hitItem = i;
	}

	/** Populates the list. */
	@Override
	public void adoptTiles(Card gs[]) {
		for (int i = 0; i < gs.length; i++) {
			// Only non-null cards whose isSwarmUnit() is true are queued into pendingTiles.
			if (gs[i] == null || !gs[i].isSwarmUnit()) {
				continue;
			}
			pendingTiles.add(gs[i]);
		}
	}

	/** Refreshes after tutorial. */
	@Override
	public void checkTutorial() {
		super.checkTutorial();
		recycleFirstItem(this.selectedCards);
		recycleItems(this.gridItems);
	}
}
