/*
 * Shows a player's clan window with tab pages for clan info, the member list, the clan hall items,
 * the unlockable cache slots and the clan log. The constructor builds the tab menu, check boxes,
 * buttons and slot hit areas, and then calls readClanInfo to parse the server packet into fields
 * and rebuild the scroll panels. buildSprites registers one hit region per tab. onSpriteEvent
 * turns clicks on those regions into popups or confirm dialogs, onAction handles the chosen popup
 * entries, and both send request packets or push other screens. pendingName and selectedSlot carry
 * a choice from the first click to its confirm id (2001–2004), and every handler acts only while
 * getSelectedIndex() is 0.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Vector;

public class ClanScreen extends BaseScreen{
	/**
	 * Read last from the clan packet and shown in the info tab through the territory count text.
	 */
	public int EarningsPanel;

	/**
	 * The player's own rank, copied from the flags of the member record whose title matches the
	 * player's name. readClanInfo maps 5, 4 and 3 to the leader, deputy and elder titles, and the
	 * popups offer actions based on this value.
	 */
	public int myRank;

	public String tabTitle;

	public int gold;

	public int points;

	public String pendingName;

	/**
	 * The cache entry last picked by selectSlot.
	 */
	public CacheInfo selectedCache;

	public int clanLevel;

	public int ranking;

	/**
	 * Wrapped detail text for the selected cache slot. It is null when the slot has no cache
	 * entry, and draw, buildSprites and update check for that.
	 */
	public String[] detailLines;

	/**
	 * Top of the tab content area, set by readClanInfo and used as the base y of the scroll
	 * panels.
	 */
	public int panelY;

	public int experience;

	public long clanTimestamp;

	public SlotButton itemGrid;

	public int experienceMax;

	public String clanName = PlatformStringTable.defaultName;

	public String[] descriptionLines = new String[0];

	public Vector members = new Vector();

	public Vector visibleMembers = new Vector();

	public Vector logLines = new Vector();

	public Vector items = new Vector();

	/**
	 * Unlocked cache ids as Integer objects read from single bytes. selectSlot and update test
	 * them against cacheInfos[...].id.
	 */
	public Vector unlockedIds = new Vector();

	/**
	 * Index into both slotPositions and GameClient cacheInfos. It may point past cacheInfos, in
	 * which case that slot is an empty "?" cell.
	 */
	public int selectedSlot = 0;

	public ButtonPanel menu;

	public ToggleItem onlineOnlyBox;

	public ToggleItem settingBox;

	public final ActionButton rankButton;

	public final ActionButton buyButton;

	/**
	 * One scroll panel per tab index. Index 2 stays empty because the items tab uses itemGrid.
	 */
	public ScrollWidget[] panels;

	/**
	 * Shared scratch value for row height: 29 for cache slots, 15 for the info and log panels and
	 * 25 for member rows. Each panel keeps the value passed to it when it is built, so the value
	 * must be set just before each construction.
	 */
	public int cellSize;

	/**
	 * Pixel offsets of the 14 cache slots relative to the slot area origin.
	 */
	public TilePosition[] slotPositions;

	/**
	 * One single-cell scroll widget per cache slot, used only as a click region with id 1200 +
	 * slot.
	 */
	public ScrollWidget[] slotPanels;

	/**
	 * Order matters here: readClanInfo needs menu, panels, rankButton and the check boxes to
	 * exist, and selectSlot(0) needs myRank and unlockedIds from the packet.
	 */
	public ClanScreen(final BaseScreen context, final Packet packet){
		super(context, 4, new String[]{PlatformStringTable.clanLabel});

		this.context = context;
		closable = false;

		setSize(300, 230);

		final ResourceEntry tabs = new ResourceEntry(1001);
		tabs.strings = PlatformStringTable.clanMenuTabs;

		// The menu is created inside the argument list, so menu is already set when contentLeft()
		// and the later addButton calls run.
		onlineOnlyBox = createCheckBox((menu = new ButtonPanel(tabs, width, 1, 26, 87, contentTop() + 6, 33, this)).contentLeft() + 7, contentTop() + 29 - 25, PlatformStringTable.onlineOnlyLabel, 100);
		// The flag key is "clan" plus the player name. filterMembers saves the box state under the
		// same key, so the setting is kept per player.
		onlineOnlyBox.checked = ImageLoader.loadFlag(TextHelpers.startBuilderWith("clan").append(Player.getPlayer().playerInfo.playerName).toString());
		menu.addButton(onlineOnlyBox, 1);
		attachToggle(onlineOnlyBox, 0);

		settingBox = createCheckBox(menu.contentLeft() + 87, contentTop() + 29 - 25, PlatformStringTable.refuseJoinLabel, 102);
		settingBox.checked = Settings.getInstance().isEnabled(27);
		menu.addButton(settingBox, 1);
		attachToggle(settingBox, 0);

		// tabTitle has not been set yet at this point; readClanInfo overwrites rankButton.label
		// with the rank title at its end.
		rankButton = addGraphic(width - 8 + 4 - 65, 57, tabTitle, this, 1004, 7);
		rankButton.setSize(50, 22);
		attachToggle(rankButton, 0);

		buyButton = new ActionButton(width - 56, height - 24, PlatformStringTable.buyLabel, this, 1005, 7);
		buyButton.setSize(50, 20);
		attachToggle(buyButton, 0);
		menu.addButton(buyButton, 3);

		// The two check boxes are moved after creation, so the positions given to createCheckBox
		// only apply until here.
		onlineOnlyBox.setPosition(width - 8 + menu.contentLeft() - 85, contentTop() + 29 - 15);
		settingBox.setPosition(width - 8 + menu.contentLeft() - 85 - 87, contentTop() + 29 - 15);

		// Sized by the tab label count, and indexed by menu.selection.index in draw.
		panels = new ScrollWidget[tabs.strings.length];

		cellSize = 29;
		this.selectedSlot = 0;

		// Slot grid: the first column holds five rows, the other columns one row each
		this.slotPositions = new TilePosition[14];
		// Trace with cellSize 29: column 0 fills slots 0–4 at y = 116, 87, 58, 29 and 0, so slot 4
		// is the top-left corner. Columns 1–9 then give slots 5–13 along y = 0, for example slot
		// 13 at x = 261. This uses all 14 entries.
		for(int column = 0; column < 10; column++){
			if(column == 0){
				for(int row = 4; row >= 0; row--){
					slotPositions[selectedSlot] = TilePosition.create(column*cellSize, cellSize*row);
					selectedSlot++;
				}
			}else{
				slotPositions[selectedSlot] = TilePosition.create(cellSize*column, 0);
				selectedSlot++;
			}
		}

		this.slotPanels = new ScrollWidget[14];

		// These hit areas sit at menu.y + 34, which is one pixel above the panelY + 6 origin that
		// draw uses for the slot icons.
		final int baseX = menu.contentLeft()+3;
		final int baseY = menu.y+7+27;
		for(int slot = 0; slot < slotPanels.length; slot++){
			// Each widget is exactly one cell with one item, so a click inside it gives hitItem 0
			// and a click outside gives a negative value.
			slotPanels[slot] = new ScrollWidget((byte)0, baseX+slotPositions[slot].tileX, baseY+slotPositions[slot].tileY, cellSize, cellSize, cellSize, 1);
		}

		readClanInfo(packet);
		// facing holds the tab index saved by the 1001 handler, so the window reopens on the tab
		// last used.
		menu.selectPage(GameScreen3.getInstance().facing);
		updateForMode(GameScreen3.getInstance().screenMode);
		// The layout loop above used selectedSlot as its counter and left it at 14.
		selectedSlot = 0;
		selectSlot(0);
	}

	/**
	 * With askFirst set, only a confirm dialog with id 2002 is shown; the 2002 case in
	 * onSpriteEvent then calls back with false, and that call sends the -96 packet, which has no
	 * payload.
	 */
	public void leaveClan(final boolean askFirst){
		try{
			if(askFirst){
				GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.leaveClanConfirm, 2002, this);
				return;
			}
			Packet.create((byte)(-96)).sendIfConnected();
		}catch(final Exception e){
		}
	}

	@Override
	public void updateForMode(final int state){
		super.updateForMode(state);

		// When a popup is open and the last index is selected, the popup is closed first.
		if(focusItem != null && getSelectedIndex() == lastIndex()){
			hidePopup();
		}

		if(menu != null){
			menu.relayout();
			// For state 0 the current page is selected again after relayout, so the page content
			// is rebuilt for the new layout.
			if(state == 0){
				menu.selectPage(menu.selection.index);
			}
		}
	}

	@Override
	public void onSpriteEvent(final LayoutInfo event, final int x, final int y){
		super.onSpriteEvent(event, x, y);

		if(getSelectedIndex() == 0){
			final int id = event.left;
			// Ids 1200–1299 come from the slotPanels regions, and the id minus 1200 is the slot
			// index. The method returns here, so these ids never reach the switch below.
			if(id >= 1200 && id < 1300){
				if(event.parentInfo.hitItem >= 0){
					// selectedSlot keeps an out-of-range index such as 13 even when there is no
					// cache entry for it, so draw still highlights the clicked empty slot.
					if((selectedSlot = id-1200) < GameClient.getInstance().cacheInfos.length){
						selectSlot(selectedSlot);
					}else{
						detailLines = null;
					}
				}
				return;
			}

			switch(id){
				case 1001:{
					if(event.parentInfo.hitItem >= 0){
						final int tab = event.parentInfo.hitItem;
						// The tab index is stored as a byte in the shared game screen; the
						// constructor reads it back to reopen this tab.
						GameScreen3.getInstance().facing = (byte)tab;
						menu.selectPage(tab);
					}
					break;
				}
				case 1010:{
					// The popup carries this index as its ResourceEntry type. onMenuSelected resolves
					// it through getMember, so while the members tab is active it indexes
					// visibleMembers, not members.
					final int memberIndex = event.parentInfo.hitItem;
					if(memberIndex >= 0){
						final Vector entries = new Vector();
						final ObjectState member = getMember(memberIndex);

						// no actions on the own entry
						if(!member.title.equals(Player.getPlayer().name)){
							// Leader menu: a member with nonzero flags gets remove-officer, any
							// other member gets transfer, appoint-deputy and appoint-elder, and
							// expel and salary are always added.
							if(myRank == 5){
								if(member.flags > 0){
									entries.addElement(new RankedItem(55, PlatformStringTable.removeOfficerLabel));
								}else{
									entries.addElement(new RankedItem(65, PlatformStringTable.transferLabel));
									entries.addElement(new RankedItem(56, PlatformStringTable.appointDeputyLabel));
									entries.addElement(new RankedItem(57, PlatformStringTable.appointElderLabel));
								}

								entries.addElement(new RankedItem(58, PlatformStringTable.expelLabel));
								entries.addElement(new RankedItem(59, PlatformStringTable.salaryLabel));
							}else if(myRank == 4){
								final byte memberRank = member.flags;
								if(memberRank <= 3){
									entries.addElement(memberRank > 0 ? new RankedItem(55, PlatformStringTable.removeOfficerLabel) : new RankedItem(57, PlatformStringTable.appointElderLabel));
									entries.addElement(new RankedItem(58, PlatformStringTable.expelLabel));
								}
							}

							// Mute applies only to members ranked strictly below the player. For
							// example, a deputy (4) can mute an elder (3) but not another deputy.
							// member.visible chooses which label is shown.
							if(myRank > 0 && myRank > member.flags){
								entries.addElement(member.visible ? new RankedItem(64, PlatformStringTable.muteLabel) : new RankedItem(64, PlatformStringTable.unmuteLabel));
							}

							if(!GameScreen3.getInstance().isPlayerNameInUse(member.title)){
								entries.addElement(new RankedItem(51, PlatformStringTable.makeFriendLabel));
							}
							entries.addElement(new RankedItem(52, PlatformStringTable.privateChatLabel));
							entries.addElement(new RankedItem(53, PlatformStringTable.viewInfoLabel));
							entries.addElement(new RankedItem(54, PlatformStringTable.tradeLabel));
						}

						// The list stays empty only for the player's own entry, and in that case
						// no popup opens.
						if(entries.size() > 0){
							final String[] labels = new String[entries.size()];
							final short[] ids = new short[entries.size()];
							for(int i = 0; i < entries.size(); i++){
								final RankedItem entry = (RankedItem)entries.elementAt(i);
								labels[i] = entry.label;
								// The RankedItem rank field holds the action id that onMenuSelected
								// switches on.
								ids[i] = (short)entry.rank;
							}

							focusItem = GameUiRenderer.createResourcePopup(this, x+25, y, new ResourceEntry(memberIndex, ids, labels));
						}
					}
					break;
				}
				case 5001:{
					final ScrollWidget parent = event.parentInfo;
					final int index = parent.hitItem;
					// itemGrid is the region registered for 5001, so the index is saved before the
					// grid is cleared and then put back. This resets any other selection state
					// while keeping the clicked cell.
					itemGrid.hitItem = -1;
					parent.hitItem = index;
					// Cells past the item count are drawn as empty slots, and clicking them opens
					// nothing.
					if(index >= 0 && index < items.size()){
						focusItem = GameUiRenderer.createSlotPopup(event, this, (Card)items.get(event.parentInfo.hitItem));
					}
					break;
				}
				case 1004:{
					final Vector entries = new Vector();
					// Every branch adds at least two entries, so the size check below always
					// passes for this menu.
					if(myRank == 5){
						entries.addElement(new RankedItem(60, PlatformStringTable.announcementLabel));
						entries.addElement(new RankedItem(61, PlatformStringTable.withdrawFundLabel));
						entries.addElement(new RankedItem(62, PlatformStringTable.contributeFundLabel));
					}else if(myRank == 4){
						entries.addElement(new RankedItem(60, PlatformStringTable.announcementLabel));
						entries.addElement(new RankedItem(62, PlatformStringTable.contributeFundLabel));
						entries.addElement(new RankedItem(63, PlatformStringTable.leaveClanLabel));
					}else{
						entries.addElement(new RankedItem(62, PlatformStringTable.contributeFundLabel));
						entries.addElement(new RankedItem(63, PlatformStringTable.leaveClanLabel));
					}

					if(entries.size() > 0){
						final String[] labels = new String[entries.size()];
						final short[] ids = new short[entries.size()];
						for(int i = 0; i < entries.size(); i++){
							final RankedItem entry = (RankedItem)entries.elementAt(i);
							labels[i] = entry.label;
							ids[i] = (short)entry.rank;
						}
						entries.size();

						// The popup's ResourceEntry type is 0 because these actions do not target
						// a member.
						focusItem = GameUiRenderer.createResourcePopup(this, rankButton.x-rankButton.width/2, rankButton.y+25, new ResourceEntry(0, ids, labels));
					}
					break;
				}
				case 1005:{
					try{
						// Only the leader can buy. The budget check comes before the level check,
						// so a leader short of both gold and level sees the budget message.
						if(myRank == 5){
							// selectedSlot can point past cacheInfos, which makes this index
							// throw; the catch below absorbs it. buyButton is also hidden in that
							// case because detailLines is null.
							final CacheInfo cache = GameClient.getInstance().cacheInfos[selectedSlot];
							if(gold < cache.price){
								GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughBudgetMsg, -65536);
							}else if(clanLevel >= cache.requiredLevel){
								// The confirm id 2003 matches the case below, which sends the
								// cache id.
								GameClient.getInstance().currentScreen.showConfirm(CommonUtils.format(PlatformStringTable.unlockSkillCostMsg, CommonUtils.formatNumber(cache.price)), 2003, this);
							}else{
								GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.clanLevelSkillMsg, -65536);
							}
						}
					}catch(final Exception e){
					}
					break;
				}
				case 2001:{
					try{
						// pendingName is set by action 58 just before the 2001 confirm is shown.
						if(pendingName != null){
							final Packet request = Packet.create((byte)(-97));
							request.output.writeString(pendingName);
							request.sendIfConnected();
						}
					}catch(final Exception e){
					}
					break;
				}
				case 2002:{
					leaveClan(false);
					break;
				}
				case 2003:{
					try{
						// This reads selectedSlot again at confirm time, so changing the slot
						// between the two clicks changes which cache id is sent.
						final CacheInfo cache = GameClient.getInstance().cacheInfos[selectedSlot];
						final Packet request = Packet.create((byte)(-68));
						request.writeByte(cache.id);
						request.sendIfConnected();
					}catch(final Exception e){
					}
					break;
				}
				case 2004:{
					try{
						// Same layout as sendMemberAction: a name and then an action byte. The
						// byte 5 matches the rank that readClanInfo maps to the leader title, and
						// pendingName comes from action 65.
						final Packet request = Packet.create((byte)(-99));
						request.output.writeString(pendingName);
						request.output.stream.writeByte(5);
						request.sendIfConnected();
					}catch(final Exception e){
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * The list is chosen by the current tab, so an index taken from the filtered member list must
	 * be resolved while tab 1 is still active. A negative index gives null, and callers inside try
	 * blocks then fail quietly.
	 */
	public ObjectState getMember(final int index) {
		return index >= 0 ? ((ObjectState)(menu.selection.index == 1 ? visibleMembers : members).elementAt(index)) : null;
	}

	/**
	 * The action bytes used are 0 for removing an officer, 4 for appoint-deputy and 3 for
	 * appoint-elder. These match the rank numbers that readClanInfo maps to the deputy and elder
	 * titles.
	 */
	public void sendMemberAction(final ResourceEntry message, final int action) {
		try {
			final ObjectState member = getMember(message.type);
			final Packet request = Packet.create((byte) (-99));
			request.output.writeString(member.title);
			request.output.stream.writeByte(action);
			request.sendIfConnected();
		} catch (final Exception e) {
		}
	}

	public final void selectSlot(final int slot) {
		this.selectedSlot = slot;

		// Slots without a cache entry clear the details, and panels[3] is left as it was.
		if (slot >= GameClient.getInstance().cacheInfos.length) {
			this.detailLines = null;
			return;
		}

		boolean unlocked = this.unlockedIds.contains(GameClient.getInstance().cacheInfos[this.selectedSlot].id);
		// Only the leader sees the price line, because for any other rank the slot is treated as
		// unlocked.
		if (this.myRank != 5) {
			unlocked = true;
		}
		this.selectedCache = GameClient.getInstance().cacheInfos[slot];

		final Vector lines = new Vector();

		// Each text line starts with a "c#" colour tag, which TextRenderer presumably reads as the
		// colour for that line.
		ColorTagHelper.getMoc();
		lines.addElement("c#moc" + this.selectedCache.name);

		// description
		final String description = this.selectedCache.description;
		if (description != null && description.length() > 0) {
			lines.addElement(this.selectedCache.description);
		}

		// unlock price
		if (!unlocked) {
			StringBuilder priceLine = TextHelpers.startBuilderWith("c#yellow");
			priceLine.append(PlatformStringTable.priceLabel);
			priceLine.append(" ");
			TextHelpers.appendScaledAndString(GameClient.getInstance().cacheInfos[slot].price, priceLine, " ");
			lines.addElement(priceLine.append(PlatformStringTable.silverBudgetWord).toString());
		}

		lines.addElement(TextHelpers.startBuilderWith("c#green").append(PlatformStringTable.permanentLabel).toString());

		// required level, white when reached and red otherwise
		final CacheInfo cache = this.selectedCache;
		final StringBuilder levelLine;
		if (this.clanLevel >= cache.requiredLevel) {
			levelLine = new StringBuilder();
			ColorTagHelper.getWhiteName();
			levelLine.append("c#white");
		} else {
			levelLine = new StringBuilder();
			ColorTagHelper.getRed();
			levelLine.append("c#red");
		}
		lines.addElement(levelLine.append(PlatformStringTable.skillInfoLabels[3]).append(cache.requiredLevel).toString());

		final Item3[] conditionItems = cache.getItems();
		// If any condition's definition has no label yet, one request (-62, byte 11, cache id) is
		// sent and the remaining conditions are skipped. selectSlot has to run again after the
		// texts arrive for them to appear.
		for (final Item3 condition : conditionItems) {
			if (condition.getDefinition().label.length() == 0) {
				// item texts are not loaded yet, request them
				try {
					final Packet request = new Packet((byte) (-62));
					request.writeByte(11);
					request.writeInt(cache.id);
					request.sendIfConnected();
				} catch (final Exception e) {
				}
				break;
			}

			final String text = condition.describe(0);
			if (text != null && text.length() > 0) {
				lines.addElement(text);
			}
		}

		final Vector wrappedLines = new Vector();
		for (int i = 0; i < lines.size(); i++) {
			final String line = String.valueOf(lines.elementAt(i));
			// The first line is the cache name and is wrapped with the slotOne font; every later
			// line uses slotZero, both at 180 pixels.
			if (i == 0) {
				final Vector parts = TextRenderer.wrapText(TextRenderer.slotOne, line, 180);
				for (int j = 0; j < parts.size(); j++) {
					wrappedLines.add(new RankedItem(0, (String) parts.elementAt(j)));
				}

			} else {
				final Vector parts = TextRenderer.wrapText(TextRenderer.slotZero, line, 180);
				for (int j = 0; j < parts.size(); j++) {
					wrappedLines.add(new RankedItem(1, (String) parts.elementAt(j)));
				}

			}
		}

		final int size = wrappedLines.size();
		final RankedItem[] entries = new RankedItem[size];
		// The wrapped parts are joined with CRLF and split again at width - 78 pixels (222 for a
		// width of 300), so detailLines is what is finally drawn.
		String text = "";
		for (int i = 0; i < wrappedLines.size(); i++) {
			entries[i] = (RankedItem) wrappedLines.elementAt(i);
			text = TextHelpers.startBuilderWith(text).append(entries[i].label).toString();
			if (i < size - 1) {
				text = TextHelpers.concatStrings(text, "\r\n");
			}
		}

		this.detailLines = TextRenderer.splitLines(TextRenderer.slotZero, text, this.width - 8 - 70);

		// The panel is rebuilt for the new line count. With 105 pixels of height and 15-pixel
		// rows, 7 lines show before scrolling.
		this.panels[3] = new ScrollWidget((byte) 1, this.menu.contentLeft() + 35, this.menu.y + 7 + 62, this.width - 8 - 36, 105, 15, this.detailLines.length);
	}

	/**
	 * This rebuilds visibleMembers from members and recreates panels[1] so the item count matches
	 * the filtered list. It runs from readClanInfo and when the online-only box is toggled (action
	 * 100).
	 */
	public final void filterMembers(){
		visibleMembers.clear();
		if(onlineOnlyBox.checked){
			for(int i = 0; i < members.size(); i++){
				final ObjectState member = (ObjectState)members.elementAt(i);
				// enabled chooses between sprites 302 and 304 in the member list, and it is the
				// test this filter uses.
				if(member.enabled){
					visibleMembers.add(member);
				}
			}

		}else{
			visibleMembers.addAll(members);
		}

		ImageLoader.saveFlag(TextHelpers.startBuilderWith("clan").append(Player.getPlayer().playerInfo.playerName).toString(), onlineOnlyBox.checked);

		final int listWidth = width - 8 - 14;
		final int listY = panelY - 2;
		cellSize = 25;
		// With 25-pixel rows the list shows 6 members, 150 pixels high, and scrolls over the rest.
		panels[1] = new ScrollWidget((byte)1, menu.contentLeft()+7+2, listY+6, listWidth, cellSize*6, cellSize, visibleMembers.size());
	}

	/**
	 * The reads must follow the packet's field order exactly. If any read throws, the catch leaves
	 * fields partly filled and the panel rebuild below still runs with whatever was read.
	 */
	public void readClanInfo(final Packet packet){
		try{
			members.clear();
			logLines.clear();
			items.clear();
			unlockedIds.clear();

			clanName = packet.readString();
			// This string is read only to advance past it.
			packet.readString();
			clanTimestamp = packet.readLong();
			clanLevel = packet.readUnsignedShort();
			experience = packet.readInt();
			experienceMax = packet.readInt();
			points = packet.readInt();
			gold = packet.readInt();

			final int textWidth = width - 8 - 18;
			descriptionLines = TextRenderer.splitLines(TextRenderer.slotZero, packet.readString(), textWidth);

			ranking = packet.readByte();

			// Each member record holds rank flags, class index (column, used to look up
			// characterClasses in draw), typeIndex, power, name, weekly contribution (duration),
			// total contribution (count), and the enabled and visible flags.
			final short memberCount = packet.readUnsignedShort();
			for(int i = 0; i < memberCount; i++){
				final ObjectState member = new ObjectState();
				member.flags = packet.readByte();
				member.column = packet.readByte();
				member.typeIndex = packet.readByte();
				member.power = packet.readUnsignedShort();
				member.title = packet.readString();
				member.duration = packet.readInt();
				member.count = packet.readInt();
				member.enabled = packet.readBoolean();
				member.visible = packet.readBoolean();
				members.addElement(member);

				// own rank in the clan
				if(member.title.toLowerCase().equals(Player.getPlayer().name.toLowerCase())){
					myRank = member.flags;
				}
			}

			final short logCount = packet.readUnsignedShort();
			for(int i = 0; i < logCount; i++){
				// Each log entry gets a "- " prefix and may wrap into several logLines, so the log
				// panel counts wrapped lines rather than entries.
				final String line = "- " + packet.readString();
				logLines.addAll(TextRenderer.wrapText(TextRenderer.slotZero, line, textWidth));
			}

			final short itemCount = packet.readUnsignedShort();
			for(int i = 0; i < itemCount; i++){
				final Card item = new Card();
				item.readFrom(packet);
				items.add(item);
			}

			final short unlockedCount = packet.readShort();
			for(int i = 0; i < unlockedCount; i++){
				unlockedIds.add(Integer.valueOf(packet.readByte()));
			}

			// Read only to advance past it.
			packet.readLong();

			EarningsPanel = packet.readUnsignedShort();
		}catch(final Exception e){
		}

		panelY = menu.y + 7;
		panelY += 22;

		cellSize = 15;
		// Ten 15-pixel rows are visible. draw puts the fixed info lines in rows 0–7 and the
		// description from row 8, so the item count is the description length plus 9.
		panels[0] = new ScrollWidget((byte)1, menu.contentLeft()+7, panelY+6, width-8-8, cellSize*10, cellSize, descriptionLines.length+9);

		// filterMembers sets cellSize to 25, so it is set back to 15 before the log panel is
		// built.
		filterMembers();

		cellSize = 15;
		panels[4] = new ScrollWidget((byte)1, menu.contentLeft()+7, panelY+11, width-8-8, cellSize*9, cellSize, logLines.size());

		// items that are in the clan hall
		final int rowCount = CommonUtils.ceilDiv((items.size() >= 40 ? items.size() : 40), 9);
		itemGrid = new SlotButton((byte)1, menu.contentLeft()+6, panelY+7, 288, 192, 32, rowCount, 9);

		tabTitle = PlatformStringTable.memberLabel;
		if (myRank == 5) {
			tabTitle = PlatformStringTable.leaderLabel;
		} else if (myRank == 4) {
			tabTitle = PlatformStringTable.deputyLabel;
		} else if (myRank == 3) {
			tabTitle = PlatformStringTable.elderLabel;
		}
		TextRenderer.measureCells(TextRenderer.slotZero, tabTitle);
		rankButton.label = tabTitle;
	}

	@Override
	public Vector buildSprites() {
		final Vector slots = super.buildSprites();

		// Regions are added only on the clan page and only for the active tab, so clicks on hidden
		// tabs are not registered. Ids 1003 and 1011 have no case in this class's event switch.
		if(getSelectedIndex() == 0){
			slots.addElement(menu.eventRegion());

			switch(menu.selection.index){
				case 0:{
					slots.addElement(panels[0].createSlot(1003, this));
					break;
				}
				case 1:{
					slots.addElement(panels[1].createSlot(1010, this));
					break;
				}
				case 2:{
					slots.addElement(itemGrid.createSlot(5001, this));
					break;
				}
				case 3:{
					if(detailLines != null){
						slots.addElement(panels[3].createSlot(1011, this));
					}

					// All 14 slots are registered, including those without a cache entry, which is
					// why the event handler checks the index against cacheInfos.
					for(int i = 0; i < slotPanels.length; i++){
						slots.addElement(slotPanels[i].createSlot(i+1200, this));
					}

					break;
				}
				case 4:{
					slots.addElement(panels[4].createSlot(1003, this));
					break;
				}
			}
		}

		return slots;
	}

	@Override
	public void onAction(final int id, final Object data, final GameUiRenderer source) {
		// Action ids come from the popup entries built in onSpriteEvent, and data is the popup's
		// ResourceEntry, whose type holds the member index.
		super.onAction(id, data, source);

		if(getSelectedIndex() == 0){
			switch(id){
				case 100:{
					filterMembers();
					break;
				}
				case 102:{
					Settings.getInstance().setEnabled(27, settingBox.checked);
					break;
				}
				case 51:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						final ObjectState member = getMember(message.type);
						GameScreen3.getInstance().addFriend(member.title);
					}catch(final Exception e){
						CommonUtils.noOp();
					}
					break;
				}
				case 52:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						final ObjectState member = getMember(message.type);
						GameScreen3.getInstance().onPlayerJoined(member.title, new ChatBox(GameScreen3.getInstance(), 6));
					}catch(final Exception e){
						CommonUtils.noOp();
					}
					break;
				}
				case 53:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						// The popup is closed and the mode reset before the request is sent; both
						// happen inside the try, so a missing member leaves the popup already
						// closed.
						hidePopup();
						updateForMode(lastIndex());
						final ObjectState member = getMember(message.type);
						GameScreen3.getInstance().sendNameRequest(member.title);
					}catch(final Exception e){
						CommonUtils.noOp();
					}
					break;
				}
				case 54:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						final ObjectState member = getMember(message.type);
						GameScreen3.getInstance().openTrade(member.title);
					}catch(final Exception e){
						CommonUtils.noOp();
					}
					break;
				}
				case 55:{
					sendMemberAction((ResourceEntry)data, 0);
					break;
				}
				case 56:{
					sendMemberAction((ResourceEntry)data, 4);
					break;
				}
				case 57:{
					sendMemberAction((ResourceEntry)data, 3);
					break;
				}
				case 58:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						// The name is stored so the later 2001 confirm can send it even after the
						// popup has gone.
						pendingName = getMember(message.type).title;
						GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.expelConfirmPrefix+pendingName+PlatformStringTable.expelConfirmSuffix, 2001, this);
					}catch(final Exception e){
					}
					break;
				}
				case 59:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						final ObjectState member = getMember(message.type);
						GameScreen3.getInstance().pushScreen(new PromptPanel(context, member.title));
					}catch(final Exception e){
					}
					break;
				}
				case 60:{
					GameScreen3.getInstance().pushScreen(new NameEntryWindow(context));
					break;
				}
				case 61:{
					GameScreen3.getInstance().pushScreen(new DownloadProgressPanel(context, gold));
					break;
				}
				case 62:{
					GameScreen3.getInstance().pushScreen(new InfoPanel2(context));
					break;
				}
				case 63:{
					leaveClan(true);
					break;
				}
				case 64:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						final ObjectState member = getMember(message.type);
						final Packet request = Packet.create((byte)(-91));
						request.output.writeString(member.title);
						request.sendIfConnected();
					}catch(final Exception e){
					}
					break;
				}
				case 65:{
					final ResourceEntry message = (ResourceEntry)data;
					try{
						// Stored for the 2004 confirm handler, which sends the transfer request.
						pendingName = getMember(message.type).title;
						GameClient.getInstance().currentScreen.showConfirm(CommonUtils.format(PlatformStringTable.transferLeaderMsg, pendingName), 2004, this);
					}catch(final Exception e){
					}
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void draw(final Canvas2 canvas) {
		super.draw(canvas);

		if(getSelectedIndex() == 0){
			switch(menu.selection.index){
				case 0:{// clan info
					menu.paint(canvas, 61);

					translateBack(canvas, x, y);
					drawPanelFrame(canvas, panels[0]);

					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.nameLabel+clanName, 6, panels[0].itemSize*0+7, 0, -1, 0);

					// A zero maximum is replaced by 1 to avoid dividing by zero. For example,
					// experience 250 with maximum 1000 shows "+ 25%".
					final int maxExperience = experienceMax == 0 ? 1 : experienceMax;

					TextRenderer.drawCellAt(
						TextRenderer.slotZero,
						canvas,
						PlatformStringTable.levelText+clanLevel+" + "+experience*100/maxExperience+"%",
						6,
						panels[0].itemSize*1+7,
						0,
						-1,
						0
					);

					final StringBuilder experienceLine = new StringBuilder();
					experienceLine.append(PlatformStringTable.expText);
					TextHelpers.appendScaledAndString(experience, experienceLine, "/");
					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, experienceLine.append(CommonUtils.formatNumber(experienceMax)).toString(), 6, panels[0].itemSize*2+7, 0, -1, 0);

					final StringBuilder pointsLine = new StringBuilder();
					pointsLine.append(PlatformStringTable.clanContribText);
					TextHelpers.appendScaledAndString(points, pointsLine, "/");
					// The contribution target is clanLevel * 100 + 500, so level 3 needs 800. The
					// status below is placed 10 pixels after the width of this text.
					final String pointsText = pointsLine.append(CommonUtils.formatNumber(clanLevel*100+500)).toString();
					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, pointsText, 6, panels[0].itemSize*3+7, 0, -1, 0);

					if(Player.getPlayer().playerInfo != null){
						final int pointsLimit = clanLevel*100+500;
						final boolean reached = points >= pointsLimit;

						final StringBuilder status = TextHelpers.startBuilderWith("(");
						final String statusText;
						final int statusColor;
						if(reached){
							statusText = TextHelpers.appendTwoStrings(status, PlatformStringTable.metRequirementText, ")");
							statusColor = -16742145;
						}else{
							statusText = TextHelpers.appendTwoStrings(status, PlatformStringTable.notReachedWord, ")");
							statusColor = -3089954;
						}
						TextRenderer.drawCellAt(
							TextRenderer.slotZero,
							canvas,
							statusText,
							TextRenderer.measureCells(TextRenderer.slotZero, pointsText)+10,
							panels[0].itemSize*3+6,
							0,
							statusColor,
							0
						);
					}

					// The member cap is clanLevel * 2 + 16, so level 3 shows a count out of 22.
					TextRenderer.drawCellAt(
						TextRenderer.slotZero,
						canvas,
						PlatformStringTable.memberCountText+members.size()+"/"+(clanLevel*2+16)+CommonUtils.format(PlatformStringTable.territoryCountText, ""+EarningsPanel),
						6,
						panels[0].itemSize*4+7,
						0,
						-1,
						0
					);

					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.goldLabel+CommonUtils.formatNumber(gold)+PlatformStringTable.goldSuffix, 6, panels[0].itemSize*5+7, 0, -1, 0);

					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.rankingLabel+ranking, 6, panels[0].itemSize*6+7, 0, -1, 0);

					if(Player.getPlayer().playerInfo != null){
						TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.timeLabel+CommonUtils.formatTime(clanTimestamp), 6, panels[0].itemSize*7+7, 0, -1, 0);
					}else{
						TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.timeLabel, 6, panels[0].itemSize*7+7, 0, -1, 0);
					}

					// The description starts at row 8, directly below the eight fixed lines above.
					for(int i = 0; i < descriptionLines.length; i++){
						TextRenderer.drawCellAt(
							TextRenderer.slotZero,
							canvas,
							descriptionLines[i],
							6,
							(i+8)*panels[0].itemSize+7,
							0,
							-2560,
							0
						);
					}

					endClip(canvas);
					// The scrollbar offsets are set right before drawing, because this panel is
					// recreated on every readClanInfo.
					panels[0].offsetX = -12;
					panels[0].offsetY = -5;
					panels[0].drawScrollbar(canvas);
					break;
				}
				case 1:{// members
					menu.paint(canvas, 61);

					drawPanelFrame(canvas, panels[1]);

					for(int i = 0; i < visibleMembers.size(); i++){
						final ObjectState member = (ObjectState)visibleMembers.get(i);

						// hitItem is the clicked row and gets the highlighted background;
						// pendingItem moves the text by one pixel, except on the player's own row.
						if(i == panels[menu.selection.index].hitItem){
							drawSpriteEx(canvas, 0, panels[menu.selection.index].itemSize*i, panels[menu.selection.index].width, panels[menu.selection.index].itemSize-2, -26, 84, 5, 1, 1, true);
						}else{
							drawSprite(canvas, 0, panels[menu.selection.index].itemSize*i, panels[menu.selection.index].width, panels[menu.selection.index].itemSize-2, -18, 84, 5, 1, 1);
						}

						member.dispatch(
							canvas,
							5,
							panels[menu.selection.index].itemSize*i+4
						);

						if(member.enabled){
							PixmapUtils.drawSpriteSized(canvas, 302, 0, 5, panels[menu.selection.index].itemSize*i+13, 90, (byte) 20);
						}else{
							PixmapUtils.drawSpriteSized(canvas, 304, 0, 5, panels[menu.selection.index].itemSize*i+13, 90, (byte) 20);
						}

						if(member.visible){
							PixmapUtils.drawSpriteSized(canvas, 584, 0, panels[menu.selection.index].width-10, panels[menu.selection.index].itemSize*i+12, 100, (byte) 3);
						}

						int textY = panels[menu.selection.index].itemSize*i+7;

						// hovered rows of other members are shifted by one pixel
						int textX;
						if(i == panels[menu.selection.index].pendingItem && !member.title.equals(Player.getPlayer().name)){
							textY++;
							textX = 25;
						}else{
							textX = 24;
						}

						final byte rank = member.flags;
						final String rankText;
						if(rank == 5){
							rankText = TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith(" ("), PlatformStringTable.leaderLabel, ")");
						}else if(rank == 4){
							rankText = TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith(" ("), PlatformStringTable.deputyLabel, ")");
						}else if(rank != 3){
							rankText = "";
						}else{
							rankText = TextHelpers.appendTwoStrings(TextHelpers.startBuilderWith(" ("), PlatformStringTable.elderLabel, ")");
						}

						// member.column indexes characterClasses directly, so it must be a valid
						// class index from the packet.
						TextRenderer.drawLine(TextRenderer.slotFour, canvas, PlatformStringTable.clanMenuItems[3]+" "+member.title+rankText+", "+PlatformStringTable.clanMenuItems[4]+" "+GameClient.getInstance().characterClasses[member.column].name+", "+PlatformStringTable.clanMenuItems[5]+" "+(int)member.power, textX, textY, 0, -1);

						final StringBuilder pointsLine = new StringBuilder();
						pointsLine.append(PlatformStringTable.clanContribText);
						pointsLine.append(" ");
						TextHelpers.appendScaledAndString(member.count, pointsLine, ", ");
						TextRenderer.drawLine(TextRenderer.slotFour, canvas, pointsLine.append(PlatformStringTable.clanWeeklyContribText).append(" ").append(CommonUtils.formatNumber(member.duration)).toString(), textX, textY+10, 0, -1);
					}

					endClip(canvas);
					break;
				}
				case 2:{// clan hall items
					menu.paint(canvas, 61);

					drawPanelFrame(canvas, itemGrid);

					for(int row = 0; row < itemGrid.itemCount; row++){
						for(int column = 0; column < itemGrid.columns; column++){
							// Only rows that isInRange accepts are drawn. Cells past the item
							// count are drawn with a null item, so the grid always shows full
							// rows.
							if(itemGrid.isInRange(row)){
								if((itemGrid.columns*row+column) < items.size()){
									GameUiRenderer.drawItemSimple(
										canvas,
										column*itemGrid.itemSize,
										itemGrid.itemSize*row,
										(Card)items.get(itemGrid.columns*row+column),
										(itemGrid.columns*row+column) == itemGrid.hitItem
									);
								}else{
									GameUiRenderer.drawItemSimple(canvas, column*itemGrid.itemSize, itemGrid.itemSize*row, null, (itemGrid.columns*row+column) == itemGrid.hitItem);
								}
							}
						}
					}

					endClip(canvas);

					break;
				}
				case 3:{// cache slots
					menu.paint(canvas, -11);
					if(Player.getPlayer().playerInfo != null){
						final int baseX = menu.contentLeft()+3;
						final int baseY = panelY+6;

						for(int slot = 0; slot < slotPositions.length; slot++){
							// Slots with a cache entry show its icon; the rest show a frame with a
							// "?", matching the slots whose click clears detailLines.
							if(slot < GameClient.getInstance().cacheInfos.length){
								final int icon = GameClient.getInstance().cacheInfos[slot].iconId;
								ObjectIconCache.blitSprite(canvas, icon, 0, slotPositions[slot].tileX+baseX+2, slotPositions[slot].tileY+baseY+2, 20);
							}else{
								ObjectIconCache.drawFrame(
									canvas,
									slotPositions[slot].tileX+baseX+1,
									baseY+1+slotPositions[slot].tileY,
									27,
									27,
									selectedSlot == slot);

								final BitmapFont font = Canvas2.getFont(30.0F);
								TextRenderer.drawWithFont(
									font,
									canvas,
									"?",
									slotPositions[slot].tileX+baseX+14,
									slotPositions[slot].tileY+baseY+14,
									2,
									-8765942,
									-10275328
								);
							}

							if(selectedSlot == slot){
								PixmapUtils.drawSprite(canvas, 40, 0, slotPositions[slot].tileX+baseX+2, slotPositions[slot].tileY+baseY+2, 88);
							}
						}

						drawSprite(canvas, menu.contentLeft()+33, menu.y+7+60, 258, 111, -17, 84, 5, 1, 1);

						if(detailLines != null){
							drawPanelFrame(canvas, panels[3]);
							for(int i = 0; i < detailLines.length; i++){
								final int lineY = panels[3].itemSize*i;
								// Lines outside the scrolled view are skipped; hitItem fills the
								// background of the clicked line.
								if(panels[3].isVisible(lineY)){
									if(panels[3].hitItem == i){
										canvas.setColor(canvas.argb(-26));
										canvas.fillRect(3, lineY, panels[3].width-9, panels[3].itemSize);
									}

									TextRenderer.drawCellCount(
										TextRenderer.slotZero,
										canvas,
										detailLines[i],
										7,
										panels[3].itemSize/2+lineY,
										0,
										-1,
										0
									);
								}
							}

							endClip(canvas);
							panels[3].offsetX = -17;
							panels[3].offsetY = -13;
							panels[3].drawScrollbar(canvas);
						}else{
							// Shown when detailLines is null, meaning an empty slot was picked.
							TextRenderer.drawHighlightedLeft(TextRenderer.slotOne, canvas, PlatformStringTable.emptyDetailText, width/2+10, height/2+30, 2, -2560, 2, 1, 3);
						}
					}
					break;
				}
				case 4:{// clan log
					menu.paint(canvas, -11);

					drawPanelFrame(canvas, panels[4]);

					for(int i = 0; i < logLines.size(); i++){
						TextRenderer.drawText(canvas, (String)logLines.get(i), 6, panels[4].itemSize*i+5, 0, -1);
					}

					endClip(canvas);
					panels[4].offsetX = -10;
					panels[4].offsetY = -16;
					panels[4].drawScrollbar(canvas);
					break;
				}
			}
		}
	}

	@Override
	public void update(){
		super.update();

		if(getSelectedIndex() == 0){
			menu.update();

			itemGrid.animateScroll();
			boolean unlocked = false;
			for(int i = 0; i < panels.length; i++){
				if(panels[i] != null){
					panels[i].animateScroll();
				}
			}

			// Reset every frame, so the rank button shows only while the condition below holds.
			rankButton.hidden = true;
			// The rank button shows on the info tab only while the player is in a clan.
			if(Player.getPlayer().playerInfo != null && menu.selection.index == 0){
				rankButton.hidden = false;
			}

			if(menu.selection.index == 3){
				for(int i = 0; i < slotPanels.length; i++){
					if(slotPanels[i] != null){
						slotPanels[i].animateScroll();
					}
				}

				// The label and dirty flag are reset each frame before the slot is checked, so
				// changing slots brings back the buy label.
				buyButton.dirty = false;
				buyButton.label = PlatformStringTable.buyLabel;
				buyButton.hidden = detailLines == null;

				if(this.selectedSlot >= 0 && this.selectedSlot < GameClient.getInstance().cacheInfos.length){
					// Non-leaders always see the unlocked label, which matches the price line that
					// selectSlot hides for them.
					if(this.unlockedIds.contains(GameClient.getInstance().cacheInfos[this.selectedSlot].id) || this.myRank != 5){
						unlocked = true;
					}

					if(unlocked){
						buyButton.dirty = unlocked;
						buyButton.label = PlatformStringTable.unlockedDone;
					}
				}
			}
		}
	}

	@Override
	public void onMessage(final int id, final Object data) {
	}

	@Override
	public void onHide() {
		try {
			// Exceptions from the slot check are swallowed so super.onHide() always runs.
			if (GameScreen3.getInstance().getSelectedSlot() != null && GameScreen3.getInstance().getSelectedSlot().type == 44) {
				GameScreen3.getInstance().sendCommandByte(93);
			}
		} catch (final Exception e) {
		}
		super.onHide();
	}
}
