/*
 * Menu screen holding up to 16 Card slots, drawn as a four-column grid while the selected index is
 * 0. Tapping a slot (sprite id 5001) opens a popup for that card, and the save button (id 5002)
 * sends a request packet listing the source ids of the filled slots. checkTutorial puts each
 * filled slot's card back into the player's inventory at its sourceId and empties the slot.
 */
package unnamed;

import java.util.Vector;

public class SlotScreen extends GridMenuScreen
{
	public Card[] slots = new Card[16];
	public SlotButton grid;
	public ActionButton saveButton;

	public SlotScreen(BaseScreen delegate)
	{
		super(delegate, PlatformStringTable.title);
		saveButton = addGraphic(width / 2 - 35, height - 33, PlatformStringTable.expandLabel, this, 5002, -8);
		addToRow(saveButton, 0);
		grid = new SlotButton((byte) 1, 7, 32, 128, 128, 32, CommonUtils.ceilDiv(slots.length, 4), 4);
	}

	@Override
	public void onSpriteEvent(LayoutInfo x, int i, int i1)
	{
		// Leaving from the last index with sprite id 0 first hands the slot cards back to the
		// inventory.
		if (getSelectedIndex() == lastIndex() && x.left == 0)
			checkTutorial();
		super.onSpriteEvent(x, i, i1);
		// Slot actions only apply on index 0, the only index where buildSprites adds the grid.
		if (getSelectedIndex() != 0)
			return;
		switch (x.left) {
			case 5001:
				// The grid's hitItem is used as the slot index; an empty slot passes null to the
				// popup.
				Card card = slots[x.parentInfo.hitItem];
				focusItem = GameUiRenderer.createGridItemPopup(x, this, card);
				break;
			case 5002:
				try {
					Packet chatPacket = Packet.createRequest((byte) -86);
					int itemCount = 0;
					// The count goes first so the receiver knows how many shorts follow; both
					// passes skip empty slots, keeping count and list equal.
					for (int i2 = 0; i2 < slots.length; i2++)
						if (slots[i2] != null)
							itemCount++;
					chatPacket.writeByte(itemCount);
					for (int i3 = 0; i3 < slots.length; i3++)
						if (slots[i3] != null)
							chatPacket.writeShort(slots[i3].sourceId);
					chatPacket.sendIfConnected();
				} catch (Exception exception) {
					// Any failure building or sending the packet is swallowed.
					CommonUtils.noOp();
				}
				break;
		}
	}

	@Override
	public Vector buildSprites()
	{
		Vector al = super.buildSprites();
		if (getSelectedIndex() == 0)
			al.addElement(grid.createSlot(5001, this));
		return (al);
	}

	@Override
	public void draw(Canvas2 s)
	{
		super.draw(s);
		if (getSelectedIndex() == 0) {
			beginClip(s, grid);
			for (int i = 0; i < grid.itemCount; i++) {
				for (int i1 = 0; i1 < grid.columns; i1++) {
					if (grid.isVisible(i)) {
						int i2 = grid.itemSize;
						int i3 = i2 * i;
						int i4 = i2 * i1;
						// Row-major slot index: with 4 columns, row 2 column 1 is slot 9.
						int i5 = i1 + i * grid.columns;
						GameUiRenderer.drawItemSimple(s, i4, i3, slots[i5], i5 == grid.hitItem);
					}
				}
			}
			endClip(s);
			translateBack(s, x + 4, y + 29);
			TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.slotInfoText, grid.width + 10, 25, 0, -1, -16777216);
			TextRenderer.drawCellAt(TextRenderer.slotZero, s, CommonUtils.formatScaledFloat(PlatformStringTable.slotInfoFormat, CommonUtils.formatShortDuration(500000)), grid.width + 10, 40, 0, -1, -16777216);
			TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.expandBagCostMsg, grid.width + 10, 55, 0, -2560, -16777216);
		}

	}

	@Override
	public void update()
	{
		super.update();
		if (getSelectedIndex() == 0)
			grid.reset();
	}

	@Override
	public void onMessage(int i, Object obj)
	{
	}

	@Override
	public void checkTutorial()
	{
		super.checkTutorial();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				Player.getPlayer().inventory[slots[i].sourceId] = slots[i];
				slots[i] = null;
			}
		}

	}
}
