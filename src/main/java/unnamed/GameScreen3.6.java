package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Each packet handler swallows its own exceptions, so a short or malformed packet stops parsing
 * midway and leaves player or popup state partly updated.
 */
public class GameScreen3 extends BaseScreen {
	public static String emptyText = "";
	public ExpandablePanel dialogPanel;
	public int friendCount;
	public short actionType;
	public ActionButton cellTwo;
	public boolean dirty2;
	public ExpandablePanel sidePanel;
	public ActorStore battleState;
	public MessageListPanel cellThree;
	public long lastPingTime2;
	public ChatManager gameState;
	public ActionButton cellFour;
	public int activeSlot;
	public boolean loaded;
	public int cooldownFrames;
	public TextInput currentWindow;
	public int viewMode;
	public ActionButton buttonB;
	public Vector chatLog = new Vector();
	public StatusInfo cursorState;
	public int pathWait;
	public int frameCounter;
	public int tableVersion;
	public Vector playerList;
	public Vector widgetList;
	public Vector dialogStack;
	public CacheEntry[] actionSlots;
	public Vector unfilteredCardIds;

	public void applyStatusFlags(Packet packet) {
		try {
			// The five bytes are read only while a LevelSelectWindow is open. Otherwise the packet
			// is left unread.
			if (this.currentPopup instanceof LevelSelectWindow) {
				LevelSelectWindow window = (LevelSelectWindow) this.currentPopup;
				window.levelIndex = packet.readByte();
				window.pendingCount = packet.readByte();
				window.nextLevelCount = packet.readByte();
				window.nextMode = packet.readByte();
				byte mode = packet.readByte();
				// Mode 1 to 5 maps in reverse to slot 4 to 0, so activeSlot is 5 minus mode. For
				// example, mode 2 gives slot 3. Any other value keeps the previous slot.
				switch (mode) {
				case 1: {
					window.activeSlot = 4;
					break;
				}
				case 2: {
					window.activeSlot = 3;
					break;
				}
				case 3: {
					window.activeSlot = 2;
					break;
				}
				case 4: {
					window.activeSlot = 1;
					break;
				}
				case 5: {
					window.activeSlot = 0;
				}
				}

			}
		} catch (Exception e) {
			CommonUtils.noOp();
		}

	}

	public void applyItemUpdate(Packet packet) {
		try {
			Card card = new Card();
			card.readFrom(packet);
			card.fusionCount = packet.readByte();
			// For fusion counts 2 and 3 the card is indexed by its card data index, not by the
			// source id from the wire.
			if ((card.fusionCount == 2) || (card.fusionCount == 3)) {
				card.sourceId = card.getCardData().index;
			}

			Player.getPlayer().getCardsByType(card.fusionCount)[card.sourceId] =
					card;
			// The removed-slot list follows the card and is read whether or not a popup is open,
			// so the byte order stays fixed.
			int removedCount = packet.readByte();
			int i;
			for (i = 0; i < removedCount; ++i) {
				Player.getPlayer().cardSlots[packet.readUnsignedShort()] = null;
			}

			if ((this.currentPopup instanceof ChoicePopup)) {
				ChoicePopup choicePopup = (ChoicePopup) this.currentPopup;
				choicePopup.timer = 100;
				choicePopup.popup = new Popup2(114, 0, 0);
				i = 0;
				// This clears every slot and then moves the card into choices[0], taking it back
				// out of the player's array it was just stored in.
				while (true) {
					if (i >= choicePopup.slots.length) {
						choicePopup.choices[0] = card;
						Player.getPlayer().getCardsByType(card.fusionCount)[card
								.sourceId] = null;
						break;
					}

					choicePopup.slots[i] = null;
					++i;
				}

			}
		} catch (Exception ignored) {
		}

	}

	public void applyCellSelection(Packet packet) {
		try {
			Card card = new Card();
			card.readFrom(packet);
			card.fusionCount = packet.readByte();
			if ((card.fusionCount == 2) || (card.fusionCount == 3)) {
				card.sourceId = card.getCardData().index;
			}

			Player.getPlayer().getCardsByType(card.fusionCount)[card.sourceId] =
					card;
			if ((this.currentPopup instanceof ResultPopup)) {
				ResultPopup resultPopup = (ResultPopup) this.currentPopup;
				resultPopup.waiting = true;
				resultPopup.popup = new Popup2(114, 0, 0);
				int i;
				for (i = 0; i < resultPopup.slots.length; ++i) {
					resultPopup.slots[i] = null;
				}

				// All choices are cleared first, so choices[1] ends up as the only filled choice.
				// Unlike applyItemUpdate, the card also stays in the player's array.
				for (i = 0; i < resultPopup.choices.length; ++i) {
					resultPopup.choices[i] = null;
				}

				resultPopup.choices[1] = card;
			}
		} catch (Exception ignored) {
		}

	}

	public void loadInventory(Packet packet) {
		int i;
		try {
			// All slots are emptied first, so cards missing from this snapshot do not linger. The
			// count is unsigned, so it runs from 0 to 65535.
			for (i = 0; i < Player.getPlayer().cardSlots.length; ++i) {
				Player.getPlayer().cardSlots[i] = null;
			}

			Player.getPlayer().gold = packet.readInt();
			short count = packet.readUnsignedShort();
			for (i = 0; i < count; ++i) {
				Card card = new Card();
				card.readFrom(packet);
				Player.getPlayer().cardSlots[card.sourceId] = card;
			}

			// These fields come after the card list and must be read after it.
			Player.getPlayer().chestSlot = packet.readByte();
			Player.getPlayer().headSlot = packet.readByte();
			Player.getPlayer().bonusTable = packet.readInt();
			if ((this.currentPopup instanceof PlayerStatsScreen)) {
				((PlayerStatsScreen) this.currentPopup).pendingEquip =
						null;
			}

		} catch (Exception e) {
			CommonUtils.noOp();
		}

	}

	public void queryPlayerName(Packet packet) {
		try {
			// Name queries are dropped while an ActionTask is on top and the newest picked entity
			// has card id 0xDF with the feature enabled.
			if (((this.screenStack.lastElement() instanceof ActionTask)) &&
					(this.dialogStack.lastElement() != null) &&
					(((MovingEntity) this.dialogStack.lastElement()).owner.cardId ==
							0xDF)
					&&
					(SettingsScreen.getInstance().isFeatureEnabled())) {
				return;
			}

			String name = packet.readString();
			GameClient.getInstance().currentScreen.openInputDialog("\'" + name +
					PlatformStringTable.nameQuerySuffix, PlatformStringTable.dialogTitle, 0xBB6,
					0xBB7, this);
		} catch (Exception ignored) {
		}

	}

	public void resetRoom(Packet packet) {
		try {
			Player unit = findUnitById(packet.readInt());
			if (unit == null) {
				return;
			}

			unit.targetSlot = -1;
			// Setting 1000 reopens tryPickUp, which returns while pathWait is below 1000.
			pathWait = 1000;
			if (unit.isInBattle()) {
				// This walks the stack top-down and finishes every ActionTask. A kind-4 task that
				// targets a WaveGameScreen reloads its waves and pushes that screen before the
				// stack is cleared.
				for (int i = getInstance().screenStack.size() -
						1; i >= 0; --i) {
					Object entry = getInstance().screenStack.get(i);
					if (!(entry instanceof ActionTask)) {
						continue;
					}

					ActionTask task = (ActionTask) entry;
					task.finished = true;
					task.execute();
					if ((task.kind != 4) ||
							(!(task.target instanceof WaveGameScreen))) {
						continue;
					}

					WaveGameScreen waveScreen = (WaveGameScreen) task.target;
					GameClient.getInstance().busy = false;
					waveScreen.loadWaves();
					pushDialog(task.target);
				}

				getInstance().clearStack();
				SettingsScreen.getInstance().enterGameMode(false);
				GameClient.getInstance().busy = false;
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void updateSlotItem(Packet packet) {
		try {
			if ((this.currentPopup instanceof PlayerStatsScreen)) {
				((PlayerStatsScreen) this.currentPopup).refreshing =
						false;
			}

			Card card = new Card();
			card.readFrom(packet);
			// An expiry time of 0 means the slot becomes empty instead of holding the card.
			if (card.expiryTime == 0L) {
				Player.getPlayer().cardSlots[card.sourceId] = null;
			} else {
				Player.getPlayer().cardSlots[card.sourceId] = card;
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public final void openCharacterScreen(Packet packet) {
		WaveGameScreen screen;
		try {
			byte selected;
			if (packet.readBoolean()) {
				selected = packet.readByte();
				cursorState.level = packet.readByte();
				cursorState.stage = packet.readByte();
				cursorState.count = packet.readByte();
				cursorState.active = packet.readBoolean();
			} else {
				cursorState = new StatusInfo();
				selected = 0;
			}

			Player.getPlayer().sessionId = packet.readInt();
			screen = new WaveGameScreen(this);
			screen.waveLevel = cursorState.level;
			screen.unitSelector.selected = selected;
			int i;
			for (i = 0; i < screen.unitButtons.length; ++i) {
				screen.unitButtons[i].selected = false;
			}

			// Exactly one unit button ends up selected. A selected index outside unitButtons
			// throws, and then the screen is never pushed.
			screen.unitButtons[selected].selected = true;
			pushDialog(screen);
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}
	}

	public void addEntry(Packet packet) {
		try {
			ItemRecord record = new ItemRecord();
			record.label = packet.readString();
			record.kind = packet.readByte();
			getInstance().itemRecords.add(record);
			updateTradeStatus();
			GameClient.getInstance().currentScreen.showNotice(record.label +
					PlatformStringTable.friendAddedSuffix, -2560);
			if ((getInstance().currentPopup instanceof BuddyListScreen)) {
				((BuddyListScreen) getInstance().currentPopup).refreshFriendList();
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void removeEntry(Packet packet) {
		try {
			String label = packet.readString();
			int i;
			for (i = 0; i < getInstance().itemRecords.size(); ++i) {
				ItemRecord record =
						(ItemRecord) getInstance().itemRecords.get(i);
				// Only the first record with a matching label is removed. The loop stops right
				// after removing it.
				if (record.label.equals(label)) {
					getInstance().itemRecords.remove(record);
					break;
				}
			}

			if ((getInstance().currentPopup instanceof BuddyListScreen)) {
				((BuddyListScreen) getInstance().currentPopup).refreshFriendList();
			}

			updateTradeStatus();
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void updateEntryState(Packet packet) {
		try {
			String label = packet.readString();
			int i;
			for (i = 0; i < getInstance().itemRecords.size(); ++i) {
				ItemRecord record =
						(ItemRecord) getInstance().itemRecords.get(i);
				if (record.label.equals(label)) {
					// These two fields are read only when a record with this label exists.
					record.kind = packet.readByte();
					record.enabled = packet.readBoolean();
					break;
				}
			}

			if ((this.currentPopup instanceof InputDialogWindow)) {
				InputDialogWindow dialog =
						(InputDialogWindow) this.currentPopup;
				dialog.refreshLayout();
				dialog.owner.refreshFriendList();
			} else if ((this.currentPopup instanceof BuddyListScreen)) {
				((BuddyListScreen) this.currentPopup).refreshFriendList();
			}

			updateTradeStatus();
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void clearSelectionPanel(Packet packet) {
		try {
			Player.getPlayer().clearSlot(packet.readInt(), false, true);
			Player.getPlayer().cardSlots[packet.readUnsignedShort()] = null;
			if ((this.currentPopup instanceof ShopScreen2)) {
				ShopScreen2 shop = (ShopScreen2) this.currentPopup;
				shop.selectedItem = null;
				shop.countField.setValue("");
				shop.requestData();
				shop.sendSelection();
				GameClient.getInstance().currentScreen.showNotice(PlatformStringTable.clearSlotLabel,
						-2560);
			}

		} catch (Exception ignored) {
		}

	}

	public void requestNamedDialog(Packet packet) {
		try {
			// The name is kept in the static field after the dialog opens.
			emptyText = packet.readString();
			GameClient.getInstance().currentScreen.openInputDialog(emptyText +
					PlatformStringTable.requestPrompt,
					PlatformStringTable.dialogTitle, 0xBAD, 0xBAE, this);
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void updateTaskFlag(Packet packet) {
		try {
			String name = packet.readString();
			int i;
			for (i = 0; i < getInstance().friendEntries.size(); ++i) {
				FriendEntry entry =
						((FriendEntry) getInstance().friendEntries.elementAt(i));
				if (entry.name.equals(name)) {
					entry.online = packet.readBoolean();
					break;
				}
			}

			if ((this.currentPopup instanceof BuddyListScreen)) {
				((BuddyListScreen) this.currentPopup).refreshEnemyList();
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void applyOptionList(Packet packet) {
		try {
			Item2[] items;
			int i;
			if ((this.currentPopup instanceof ServerListScreen)) {
				ServerListScreen serverList =
						(ServerListScreen) this.currentPopup;
				serverList.listVisible = packet.readBoolean();
				short count = packet.readShort();
				items = new Item2[count];
				i = 0;
				// Items are numbered from 1. The second int becomes a percentage label, so 25
				// shows as "25%".
				while (i < items.length) {
					items[i] = new Item2();
					items[i].index = i + 1;
					items[i].name = packet.readString();
					items[i].value = packet.readInt();
					items[i].text = packet.readInt() + "%";
					items[i].cost = packet.readInt();
					items[i].level = packet.readInt();
					items[i].description = packet.readString();
					++i;
				}

				serverList.slots = items;
				serverList.updatePlayerList();
				return;
			}

			if (!(this.currentPopup instanceof StatListScreen)) {
				return;
			}

			StatListScreen statList =
					(StatListScreen) this.currentPopup;
			// The stat list reads the same layout but ignores the leading visibility flag.
			packet.readBoolean();
			short count = packet.readShort();
			items = new Item2[count];
			i = 0;
			while (i < items.length) {
				items[i] = new Item2();
				items[i].index = i + 1;
				items[i].name = packet.readString();
				items[i].value = packet.readInt();
				items[i].text = packet.readInt() + "%";
				items[i].cost = packet.readInt();
				items[i].level = packet.readInt();
				items[i].description = packet.readString();
				++i;
			}

			statList.entries = items;
			statList.refresh();
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public final void showPromptText() {
		// Setting 9 picks the prompt placement. Value 0 parks the window disabled, 122 scaled
		// units above the bottom. Value 2 shows it 85 units above the bottom. Both center it
		// horizontally: on a 480-wide screen a 200-wide window gets x = 240 - 100 = 140.
		if (Settings.getInstance().getInt(9) == 0) {
			this.currentWindow.setValue("");
			this.currentWindow.enabled = false;
			this.currentWindow.setPosition(GameClient.getInstance().screenWidth /
					2 - this.currentWindow.width / 2,
					GameClient.getInstance().screenHeight -
							CommonUtils.scaleForDevice(122));
		} else if (Settings.getInstance().getInt(9) == 2) {
			this.currentWindow.setValue("");
			this.currentWindow.enabled = false;
			this.currentWindow.setPosition(GameClient.getInstance().screenWidth /
					2 - this.currentWindow.width / 2,
					GameClient.getInstance().screenHeight -
							CommonUtils.scaleForDevice(85));
			this.currentWindow.visible = true;
			addItem(this.currentWindow);
		}

		PixmapUtils.openScreenOrUrl(this.currentWindow,
				this.currentWindow.text,
				PlatformStringTable.enterContentHint,
				false);
	}

	public void applyMode(int mode) {
		try {
			// Both views must exist, because both are detached before either is re-added.
			if ((this.battleState == null) || (this.cellThree == null)) {
				return;
			}

			this.viewMode = mode;
			Settings.getInstance().setInt(13, mode);
			// detach both views from the dialog panel and from this screen
			this.battleState.parentPanel = this.dialogPanel;
			this.dialogPanel.items.remove(this.battleState);
			this.dialogPanel.relayout();
			this.removeItem(this.battleState);
			this.cellThree.parentPanel = this.dialogPanel;
			this.dialogPanel.items.remove(this.cellThree);
			this.dialogPanel.relayout();
			this.removeItem(this.cellThree);
			this.cellTwo.visible = false;
			this.buttonB.visible = false;
			// Modes 0 and 1 show battleState with cellTwo. Mode 2 shows cellThree with buttonB.
			// Any other mode leaves both views and both buttons hidden.
			switch (mode) {
			case 0:
			case 1: {
				this.addItem(this.battleState);
				this.dialogPanel.addItem(this.battleState);
				this.cellTwo.visible = true;
				break;
			}
			case 2: {
				this.addItem(this.cellThree);
				this.dialogPanel.addItem(this.cellThree);
				this.buttonB.visible = true;
			}
			default: {
				break;
			}
			}

			this.battleState.refreshLayout();
			GameClient.getInstance().busy = false;
		} catch (Exception ignored) {
		}

	}

	public final void setFlipped(boolean flipped) {
		Settings.getInstance().setBool(23, flipped);
		// Setting 23 stores the flipped flag, and the side panel is open only when it is false.
		this.sidePanel.setOpen(!Settings.getInstance().getBool(23));
		if (!flipped) {
			this.sidePanel.setItemState(this.sidePanel.getLastItem()
					.id, this.sidePanel.getLastItem().label, false);
			this.sidePanel.collapse();
			((ActionButton) this.sidePanel.getLastItem()).rotation = 0;
		} else {
			this.sidePanel.setItemState(this.sidePanel.getLastItem()
					.id, this.sidePanel.getLastItem().label, true);
			((ActionButton) this.sidePanel.getLastItem()).rotation = 180;
		}

	}

	public final void tryPickUp(MovingEntity entity) {
		// Pickups are blocked while pathWait is below 1000. A card-223 request sets it to 999
		// until resetRoom restores it.
		if (pathWait < 1000) {
			return;
		}

		// Each entity is recorded once, so a pickup is attempted at most once per entity.
		if (entity != null && !dialogStack.contains(entity)) {
			dialogStack.add(entity);
			// Card 244 is recorded but never requested.
			if (entity.owner.cardId == 244) {
				return;
			}

			if (!Player.getPlayer().isIgnored(entity) &&
					(entity.ownerId == Player.getPlayer().id || entity.ownerId == -1)) {
				int cardId = entity.owner.cardId;
				// Card ids in unfilteredCardIds skip the category filters. Filter slots 31 to 33
				// cover equipment, consumables and materials. Slot 34 covers items in none of
				// those categories. An item is requested only if some category it belongs to is
				// enabled.
				if (!unfilteredCardIds.contains(cardId) &&
						((!entity.owner.getCardData().tradeLocked || entity.owner.expiryTime != -1L
								|| entity.owner.isMaterial()) &&
								(!SettingsScreen.getInstance().isFeatureEnabled() || entity.owner.getRequiredLevel() <= 0))) {
					// a negative filter value turns the matching item category off
					if (SettingsScreen.getInstance().pickupFilters[31] >= 0 && entity.owner.isEquipment()) {
						// allowed by the equipment filter
					} else if ((SettingsScreen.getInstance().pickupFilters[32] < 0 || !entity.owner.isConsumable())
							&& (SettingsScreen.getInstance().pickupFilters[33] < 0 || !entity.owner.isMaterial())
							&& (SettingsScreen.getInstance().pickupFilters[34] < 0 || entity.owner.isEquipment()
									|| entity.owner.isConsumable() || entity.owner.isMaterial())) {
						return;
					}
				}

				// With the feature off, card 223 is only recorded again and no request is sent.
				if (!SettingsScreen.getInstance().isFeatureEnabled() && entity.owner.cardId == 223) {
					dialogStack.add(entity);
				} else {
					if (entity.owner.cardId == 223) {
						pathWait = 999;
					}

					try {
						Player.getPlayer().prepareAction();
						// request 59 carries the id of the entity to pick up
						Packet request = new Packet((byte) 59);
						request.writeInt(entity.id);
						request.send();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}

	public void updateEquipment(Packet packet) {
		try {
			// Equipment slots are read before bag slots from the same packet, and this order must
			// match the sender.
			Player.getPlayer().readCardList(packet, Player.getPlayer().equipSlots);
			Player.getPlayer().readCardList(packet, Player.getPlayer().bagSlots);
			if ((this.currentPopup instanceof PlayerStatsScreen)) {
				PlayerStatsScreen statsScreen = (PlayerStatsScreen) this.currentPopup;
				statsScreen.refreshing = false;
				statsScreen.selectTab(statsScreen.getSelectedTab());
			}

			GameClient.getInstance().currentScreen.showNotice(PlatformStringTable.equipmentUpdatedText, -1);
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}
}
