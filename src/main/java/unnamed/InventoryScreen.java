/*
 * A two-tab screen for bag and equip. Its first tab lets the player place one card, see it and the
 * catalog cards matched from its effects in a grid, and send it to the server after a
 * confirmation. Sprite events carry numeric ids in LayoutInfo.left: 0 is the agree button, 1000
 * the header tabs, 1001 and up the slot buttons, and 2001 the confirm answer. update rebuilds the
 * grid from cards[0] on every call.
 */
package unnamed;

import java.util.Vector;

public class InventoryScreen extends BoardScreen
{
	public Card[] cards = new Card[1];
	public Card[] slots;
	public SlotButton[] buttons;
	public Card savedSlots[];
	public ActionButton popup;
	public EffectSprite popupView;
	public int mode;
	public boolean busy;


	public InventoryScreen(BaseScreen parent) 
	{
		super(parent, new String[] {PlatformStringTable.bagLabel,PlatformStringTable.equipTab});
		slots = new Card[20];
		// selectedIndex holds a vertical offset here: 29 places the header bar, and after the +=
		// 20 below, 49 is the base for the slot buttons and for every text position in draw.
		selectedIndex = 29;
		ResourceEntry title = new ResourceEntry(1000, PlatformStringTable.costumeOptions);
		title.id = 1;
		controlListener = new HeaderBar(title, 5, selectedIndex, width-8-2, 23, 85, this);
		selectedIndex += 20;
		buttons = new SlotButton[3];
		buttons[0] = new SlotButton((byte)1, 234,selectedIndex+20,30,30,30,1,1);
		buttons[1] = new SlotButton((byte)1, 242,selectedIndex+20,30,30,30,1,1);
		buttons[2] = new SlotButton((byte)1, 14,selectedIndex+20,160,128,32,4,5);
		popup = addGraphic(width-70,height-26,PlatformStringTable.agreeLabel,this,0, -8);
		addToRow(popup, 0);
	}

	public void submitSelection(boolean query)
	{
		try {
			// A missing card, or one below level 1, is rejected with a red message before any
			// confirm or packet.
			if(cards[0] == null || cards[0].level < 1) {
				GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.slotPrompt, 0xFFff0000);
				return;			
			}

			if(query) {
				// Asks first; the answer comes back through onSpriteEvent as event 2001, which
				// calls this method again with query false.
				GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.confirmPrompt, 2001, this);
				return;
			}
			// Request 0xCD carries the card's fusion count as one byte and its source id as a
			// short.
			Packet p = new Packet((byte)0xCD);
			p.writeByte(cards[0].fusionCount);
			p.writeShort(cards[0].sourceId);
			p.sendIfConnected();
		}
		catch(Exception ex) {
			CommonUtils.reportError();
		}		
	}

	@Override
	public void onSpriteEvent(LayoutInfo in, int x, int y)
	{
		if(getSelectedIndex() == lastIndex() && in.left == 0) checkTutorial();
		super.onSpriteEvent(in,x,y);

		if(getSelectedIndex() == 0) {
			
			switch(in.left) 
			{					
			case 0:
				submitSelection(true);
				break;
			case 1000:
				// Only a tab that differs from the header's current entry switches screens, and
				// this screen closes before the chosen one is pushed.
				if(in.parentInfo.hitItem >= 0 && in.parentInfo.hitItem != controlListener.entry.id) {
					close();
					switch(in.parentInfo.hitItem) {
					case 0:
						delegate.pushScreen(new PartyScreen(delegate));
						break;
					case 1:
						delegate.pushScreen(new InventoryScreen(delegate));
						break;
					case 2:
						delegate.pushScreen(new ThirdTabScreen(delegate));
						break;
					case 3:
						delegate.pushScreen(new BattleScreen2(delegate));
						break;
					}
				}
				break;		
			case 2001:
				submitSelection(false);
				break;
			case 1001:
				if(cards[0] == null) {
					selectIndex(2);
					GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.noCardMessage, -1);
				}
				else {
					mode = 1;
					setSelection(in.parentInfo, in.parentInfo.hitItem);
					focusItem = GameUiRenderer.createGridItemPopup(in, this, cards[0]);
				}
				break;
			case 1002:
				mode = 0;
				setSelection(in.parentInfo, in.parentInfo.hitItem);
				focusItem = GameUiRenderer.createGridItemPopup(in, this, cards[1]);
				break;
			case 1003:
				{
					mode = 0;
					setSelection(in.parentInfo, in.parentInfo.hitItem);
					// Splitting and then recombining leaves a non-negative hit unchanged: hitItem
					// 7 gives ix 1 and iy 2, and 1*5+2 = 7.
					int ix = in.parentInfo.hitItem/5;
					int iy = in.parentInfo.hitItem%5;
					focusItem = GameUiRenderer.createSlotPopup(in, this, slots[ix*5+iy]);
				}
				break;
			}
		}		
	}

	@Override
	public Vector buildSprites()
	{
		Vector sprites = super.buildSprites();
		if(getSelectedIndex() == 0) {
			sprites.addElement(controlListener.toSprite());
			for(int i=0;i<buttons.length;i++) {
				// Button ids are 1001 plus the array index, and index 1 is left out of the sprite
				// list.
				if(i != 1) sprites.addElement(buttons[i].createSlot(1001+i,this));
			}
		}
		return sprites;
	}

	@Override
	public void draw(Canvas2 g)
	{
		// When lastIndex() is zero or less, a plain box titled with the bag label is drawn in
		// place of the inherited frame.
		if(lastIndex() <= 0) {
			drawBox(g, x, y, width, height, PlatformStringTable.bagLabel,(byte)2, compact);
		}
		else super.draw(g);
		if(getSelectedIndex() == 0) {

			controlListener.draw(g);
			TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.slotPrompt, 14,selectedIndex+11, 0, 0xFF3D79CD, 0xFF000000);
			// The arrow's x steps back by 0, 1 or 2 pixels, changing every three ticks, so it bobs
			// on a nine-tick cycle.
			ObjectIconCache.blitSprite(g,95,-360,buttons[0].x-38-(GameClient.getInstance().tick/3)%3,selectedIndex+25,20);
			if(busy) {
				// The text shows on ticks 13 to 19 of every 20, which makes it blink.
				if((GameClient.getInstance().tick%20) > 12) {
					TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.busyText,184,selectedIndex+108,0, 0xFFffF600, 0xFF000000);
				}
			}
			else {
				TextRenderer.drawCellAt(TextRenderer.slotZero, g, PlatformStringTable.idleSupportLabel,184,selectedIndex+68,0, 0xFFff8700, 0xFF000000);
			}
			GameUiRenderer.drawItemText(g, buttons[0].x, buttons[0].y,cards[0], 
				buttons[0].hitItem >= 0, PlatformStringTable.slotLabels[0]);
		
			beginClip(g, buttons[2]);
			for(int i=0;i<buttons[2].itemCount;i++) {
				for(int j=0;j<buttons[2].columns;j++) {
					// Row i, column j maps to slots[columns*i+j], and only the cell equal to
					// hitItem is drawn highlighted.
					GameUiRenderer.drawItemLabelled(g,buttons[2].itemSize*j, buttons[2].itemSize*i, slots[buttons[2].columns*i+j], 
					buttons[2].columns*i+j == buttons[2].hitItem, "");
				}
			}
			endClip(g);
			if(popupView != null) {
				popupView.drawSprite(g,buttons[0].x+buttons[0].itemSize/2, buttons[0].y+buttons[0].itemSize/2);
			}
		}
	}

	@Override
	public void update()
	{
		super.update();
		if(getSelectedIndex() == 0) {
			controlListener.update();
			for(int i=0;i<slots.length;i++) {
				slots[i] = null;
			}

			if(!busy) {
				if(cards[0] != null) {
					if(savedSlots != null) {
						for(int i=0;i<savedSlots.length;i++) {
								slots[i] = savedSlots[i];
								slots[i].selected = true;
						}
					}
					else {
						slots[0] = new Card(cards[0].cardId);
						Item3[] items = cards[0].parseEffects();
						if(items != null) {
							for(int j=0;j<items.length;j++) {
								// Each type-14 effect fills the first empty cell with the catalog
								// entry whose trimmed name matches without regard to case. If no
								// name matches, the cell stays empty, because the outer break runs
								// either way.
								if(items[j].getDefinition().type == 14) {
									for(int i=0;i<slots.length;i++) {
										if(slots[i] == null) {
											for(int k=0;k<GameClient.getInstance().catalog.length;k++) {
												if(GameClient.getInstance().catalog[k].name.trim().toLowerCase().equals(
													items[j].getDefinition().name.trim().toLowerCase()
												)) {
													slots[i] = new Card(GameClient.getInstance().catalog[k].id);
												    slots[i].selected = true;
													break;
												}
											}
											break;
										}
									}
								}
							}
						}

					}
				}
				else savedSlots = null;
			}
			for(int i=0;i<buttons.length;i++) {
				buttons[i].animateScroll();
			}
		}
		else {
			refreshTiles();
		}
		if(popupView != null) {
			popupView.advanceFrame();
			if(popupView.isDead()) popupView = null;
		}
	}

	@Override
	public void selectIndex(int i)
	{
		super.selectIndex(i);
		// Changing tabs while busy discards the placed card, and busy is cleared in every case.
		if(busy) {
			cards[0] = null;
		}
		busy = false;
	}
	
	public void setSelection(ScrollWidget parent, int index)
	{
		for(int i=0;i<buttons.length;i++) {
			buttons[i].hitItem = -1;
		}
		parent.hitItem = index;
	}

	@Override
	public void adoptTiles(final Card[] tiles)
	{
		for(int i=0;i<tiles.length;i++) {
			// Only non-null tiles whose countdown is running are queued in pendingTiles; the rest
			// are ignored.
			if(tiles[i] != null && tiles[i].isCountdownActive()) {
				pendingTiles.add(tiles[i]);
			}
		}		
	}

	@Override
	public void checkTutorial()
	{
		super.checkTutorial();
		recycleItems(cards);
	}

}
