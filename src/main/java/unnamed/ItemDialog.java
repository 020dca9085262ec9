/*
 * Purchase dialog for a single card. The player picks a quantity with a numeric field and
 * minus/plus buttons. Each update multiplies that quantity by the card's per-unit amount and
 * checks the total against a balance. The card's first positive debuff amount, in the order blind,
 * slow, silence, stun, fire, poison, chooses both that balance and the icon tier. Confirm sends a
 * purchase packet when the total is affordable and otherwise starts a blinking shortage warning;
 * tapping the icon opens an item popup.
 */
package unnamed;

import java.util.Vector;

public class ItemDialog extends BaseWindow {

	public Card item;

	public byte kind;

	public SlotButton iconView;

	public TextInput counter;

	/**
	 * Quantity times per-unit amount, recomputed in update; for example, 3 × 250 gives 750.
	 */
	public long cost;

	public boolean affordable = true;

	public String costText = "";

	/**
	 * Ticks left in the shortage-warning blink; set to 50 by an unaffordable confirm and
	 * decremented once per update.
	 */
	public int cooldown = 0;

	public byte tier;

	/**
	 * True only while the last sprite event was the icon tap (id 1000); it is passed to the icon
	 * drawer.
	 */
	public boolean loading;

	public ItemDialog(BaseScreen screen, Card item, byte kind) {
		this.kind = kind;
		mode = 2;
		this.delegate = screen;
		this.item = item;
		compact = false;
		// Same priority order as update's currency choice, but the tier numbers differ from the
		// debuff-name indexes used in draw. If no amount is positive, tier stays 0.
		if (item.blindAmount > 0) {
			tier = 2;
		} else {
			if (item.slowAmount > 0) {
				tier = 3;
			} else {
				if (item.silenceAmount > 0) {
					tier = 0;
				} else {
					if (item.stunAmount > 0) {
						tier = 1;
					} else {
						if (item.fireAmount > 0) {
							tier = 7;
						} else {
							if (item.poisonAmount > 0) {
								tier = 4;
							}
						}
					}
				}
			}
		}
		setSize(220, 155);
		counter = addDefaultSprite(54, 43,
				60, "", this,
				2);
		counter.maxLength = 4;
		counter.minValue = 1;
		// Quantity is kept within 1–999 and starts at 1.
		counter.maxValue = 999;
		counter.setValue("1");
		addItem(counter);
		// The minus (1001) and plus (1002) buttons report their ids through onSpriteEvent.
		SpriteBase minusButton = addGraphic(119, 46,
				"", this,
				1001, 58);
		SpriteBase plusButton = addGraphic(140, 46,
				"", this,
				1002, 57);
		ActionButton yesButton = addCenterButton(PlatformStringTable.confirmLabel,
				1003);
		yesButton.setIndent(-8);
		yesButton.setPosition(yesButton.x - 26, yesButton.y);
		ActionButton noButton = addCenterButton(PlatformStringTable.cancelLabel,
				-7);
		noButton.setIndent(-8);
		noButton.setPosition(noButton.x + 40, noButton.y);
		iconView = new SlotButton((byte) 1,
				9, 9,
				30, 30,
				30, 1, 1);
		// Kind 40 locks the quantity at its initial 1 by hiding both step buttons and making the
		// field read-only.
		if (kind == 40) {
			minusButton.hidden = true;
			plusButton.hidden = true;
			counter.readOnly = true;
		}
	}

	@Override
	public void onSpriteEvent(LayoutInfo widget, int x, int y) {
		// Any event clears the icon's loading flag; only the icon tap sets it again.
		loading = false;
		switch (widget.left) {
		case 1003:
			// A zero total, from a zero per-unit amount, sends nothing.
			if (cost < 1L) {
				return;
			}
			if (affordable) {
				try {
					Packet pk = new Packet((byte) 121);
					pk.writeShort(item.cardId);
					// Quantity goes out as a short, which holds the field's maximum of 999.
					pk.writeShort(counter.getIntValue());
					pk.sendIfConnected();
				} catch (Exception e2) {
					CommonUtils.noOp();
				}
			} else {
				// An unaffordable confirm sends nothing and starts the warning blink instead.
				cooldown = 50;
			}
			break;
		case 1002:
			TextInput tmp = counter;
			tmp.setIntValue(tmp.getIntValue() + 1);
			break;
		case 1000:
			loading = true;
			focusItem = GameUiRenderer.createItemPopup(this,
					39, 10,
					30, item);
			break;
		case 1001:
			tmp = counter;
			tmp.setIntValue(tmp.getIntValue() - 1);
			int min = counter.getIntValue();
			int realMinimum = counter.minValue;
			// Decrementing past the minimum snaps back; for example, 1 becomes 0 and is reset to
			// 1.
			if (min < realMinimum) {
				counter.setIntValue(realMinimum);
			}
			break;
		}
	}

	@Override
	public void draw(Canvas2 targetCanvas) {
		drawSpriteAt(targetCanvas, 0,
				0, width, height, -18, 55, 56);
		GameUiRenderer.drawItemSimple(targetCanvas,
				iconView.x,
				iconView.y, item, loading);
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas, item.getName(),
				44, 15, 0,
				-1, -16777216);
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas, PlatformStringTable.nameLabel,
				44, 30, 0, -12748339,
				-16777216);
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas,
				CommonUtils.formatInt(item.getMaxAmount()),
				64, 30, 0,
				-1, -16777216);
		GameUiRenderer.drawStatusIcon(targetCanvas,
				64, 30,
				CommonUtils.formatInt(item.getMaxAmount()), tier);
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas, PlatformStringTable.quantityLabel,
				9, 55, 0, -12748339,
				-16777216);
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas, PlatformStringTable.totalLabel,
				9, 75, 0, -12748339,
				-16777216);
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas, CommonUtils.formatLong(cost),
				54, 75, 0,
				-1, -16777216);
		GameUiRenderer.drawStatusIcon(targetCanvas,
				54, 75, CommonUtils.formatLong(cost),
				tier);
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas, PlatformStringTable.balanceLabel,
				9, 95, 0, -12748339,
				-16777216);
		// The balance text uses a different colour for tiers 0 and 1 (silence and stun
		// currencies).
		int amtColor = (tier == 0 || tier == 1) ? -3089954
				: -2560;
		TextRenderer.drawCellAt(TextRenderer.slotZero,
				targetCanvas,
				CommonUtils.formatThousands(costText),
				54, 95, 0, amtColor,
				-16777216);
		GameUiRenderer.drawStatusIcon(targetCanvas,
				54,
				95,
				CommonUtils.formatThousands(costText), tier);
		// Blink the missing-resource warning while the cooldown runs
		if (!affordable
				&& (cooldown == 0 || cooldown % 10 > 5)) {
			TextRenderer.drawCellAt(TextRenderer.slotZero, targetCanvas,
					new StringBuilder()
							.append(PlatformStringTable.statusPrefix)
							.append(" ")
							.append(item.blindAmount > 0 ? PlatformStringTable.debuffNames[0]
									: (item.slowAmount > 0 ? PlatformStringTable.debuffNames[1]
											: (item.silenceAmount > 0 ? PlatformStringTable.debuffNames[2]
													: (item.stunAmount > 0 ? PlatformStringTable.debuffNames[3]
															: (item.fireAmount > 0 ? PlatformStringTable.debuffNames[5]
																	: (item.poisonAmount > 0 ? PlatformStringTable.debuffNames[4]
																			: ""))))))
							.toString(), 9, 113, 0, -65536,
					-16777216);
		}
	}

	@Override
	public void update() {
		affordable = true;
		// The long cast keeps the product from overflowing int; for example, 999 × 5,000,000
		// exceeds the int range.
		cost = (long) counter.getIntValue() * item.getMaxAmount();
		// The balance compared and shown as costText comes from the player or GameScreen3, chosen
		// by the same debuff priority as tier. With no positive amount, costText keeps its
		// previous value and the total counts as affordable.
		if (item.blindAmount > 0) {
			costText = TextHelpers.appendIntAndString(new StringBuilder(),
					Player.getPlayer().gold, "");
			if (Player.getPlayer().gold < cost) {
				affordable = false;
			}
		} else if (item.slowAmount > 0) {
			costText = TextHelpers.appendIntAndString(new StringBuilder(),
					Player.getPlayer().boundSilver, "");
			if (Player.getPlayer().boundSilver < cost) {
				affordable = false;
			}
		} else if (item.silenceAmount > 0) {
			costText = TextHelpers.appendIntAndString(new StringBuilder(),
					Player.getPlayer().unboundGold, "");
			if (Player.getPlayer().unboundGold < cost) {
				affordable = false;
			}
		} else if (item.stunAmount > 0) {
			costText = TextHelpers.appendIntAndString(new StringBuilder(),
					Player.getPlayer().boundGold, "");
			if (Player.getPlayer().boundGold < cost) {
				affordable = false;
			}
		} else if (item.fireAmount > 0) {
			costText = TextHelpers.appendIntAndString(new StringBuilder(),
					GameScreen3.getInstance().type790Total,
					"");
			if (GameScreen3.getInstance().type790Total < cost) {
				affordable = false;
			}
		} else if (item.poisonAmount > 0) {
			costText = TextHelpers.appendIntAndString(new StringBuilder(),
					GameScreen3.getInstance().maxItems,
					"");
			if (GameScreen3.getInstance().maxItems < cost) {
				affordable = false;
			}
		}
		if (cooldown > 0) {
			cooldown--;
		}
		// In action mode 3 and sub-mode 0, the HUD marker is placed relative to the dialog: at
		// (75, 140) when the total is at least 3, and otherwise at (150, 48).
		if (GameScreen3.getInstance().actionMode == 3
				&& GameScreen3.getInstance().actionSubMode == 0) {
			GameClient.getInstance().hud.trackTarget(
					x + (cost >= 3 ? 75
							: 150),
					y + (cost >= 3 ? 140
							: 48));
			GameClient.getInstance().hud.drawEnabled = true;
		}
	}

	@Override
	public void onMessage(int z, Object obj) {
	}

	@Override
	public void onAction(int z, Object obj, GameUiRenderer sendMsgCallback) {
	}

	@Override
	public int getRowHeight() {
		return 5;
	}

	@Override
	public void processInput(int z, Object obj) {
	}

	@Override
	public Vector buildSprites() {
		super.buildSprites();
		// The returned list holds only the icon slot with id 1000, which leads to the popup case,
		// and a layout covering the whole window.
		Vector list = new Vector();
		list.addElement(iconView.createSlot(1000, this));
		list.addElement(new LayoutInfo(0, 0, 0, width, height, overlay,
				this));
		return list;
	}
}
