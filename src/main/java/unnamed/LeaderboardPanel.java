/*
 * Builds a 300 x 220 window with three buttons, fills its entry list from a server packet and
 * draws the entries as a clipped, scrolling ranked table. The constructor creates toggleButton and
 * leaveButton before calling loadEntries, because loadEntries sets their dirty flags; loadEntries
 * in turn creates scrollBar, which buildSprites, updateLayout and draw all read. Button ids 100,
 * 101 and 102 come back through onSpriteEvent as layoutInfo.left. The first two push a new screen
 * onto the delegate, and the third sends request byte -87.
 */
package unnamed;

import java.util.Vector;

// Leaderboard window: a ranked list of entries with a name and two values each
public class LeaderboardPanel extends BaseWindow {

	public Vector entries;
	public ScrollWidget scrollBar;
	public ActionButton toggleButton;
	public ActionButton leaveButton;

	public LeaderboardPanel(BaseScreen screen, Packet packet) {
		this.entries = new Vector();
		this.mode = 1;
		this.delegate = screen;
		this.compact = false;
		this.setSize(300, 220);

		// The ids 100 to 102 given to the buttons are the cases matched in onSpriteEvent; every
		// button sits at y getPanelTop() + 2.
		toggleButton = addGraphic(8, getPanelTop() + 29 - 27, PlatformStringTable.sendSellLabel, this, 100, 0xF);
		toggleButton.setSize(60, toggleButton.height);
		ActionButton switchButton = addGraphic(71, getPanelTop() + 29 - 27, PlatformStringTable.purchaseLabel, this, 101, 0xF);
		switchButton.setSize(60, switchButton.height);
		// Right-aligned: with the width of 300 set above, x is 300 - 8 + 4 - 70 = 226.
		leaveButton = addGraphic(this.width - 8 + 4 - 0x46, getPanelTop() + 29 - 27, PlatformStringTable.cancelTradeLabel, this, 102, 0xF);
		leaveButton.setSize(64, switchButton.height);
		// Must stay after the button setup: loadEntries writes toggleButton.dirty and
		// leaveButton.dirty and builds scrollBar.
		this.loadEntries(packet);
	}

	@Override
	public void onSpriteEvent(final LayoutInfo layoutInfo, final int n, final int n2) {
		switch (layoutInfo.left) {
		case 100: {
			this.delegate.pushScreen(new PageMenuScreen(this.delegate));
			break;
		}
		case 101: {
			this.delegate.pushScreen(new MenuPanel(this.delegate));
			break;
		}
		case 102: {
			// Any failure in building or sending the request is swallowed; as the last case it
			// needs no break.
			try {
				Packet.createRequest((byte) -87).sendIfConnected();
			} catch (final Exception ex) {
			}
		}
		}
	}

	@Override
	public Vector buildSprites() {
		super.buildSprites();
		final Vector vector = new Vector<>();
		// Registers the scroll bar under slot id 1003 so it receives input.
		vector.addElement(this.scrollBar.createSlot(1003, this));
		return vector;
	}

	@Override
	public void onAction(final int n, final Object o, final GameUiRenderer callback) {
	}

	@Override
	public void updateLayout() {
		this.scrollBar.animateScroll();
	}

	@Override
	public void draw(final Canvas2 g) {
		drawBox(g, this.x, this.y, this.width, this.height, PlatformStringTable.lockedBacTradeTitle, (byte) 2, this.compact);
		// Header band from y 29, 28 high; the column labels below sit at y 42 and x 19, 59, 129
		// and 209, and the row cells use the same column order.
		drawSpriteAt(g, 4, 29, this.width - 8, 28, 4, 55, 0x38);
		
		TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.sttLabel, 19, 42, 0, -12748339, -16777216);
		TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.sellerLabel, 59, 42, 0, -12748339, -16777216);
		TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.lockedSilverAmountHeader, 129, 42, 0, -12748339, -16777216);
		TextRenderer.drawCellAt(TextRenderer.slotOne, g, PlatformStringTable.ratePerGoldHeader, 209, 42, 0, -12748339, -16777216);
		beginClip(g, this.scrollBar);
		for (int i = 0; i < this.entries.size(); ++i) {
			final LeaderboardEntry ranking = (LeaderboardEntry) this.entries.get(i);
			// Rows step down 18 px and the rank is the 1-based index, so the third entry (i = 2)
			// prints "3" at y 43.
			TextRenderer.drawCellCount(TextRenderer.slotZero, g, (i + 1) + "", 24, i * 18 + 7, 2, -1, -16777216);
			TextRenderer.drawCellCount(TextRenderer.slotZero, g, ranking.name, 74, i * 18 + 7, 2, -1, -16777216);
			TextRenderer.drawCellCount(TextRenderer.slotZero, g, CommonUtils.formatInt(ranking.gold), 154, i * 18 + 7, 2, -1, -16777216);
			TextRenderer.drawCellCount(TextRenderer.slotZero, g, CommonUtils.formatInt(ranking.silver)+PlatformStringTable.lockedSilverSuffix, 229, i * 18 + 7, 2, -1, -16777216);
		}
		endClip(g);
	}

	public void loadEntries(final Packet packet) {
		try {
			this.entries.clear();
			// Packet layout: a boolean choosing which of the two buttons is dirty, a byte count,
			// then for each entry a string, two ints and one more int that is read and dropped.
			boolean b = packet.readBoolean();
			this.toggleButton.dirty = b;
			this.leaveButton.dirty = !b;
			final byte byte1 = packet.readByte();
			// The count is a signed byte, so a count of zero or below reads no entries.
			for (int i = 0; i < byte1; ++i) {
				final LeaderboardEntry ranking = new LeaderboardEntry();
				ranking.name = packet.readString();
				ranking.gold = packet.readInt();
				ranking.silver = packet.readInt();
				packet.readInt();
				this.entries.add(ranking);
			}
		} catch (final Exception ex) {
		}
		// Rebuilt after every load, even when reading failed part way, sized to however many
		// entries were read; it starts at y 59, just below the header band.
		this.scrollBar = new ScrollWidget((byte) 1, 4, 59, this.width - 8, 126, 18, this.entries.size());
	}

	@Override
	public void onMessage(int n, Object o) {
	}

}
