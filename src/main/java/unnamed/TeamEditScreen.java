/*
 * Drives a card-upgrade tab inside a tabbed board screen. It has a header bar, three slot buttons
 * (main card, six-cell material grid, preview card) and an action button that sends the request.
 * update rebuilds the preview from the main card each tick, and draw renders it with computed
 * costs. onSpriteEvent routes taps by the sprite's left id: 0 for the action button, 1001 to 1003
 * for the buttons made in buildSprites, and 1004 for header tabs. Most behaviour runs only while
 * tab 0 is selected.
 */
package unnamed;

import java.util.Vector;

/**
 * Card editor screen. Shows:
 *  - the main card slot and a derived preview card
 *  - a grid of six material slots
 *  - cost labels and an action button that sends the request
 */
public class TeamEditScreen extends BoardScreen
{
	/**
	 * Index 0 holds the main card; index 1 is the preview that update rebuilds from it, or null
	 * when there is no main card.
	 */
	public Card[] cards = new Card[2];
	public SlotButton[] buttons;
	public ActionButton tabBar;
	/**
	 * Material cards; every non-null entry is sent with the action request, in slot order.
	 */
	public Card[] reserveSlots = new Card[6];
	public EffectSprite popup;
	/**
	 * Counts down by one per update; while it is positive, draw blinks the reward text.
	 */
	public int pendingTimer = 0;
	public int mode;
	/**
	 * While this is true, update leaves cards[1] as it is instead of rebuilding it; leaving tab 0
	 * clears it.
	 */
	public boolean needsReload;

	public TeamEditScreen(BaseScreen ctx)
	{
		super(ctx, new String[] { PlatformStringTable.squadLabel, PlatformStringTable.reserveLabel });
		// selectedIndex doubles as the layout's vertical offset: 29 for the header, then 54 for
		// the slot rows.
		selectedIndex = 29;

		// Header with screen tabs
		ResourceEntry rl = new ResourceEntry(1004, PlatformStringTable.menuBarLabel);
		rl.id = 3;
		controlListener = new HeaderBar(rl, 5, selectedIndex, width - 8 - 2, 23, 85, this);

		selectedIndex += 25;

		// Slot buttons: main card, material grid, preview card
		buttons = new SlotButton[3];
		buttons[0] = new SlotButton((byte) 1, 124, selectedIndex + 20, 30, 30, 30, 1, 1);
		buttons[1] = new SlotButton((byte) 1, 14,  selectedIndex + 20, 64, 96, 32, 3, 2);
		buttons[2] = new SlotButton((byte) 1, 204, selectedIndex + 20, 30, 30, 30, 1, 1);

		// Action button
		addToRow(tabBar = addGraphic(width - 70, height - 26, PlatformStringTable.upgradeLabel, this, 0, -8), 0);
	}

	@Override
	public void onSpriteEvent(LayoutInfo inf, int ch, int cm)
	{
		if (getSelectedIndex() == lastIndex() && inf.left == 0)
			checkTutorial();

		super.onSpriteEvent(inf, ch, cm);

		if (getSelectedIndex() == 0)
		{
			switch (inf.left)
			{
				case 0:
					// Action button: send the main card and the filled material slots
					int lcrc = 0, ldrc = 0;
					try
					{
						// Filled slots are counted first because the packet carries the count
						// before the ids; there are at most six.
						for (int rcci = 0; rcci < reserveSlots.length; rcci++)
						{
							if (reserveSlots[rcci] != null)
							{
								lcrc++;
							}
						}

						if (cards[0] != null && lcrc != 0)
						{
							// Packet layout: byte fusionCount, short main sourceId, byte count,
							// then one short sourceId per filled slot. With slots 0 and 3 filled,
							// two shorts follow.
							Packet opak2 = new Packet((byte) -35);
							opak2.writeByte(cards[0].fusionCount);
							opak2.writeShort(cards[0].sourceId);
							opak2.writeByte(lcrc);
							for (int rcci2 = 0; rcci2 < reserveSlots.length; rcci2++)
							{
								if (reserveSlots[rcci2] != null)
									opak2.writeShort(reserveSlots[rcci2].sourceId);
							}
							opak2.sendIfConnected();
						}
						else
							GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.serverPrefix + GameClient.getInstance().resourceEntries[563].id, 0xffff0000);
					}
					catch (Exception lcmex)
					{
						CommonUtils.noOp();
					}
					break;

				case 1001:
					mode = 1;
					// Clears the highlight on all three buttons and marks the tapped cell before
					// opening the popup for that slot's card.
					setSelection(inf.parentInfo, inf.parentInfo.hitItem);
					final Card slcd = cards[0];
					focusItem = GameUiRenderer.createGridItemPopup(inf, this, slcd);
					break;

				case 1002:
					mode = 2;
					setSelection(inf.parentInfo, inf.parentInfo.hitItem);
					// hitItem is the tapped grid cell and indexes reserveSlots directly; an empty
					// cell passes null.
					final Card frcd = reserveSlots[inf.parentInfo.hitItem];
					focusItem = GameUiRenderer.createGridItemPopup(inf, this, frcd);
					break;

				case 1003:
					mode = 3;
					setSelection(inf.parentInfo, inf.parentInfo.hitItem);
					final Card slcd2 = cards[1];
					focusItem = GameUiRenderer.createGridItemPopup(inf, this, slcd2);
					break;

				case 1004:
					ldrc = inf.parentInfo.hitItem;
					// Negative hits and the tab already showing (entry id 3) do nothing. Any other
					// tab closes this screen and pushes the screen for its index; indices above 4
					// only close it.
					if (ldrc < 0 || ldrc == controlListener.entry.id)
						return;

					close();
					BaseScreen ntsc = delegate;
					switch (inf.parentInfo.hitItem)
					{
						case 0:
							ntsc.pushScreen(new MainScreen(delegate));
							break;
						case 1:
							ntsc.pushScreen(new PartyScreen2(delegate));
							break;
						case 2:
							ntsc.pushScreen(new CraftScreen(delegate));
							break;
						case 3:
							ntsc.pushScreen(new TeamEditScreen(delegate));
							break;
						case 4:
							ntsc.pushScreen(new PartyScreen3(delegate));
							break;
					}
					break;
			}
		}
	}

	@Override
	public Vector buildSprites()
	{
		Vector spriteList = super.buildSprites();
		if (getSelectedIndex() == 0)
		{
			if (controlListener != null)
				spriteList.addElement(controlListener.toSprite());

			for (int si = 0; si < buttons.length; si++)
				spriteList.addElement(buttons[si].createSlot(1001 + si, this));
		}
		return spriteList;
	}

	@Override
	public void draw(Canvas2 g)
	{
		if (lastIndex() <= 0)
			drawBox(g, x, y, width, height, PlatformStringTable.statusTitle, (byte) 2, compact);
		else
			super.draw(g);

		if (getSelectedIndex() == 0)
		{
			if (controlListener != null)
				controlListener.draw(g);

			// Labels and cost
			TextRenderer.drawCellAt(TextRenderer.slotZero, g,
				PlatformStringTable.serverPrefix + GameClient.getInstance().resourceEntries[563].id,
				14, selectedIndex + 9,
				0, -12748339, -16777216);

			TextRenderer.drawCellAt(TextRenderer.slotZero, g,
				PlatformStringTable.costLabel,
				89, selectedIndex + 65,
				0, -12748339, -16777216);

			if (cards[0] != null)
			{
				// Costs come from the tens digit of the card code: code 43 gives 4*100 = 400 and
				// the default 25000000. Tens digit 5 switches to 550 and 35000000, and tens digit
				// 6 to 700 and 45000000.
				int lbcst = 25000000;
				int lpcst = cards[0].getCardData().code / 10 * 100;

				if (cards[0].getCardData().code / 10 == 5)
				{ lbcst = 35000000; lpcst = 550; }
				else if (cards[0].getCardData().code / 10 == 6)
				{ lbcst = 45000000; lpcst = 700; }

				TextRenderer.drawCellAt(TextRenderer.slotZero, g,
					CommonUtils.replaceHashes(PlatformStringTable.needPrefix, CommonUtils.formatNumber(lpcst)) + GameClient.getInstance().resourceEntries[563].id,
					89, selectedIndex + 80,
					0, -12748339, -16777216);

				TextRenderer.drawCellAt(TextRenderer.slotZero, g,
					CommonUtils.replaceHashes(PlatformStringTable.powerLabel, CommonUtils.formatNumber(lbcst)),
					89, selectedIndex + 95,
					0, -12748339, -16777216);
			}

			GameUiRenderer.drawItemText(g, buttons[0].x, buttons[0].y, cards[0], buttons[0].hitItem >= 0, PlatformStringTable.reserveLabel);
			GameUiRenderer.drawItemText(g, buttons[2].x, buttons[0].y, cards[1], buttons[2].hitItem >= 0, PlatformStringTable.reserveLabel);

			// The x position cycles 170, 169, 168, moving one step every three frames.
			ObjectIconCache.blitSprite(g, 95, 0, 170 - GameClient.getInstance().frameCounter / 3 % 3, selectedIndex + 25, 20);

			if (pendingTimer > 0)
			{
				// The text is hidden when the remainder is 0, 1 or 2, so it shows for 11 of every
				// 14 ticks.
				if (pendingTimer % 14 > 2)
					TextRenderer.drawCellAt(TextRenderer.slotZero, g,
						PlatformStringTable.rewardPrefix + GameClient.getInstance().entries[163].id,
						14, selectedIndex + 125,
						0, -2560, -16777216);
			}

			beginClip(g, buttons[1]);
			int ridx = 0;
			// Cells are drawn row by row, so ridx equals xi + yi * columns, which is the
			// reserveSlots index; with 3 columns, row 1 column 2 is slot 5.
			for (int yi = 0; yi < buttons[1].itemCount; yi++)
			{
				for (int xi = 0; xi < buttons[1].columns; xi++)
				{
					GameUiRenderer.drawItemLabelled(g, xi * buttons[1].itemSize, yi * buttons[1].itemSize, reserveSlots[xi + yi * buttons[1].columns], ridx == buttons[1].hitItem, PlatformStringTable.slotLabels[xi]);
					ridx++;
				}
			}

			endClip(g);

			if (popup != null)
				popup.drawSprite(g, buttons[2].x + buttons[2].itemSize / 2, buttons[2].y + buttons[2].itemSize / 2);
		}
	}

	@Override
	public void update()
	{
		super.update();
		if (getSelectedIndex() == 0)
		{
			if (controlListener != null)
				controlListener.refreshTabs();

			if (!needsReload)
			{
				if (cards[0] != null)
				{
					// The preview starts from a fresh clone each tick, so the edits below never
					// touch the main card.
					cards[1] = cards[0].clone();
					// Rebuild the copy's effects at level 0, then restore its level
					byte prevLevel = cards[1].level;
					cards[1].setLevel(0);
					cards[1].selected = true;
					Item3[] ceff = cards[1].parseEffects();

					Vector newEffectList = new Vector();
					boolean dupeGuard = false;
					boolean dupeGuard2 = false;

					String[] linProto = null;
					// linProto is chosen for type ids 6, 5 and 9. Its first two entries go before
					// the first category 2 effect, the third after a category 7 effect when the
					// tens digit is 5 or more, and the last at the end.
					if (cards[1].getCardData().typeId == 6)
						linProto = new String[] { "166,60,-1", "173,20,-1", "253,2000,-1", "163,0,-1" };
					else if (cards[1].getCardData().typeId == 5)
						linProto = new String[] { "174,2,-1", "173,20,-1", "253,2000,-1", "163,0,-1" };
					else if (cards[1].getCardData().typeId == 9)
						linProto = new String[] { "255,2,-1", "173,20,-1", "253,2000,-1", "163,0,-1" };

					for (int ei = 0; ei < ceff.length; ei++)
					{
						if (ceff[ei].getEffectId() == 148) continue;

						if (ceff[ei].getDefinition().category == 2 && !dupeGuard)
						{
							dupeGuard = true;
							newEffectList.add(new Item3(linProto[0]));
							newEffectList.add(new Item3(linProto[1]));
						}

						newEffectList.add(ceff[ei]);

						// Only the first effect that matches either rule adds extras: category 6
						// with tens digit 4, or category 7, which also adds default effects from
						// tens digit 6 up.
						if (!dupeGuard2)
						{
							if (cards[1].getCardData().code / 10 == 4 && ceff[ei].getDefinition().category == 6)
							{
								dupeGuard2 = true;
								newEffectList.add(new Item3("42,20,-1"));
							}
							if (ceff[ei].getDefinition().category == 7)
							{
								if (cards[1].getCardData().code / 10 >= 5)
									newEffectList.add(new Item3(linProto[2]));
								if (cards[1].getCardData().code / 10 >= 6)
									cards[1].addDefaultEffects(newEffectList);
								dupeGuard2 = true;
							}
						}
					}

					newEffectList.add(new Item3(linProto[3]));
					cards[1].encodedEffects = Card.joinEffectList(newEffectList);
					cards[1].setLevel(prevLevel);
				}
				else
					cards[1] = null;
			}

			for (int ui = 0; ui < buttons.length; ui++)
				buttons[ui].animateScroll();
		}
		else
			refreshTiles();

		if (popup != null)
		{
			popup.advanceFrame();
			if (popup.isDead())
				popup = null;
		}

		if (pendingTimer > 0)
			pendingTimer--;
	}

	@Override
	public void selectIndex(int idx)
	{
		super.selectIndex(idx);
		// Leaving tab 0 lets update rebuild the preview again.
		if (idx != 0 && needsReload)
			needsReload = false;
	}

	public void setSelection(ScrollWidget si2, int idx)
	{
		for (int i = 0; i < buttons.length; i++)
			buttons[i].hitItem = -1;
		si2.hitItem = idx;
	}

	@Override
	public void adoptTiles(Card[] pCards)
	{
		// Only non-null cards whose isBurstUnit returns true are queued.
		for (int i = 0; i < pCards.length; i++)
			if (pCards[i] != null && pCards[i].isBurstUnit())
				pendingTiles.add(pCards[i]);
	}

	@Override
	public void checkTutorial()
	{
		super.checkTutorial();
		recycleFirstItem(cards);
		recycleItems(reserveSlots);
	}
}
