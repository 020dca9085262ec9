/*
 * Tabbed, scrolling three-column grid of Card entries under a header bar of tabs; each tab has its
 * own lazily built cards, slot buttons and scroll state, all indexed by pager.entry.id. The
 * constructor picks tab labels and per-tab request codes from gridType, then buildGrid copies the
 * cards now in GameScreen3's messageQueue into the selected tab. refreshPage sends a request for a
 * tab with no cards and marks it loaded, which makes buildSprites, draw and update show only the
 * header until buildGrid runs for it. onSpriteEvent decodes the touch ids that buildSprites
 * creates.
 */
package unnamed;

import java.util.Vector;

public class ItemGridScreen extends GridMenuScreen {
	public int startY;
	public String[] labels;
	/**
	 * Per tab: true while its cards have been requested and not yet built; buildGrid is the only
	 * shown code that sets it back to false.
	 */
	public boolean[] loaded;
	public Card[][] items4;
	public ActionButton[][] slots;
	public ScrollWidget[][] slotStates;
	public SlotButton[] grids2;
	public HeaderBar pager;
	/**
	 * Starts as the constructor argument, then refreshPage replaces it with the selected tab's
	 * entry in codes.
	 */
	public byte gridType;
	public byte[] codes;
	/**
	 * Cell width and row height of the grid, in pixels.
	 */
	public int columnWidth = 96, rowSpacing = 50;
	public int selectedIndex = -1;
	public int pressedIndex = -1;

	public ItemGridScreen(BaseScreen context, byte gridType, String title, int startIndex) {
		super(context, new String[]{title});
		setSize(width, height + 5);
		this.gridType = gridType;
		// Passed on to the HeaderBar: 87 for the first case group and any unmatched gridType, 57
		// for the others.
		int cost = 87;
		switch (gridType) {
			default:
				break;
			case 0:
			case 1:
			case 3:
			case 4:
			case 5:
				labels = PlatformStringTable.typeLabelsA;
				codes = new byte[]{5, 3};
				cost = 87;
			
			break;
			case 20:
			case 8:
			// A negative startIndex picks the noneLabels set and then opens tab 0.
			if (startIndex <= -1) {
				labels = PlatformStringTable.noneLabels;
				startIndex = 0;
			} else {
				labels = PlatformStringTable.itemLabels;
			}
			codes = new byte[]{gridType, gridType, gridType, gridType, gridType};
			cost = 57;
			break;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 32:
			case 34:
			case 28:
			case 29:
			case 33:
			case 35:
			case 36:
				labels = PlatformStringTable.itemLabels;
				codes = new byte[]{gridType, gridType, gridType, gridType, gridType};
				cost = 57;
			break;
			case 18:
			case 19:
			case 30:
			case 37:
			case 38:
				labels = PlatformStringTable.skillLabels;
				// Each tab of this group has its own code, so the tab chosen decides gridType once
				// refreshPage runs.
				codes = new byte[]{18, 30, 19, 37, 38};
				cost = 57;
		}
		this.delegate = context;
		compact = false;
		pager = new HeaderBar(new ResourceEntry(1001, labels), 5, 29, width - 8 - 2, 23, cost, this);
		startY = 34;
		// Per-tab arrays are sized by the label count and stay null until that tab is built.
		loaded = new boolean[labels.length];
		items4 = new Card[loaded.length][];
		slots = new ActionButton[loaded.length][];
		slotStates = new ScrollWidget[loaded.length][];
		grids2 = new SlotButton[loaded.length];
		// selectTab must come first because buildGrid builds whichever tab pager.entry.id now
		// holds.
		pager.selectTab(startIndex);
		buildGrid(pager.entry.id);
		// The start tab's items4 is already non-null here, so this call only clears the selection
		// and sets gridType.
		refreshPage();
	}

	public final void refreshPage() {
		pressedIndex = (selectedIndex = -1);
		gridType = codes[pager.entry.id];
		// A request goes out only once per tab, while its cards are still null.
		if (items4[pager.entry.id] == null) {
			loaded[pager.entry.id] = true;
			switch (gridType) {
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			// The page number is the tab index plus one: tab 2 with code 9 sends
			// sendMoveCommand(9, 3).
			GameScreen3.getInstance().sendMoveCommand(gridType, pager.entry.id + 1);
			break;
			default:
			GameScreen3.getInstance().sendCommandByte(gridType);
		}
		}
	}

	@Override
	public void selectIndex(int index) {
		super.selectIndex(index);
		// pager is null until the constructor creates it, so calls made before then do nothing
		// extra.
		if (pager != null && getSelectedIndex() == 0) {
			pager.selectTab(pager.entry.id);
			refreshPage();
		}
	}

	@Override
	public void onSpriteEvent(LayoutInfo x, int i, int i1) {
		super.onSpriteEvent(x, i, i1);
		if (getSelectedIndex() == 0) {
			pressedIndex = -1;
			selectedIndex = -1;
			// sprite ids: 3000+ item popup, 2000+ item dialog, 1001 header tab
			if (!loaded[pager.entry.id]) {
				// The 3000 test must come first, since those ids are also at least 2000.
				if (x.left >= 3000) {
					selectedIndex = x.left - 3000;
					// The popup opens at the slot's screen position plus (-5, -9), 30 px right of
					// the 28 px hit box that buildSprites places at (-35, -9).
					focusItem = GameUiRenderer.createItemPopup(this, grids2[pager.entry.id].x + slots[pager.entry.id][selectedIndex].x - 35 + 30, grids2[pager.entry.id].y + slots[pager.entry.id][selectedIndex].y - grids2[pager.entry.id].scrollPos - 9, 28, items4[pager.entry.id][selectedIndex]);
				} else if (x.left >= 2000) {
					pressedIndex = x.left - 2000;
					delegate.pushScreen(new ItemDialog(delegate, items4[pager.entry.id][pressedIndex], gridType));
				}
			}
			if (x.left == 1001) {
				// A negative hitItem leaves the tab unchanged.
				int p = x.parentInfo.hitItem;
				if (p >= 0) {
					pager.selectTab(p);
					refreshPage();
				}
			}
		}
	}

	@Override
	public void onMessage(int x0, Object x1) {
	}

	public void buildGrid(int index) {
		// Runs only while the current tab has no cards; it snapshots messageQueue, one Card per
		// element in queue order.
		if (items4[pager.entry.id] == null) {
			loaded[index] = false;
			items4[index] = new Card[GameScreen3.getInstance().messageQueue.size()];
			// The viewport is 288 by 150 px at (7, 59); 7 cards give ceilDiv(7, 3) = 3 rows of 3
			// columns.
			grids2[index] = new SlotButton((byte) 1, 7, startY + 3 + 22, columnWidth * 3, rowSpacing * 3, rowSpacing, CommonUtils.ceilDiv(items4[index].length, 3), 3);
			slots[index] = new ActionButton[items4[index].length];
			slotStates[index] = new ScrollWidget[items4[index].length];
			// i walks the cards in row-major order, and both breaks end the loops once every card
			// has a slot, so with 7 cards the third row holds only card 6.
			int i = 0;
			for (int i2 = 0; i2 < grids2[index].itemCount; i2++) {
				int j = i2 * rowSpacing;
				for (int k = 0; k < grids2[index].columns; k++) {
					int k2 = k * columnWidth;
					items4[index][i] = (Card) GameScreen3.getInstance().messageQueue.elementAt(i);
					// Each slot sits at (k * 96 + 40, row * 50 + 14) inside the grid.
					slots[index][i] = new ActionButton(k2 + 45 - 5, j + 2 + 12, "", this, 1000, items4[index][i].getDebuffCode());
					slotStates[index][i] = new ForwardingLayout((byte) 1, 0, 0, slots[index][i2].width, slots[index][i2].height, slots[index][i2].height, 1, grids2[index]);
					i++;
					if (i >= slots[index].length) {
						break;
					}
				}
				if (i >= slots[index].length) {
					break;
				}
			}
		}
	}

	@Override
	public Vector buildSprites() {
		Vector v = super.buildSprites();
		if (getSelectedIndex() == 0) {
			// While the tab waits for its cards, only the header takes touches.
			if (loaded[pager.entry.id]) {
				v.addElement(pager.toSprite());
				return v;
			}
			if (slots[pager.entry.id] != null) {
				for (int i = 0; i < slots[pager.entry.id].length; i++) {
					int j = grids2[pager.entry.id].x + slots[pager.entry.id][i].x;
					int k = grids2[pager.entry.id].y + slots[pager.entry.id][i].y - grids2[pager.entry.id].scrollPos;
					// A slot gets touch areas only when both its top-left and bottom-right corners
					// lie inside the viewport, so slots partly scrolled out are skipped.
					if (CommonUtils.isPointInRect(grids2[pager.entry.id].x, grids2[pager.entry.id].y, grids2[pager.entry.id].x + grids2[pager.entry.id].width, grids2[pager.entry.id].y + grids2[pager.entry.id].height, j, k) && CommonUtils.isPointInRect(grids2[pager.entry.id].x, grids2[pager.entry.id].y, grids2[pager.entry.id].x + grids2[pager.entry.id].width, grids2[pager.entry.id].y + grids2[pager.entry.id].height, j + slots[pager.entry.id][i].width, k + slots[pager.entry.id][i].height)) {
						// The slot's state takes the slot's screen position, which the 2000-range
						// area then covers.
						slotStates[pager.entry.id][i].x = (short) j;
						slotStates[pager.entry.id][i].y = (short) k;
						v.addElement(new LayoutInfo(i + 2000, slotStates[pager.entry.id][i].x, slotStates[pager.entry.id][i].y, slotStates[pager.entry.id][i].x + slotStates[pager.entry.id][i].width, slotStates[pager.entry.id][i].y + slotStates[pager.entry.id][i].height, slotStates[pager.entry.id][i], this));
						v.addElement(new LayoutInfo(i + 3000, j - 35, k - 9, j - 35 + 28, k - 9 + 28, grids2[pager.entry.id], this));
					}
				}
			}
			v.addElement(pager.toSprite());
			// Area 1002 covers the whole viewport.
			v.addElement(new LayoutInfo(1002, grids2[pager.entry.id].x, grids2[pager.entry.id].y, grids2[pager.entry.id].x + grids2[pager.entry.id].width, grids2[pager.entry.id].y + grids2[pager.entry.id].height, grids2[pager.entry.id], this));
		}
		return v;
	}

	@Override
	public void draw(Canvas2 x) {
		super.draw(x);
		if (getSelectedIndex() == 0) {
			pager.draw(x);
			if (loaded[pager.entry.id]) {
				return;
			}
			// An empty grid with no pending player count shows a centred notice instead:
			// noPetLabel for gridType 19, sellNotOpenMsg otherwise.
			if (grids2[pager.entry.id].itemCount == 0 && Player.getPlayer().pendingCount == 0) {
				TextRenderer.drawHighlightedLeft(TextRenderer.slotZero, x, gridType == 19 ? PlatformStringTable.noPetLabel : PlatformStringTable.sellNotOpenMsg, width / 2, height / 2 + 10, 2, -2560, 1, 1, 3);
			} else {
				beginClip(x, grids2[pager.entry.id]);
				int i = 0;
				for (int i2 = 0; i2 < grids2[pager.entry.id].itemCount; i2++) {
					int j = i2 * rowSpacing;
					for (int k = 0; k < grids2[pager.entry.id].columns; k++) {
						int k2 = k * columnWidth;
						// Rows outside the visible range are not drawn but i still advances, so i
						// stays aligned with the cards in items4.
						if (grids2[pager.entry.id].isInRange(i2)) {
							ColorTagHelper.getBlack();
							x.setColor(-4610189);
							drawSpriteAt(x, k2, j, columnWidth - 3, 47, -12, 320 + 60, -12);
							x.restoreState();
							GameUiRenderer.drawItemSimple(x, k2 + 5, j + 5, items4[pager.entry.id][i], selectedIndex == i);
							int x2 = x.translateX;
							int y2 = x.translateY;
							// The name is cut to 28 by truncate and drawn 39 px below the row top.
							TextRenderer.drawCell(TextRenderer.slotFive, x, CommonUtils.truncate(items4[pager.entry.id][i].getName(), 28), k2 + 5, j + 2 + 12 + 20 + 5, 0, -6488, -10275328);
							// Drawing moves into the slot's frame for the cost text 6 px above it
							// and the slot itself, then translateBack restores the saved offset.
							translateBack(x, slots[pager.entry.id][i].x + x2, slots[pager.entry.id][i].y + y2);
							TextRenderer.drawCell(TextRenderer.slotFive, x, PlatformStringTable.goldLabel + " " + CommonUtils.formatCost(items4[pager.entry.id][i].getMaxAmount()), 0, -6, 0, -1, -11184811);
							slots[pager.entry.id][i].draw(x);
							translateBack(x, x2, y2);
						}
						i++;
						if (i >= slots[pager.entry.id].length) {
							break;
						}
					}
					if (i >= slots[pager.entry.id].length) {
						break;
					}
				}
				endClip(x);
				grids2[pager.entry.id].offsetX = -11;
				grids2[pager.entry.id].offsetY = -11;
				grids2[pager.entry.id].drawScrollbar(x);
			}
		}
	}

	@Override
	public void update() {
		super.update();
		if (getSelectedIndex() == 0) {
			pager.refreshTabs();
			// A tab waiting for its cards skips the scrolling and slot updates.
			if (loaded[pager.entry.id]) {
				return;
			}
			grids2[pager.entry.id].animateScroll();
			for (int i = 0; i < slots[pager.entry.id].length; i++) {
				slots[pager.entry.id][i].update();
				slotStates[pager.entry.id][i].animateScroll();
				if (slotStates[pager.entry.id][i].pendingItem != -1) {
					// A slot button is hidden only while its state holds a pending item.
					slots[pager.entry.id][i].hidden = true;
				} else {
					slots[pager.entry.id][i].hidden = false;
				}
			}
			// In action mode 3 with gridType 4 or 5 the HUD tracks a point: sub mode 0 gives (x +
			// 80, y + 80), sub mode 1 the top-right corner inset by 10 px; drawEnabled is set for
			// any sub mode.
			if (GameScreen3.getInstance().actionMode == 3) {
				HudState hud;
				if (gridType == 4 || gridType == 5) {
					if (GameScreen3.getInstance().actionSubMode == 0) {
						hud = GameClient.getInstance().hud;
						int startX = x + 80; int startY = y + 80;
						hud.trackTarget(startX, startY);
					} else if (GameScreen3.getInstance().actionSubMode == 1) {
						hud = GameClient.getInstance().hud;
						int startX = x + width - 10; int startY = y + 10;
						hud.trackTarget(startX, startY);
					}
					GameClient.getInstance().hud.drawEnabled = true;
				}
			}
		}
	}

}
