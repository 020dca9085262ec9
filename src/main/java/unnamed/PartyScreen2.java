/*
 * Runs the fusion tab of a board screen: the player picks a base card and bench cards, sees a
 * preview of the fused card with its cost and power, and submits the choice to the server. Slot
 * taps arrive in onSpriteEvent with the ids 1001 to 1003 that buildSprites assigns; each sets
 * mode9 and the highlighted slot. On tab 0 each update rebuilds cardPair[1] from cardPair[0]
 * unless refreshPending is set, and draw reads that preview along with the countdown and popup
 * that update ticks down. Header bar taps arrive as 1004 and close this screen before pushing
 * another one.
 */
package unnamed;

import java.util.Vector;

/**
 * Screen for fusing a base card with bench cards. Shows a preview of the
 * resulting card and sends the fusion request to the server.
 */
public class PartyScreen2 extends BoardScreen {

	/** Which slot group was selected last: 1 base card, 2 bench, 3 result */
	public int mode9;

	/** While set, the preview card is not rebuilt */
	public boolean refreshPending;

	/** Animation drawn over the result slot until it is finished */
	public EffectSprite popup;

	/** Base card at index 0 and the preview of the fused card at index 1 */
	public Card[] cardPair;

	/** Bench cards used as fusion material */
	public Card[] benchSlots;

	/** Frames left for the blinking notice */
	public int countdown;

	/** Slot button layout */
	public SlotButton[] buttons;

	/** Button in the lower right corner */
	public ActionButton listPanel;

	public PartyScreen2(BaseScreen parent) {
		super(parent, new String[]{PlatformStringTable.combineLabel, PlatformStringTable.baseCardLabel});
		this.cardPair = new Card[2];
		this.benchSlots = new Card[6];
		this.countdown = 0;
		// selectedIndex serves here as a running y offset: the header bar sits at 29, then the
		// offset moves down by 25, placing the slot row at 54 + 20 = 74.
		selectedIndex = 29;
		ResourceEntry tmp = new ResourceEntry(1004, PlatformStringTable.menuBarLabel);
		tmp.id = 1;
		controlListener = new HeaderBar(tmp, 5, selectedIndex, width - 8 - 2, 23, 85, this);
		selectedIndex += 25;
		buttons = new SlotButton[3];
		buttons[0] = new SlotButton((byte) 1, 124, selectedIndex + 20, 30, 30, 30, 1, 1);
		buttons[1] = new SlotButton((byte) 1, 14, selectedIndex + 20, 64, 96, 32, 3, 2);
		buttons[2] = new SlotButton((byte) 1, 204, selectedIndex + 20, 30, 30, 30, 1, 1);
		addToRow(listPanel = addGraphic(width - 70, height - 26, PlatformStringTable.upgradeLabel, this, 0, -8), 0);
	}

	@Override
	public void onSpriteEvent(LayoutInfo sprite, int eventId, int eventType) {
		// On the last tab, a sprite with left 0 runs checkTutorial before the superclass handles
		// the event.
		if (getSelectedIndex() == lastIndex() && sprite.left == 0) {
			checkTutorial();
		}
		super.onSpriteEvent(sprite, eventId, eventType);
		if (getSelectedIndex() == 0) {
			int i;
			int count;
			switch (sprite.left) {
				case 0:
					i = 0;
					count = 0;
					try {
						// Counts the filled bench slots, because that count is written into the
						// packet ahead of the ids and must match the number of shorts that follow.
						while (i < benchSlots.length) {
							if (benchSlots[i] != null) {
								++count;
							}

							++i;
						}

						// Sends only when a base card and at least one bench card are set;
						// otherwise it falls through to the red (0xFFFF0000) message.
						if (cardPair[0] != null && count != 0) {
							Packet fusionRequest = new Packet((byte) -35);
							fusionRequest.writeByte(cardPair[0].fusionCount);
							fusionRequest.writeShort(cardPair[0].sourceId);
							fusionRequest.writeByte(count);

							// Bench ids are written in slot order and empty slots are skipped, so
							// with slots 0 and 3 filled the packet holds count 2 followed by those
							// two ids.
							for (int j = 0; j < benchSlots.length; ++j) {
								if (benchSlots[j] != null) {
									fusionRequest.writeShort(benchSlots[j].sourceId);
								}
							}

							fusionRequest.sendIfConnected();
							break;
						}

						GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.levelPrefix + GameClient.getInstance().resourceEntries[565].id, -65536);
					} catch (Exception e) {
						CommonUtils.noOp();
					}
					break;
				// Ids 1001 to 1003 come from buildSprites. Each records its group in mode9,
				// highlights the tapped item and opens a popup for that slot's card, which may be
				// null.
				case 1001:
					mode9 = 1;
					setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
					focusItem = GameUiRenderer.createGridItemPopup(sprite, this, cardPair[0]);
					break;
				case 1002:
					mode9 = 2;
					setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
					focusItem = GameUiRenderer.createGridItemPopup(sprite, this, benchSlots[sprite.parentInfo.hitItem]);
					break;
				case 1003:
					mode9 = 3;
					setSelection(sprite.parentInfo, sprite.parentInfo.hitItem);
					focusItem = GameUiRenderer.createGridItemPopup(sprite, this, cardPair[1]);
					break;
				case 1004:
					// Ignores taps that miss a tab and taps on the tab already shown, so the
					// screen is not rebuilt for the current tab.
					if (sprite.parentInfo.hitItem >= 0 && sprite.parentInfo.hitItem != controlListener.selection.index) {
						// leave this screen before opening the chosen tab
						close();
						switch (sprite.parentInfo.hitItem) {
							case 0:
								delegate.pushScreen(new MainScreen(delegate));
								break;
							case 1:
								delegate.pushScreen(new PartyScreen2(delegate));
								break;
							case 2:
								delegate.pushScreen(new CraftScreen(delegate));
								break;
							case 3:
								delegate.pushScreen(new TeamEditScreen(delegate));
								break;
							case 4:
								delegate.pushScreen(new PartyScreen3(delegate));
						}
					}
					break;
				default:
					break;
			}
		}

	}

	@Override
	public Vector buildSprites() {
		Vector sprites = super.buildSprites();
		if (getSelectedIndex() == 0) {
			if (controlListener != null) {
				sprites.addElement(controlListener.toSprite());
			}

			for (int i = 0; i < buttons.length; ++i) {
				// The id 1001 + i is what onSpriteEvent switches on: 1001 is the base card, 1002
				// the bench grid and 1003 the result.
				sprites.addElement(buttons[i].createSlot(1001 + i, this));
			}
		}

		return sprites;
	}

	@Override
	public void draw(Canvas2 canvas) {
		// With no tabs beyond the first, a plain framed box is drawn in place of the superclass
		// frame.
		if (lastIndex() <= 0) {
			drawBox(canvas, x, y, width, height, PlatformStringTable.combineLabel, (byte) 2, compact);
		} else {
			super.draw(canvas);
		}

		if (getSelectedIndex() == 0) {
			if (controlListener != null) {
				controlListener.draw(canvas);
			}
			TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.levelPrefix + GameClient.getInstance().resourceEntries[565].id, 14, selectedIndex + 9, 0, -12748339, -16777216);
			TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.statusLabel, 89, selectedIndex + 65, 0, -12748339, -16777216);
			if (cardPair[0] != null) {
				// Cost scales with the tier rankValue / 10, so rankValue 47 gives tier 4 and cost
				// 400. Tiers 5 and 6 override the cost to 550 and 700, and power is 25, 35 or 45
				// million by tier.
				int cost = cardPair[0].getCardData().rankValue / 10 * 100;
				int power;
				if (cardPair[0].getCardData().rankValue / 10 == 5) {
					power = 35000000;
					cost = 550;
				} else if (cardPair[0].getCardData().rankValue / 10 == 6) {
					power = 45000000;
					cost = 700;
				} else {
					power = 25000000;
				}

				TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.replaceHashes(PlatformStringTable.needPrefix, CommonUtils.formatNumber(cost)) + GameClient.getInstance().resourceEntries[565].id, 89, selectedIndex + 80, 0, -12748339, -16777216);
				TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, CommonUtils.replaceHashes(PlatformStringTable.powerLabel, CommonUtils.formatNumber(power)), 89, selectedIndex + 95, 0, -12748339, -16777216);
			}

			GameUiRenderer.drawItemText(canvas, buttons[0].x, buttons[0].y, cardPair[0], buttons[0].hitItem >= 0, PlatformStringTable.baseCardLabel);
			GameUiRenderer.drawItemText(canvas, buttons[2].x, buttons[0].y, cardPair[1], buttons[2].hitItem >= 0, PlatformStringTable.resultCardLabel);
			// As frameCounter / 3 % 3 cycles 0, 1, 2, the x steps through 170, 169, 168, shifting
			// one pixel every three frames.
			ObjectIconCache.blitSprite(canvas, 95, 0, 170 - GameClient.getInstance().frameCounter / 3 % 3, selectedIndex + 25, 20);
			// The notice is shown while countdown % 14 is 3 to 13 and hidden for 0 to 2, so it
			// blinks until countdown reaches 0.
			if (countdown > 0 && countdown % 14 > 2) {
				TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.requirePrefix + GameClient.getInstance().cardEntries[159].id, 14, selectedIndex + 125, 0, -2560, -16777216);
			}

			beginClip(canvas, buttons[1]);
			int count = 0;

			// The cell index x + y * columns equals the running count compared against hitItem, so
			// the highlighted cell matches the benchSlots entry drawn there.
			for (int y = 0; y < buttons[1].itemCount; ++y) {
				for (int x = 0; x < buttons[1].columns; ++x) {
					GameUiRenderer.drawItemLabelled(canvas, x * buttons[1].itemSize, y * buttons[1].itemSize, benchSlots[x + y * buttons[1].columns], count == buttons[1].hitItem, PlatformStringTable.columnLabels[x]);
					++count;
				}
			}

			endClip(canvas);
			if (popup != null) {
				popup.drawSprite(canvas, buttons[2].x + buttons[2].itemSize / 2, buttons[2].y + buttons[2].itemSize / 2);
			}
		}

	}

	@Override
	public void update() {
		super.update();
		if (getSelectedIndex() == 0) {
			if (controlListener != null) {
				controlListener.refreshTabs();
			}
			// While refreshPending is false the preview is rebuilt every frame, so changes to
			// cardPair[0] show at once; without a base card the preview is cleared.
			if (!refreshPending) {
				if (cardPair[0] != null) {
					// build the preview of the fused card from a copy of the base card
					cardPair[1] = cardPair[0].clone();
					// The level is set to 0 while effects are parsed and rejoined, then restored,
					// so the preview keeps the base card's level.
					byte level = cardPair[1].level;
					cardPair[1].setLevel(0);
					cardPair[1].selected = true;
					Item3[] effs = cardPair[1].parseEffects();
					Vector v = new Vector();
					String[] fusionEffect = null;
					// Card types 8, 2 and 7 each pick a different first entry; the other three
					// entries are the same for all three types.
					if (cardPair[1].getCardData().cardType == 8) {
						fusionEffect = new String[]{"161,85,-1", "173,20,-1", "253,2000,-1", "159,0,-1"};
					} else if (cardPair[1].getCardData().cardType == 2) {
						fusionEffect = new String[]{"162,1,-1", "173,20,-1", "253,2000,-1", "159,0,-1"};
					} else if (cardPair[1].getCardData().cardType == 7) {
						fusionEffect = new String[]{"167,70,-1", "173,20,-1", "253,2000,-1", "159,0,-1"};
					}

					boolean addedTypeEffects = false;
					boolean addedRankEffects = false;

					for (int i = 0; i < effs.length; ++i) {
						// Effects with id 148 are left out of the preview.
						if (effs[i].getEffectId() != 148) {
							// The two type entries are inserted once, just before the first
							// category 2 effect.
							if (effs[i].getDefinition().category == 2 && !addedTypeEffects) {
								v.add(new Item3(fusionEffect[0]));
								v.add(new Item3(fusionEffect[1]));
								addedTypeEffects = true;
							}

							v.add(effs[i]);
							// Rank extras are added once: after the first category 6 effect on a
							// tier 4 card, or after the first category 7 effect. At category 7,
							// tier 5 and above add fusionEffect[2], and tier 6 and above also add
							// the default effects.
							if (!addedRankEffects) {
								if (cardPair[1].getCardData().rankValue / 10 == 4 && effs[i].getDefinition().category == 6) {
									v.add(new Item3("42,20,-1"));
									addedRankEffects = true;
								}

								if (effs[i].getDefinition().category == 7) {
									if (cardPair[1].getCardData().rankValue / 10 >= 5) {
										v.add(new Item3(fusionEffect[2]));
									}

									if (cardPair[1].getCardData().rankValue / 10 >= 6) {
										cardPair[1].addDefaultEffects(v);
									}

									addedRankEffects = true;
								}
							}
						}
					}

					// The last entry is appended after the loop whatever the loop added.
					v.add(new Item3(fusionEffect[3]));
					cardPair[1].encodedEffects = Card.joinEffectList(v);
					cardPair[1].setLevel(level);
				} else {
					cardPair[1] = null;
				}
			}

			for (int i2 = 0; i2 < buttons.length; ++i2) {
				buttons[i2].animateScroll();
			}
		} else {
			refreshTiles();
		}

		// The popup advances one frame per update and is dropped once it reports dead, which stops
		// draw from showing it.
		if (popup != null) {
			popup.advanceFrame();
			if (popup.isDead()) {
				popup = null;
			}
		}

		if (countdown > 0) {
			--countdown;
		}

	}

	@Override
	public void selectIndex(int value) {
		super.selectIndex(value);
		// Moving to any tab other than 0 clears refreshPending, so the preview is rebuilt from the
		// base card on return.
		if (value != 0 && refreshPending) {
			refreshPending = false;
		}

	}

	public void setSelection(ScrollWidget item, int key) {
		// Clears all three slot highlights first so only the tapped item stays selected; a key of
		// -1 leaves none highlighted.
		for (int i = 0; i < buttons.length; ++i) {
			buttons[i].hitItem = -1;
		}

		item.hitItem = key;
	}

	@Override
	public void adoptTiles(Card[] tiles) {
		// Only non-null cards whose isAreaUnit() is true are queued in pendingTiles; the rest are
		// skipped.
		for (int i = 0; i < tiles.length; ++i) {
			if (tiles[i] != null) {
				if (tiles[i].isAreaUnit()) {
					pendingTiles.add(tiles[i]);
				}
			}
		}

	}

	@Override
	public void checkTutorial() {
		super.checkTutorial();
		// After the superclass step, the base and preview pair and then the bench slots are passed
		// to the recycle helpers.
		recycleFirstItem(cardPair);
		recycleItems(benchSlots);
	}
}
