package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Game screen: reads server packets into the screen's lists and lays out the
 * footer widgets.
 *
 * Applies server packets to player and UI state and builds the in-game widget layout. Handlers
 * swallow every exception, so a short or malformed packet can leave state partly updated.
 *
 * Each packet handler swallows its own exceptions, so a short or malformed packet stops parsing
 * midway and leaves player or popup state partly updated.
 *
 * Game screen that applies server packets to the player, slot and card state, and turns in-game
 * key input into actions. Packet handlers swallow exceptions, so a short or malformed packet
 * leaves the state partly updated rather than throwing.
 *
 * Screen that loads a level from the asset "arr_map_" plus actionType and builds its collision
 * walls, line segments, route lists, units and ambient sprites.
 *
 * Game screen whose updateWorld() advances every world object once per frame and rebuilds
 * widgetList with what lies in or near the view.
 *
 * Packet handlers here swallow exceptions, so a short or malformed packet leaves state as far as
 * it got.
 */
public class GameScreen3 extends BaseScreen {
	public Entity currentTarget;
	public Entity pendingTarget;
	public boolean autoTargeting;
	public MovingEntity2[] movingEntities;
	public ActionButton buttonB;
	public ActionButton cellTwo;
	public boolean alwaysInRange;
	public Layout activeTarget;
	public int actionSubMode;

	public ActionButton cellFour;
	public ExpandablePanel dialogPanel;
	public int relationIndex;
	public int effectCount2;
	public boolean attackLocked;
	public ChatManager gameState;
	public int actionMode;
	public short actionType;
	public long lastTickTime;
	public int cooldownFrames;
	public boolean autoFight;
	public BlockList blockList;
	public int cellCount;
	public Vector dialogStack = new Vector();
	public MenuItem2 hoverSprite;
	public Vector chatLog = new Vector<>();
	public Vector entities = new Vector();
	public boolean facingFlipped;
	public ActionButton guideMarker;
	public int watchedSlotX;
	public Layout mapLayer;

	public final void updateTargetCursor() {

		// The HUD cursor is hidden on these screens and states. It is also hidden while a battle
		// is active or on a high-res device.
		if ((screenStack.lastElement() instanceof ActionTask) || battle != null || screenStack.lastElement() instanceof BaseScreen2 || GameClient.getInstance().isHighResDevice()) {
			GameClient.getInstance().hud.drawEnabled = false;
			return;
		}
		if (getAnimationId() > 0) {
			Monster monster = findReadyUnit(getAnimationId());
			if (monster != null) {
				// If the unit is outside the view rectangle, this returns before drawEnabled is
				// touched, so the cursor keeps whatever visibility it had. The same holds for
				// every early return below.
				if (!CommonUtils.rectanglesOverlap(monster.getLeft(), monster.getTop(), monster.getRight(), monster.tileY, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) return;

				GameClient.getInstance().hud.trackTarget(monster.tileX, monster.tileY - monster.height / 2);
			} else {
				GroundItem item = findGroundItem(getAnimationId());
				if (item != null) {
					if (!CommonUtils.rectanglesOverlap(item.getLeft(), item.getTop(), item.getRight(), item.tileY, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) return;
					GameClient.getInstance().hud.trackTarget(item.tileX - 5, item.tileY - item.height / 3);

				} else return;
			}
		} else if (getSelectedSlot() != null && getSelectedSlot().type == 2 && currentTarget != null && currentTarget instanceof Monster && currentScreen.equals(this) && getSelectedSlot().posX != watchedSlotX) {
			if (!(currentTarget instanceof Monster) || ((Monster) currentTarget).unitId != getSelectedSlot().posY) return;
			// The cursor is placed only while the local player is within 40 units horizontally of
			// the target.
			if (CommonUtils.absDiff(Player.getPlayer().tileX, currentTarget.tileX) < 40) GameClient.getInstance().hud.trackTarget(currentTarget.tileX - 30, currentTarget.tileY - 30); else return;
		}
		else if (actionMode == 4 && actionSubMode == 0)
		{
			GameClient.getInstance().hud.trackTarget(MainGame.getInstance().getSafeAreaMargin() + 8, 8);
		}
		else if (actionMode == 8 && (actionSubMode == 1 || actionSubMode == 2)) {
			// This sets drawEnabled itself and returns, so the tail of the method is not run for
			// this mode.
			GameClient.getInstance().hud.trackTarget(MainGame.getInstance().getSafeAreaMargin() + 8, 8);
			GameClient.getInstance().hud.drawEnabled = true;
			return;
		}
		else if (actionMode == 10 && currentScreen.equals(this))
		{
			switch (actionSubMode) {
			case 0: GameClient.getInstance().hud.trackTarget(cellFour.tileX + 10, cellFour.tileY + 10); break;
			case 1:
				if (focusItem != null) return;
				if (!expandPanel.isShowing())
				{ setFlipped(true); return; }
				// The cursor sits 165 px left of the right screen edge, e.g. at x = 315 on a 480
				// px wide screen.
				GameClient.getInstance().hud.trackTarget(GameClient.getInstance().screenWidth + 10 - 175, cellFour.tileY + 10);

				break;
			case 4: GameClient.getInstance().hud.trackTarget(guideMarker.tileX + 20, guideMarker.tileY + 20); break;
			default: return;
			}
		}
		else if (actionMode == 6 && actionSubMode >= 0) {
			LogEntry slot = getSelectedSlot();

			if (slot == null || Player.getPlayer().tileX != slot.posX || Player.getPlayer().tileY != slot.column) return;
			GameClient.getInstance().hud.trackTarget(MainGame.getInstance().getSafeAreaMargin() + 8, 8);
		}
		else if (actionMode == 0 && currentScreen.equals(this) && actionSubMode == 0)
			GameClient.getInstance().hud.trackTarget(targetMarker.tileX + 10, targetMarker.tileY + 10);
		else return;
		// Only branches that placed the cursor reach this line.
		GameClient.getInstance().hud.drawEnabled = true;
	}

	public void onPlayerItemList(Packet packet) {
		try {
			if (currentScreen instanceof BuddyListScreen) {
				BuddyListScreen buddyScreen = (BuddyListScreen) currentScreen;
				// The old groups are cleared before reading. A read failure partway leaves only
				// the groups read so far, because the exception is swallowed.
				buddyScreen.blocks.clear();
				// The count is a signed byte, so a negative value yields no groups.
				byte groupCount = packet.readByte();
				for (int i = 0; i < groupCount; i++) {
					BlockList group = new BlockList();
					group.locked = packet.readBoolean();
					group.level = packet.readByte();
					ObjectState state = new ObjectState();
					state.column = packet.readByte();
					state.typeIndex = packet.readByte();
					state.amount = packet.readUnsignedShort();
					state.title = packet.readString();
					// Each group gets exactly one state, read in the field order above.
					group.entries.addElement(state);
					buddyScreen.blocks.addElement(group);
				}
				buddyScreen.updateButtons();

			}
		} catch (Exception ex) {
		}
	}

	public void onClearEquipSlot(Packet packet) {
		try {
			byte slotType = packet.readByte();
			if (currentScreen instanceof PlayerStatsScreen)
				((PlayerStatsScreen) currentScreen).pendingRefresh = false;
			// Only slot types 0 to 4 read an index. Any other type consumes nothing more from the
			// packet.
			if (slotType == 0)
				Player.getPlayer().inventory[packet.readUnsignedShort()] = null;
			else if (slotType == 1)
				Player.getPlayer().secondaryCards[packet.readUnsignedShort()] = null;
			else if (slotType == 2)
				Player.getPlayer().equipment[packet.readUnsignedShort()] = null;
			else if (slotType == 3)
				Player.getPlayer().costume[packet.readUnsignedShort()] = null;
			else if (slotType == 4)
				Player.getPlayer().quickSlots[packet.readUnsignedShort()] = null;
		} catch (Exception ex) {
		}
	}

	public static String emptyText = "";

	public void onShowDialog(Packet packet) {
		try {
			// The notice is dropped while the top screen is an ActionTask whose last dialog owner
			// has type 223 and the feature is enabled.
			if (screenStack.lastElement() instanceof ActionTask && dialogStack.lastElement() != null && ((MovingEntity) dialogStack.lastElement()).owner.cardId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) return;
			// This is kept in a static field shared with onChatBroadcast. The confirm callback
			// with ids 2997/2996 can read it later.
			emptyText = packet.readString();
			GameClient.getInstance().currentScreen.showConfirm(emptyText + PlatformStringTable.inviteSuffix, PlatformStringTable.noticeLabel, 2997, 2996, this);
		} catch (Exception ex) {
			CommonUtils.noOp();
		}
	}

	public void onScriptUpdate(Packet packet) {
		try {
			byte kind = packet.readByte();
			if (kind == 10) {
				// This kind carries a fixed 200 index/text pairs with no count prefix.
				for (int i = 0; i < 200; i++) {
					short index = packet.readUnsignedShort();
					String text = packet.readString();
					GameClient.getInstance().nameTable[index].text = text;
				}
			} else {
				// The labels are always read before the screen check, so the packet is consumed
				// even when no screen matches. A negative count throws, and the exception is
				// swallowed.
				short count = packet.readShort();
				String[] labels = new String[count];
				for (int i = 0; i < count; i++)
					labels[i] = packet.readString();
				SceneNode screen = currentScreen;
				switch (kind) {
				case 0:
					if (screen instanceof PlayerStatsScreen) {
						PlayerStatsScreen statsScreen = (PlayerStatsScreen) screen;
						setLabels(statsScreen.entries[statsScreen.selectedSkill].parseSpecs(), labels);
						statsScreen.selectEntry(statsScreen.selectedSkill);
					}
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					UnitMenuPanel menuPanel;
					short x, y;
					int slotIndex;
					if (screen.focusItem instanceof UnitMenuPanel) {
						menuPanel = (UnitMenuPanel) screen.focusItem;
						setLabels(menuPanel.selectedCard.parseEffects(), labels);
						menuPanel.lines.clear();
						x = menuPanel.tileX;
						y = menuPanel.tileY;
						slotIndex = menuPanel.slot;
					} else if (screen.focusItem instanceof SelectionPopup) {
						SelectionPopup popup = (SelectionPopup) screen.focusItem;
						setLabels(popup.unitMenu.selectedCard.parseEffects(), labels);
						menuPanel = popup.unitMenu;
						menuPanel.lines.clear();
						x = menuPanel.tileX;
						y = menuPanel.tileY;
						slotIndex = menuPanel.slot;
					} else
						break;
					// The panel is rebuilt at its own position and slot after its lines are
					// cleared.
					menuPanel.place(x, y, slotIndex);
					break;
				case 11:
					if (screen instanceof ClanScreen) {
						ClanScreen clanScreen = (ClanScreen) screen;
						setLabels(clanScreen.selectedCache.getItems(), labels);
						clanScreen.selectSlot(clanScreen.selectedSlot);
					}
					break;
				case 12:
					if (screen instanceof PlayerStatsScreen) {
						PlayerStatsScreen statsScreen = (PlayerStatsScreen) screen;
						setLabels(((CacheInfo) statsScreen.player.stats.elementAt(statsScreen.selectedCache)).getItems(), labels);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
		}
	}

	public void onMapClick(int mouseX, int mouseY, boolean allowMove) {
		if (Player.getPlayer().hasPendingTarget() && Player.getPlayer().isBusy())
			return;
		// Any previous selection, pending action and auto mode are reset before hit-testing.
		alwaysInRange = false;
		activeTarget = null;
		Player.getPlayer().skillCast = null;
		ActorStore.selectedId = -1;
		SettingsScreen.getInstance().setAutoMode(false);
		clickMarker = GameClient.getInstance().createClickEffect(mouseX, mouseY);
		Vector vector = new Vector<>();
		Entity y;
		// Entities are scanned from the end, so later entries win overlapping clicks. Players are
		// only collected here and tested after every other entity has missed.
		for (int index = widgetList.size() - 1; index >= 0; index--) {
			y = (Entity) widgetList.elementAt(index);
			if (y instanceof Player) {
				vector.add((Player) y);
			} else if (!y.isHidden()) {
				boolean isGroundItem = y instanceof GroundItem;
				if ((isGroundItem || y instanceof Monster || y instanceof MovingEntity || y instanceof MessageLabel)
						&& CommonUtils.isPointInRect(y.getLeft(), y.getTop(), y.getRight(), y.getBottom(), mouseX, mouseY)) {
					pendingTarget = null;
					getInstance().setFocusTarget(y);
					if (isGroundItem) {
						SettingsScreen.getInstance().setAutoMode(false);
						autoTargeting = true;
						tryInteract(true);
						((GroundItem) y).hitFlashTimer = 5;
					} else {
						if (y instanceof Monster && ((Monster) y).canMove()) {
							if (SettingsScreen.getInstance().inGame && ((Monster) y).isSpecialSkill()) {
								setFocusTarget(null);
								hoverSprite = null;
								return;
							}
							hoverSprite = null;
							autoTargeting = true;
							if (((Monster) y).unitData().behavior == 10) {
								((Monster) y).stunTimer = 5;
								SettingsScreen.getInstance().setAutoMode(true);
								return;
							}
							tryInteract(true);
							return;
						}
						if (y instanceof MovingEntity) {
							SettingsScreen.getInstance().setAutoMode(false);
							autoTargeting = true;
							tryInteract(true);
							return;
						}
						if (y instanceof MessageLabel && !attackLocked && Player.getPlayer().status == 0) {
							if (isReadyToPlay()) {
								getInstance().pushScreen(new MainMenuScreen(getInstance()));
								return;
							}
							MessageLabel label = (MessageLabel) y;
							// too far from both of the label's points: try the next entity
							if (CommonUtils.maxAbsDelta(label.tileX, label.tileY, Player.getPlayer().tileX, Player.getPlayer().tileY) > 80
									&& CommonUtils.maxAbsDelta(label.posX, label.posY, Player.getPlayer().tileX, Player.getPlayer().tileY) > 80) {
								// A label more than 80 units from both of its points does not take
								// the click, and the scan moves on to the next entity.
								continue;
							}
							label.blinkCount = 5;
							handleSpeedChange(mouseX);
						}
					}
					// Any other hit consumes the click, even when none of the branches above
					// acted.
					return;
				}
			}
		}
		for (int i = 0; i < vector.size(); i++) {
			Player player = (Player) vector.get(i);
			// The player hit box uses posY as its bottom edge.
			if (player.isHidden() || player.isDead() || !CommonUtils.isPointInRect(player.getLeft(), player.getTop(), player.getRight(), player.tileY, mouseX, mouseY)) continue;
			pendingTarget = null;
			setFocusTarget(player);
			// For this action type, players with status 4 or 6, or on the block list, cannot be
			// selected.
			if (actionType == 41) {
				byte status = player.status;
				if (status == 4 || status == 6 || blockList.contains(player.name)) {
					setFocusTarget(null);
					return;
				}
				hoverSprite = null;
				autoTargeting = true;
				if (canAttack(player)) {
					player.flashTicks = 5;
					alwaysInRange = true;
					return;
				}
			} else {
				hoverSprite = null;
				autoTargeting = true;
				if (canAttack(player)) {
					player.flashTicks = 5;
					alwaysInRange = true;
					return;
				}
			}
			tryInteract(true);
			return;
		}

		if (!allowMove)
			return;
		if (isReadyToPlay()) {
			getInstance().pushScreen(new MainMenuScreen(getInstance()));
			return;
		}
		(clickMarker = GameClient.getInstance().createClickEffect(mouseX, mouseY)).frameIndex = 0;
		if (getInstance().collisionMap.isBlocked(mouseX, mouseY))
			clickMarker.frameIndex = -50;
		else
			tryMoveTo(mouseX, mouseY);
		setPendingTarget(mapLayer);
	}

	public void onPlayerJoined(String name, ChatBox chatBox) {
		try {
			ChatManager.whisperTarget = name;
			chatBox.tabBar.selectTab(1);
			chatBox.open();
			if (currentScreen != null && !currentScreen.equals(chatBox))
				getInstance().pushScreen(chatBox);
			chatBox.inputField.onSpriteEvent(new LayoutInfo(-1001, 0, 0, 0, 0, null, null), chatBox.inputField.caretPos, 0);
			chatBox.inputField.setValue("/" + name + ": ");
		} catch (Exception ex) {
			CommonUtils.noOp();
		}
	}

	public void onFriendRelation(Packet packet) {
		try {
			// Both ids are read before the null check so the packet is always fully consumed.
			Player first = findUnitById(packet.readInt());
			Player second = findUnitById(packet.readInt());
			String message;
			if (first == null || second == null)
				return;
			// When the local player is the first id, the partner is stored. When it is the second
			// id, the request is only marked pending. When it is neither, autoTargeting is not
			// set.
			if (first.id == Player.getPlayer().id) {
				first.partnerId = second.id;
				message = PlatformStringTable.relationRequestPrefix + second.name + ".";
				ChatManager.addMessage(7, PlatformStringTable.noticeLabel, message);
				GameClient.getInstance().currentScreen.showMessage(message, -2560);
				this.setFocusTarget(second);

			} else if (second.id == Player.getPlayer().id) {
				first.relationPending = true;
				message = first.name + PlatformStringTable.relationAcceptedSuffix;
				ChatManager.addMessage(7, PlatformStringTable.noticeLabel, message);
				GameClient.getInstance().currentScreen.showMessage(message, -2560);
				this.setFocusTarget(first);
			} else
				return;

			this.autoTargeting = true;
		} catch (Exception ex) {
			CommonUtils.noOp();
		}
	}

	public void onChatBroadcast(Packet packet) {
		try {
			if (screenStack.lastElement() instanceof ActionTask && dialogStack.lastElement() != null && ((MovingEntity) dialogStack.lastElement()).owner.cardId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) return;

			emptyText = packet.readString();
			String message = packet.readString();
			byte rank = packet.readByte();
			// Ranks other than 3, 4 or 5 add no rank text.
			String rankText = "";
			if (rank == 5)
				rankText = PlatformStringTable.rankFive;
			else if (rank == 4)
				rankText = PlatformStringTable.rankFour;
			else if (rank == 3)
				rankText = PlatformStringTable.rankThree;
			GameClient.getInstance().currentScreen.showConfirm(emptyText + PlatformStringTable.broadcastInfix + rankText + PlatformStringTable.broadcastMiddle + message + PlatformStringTable.broadcastSuffix, PlatformStringTable.noticeLabel, 2985, 2986, this);
		} catch (Exception ex) {
			CommonUtils.noOp();
		}
	}

	public void onClearUsedSlot(Packet packet) {
		try {
			if (currentScreen instanceof PlayerStatsScreen)
				((PlayerStatsScreen) currentScreen).pendingRefresh = false;
			Player.getPlayer().inventory[packet.readUnsignedShort()] = null;
		} catch (Exception ex) {
		}
	}

	public static long lastKeepAliveTime;

	public void replyWithCompressedData(Packet packet) {
		try {
			// getBytes() uses the platform default charset, so the prefix bytes depend on the
			// device.
			byte[] prefix = packet.readString().getBytes();
			byte[] payload = packet.readBytes();
			byte[] combined = new byte[prefix.length + payload.length];
			System.arraycopy(prefix, 0, combined, 0, prefix.length);
			System.arraycopy(payload, 0, combined, prefix.length, payload.length);

			byte[] encoded = Settings.getInstance().codec.encode(combined);
			// A null result is sent as a zero length with no body.
			if (encoded == null)
				encoded = new byte[0];
			// The reply reuses the request's command and writes the length first, then the bytes.
			Packet response = Packet.createNotify(packet.command);
			AssetReader writer = response.output;
			writer.stream.writeInt(encoded.length);
			writer.stream.write(encoded);
			response.sendIfConnected();
		} catch (Exception ex) {
		}
	}

	public void onMailCleared(Packet packet) {
		try {
			Player.getPlayer().reportUnboundSilver(packet.readInt(), false, false);
			Player.getPlayer().reportUnboundGold(packet.readInt(), false, true);
			// The value is stored in a short, so values from 32768 up come out negative and are
			// skipped by the check below.
			short index = packet.readUnsignedShort();
			if (index >= 0)
				Player.getPlayer().inventory[index] = null;
			if (currentScreen instanceof MailComposeScreen) {
				MailComposeScreen mailScreen = (MailComposeScreen) currentScreen;
				mailScreen.saveRecipients();
				mailScreen.subjectField.setValue("");
				mailScreen.nameField.setValue("");
				mailScreen.messageField.setValue("");
				mailScreen.amountLabel.setValue("");
				mailScreen.recipientCard = null;
			}
			GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.mailSentOkMsg, -2560);
		} catch (Exception ex) {
		}
	}
	public int effectCount;
	public ActionButton targetMarker;
	public int activeSlot;
	public String chatPrefix;
	public EffectSprite clickMarker;
	public byte effectType;
	public boolean groundSpawned;
	public ExpandablePanel expandPanel;

	public final void setPanelVisible(boolean expanded) {
		// The option is stored first and the visibility is read back from it. The panel is shown
		// only when not expanded.
		Settings.getInstance().setEnabled(14, expanded);
		dialogPanel.setOpen(!Settings.getInstance().isEnabled(14));
		// Both buttons read as pressed while collapsed.
		cellTwo.pressed = buttonB.pressed = !expanded;
		if (!expanded) {
			dialogPanel.collapse();
			((ActionButton) dialogPanel.getLastItem()).rotation = 180;
		} else {
			dialogPanel.expand();
			((ActionButton) dialogPanel.getLastItem()).rotation = 0;
		}
	}

    public static Image sceneBuffer;
    public static String serverMessage = "";
    public static Image overlayImage;
    public static long lastTimestamp;
    public static int globalCounter;
    public static GameScreen3 instance;
    public long elapsedTime;
    public boolean dragging;
    public int scrollSpeedX;
    public int cooldown;
    public long lastUpdateTime;
    public short cursorY;
    public int focusSlot;
    public byte monsterIndex;
    public boolean partnerChanged;
    // Until a level is loaded, nothing is blocked (a room's monsters walk before its level loads).
    public Navigator collisionMap = new Navigator(null);
    public boolean selectionActive;
    public Vector messageQueue;
    public Vector pendingEvents;
    public Vector weaponSlots;
    public short maxPlayers;
    public ActionButton[] buttonRow;
    public int aggroRange;
    public int effectFlags;
    public StatusInfo cursorState;
    public EffectSprite effectSet;
    public int clicksElapsed;
    public int monsterCount;
    public int lastValue;
    public int tickCount;
    public String pendingMessage;
    public boolean autoScroll;
    public long lastActionTime;
    public int lastTargetKey;
    public int targetKey;
    public Vector pendingEntries;
    public int pageIndex;
    public String nameLabel;
    public int friendCount;
    public KeyState cooldowns;
    public int focusIndex;
    public int hoverIndex;
    public byte colorIndex;
    public Hashtable routeTable;
    public byte direction;
    public GroundItem selectedGroundItem;
    public Vector cacheList;
    public Vector playerList;
    public Vector enemyUnits;
    public Vector buffList;
    public Vector cityList;
    public Vector effectSprites;
    public Vector cardEffects;
    public Vector armyList;
    public Vector widgetList;
    public Vector buildList;
    public Vector dialogQueue;
    public Vector pendingMessages;
    public Vector quests;
    public int guildId;
    public int guildPoints;
    public byte guildRole;
    public int clanId;
    public byte clanRole;
    public boolean clanLeader;
    public byte[] extraData;
    public short profileCount;
    public byte profileType;
    public byte profileFlag;
    public int profileScore;
    public int savedMode;
    public Vector guildList;
    public Vector buildings;
    public Vector overlayItems;
    public Vector lowerEdges;
    public Vector itemList;
    public CacheEntry[] actionSlots;
    public CacheEntry[] shopItems;
    public CacheEntry[] extraItems;

    /**
     * Reads two ids, each followed by its link byte. Nothing changes unless one of the two is the
     * local player, who gets the other as partner and focus target. An unknown first id ends
     * reading before the second id.
     */
    public void handlePartnerLink(Packet pkt)
    {
        try
        {
            Player first = findUnitById(pkt.readInt());

            if (first == null)
            {
                return;
            }

            first.linkState = pkt.readByte();
            Player second = findUnitById(pkt.readInt());

            if (second == null)
            {
                return;
            }

            second.linkState = pkt.readByte();

            if (first.id == Player.getPlayer().id)
            {
                first.partnerId = second.id;
                GameClient.getInstance().currentScreen.showMessage(second.name + PlatformStringTable.partnerNotice, -2560);
                setFocusTarget(second);
            }
            else
            {
                if (second.id != Player.getPlayer().id)
                {
                    return;
                }

                second.partnerId = first.id;
                GameClient.getInstance().currentScreen.showMessage(first.name + PlatformStringTable.partnerNotice, -2560);
                setFocusTarget(first);
            }

            // Set only when the local player was one of the pair.
            partnerChanged = true;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public GameScreen3()
    {
        new Vector();
        messageQueue = new Vector();
        pendingEvents = new Vector();
        new Vector();
        weaponSlots = new Vector();
        maxPlayers = 4;
        buttonRow = new ActionButton[4];
        aggroRange = 33;
        effectFlags = 40;
        cursorState = new StatusInfo();
        listItems = new Vector();
        effectSet = new EffectSprite(208, 0, 0, -1);
        clickMarker = new EffectSprite(0, 0, 0, -1);
        clicksElapsed = 1000;
        monsterCount = 0;
        lastValue = Integer.MIN_VALUE;
        tickCount = 0;
        pendingMessage = "";
        autoScroll = true;
        lastActionTime = 0L;
        lastTargetKey = -1;
        pendingEntries = new Vector();
        pageIndex = 0;
        nameLabel = "";
        friendCount = -1;
        chatPrefix = "";
        cooldowns = new KeyState();
        new Vector();
        focusIndex = -1;
        hoverIndex = -1;
        colorIndex = 17;
        routeTable = new Hashtable();
        direction = -1;
        selectedGroundItem = null;
        cacheList = new Vector();
        blockList = new BlockList();
        deadActors = new Vector();
        playerList = new Vector();
        enemyUnits = new Vector();
        eventQueue = new Vector();
        buffList = new Vector();
        buffList = new Vector();
        cityList = new Vector();
        effectSprites = new Vector();
        cardEffects = new Vector();
        armyList = new Vector();
        widgetList = new Vector();
        buildList = new Vector();
        new Vector();
        dialogQueue = new Vector();
        pendingMessages = new Vector();
        historyList = new Vector();
        quests = new Vector();
        guildList = new Vector();
        buildings = new Vector();
        diplomacyList = new Vector();
        overlayItems = new Vector();
        lowerEdges = new Vector();
        itemList = new Vector();
        actionSlots = new CacheEntry[0];
        shopItems = new CacheEntry[0];
        extraItems = new CacheEntry[0];
        // actionQueue gets these ids in this order.
        int[] expected = {223, 177, 189, 276, 156, 157, 158, 166, 168, 185, 186, 162, 169, 170, 301, 159, 281, 182, 183, 184, 300, 161, 277, 285, 265, 274, 267, 266, 307};
        actionQueue = new Vector();
        for (int i = 0; i < expected.length; i++)
        {
            actionQueue.add(Integer.valueOf(expected[i]));
        }

        System.currentTimeMillis();
    }

    /**
     * Created on first call; every later call returns the same instance.
     */
    public static GameScreen3 getInstance()
    {
        if (instance == null)
        {
            instance = new GameScreen3();
        }

        return instance;
    }

    /**
     * A null from findMonster ends in the catch and is logged, with hp left unread.
     */
    public void setUnitTarget(Packet pkt)
    {
        try
        {
            int itemID = pkt.readUnsignedShort();
            Monster m = findEnemyById(itemID);
            m.hp = pkt.readInt();
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Matches are exact and case-sensitive; pending entries of kind 2 are never counted.
     */
    public boolean isPlayerNameInUse(String pi1)
    {
        if (Player.getPlayer().name.equals(pi1))
        {
            return true;
        }

        for (int i = 0; i < historyList.size(); i++)
        {
            ItemRecord pi2 = (ItemRecord)historyList.elementAt(i);

            if ((pi2.kind != 2) && (pi2.label.equals(pi1)))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Same three reads as refreshRelations in the same order; only reportUnboundSilver gets true as its
     * last argument here.
     */
    public void refreshPlayerData(Packet pkt)
    {
        try
        {
            Player.getPlayer().reportUnboundGold(pkt.readInt(), false, false);
            Player.getPlayer().reportBoundGold(pkt.readInt(), false, false);
            Player.getPlayer().reportUnboundSilver(pkt.readInt(), false, true);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }
    
    /**
     * Shows the amount with a plus sign, for example 250 gives "+250"; read errors are dropped
     * without logging.
     */
    public void showIncomeNotice(Packet pkt)
    {
        try
        {
            int num = pkt.readInt();
            String text = "";
            text = text + "+" + num;
            Player p = Player.getPlayer();
            ChatUi.showFloatingText(text, p, p.popupOffset, 6);
        }
        catch (Exception ex)
        {
        }
    }

    public void updateStatusFlag(Packet pkt)
    {
        try
        {
            int num = pkt.readInt();
            boolean extData = pkt.readBoolean();
            Player.getPlayer().reportUnboundSilver(num, extData, true);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }
    
    /**
     * The status becomes 4 regardless of anything else in the packet; a null from findMonster ends
     * in the catch and is logged.
     */
    public void setUnitStatus(Packet pkt)
    {
        try
        {
            int itemID = pkt.readUnsignedShort();
            Monster m = findEnemyById(itemID);
            m.state = 4;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public void refreshRelations(Packet pkt)
    {
        try
        {
            Player.getPlayer().reportUnboundGold(pkt.readInt(), false, false);
            // Here only reportBoundGold gets true as its last argument.
            Player.getPlayer().reportBoundGold(pkt.readInt(), false, true);
            Player.getPlayer().reportUnboundSilver(pkt.readInt(), false, false);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public void applyUnitOrders(Packet pkt)
    {
        try
        {
            int entityId = pkt.readUnsignedShort();
            Monster m = findEnemyById(entityId);
            m.state = pkt.readByte();
            short x = pkt.readUnsignedShort();
            short y = pkt.readUnsignedShort();
            m.setPosition(x, y);
            m.tickUpdate = true;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    public void selectRegion(int regionId)
    {
        Layout target = new Layout(regionId, -1, -1, -1, 0, 0);

        // A negative typeId skips the ground item search, but the layout still becomes the pending
        // target.
        if (target.x >= 0)
        {
            for (int i = 0; i < getInstance().eventQueue.size(); i++)
            {
                GroundItem k = (GroundItem)getInstance().eventQueue.elementAt(i);

                if (k.typeId == target.x)
                {
                    target.height = getInstance().actionType;
                    break;
                }
            }

            // Queued only when no ground item with this typeId supplied a non-negative actionType.
            if (target.height < 0)
            {
                getInstance().chooseBestTarget(target);
            }
        }

        setPendingTarget(target);
    }

    public void handleMapUpdate(Packet pkt)
    {

        // Find an open panel.
        LeaderboardPanel plugin = null;

        for (int i = 0; i < screens.size(); i++)
        {
            if (screens.get(i) instanceof LeaderboardPanel)
            {
                plugin = (LeaderboardPanel)screens.get(i);

                break;
            }
        }

        if (plugin != null)
        {
            // Remove the other windows.
            for (int i = screens.size() - 1; i >= 0; i--)
            {
                if ((!screens.get(i).equals(plugin)) && (screens.get(i) instanceof BaseWindow))
                {
                    screens.remove(i);
                }
            }
            // The panel is the top window again and takes the input.
            pushScreen(plugin);

            plugin.loadEntries(pkt);

            updateVisibleScreens();
        }
        else // Otherwise open a new panel.
        {
            openWindow(new LeaderboardPanel(this, pkt));

        }
    }

    /**
     * Links are one-way, from pi1's key to pi2's key, and a repeated link is not added twice. Keys
     * are "x_y" from the int-cast tile coordinates, for example tile (12, 7) gives "12_7".
     */
    public void linkTiles(TilePosition pi1, TilePosition pi2, boolean link)
    {
        String key = (int)pi1.tileX + "_" + (int)pi1.tileY;
        String key2 = (int)pi2.tileX + "_" + (int)pi2.tileY;
        RouteEntry pi = (RouteEntry)routeTable.get(key);

        if (pi == null)
        {
            pi = new RouteEntry();
        }

        if (!pi.waypoints.contains(key2))
        {
            pi.waypoints.add(key2);

            // Both ends go into cacheList only when the link is new, both tiles share a row, and
            // link is true.
            if ((pi1.tileY == pi2.tileY) && (link))
            {
                cacheList.add(pi1);
                cacheList.add(pi2);
            }
        }

        // Always stored, so an entry created above is kept even when the link already existed.
        routeTable.put(key, pi);
    }
    
    /**
     * Hands the packet, already past the id and flag, to a new decoding thread. Setting 22 mutes
     * flagged entries, 21 unflagged ones, and 20 the local player's own.
     */
    public void startBackgroundTask(Packet pkt)
    {
        try
        {
            if (KeyState.hasExtraCount())
            {
                return;
            }

            int num = pkt.readInt();
            boolean data = pkt.readBoolean();

            if (data && Settings.getInstance().isEnabled(22))
            {
                return;
            }

            if (!data && Settings.getInstance().isEnabled(21))
            {
                return;
            }

            if (num == Player.getPlayer().id && Settings.getInstance().isEnabled(20))
            {
                return;
            }

            Thread task = new Thread(new AudioDecodeTask(this, pkt));
            task.start();
        }
        catch (Exception ex)
        {
        }
    }
    
    /**
     * If reading the slots fails, the screen is not opened and nothing is logged.
     */
    public void openDialog(Packet pkt)
    {
        try
        {
            MapScreen pi = new MapScreen(this);
            pi.readSlots(pkt);
            openWindow(pi);
        }
        catch (Exception ex)
        {
        }
    }

    public TilePosition findPath(TilePosition start, TilePosition end)
    {
        // Returns the first intersection by zone order, which is not necessarily the one nearest
        // to start; null when no zone intersects.
        for (int i = 0; i < collisionMap.zones.length; i++)
        {
            TilePosition collisionPoint = (collisionMap.zones[i]).findIntersection(start, end);

            if (collisionPoint != null)
            {
                return collisionPoint;
            }
        }

        return null;
    }

    /**
     * When p is given, no player id is read, so callers passing a player must send packets without
     * the leading id.
     */
    public void setUnitLevel(Packet pkt, Player p)
    {
        try
        {
            if (p == null)
            {
                p = getInstance().findInPlayerList(pkt.readInt());
            }

            if (p == null)
            {
                return;
            }

            p.level = pkt.readInt();
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Has no catch, so read errors reach the caller.
     */
    public void applyUnitDamage(Packet pkt)
    {
        Player p = findInPlayerList(pkt.readInt());

        if (p == null)
        {
            return;
        }

        p.addTrailPoint(pkt.readUnsignedShort(), pkt.readUnsignedShort(), false);

    }

    public void loadTileSet(Packet pkt)
    {
        try
        {
            CacheEntry[] previous = getInstance().shopItems;
            short page = pkt.readUnsignedShort();
            // shopItems is replaced before entries are read, so a read failure leaves the new
            // array with its later slots null and no panel reloaded.
            getInstance().shopItems = new CacheEntry[pkt.readUnsignedShort()];

            for (int i = 0; i < getInstance().shopItems.length; i++)
            {
                getInstance().shopItems[i] = new CacheEntry();
                getInstance().shopItems[i].lastAccess = pkt.readLong();
                getInstance().shopItems[i].url = pkt.readString();
                getInstance().shopItems[i].status = pkt.readInt();
                getInstance().shopItems[i].size = pkt.readInt();
                getInstance().shopItems[i].payload = new Card();
                getInstance().shopItems[i].payload.readFrom(pkt);
            }

            // Only the first shop window found is updated.
            for (int i = 0; i < screens.size(); i++)
            {
                if (screens.get(i) instanceof ShopScreen2)
                {
                    ShopScreen2 plugin = (ShopScreen2)screens.get(i);

                    // Set the page when the list is not empty or its size changed.
                    if ((getInstance().shopItems.length > 0) || (previous.length != getInstance().shopItems.length))
                    {
                        plugin.pageIndex = page;
                    }

                    plugin.buildPanels();

                    break;
                }
            }

        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Returns a closed rectangle whose last point repeats the first; for example, (0,0) and (4,2)
     * give (0,0), (4,0), (4,2), (0,2), (0,0).
     */
    public Polyline buildQuad(int p1x, int p1y, int p2x, int p2y)
    {
        Polyline pol = new Polyline();
        pol.segments = new TilePosition[5];
        pol.segments[0] = TilePosition.create(p1x, p1y);
        pol.segments[1] = TilePosition.create(p2x, p1y);
        pol.segments[2] = TilePosition.create(p2x, p2y);
        pol.segments[3] = TilePosition.create(p1x, p2y);
        pol.segments[4] = TilePosition.create(p1x, p1y);

        return pol;
    }
 
    public void addTimedEvent(Packet pkt)
    {
        try
        {	
        	short landIndex = pkt.readUnsignedShort();
        	short linhChiId = pkt.readUnsignedShort();
            short expectedQuantity = pkt.readUnsignedShort();
            byte armyType = pkt.readByte();
            
            EffectSprite pi = new EffectSprite(landIndex, linhChiId, expectedQuantity, armyType);

            cardEffects.addElement(pi);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Takes the card out of hand slot mana and builds a new card array whose length comes from the
     * packet. Existing cards are copied up to the first empty slot, the taken card goes there with
     * sourceId set to that index, and later slots stay null. For example, [A, B, null] with length
     * 4 gives [A, B, X, null].
     */
    public void assignItemSlot(Packet pkt)
    {
        try
        {
            byte mana = pkt.readByte();
            short unitIndex = pkt.readUnsignedShort();
            Card[] extraData = new Card[unitIndex];
            Card item = Player.getPlayer().quickSlots[mana];
            // The hand slot is cleared before the merge, so mergeStacks does not see this card.
            Player.getPlayer().quickSlots[mana] = null;
            mergeStacks(Player.getPlayer().inventory);

            for (int i = 0; i < unitIndex; i++)
            {
                if (Player.getPlayer().inventory[i] == null)
                {
                    item.sourceId = i;
                    extraData[i] = item;

                    break;
                }
                else
                {
                    extraData[i] = Player.getPlayer().inventory[i];
                }
            }

            Player.getPlayer().inventory = extraData;
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * With option 26 set, a Player or Monster is locked only when nothing is locked yet; while a
     * locked target reports not targetable, a new unit is ignored, and once it is targetable
     * again, the next unit clears the lock and becomes the current target without being locked.
     */
    public void setFocusTarget(Entity pendingTarget)
    {
        // Without option 26 the target is set directly.
        if (!Settings.getInstance().isEnabled(26))
        {
            currentTarget = pendingTarget;
            this.pendingTarget = null;
            return;
        }

        boolean targetable = (pendingTarget instanceof Player) || (pendingTarget instanceof Monster);

        if (targetable)
        {
            if ((this.pendingTarget == null) || (!this.pendingTarget.isTargetable()))
            {
                // A unit is only locked when nothing is locked yet.
                if (this.pendingTarget == null)
                {
                    currentTarget = pendingTarget;

                    this.pendingTarget = pendingTarget;
                }

                return;
            }
        }
        else
        {
            // A non-unit target cannot replace a lock that is not targetable, except for
            // GroundItem and MovingEntity targets, which clear the lock and become current.
            if ((this.pendingTarget != null) && (!this.pendingTarget.isTargetable()) && (!(pendingTarget instanceof GroundItem)) && (!(pendingTarget instanceof MovingEntity)))
            {
                return;
            }
        }

        this.pendingTarget = null;

        currentTarget = pendingTarget;
    }

    public void handleTradeOffer(Packet pkt)
    {
        try
        {
            // This leading flag is read only to move past it.
            pkt.readBoolean();
            short count = pkt.readShort();
            // A negative count throws here and is logged, and no window opens.
            Item2[] items = new Item2[count];

            for (int i = 0; i < count; i++)
            {
                items[i] = new Item2();
                items[i].category = pkt.readByte();
                items[i].name = pkt.readString();
                items[i].id = pkt.readUnsignedShort();
                items[i].value = pkt.readLong();
                items[i].rank = pkt.readByte();
                items[i].description = pkt.readString();
            }

            PlayerInfoScreen pi = new PlayerInfoScreen(this);
            pi.items = items;
            pi.rebuildPanels();
            openWindow(pi);
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Activates the item when it is a menu, when there is no target, when the target is a monster,
     * or when the target is a player that canAttack allows. An index out of range throws to the
     * caller.
     */
    public final void activateItem(int index)
    {
        MenuItem2 item = (MenuItem2)getInstance().listItems.elementAt(index);

        if ((item.isMenu()) || (currentTarget == null) || ((currentTarget instanceof Monster)) || ((currentTarget instanceof Player) && (canAttack((Player)currentTarget))))
        {
            item.hasFocus = true;
            onTargetChanged(item);
        }
    }

    public Player findUnitById(int num)
    {
        if (num == Player.getPlayer().id)
        {
            return Player.getPlayer();
        }
        else
        {
            return findInPlayerList(num);
        }
    }
    
    /**
        @return  The id of the first sorted type-23 item that the player's level allows,
                 else of the first one, else -1.
     */
    public int findPrimaryItemSlot()
    {
        short best = -1;

        try
        {
            Vector v = new Vector();

            for (int i = 0; i < Player.getPlayer().inventory.length; i++)
            {
                if ((Player.getPlayer().inventory[i] != null) && (Player.getPlayer().inventory[i].getCardData().quantity == 23))
                {
                    v.add(Player.getPlayer().inventory[i]);
                }
            }

            Collections.sort(v, Card.comparator);

            if (v.size() > 0)
            {
                best = ((Card)v.firstElement()).getCardData().sourceId;
            }

            // Walking from the back and overwriting means the last write, and so the result, is
            // the earliest sorted card the player's level allows.
            for (int i = v.size() - 1; i >= 0; i--)
            {
                Card item = (Card)v.elementAt(i);

                if (item.getCardData().requiredLevel <= Player.getPlayer().getLevel())
                {
                    best = item.getCardData().sourceId;
                }
            }
        }
        catch (Exception ex)
        {
        }

        return best;
    }

    public void updateVisibleScreens()
    {
        try
        {
            // Walks backwards because entries are removed during the loop; windows are tested
            // first, so they are always kept and laid out again (refresh() would close them).
            for (int i = screens.size() - 1; i >= 0; i--)
            {
                if (screens.get(i) instanceof BaseScreen2)
                {
                    BaseScreen2 screen = (BaseScreen2)screens.get(i);
                    screen.updateLayout();
                }
                else if (!(screens.get(i) instanceof BaseScreen))
                {
                    screens.remove(i);
                }
            }
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Returns the first ground item with a matching typeId, or null.
     */
    public GroundItem findGroundItem(int id)
    {
        for (int i = 0; i < eventQueue.size(); i++)
        {
            GroundItem gi = (GroundItem)eventQueue.elementAt(i);

            if (gi.typeId == id)
            {
                return gi;
            }
        }

        return null;
    }

    public void setTimeLabel(Packet pkt)
    {
        try
        {
            long activeLeft = pkt.readLong();
            long activeMax = pkt.readLong();
            long timeLeft = pkt.readLong();
            // Durations arrive in milliseconds and are shown in whole seconds, for example 90500
            // gives 90.
            String text = PlatformStringTable.startLabel + CommonUtils.formatDuration((int)(activeLeft / 1000L));
            text += PlatformStringTable.linhChiTimeText + CommonUtils.formatDuration((int)(activeMax / 1000L));
            // The end text replaces the remaining time once the active time exceeds its maximum.
            text += activeLeft > activeMax ? PlatformStringTable.endPrefix : PlatformStringTable.remainingPrefix + CommonUtils.formatTime(timeLeft);
            pendingMessage = text;
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * The monster is put back at its spawn point and cleared of indicators before the new
     * template, tier, hp, max hp, level, faction and status are read, in that order.
     */
    public void applyUnitUpgrade(Packet pkt)
    {
        try
        {
            int itemID = pkt.readUnsignedShort();
            Monster m = findEnemyById(itemID);
            m.hidden = false;
            m.indicators2.clear();
            m.setPosition(m.spawnX, m.homeY);
            m.tickUpdate = true;
            m.unitId = pkt.readUnsignedShort();
            m.category = pkt.readByte();
            m.hp = pkt.readInt();
            m.maxHp = pkt.readInt();
            m.level = pkt.readInt();
            m.baseAttack = pkt.readByte();
            m.state = pkt.readByte();

            // Status 0 adds an effect sprite at the monster.
            if (m.state == 0)
            {
                m.animIndex = 14;
                getInstance().effectSprites.addElement(new EffectSprite(143, m.tileX, m.tileY));
            }
        }
        catch (Exception ex)
        {
            CommonUtils.logError();
        }
    }

    /**
     * Card 176 totalling at least 2 adds 1, and any unselected card 160 at rank 5 or higher adds
     * 2, so the result ranges from 0 to 3.
     */
    public int countActiveBonuses()
    {
        int count = 0;
        int set1 = 0;
        int set2 = 0;

        for (int i = 0; i < Player.getPlayer().inventory.length; i++)
        {
            if (Player.getPlayer().inventory[i] != null)
            {
                if (Player.getPlayer().inventory[i].cardId == 176)
                {
                    set2+= Player.getPlayer().inventory[i].getScaledQuantity();
                }

                if ((Player.getPlayer().inventory[i].cardId == 160) && (!Player.getPlayer().inventory[i].selected))
                {
                    set1+= Player.getPlayer().inventory[i].getScaledQuantity();
                }
            }
        }

        if (set2 >= 2)
        {
            count++;
        }

        if ((Player.getPlayer().rankIndex >= 5) && (set1 > 0))
        {
            count += 2;
        }

        return count;
    }
    
 /**
  * Failures are dropped without logging.
  */
 public void showAlert(Packet pkt)
    {
        try
        {
            String leaderLine = pkt.readString();
            String text = pkt.readString();
            ChatManager.addMessage(3, leaderLine, text);
        }
        catch (Exception ex)
        {
        }
    }

   public static boolean keepAlivePending;
   public int boundaryCount;
   public int selectedIndex;
   public int pendingResetTicks;
   public boolean friendsChanged;
   public int partyCount;
   public boolean tradeOpen;
   public short roomWidth;
   public long lastUpdateMillis;
   public boolean closing;
   public int layoutPass;
   public byte defaultSpeed;
   public Vector inventQueue = new Vector<>();
   public int cacheTicks;
   public int removedCount;
   public Vector loadedImages = new Vector();
   public Vector screenQueue = new Vector();

   /**
    * Reads an incoming packet and, for certain types of cards, rebuilds a list of
    * those items to display.
    * 
    * @param b  List type.
    * 
    * @param ci  Incoming packet.
    */
   public final void readEntityList(byte b, Packet ci) {
      try {
         messageQueue.clear();
         Card tradeItem2 = null;
         short defaultFont = ci.readUnsignedShort();
         Card[][] ai2 = new Card[defaultFont][3];
         boolean[] group = new boolean[defaultFont];
         for (int i2 = 0; i2 < defaultFont; i2++) {
            tradeItem2 = new Card();
            tradeItem2.sourceId = ci.readUnsignedShort();
            tradeItem2.cardId = ci.readUnsignedShort();
            tradeItem2.selected = ci.readBoolean();
            tradeItem2.expiryTime = ci.readLong();
            tradeItem2.encodedEffects = ci.readString();
            tradeItem2.poisonAmount = ci.readInt();
            tradeItem2.blindAmount = ci.readInt();
            tradeItem2.slowAmount = ci.readInt();
            tradeItem2.stunAmount = ci.readInt();
            tradeItem2.silenceAmount = ci.readInt();
            messageQueue.add(tradeItem2);
            // The packet layout depends on the list type. Type '\'' adds a flag and three nested
            // cards after each card, and type '(' adds two ints. Reading these in any other order
            // misaligns every later field.
            if (b == '\'') {
               group[i2] = ci.readBoolean();
               for (int k2 = 0; k2 < ai2[i2].length; k2++) {
                  ai2[i2][k2] = new Card();
                  ai2[i2][k2].readFrom(ci);
               }
            } else if (b == '(') {
               tradeItem2.spawnCount = ci.readInt();
               tradeItem2.lastUsedValue = ci.readInt();
            }
         }
         long index2 = -1L;
         long timer = -1L;
         // For type '(' the two longs come after all entries, so they can only be read once the
         // loop ends.
         if (b == '(') {
            index2 = ci.readLong();
            timer = ci.readLong();
         }
         String defaultTitle = "";
         int defaultFont1 = 0;
         // Types not listed keep an empty title and font 0.
         if (b == '\0') {
            defaultTitle = PlatformStringTable.defaultTitle;
            defaultFont1 = 2;
         } else if (b == '\001') {
            defaultFont1 = 3;
         } else if (b == '\002') {
            defaultFont1 = 2;
         } else if (b == '\003') {
            defaultTitle = PlatformStringTable.defaultTitle;
            defaultFont1 = 1;
         } else if ((b == '\005') || (b == '\004')) {
            defaultTitle = PlatformStringTable.defaultTitle;
         } else if (b == '\007') {
            defaultFont1 = 1;
         } else if (b == '\036') {
            defaultTitle = PlatformStringTable.alertTitle;
            defaultFont1 = 1;
         } else if (b == '\022') {
            defaultTitle = PlatformStringTable.alertTitle;
         } else if (b == '\023') {
            defaultTitle = PlatformStringTable.alertTitle;
            defaultFont1 = 2;
         } else if (b == '%') {
            defaultTitle = PlatformStringTable.alertTitle;
            defaultFont1 = 3;
         } else if (b == '&') {
            defaultTitle = PlatformStringTable.alertTitle;
            defaultFont1 = 4;
         } else if (b == '\'') {
            defaultFont1 = 4;
         } else if (b == '(') {
            defaultFont1 = 5;
         }
         SceneNode scrMode = this.currentScreen;
         // These types go to the board screen and all others to the item grid. Group data and
         // times reach only a board screen that is already shown. A newly created one gets neither
         // here.
         if ((b == '\006') || (b == '\007') || (b == '\'') || (b == '\002') || (b == '\001') || (b == '(')) {
            if ((scrMode instanceof GameBoardScreen)) {
               GameBoardScreen Screen_152 = (GameBoardScreen) scrMode;
               if (b == '(') {
                  Screen_152.pendingDungeonTimer = index2;
                  Screen_152.activePearlRank = timer;
               }
               Screen_152.buildGroup(defaultFont1, ai2, group);
            } else {
               pushScreen(new GameBoardScreen(this));
            }
         } else {
            if ((scrMode instanceof ItemGridScreen)) {
               ((ItemGridScreen) scrMode).buildGrid(defaultFont1);
            } else {
               scrMode = new ItemGridScreen(this, b, defaultTitle,
                     defaultFont1);
               pushScreen(scrMode);
            }
            if (SettingsScreen.startWithTurbo) {
               // This is a one-shot flag, cleared before use so the auto action runs once per
               // list.
               SettingsScreen.startWithTurbo = false;
               Player mcUser = Player.getPlayer();
               // Counts empty backpack slots and clamps the result to 1..3: five empty slots send
               // 3, and none still sends 1.
               int k2 = 0;
               for (int i4 = 0; i4 < mcUser.inventory.length; i4++) {
                  if (mcUser.inventory[i4] == null) {
                     k2++;
                  }
               }
               if (k2 > 3)
                  k2 = 3;
               if (k2 < 1)
                  k2 = 1;
               // Rounds the rank down to a multiple of 5, so rank 23 looks for card id 20.
               int i5 = Player.getPlayer().rankIndex / 5 * 5;

               for (int i6 = 0; i6 < messageQueue.size(); i6++) {
                  Card Item_2 = (Card) messageQueue.get(i6);
                  if ((Item_2.getCardData().kind == 24)
                        && (Item_2.getCardData().id == i5)) {
                     Packet Packet_2 = new Packet((byte) 'y');
                     Packet_2.writeShort(Item_2.sourceId);
                     Packet_2.writeShort(k2);
                     Packet_2.sendIfConnected();
                     // Only the first matching card is sent, and the rest of this method is
                     // skipped.
                     return;
                  }
               }
            } else if (SettingsScreen.startWithShield) {
               // Also a one-shot flag. Every upgradable card with zero attack power is flagged,
               // then a 10-tick reset is scheduled.
               SettingsScreen.startWithShield = false;
               for (int i7 = 0; i7 < Player.getPlayer().inventory.length; i7++) {
                  Card upg = Player.getPlayer().inventory[i7];
                  if ((upg != null) && (upg.isUpgradable())
                        && (upg.getAttackPower() == 0)) {
                     sendSetFlag(upg, true);
                  }
               }
               pendingResetTicks = 10;
            }
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Reads a card and stores it in the player's matching slot array.
    * 
    * @param ci  Incoming packet.
    */

   public void onPlaceObject(Packet ci) {
      try {
         Card upg = new Card();
         upg.readFrom(ci);
         // The slot byte follows the card data and selects the player's slot array. For slots 2
         // and 3 the index comes from the card kind instead.
         byte slot2 = ci.readByte();
         upg.fusionCount = slot2;

         if ((slot2 == 2) || (slot2 == 3)) {
            upg.sourceId = upg.getCardData().kind;
         }

         Card[] slots = Player.getPlayer().getCardArray(upg.fusionCount);
         // An index outside the array throws, and the outer catch swallows it, so nothing is
         // refreshed.
         slots[upg.sourceId] = upg;

         if ((this.currentScreen instanceof FormationScreen)) {
            FormationScreen mtg = (FormationScreen) this.currentScreen;
            mtg.pendingSwap = true;
            mtg.overlay2 = new EffectSprite(114, 0, 0);

            for (int p = 0; p < mtg.inventory.length; p++) {
               mtg.inventory[p] = null;
            }

            for (int p2 = 0; p2 < mtg.formationCards.length; p2++) {
               mtg.formationCards[p2] = null;
            }
            // Both formation arrays are emptied so the new card is the only one shown.
            mtg.formationCards[1] = upg;
         }
      } catch (Exception e) {
      }
   }

   /**
    * Handles messages posted to buddy list chat channel.
    * 
    * @param ci  Incoming packet.
    */

   public void addChatEntry(Packet ci) {
      try {
         ItemRecord entry = new ItemRecord();
         entry.label = ci.readString();
         entry.kind = ci.readByte();
         entry.enabled = ci.readBoolean();
         getInstance().historyList.add(entry);
         updateTradeStatus();

         if ((this.currentScreen instanceof InputDialogWindow)) {
            InputDialogWindow hub = (InputDialogWindow) this.currentScreen;
            hub.refresh();
            hub.owner.refreshFriendList();
         } else if ((this.currentScreen instanceof BuddyListScreen)) {
            ((BuddyListScreen) this.currentScreen).refreshFriendList();
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Opens a URL read from the packet in the browser; on Android the URL comes
    * from the in-app review hook instead.
    * 
    * @param ci  Incoming packet.
    */

   public void openStoreReview(Packet ci) {
      try {
         String url = ci.readString();
         // A null or empty URL skips both the review hook and the browser, but the reply below is
         // still sent.
         if ((url != null) && (url.length() > 0)) {
            if (Gdx.app
                  .getType() == Application.ApplicationType.Android) {
               // On Android the URL to open is whatever InAppReview returns. On iOS its result is
               // ignored and the packet URL is opened.
               url = MainGame.getInstance().appListener
                     .InAppReview();
            } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
               MainGame.getInstance().appListener
                     .InAppReview();
            }

            // A separate try, so a failure to open the URI still lets the reply be sent.
            try {
               Gdx.net.openURI(url);
            } catch (Exception e) {
               CommonUtils.noOp();
            }
         }
         Packet.createRequest((byte) -2).sendIfConnected();
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void trimCaches() {
      // Walking backwards means remove(i) never shifts an element that has not been visited yet.
      for (int i = this.loadedImages.size(); --i >= 0; ) {
         ImageLoader.disposeImage((Image) this.loadedImages
               .remove(i));
      }

      int p;
      // One-shot flag: this pass saves the caches instead of trimming them.
      if (SettingsScreen.buttonPressed) {
         SettingsScreen.buttonPressed = false;

         ObjectIconCache.saveCaches();
      } else if (Settings.getInstance().isEnabled(18)) {
         if (ObjectIconCache.treeSprites.size() > 0) {
            PixmapUtils.disposeAllPixmaps(ObjectIconCache.treeFiles);
            PixmapUtils.disposeAllPixmaps(ObjectIconCache.treeSprites);
         }
      } else {
         Vector ai1;
         // When the map holds more than 600 entries it is trimmed to 350; for example, 620 entries
         // lose 270. Keys are copied first so the map is not changed while its key set is
         // iterated. Eviction follows the key iteration order, not recent use.
         if (ObjectIconCache.clientSprites.size() > 600) {
            ai1 = new Vector();
            Iterator iterator1 = ObjectIconCache.clientSprites
                  .keySet().iterator();

            while (iterator1.hasNext()) {
               Short g3 = (Short) iterator1.next();
               ai1.add(g3);
            }

            for (p = 0; p < ai1.size(); p++) {
               Short g4 = (Short) ai1.get(p);
               Image gq2 = (Image) ObjectIconCache.clientSprites
                     .remove(g4);
               gq2.dispose();

               if (ObjectIconCache.clientSprites.size() <= 350)
                  break;
            }
         }

         // Same trim as above, but it starts above 750 and goes down to 350.
         if (ObjectIconCache.charSprites.size() > 750) {
            ai1 = new Vector();
            Iterator iterator2 = ObjectIconCache.charSprites
                  .keySet().iterator();

            while (iterator2.hasNext()) {
               Short g5 = (Short) iterator2.next();
               ai1.add(g5);
            }

            for (p = 0; p < ai1.size(); p++) {
               Short g6 = (Short) ai1.get(p);
               Image gq4 = (Image) ObjectIconCache.charSprites
                     .remove(g6);
               gq4.dispose();

               if (ObjectIconCache.charSprites.size() <= 350)
                  break;
            }
         }
      }

      // Runs on every branch, including the save and setting-18 paths.
      PixmapUtils.disposeVectorPixmaps(BaseScreen.pendingPixmaps);
   }

   /**
    * Applies an update packet to a unit and rebuilds the stats screen when the
    * unit's skill count changed.
    * 
    * @param ci  Incoming packet.
    */

   public void applyObjectUpdate(Packet ci) {
      try {
         int uid3 = ci.readInt();
         Player unit = findUnitById(uid3);
         if (unit == null) {
            return;
         }
         // The skill count is captured only when the stats screen shows the active unit. The
         // comparison after the update then decides whether to rebuild the layout.
         int skills = 0;
         if ((unit.isLocalPlayer()) && ((this.currentScreen instanceof PlayerStatsScreen))) {
            skills = unit.skills.length;
         }

         unit.readPartialState(ci);
         // The phase byte follows the update data, so it must be read after applyUpdate. It is
         // stored plus one, so 0 becomes 1.
         unit.phase = (byte) (ci.readByte() + 1);

         if ((unit.isLocalPlayer()) && ((this.currentScreen instanceof PlayerStatsScreen))) {
            if (skills != unit.skills.length) {
               PlayerStatsScreen ciq = (PlayerStatsScreen) this.currentScreen;
               ciq.buildLayout();
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Positions the main panel, its buttons, the window and the chat box, and
    * rebuilds the footer panel.
    */

   public void layoutWidgets(int i2) {
      this.layoutPass = i2;
      this.footerPanel.items.clear();
      this.confirmPanel.items.clear();
      addItem(this.mainPanel);
      addItem(this.currentWindow);
      for (int m2 = 0; m2 < this.buttonRow.length; m2++) {
         addItem(this.buttonRow[m2]);
      }

      addItem(this.chatBox);
      // The panel is anchored 16 pixels from the right edge, and every other widget is placed
      // relative to its tile position.
      this.mainPanel.setPosition(width - 16, 0);
      int x = this.mainPanel.tileX;
      int y = this.mainPanel.tileY;
      this.buttonRow[0].setPosition(x - 70, y);
      this.buttonRow[1].setPosition(x - 18, y);

      // This gives -24, so button 2 sits 24 left of the panel and 84 below it.
      int w = 82 - 106;
      this.buttonRow[2].setPosition(x + w, y + 84);
      this.buttonRow[3].setPosition(x + 101, y + 84);

      int x2 = x + 2;
      int y2 = y + 80;
      // The window sits 18 right and 1 below the chat box, which is at panel x+2, y+80.
      this.currentWindow.setPosition(x2 + 18, y2 + 1);
      this.chatBox.setPosition(x2, y2);

      this.mainPanel.hidden = (this.buttonRow[1].hidden = this.buttonRow[0].hidden = true);
      this.layoutPass = i2;

      this.footerPanel.addItem(this.mainPanel);
      this.footerPanel.addItem(this.buttonRow[0]);
      this.footerPanel.addItem(this.buttonRow[1]);

      // The caption is the first wrapped line at width 43, with " ..." appended when it differs
      // from the full label. A label of only whitespace gives an empty caption.
      String text = getInstance().getCurrentItem().label;
      String text2 = text.trim();
      String caption = "";
      if (!text2.equals("")) {
         caption = TextRenderer.slotFive.getContext()
               .wrapLines(text, 43).firstElement().toString();
         if (!caption.equals(text))
            caption = TextHelpers.concatStrings(caption, " ...");
      }
      this.buttonRow[0].label = caption;
      SpriteBase wi;
      for (int u = 0; u < this.footerPanel.items.size(); u++) {
         wi = (SpriteBase) this.footerPanel.items.elementAt(u);
         addItem(wi);
      }
      // Every footer item is laid out first, then the footer itself, keyed on its last item.
      bringToFront(this.footerPanel.getLastItem());
   }

   /**
    * Reads the room: player position, entities, monsters, ground items and
    * labels.
    * 
    * @param ci  Incoming packet.
    */

   public void onRoomData(Packet ci) {
      // The player is reset before any room data is read, and the stage is left unset as -1.
      Player.getPlayer().resetPlayer();
      Player.getPlayer().currentStage = -1;

      short width = ci.readUnsignedShort();
      this.roomWidth = width;
      short background = ci.readUnsignedShort();
      this.actionType = background;

      short x = ci.readUnsignedShort();
      Player.getPlayer().tileX = (DrawOrigin.posX = x);
      short y = ci.readUnsignedShort();
      Player.getPlayer().tileY = (DrawOrigin.posY = y);
      // All room lists are rebuilt from this packet, so old entries must go first.
      this.buffList.clear();
      this.playerList.clear();
      this.enemyUnits.clear();
      this.eventQueue.clear();
      this.armyList.clear();
      this.dialogStack.clear();

      short count = ci.readUnsignedShort();

      for (short q = 0; q < count; q++) {
         MovingEntity tra = new MovingEntity();
         tra.spawnCount = ci.readInt();
         tra.id = ci.readUnsignedShort();
         short m2 = ci.readUnsignedShort();

         tra.tileX = (tra.startX = m2);
         short m3 = ci.readUnsignedShort();

         tra.tileY = (tra.startY = m3);
         Card Item_1 = new Card();
         Item_1.readFrom(ci);
         tra.owner = Item_1;
         this.buffList.addElement(tra);
      }

      // This count is read signed, unlike the others; a negative value reads no actors.
      count = ci.readShort();

      for (short q2 = 0; q2 < count; q2++) {
         readActorSpawn(ci);
      }

      count = ci.readUnsignedShort();

      for (short q3 = 0; q3 < count; q3++) {
         Monster w_v = new Monster();
         w_v.readFrom(ci);

         this.enemyUnits.addElement(w_v);
      }

      count = ci.readUnsignedShort();

      for (short q4 = 0; q4 < count; q4++) {
         byte m = ci.readByte();
         short m22 = ci.readUnsignedShort();
         short m3 = ci.readUnsignedShort();
         short m4 = ci.readUnsignedShort();

         Entity w_w = new GroundItem(m, m22, m3, m4);
         // A ground item's slot is its index in the packet. Items added later continue from
         // eventQueue.size(), so slots stay unique.
         w_w.slot = q4;
         this.eventQueue.addElement(w_w);
      }

      for (int i = 0; i < GameClient.getInstance().shortMatrix.length; i++) {
         // A row matching on column 0 uses columns 0, 5, 1–4, 10 and 11. A row matching on column
         // 5 uses the mirrored columns 5, 0, 6–9, 12 and 13. A row matching both uses only the
         // first branch.
         if (GameClient.getInstance().shortMatrix[i][0] == this.actionType) {
            MessageLabel army = new MessageLabel(0, 0);
            army.configure(GameClient.getInstance().shortMatrix[i][0],
                  GameClient.getInstance().shortMatrix[i][5],
                  GameClient.getInstance().shortMatrix[i][1],
                  GameClient.getInstance().shortMatrix[i][2],
                  GameClient.getInstance().shortMatrix[i][3],
                  GameClient.getInstance().shortMatrix[i][4],
                  GameClient.getInstance().shortMatrix[i][10],
                  GameClient.getInstance().shortMatrix[i][11]);
            this.armyList.addElement(army);

         } else if (GameClient.getInstance().shortMatrix[i][5] == this.actionType) {
            MessageLabel army = new MessageLabel(0, 0);
            army.configure(GameClient.getInstance().shortMatrix[i][5],
                  GameClient.getInstance().shortMatrix[i][0],
                  GameClient.getInstance().shortMatrix[i][6],
                  GameClient.getInstance().shortMatrix[i][7],
                  GameClient.getInstance().shortMatrix[i][8],
                  GameClient.getInstance().shortMatrix[i][9],
                  GameClient.getInstance().shortMatrix[i][12],
                  GameClient.getInstance().shortMatrix[i][13]);
            this.armyList.addElement(army);
         }
      }

      // add a ground item 60 units beside each label unless isRangedType()
      for (int i = 0; i < armyList.size(); i++) {
         MessageLabel entry = (MessageLabel) armyList.get(i);
         if (!isRangedType()) {
            Entity w;
            // Labels within 120 of the left edge get the item to their right (+60), all others to
            // their left (-60).
            if (entry.tileX < 60 * 2) {
               w = new GroundItem((byte) 0, 48, entry.tileX + 60, entry.tileY);
            } else {
               w = new GroundItem((byte) 0, 48, entry.tileX - 60, entry.tileY);
            }
            w.slot = eventQueue.size();
            eventQueue.addElement(w);
         }
      }

      // These run before the trailing fields are read, so they see the previous mode, timer and
      // lock values.
      loadLevel();

      queueCommand();
      updateVisibleScreens();
      keepAlivePending = false;
      this.closing = false;

      // These fields come after every list in the packet and must be read last.
      Player.getPlayer().mode = ci.readByte();
      this.lastUpdateMillis = ci.readLong();
      this.partyCount = ci.readInt();
      this.boundaryCount = ci.readShort();
      this.attackLocked = ci.readBoolean();
      // A nonzero default speed sets both speeds; otherwise both become 2.
      if (this.defaultSpeed != 0) {
         Player.getPlayer().savedSpeed = (Player.getPlayer().speedSetting = this.defaultSpeed);
      } else {
         Player.getPlayer().speedSetting = (Player.getPlayer().savedSpeed = 2);
      }
   }

   /**
    * Stores the first card read in its slot and clears the slots named by the
    * remaining entries.
    * 
    * @param ci  Incoming packet.
    */

   public void onRemoveObjects(Packet ci) {
      try {
         byte p = ci.readByte();
         Card upg = null;
         // The count byte is signed, so zero or negative skips the loop and upg stays null. The
         // first entry is a slot byte plus a full card to store. Later entries are a slot byte
         // plus an index to clear: 2 is equipped, 3 is armor, anything else is the backpack.
         for (int i = 0; i < p; i++) {
            byte slot = ci.readByte();
            if (i == 0) {
               upg = new Card();
               upg.readFrom(ci);
               upg.fusionCount = slot;
               if ((slot == 2) || (slot == 3)) {
                  upg.sourceId = upg.getCardData().kind;
               }

               Card[] slots = Player.getPlayer().getCardArray(upg.fusionCount);
               slots[upg.sourceId] = upg;
            } else if (slot == 2) {
               int q = ci.readUnsignedShort();
               Player.getPlayer().equipment[q] = null;
            } else if (slot == 3) {
               int q2 = ci.readUnsignedShort();
               Player.getPlayer().costume[q2] = null;
            } else {
               int q3 = ci.readUnsignedShort();
               Player.getPlayer().inventory[q3] = null;
            }
         }

         if ((this.currentScreen instanceof PartyScreen)) {
            PartyScreen giftScreen = (PartyScreen) this.currentScreen;
            giftScreen.active = true;
            giftScreen.popup = new EffectSprite(114, 0, 0);
            for (int p2 = 0; p2 < giftScreen.party.length; p2++) {
               giftScreen.party[p2] = null;
            }

            for (int p3 = 0; p3 < giftScreen.pendingTiles.length; p3++) {
               giftScreen.pendingTiles[p3] = null;
            }
            // upg is null here when the packet held no entries.
            giftScreen.pendingTiles[0] = upg;
            giftScreen.previewUnit = upg;
         }
      } catch (Exception e) {
      }
   }

   /**
    * There is no try here, so a read failure propagates to the caller.
    */
   public void onObjectProperty(Packet ci) {
      int uid3 = ci.readInt();
      Player unit = findUnitById(uid3);
      if (unit != null) {
         unit.readStats(ci);

         if (unit.isLocalPlayer())
            GameClient.getInstance().needsRefresh = false;
      }
   }

   public void onObjectState(Packet ci) {
      try {
         int uid3 = ci.readInt();
         Player unit = findUnitById(uid3);
         if (unit == null) {
            return;
         }
         // The position is read before the unit is stopped. For the active unit the draw origin
         // moves with it.
         short tmpX = ci.readUnsignedShort();
         short tmpY = ci.readUnsignedShort();
         unit.resetAction();
         unit.clearTargets();
         if (unit.isLocalPlayer()) {
            unit.resetPlayer();
            DrawOrigin.posX = tmpX;
            DrawOrigin.posY = tmpY;
         }
         unit.tileX = tmpX;
         unit.tileY = tmpY;
         // Current item 15 overrides the saved speed with 3.
         if (getInstance().getCurrentItem().uniqueId == 15) {
            unit.savedSpeed = 3;
         }
         if (unit.isLocalPlayer()) {
            updateVisibleScreens();
            keepAlivePending = false;
            this.closing = false;
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

    public int actionAnimFrame;
    public CacheEntry pendingAction;
    public short buttonWidth;
    public int listScrollY;
    public ActionButton extraButton;
    public ActionButton cancelButton;
    public ActionButton clientSettings;
    public ActionButton clearButton;
    public ActionButton inventoryWidget;
    public short pendingActionType;
    public ExpandablePanel listPanel;
    public ActionButton closeButton;
    public ActionButton badgeIcon;
    public ActionButton chatInput;
    public ActionButton combatSettings;
    public long lastServerTime;
    public ActionButton closeButton2;
    public ActionButton helpButton;
    public ActionButton expandIcon;
    public ActionButton backgroundWidget;
    public ActionButton activeDialog;
    public Vector messageList = new Vector();
    /** The world map's last open tab (MapScreen2 reopens on it). */
    public int padding;
    /** Set while a world-map travel request (-7) awaits its answer. */
    public static boolean waitingResponse;
    public int shortcutSpriteId;
    public KeyState keyState;
    public Vector events = new Vector();
    public Vector pendingInfoPanels = new Vector();
    public Vector chatInfoList = new Vector();
    public Vector packetSendPanels = new Vector();

    public void handleHelloWorld(Packet p) {
        try {
            byte type = p.readByte();
            String displayName = p.readString();
            String msg = p.readString();
            SpellDef info;
            // The trailer is optional; if any read fails, info stays null and nothing is added to
            // chatInfoList, since the add comes only after a full read.
            try {
                info = new SpellDef();
                info.channelKey = p.readLong();
                info.requiredSpecial = p.readInt();
                info.knightHitCost = new Card();
                info.knightHitCost.readFrom(p);
                chatInfoList.addElement(info);
            } catch (Exception e) {
                info = null;
            }

            // Type 0 or below is logged only and never shown in chat; type 1 also gets the prefix
            // and a sound.
            if (type > 0) {
                if (type == 1) {
                    msg = ":-loa" + msg;
                    SoundManager.getInstance().playSoundAtFullVolume(47);
                }

                // Compared case-insensitively; system lines are shown in yellow without the sender
                // name.
                if (displayName.toLowerCase().equals(PlatformStringTable.systemLabel.toLowerCase())) {
                    GameClient.getInstance().currentScreen.showMessage(ColorTagHelper.getYellow() + msg, -7812062);
                } else {
                    GameClient.getInstance().currentScreen.showMessage(displayName + ": " + ColorTagHelper.getWhiteName() + msg, -7812062);
                }
            }

            ChatManager.addMessage(1, displayName, msg, info);
        } catch (Exception e) {}
    }

    public void handleTravelInit(Packet p) {
        try {
            // Every label is cleared first so that at most one item carries one. If the slot is
            // out of range, the clear still stands and no label is set.
            for (int i = 0; i < events.size(); i++) {
                ((GroundItem) events.get(i)).speechBubble = null;
            }
            short slot = p.readUnsignedShort();
            GroundItem item = (GroundItem) events.elementAt(slot);
            String msg = p.readString();
            item.speechBubble = new SpeechBubble(msg);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleWidgetConfig(Packet p) {
        try {
            cursorState.kind = p.readByte();
            cursorState.level = p.readByte();
            cursorState.state = p.readByte();
            cursorState.visible = p.readBoolean();

            // Each card's own slotIndex decides its place, not the loop order.
            short count = p.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                Card card = new Card();
                card.readFrom(p);
                // an expiry of zero marks an emptied slot
                if (card.expiryTime == 0L) {
                    Player.getPlayer().inventory[card.sourceId] = null;
                } else {
                    Player.getPlayer().inventory[card.sourceId] = card;
                }
            }

            SceneNode currentScreen = getInstance().currentScreen;
            if (currentScreen instanceof LuckyWheelScreen) {
                ((LuckyWheelScreen) currentScreen).startRound(cursorState.level);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleRemoveFromList(Packet p) {
        try {
            String playerName = p.readString();
            for (int i = 0; i < getInstance().pendingMessages.size(); i++) {
                FriendEntry entry = (FriendEntry) getInstance().pendingMessages.elementAt(i);
                // Exact, case-sensitive match; only the first entry is removed, and the break
                // avoids iterating a list that just shifted.
                if (entry.name.equals(playerName)) {
                    getInstance().pendingMessages.remove(entry);
                    break;
                }
            }
            SceneNode screen = this.currentScreen;
            if (screen instanceof BuddyListScreen) {
                ((BuddyListScreen) screen).refreshEnemyList();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleEquipItem(Packet p) {
        try {
            short slot = p.readUnsignedShort();
            // An empty slot throws on the next line, so the packet is dropped before anything
            // changes.
            Card card = Player.getPlayer().inventory[slot];
            card.selected = p.readBoolean();
            Player.getPlayer().inventory[slot] = null;
            if (card.isKnownType()) {
                // whatever was worn in that equipment slot moves into the freed bag slot
                Card worn = Player.getPlayer().equipment[card.getCardData().id];
                if (worn != null) {
                    worn.sourceId = card.sourceId;
                    Player.getPlayer().inventory[slot] = worn;
                }
                card.sourceId = card.getCardData().id;
                Player.getPlayer().equipment[card.sourceId] = card;
                // 50 while equipment slot 10 is occupied, -1 otherwise; this is recomputed on
                // every equip.
                Player.getPlayer().specialSlotValue = (byte) (Player.getPlayer().equipment[10] != null ? 50 : -1);
                if (card.getCardData().id == 10) {
                    Player.getPlayer().pet = null;
                }
            } else if (card.getCardData().id == 28) {
                // the inventory is resized to the length sent by the server
                Card[] resized = new Card[p.readUnsignedShort()];
                for (int i = 0; i < Player.getPlayer().inventory.length; i++) {
                    resized[i] = Player.getPlayer().inventory[i];
                }
                Player.getPlayer().inventory = resized;
                // The card goes into the first free bag slot; if none is free it is placed
                // nowhere, and its inventory slot is already cleared.
                for (int i = 0; i < Player.getPlayer().inventory.length; i++) {
                    if (Player.getPlayer().inventory[i] == null) {
                        card.sourceId = i;
                        Player.getPlayer().inventory[i] = card;
                        break;
                    }
                }
            } else {
                // The packet layout depends on the branch: known types read nothing more, id 28
                // reads a short length, and others read an int count.
                card.setQuantity(p.readInt());
                Player.getPlayer().inventory[slot] = card;
            }
            SceneNode currentScreen = this.currentScreen;
            if (currentScreen instanceof EquipmentScreen) {
                EquipmentScreen screen = (EquipmentScreen) currentScreen;
                screen.waiting = false;
                screen.showPage(0);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void layoutWidgets() {
        if (listPanel != null) {
            // Old widgets are removed from the screen before the panel list is cleared, otherwise
            // they would stay drawn.
            for (int i = 0; i < listPanel.items.size(); i++) {
                removeItem((SpriteBase) listPanel.items.elementAt(i));
            }
            listPanel.items.clear();
            listItems.clear();
            Vector ringMembers = new Vector();

            if (isRangedType()) {
                activeDialog = addGraphic(GameClient.getInstance().screenWidth - CommonUtils.scaleForDevice(27), CommonUtils.scaleForDevice(45), "Exit", this, 1104, -28);
                listPanel.addItem(activeDialog);
            }

            backgroundWidget = addGraphic(0, 0, "", this, 1020, 17);
            backgroundWidget.setPosition(width - backgroundWidget.width - CommonUtils.scaleForDevice(8), height - backgroundWidget.height - CommonUtils.scaleForDevice(14));

            listPanel.addItem(backgroundWidget);
            chatInput = addGraphic(GameClient.getInstance().screenWidth - CommonUtils.scaleForDevice(25) * 3, 0, "", this, 1086, 0x3ff);
            listPanel.addItem(chatInput);

            cancelButton = addGraphic(listPanel.width - 35, backgroundWidget.y - 73, "", this, 1080, -13);
            ringMembers.add(cancelButton);
            listPanel.addItem(cancelButton);

            MainGame mainGame = MainGame.getInstance();
            // Shifts left by the safe-area inset only on device type 4 with a positive inset.
            combatSettings = addGraphic(width - 30 - (mainGame.screenMode == 4 && mainGame.safeAreaMargin > 0 ? mainGame.safeAreaMargin : 0), backgroundWidget.y - 62, "", this, 1085, 0x29f);
            listPanel.addItem(combatSettings);

            inventoryWidget = addGraphic(backgroundWidget.x - 68, GameClient.getInstance().screenHeight - 35, "", this, 1084, 0x22a);
            ringMembers.add(inventoryWidget);
            listPanel.addItem(inventoryWidget);

            clientSettings = addGraphic(backgroundWidget.x - 20, backgroundWidget.y - 52, "", this, 1037, ObjectIconCache.toShort(660));
            ringMembers.add(clientSettings);
            listPanel.addItem(clientSettings);

            int badgeX = backgroundWidget.x - 34;
            int badgeY = GameClient.getInstance().screenHeight - 65;
            CommonUtils.prepareIcons();
            badgeIcon = addGraphic(badgeX, badgeY, "", this, 1082, (short) 676);
            ringMembers.add(badgeIcon);
            listPanel.addItem(badgeIcon);

            shortcutSpriteId = ImageLoader.getSpriteId("shortcutItem");
            int ringCx, ringCy, ringRadius;
            // Both branches use the background centre; only the radius differs (64 for the large
            // layout, 48 otherwise).
            if (Settings.getInstance().isLargeLayout()) {
                ringCx = backgroundWidget.x + backgroundWidget.width / 2;
                ringCy = backgroundWidget.y + backgroundWidget.height / 2;
                ringRadius = 64;
            } else {
                ringCx = backgroundWidget.x + backgroundWidget.width / 2;
                ringCy = backgroundWidget.y + backgroundWidget.height / 2;
                ringRadius = 48;
            }
            listPanel.layoutRadial(ringMembers, ringCx, ringCy, ringRadius, 0x4e, 0x26);

            CommonUtils.scaleForDevice(18);
            expandIcon = addGraphic(0, 0, "", this, 1083, 73);
            listPanel.addItem(expandIcon);

            helpButton = addGraphic(0, 0, "", this, 1090, 682);
            listPanel.addItem(helpButton);

            // The friends button; draw lays it out beside the chat bar as accountId.
            accountId = clearButton = addGraphic(0, 0, "", this, 1089, -15);
            listPanel.addItem(clearButton);

            this.closeButton = addGraphic(0, 0, "", this, 7004, 666);
            listPanel.addItem(this.closeButton);

            shortcutSpriteId = ImageLoader.getSpriteId("shortcutItem");
            int optionsX;
            int optionsY;
            if (GameClient.getInstance().screenWidth <= 400) {
                optionsX = CommonUtils.scaleForDevice(MainGame.getInstance().getSafeAreaMargin() + 192);
                optionsY = 20;
            } else {
                optionsX = CommonUtils.scaleForDevice(MainGame.getInstance().getSafeAreaMargin() + 222);
                optionsY = 0;
            }
            CommonUtils.prepareIcons();
            this.closeButton2 = addGraphic(optionsX, optionsY, "", this, 6009, (short) 716);
            listPanel.addItem(this.closeButton2);

            if (GameClient.getInstance().screenHeight <= 240) {
                closeButton2.set(closeButton2.tileX, closeButton2.tileY);
            }

            closeButton2.hidden = true;

            // The marker over the current target, which Monster and Player place on the map and
            // draw there. Placeholder art: a small yellow square above the given point.
            targetMarker = new ActionButton(0, 0, "", this, 0, 0) {
                @Override
                public void draw(Canvas2 canvas) {
                    canvas.setColor(0xFFFFD800);
                    canvas.fillRect(tileX - 4, tileY - 8, 8, 8);
                }
            };

            Vector items = new Vector();
            getInstance().listItems.clear();
            for (int i = 0; i < getInstance().lanes.length; i++) {
                if (getInstance().lanes[i].type > 0 && getInstance().lanes[i].getStyle().type < 5) {
                    getInstance().listItems.addElement(getInstance().lanes[i]);
                }
            }

            // At most five lanes are kept; the earliest ones in lane order are dropped before
            // sorting by name.
            while (listItems.size() > 5) {
                getInstance().listItems.remove(0);
            }

            Collections.sort(getInstance().listItems, MenuItem2.nameOrder);
            int numItems = Math.min(getInstance().listItems.size(), 5);
            if (Player.getPlayer().hasSpecialSlot()) {
                numItems++;
            }
            // Centres the row: e.g. with a screen width of 480, a scale factor of 1 and 5 buttons,
            // 240 - 165/2 = 158.
            int startX = GameClient.getInstance().screenWidth / 2 - CommonUtils.scaleForDevice(numItems * 33) / 2;
            int startY = GameClient.getInstance().screenHeight - (gameState.expanded ? CommonUtils.scaleForDevice(73) : CommonUtils.scaleForDevice(53));

            int i;
            for (i = 0; i < getInstance().listItems.size(); i++) {
                // Command ids run from 1021 by index, and the extra slot below takes the next id
                // after the last lane.
                ActionButton w = addGraphic(CommonUtils.scaleForDevice(36) * i + startX, startY, "", this, i + 1021, 460);
                w.setSize(CommonUtils.scaleForDevice(30), CommonUtils.scaleForDevice(30));

                if (i < getInstance().listItems.size()) {
                    w.iconId = ((MenuItem2) getInstance().listItems.elementAt(i)).getStyle().spriteId;
                }

                listPanel.addItem(w);
                items.addElement(w);
            }

            if (Player.getPlayer().hasSpecialSlot()) {
                // i is left at the lane count by the loop above, so this button sits just after
                // the last lane.
                ActionButton w = addGraphic(CommonUtils.scaleForDevice(36) * i + startX, startY, "", this, i + 1021, 460);
                w.setSize(CommonUtils.scaleForDevice(30), CommonUtils.scaleForDevice(30));

                w.iconId = 824;
                listPanel.addItem(w);
                items.addElement(w);
            }

            listPanel.timerItems = items;
        }

        GameClient.getInstance().uiReady = false;
        listPanel.addItem(gameState);
        bringToFront(gameState);
    }

    public void handleHitSplat(Packet p) {
        try {
            int id = p.readInt();
            Player player = findUnitById(id);
            // An unknown unit returns before the rest of the packet is read.
            if (player == null) {
                return;
            }

            int value = p.readInt();
            int oldvalue = p.readInt();
            boolean fullyHealed = p.readBoolean();

            // Here oldvalue is the incoming hp and is compared against the stored one. An equal
            // value gives an empty bubble; a lower one shows the positive loss, styled by
            // fullyHealed.
            if (oldvalue <= player.hp) {
                if (oldvalue == player.hp) {
                    ChatUi.showFloatingText("", player, player.popupOffset + 10, 5);
                } else if (fullyHealed) {
                    ChatUi.showFloatingText("" + (player.hp - oldvalue), player, player.popupOffset + 10, 4);
                } else {
                    ChatUi.showFloatingText("" + (player.hp - oldvalue), player, player.popupOffset + 10, 3);
                }
            }

            // A bubble appears only for a drop of at least 1000, e.g. prevHp 5000 and value 3500
            // shows -1500. A negative value is clamped first, so value -200 with prevHp 800 shows
            // -800.
            if (value <= player.prevHp - 1000) {
                if (value < 0) {
                    value = 0;
                }
                ChatUi.showFloatingText("" + (value - player.prevHp), player, player.popupOffset + 10, 13);
            }

            player.hp = oldvalue;
            player.prevHp = value;
            // The extra fields (maxHp, maxMana, label) are present in the packet only when hp
            // reaches zero or below.
            if (oldvalue <= 0) {
                player.hp = 0;
                player.maxHp = p.readUnsignedShort();
                player.maxMp = p.readUnsignedShort();
                player.label = p.readString();
            } else if (CommonUtils.randomBelow(5) == 0) {
                player.animState = 6;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleChatMessage(Packet p) {
        try {
            String sender = p.readString();
            String msg = ":-loa" + p.readString();

            if (sender.toLowerCase().equals(PlatformStringTable.systemLabel.toLowerCase())) {
                GameClient.getInstance().currentScreen.showMessage(ColorTagHelper.getYellow() + msg, -7812062);
            } else {
                GameClient.getInstance().currentScreen.showMessage(sender + ": " + ColorTagHelper.getWhiteName() + msg, -7812062);
            }

            ChatManager.addMessage(8, sender, msg);
        } catch (Exception e) {}
    }

    /**
     * Reads the same four status fields as handleWidgetConfig, but without a card list.
     */
    public void handleStatusValues(Packet p) {
        try {
            cursorState.kind = p.readByte();
            cursorState.level = p.readByte();
            cursorState.state = p.readByte();
            cursorState.visible = p.readBoolean();

            SceneNode currentScreen = getInstance().currentScreen;
            if (currentScreen instanceof LuckyWheelScreen) {
                ((LuckyWheelScreen) currentScreen).startRound(cursorState.level);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleWidgetClear(Packet p) {
        try {
            // 2 clears equipment, 3 clears the bank, and any other value clears the inventory.
            byte control = p.readByte();
            if (control == 2) {
                Player.getPlayer().equipment[p.readUnsignedShort()] = null;
            } else if (control == 3) {
                Player.getPlayer().secondaryCards[p.readUnsignedShort()] = null;
            } else {
                Player.getPlayer().inventory[p.readUnsignedShort()] = null;
            }

            // The card is read from the packet whether or not the inventory screen is open.
            Card crd = new Card();
            crd.readFrom(p);

            SceneNode currentScreen = this.currentScreen;
            if (currentScreen instanceof InventoryScreen) {
                InventoryScreen screen = (InventoryScreen) currentScreen;
                screen.busy = true;
                screen.popupView = new EffectSprite(114, 0, 0);
                for (int i = 0; i < screen.slots.length; i++) {
                    screen.slots[i] = null;
                }

                for (int i = 0; i < screen.cards.length; i++) {
                    screen.cards[i] = null;
                }

                screen.savedSlots = null;
                screen.cards[0] = crd;
            }
        } catch (Exception e) {}
    }

    public void handleOpenDialog(Packet p) {
        try {
            SceneNode currentScreen = getInstance().currentScreen;
            // Any open overlay is closed first, so only one is open at a time.
            if (currentScreen instanceof MenuPopup2) {
                ((MenuPopup2) currentScreen).close();
            }
            String title = p.readString();
            String sectionData = p.readString();
            // The section string is split on ";" into one entry per section.
            String[] sections = CommonUtils.split(sectionData, ";");
            pushScreen(new MenuPopup2(this, title, sections, -2));
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleHighlightSlot(Packet p) {
        try {
            SceneNode currentScreen = getInstance().currentScreen;
            // The slot id is read only while a battle panel is open; only the first matching slot
            // is marked.
            if (currentScreen instanceof BattlePanel) {
                short fn = p.readUnsignedShort();
                BattlePanel panel = (BattlePanel) currentScreen;
                for (int i = 0; i < panel.slotItems.length; i++) {
                    for (int j = 0; j < panel.slotItems[i].length; j++) {
                        for (int k = 0; k < panel.slotItems[i][j].length; k++) {
                            if (panel.slotItems[i][j][k].id == fn) {
                                panel.slotItems[i][j][k].state = 2;
                                panel.refreshSelection();
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void sendOptionSelect(GroundItem slotItem) {
        try {
            Player.getPlayer().resetAction();
            // Type 48 sends a bare request; any other type sends its item id as a short.
            if (slotItem.typeId == 48) {
                try {
                    Packet pkt = Packet.createRequest((byte) -11);
                    pkt.sendIfConnected();
                } catch (Exception e) {
                    CommonUtils.noOp();
                }
            } else {
                Packet pkt = new Packet((byte) 54);
                pkt.writeShort(slotItem.slot);
                pkt.sendIfConnected();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void handleFriendList(Packet p) {
        try {
            Hashtable map = new Hashtable();
            Vector list = new Vector();

            // Signed byte: a count above 127 reads as negative and the loop is skipped.
            byte n = p.readByte();
            for (int i = 0; i < n; i++) {
                ItemData data = new ItemData();
                data.label = p.readString();
                data.order = p.readUnsignedShort();
                list.add(data);

                // one grouped entry per label, counting its occurrences
                ItemData grouped = (ItemData) map.get(data.label);
                if (grouped == null) {
                    grouped = new ItemData();
                    grouped.label = data.label;
                }
                grouped.order += 1;
                map.put(grouped.label, grouped);
            }

            // Hashtable order is unspecified, so grouped entries have no defined order, while
            // chatLog keeps arrival order. Both are replaced only after the whole list is read.
            messageList = new Vector(map.values());
            chatLog = list;

            if (MapScreen2.instance != null) {
                MapScreen2.instance.initPanels();
            }
        } catch (Exception e) {}
    }

    public long nextRetryTime;
    public Vector playerEntries = new Vector();
    public short slotCount;
    public boolean dirty3;
    public long lastSyncTime;
    public int castTimer;
    public SlotInfo headSlot;
    public SlotInfo cardSlot;
    public long lastPingTime;
    public int lookupIndex;
    public int fatigueLevel;
    public int frameCounter;
    public short cursorX;
    public SlotInfo prevEnemy;
    public boolean attackQueued;
    public Vector stringTokens = new Vector();
    public Camera2 camera;
    public byte actionCode;
    /** A text field shown over the map only while the keyboard edits it. */
    public TextInput floatingInput;

    public long lastMoveTime;

    /**
     * Reads, in this order: success flag, restore flag, currencies 0 and 1, a count-prefixed id
     * list, a removed id, a card and its fusion byte. A read failure stops here, keeping what was
     * already applied.
     */
    public void applyEntityUpdate(Packet packet) {
        try {
            boolean success = packet.readBoolean();
            boolean restoreReserve = packet.readBoolean();
            Player.getPlayer().reportUnboundGold(packet.readInt(), false, false);
            Player.getPlayer().reportBoundGold(packet.readInt(), false, false);

            short removedId;
            byte count;
            byte fusion;
            // Without restore, the listed cards are removed. With restore, the ids are still read
            // to keep the packet position aligned, and reserved battle-panel cards return to their
            // source slots.
            if(!restoreReserve) {
                count = packet.readByte();

                for(int i = 0; i < count; i++) {
                    Player.getPlayer().inventory[packet.readUnsignedShort()] = null;
                }
            } else {
                count = packet.readByte();

                for(int i = 0; i < count; i++) {
                    // The value is discarded and read only to skip past the list.
                    packet.readUnsignedShort();
                }

                if(this.currentScreen instanceof BattlePanel2) {
                    BattlePanel2 panel = (BattlePanel2)this.currentScreen;

                    for(int i = 0; i < panel.reserve.length; i++) {
                        if(panel.reserve[i] != null) {
                            Player.getPlayer().inventory[(panel.reserve[i]).sourceId] = panel.reserve[i];
                            panel.reserve[i] = null;
                        }
                    }
                }
            }

            removedId = packet.readUnsignedShort();
            if(removedId >= 0) {
                Player.getPlayer().inventory[removedId] = null;
            }

            Card card = new Card();
            card.readFrom(packet);
            // Fusion values 2 and 3 place the card at its card data's slotType instead of the
            // sourceId read with it.
            card.fusionCount = fusion = packet.readByte();
            if(fusion == 2 || fusion == 3) {
                card.sourceId = card.getCardData().slotType;
            }

            // The array is chosen by fusionCount and indexed by sourceId.
            Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] = card;
            // On the battle panel, the new card moves from inventory into monster slot 0. Every
            // other reserve and monster slot is cleared, and resultKind is 1 on success, 2
            // otherwise.
            if(this.currentScreen instanceof BattlePanel2) {
                BattlePanel2 panel = (BattlePanel2)this.currentScreen;
                panel.timer = 100;
                panel.overlay4 = new EffectSprite(114, 0, 0);
                if(success) {
                    panel.resultKind = 1;
                } else {
                    panel.resultKind = 2;
                }

                for(int i = 0; i < panel.reserve.length; i++) {
                    panel.reserve[i] = null;
                }

                for(int i = 0; i < panel.slotCards.length; i++) {
                    panel.slotCards[i] = null;
                }

                panel.slotCards[0] = card;
                // The card is removed from inventory so only the panel holds it.
                Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] = null;
            }
        } catch (Exception e) {
        }
    }

    public void handleGameEvent(Packet packet) {
        try {
            short cardId = packet.readUnsignedShort();
            Card card = Player.getPlayer().inventory[cardId];
            if(this.currentScreen instanceof GridMenuScreen) {
                GridMenuScreen menu = (GridMenuScreen)this.currentScreen;
                menu.loadItem(card, packet.readString());
            } else if(this.currentScreen instanceof GameScreen3) {
                String text = packet.readString();
                // The semicolon-separated text becomes the popup options, so "a;b" gives two.
                String[] options = CommonUtils.splitString(text, ";");
                // The popup's answer names this card again (MenuPopup2, action 30000).
                this.targetKey = cardId;
                this.pushScreen(new MenuPopup2(this, "", options, 30000));
            }
        } catch (Exception e) {
        }
    }

    public void sendCommandByte(int value) {
        try {
            Packet packet = new Packet((byte)122);
            packet.output.stream.writeByte(value);
            packet.sendIfConnected();
        } catch (Exception e) {
        }
    }

    public final void tryMoveTo(int x, int y) {
        // Locations 10, 19 and 20 only accept targets down to a fixed line
        if(!getInstance().collisionMap.isBlocked(x, y) && (getInstance().getCurrentItem().code != 10 || y <= 453) && (getInstance().getCurrentItem().code != 19 || y <= 456) && (getInstance().getCurrentItem().code != 20 || y <= 456)) {
            this.camera.stop();
            SettingsScreen.startWithShield = false;
            SettingsScreen.startWithBoost = false;
            SettingsScreen.startWithTurbo = false;
            TilePosition nearest = getInstance().collisionMap.findNearestFree(x, y);
            // The row snaps to the nearest free tile only when it is 2 to 49 rows away. For y=100,
            // a nearest tileY of 120 gives 120, while 101 or 160 keeps 100. x is never adjusted.
            int tileY = (nearest == null || CommonUtils.absInt(y - nearest.tileY) <= 1 || CommonUtils.absInt(y - nearest.tileY) >= 50) ? y : nearest.tileY;
            Player.getPlayer().setPosition(x, tileY);
            SettingsScreen.getInstance().enterGameMode(false);
            this.cursorX = Player.getPlayer().tileX;
            this.cursorY = Player.getPlayer().tileY;
            this.lastMoveTime = CommonUtils.getAdjustedTime();
            // Changing a control step here alters what tryMoveTo restores after a move.
            this.frameCounter = 1000;
            this.attackQueued = false;
            this.resetIndices();
            // A monster target is dropped while cooldowns are hidden.
            if(this.cooldowns.hidden && this.currentTarget != null && this.currentTarget instanceof Monster) {
                this.setFocusTarget((Entity)null);
            }

        }
    }

    public void handleAddEntry(Packet packet) {
        try {
            FriendEntry entry = new FriendEntry();
            entry.name = packet.readString();
            entry.online = packet.readBoolean();
            getInstance().pendingMessages.add(entry);
            if(this.currentScreen instanceof BuddyListScreen) {
                BuddyListScreen screen = (BuddyListScreen)this.currentScreen;
                screen.refreshEnemyList();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void clearPending() {
        try {
            this.blockList.entries.clear();
            // The list is marked not loaded as well as emptied.
            this.blockList.loaded = false;
            if(this.currentScreen instanceof BuddyListScreen) {
                BuddyListScreen screen = (BuddyListScreen)this.currentScreen;
                screen.updateButtons();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void onPlayerUpdate(Packet packet) {
        try {
            int actorId = packet.readInt();
            Player actor = this.findUnitById(actorId);
            if(actor == null) {
                return;
            }

            // Death is checked before the new values are applied, so it reflects the state before
            // this update.
            if(actor.isDead()) {
                Player.getPlayer().clearTargets();
                Config3.reset();
            }

            actor.level = actor.level = packet.readInt();
            // hp is set to full, equal to maxHp.
            actor.hp = actor.maxHp = packet.readInt();
            actor.flagRefresh();
            if(getInstance().currentScreen instanceof MainMenuScreen) {
                MainMenuScreen menu = (MainMenuScreen)getInstance().currentScreen;
                menu.refresh();
                SettingsScreen.getInstance().enterGameMode(Player.getPlayer().savedAutoFight);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void notifyListener() {
        try {
            if(this.currentScreen instanceof BaseWindow) {
                (((BaseWindow)this.currentScreen)).refresh();
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Drives the player toward activeTarget. In the same area, it walks, engages a unit or uses
     * the selected entry. Elsewhere, for non-ranged types, it computes a path once. The target is
     * cleared at the end unless a branch returns early.
     */
    public final void updateTarget() {
        if(this.activeTarget != null) {
            LogEntry entry;
            if(this.actionType == this.activeTarget.height) {
                entry = this.getSelectedSlot();
                // A non-negative index replaces the coordinates with that tile's position.
                if(this.activeTarget.index >= 0) {
                    TilePosition tilePos = this.findGroundItem(this.activeTarget.index);
                    if(tilePos != null) {
                        this.activeTarget.padding = tilePos.tileX;
                        this.activeTarget.flags = tilePos.tileY;
                    }
                }

                if(this.activeTarget == null) {
                    return;
                }

                // With no coordinates, the position is taken from an enemy whose unitId equals
                // width. The scan stops at the first match facing left; otherwise the last match
                // wins.
                if(this.activeTarget.padding <= 0 && this.activeTarget.flags <= 0 && !getInstance().isRangedType()) {
                    for(int i = 0; i < this.enemyUnits.size(); i++) {
                        Monster mon = (Monster)this.enemyUnits.get(i);
                        if(mon.unitId == this.activeTarget.width) {
                            this.activeTarget.padding = mon.tileX;
                            this.activeTarget.flags = mon.tileY;
                            if(mon.isFacingLeft()) {
                                break;
                            }
                        }
                    }
                }

                // The player walks while the target has coordinates and differs from the player's
                // tile. A cardSlot or prevEnemy linked to the same width stops the walk unless
                // both axis differences exceed 3.
                if((this.activeTarget.padding != 0 || this.activeTarget.flags != 0) && (this.activeTarget.padding != Player.getPlayer().tileX || this.activeTarget.flags != Player.getPlayer().tileY) && (this.cardSlot == null || CommonUtils.absDiff(Player.getPlayer().tileX, this.cardSlot.height) > 3 && CommonUtils.absDiff(Player.getPlayer().tileY, this.cardSlot.width) > 3 || this.cardSlot.position != this.activeTarget.width) && (this.prevEnemy == null || CommonUtils.absDiff(Player.getPlayer().tileX, this.prevEnemy.height) > 3 && CommonUtils.absDiff(Player.getPlayer().tileY, this.prevEnemy.width) > 3 || this.prevEnemy.position != this.activeTarget.width)) {
                    // The move is only issued when the player is idle with no trade, orders or
                    // path points. The method returns either way, so engaging waits until arrival.
                    if(!Player.getPlayer().isBusy() && Player.getPlayer().pendingPath == null && Player.getPlayer().moveBuffer.size() == 0 && Config3.pendingPoints.size() == 0) {
                        Player.getPlayer().setPosition(this.activeTarget.padding, this.activeTarget.flags);
                    }
                    return;
                } else if(this.activeTarget.width >= 0) {
                    // Once arrived, width is the id of the unit to engage.
                    Monster mon = this.findReadyUnit(this.activeTarget.width);
                    if(mon != null) {
                        this.resetCurrent();
                        this.setFocusTarget(mon);
                        // Unit types 9 to 11 only act for type 10 when the selected entry's
                        // colorCode or cardSlot's link matches the unit.
                        if(mon.unitData().behavior >= 9 && mon.unitData().behavior <= 11) {
                            if(mon.unitData().behavior == 10 && ((entry != null && entry.colorCode == mon.unitId) || getInstance().cardSlot != null && getInstance().cardSlot.position == mon.unitId)) {
                                // More than 30 on either axis chases instead of acting.
                                if(CommonUtils.maxAbsDelta(Player.getPlayer().tileX, Player.getPlayer().tileY, this.currentTarget.tileX, this.currentTarget.tileY) > 30) {
                                    SettingsScreen.getInstance().enterGameMode(false);
                                    this.chaseTarget();
                                } else if(this.actionMode != 8) {
                                    // At most one ActionTask per 750 time units, and none while
                                    // one is already shown. A sync at 1000 blocks new ones until
                                    // after 1750.
                                    if(!(this.currentScreen instanceof ActionTask) && CommonUtils.getAdjustedTime() > this.lastSyncTime) {
                                        this.lastSyncTime = CommonUtils.getAdjustedTime() + 750L;
                                        this.sendAck(mon);
                                        this.pushScreen(new ActionTask(this, mon.unitData().typeId, PlatformStringTable.attackPrefix + mon.unitData().name.toLowerCase(), 0));
                                    }
                                } else {
                                    SettingsScreen.getInstance().enterGameMode(true);
                                }
                            }
                        } else {
                            if(this.activeTarget.y >= 0) {
                                SettingsScreen.getInstance().setAutoMode(true);
                            }

                            SettingsScreen.getInstance().enterGameMode(true);
                        }

                        this.lastTargetKey = mon.unitId;
                    }
                } else if(entry != null) {
                    // These entry types use the card in the entry's slot, only when the entry sits
                    // exactly on the target coordinates.
                    if(entry.type == 3 || entry.type == 12 || entry.type == 30 || entry.type == 10) {
                        if(entry.posX == this.activeTarget.padding && entry.posY == this.activeTarget.flags && !(this.currentScreen instanceof ActionTask)) {
                            Card card = Player.getPlayer().findCardById(entry.linkIndex);
                            if(card != null) {
                                this.sendBuffUpdate(card);
                            }
                        }
                    }
                }

                if(this.activeTarget.visible) {
                    return;
                }
            } else if(!this.isRangedType()) {
                if(this.activeTarget.children != null) {
                    return;
                }

                this.activeTarget.children = this.findShortestPath(GameClient.collectRawBlocks(), this.actionType, this.activeTarget.height, true);
                if(this.activeTarget.children.size() != 0) {
                    return;
                }

                this.activeTarget.children = null;
            }

            this.activeTarget = null;
        }
    }




    /**
     * Moves a pending card into inventory slot firstSlot and rewrites its sourceId. An empty
     * pending slot leaves both slots null and skips the stats refresh.
     */
    public void handleMoveItem(Packet packet) {
        try {
            SceneNode screen = this.currentScreen;
            byte secondSlot = packet.readByte();
            short firstSlot = packet.readUnsignedShort();
            Card card = Player.getPlayer().quickSlots[secondSlot];
            Player.getPlayer().quickSlots[secondSlot] = null;
            Player.getPlayer().inventory[firstSlot] = card;
            (Player.getPlayer().inventory[firstSlot]).sourceId = firstSlot;
            if(screen instanceof PlayerStatsScreen) {
                PlayerStatsScreen pStats = (PlayerStatsScreen)screen;
                pStats.pendingRefresh = false;
                pStats.updateTabButtons(pStats.getSelectedTab());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the next block-list state. A known position becomes a target when over 100 away.
     * Otherwise the position is requested at most once per 5000 time units, and the state's own
     * fields are used.
     */
    public void checkSelection() {
        try {
            long now = CommonUtils.getAdjustedTime();
            if(getInstance().blockList == null || getInstance().blockList.isEmpty()) {
                return;
            }

            ObjectState state = getInstance().blockList.next();
            // A nonzero saveData[41] disables this check.
            if(state == null || SettingsScreen.getInstance().saveData[41] != 0) {
                return;
            }

            // The default of 10000 makes an unknown position always pass the distance check below.
            int maxDist = 10000;
            short tx = 0;
            short ty = 0;
            short tile = 0;
            TilePosition pos = getInstance().findByName(state.title);
            short endX;
            if(pos != null) {
                tx = getInstance().actionType;
                endX = getInstance().buttonWidth;
                tile = pos.tileX;
                ty = pos.tileY;
                TilePosition player = Player.getPlayer();
                maxDist = CommonUtils.maxAbsDelta(pos.tileX, pos.tileY, player.tileX, player.tileY);
            } else {
                // Ask for the position again when it is unknown or the retry time has passed
                if(state.startY == 0 || now > this.nextRetryTime) {
                    // -1 marks a request as sent. Because it is not positive, no target is built
                    // from it.
                    state.startY = -1;
                    Packet request = Packet.createRequest((byte)-32);
                    request.sendIfConnected();
                    this.nextRetryTime = now + 5000L;
                }

                if(state.startY != 0) {
                    tx = state.startY;
                    endX = state.endX;
                    tile = state.posY;
                    ty = state.startX;
                    // In the same area, only the endX difference is sent, with keepAlivePending
                    // set, and no target is made.
                    if(getInstance().actionType == tx) {
                        try {
                            if(endX != getInstance().buttonWidth) {
                                keepAlivePending = true;
                                Packet packet = new Packet((byte)-7);
                                packet.output.stream.writeByte(endX);
                                packet.sendIfConnected();
                            }
                        } catch (Exception e) {
                            CommonUtils.noOp();
                        }
                        return;
                    }
                }
            }

            // tx must be positive for a target to be set.
            if(tx > 0 && maxDist > 100) {
                // The Layout is replaced only when area or coordinates change, so an existing path
                // is kept.
                if(getInstance().activeTarget == null || getInstance().activeTarget.height != tx || getInstance().activeTarget.padding != tile || getInstance().activeTarget.flags != ty) {
                    SettingsScreen.getInstance().enterGameMode(false);
                    getInstance().activeTarget = new Layout(tx, tile, ty);
                }

            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // only I/O failures end the check quietly
            return;
        }

    }

    /**
     * The source unit must exist. Otherwise nothing is added and no sound plays.
     */
    public void handleAddEntity(Packet packet) {
        try {
            Entity source = this.findUnitById(packet.readInt());
            MovingEntity h = new MovingEntity();
            h.spawnCount = packet.readInt();
            h.id = packet.readUnsignedShort();
            h.setPath(packet.readUnsignedShort(), packet.readUnsignedShort(), source.getCenterX(), source.getCenterY());
            h.owner = new Card();
            h.owner.readFrom(packet);
            this.buffList.addElement(h);
            SoundManager.getInstance().playSoundAtFullVolume(21);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Drops the focus target when it is no longer valid. With no target, it tries an automatic
     * attack instead.
     */
    public final void updateInteraction() {
        if(this.currentTarget != null) {
            if(this.currentTarget instanceof MovingEntity && ((MovingEntity)this.currentTarget).owner.cardId == 224) {
                this.setFocusTarget((Entity)null);
            } else {
                if(SettingsScreen.getInstance().isResumeAvailable() && (this.currentTarget instanceof GroundItem || this.currentTarget instanceof Monster && ((Monster)this.currentTarget).unitId == 30)) {
                    this.setFocusTarget((Entity)null);
                    return;
                }

                Vector visible = this.getVisibleEntities();
                if(this.currentTarget instanceof Player) {
                    Player player = (Player)this.currentTarget;
                    if(player.isShadow) {
                        this.setFocusTarget((Entity)null);
                    } else if(this.getCurrentItem().typeId == 45 && player.classType != 2) {
                        this.setFocusTarget((Entity)null);
                    } else if(this.getCurrentItem().code == 6 || this.getCurrentItem().code == 5 || this.getCurrentItem().code == 10) {
                        if(player.isStunned()) {
                            this.setFocusTarget((Entity)null);
                            return;
                        }

                        int i = 0;

                        while(i < player.effects.size()) {
                            if(((EffectActor)player.effects.elementAt(i)).effectId == 46) {
                                this.setFocusTarget((Entity)null);
                                return;
                            }

                            ++i;
                        }
                    }
                } else {
                    // Other targets stay only when visible or auto-targeting, and not a stunned
                    // monster. They must also be within range on the larger axis difference.
                    if(visible.indexOf(this.currentTarget) >= 0 || this.autoTargeting) {
                        if(!(this.currentTarget instanceof Monster) || !this.currentTarget.isStunned()) {
                            int range = GameClient.getInstance().screenWidth;
                            // With keepOpen, the goal percent widens the range when larger than
                            // the screen width.
                            if(SettingsScreen.getInstance().isResumeAvailable() && SettingsScreen.getInstance().getGoalPercent() > range) {
                                range = SettingsScreen.getInstance().getGoalPercent();
                            }

                            if(CommonUtils.maxAbsDelta(Player.getPlayer().tileX, Player.getPlayer().tileY, this.currentTarget.tileX, this.currentTarget.tileY) <= range) {
                                return;
                            }
                        }
                    }

                    this.setFocusTarget((Entity)null);
                }

            }
        } else {
            this.tryAutoAttack(false);
        }
    }

    /**
     * Clears both the current and pending target and sets actionCode to -1.
     */
    public void resetCurrent() {
        this.currentTarget = null;
        this.pendingTarget = null;
        this.actionCode = -1;
    }

    /**
     * Only the first item whose link matches is updated. A non-positive duration sets the deadline
     * to now; 3000 at time 10000 gives 13000.
     */
    public void handleTimerUpdate(Packet packet) {
        try {
            Player.getPlayer().hp = packet.readInt();
            short itemId = packet.readUnsignedShort();
            long duration = packet.readLong();

            for(int i = 0; i < this.listItems.size(); ++i) {
                MenuItem2 item = (MenuItem2)this.listItems.elementAt(i);
                if(item != null && item.styleIndex == itemId) {
                    if(duration > 0L) {
                        item.deadline = CommonUtils.getAdjustedTime() + duration;
                    } else {
                        item.deadline = CommonUtils.getAdjustedTime();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

	
	public GroundItem currentScreen2;
	public boolean busy;
	
	public short maxSpeed;
	
	public ActorStore battleState;
	public int chaseSteps;
	public int homeX;
	public int homeY;
	public int lastClickX;
	public SpriteBase[] widgets;
	public Vector buildOrders = new Vector();

	public MenuScreen chatBox;
	
	public TextInput currentWindow;

	public long startTime;
	
	public boolean inGame;

	public long lastPingTime2;

	public ExpandablePanel footerPanel;

	public Vector bullets = new Vector();

	public Vector activeTargets = new Vector();
	
	public void chaseTarget()
	{
		Entity current = currentTarget;
		if(current instanceof GroundItem)
		{
			currentScreen2 = (GroundItem) current;
		}
		
		// When the current item has code 20, a player target whose health is 0 is not chased.
		if(GameScreen3.getInstance().getCurrentItem().code == 20)
		{
			if(currentTarget instanceof Player && ((Player)currentTarget).hp == 0)
			{
				return;
			}
		}
		
		Entity thisTarget = currentTarget;
		// A target that is null fails on the equals call, which throws before any chasing or path
		// planning starts.
		if(thisTarget.equals(thisTarget))
		{
			// Chasing is throttled. It does nothing while the cooldown is running, while points
			// are still queued, or while the local player still has a path to follow.
			if(lastPingTime2 > System.currentTimeMillis() || Config3.hasPendingPoints() || Player.getPlayer().pendingPath != null)
			{
				return;
			}
			// The next chase attempt may start no sooner than 500 ms from now.
			lastPingTime2 = System.currentTimeMillis() + 500;
			
			boolean validTarget = false;
			if(GameScreen3.getInstance().hoverSprite != null)
			{
				if(currentTarget instanceof Monster && ((Monster)currentTarget).isAttackable())
				{
					validTarget = true;
				}
				else
				{
					if(currentTarget instanceof Player && canAttack((Player)currentTarget))
					{
						validTarget = true;
					}
				}
			}
			
			if(validTarget)
			{
				Vector validTargets = new Vector();
				if(SettingsScreen.getInstance().inGame)
				{
					// The search box is centred on the home tile. For example, a moveRange of 3
					// plus a goal percent of 2 gives 5, so with homeX at 100 the box spans x
					// 95..105.
					int maxRange = Player.getPlayer().currentMenuItem.rangeX + SettingsScreen.getInstance().getGoalPercent();

					for(int iy = 0; iy < enemyUnits.size(); iy++)
					{
						// A bad or foreign element is skipped so that one entry cannot stop the
						// scan.
						try
						{
							Entity testSprite = (Entity)enemyUnits.get(iy);
							if(alwaysInRange || CommonUtils.isPointInRect(homeX - maxRange, homeY - maxRange, homeX + maxRange, homeY + maxRange, testSprite.tileX, testSprite.tileY))
							{
								if(testSprite instanceof Monster && ((Monster)testSprite).isAttackable())
								{
									validTargets.add(testSprite);
								}
							}
						}
						catch(Exception e)
						{
						}
					}
					for(int iy = 0; iy < playerList.size(); iy++)
					{
						try
						{
							Entity testSprite = (Entity)playerList.get(iy);
							if((alwaysInRange || CommonUtils.isPointInRect(homeX - maxRange, homeY - maxRange, homeX + maxRange, homeY + maxRange, testSprite.tileX, testSprite.tileY)) && ((testSprite instanceof Player && canAttack((Player)testSprite))))
							{
								validTargets.add(testSprite);
							}
						}
						catch(Exception e)
						{
						}
					}
				}
				else
				{
					// The box covers one screen around the player and is shifted up by half the
					// player's height. For example, a screenWidth of 240 gives tileX ±120.
					int minTileX = Player.getPlayer().tileX - (GameClient.getInstance().screenWidth/2);
					int minTileY = Player.getPlayer().tileY - (GameClient.getInstance().screenHeight/2) - (Player.getPlayer().height/2);
					int maxTileX = Player.getPlayer().tileX + (GameClient.getInstance().screenWidth/2);
					int maxTileY = Player.getPlayer().tileY + (GameClient.getInstance().screenHeight/2) - (Player.getPlayer().height/2);	
					for(int iy = 0; iy < guildList.size(); iy++)
					{
						try
						{
							Entity testSprite = (Entity)guildList.get(iy);
							if(CommonUtils.isPointInRect(minTileX, minTileY, maxTileX, maxTileY, testSprite.tileX, testSprite.tileY))
							{
								if(testSprite instanceof Monster)
								{
									if(((Monster)testSprite).isAttackable())
									{
										validTargets.add(testSprite);
									}
								}
								else if(testSprite instanceof Player)
								{
									if(canAttack((Player)testSprite))
									{
										validTargets.add(testSprite);
									}
								}
							}
						}
						catch(Exception e)
						{
						}
					}
				}
	
				// A target that has dropped out of the valid set resets the step counter, and the
				// next target is picked.
				if(!validTargets.contains(currentTarget))
				{
					chaseSteps = 0;
					selectNextTarget();
					return;
				}
				else
				{
					// The player is already within attack range, so no path is planned.
					if(CommonUtils.chebyshevDistance(Player.getPlayer(), currentTarget) <= Player.getPlayer().currentMenuItem.rangeY)
					{
						chaseSteps = 0;
						return;
					}
					else
					{
						// This applies only when the target is above the player and within
						// moveRange horizontally, with an entity on the target tile and none on
						// the player's tile.
						if(CommonUtils.absInt(Player.getPlayer().tileX - currentTarget.tileX) <= Player.getPlayer().currentMenuItem.rangeX && Player.getPlayer().tileY > currentTarget.tileY)
						{
							TilePosition blockingSprite = Player.tileAt(currentTarget.tileX, currentTarget.tileY);
							if(blockingSprite != null)
							{
								if(Player.tileAt(Player.getPlayer().tileX,Player.getPlayer().tileY) == null)
								{
									// Step up by 80 when the target can be reached from there
									if(CommonUtils.absInt((Player.getPlayer().tileY - 80) - currentTarget.tileY) <= Player.getPlayer().currentMenuItem.rangeY)
									{
										chaseSteps = 0;
										Config3.pendingPoints.add(TilePosition.create(Player.getPlayer().tileX, Player.getPlayer().tileY - 80));
										return;
									}
									else
									{
										// After more than 50 failed tries the next target is
										// picked, but the counter is not reset here and a path is
										// still planned below.
										chaseSteps++;
										if(chaseSteps > 50)
										{
											selectNextTarget();
										}
									}
								}
							}
						}
					}
				}
			}
		}

		Config3.setStartAndTarget(actionType,currentTarget.tileX,currentTarget.tileY);
	}

	public void onExpGained(Packet packet)
	{
		try
		{
			// diff holds the old experience until the new value has been stored.
			long diff = Player.getPlayer().xp;
			Player.getPlayer().xp = packet.readInt();
			// Only a rise is announced. A drop or an equal value is stored without any message.
			// For example, 1000 to 1250 shows "+250".
			if(diff < Player.getPlayer().xp)
			{
				String msg = PlatformStringTable.receivedLabel + " " + CommonUtils.formatNumber(Player.getPlayer().xp - diff) + " " + PlatformStringTable.activityWord;
				ChatManager.addMessage(7, PlatformStringTable.systemTabLabel, msg);
				GameClient.getInstance().currentScreen.showMessage(msg, -1);
				ChatUi.showFloatingText("+" + CommonUtils.formatNumber(Player.getPlayer().xp - diff), Player.getPlayer(), Player.getPlayer().popupOffset, 12);
			}
		}
		catch (Exception localException)
		{
			CommonUtils.noOp();
		}
	}

	public void onSlotUpdate(Packet packet)
	{
		try
		{
			Card crd = new Card();
			// The read order must match the packet: the card, then the fusion byte, then the slot
			// index that is cleared.
			crd.readFrom(packet);
			crd.fusionCount = packet.readByte();
			// For fusion counts 2 and 3 the card data slotType takes the place of the index sent
			// with the packet.
			if (crd.fusionCount == 2 || crd.fusionCount == 3) {
				crd.sourceId = crd.getCardData().slotType;
			}
			Player.getPlayer().getCardArray(crd.fusionCount)[crd.sourceId] = crd;
			Player.getPlayer().inventory[packet.readUnsignedShort()] = null;

			SceneNode scr = currentScreen;
			if ((scr instanceof CraftPanel))
			{
				CraftPanel ev = (CraftPanel)scr;
				ev.combining = true;

				// An open craft panel shows only the result card, in slot 1.
				for (int i = 0; i < ev.slots.length; i++) {
					ev.slots[i] = null;
				}
				ev.slots[1] = crd;
			}
		}
		catch (Exception localException)
		{
			CommonUtils.noOp();
		}
	}

	public void onUnitList(Packet packet)
	{
		try
		{
			boolean vis = packet.readBoolean();
			// A negative count throws when the array is created, so the whole list is dropped.
			short number = packet.readShort();
			Item2[] entries = new Item2[number];
			for (int i = 0; i < number; i++)
			{
				entries[i] = new Item2();
				entries[i].category = packet.readByte();
				entries[i].name = packet.readString();
				entries[i].id = packet.readUnsignedShort();
				entries[i].value = packet.readLong();																								
				entries[i].rank = packet.readByte();
				entries[i].description = packet.readString();
			}

			// The list reaches only one of these three screens. Any other screen gets it parsed
			// and then discarded.
			SceneNode scr = currentScreen;
			if ((scr instanceof ServerListScreen))
			{
				ServerListScreen scr2 = (ServerListScreen)scr;
				scr2.listVisible = vis;
				scr2.slots = entries;
				scr2.updatePlayerList();
			}
			else if ((scr instanceof PlaylistScreen))
			{
				PlaylistScreen scr2 = (PlaylistScreen)scr;

				scr2.entries = entries;
				scr2.createList();
			}
			else if ((scr instanceof ItemListWindow))
			{
				ItemListWindow scr2 = (ItemListWindow)scr;

				scr2.allItems = entries;
				scr2.rebuildVisibleItems();
			}
		}
		catch (Exception e)
		{
			CommonUtils.noOp();
		}
	}

	public void onItemStored(Packet packet)
	{
		try
		{
			short id = packet.readUnsignedShort();

			MovingEntity bul = null;
			for (int iy = 0; iy < buffList.size(); iy++)
			{
				MovingEntity testSprite = (MovingEntity)buffList.elementAt(iy);
				if (testSprite.id == id)
				{
					bul = testSprite;
					break;
				}
			}
			// If no buff has this id, bul is null and throws here. The catch then swallows the
			// rest of the packet.
			bul.looping = true;
			Player t = findUnitById(packet.readInt());
			if (t == null) {
				return;
			}
			// Only the local player reads a card from the packet and updates its slots.
			if (t.id == Player.getPlayer().id)
			{
				Card c = new Card();
				c.readFrom(packet);
				int v = c.getScaledQuantity();
				// The upgrade is announced as the gain over the old scaled quantity. For example,
				// an old 30 and a new 45 announce 15.
				int unscaled = v;
				if (t.inventory[c.sourceId] != null)
				{
					unscaled -= t.inventory[c.sourceId].getScaledQuantity();
				}
				t.inventory[c.sourceId] = c;
				c.announceUpgrade(unscaled);

				SoundManager.getInstance().playSoundAtFullVolume(22);
			}

			bul.cooldown = 20;
			bul.setPath(t.getCenterX(), t.getCenterY(), bul.tileX, bul.tileY);
		}
		catch (Exception localException)
		{
			CommonUtils.noOp();
		}
	}
	
	@Override
	public void onSpriteEvent(LayoutInfo event, int x, int y) {
		// The ground item focus is cleared on every command, including the ones ignored below.
		currentScreen2 = null;
		if(!handleChatCommand() || closing)
		{
			return;
		}
		// Codes 2000..5999 are actions. Codes 6000..6999 index the local player's effects. All
		// other codes fall through to the switch below.
		if(event.left >= 2000 && event.left < 6000)
		{
			switch(event.left)
			{
				case 2010:
					try
					{
						sendCommandByte(2);
						return;
					}
					catch(Exception E)
					{
						CommonUtils.noOp();
					}
					// A break here is reached only when an action throws. The code then matches no
					// case below, so only Navigator.flush runs.
					break;
				case 2011:
					try
					{
						sendCommandByte(3);
						return;
					}
					catch(Exception E)
					{
						CommonUtils.noOp();
					}
					break;
				case 2100:
					try
					{
						battleState.clear();
						return;
					}
					catch(Exception E)
					{
						CommonUtils.noOp();
					}
					break;
				case 2101:
					try
					{
						findSceneNode(PlatformStringTable.clearAllLabel).items.clear();
						MainGame.getInstance().statusCode = 50;
						return;
					}
					catch(Exception E)
					{
						CommonUtils.noOp();
					}
					break;
				case 2102:
					return;
				case 2200:
					try
					{
						Packet p = Packet.createRequest((byte) -8);
						p.sendIfConnected();
					}
					catch(Exception E){}
					return;
				case 2201:
					try
					{
						Packet p = Packet.createRequest((byte) -4);
						p.sendIfConnected();
						return;
					}
					catch(Exception E)
					{
						try
						{
							CommonUtils.noOp();
							return;
						}
						catch(Exception E2)
						{
							CommonUtils.noOp();
						}
					}
					break;
				default:
					try
					{
						Packet p;
						switch(event.left)
						{
							case 2985:
								p = Packet.createRequest((byte) -100);
								p.writer.writeString(emptyText);
								break;
							case 2986:
								p = Packet.createRequest((byte) -102);
								p.writer.writeString(emptyText);
								break;
							case 2987:
								p = Packet.createRequest((byte) -101);
								p.writer.writeString(emptyText);
								break;
							case 2988:
								p = Packet.createRequest((byte) -103);
								p.writer.writeString(emptyText);
								break;
							case 2989:
								p = new Packet((byte) -90);
								p.writer.writeString(emptyText);
								break;
							case 2990:
								p = new Packet((byte) -91);
								p.writer.writeString(emptyText);
								break;
							case 2991:
								MainGame.getInstance().openMainMenu();
								return;
							case 2992:
								p = new Packet((byte) 30);
								p.writer.writeString(emptyText);
								break;
							case 2993:
								p = new Packet((byte) 31);
								p.writer.writeString(emptyText);
								break;
							case 2994:
								p = new Packet((byte) 40);
								p.writer.writeString(emptyText);
								break;
							case 2995:
								p = new Packet((byte) 41);
								p.writer.writeString(emptyText);
								break;
							case 2996:
								p = new Packet((byte) 38);
								p.writer.writeString(emptyText);
								break;
							case 2997:
								p = new Packet((byte) 39);
								p.writer.writeString(emptyText);
								break;
							// Codes 2998 and 2999 send a bare packet with no string payload.
							case 2998:
								p = new Packet((byte) 85);
								break;
							case 2999:
								p = new Packet((byte) 84);
								break;
							default:
								// Any other command in this range selects the clicked object
								if(isCurrentTarget())
								{
									return;
								}

								if(event.extra != null)
								{
									pendingTarget = null;
									setFocusTarget((Entity)event.extra);
									
									if(event.extra instanceof Player)
									{
										if(actionType == 41)
										{
											Player target = (Player)event.extra;
											// With action type 41, a player in state 4 or 6, or
											// one on the block list, cannot be focused.
											if(target.state == 4 || target.state == 6 || (blockList.contains(target.accountName)))
											{
												setFocusTarget(null);
												return;
											}
											hoverSprite = null;
										}
										else
										{
											hoverSprite = null;
										}
									}
									else if(event.extra instanceof GroundItem)
									{
										SettingsScreen.getInstance().enterGameMode(false);
									}
									else if(event.extra instanceof Monster && ((Monster)event.extra).canMove())
									{
										if(SettingsScreen.getInstance().inGame && ((Monster)currentTarget).isTargetable())
										{
											setFocusTarget(null);
											hoverSprite = null;
											return;
										}
										hoverSprite = null;
									}
									else if(event.extra instanceof MovingEntity)
									{
										SettingsScreen.getInstance().enterGameMode(false);
										autoTargeting = true;
										tryInteract(true);
										return;
									}
									else if (event.extra instanceof MessageLabel)
									{
										if (attackLocked) {
											return;
										}
										if (Player.getPlayer().state != 0) {
											return;
										}
										
										MessageLabel loc = (MessageLabel)event.extra;
										// The player walks to the label only when both of its
										// points are more than 80 tiles away on either axis.
										// Otherwise the click x sets the speed.
										if ((CommonUtils.maxAbsDelta(loc.style, loc.delay, Player.getPlayer().tileX, Player.getPlayer().tileY) > 80) && (CommonUtils.maxAbsDelta(loc.tileX, loc.tileY, Player.getPlayer().tileX, Player.getPlayer().tileY) > 80)) {
											tryMoveTo(loc.tileX, loc.tileY);
										}
										else {
											handleSpeedChange(x);
										}
										return;
									}
									else
									{
										return;
									}

									// Only player targets and monster targets that can move reach
									// this point.
									autoTargeting = true;
									tryInteract(true);
								}
								return;
						}
						p.sendIfConnected();
						return;
					}
					catch(Exception E)
					{
						CommonUtils.noOp();
					}
					break;
			}
		}
		else if(event.left >= 6000 && event.left < 7000)
		{
			// The offset from 6000 is the effect index. For example, 6002 selects the third
			// effect.
			EffectActor a = (EffectActor)Player.getPlayer().effects.elementAt(event.left - 6000);
			
			SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
			
			InfoPanel f = new InfoPanel(a.tileX, a.tileY + 15, this, a);
			// The panel is clamped to the right edge. It is moved to the left side if that clamp
			// pushed it more than 100 left of its anchor, then clamped to the left and bottom
			// edges.
			if(f.tileX > GameClient.getInstance().screenWidth - f.width - x)
			{
				f.tileX = (short) (GameClient.getInstance().screenWidth - f.width - x);
			}
			if(f.tileX < a.tileX - 100)
			{
				f.tileX = (short)(a.tileX - 200 - 3 - f.width);
			}
			if(f.tileX < -x)
			{
				f.tileX = (short) -x;
			}
			if(f.tileY > GameClient.getInstance().screenHeight - f.height - y)
			{
				f.tileY = (short) (GameClient.getInstance().screenHeight - f.height - y);
			}
			addItem(f);
			focusItem = f;
			return;
		}
		
		switch(event.left) {
		case 9000:
			if(Gdx.app.getType() == ApplicationType.Desktop)
			{
				// On desktop, the first click while the chat input is shown and edited only moves
				// it to the -200 marker and ends editing, and the map click is skipped.
				if(currentWindow.editing && currentWindow.x != -200 && currentWindow.y != -200)
				{
					currentWindow.setPosition(-200, -200);
					currentWindow.editing = false;
					break;
				}
			}
			// Adding the offsets turns screen coordinates into map coordinates.
			onMapClick(x + GameClient.getInstance().viewX, y + GameClient.getInstance().viewY, true);
		break;
		case 9002:
			pushScreen(new MapScreen2(this));
		break;
		case 9001:
			SoundManager.getInstance().playSoundAtFullVolume(1);
			PopupMenu menu = new PopupMenu(footerPanel.height + 32, this);
			addItem(menu);
			focusItem = menu;
		break;
		case 9003:
			SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
			sendCommandByte(89);
		break;
		case 1002:
			setPendingTarget(null);
			if(currentTarget != null)
			{
				SoundManager.getInstance().playSoundAtFullVolume(1);
				if(currentTarget instanceof GroundItem)
				{
					onTargetChanged(null);
				}
				else if(currentTarget instanceof Player)
				{
					showActionMenu((Player)currentTarget);
				}
				else if(currentTarget instanceof Monster)
				{
					int tx = CommonUtils.scaleForDevice(130);
					int ty = CommonUtils.scaleForDevice(37);
					StatsPanel mon = new StatsPanel(tx, ty, this, (Monster)currentTarget);
					if(mon.tileX > GameClient.getInstance().screenWidth - mon.width - x)
					{
						mon.tileX = (short) (GameClient.getInstance().screenWidth - mon.width - x);
					}
					if(mon.tileX < tx - 90)
					{
						mon.tileX = (short)(tx - 180 - 3 - mon.width);
					}
					if(mon.tileX < -x)
					{
						mon.tileX = (short) -x;
					}
					if(mon.tileY > GameClient.getInstance().screenHeight - mon.height - y)
					{
						mon.tileY = (short) (GameClient.getInstance().screenHeight - mon.height - y);
					}
					addItem(mon);
					focusItem = mon;
				}
			}
		break;
		case 1001:
			// The request is sent before the stats screen opens.
			new Packet((byte) -95).sendIfConnected();
			openStatsScreen();
			SoundManager.getInstance().playSoundAtFullVolume(1);
		break;
		default:
		break;
		}
		keyListener.reset();
	}

	public boolean dirty2;
	public ExpandablePanel sidePanel;
	public MessageListPanel cellThree;
	public boolean loaded;
	public int viewMode;
	public int pathWait;
	public int tableVersion;
	public Vector unfilteredCardIds = new Vector();

	public void applyStatusFlags(Packet packet) {
		try {
			// The five bytes are read only while a LevelSelectWindow is open. Otherwise the packet
			// is left unread.
			if (this.currentScreen instanceof LevelSelectWindow) {
				LevelSelectWindow window = (LevelSelectWindow) this.currentScreen;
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
			// For fusion counts 2 and 3 the card is indexed by its card data slotType, not by the
			// source id from the wire.
			if ((card.fusionCount == 2) || (card.fusionCount == 3)) {
				card.sourceId = card.getCardData().slotType;
			}

			Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] =
					card;
			// The removed-slot list follows the card and is read whether or not a popup is open,
			// so the byte order stays fixed.
			int removedCount = packet.readByte();
			int i;
			for (i = 0; i < removedCount; ++i) {
				Player.getPlayer().inventory[packet.readUnsignedShort()] = null;
			}

			if ((this.currentScreen instanceof ChoicePopup)) {
				ChoicePopup choicePopup = (ChoicePopup) this.currentScreen;
				choicePopup.timer = 100;
				choicePopup.popup = new EffectSprite(114, 0, 0);
				i = 0;
				// This clears every slot and then moves the card into choices[0], taking it back
				// out of the player's array it was just stored in.
				while (true) {
					if (i >= choicePopup.slots.length) {
						choicePopup.choices[0] = card;
						Player.getPlayer().getCardArray(card.fusionCount)[card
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
				card.sourceId = card.getCardData().slotType;
			}

			Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] =
					card;
			if ((this.currentScreen instanceof ResultPopup)) {
				ResultPopup resultPopup = (ResultPopup) this.currentScreen;
				resultPopup.waiting = true;
				resultPopup.popup = new EffectSprite(114, 0, 0);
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
			for (i = 0; i < Player.getPlayer().inventory.length; ++i) {
				Player.getPlayer().inventory[i] = null;
			}

			Player.getPlayer().gold = packet.readInt();
			short count = packet.readUnsignedShort();
			for (i = 0; i < count; ++i) {
				Card card = new Card();
				card.readFrom(packet);
				Player.getPlayer().inventory[card.sourceId] = card;
			}

			// These fields come after the card list and must be read after it.
			Player.getPlayer().chestSlot = packet.readByte();
			Player.getPlayer().headSlot = packet.readByte();
			Player.getPlayer().bonusTable = packet.readInt();
			if ((this.currentScreen instanceof PlayerStatsScreen)) {
				((PlayerStatsScreen) this.currentScreen).bonusCard =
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
			GameClient.getInstance().currentScreen.showConfirm("\'" + name +
					PlatformStringTable.tradeInviteQuestion, PlatformStringTable.noticeLabel, 0xBB6,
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
			// Setting 1000 reopens tryPickUp, which returns while clicksElapsed is below 1000.
			clicksElapsed = 1000;
			if (unit.isLocalPlayer()) {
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
							(!(task.target instanceof LuckyWheelScreen))) {
						continue;
					}

					LuckyWheelScreen waveScreen = (LuckyWheelScreen) task.target;
					GameClient.getInstance().busy = false;
					waveScreen.loadWaves();
					pushScreen(task.target);
				}

				getInstance().closeAll();
				SettingsScreen.getInstance().enterGameMode(false);
				GameClient.getInstance().busy = false;
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void updateSlotItem(Packet packet) {
		try {
			if ((this.currentScreen instanceof PlayerStatsScreen)) {
				((PlayerStatsScreen) this.currentScreen).pendingRefresh =
						false;
			}

			Card card = new Card();
			card.readFrom(packet);
			// An expiry time of 0 means the slot becomes empty instead of holding the card.
			if (card.expiryTime == 0L) {
				Player.getPlayer().inventory[card.sourceId] = null;
			} else {
				Player.getPlayer().inventory[card.sourceId] = card;
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public final void openCharacterScreen(Packet packet) {
		LuckyWheelScreen screen;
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
			screen = new LuckyWheelScreen(this);
			screen.difficultyLevel = cursorState.level;
			screen.unitSelector.end = selected;
			int i;
			for (i = 0; i < screen.unitButtons.length; ++i) {
				screen.unitButtons[i].selected = false;
			}

			// Exactly one unit button ends up selected. A selected index outside unitButtons
			// throws, and then the screen is never pushed.
			screen.unitButtons[selected].selected = true;
			pushScreen(screen);
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}
	}

	public void addEntry(Packet packet) {
		try {
			ItemRecord record = new ItemRecord();
			record.label = packet.readString();
			record.kind = packet.readByte();
			getInstance().historyList.add(record);
			updateTradeStatus();
			GameClient.getInstance().currentScreen.showMessage(record.label +
					PlatformStringTable.friendAddedSuffix, -2560);
			if ((getInstance().currentScreen instanceof BuddyListScreen)) {
				((BuddyListScreen) getInstance().currentScreen).refreshFriendList();
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void removeEntry(Packet packet) {
		try {
			String label = packet.readString();
			int i;
			for (i = 0; i < getInstance().historyList.size(); ++i) {
				ItemRecord record =
						(ItemRecord) getInstance().historyList.get(i);
				// Only the first record with a matching label is removed. The loop stops right
				// after removing it.
				if (record.label.equals(label)) {
					getInstance().historyList.remove(record);
					break;
				}
			}

			if ((getInstance().currentScreen instanceof BuddyListScreen)) {
				((BuddyListScreen) getInstance().currentScreen).refreshFriendList();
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
			for (i = 0; i < getInstance().historyList.size(); ++i) {
				ItemRecord record =
						(ItemRecord) getInstance().historyList.get(i);
				if (record.label.equals(label)) {
					// These two fields are read only when a record with this label exists.
					record.kind = packet.readByte();
					record.enabled = packet.readBoolean();
					break;
				}
			}

			if ((this.currentScreen instanceof InputDialogWindow)) {
				InputDialogWindow dialog =
						(InputDialogWindow) this.currentScreen;
				dialog.updateLayout();
				dialog.owner.refreshFriendList();
			} else if ((this.currentScreen instanceof BuddyListScreen)) {
				((BuddyListScreen) this.currentScreen).refreshFriendList();
			}

			updateTradeStatus();
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void clearSelectionPanel(Packet packet) {
		try {
			Player.getPlayer().reportUnboundGold(packet.readInt(), false, true);
			Player.getPlayer().inventory[packet.readUnsignedShort()] = null;
			if ((this.currentScreen instanceof ShopScreen2)) {
				ShopScreen2 shop = (ShopScreen2) this.currentScreen;
				shop.selectedItem = null;
				shop.countField.setValue("");
				shop.requestData();
				shop.sendSelection();
				GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.deselectLabel,
						-2560);
			}

		} catch (Exception ignored) {
		}

	}

	public void requestNamedDialog(Packet packet) {
		try {
			// The name is kept in the static field after the dialog opens.
			emptyText = packet.readString();
			GameClient.getInstance().currentScreen.showConfirm(emptyText +
					PlatformStringTable.clanInviteQuestion,
					PlatformStringTable.noticeLabel, 0xBAD, 0xBAE, this);
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void updateTaskFlag(Packet packet) {
		try {
			String name = packet.readString();
			int i;
			for (i = 0; i < getInstance().pendingMessages.size(); ++i) {
				FriendEntry entry =
						((FriendEntry) getInstance().pendingMessages.elementAt(i));
				if (entry.name.equals(name)) {
					entry.online = packet.readBoolean();
					break;
				}
			}

			if ((this.currentScreen instanceof BuddyListScreen)) {
				((BuddyListScreen) this.currentScreen).refreshEnemyList();
			}

		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

	public void applyOptionList(Packet packet) {
		try {
			Item2[] items;
			int i;
			if ((this.currentScreen instanceof ServerListScreen)) {
				ServerListScreen serverList =
						(ServerListScreen) this.currentScreen;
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

			if (!(this.currentScreen instanceof StatListScreen)) {
				return;
			}

			StatListScreen statList =
					(StatListScreen) this.currentScreen;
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
		// Setting 9 picks the prompt placement. Value 0 parks the window shown, 122 scaled
		// units above the bottom. Value 2 shows it 85 units above the bottom. Both center it
		// horizontally: on a 480-wide screen a 200-wide window gets x = 240 - 100 = 140.
		if (Settings.getInstance().getInt(9) == 0) {
			this.currentWindow.setValue("");
			this.currentWindow.hidden = false;
			this.currentWindow.setPosition(GameClient.getInstance().screenWidth /
					2 - this.currentWindow.width / 2,
					GameClient.getInstance().screenHeight -
							CommonUtils.scaleForDevice(122));
		} else if (Settings.getInstance().getInt(9) == 2) {
			this.currentWindow.setValue("");
			this.currentWindow.hidden = false;
			this.currentWindow.setPosition(GameClient.getInstance().screenWidth /
					2 - this.currentWindow.width / 2,
					GameClient.getInstance().screenHeight -
							CommonUtils.scaleForDevice(85));
			this.currentWindow.focused = true;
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
			this.dialogPanel.recalcBounds();
			this.removeItem(this.battleState);
			this.cellThree.parentPanel = this.dialogPanel;
			this.dialogPanel.items.remove(this.cellThree);
			this.dialogPanel.recalcBounds();
			this.removeItem(this.cellThree);
			this.cellTwo.focused = false;
			this.buttonB.focused = false;
			// Modes 0 and 1 show battleState with cellTwo. Mode 2 shows cellThree with buttonB.
			// Any other mode leaves both views out and neither button focused.
			switch (mode) {
			case 0:
			case 1: {
				this.addItem(this.battleState);
				this.dialogPanel.addItem(this.battleState);
				this.cellTwo.focused = true;
				break;
			}
			case 2: {
				this.addItem(this.cellThree);
				this.dialogPanel.addItem(this.cellThree);
				this.buttonB.focused = true;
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
			this.sidePanel.setAnchors(this.sidePanel.getLastItem()
					.x, this.sidePanel.getLastItem().y, false);
			this.sidePanel.collapse();
			((ActionButton) this.sidePanel.getLastItem()).rotation = 0;
		} else {
			this.sidePanel.setAnchors(this.sidePanel.getLastItem()
					.x, this.sidePanel.getLastItem().y, true);
			((ActionButton) this.sidePanel.getLastItem()).rotation = 180;
		}

	}

	public final void tryPickUp(MovingEntity entity) {
		// Pickups are blocked while clicksElapsed is below 1000. A card-223 request sets it to 999
		// until resetRoom restores it.
		if (clicksElapsed < 1000) {
			return;
		}

		// Each entity is recorded once, so a pickup is attempted at most once per entity.
		if (entity != null && !dialogStack.contains(entity)) {
			dialogStack.add(entity);
			// Card 244 is recorded but never requested.
			if (entity.owner.cardId == 244) {
				return;
			}

			if (!Player.getPlayer().hasCardFor(entity) &&
					(entity.spawnCount == Player.getPlayer().id || entity.spawnCount == -1)) {
				int cardId = entity.owner.cardId;
				// Card ids in unfilteredCardIds skip the category filters. Filter slots 31 to 33
				// cover equipment, consumables and materials. Slot 34 covers items in none of
				// those categories. An item is requested only if some category it belongs to is
				// enabled.
				if (!unfilteredCardIds.contains(cardId) &&
						((!entity.owner.getCardData().tradeLocked || entity.owner.expiryTime != -1L
								|| entity.owner.isMaterial()) &&
								(!SettingsScreen.getInstance().isFeatureEnabled() || entity.owner.getCardData().requiredLevel <= 0))) {
					// a negative filter value turns the matching item category off
					if (SettingsScreen.getInstance().saveData[31] >= 0 && entity.owner.isKnownType()) {
						// allowed by the equipment filter
					} else if ((SettingsScreen.getInstance().saveData[32] < 0 || !entity.owner.isConsumable())
							&& (SettingsScreen.getInstance().saveData[33] < 0 || !entity.owner.isMaterial())
							&& (SettingsScreen.getInstance().saveData[34] < 0 || entity.owner.isKnownType()
									|| entity.owner.isConsumable() || entity.owner.isMaterial())) {
						return;
					}
				}

				// With the feature off, card 223 is only recorded again and no request is sent.
				if (!SettingsScreen.getInstance().isFeatureEnabled() && entity.owner.cardId == 223) {
					dialogStack.add(entity);
				} else {
					if (entity.owner.cardId == 223) {
						clicksElapsed = 999;
					}

					try {
						Player.getPlayer().syncPosition();
						// request 59 carries the id of the entity to pick up
						Packet request = new Packet((byte) 59);
						request.writeInt(entity.id);
						request.send();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	public void updateEquipment(Packet packet) {
		try {
			// Equipment slots are read before bag slots from the same packet, and this order must
			// match the sender.
			Player.getPlayer().readCardsInto(packet, Player.getPlayer().equipment);
			Player.getPlayer().readCardsInto(packet, Player.getPlayer().costume);
			if ((this.currentScreen instanceof PlayerStatsScreen)) {
				PlayerStatsScreen statsScreen = (PlayerStatsScreen) this.currentScreen;
				statsScreen.pendingRefresh = false;
				statsScreen.updateTabButtons(statsScreen.getSelectedTab());
			}

			GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.equipmentUpdatedText, -1);
		} catch (Exception ignored) {
			CommonUtils.noOp();
		}

	}

    public int         maxItems;
    public int         chatChannel;
    public byte        slotMode;
    public static int  pathIndex;
    public short layoutStyle;
    public int   type790Total;
    public int   minScore;
    public int        minScoreTotal;
    public int        attackCooldown;
    public long       experienceCap;
    public int        mapWidth;
    public int        buffCooldown;
    public int layoutWidth2;
    public int layoutWidth;
    public static String  lastServerName   = "";
    public boolean       hasShortcuts;
    public ActionButton        rightButton;
    public ActionButton        actionButton;
    public short         compactLayout;

    public ExpandablePanel buttonPanel;

    public ExpandablePanel bottomPanel;
    public boolean compressedReplyPending;
    public Vector menuEntries = new Vector();
    public Vector spriteList = new Vector();
    public Vector layerItems = new Vector();

    public boolean handleChatCommand()
    {
	// Returns false only while a keep-alive is pending or a battle is open; every other path
	// returns true, even when no compressed reply was waiting.
	if (keepAlivePending || battle != null)
	{
	    return false;
	}

	if (compressedReplyPending)
	{
	    compressedReplyPending = false;

	    String incoming = getCurrentItem().kind + "\n" + PlatformStringTable.warningPrefix + buttonWidth;

	    TextDialog2.getInstance();

	    TextDialog2 dialog = TextDialog2.getInstance();
	    TextRenderer slotZero = TextRenderer.slotZero;

	    for (int i = 0; i < dialog.items.size(); i++)
	    {
		ItemInfo2 entry = (ItemInfo2) dialog.items.elementAt(i);

		// loot lines: add the new count to a matching entry or append to it
		if (entry.kind.equals(slotZero) && entry.value == -2560 && entry.name != null
		    && entry.name.length() < 80 && entry.name.startsWith(PlatformStringTable.receivedLabel)
		    && incoming.startsWith(PlatformStringTable.receivedLabel))
		{
		    // The trailing space makes sure the count scan below reaches a space and stops even
		    // when the line ends right after the number.
		    String existing = entry.name + " ";
		    String newStuff = incoming + " ";

		    int count1 = 0;
		    // Skips the prefix and the space after it. Each step re-parses the text so far with
		    // dots removed, so the last good parse before the space is kept: "<prefix> 1.200 Gold"
		    // gives 1200 and leaves "Gold" as the rest.
		    int prefixLen = PlatformStringTable.receivedLabel.length() + 1;
		    int i2;

		    for (i2 = prefixLen; i2 < existing.length(); i2++)
		    {
			try
			{
			    count1 = Integer.parseInt(dialog.replaceText(existing.substring(prefixLen, i2), ".", "").trim());
			}
			catch (Exception ex)
			{

			}
			if (existing.charAt(i2) == ' ')
			{
			    break;
			}
		    }
		    // A missing or unparsable count counts as one item.
		    if (count1 <= 0)
		    {
			count1 = 1;
		    }
		    String rest1 = existing.substring(i2).trim();

		    int count2 = 0;
		    int j2;
		    for (j2 = prefixLen; j2 < newStuff.length(); j2++)
		    {
			try
			{
			    count2 = Integer.parseInt(dialog.replaceText(newStuff.substring(prefixLen, j2), ".", "").trim());
			}
			catch (Exception ex)
			{

			}
			if (newStuff.charAt(j2) == ' ')
			{
			    break;
			}
		    }
		    if (count2 <= 0)
		    {
			count2 = 1;
		    }
		    String rest2 = newStuff.substring(j2).trim();

		    // Same item name: the two counts are summed into one line. Otherwise the new count and
		    // name are appended after a comma.
		    if (rest2.equals(rest1))
		    {
			entry.name = PlatformStringTable.receivedLabel + " " + CommonUtils.formatNumber(count1 + count2) + " " + rest2;
		    }
		    else
		    {
			entry.name = entry.name + ", " + CommonUtils.formatNumber(count2) + " " + rest2;
		    }
		    // The popup is laid out again only when the merged entry is the first one; a merge
		    // further down returns without relayout.
		    if (i != 0)
		    {
			return true;
		    }
		    dialog.layoutPopup();
		    return true;

		}
		else if (entry.kind.equals(slotZero) && entry.value == -2560)
		{

		    if (entry.name != null && entry.name.length() < 80)
		    {
			if (entry.name.equals(incoming) || entry.name.indexOf(incoming) >= 0)
			{
			    if (i != 0)
			    {
				return true;
			    }
			    dialog.layoutPopup();
			    return true;
			}

			// same first 8 characters: append only the differing tail
			if (entry.name.length() >= 8 && incoming.substring(0, 8).equals(entry.name.substring(0, 8)))
			{
			    int start;
			    // Starts at index 7, which the prefix test already matched, so the suffix begins
			    // at the first differing character. If no character differs, it is the part of
			    // incoming past the end of the shorter string.
			    for (start = 7; start < incoming.length() && start < entry.name.length();
				 start++)
			    {
				if (incoming.charAt(start) != entry.name.charAt(start))
				{
				    break;
				}
			    }
			    String suffix = incoming.substring(start, incoming.length());
			    entry.name = entry.name + ", " + suffix;
			    if (i != 0)
			    {
				return true;
			    }
			    dialog.layoutPopup();
			    return true;
			}
		    }
		}
	    }
	    // Drops the oldest line before adding, so a list of 16 stays at 16.
	    if (dialog.items.size() > 15)
	    {
		dialog.items.removeElementAt(0);
	    }
	    dialog.items.addElement(new ItemInfo2(dialog, incoming, slotZero, -2560));
	    return true;
	}
	return true;
    }

    public final void toggleExpanded()
    {
	if (gameState != null)
	{
	    // The new expanded state must be set before applySize so the resize uses it. Widgets are
	    // laid out again after the panel has its final size.
	    gameState.expanded = !gameState.expanded;
	    gameState.applySize(gameState.width, gameState.height);
	    gameState.setPosition(gameState.x, gameState.y);
	    gameState.refresh();
	    GameClient.getInstance().needsRedraw = false;
	    layoutWidgets();
	    // The expand icon points the other way while expanded.
	    expandIcon.rotation = gameState.expanded ? 180 : 0;
	    GameClient.getInstance().needsRedraw = false;
	    hasShortcuts = gameState.expanded;
	}
    }

    public final void rebuildButtons()
    {
	// Each old item is taken off the screen before the panel list is cleared. Clearing alone would
	// leave them drawn and clickable.
	for (int i = 0; i < bottomPanel.items.size(); i++)
	{
	    removeItem((SpriteBase) bottomPanel.items.elementAt(i));
	}
	bottomPanel.items.removeAllElements();

	int x = CommonUtils.scaleForDevice(MainGame.getInstance().getSafeAreaMargin() / 2 + 35);
	int y = height - CommonUtils.scaleForDevice(77);

	Camera2 cam = new Camera2(x, y, 0, 0, "", this, 1011, 20, 19);
	addItem(cam);
	camera = cam;
	cam.activate();

	bottomPanel.addItem(camera);
	bringToFront(bottomPanel.getLastItem());
    }

    public void setPendingTarget(Layout route)
    {
	if (route == null)
	{
	    // A null route also resets the direction to -1.
	    direction = -1;
	}
	getInstance().activeTarget = route;
    }

    public final void layoutButtons()
    {
	int screenWidth = GameClient.getInstance().screenWidth;
	int buttonWidth = CommonUtils.scaleForDevice(86);

	buttonPanel.cache = null;

	// The first row runs right to left with a 25-unit step, starting 4 steps in from the right
	// edge. At scale 1 and width 480, its buttons sit at x 380, 355, 330 and 305.
	int x = GameClient.getInstance().screenWidth - CommonUtils.scaleForDevice(25) * 3;
	int rowEnd = GameClient.getInstance().screenWidth;
	int y = 0;

	x -= CommonUtils.scaleForDevice(25);
	ActionButton b = addGraphic(x + 2, y + 2, "", this, 1100, 683);
	buttonPanel.addItem(b);
	b.rotation = 180;

	x -= CommonUtils.scaleForDevice(25);
	actionButton = addGraphic(x, y, "", this, 1071, ObjectIconCache.toShort(668));
	buttonPanel.addItem(actionButton);

	x -= CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1063, (short) 667));

	x -= CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	rightButton = addGraphic(x, y, "", this, 1067, (short) 663);
	buttonPanel.addItem(rightButton);

	// second row starts again at the right edge, one button lower
	x = rowEnd - CommonUtils.scaleForDevice(25);
	y = CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	cellFour = addGraphic(x, y, "", this, 1088, (short) 669);
	buttonPanel.addItem(cellFour);

	x -= CommonUtils.scaleForDevice(25);
	y = CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1087, (short) 670));

	x -= CommonUtils.scaleForDevice(25);
	y = CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1035, (short) 665));

	x -= CommonUtils.scaleForDevice(25);
	y = CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1036, (short) 664));

	x -= CommonUtils.scaleForDevice(25);
	y = CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1032, (short) 672));

	x -= CommonUtils.scaleForDevice(25);
	y = CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1033, (short) 662));

	x -= CommonUtils.scaleForDevice(25);
	y = CommonUtils.scaleForDevice(25);
	CommonUtils.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1034, (short) 82));

	// Feature flag 23 decides whether the finished panel is mirrored.
	setFlipped(Settings.getInstance().isEnabled(23));
    }

    public void replaceUnitEffect(Packet packet)
    {
	try
	{
	    Player creature = findUnitById(packet.readInt());
	    if (creature == null)
	    {
		return;
	    }

	    // Read order must match the packet: unit int, config id, then int, long and int for the
	    // effect.
	    short id = packet.readUnsignedShort();
	    ConfigEntry entry = GameClient.getInstance().effectInfos[id];

	    for (int i = 0; i < creature.effects.size(); i++)
	    {
		EffectActor effect = (EffectActor) creature.effects.elementAt(i);
		// Only the first effect with the same effect id is replaced; the new one is added after it
		// is removed.
		if (effect.getEffectInfo().id == entry.id)
		{
		    creature.effects.remove(i);
		    if (creature.isLocalPlayer() && effect.isEffect123())
		    {
			getInstance().layoutWidgets();
			GameClient.getInstance().needsRedraw = false;
		    }
		    break;
		}
	    }

	    EffectActor effect = new EffectActor(id, packet.readInt(), packet.readLong(), packet.readInt(), creature);
	    creature.addEffect(effect);

	    // Effects 6, 7 and 0 each reset their own counter to zero.
	    if (effect.getEffectInfo().id == 6)
	    {
		cooldown = 0;
	    }
	    if (effect.getEffectInfo().id == 7)
	    {
		buffCooldown = 0;
	    }
	    if (effect.getEffectInfo().id == 0)
	    {
		attackCooldown = 0;
	    }
	    if (creature.isLocalPlayer() && effect.isEffect123())
	    {
		getInstance().layoutWidgets();
		GameClient.getInstance().needsRedraw = false;
	    }

	}
	catch (Exception ex)
	{
	    CommonUtils.noOp();
	}
    }

    public final void openMenuPanel()
    {
	Settings.getInstance().setEnabled(3, true);
	// Rotation 270 turns the footer arrow to the opened position.
	footerPanel.setAnchors(width - 16, 0, true);
	((ActionButton) footerPanel.getLastItem()).rotation = 270;
    }

    public void applyTextUpdate(Packet packet)
    {
	try
	{
	    Monster mob = findEnemyById(packet.readUnsignedShort());
	    String text = packet.readString();

	    mob.bubble = new SpeechBubble(text);
	}
	catch (Exception ex)
	{
	    CommonUtils.noOp();
	}
    }

    public void computeTotals()
    {
	// All totals are reset first because the loop only adds to them.
	tableVersion = 0;
	type790Total = 0;
	maxItems = 0;
	minScoreTotal = 0;
	chatChannel = 0;
	effectCount = 0;
	relationIndex = 0;
	dragging = false;

	try
	{
	    // Checked once before the loop, so within one call several cards can be flagged even
	    // though the timestamp is updated after each one.
	    boolean canAutoUpgrade = System.currentTimeMillis() - lastUpdateMillis > 1000L;

	    for (int i = 0; i < Player.getPlayer().inventory.length; i++)
	    {
		Card card = Player.getPlayer().inventory[i];

		if (card != null)
		{
		    if (card.cardId == 601)
		    {
			dragging = true;
		    }

		    if (card.cardId == 796)
		    {
			effectCount += card.getScaledQuantity();
		    }
		    else if (actionType == 45)
		    {
			if (card.cardId == 659)
			{
			    effectCount += card.getScaledQuantity();
			}
		    }
		    else
		    {
			if (card.getCardData().category == 22)
			{
			    effectCount += card.getScaledQuantity();
			}
			else if (card.getCardData().category == 23)
			{
			    chatChannel += card.getScaledQuantity();
			}
			else if (card.getCardData().category == 24)
			{
			    tableVersion += card.getScaledQuantity();
			}
			else if (card.cardId == 720)
			{
			    relationIndex += card.getScaledQuantity();
			}
			else if (card.cardId == 160)
			{
			    maxItems += card.getScaledQuantity();
			}
			else if (card.cardId == 790)
			{
			    type790Total += card.getScaledQuantity();
			}
		    }

		    // Counted separately from the branches above, so a card can add to two totals.
		    if (card.cardId == minScore)
		    {
			minScoreTotal += card.getScaledQuantity();
		    }

		    if (canAutoUpgrade)
		    {
			boolean autoUpgrade = SettingsScreen.getInstance().saveData[9] == 0
			    && Player.getPlayer().getLevel() >= 1;
			if (autoUpgrade)
			{
			    if (card.isUpgradable() && card.level == 0
				&& card.getAttackPower() == 0)
			    {

				Item3[] upgrades = card.parseEffects();
				int activated = upgrades != null ? upgrades.length : 0;

				byte limit = SettingsScreen.getInstance().saveData[16];
				// A limit of zero or less means no limit on the number of activated effects.
				if (limit <= 0 || activated <= limit)
				{
				    sendSetFlag(card, true);
				    lastUpdateMillis = System.currentTimeMillis();
				}
			    }
			}
		    }
		}
	    }
	}
	catch (Exception ex)
	{
	}
    }

    @Override
    public java.util.Vector buildSprites()
    {
	java.util.Vector elements = new java.util.Vector();
	try
	{
	    elements.addElement(new LayoutInfo(1001, 0, 0, 88, 32, null, this));

	    if (currentTarget != null && !(currentTarget instanceof Pet))
	    {
		boolean skip = false;
		if (currentTarget instanceof Monster)
		{
		    if (((Monster) currentTarget).unitData().behavior == 10)
		    {
			skip = true;
		    }
		}
		if (!skip)
		{
		    elements.addElement(new LayoutInfo(1002, 130, 0, 218, 32, null, this));
		}
	    }

	    for (int i = 0; i < Player.getPlayer().effects.size(); i++)
	    {
		EffectActor effect = (EffectActor) Player.getPlayer().effects.elementAt(i);
		// Each effect icon gets a 17x17 hit box: it starts 2 before its position and ends 15 after
		// it. Its id is 6000 plus the effect's index.
		int startXA = effect.tileX - 2;
		int startYA = effect.tileY - 2;
		int endXA = effect.tileX + 15;
		int endYA = effect.tileY + 15;
		elements.addElement(new LayoutInfo(6000 + i, startXA, startYA, endXA, endYA, null, this));
	    }

	    if (closeButton != null && !closeButton.focused)
	    {
		int startX = 0 + closeButton.x;
		int startY = 0 + closeButton.y;
		int endX = 0 + closeButton.x + closeButton.width;
		int endY = 0 + closeButton.y + closeButton.height;
		elements.addElement(new LayoutInfo(9003, startX, startY, endX, endY, null, this));
	    }
	    // The full-screen event is always added last, after the more specific areas.
	    elements.addElement(new LayoutInfo(9000, 0, 0, GameClient.getInstance().screenWidth, GameClient.getInstance().screenHeight, null, this));
	}
	catch (Exception e)
	{
	}
	return elements;
    }

    public void applyTileEffect(Packet packet)
    {
	try
	{
	    // keeps the IOException handler below valid
	    if (false)
	    {
		throw new IOException();
	    }
	    BattlePanel panel = null;
	    for (int i = 0; i < screens.size(); i++)
	    {
		if (screens.get(i) instanceof BattlePanel)
		{
		    panel = (BattlePanel) screens.get(i);
		    break;
		}
	    }
	    if (panel != null)
	    {
		// The slot byte is read only when a BattlePanel is open; otherwise the packet is left
		// unread.
		byte slot = packet.readByte();

		panel.slotLabels[0][3][slot].iconId = 9;
		panel.slotLabels[0][3][slot].dirty = true;
		panel.slotLabels[0][3][slot].label = PlatformStringTable.selectedLabel;
	    }

	}
	catch (IOException ex)
	{
	    ex.printStackTrace();
	}
    }

    public void resetSelection()
    {
	try
	{
	    cursorState.hoverX = -1;
	    cursorState.hoverY = -1;
	    cursorState.pickedX = -1;
	    cursorState.active = false;

	    SceneNode screen = getInstance().currentScreen;
	    if (screen instanceof LuckyWheelScreen)
	    {
		LuckyWheelScreen c = (LuckyWheelScreen) screen;
		c.highlightKind = -1;
		c.highlightIndex = -1;

	    }
	}
	catch (Exception e)
	{
	    CommonUtils.noOp();
	}
    }

    public void removeSlotEntry(Packet packet)
    {
	try
	{
	    GameScreen3 party = getInstance();
	    short id = packet.readUnsignedShort();
	    Dialog2 item = null;

	    for (int i = 0; i < party.dialogQueue.size(); i++)
	    {
		Dialog2 candidate = (Dialog2) party.dialogQueue.get(i);
		if (candidate.id == id)
		{
		    item = candidate;
		    break;
		}
	    }

	    // The entry keeps its place in the queue; only its contents are cleared.
	    item.card = null;
	    item.count = 0;
	    item.price = 0;
	    item.level = 0;
	    item.timestamp = 0;
	    item.expiryTime = 0L;

	    // An item popup left open is closed so it does not show the cleared slot.
	    if (getInstance().currentScreen.focusItem != null)
	    {
		if (getInstance().currentScreen.focusItem instanceof ItemDialogScreen)
		{
		    ItemDialogScreen popup = (ItemDialogScreen) getInstance().currentScreen.focusItem;
		    popup.parentRect.removeItem(popup);
		}
	    }
	}
	catch (Exception ex)
	{
	}
    }

    /**
     * The whole inbox (dialogQueue): a short count, then per mail its id, sender, subject, text,
     * the time it is kept until (seconds), the read flag, the attached price, attack, defense and
     * speed values and expiry time, and a flag followed by the attached card.
     */
    public void readMailList(Packet packet)
    {
	try
	{
	    dialogQueue.removeAllElements();
	    for (int n = packet.readUnsignedShort(); n > 0; n--)
	    {
		Dialog2 mail = new Dialog2();
		mail.id = packet.readUnsignedShort();
		mail.sender = packet.readString();
		mail.subject = packet.readString();
		mail.text = packet.readString();
		mail.timestamp = packet.readInt();
		mail.read = packet.readBoolean();
		mail.price = packet.readInt();
		mail.attackBonus = packet.readInt();
		mail.defenseBonus = packet.readInt();
		mail.speedBonus = packet.readInt();
		mail.expiryTime = packet.readLong();
		if (packet.readBoolean())
		{
		    mail.card = new Card();
		    mail.card.readFrom(packet);
		}
		dialogQueue.addElement(mail);
	    }
	    // An open inbox sizes its rows anew.
	    if (currentScreen instanceof MessageListScreen)
		((MessageListScreen) currentScreen).createItemControls();
	}
	catch (Exception ex)
	{
	}
    }

    public final void createPanels()
    {
	int y = 0;

	addItem(gameState = new ChatManager(
	    CommonUtils.scaleForDevice(MainGame.getInstance().safeAreaMargin / 2 + 148),
	    y,
	    GameClient.getInstance().screenWidth - CommonUtils.scaleForDevice(MainGame.getInstance().safeAreaMargin + 287),
	    CommonUtils.scaleForDevice(18),
	    this,
	    (byte) 0,
	    1048,
	    CommonUtils.scaleForDevice(12)));

	// The input window is created once; its flags are reapplied on every call.
	if (currentWindow == null)
	{
	    currentWindow = addSprite(-220, -200, 140, "", this, 1083, 0);
	    ChatManager.chatInput = currentWindow;
	}
	currentWindow.hidden = true;
	currentWindow.chatMode = true;
	currentWindow.maxLength = 80;
	currentWindow.active = true;
	currentWindow.editing = true;
    }

    public Vector findShortestPath(Vector targets, int currentX, int currentY, boolean recurse)
    {
	// findPath calls below remove targets from the caller's vector. This copy keeps the full set
	// for the recursive tries.
	Vector targetsCopy = new Vector();
	targetsCopy.addAll(targets);
	Vector paths = new Vector();

	int i = 0;
	while (true)
	{
	    Vector path = new Vector();
	    if (!findPath(currentX, currentY, targets, path))
	    {
		break;
	    }
	    paths.add(path);
	    targets.remove(pathIndex);
	}

	Vector shortestPath = new Vector();

	for (i = 0; i < paths.size(); i++)
	{
	    Vector currentPath = (Vector) paths.elementAt(i);
	    Vector temp = new Vector();
	    if (recurse)
	    {
		// try to shorten the tail of the path from each earlier point
		for (int j = currentPath.size() - 3; j >= 0; j--)
		{
		    MessageLabel pos = (MessageLabel) currentPath.elementAt(j);
		    temp.clear();
		    temp.addAll(targetsCopy);

		    // Recursion goes one level deep only, since the inner call passes false.
		    Vector subPath = findShortestPath(temp, pos.posX, currentY, false);
		    if (subPath.size() > 0 && subPath.size() < (currentPath.size() - j))
		    {
			for (int k = currentPath.size() - 1; k >= j; k--)
			{
			    currentPath.removeElementAt(k);
			}
			currentPath.addAll(subPath);
			// After a shorter tail is spliced in, the scan starts again from the third-to-last
			// point of the new path.
			j = currentPath.size() - 2;
		    }
		}
	    }
	    // On equal length the earlier path is kept.
	    if (shortestPath.size() == 0 || currentPath.size() < shortestPath.size())
	    {
		shortestPath = currentPath;
	    }
	}
	return shortestPath;
    }

    public ActionButton primaryButton;
    public boolean menuOpen;
    /** Set while any page of the event panel (BattlePanel) has something to claim. */
    public boolean hasNotice;
    public int panelMode;
    public ExpandablePanel cachePanel;
    public int tickCounter;
    public boolean menuEnabled;
    public short expandOffset;
    public int targetIndex;
    public int messageCount;
    public int currentMode;
    public int scrollIndex;
    public ActionButton secondaryButton;
    public byte selectionType;
    public ActionButton statusButton;
    public ActionButton deleteButton;
    /** This screen at the bottom, then the windows open over it (screens), the top one last. */
    public Vector screenStack = new Vector() {
        public synchronized int size() { return screens.size() + 1; }
        public synchronized Object get(int i) { return i == 0 ? GameScreen3.this : screens.get(i - 1); }
        public synchronized Object lastElement() { return screens.isEmpty() ? GameScreen3.this : screens.lastElement(); }
        public synchronized boolean remove(Object window) { closeScreen((SceneNode) window); return true; }
    };

    public void useHealItem(boolean fromMenu)
    {
        // While busy, a menu press cancels the current action. Any other trigger is ignored.
        if(Player.getPlayer().isBusy())
            {
                if(fromMenu)
                    Player.getPlayer().resetPlayer();
                return;
            }
        // cooldown must have run down to zero, and the player must be online.
        if(cooldown > 0 || Player.getPlayer().isBusy() || Player.getPlayer().isDead())
            return;
        Card cardHeal = null;
        try
        {
            Vector<Card> healItems = new Vector<Card>();
            // Takes the first inventory card with id 796. Any exception during the scan leaves
            // cardHeal null, and nothing is used.
            for(int i = 0; i < Player.getPlayer().inventory.length; i++)
                if(Player.getPlayer().inventory[i] != null && Player.getPlayer().inventory[i].cardId == 796)
                {
                    cardHeal = Player.getPlayer().inventory[i];
                    break;
                }
                
        }
        catch(Exception ee) { }
        if(cardHeal != null)
        {
            // The cooldown starts before the request goes out. The sound plays only when HP is
            // below max.
            cooldown = 50;
            sendBuffUpdate(cardHeal);
            if(Player.getPlayer().hp < Player.getPlayer().maxHp)
                SoundManager.getInstance().playSoundAtFullVolume(2);
        }
    }

    public void readMemberList(Packet packet)
    {
        try
        {
            // The count is a signed byte. A negative value makes the array allocation throw, the
            // catch swallows it, and nothing is stored.
            byte len = packet.readByte();
            Card ai[] = new Card[len];
            for(int i = 0; i < len; i++)
            {
                ai[i] = new Card();
                ai[i].readFrom(packet);
            }
            // The packet is read fully whatever screen is showing, but the cards are kept only
            // when the inventory screen is current.
            if(currentScreen instanceof InventoryScreen)
                ((InventoryScreen)currentScreen).savedSlots = ai;
        }
        catch(Exception e) { }
    }

    public void readItemUpdate(Packet packet)
    {
        try
        {
            short slot = packet.readUnsignedShort();
            // An empty slot gives null here. The resulting exception is caught, and it leaves the
            // slot already marked as unchanged.
            Card cardOld = Player.getPlayer().inventory[slot];
            cardOld.selected = true;
            Player.getPlayer().inventory[slot] = null;
            // Swaps the card with the bank card of the same type. The incoming card takes over the
            // old card's sourceId, and the old card is re-keyed by its type so it lands at that
            // bank index. With no bank card of that type, the inventory slot stays empty.
            if(cardOld.isKnownType())
            {
                Card cardNew = Player.getPlayer().secondaryCards[cardOld.getCardData().type];
                if(cardNew != null)
                {
                    cardNew.sourceId = cardOld.sourceId;
                    Player.getPlayer().inventory[slot] = cardNew;
                }
                cardOld.sourceId = cardOld.getCardData().type;
                Player.getPlayer().secondaryCards[cardOld.sourceId] = cardOld;
            }
            if(currentScreen instanceof PlayerStatsScreen)
                ((PlayerStatsScreen)currentScreen).updateTabButtons(1);
        }
        catch(Exception e)
        {
            CommonUtils.noOp();
        }
    }

    public void readBattleUpdate(Packet packet)
    {
        try
        {
            // The packet is read only while ItemGridScreen2 is current. On any other screen its
            // bytes are left unread.
            if(currentScreen instanceof ItemGridScreen2)
            {
                ItemGridScreen2 itemGridScreen = (ItemGridScreen2)currentScreen;
                itemGridScreen.maxTier = 1;
                itemGridScreen.pendingCoins = packet.readInt();
                byte len = packet.readByte();
                // Cards fill from index 0. If len exceeds the array, the catch stops the fill part
                // way and earlier cards stay replaced.
                for(int i = 0; i < len; i++)
                {
                    itemGridScreen.secondaryCards[i] = new Card();
                    itemGridScreen.secondaryCards[i].readFrom(packet);
                }

                // The deadline is about six seconds ahead, and only when the screen's tier equals
                // the maxTier of 1 just set.
                if(itemGridScreen.claimState ==  itemGridScreen.maxTier)
                    itemGridScreen.deadline = CommonUtils.getAdjustedTime() + 5999L;
            }
        }
        catch(Exception e) { }
    }
    @Override
    public void onAction(int id, Object obj, GameUiRenderer callback)
    {
        Card cardBuff = null;
        // Cleared on every command, including ones that return early below.
        deleteButton = null;
        if(!handleChatCommand())
            return;
        if(closing)
            return;
        if(id >= 1021 && id < 1029)
        {
            if(isReadyToPlay())
                {
                    getInstance().pushScreen(new MainMenuScreen(getInstance()));
                    return;
                }
            setPendingTarget(null);
            // Command ids 1021 to 1028 map to list slots 0 to 7, e.g. 1023 is slot 2.
            int slot = id - 1021;
            // One slot past the last list item stands for the pending trade entry: picking it
            // sends request 3 with false instead of activating an item.
            if(Player.getPlayer().hasSpecialSlot() && slot == listItems.size())
            {
                try
                {
                    Packet newPendingTradesPacket = Packet.createRequest((byte)3);
                    newPendingTradesPacket.output.stream.writeBoolean(false);
                    newPendingTradesPacket.sendIfConnected();
                }
                catch(IOException e) { }
            } else
                activateItem(slot);
            return;
        }
        // While ready to play, these commands open the main menu instead of acting.
        if(isReadyToPlay() &&
        (id == 1080 || id == 1081 || id == 1084 || id == 1085 || id == 1037 || id == 1020))
        {
            getInstance().pushScreen(new MainMenuScreen(getInstance()));
            resetIndices();
            return;
        }
        if(id >= 4000 && id < 5000)
        {
            // Ids 4000 to 4999 index the strings of the ResourceEntry passed as obj, e.g. 4003
            // picks strings[3].
            Player target = findByName(((ResourceEntry)obj).strings[id - 4000]);
            setTarget(target, false);
            return;
        }
        BaseWindow menuPopup;
        switch(id)
        {
        case 1090:
            toggleExpanded();
            break;

        case 1087:
            getInstance().sendCommandByte(54);
            break;

        case 1036:
            Item menuItem = getInstance().getCurrentItem();
            BaseWindow menuScreen = null;
            switch(menuItem.typeId)
            {
                case 6: // '\006'
                    menuScreen = new ItemListWindow(this);
                    break;

                case 18: // '\022'
                    menuScreen = new ItemInfoScreen(this);
                    break;

                case 19: // '\023'
                case 20: // '\024'
                case 21: // '\025'
                    menuScreen = new PlaylistScreen(this);
                    break;

                case 10: // '\n'
                case 16: // '\020'
                    menuScreen = new ServerInfoScreen(this);
                    break;

                case 0: // '\0'
                case 1: // '\001'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 5: // '\005'
                case 7: // '\007'
                case 8: // '\b'
                case 9: // '\t'
                case 11: // '\013'
                case 12: // '\f'
                case 13: // '\r'
                case 14: // '\016'
                case 15: // '\017'
                default:
                    menuScreen = new ServerListScreen(this);
                    break;
            }
            pushScreen(menuScreen);
            break;

        case 1068:
            if(!GameClient.useSandbox)
            {
                MenuPopup2 popup = new MenuPopup2(this, "", PlatformStringTable.menuLabels, new int[] {
                    903, 800, 904, 901, 905, 902
                });
                pushScreen(popup);
            }
            else
            {
                // Sandbox builds drop label index 2. The id array below drops 904 to match, so
                // each label still lines up with its id.
                String menuItems[] = new String[PlatformStringTable.menuLabels.length - 1];
                int itemPointer = 0;
                for(int i = 0; i < PlatformStringTable.menuLabels.length; i++)
                {
                    if(i == 2)
                        continue;
                    menuItems[itemPointer] = PlatformStringTable.menuLabels[i];
                    itemPointer++;
                }
                MenuPopup2 popup = new MenuPopup2(this, "", menuItems, new int[] {
                    903, 800, 901, 905, 902
                });
                pushScreen(popup);
            }
            break;

        case 3010:
            applyMode(2);
            break;

        case 1040:
            if(!footerPanel.isShowing())
            {
                openMenuPanel();
            }
            else
            {
                Settings.getInstance().setFlag(3, false);
                footerPanel.setAnchors(width - 16, 0, false);
                footerPanel.collapse();
                ((ActionButton)footerPanel.getLastItem()).width = 90;
            }
            break;
        case 1086:
            menuPopup = new MapScreen2(this);
            pushScreen(menuPopup);
            break;

        case 1044:
            currentWindow.append(obj.toString());
            bringToFront(currentWindow);
            break;

        case 1032:
            pushScreen(new MessageListScreen(this));
            break;

        case 1033:
            sendCommandByte(88);
            break;

        case 1034:
            sendCommandByte(6);
            break;

        case 1045: 
            BaseWindow menuPopup2 = new ChannelSettingsWindow(this);
            pushScreen(menuPopup2);
            break;

        case 1064:
            pushScreen(getCurrentItem().typeId != 6 ? new ServerListScreen(this) : new ItemListWindow(this));
            break;

        case 1089:
            getInstance().pushScreen(new BuddyListScreen(getInstance()));
            break;

        case 1061: 
            openStatsScreen();
            break;

        case 1035:
            pushScreen(new ShopScreen2(this));
            break;

        case 1037:
            // Players below level 5 get a message and no popup.
            if(Player.getPlayer().level < 5)
            {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.levelNotEnoughMsg, -1);
                break;
            }
            // tickCount is in seconds and -1 means no end. Multiplying by 1000L in long keeps
            // large values from overflowing int, e.g. 2000000 s becomes 2000000000 ms.
            String dateStr = getInstance().tickCount != -1 ? CommonUtils.formatDateTimeFull((long)getInstance().tickCount * 1000L) : PlatformStringTable.permanentLabel.toLowerCase();
            String message = CommonUtils.replaceHashes(PlatformStringTable.validUntilLabel, dateStr);
            String itemNames[] = PlatformStringTable.itemCategories;
            int itemIds[] = {
                105, 128, 130, 201, 123, 202, 204, 124, 209
            };
            pushScreen(new MenuPopup2(this, message, itemNames, itemIds));
            break;

        case 1047:
            bringToFront(currentWindow);
            break;
        case 1043:
            // The popup is placed up and left of the touch point. Its result comes back as command
            // 1044, which appends to the current chat window.
            addItem(focusItem = new AnimatedCharacter(callback.x - 44, callback.y - 88, 1044, this));
            break;
        case 1046:
        case 1048:
            CommonUtils.emptyHook();
            break;
        case 1049:
            break;
        case 1071:
            try
            {
                Packet p = Packet.createRequest((byte)-11);
                p.sendIfConnected();
            }
            catch(Exception e) { CommonUtils.noOp(); }
            break;
        case 1070:
            // Byte.valueOf throws on text that is not a number in byte range. Nothing here catches
            // it.
            Player.getPlayer().speedSetting = Byte.valueOf(obj.toString());
            break;

        case 1067:
            getInstance().sendCommandByte(86);
            break;

        case 1083:
            showPromptText();
            break;

        case 1084:
            if(getInstance().activeTarget != null && getInstance().dragging)
            {
                Layout targetTile = getInstance().activeTarget;
                try
                {
                    Packet p = Packet.createRequest((byte)-49);
                    p.writeShort(targetTile.height);
                    p.writeShort(targetTile.x);
                    // A negative y is replaced by the tile width before sending. Five shorts go
                    // out, in this order.
                    p.writeShort(targetTile.y >= 0 ? targetTile.y : targetTile.width);
                    p.writeShort(targetTile.padding);
                    p.writeShort(targetTile.flags);
                    p.sendIfConnected();
                }
                catch(Exception e)
                {
                    CommonUtils.noOp();
                }
            }
            else
            {
                // When no spell can be cast on a dragged target, this falls back to the inventory
                // item found by minScore.
                Card card = Player.getPlayer().findCardById(minScore);
                if(card != null)
                    sendBuffUpdate(card);
            }
            break;

        case 1082:
            selectNextTarget();
            break;

        case 1080:
            useHealItem(true);
            break;

        case 1081:
            if(Player.getPlayer().isBusy())
            {
                Player.getPlayer().resetPlayer();
                break;
            }
            if(buffCooldown > 0 || Player.getPlayer().isBusy() || Player.getPlayer().hasEffectType(7))
                break;
            boolean wrongLevel = true;
            try
            {
                Vector<Card> buffCards = new Vector<Card>();
                for(int i = 0; i < Player.getPlayer().inventory.length; i++)
                    if(Player.getPlayer().inventory[i] != null && Player.getPlayer().inventory[i].getCardData().type == 23)
                        buffCards.add(Player.getPlayer().inventory[i]);
                Collections.sort(buffCards, Card.comparator);
                // no early exit: the last usable card visited (lowest index) is taken
                for(int i = buffCards.size() - 1; i >= 0; i--)
                {
                    Card c = buffCards.elementAt(i);
                    if(c.getCardData().requiredLevel > Player.getPlayer().getLevel())
                        continue;
                    wrongLevel = false;
                    cardBuff = c;
                }

                // The message shows only when buff cards exist but every one needs a higher attack
                // level. With no buff cards the command does nothing.
                if(buffCards.size() > 0 && wrongLevel)
                    showMessage(PlatformStringTable.cannotUseMessage, -1);
            }
            catch(Exception e) { }
            if(cardBuff != null)
            {
                // The buff cooldown blocks this command while above zero. It is set before
                // sending, like cooldown in useHealItem.
                buffCooldown = 50;
                sendBuffUpdate(cardBuff);
                if(Player.getPlayer().mp < Player.getPlayer().maxMp)
                    SoundManager.getInstance().playSoundAtFullVolume(2);
            }
            break;

        case 1085:
            SettingsScreen.getInstance().enterGameMode(!SettingsScreen.getInstance().inGame);                   
            break;
        case 1020:
            if(!isReadyToPlay())
            {
                if(!SettingsScreen.bonusEnabled)
                {
                    SettingsScreen.getInstance().enterGameMode(false);
                }
                else
                {
                    SettingsScreen.bonusEnabled = false;
                }
                onTargetChanged(Player.getPlayer().currentMenuItem);
                break;
            }
            else
            {
                getInstance().pushScreen(new MainMenuScreen(getInstance()));
                break;
            }

        case 1088:
            SettingsScreen settingsScreen = SettingsScreen.getInstance();
            settingsScreen.loadSettings();
            settingsScreen.syncButtonStates();
            // Resets to the first tab and page. setSize with the current size relays the screen
            // out before it is shown.
            settingsScreen.buttonPanel.selectPage(0);
            settingsScreen.pageState = 0;
            settingsScreen.setSize(settingsScreen.width, settingsScreen.height);
            getInstance().pushScreen(settingsScreen);
            // Cleared after the push, so the settings screen is not left on the dialog stack.
            getInstance().dialogStack.clear();
            break;

        case 1012:
            short entryIds[];
            if(GameClient.useSandbox)
                entryIds = new short[] { 7, 9, 10, 12, 13, 6 };
            else
                entryIds = new short[] { 7, 9, 10, 11, 12, 13, 6 };
            String entryLabels[] = new String[entryIds.length];
            for(int i = 0; i < entryIds.length; i++)
                entryLabels[i] = PlatformStringTable.settingsMenuNames[entryIds[i]];
            pushScreen(new MainMenuScreen2(this, new ResourceEntry(0, entryIds, entryLabels), 1));
            break;

        case 1063:
            sendCommandByte(56);
            break;

        case 1069:
            sendCommandByte(54);
            break;

        case 1042:
            handleChatInput(currentWindow);
            break;
        case 1050:
            // Cycles layoutPass 0 to 1 to 2 to 0. Any other value skips the relayout but is still
            // saved. battleState is cleared only on the wrap back to 0.
            int oldUi = layoutPass;
            if(oldUi == 0)
            {
                layoutWidgets(1);
            } else
            if(oldUi == 1)
                layoutWidgets(2);
            else
            if(oldUi == 2)
            {
                layoutWidgets(0);
                battleState.clear();
            }
            footerPanel.pending = true;
            // Stores layoutPass as it stands after the relayout above.
            Settings.getInstance().setOption(4, layoutPass);
            break;
        
        case 1101:
            cellTwo.hidden = false;
            setPanelVisible(!dialogPanel.isShowing());
            GameClient.getInstance().settingsDirty = false;
            break;

        case 1102:
            if(cellTwo.focused)
                getInstance().sendCommandByte(72);
            applyMode(0);
            if(actionMode < 8)
                showConfirm(PlatformStringTable.resetWarning, 2201, this);
            break;

        case 1100:
            setFlipped(!cachePanel.isShowing());
            cachePanel.cache = null;
            break;

        case 1104:
            showConfirm(PlatformStringTable.resetTitle, 2200, this);
            break;

        case 1103:
            GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.noticeLabel, PlatformStringTable.dialogMessage, 2101, 2102, this);
            break;

        case 1030:
            Settings settings = Settings.getInstance();
            settings.setFlag(5, false);
            break;
        
        case 3006:
            getInstance().sendCommandByte(72);
            break;

        case 3003:
            // The static mode is set before applyMode(1) runs, so it is already in place during
            // that call.
            ActorStore.mode = 2;
            applyMode(1);
            break;

        case 3002:
            ActorStore.mode = 1;
            applyMode(1);
            break;

        case 3001:
            ActorStore.mode = 0;
            applyMode(1);
            break;

        case 3000:
            applyMode(0);
            break;

        case 3007:
            MessageQueue.getInstance().clearQueue();
            break;

        case 6008:
            inviteToGroup(ChatManager.chatInput.text);
            break;

        case 6009: 
            sendCommandByte(89);
            break;

        case 6006: 
            ChatManager.whisperTarget = ChatManager.chatInput.text;
            onPlayerJoined(ChatManager.chatInput.text, new ChatBox(getInstance(), 6));
            break;

        case 6005:
            sendWhisper(ChatManager.chatInput.text);
            break;

        case 6004: 
            addFriend(ChatManager.chatInput.text);
            break;

        case 6007:
            sendNameRequest(ChatManager.chatInput.text);
            break;

        case 7000:
            confirmPanel.isShowing();
            break;

        case 7004:
            pushScreen(new ClientGuardScreen(this));
            break;

        case 7002:
            GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.greenFlagWarning, 2010, this);
            break;

        case 7001:
            applyMode(0);
            break;

        case 7003:
            GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.guideLabel, 2011, this);
            break;
        }
        SettingsScreen.getInstance();
    }
    public void updatePlayerInfo(Packet packet)
    {
        try
        {
            String name = packet.readString();
            String message = packet.readString();
            ChatManager.addMessage(0, name, message);
            Player bigBrother = null;
            // The local player is matched by name first. Otherwise the first list player with that
            // name gets the bubble. An unknown name still gets announced but shows no bubble.
            if(!Player.getPlayer().name.equals(name))
            {
                for(int i = 0; i < playerList.size(); i++)
                {
                    Player player = (Player)playerList.elementAt(i);
                    if(!player.name.equals(name))
                        continue;
                    bigBrother = player;
                    break;
                }

            } else
            {
                bigBrother = Player.getPlayer();
            }
            if(bigBrother != null)
                bigBrother.chatBubble = new SpeechBubble(message);
        }
        catch(Exception exception2) { }
    }

    public Vector eventQueue2 = new Vector();
    public ActionButton shortcutButton;
    public GroundItem groundItem;
    public ActionButton mainPanel ;
    public Entity fallbackTarget;

    public void clearSlots(Packet packet) {
        try {

            // The open battle or slot screen is refreshed before the slots are cleared.
            SceneNode currentScreen = GameScreen3.getInstance().currentScreen;
            if (  currentScreen instanceof BattleScreen) {
                BaseScreen2 battleScreen = (BattleScreen) currentScreen;
                battleScreen.refresh();
            } else if (currentScreen instanceof SlotPanel) {
                SlotPanel slotScreen = (SlotPanel) currentScreen;
                slotScreen.refresh();
            }

            // The count is a signed byte, so values above 127 read as negative and clear nothing.
            // An out-of-range uid throws and skips the remaining entries.
            byte length = packet.readByte();
            for (int index = 0; index < length; ++ index) {

                short uid = packet.readUnsignedShort();
                Player.getPlayer().equipment[uid] = null;
            }



        } catch ( Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void sendKeyQuery(Packet packet) {
        try {
            // When flag 27 is set, the prompt is suppressed and the packet is left unread.
            if ( Settings.getInstance().isFlagSet( 27)) {
                return ;
            }
            // This static field is shared by every instance and keeps the last name received.
            emptyText = packet.readString();
            short playerClass = packet.readUnsignedShort();
            int players = packet.readInt();



            GameClient.getInstance().currentScreen.showConfirm(  emptyText + PlatformStringTable.promptPrefix + (int)playerClass + PlatformStringTable.promptMiddle + CommonUtils.formatNumber( players) + PlatformStringTable.promptEnd,  2987, 2988, this );
        } catch ( Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void dispatchPacket(Packet packet) {
        try {
            byte packetType = packet.readByte();
            BaseScreen2 window;
            // Type codes 0–7, 18–19, 30 and 37–40 go to readEntityList, and 8–17, 20–29 and 32–36
            // go to readSkillList. Code 31 and any byte read as negative fall through to the
            // switch default and are dropped.
            if ((packetType >= 0 && packetType <= 7) || (packetType >= 18 && packetType <= 19) || (packetType >= 37 &&  packetType <= 40) || packetType == 30) {
                this.readEntityList( packetType, packet);
            } else if ((packetType >= 8 && packetType <= 17) || (packetType >= 20 && packetType <= 29) || (packetType >= 32 && packetType <= 36)) {
                this.readUnitList( packetType, packet);
            } else {
                switch (packetType) {
                    case 51: {
                        window = new TransitionScreen( this, PlatformStringTable.deleteButton, 0, 100);

                        break;
                    }
                    case 52: {
                        window = new TransitionScreen( this, PlatformStringTable.clearEquipTitle, 2, 101);

                        break;
                    }
                    case 53: {
                        window = new ConfirmWindow( this);

                        break;
                    }
                    case 49: {
                        window = new InfoWindow( this, packet);

                        this.pushScreen(window);
                        return;
                    }
                    case 64: {
                        window = new MainScreen( this);

                        break;
                    }
                    case 94: {
                        window = new PartyScreen( this);

                        break;
                    }
                    case 68:
                    case 69:
                    case 70:
                    case 71: {
                        window = new SlotPanel( this, new String[] { PlatformStringTable.changeElementLabel, PlatformStringTable.cancelLabel }, packetType);
                        break;
                    }
                    case 60: {
                        window = new SlotPanel( this, new String[] { PlatformStringTable.okLabel, PlatformStringTable.cancelLabel }, packetType);
                        break;
                    }
                    case 61:
                    case 62:
                    case 63: {
                        window = new SlotPanel( this, new String[] { PlatformStringTable.okLabel, PlatformStringTable.cancelLabel }, packetType);

                        break;
                    }
                    case 67: {
                        window = new CraftScreen( this);
                        break;
                    }
                    case 78: {
                        window = new SlotPanel( this, PlatformStringTable.exchangeOptions, packetType);

                        break;
                    }
                    case 95: {
                        window = new InventoryScreen( this);

                        break;
                    }

                    case 88: {
                        window = new BattlePanel( this, packet);

                        this.pushScreen(window);
                        return;

                    }

                    case 89: {
                        window = new GameBoardView( this, packet);

                        break;
                    }
                    case 90: {
                        window = new HelpScreen( this);

                        break;
                    }


                    case 86: {
                        this.openCharacterScreen( packet);
                        return;
                    }

                    case 76: {
                        window = new ItemMenuScreen( this);

                        break;
                    }


                    case 97: {
                        window = new MessageListScreen( this);

                        break;
                    }



                    case 75: {
                        window = new SlotScreen( this);

                        break;
                    }


                    case 84: {
                        window = new FormationScreen( this);
                        break;
                    }

                    case 66: {
                        window = new TeamEditScreen( this);

                        break;
                    }


                    case 74: {

                        window = new GameScreen4( this,  packet);
                        this.pushScreen(window);
                        return;
                    }


                    case 87: {


                        // The trade screen takes one extra byte from the packet. The other cases
                        // in this group pass the whole packet to the screen.
                        window = new TradeScreen( this, packet.readByte());
                        this.pushScreen(window);
                        return;
                    }

                    case 99: {
                        window = new CraftPanel( this);
                        break;
                    }

                    case 98: {
                        // The packet body is left unread when handleChatCommand refuses.
                        if ( this.handleChatCommand()) {
                            window = new UpdateWindow( GameScreen3.getInstance(), packet);
                            this.pushScreen(window);
                        }
                        return;
                    }
                    case 58: {
                        try {
                            BaseScreen screen = GameClient.getInstance().currentScreen;
                            // These two cases clear and push onto the client's current screen
                            // rather than this one, so they work whatever screen is active.
                            screen.closeAll();
                            screen.pushScreen(new ErrorScreen(screen, packet));
                        } catch (Exception e) {

                        }

                        return;
                    }
                    case 73: {
                        try {
                            BaseScreen screen = GameClient.getInstance().currentScreen;
                            screen.closeAll();
                            TransitionScreen sv = new TransitionScreen(screen,   packet.readString(), 0, 300);
                            // The title string comes before the start time in the packet, so the
                            // order of these reads has to stay.
                            sv.startTime = packet.readUnsignedShort();
                            screen.pushScreen(sv);
                            ;
                        } catch (Exception exception) {
                        }
                        return;
                    }

                    case 72: {
                        window = new LeaderboardPanel( GameScreen3.getInstance(), packet);

                        this.pushScreen(window);
                        return;

                    }


                    case 55: {
                        window = new TransitionScreen( this, PlatformStringTable.replyLabel, 0, 102);
                        break;
                    }

                    case 56: {
                        window = new ScheduleScreen( this, packet);

                        this.pushScreen(window);
                        return;
                    }

                    case 50: {
                        this.readLobbyState( packet);

                        return;
                    }

                    case 54: {
                        this.handleHudToggle( packet);

                        return;
                    }
                    case 80: {
                        try {
                            pushScreen(new BattleScreen( this));
                        } catch (Exception exception) {
                            CommonUtils.noOp();
                        }
                        return;
                    }
                    case 96: {
                        try {
                            pushScreen(new RankingScreen( this));
                        } catch (Exception exception) {
                            CommonUtils.noOp();
                        }
                        return;
                    }

                    case 82: {
                        window = new BattlePanel2( this);

                        break;
                    }
                    case 57: {
                        this.handleMapUpdate( packet);
                        return;
                    }
                    case 59: {
                        try {
                            String text = packet.readString();
                            this.pushScreen(new ItemGridScreen2( this, text));
                        } catch (Exception exception) {
                        }
                        return;
                    }
                    case 79: {
                        window = new LevelSelectWindow( this);
                        break;
                    }

                    case 81: {
                        window = new GameScreen( this);

                        break;
                    }

                       case 85: {
                        window = new BattleScreen2( this);

                        break;
                    }



                    case 77: {

                        // mobile platforms pay through the SDK, desktop opens the shop
                        if ( Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
                            GameClient.getInstance().goldPrice = packet.readInt();
                            GameClient.getInstance().silverPrice = packet.readInt();
                            MainGame.getInstance().sdkListener.callPayment( String.valueOf( GameClient.getInstance().goldPrice), String.valueOf( GameClient.getInstance().silverPrice), new PaymentResultListener( this));
                            return;
                        }

                        if ( !ArrCache.isAvailable()) {
                            showMessage(PlatformStringTable.noUnlockMessage, -2560);
                            return;
                        }
                        window = new ShopScreen( this, packet);

                        break;
                    }



                    case 91: {
                        window = new ReportScreen( this, packet);

                        this.pushScreen(window);
                        return;
                    }



                    case 65: {
                        window = new PartyScreen2( this);

                        break;
                    }



                    case 83: {
                        window = SettingsScreen.getInstance();
                        break;
                    }
                    default: {
                        return;
                    }
                }
                // Cases that break end up here. Any constructor that throws skips the push, and
                // the exception is swallowed below.
                this.pushScreen(window);
            }
        } catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    public final void readLobbyState(Packet packet) {
        try {

            // The card array is resized to the count sent by the server before readCards fills it,
            // which drops every earlier card.
            Player.getPlayer().inventory = new Card[packet.readUnsignedShort()];
            Player.getPlayer().readCards( packet, Player.getPlayer().inventory);

            LobbyScreen scr = null;
            // A lobby screen that is already open is updated in place rather than stacked a second
            // time.
            SceneNode currentScreen2 = this.currentScreen;
            if (currentScreen2 instanceof LobbyScreen) {
                scr = (LobbyScreen ) currentScreen2;
            } else {
                scr = new LobbyScreen( this);

            }
            // The room fields are read separately. A short packet keeps the fields already read
            // and still shows the screen.
            try {
                scr.locked =  packet.readBoolean();
                scr.players =  packet.readInt() ;
                scr.maxPlayers =   packet.readInt() ;

                scr.roomId =   packet.readInt() ;
                scr.regionId =   packet.readInt() ;

            } catch (Exception exception) {

            }

            this.pushScreen(scr);
        } catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    @Override
    public void updateLayout() {
        try {

           // Every panel list is emptied first because the rest of the rebuild re-adds all items.
           // An exception part way through leaves the panels partly filled.
           dialogPanel.items.removeAllElements();
           bottomPanel.items.removeAllElements();
           listPanel.items.removeAllElements();
           footerPanel.items.removeAllElements();

            sidePanel.items.removeAllElements();

            layerItems.clear();
            GameClient.getInstance().sceneBuilt = false;

            int panelWidth;
            if (this.battleState != null) {
                this.removeItem(this.battleState);
                // The old store's stage is read before it is replaced, so the rebuilt battleState
                // resumes on the same stage. On the first build it starts at 0.
                panelWidth =  this.battleState.view.position;
            }   else {
                panelWidth =  0;
            }
            if (this.cellThree != null) {
                this.removeItem( this.cellThree);
            }

            // The store and message list both sit 5 scaled units above mid-screen. The header
            // buttons sit 14 scaled units above their origin, at x offsets 0, 16 and 54.
            int defaultValue = CommonUtils.scaleForDevice( 5);

            this.battleState = new ActorStore( MainGame.getInstance().getSafeAreaMargin(), GameClient.getInstance().screenHeight / 2 - defaultValue, 110, 39, this);
            this.battleState.view.setPositionClamped( panelWidth);
            this.cellThree = new MessageListPanel( MainGame.getInstance().getSafeAreaMargin(), GameClient.getInstance().screenHeight / 2 - defaultValue, 90, 32, this);

            this.dialogPanel  .addItem( this.addGraphic(this.battleState.originX, ( this.battleState.originY - CommonUtils.scaleForDevice( 14)), "", this, 1101, 715));

            cellTwo = this.addGraphic(CommonUtils.scaleForDevice( 16) + this.battleState.originX, ( this.battleState.originY - CommonUtils.scaleForDevice( 14)), PlatformStringTable.applyTitle,  this, 1102, 18);

            this.dialogPanel.addItem( cellTwo);

            buttonB = this.addGraphic(CommonUtils.scaleForDevice( 54) + this.battleState.originX, ( this.battleState.originY - CommonUtils.scaleForDevice( 14)), PlatformStringTable.chatTitle,  this, 3010, 18);
            // The two tabs sit side by side: 1102 ends where 3010 begins.
            cellTwo.setSize(buttonB.x - cellTwo.x, cellTwo.height);

            this.dialogPanel .addItem(this.buttonB);

            if (this.viewMode == 0 || this.viewMode == 1) {
                this.addItem( this.battleState);

                this.dialogPanel  .addItem((SpriteBase) this.battleState);
            } else if (this.viewMode == 2) {
                this.addItem( this.cellThree);

                this.dialogPanel.addItem((SpriteBase) this.cellThree);
            }

            // With viewMode 0 or 1 the last item is battleState, and with 2 it is cellThree. Any
            // other mode attaches neither, so buttonB becomes the pushed dialog.
            bringToFront( dialogPanel.getLastItem());


            setPanelVisible( Settings.getInstance().isFlagSet( 14));
           rebuildButtons();

           createPanels();
           layoutWidgets();
            this.layoutButtons();

            if ( hasShortcuts) {
                this.toggleExpanded();
            }

            this.mainPanel = this.addGraphic(0, height - 186, "",  this, 1040, 712);
            this.mainPanel.rotation = -270;
            // buttonRow must already hold at least four elements, because it is not allocated
            // here.
            buttonRow[0] = addGraphic( (18), (height - 186), "",  this, 1049, 373);
            buttonRow[1 ] = addGraphic( (70), (height - 186), "",  this, 1050, 374);

            buttonRow[2] = addGraphic( (82), (height - 186 + 84), "",  this, 1043, 38);
            buttonRow[3] = addGraphic( (101), (height - 186 + 84), "",  this, 1042, 33);

            chatBox = addGauge(2, (height - 184 + 80), 4,  this, 1047);

            // Buttons are rebuilt a second time so the main panel and button row just added are
            // included.
            this.rebuildButtons();
            layoutWidgets( 0);
            this.openMenuPanel();

            // The layout is reset to 0 first, then set to the saved layout setting.
            layoutWidgets(  Settings.getInstance().getIntValue( 4));

            // aborts the rest of the rebuild; the exception is swallowed below
            if (  Settings.getInstance().isFlagSet( 5) && sidePanel == null) {
                // Throwing here lands in the empty catch below, so dirty2 and the footer state
                // keep their previous values.
                throw null;
            }
            dirty2 =  Settings.getInstance().isFlagSet( 6);
            footerPanel.setOpen( footerPanel.isShowing());



        } catch ( Exception exception) {

        }
    }

    public void sendCardUnlock(Packet packet) {
        try {

            SceneNode currentScreen = this.currentScreen;
            if (currentScreen instanceof PlayerStatsScreen) {
                PlayerStatsScreen screen = (PlayerStatsScreen) currentScreen;
                screen.pendingRefresh = false;
            }


            Card card = new Card();
            card.readFrom( packet);
            // An expiry of 0 removes the card from its slot, and any other value stores or
            // replaces it. A sourceId outside the array sized by readLobbyState throws and is
            // ignored.
            if (card.expiryTime == 0) {
                Player.getPlayer().inventory[card.sourceId] = null;

            } else {
                Player.getPlayer().inventory[card.sourceId] = card;
            }

        } catch (Exception exception) {
            CommonUtils.noOp();
        }
    }

    public void readBackpack(Packet packet) {

        try {
            SceneNode currentScreen = this.currentScreen;

            if (currentScreen instanceof ItemGridScreen2) {
                ((ItemGridScreen2) currentScreen).refresh();
            }
            // The server id precedes the card list in the packet, so this read must stay first.
            Player.getPlayer().serverId = packet.readInt();
            Player.getPlayer().readCards( packet, Player.getPlayer().equipment);
        } catch (Exception ex) {

        }
    }

    public void onTargetChanged(MenuItem2 sprite) {

        // The pending target is dropped before any early return, so a rejected click never leaves
        // a stale target.
        this.setPendingTarget((Layout) null);

        if (Player.getPlayer().isBlocked()) {
            Player.getPlayer().resetAction();
            return;
        }
        Player p =   Player.getPlayer();

        // When a card is pending and the menu is in mode 11, target changes are ignored.
        if (p.skillCast != null && p.currentMenuItem.styleIndex == 11) {
            return;
        }
        if (sprite == null) {
            // A null sprite only matters while a target exists. hoverSprite then becomes null and
            // the interaction runs without a hovered item.
            if (currentTarget != null) {
                this.hoverSprite = sprite;
                this.tryInteract( true);
            }

        } else {
            if (sprite.isMenu()) {
                Player.getPlayer().skillCast = null;

                Player.getPlayer().useSkill(sprite, null);
            } else if (sprite.getStyle().type == 6) {
                showMessage(PlatformStringTable.notTradeableMessage, -1);
            } else {
                if (currentTarget != null) {
                    this.hoverSprite = sprite;
                    // Style index 11 discards the pending card before the interaction runs.
                    if (sprite.styleIndex  == 11) {
                        Player.getPlayer().skillCast = null;
                    }
                    this.tryInteract( true);
                } else {
                    // Without a current target, a click on a plain sprite falls back to
                    // auto-attack.
                    this.tryAutoAttack( false);
                }

            }
        }
    }

    public void selectShortcut(int sprite) {
        minScore = sprite;
        // The button is shown before the shortcut lookup, so an out-of-range index throws out
        // of this method with the button still shown.
        shortcutButton.hidden = false;

        showMessage( GameClient.getInstance().shortcuts[sprite].label + PlatformStringTable.boundToHotkeyMsg, -1);

        ImageLoader.playEffect("shortcutItem", sprite);
    }

    public void readSlotUpdate(Packet packet) {
        try {


            Card card = new Card();
            card.readFrom( packet);

            byte index2 = packet.readByte();

            card.fusionCount = index2;
            if (index2 == 2 || index2 == 3) {
                card.sourceId = card.getCardData().type;
            }

            // The kind byte picks which item array receives the card. For kinds 2 and 3 the slot
            // is the card data's type instead of the sourceId from the packet.
            Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] = card;
            SceneNode currentScreen = this.currentScreen;

            if (currentScreen instanceof PartyScreen3) {
                PartyScreen3 partyScreen3 = (PartyScreen3) currentScreen;
                partyScreen3.awaitingSlot = true;
                partyScreen3.popup = new EffectSprite(114, 0, 0);
                for (int slot = 0; slot < partyScreen3.inventory.length; ++slot) {
                    partyScreen3.inventory[slot] = null;
                }
                for (int slot = 0; slot < partyScreen3.partyCards.length; ++slot) {
                    partyScreen3.partyCards[slot] = null;
                }
                // Both PartyScreen3 arrays are wiped and only this card is put back, in slot 1, so
                // partySlots needs at least two entries.
                partyScreen3.partyCards[1] = card;

            }

        } catch (Exception exception) {

        }
    }

    public void readShopStock(Packet packet) {
        try {

            PlaylistScreen screen2 =   null ;
            SceneNode currentScreen = this.currentScreen;
            if (currentScreen instanceof PlaylistScreen) {
                screen2 =   (PlaylistScreen) currentScreen;
            }
            else {
                screen2 =   new PlaylistScreen( this);
            }

            screen2.menuType = packet.readByte();
            screen2.startMillis = CommonUtils.getAdjustedTime();
            screen2.durationSeconds = packet.readInt();

            // Two wire layouts share this packet. Menu types above 2 carry labelled records unless
            // the current item's code is 21, and everything else carries a short-counted item
            // list.
            if (screen2.menuType > 2 &&  getInstance().getCurrentItem().code != 21) {
                // Records are cleared before reading, so a failed read leaves a partial list and
                // the old ScrollWidget.
                screen2.records.clear();
                byte index2 = packet.readByte();

                for (int index3 = 0; index3 < index2; ++index3) {
                    LabelInfo tField = new LabelInfo();
                    tField.name = packet.readString();
                    tField.width = packet.readUnsignedShort();
                    tField.value = packet.readString();
                    tField.height = packet.readUnsignedShort();
                    tField.kind = packet.readByte();
                    screen2.records.add(tField);
                }

                // The list starts 30 units below the header and is 8 units narrower than the
                // screen code value, with one row per record.
                screen2.list =  new ScrollWidget((byte) 1, 4, screen2.header.getBottomY() + 30, screen2.width - 8, 126, 18, screen2.records.size());

            }   else {
                // The count is a signed short, so a negative value throws while sizing the array.
                // That leaves menuType and the timing fields updated and the list unchanged.
                short count = packet.readShort();
                Item2 items[] = new Item2[ count] ;

                for (int index4 = 0; index4 < count; ++index4) {
                    items[index4] = new Item2();
                    items[index4].name =  packet.readString();
                    items[index4].level =  packet.readByte();
                    items[index4].timeValue =  packet.readUnsignedShort();
                    items[index4].description =  packet.readString();
                }
                screen2.entries = items;
               // The same widget geometry is used as in the records branch, with one row per
               // entry.
               screen2.list =  new ScrollWidget((byte) 1, 4, screen2.header.getBottomY() + 30, screen2.width - 8, 126, 18, screen2.entries.length);
            }
            this.pushScreen(screen2);

        } catch (Exception ex) {

        }
    }

   public ExpandablePanel chatButton;
   public ExpandablePanel confirmPanel;
   public int chatMode;
   public ExpandablePanel infoPanel;
   public boolean pendingRefresh;
   public SpriteBase badgeWidget;
   public int recordIndex;
   public int scrollOffset;
   public int scrollSpeed;
   public SpriteBase topWidget;
   public int passCount;
   public SpriteBase dialogWidget;
   public boolean autoFollow;
   public Vector recentActions = new Vector();

   public void handleMoveRequest(Layout layout) {
      this.direction = -1;
      Player.getPlayer().resetPlayer();
      LogEntry entry = getInstance().getSelectedSlot();
      if (layout.height < 0) {
         this.getCurrentRecord();
      }

      if (entry != null) {
         int type = entry.type;
         String message;
         if (type == 21) {
            message = PlatformStringTable.disconnectedMsg;
            this.showMessage(message, -2560);
         } else if (type != 22) {
            boolean found = true;
            if (type == 10) {
               Card card = Player.getPlayer().findCardById(entry.linkIndex);
               // found stays true only when the card has an effect with code 105. A card with no
               // effects, or without that code, falls through to found = false.
               search: {
                  if (card != null) {
                     Item3[] effects = card.parseEffects();
                     if (effects != null) {
                        for (int index = 0; index < effects.length; ++index) {
                           if (effects[index].getEffectId() == 105) {
                              break search;
                           }
                        }
                     }
                  }

                  found = false;
               }

               // Without a code-105 effect the server is asked with request -3 for the card's
               // sourceId. With one, the entry's own script index and position become the pending
               // target.
               if (!found) {
                  try {
                     Packet request = new Packet((byte)-3);
                     request.writeShort(card.sourceId);
                     request.sendIfConnected();
                  } catch (Exception e) {
                     CommonUtils.noOp();
                  }
               } else {
                  layout = new Layout(entry.scriptIndex, entry.posX, entry.posY);
                  this.setPendingTarget(layout);
               }
            } else {
               if (type == 51) {
                  if (Player.getPlayer().findEffectById(103) != null) {
                     layout.y = this.getCurrentRecord().id;
                     layout.height = this.getCurrentRecord().port;
                  }

                  // Forcing width to -1 keeps type 51 out of the ready-unit branch below, so it
                  // always goes straight to setPendingTarget.
                  layout.width = -1;
               }

               int entryType = entry.type;
               if (entryType == 12 || entryType == 2) {
                  layout.visible = true;
               }

               // The target is deferred to a ready unit only when width is positive, height
               // matches actionType and the entry's depth differs from chatMode. If no ready unit
               // is found, no target is set at all.
               if (layout.width > 0 && layout.height == this.actionType && entry.depth != getInstance().chatMode) {
                  Monster monster = this.findReadyUnit(layout.width);
                  if (monster != null) {
                     // Unit type 3 aims at the entry's coordinates. Other types aim at the unit's
                     // own spawnX and homeY.
                     if (monster.unitData().unitType == 3) {
                        layout.padding = entry.posX;
                        layout.flags = entry.posY;
                     } else {
                        layout.padding = monster.spawnX;
                        layout.flags = monster.homeY;
                     }

                     this.setPendingTarget(layout);
                  }
               } else {
                  this.setPendingTarget(layout);
               }
            }
         } else {
            message = PlatformStringTable.kickMessage;
            this.showMessage(message, -2560);
         }
      } else {
         this.setPendingTarget(layout);
      }

      // Runs on every path, including the timeout and kick dialogs.
      SettingsScreen.getInstance().enterGameMode(false);
   }

   public void sendMessage(String text) {
      try {
         // Nothing is sent while the top screen is an ActionTask whose top dialog belongs to card
         // 223 and the feature is enabled. An empty stack makes lastElement throw, which is
         // caught, so nothing is sent then either.
         if (this.screenStack.lastElement() instanceof ActionTask && this.dialogStack.lastElement() != null && ((MovingEntity)this.dialogStack.lastElement()).owner.cardId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) {
            return;
         }

         Packet packet = new Packet((byte)86);
         packet.output.writeString(text);
         packet.sendIfConnected();
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Wire order is: cleared slot list, then the card, then its group byte. A negative cleared
    * count skips the clearing loop.
    */
   public void applyObjectUpdate2(Packet packet) {
      try {
         byte clearedCount = packet.readByte();

         for(int index = 0; index < clearedCount; ++index) {
            Player.getPlayer().inventory[packet.readUnsignedShort()] = null;
         }

         Card card = new Card();
         card.readFrom(packet);
         byte group = packet.readByte();
         card.fusionCount = group;
         // Groups 2 and 3 are indexed by the card data id, not the sourceId sent by the server.
         if (group == 2 || group == 3) {
            card.sourceId = card.getCardData().id;
         }

         Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] = card;
         SceneNode screen = this.currentScreen;
         if (screen instanceof TradeScreen) {
            TradeScreen trade = (TradeScreen)screen;
            trade.animTimer = 100;
            trade.dialog = new EffectSprite(114, 0, 0);

            for(int index = 0; index < trade.heldCards.length; ++index) {
               trade.heldCards[index] = null;
            }

            for(int index = 0; index < trade.tradeCards.length; ++index) {
               trade.tradeCards[index] = null;
            }

            // On a trade screen the card lives only in slot 0. It is removed from its group array
            // so it is not held in two places.
            trade.tradeCards[0] = card;
            Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] = null;
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void sendNameQuery(Packet packet) {
      try {
         if (this.screenStack.lastElement() instanceof ActionTask && this.dialogStack.lastElement() != null && ((MovingEntity)this.dialogStack.lastElement()).owner.cardId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) {
            return;
         }

         // The name stays in the static emptyText after this call returns.
         emptyText = packet.readString();
         GameClient.getInstance().currentScreen.showConfirm(emptyText + PlatformStringTable.renameSuffix, PlatformStringTable.renamePrompt, 2993, 2992, this);
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void onStageChanged(Packet packet) {
      try {
         ActorStore.mode = 5;
         this.battleState.setLocked(false);
         // The old values are captured before the packet overwrites them, so the sound and popup
         // below fire only on an actual change.
         int previousSubMode = this.actionSubMode;
         int previousChatMode = this.chatMode;
         // Read order matches the wire: unsigned short, then byte, then size.
         this.actionMode = packet.readUnsignedShort();
         this.actionSubMode = packet.readByte();
         this.chatMode = packet.readSize();
         this.queueCommand();
         if (previousSubMode != this.actionSubMode) {
            ServerList record = this.getCurrentRecord();
            // A sub-mode at or past the record's entry count counts as past the last stage. For
            // example, with 3 entries, sub-modes 3 and above take this branch.
            if (record != null && this.actionSubMode >= record.entries.size()) {
               Player.getPlayer().popups.addElement(new EffectSprite(85, 0, 0));
               ActorStore.selectedCharacter = -1;
               SoundManager.getInstance().playSoundAtFullVolume(4);
               if (!GameClient.getInstance().isHighResDevice()) {
                  SettingsScreen.getInstance().enterGameMode(false);
               }
            } else {
               if (this.actionSubMode == 0) {
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               } else {
                  ActorStore.selectedCharacter = -1;
                  SoundManager.getInstance().playSoundAtFullVolume(5);
               }

               Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
            }
         }

         if (previousChatMode != this.chatMode) {
            SoundManager.getInstance().playSoundAtFullVolume(5);
         }

         LogEntry entry = getInstance().getSelectedSlot();
         SceneNode screen = this.currentScreen;
         if (screen instanceof SelectionScreen) {
            SelectionScreen selection = (SelectionScreen)screen;
            selection.refreshView();
            selection.refreshData();
         }

         this.battleState.reload();
         this.battleState.select(0);
         // Tutorial completion is reported only past mode 17 with sub-mode -1, and only when an
         // SDK listener is registered.
         if (MainGame.getInstance().sdkListener != null && this.actionMode > 17 && this.actionSubMode == -1) {
            MainGame.getInstance().sdkListener.trackingFinishTutorial(String.valueOf(GameClient.getInstance().serverInfo.kind), "" + GameClient.getInstance().serverInfo.port);
         }

         if (entry != null && getInstance().cooldowns == null) {
            throw null;
         }

      } catch (Exception e) {
      }
   }

   public void removeUnitEffect(Packet packet) {
      try {
         Player unit = this.findUnitById(packet.readInt());
         if (unit == null) {
            return;
         }

         short effectId = packet.readUnsignedShort();

         for(int index = 0; index < unit.effects.size(); ++index) {
            EffectActor effect = (EffectActor)unit.effects.elementAt(index);
            // Only the first effect with a matching id is removed. Returning right after remove
            // keeps the loop from skipping the element shifted into this index.
            if (effect.effectId == effectId) {
               unit.effects.remove(index);
               if (unit.isLocalPlayer() && effect.isEffect123()) {
                  getInstance().layoutWidgets();
                  GameClient.getInstance().dirty = false;
               }

               return;
            }
         }

      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void resetScreenState() {
      try {
         SceneNode screen = this.currentScreen;
         if (screen instanceof ItemGridScreen2) {
            ((ItemGridScreen2)screen).maxTier = 2;
         }
      } catch (Exception e) {
      }

   }

   public void resetState() {
      this.resetCurrent();
      // Each panel is rebuilt with its own type byte and slot number, dropping any state held by
      // the old ones.
      this.dialogPanel = new ExpandablePanel(this, (byte)7, 1);
      this.bottomPanel = new ExpandablePanel(this, (byte)2);
      this.listPanel = new ExpandablePanel(this, (byte)3, 5);
      this.footerPanel = new ExpandablePanel(this, (byte)6, 2);
      this.infoPanel = new ExpandablePanel(this, (byte)1, 3);
      this.confirmPanel = new ExpandablePanel(this, (byte)0, 4);
      this.chatButton = new ExpandablePanel(this, (byte)2, 6);
      // The right-hand strip of HUD buttons is one panel under all these names.
      this.sidePanel = this.buttonPanel = this.cachePanel = this.expandPanel = this.statusPanel = this.infoPanel;
      TilePosition position = this.infoPanel;
      // Re-applies the info panel's current tile position through set before its cache is dropped.
      position.set(position.tileX, position.tileY);
      this.infoPanel.cache = null;
      this.playerList.removeAllElements();
      this.enemyUnits.removeAllElements();
      this.eventQueue.removeAllElements();
      this.buffList.removeAllElements();
      this.cityList.removeAllElements();
      this.buildOrders.removeAllElements();
      this.cardEffects.removeAllElements();
      this.widgetList.removeAllElements();
      this.guildList.removeAllElements();
      this.recentActions.removeAllElements();
      GameClient.getInstance().sceneBuilt = false;
      Player.getPlayer().clearPaths();
      Player.getPlayer().clearTargets();
      ChatUi.messages.clear();
      if (MainGame.getInstance().screen == null) {
         throw null;
      } else {
         keyListener.reset();
      }
   }

   /**
    * This is the reverse of applyObjectUpdate2: here the card and its group come before the
    * cleared slot list, matching the packet layout.
    */
   public void updateBattleUnit(Packet packet) {
      try {
         Card card = new Card();
         card.readFrom(packet);
         byte group = packet.readByte();
         card.fusionCount = group;
         if (group == 2 || group == 3) {
            card.sourceId = card.getCardData().id;
         }

         Player.getPlayer().getCardArray(card.fusionCount)[card.sourceId] = card;
         byte clearedCount = packet.readByte();

         for(int index = 0; index < clearedCount; ++index) {
            Player.getPlayer().inventory[packet.readUnsignedShort()] = null;
         }

         SceneNode screen = this.currentScreen;
         if (screen instanceof MainScreen) {
            MainScreen main = (MainScreen)screen;
            main.dialog = new EffectSprite(114, 0, 0);
            main.animDuration = 200;
            main.needsUpdate = true;

            for(int index = 0; index < main.heldCards.length; ++index) {
               main.heldCards[index] = null;
            }

            // Every supported screen gets the same reset: held cards cleared, slot 0 emptied, and
            // the new card placed in slot 1.
            main.slotCards[0] = null;
            main.slotCards[1] = card;
         } else if (screen instanceof PartyScreen2) {
            PartyScreen2 party = (PartyScreen2)screen;
            party.popup = new EffectSprite(114, 0, 0);
            party.countdown = 200;
            party.refreshPending = true;

            for(int index = 0; index < party.benchSlots.length; ++index) {
               party.benchSlots[index] = null;
            }

            party.cardPair[0] = null;
            party.cardPair[1] = card;
         } else if (screen instanceof TeamEditScreen) {
            TeamEditScreen teamEdit = (TeamEditScreen)screen;
            teamEdit.popup = new EffectSprite(114, 0, 0);
            teamEdit.pendingTimer = 200;
            teamEdit.needsReload = true;

            for(int index = 0; index < teamEdit.reserveSlots.length; ++index) {
               teamEdit.reserveSlots[index] = null;
            }

            teamEdit.cards[0] = null;
            teamEdit.cards[1] = card;
         } else if (screen instanceof CraftScreen) {
            CraftScreen craft = (CraftScreen)screen;
            craft.popup = new EffectSprite(114, 0, 0);
            craft.refreshTimer = 200;
            craft.needsRebuild = true;

            for(int index = 0; index < craft.gridItems.length; ++index) {
               craft.gridItems[index] = null;
            }

            craft.selectedCards[0] = null;
            craft.selectedCards[1] = card;
         }

      } catch (Exception e) {
      }
   }

   public void loadWorldData(Packet packet) {
      try {
         Player.getPlayer().unlockedIds = packet.readInt();
         Player.getPlayer().cooldownIds = packet.readInt();
         Player.getPlayer().bonusIds = packet.readInt();
         Player.getPlayer().rewardIds = packet.readInt();
         short count = packet.readUnsignedShort();

         for(int index = 0; index < count; ++index) {
            Card card = new Card();
            card.readFrom(packet);
            // The announced amount is the difference from the card already in the slot. For
            // example, old 3 and new 5 announces +2, and a new slot announces all 5.
            int quantityChange = card.getScaledQuantity();
            if (Player.getPlayer().inventory[card.sourceId] != null) {
               quantityChange -= Player.getPlayer().inventory[card.sourceId].getScaledQuantity();
            }

            Player.getPlayer().inventory[card.sourceId] = card;
            // An expiry time of 0 removes the slot instead of storing the card.
            if (card.expiryTime == 0L) {
               Player.getPlayer().inventory[card.sourceId] = null;
            } else if (card.cardId != 160 && card.cardId != 790 || count < 2) {
               card.announceUpgrade(quantityChange);
            }
         }

         SceneNode screen = this.currentScreen;
         if (screen instanceof ItemDialog) {
            this.updateVisibleScreens();
            // currentScreen is read again because layoutPass may replace it.
            SceneNode current = this.currentScreen;
            if (current instanceof MessageScreen) {
               ((MessageScreen)current).update();
            }
         } else if (screen instanceof GameBoardScreen) {
            GameBoardScreen board = (GameBoardScreen)screen;
            if (board.expButton != null) {
               board.expButton.dirty = true;
            }
         }

      } catch (Exception e) {
      }
   }

   public void sendResetReport() {
      AssetReader report = null;

      try {
         try {
            try {
               // Request -23 must go out before the report is built. If sending fails, the method
               // returns with nothing to close.
               Packet.createRequest((byte)-23).sendIfConnected();
               report = new AssetReader();
            } catch (Exception e) {
               CommonUtils.noOp();
               return;
            }

            String[] credentials = LoginScreen.instance.getCredentials();
            // Both credential strings and the player name pass through encodeString, while the
            // client version and build are written unchanged.
            report.writeString(CommonUtils.encodeString(credentials[0]));
            report.writeString(CommonUtils.encodeString(credentials[1]));
            report.writeString(CommonUtils.encodeString(Player.getPlayer().name));
            report.writeString(GameClient.getInstance().clientVersion);
            report.stream.writeShort(GameClient.getInstance().clientBuild);
            report.stream.writeInt(SettingsScreen.savedLevelId);
            report.stream.writeInt(SettingsScreen.savedSlot);
            report.stream.writeInt(SettingsScreen.savedStartX);
            report.stream.writeShort(0);
            report.save("arr_reset");

            try {
               // The report is held open for 1.5 s before finally closes it. An interrupt only
               // cuts the wait short.
               Thread.sleep(1500L);
            } catch (InterruptedException e) {
            }
         } catch (Exception e) {
            CommonUtils.noOp();
            return;
         }
      } finally {
         // report is non-null only after the request was sent, so close runs exactly when a report
         // exists.
         if (report != null) {
            report.close();
         }

      }
   }

   /**
    * Among category-2 recipes unlocked by level, this picks the one with the shortest path and
    * writes its typeCode into layout.height. If none is unlocked, height is left unchanged.
    */
   public void chooseBestTarget(Layout layout) {
      int index = 0;
      Vector bestPath = null;

      while(index < GameClient.getInstance().recipes.length) {
         if (GameClient.getInstance().recipes[index].category == 2) {
            boolean levelReached;
            // Level gates are: 102 at 60, 68 at 50, 59 at 40, 85 at 30, 69 at 20 and 86 at 10. Any
            // other typeCode is never chosen.
            if (GameClient.getInstance().recipes[index].typeCode == 102 && Player.getPlayer().getLevel() >= 60) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 68 && Player.getPlayer().getLevel() >= 50) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 59 && Player.getPlayer().getLevel() >= 40) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 85 && Player.getPlayer().getLevel() >= 30) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 69 && Player.getPlayer().getLevel() >= 20) {
               levelReached = true;
            } else if (GameClient.getInstance().recipes[index].typeCode == 86 && Player.getPlayer().getLevel() >= 10) {
               levelReached = true;
            } else {
               levelReached = false;
            }

            if (levelReached) {
               Vector path = getInstance().findShortestPath(GameClient.collectRawBlocks(), getInstance().actionType, GameClient.getInstance().recipes[index].typeCode, true);
               // The first eligible recipe is always taken. A later one replaces it only with a
               // non-empty, strictly shorter path. For example, path sizes 5, 3, 3 pick the
               // second, and ties keep the earlier recipe.
               if (bestPath == null || path.size() > 0 && path.size() < bestPath.size()) {
                  layout.height = GameClient.getInstance().recipes[index].typeCode;
                  bestPath = path;
               }
            }
         }

         ++index;
      }

   }

    public int autoAttackState;
    public byte mode;
    public boolean aggroPending;
    public short selectedType;
    public int hasteTicks;
    public Vector effectList = new Vector();
    public String targetName;

    /**
     * Runs one tick of automatic play. It picks up nearby drops, walks to a saved spot, uses buff
     * cards and skills, picks a target, and sends the periodic ping. Leaving the autoPlay block
     * early still reaches the ping and checkSelection at the end.
     */
    public void updateAi() {
        int minX;
        int maxX;
        int minY;

        // Drops within 50 of the player are queued for pickup every tick, except item 223.
        if (SettingsScreen.getInstance().isAutoEnabled() && !Player.getPlayer().isDead() && !(screenStack.lastElement() instanceof MainMenuScreen)) {
            for(int i1 = 0; i1 < buffList.size(); ++i1) {
                MovingEntity h = (MovingEntity)buffList.elementAt(i1);
                if (h != null && h.owner.cardId != 223 && CommonUtils.chebyshevDistance(Player.getPlayer(), h) < 50) {
                    tryPickUp(h);
                }
            }
        }

autoPlay: {
            if (getInstance().attackQueued && SettingsScreen.savedLevelId >= 0 && !Player.getPlayer().isDead() && Player.getPlayer().stuckTicks < 40) {
                // The walk target is rebuilt from the saved spot on every tick while the move is
                // queued.
                getInstance().activeTarget = new Layout(SettingsScreen.savedLevelId, SettingsScreen.savedSlot, SettingsScreen.savedStartX);
                if (pathWait > 0) {
                    --pathWait;
                }

                // The player has arrived when pathWait has run out and they stand on the saved map
                // and tile. The queued move is then cleared and game mode is entered with true.
                if (pathWait == 0 && SettingsScreen.savedLevelId == actionType && SettingsScreen.savedSlot == Player.getPlayer().tileX && SettingsScreen.savedStartX == Player.getPlayer().tileY) {
                    getInstance().attackQueued = false;
                    SettingsScreen.getInstance().enterGameMode(true);
                } else {
                    SettingsScreen.getInstance().enterGameMode(false);
                }
            } else if (Player.getPlayer().pendingPath == null) {
                // The home box uses goal percent as its half-width. With homeX 300 and a goal of
                // 40, x runs from 260 to 340.
                minX = homeX - SettingsScreen.getInstance().getGoalPercent();
                maxX = homeX + SettingsScreen.getInstance().getGoalPercent();
                minY = homeY - SettingsScreen.getInstance().getGoalPercent();
                int maxY = homeY + SettingsScreen.getInstance().getGoalPercent();
                boolean inRange = false;
                TilePosition[] playerTiles;
                TilePosition[] targetTiles;
                if (currentTarget instanceof Monster && SettingsScreen.getInstance().inGame) {
                    playerTiles = getInstance().collisionMap.findPath(Player.getPlayer().tileX, Player.getPlayer().tileY);
                    targetTiles = getInstance().collisionMap.findPath(currentTarget.tileX, currentTarget.tileY);
                    MenuItem2 skill = Player.getPlayer().currentMenuItem;
                    if (getInstance().hoverSprite != null) {
                        skill = getInstance().hoverSprite;
                    }

                    // Being in range needs several things at once. The player and monster must
                    // share their first tile, and the monster must be attackable. It must be
                    // strictly within the skill's rangeX and rangeY. The player's y must also be
                    // within 1 of that tile's y. The player then stops so the attack can land
                    // without moving.
                    if (playerTiles != null && targetTiles != null && playerTiles[0].equals(targetTiles[0]) && ((Monster)currentTarget).isAttackable() && skill != null && CommonUtils.abs(Player.getPlayer().tileX - currentTarget.tileX) < skill.rangeX && CommonUtils.abs(Player.getPlayer().tileY - currentTarget.tileY) < skill.rangeY && CommonUtils.abs(Player.getPlayer().tileY - playerTiles[0].tileY) <= 1) {
                        Player.getPlayer().resetAction();
                        inRange = true;
                    }
                }

                // Auto fight waits until frameCounter reaches 1000. It also runs while the player
                // is busy if checkStatus passes or the monster is in range.
                if (SettingsScreen.getInstance().inGame && !Player.getPlayer().isDead() && !(screenStack.lastElement() instanceof MainMenuScreen) && (!Player.getPlayer().isBusy() || checkStatus() || inRange) && frameCounter >= 1000) {
                    // This only happens on the exact tick when frameCounter reaches 1000. The open
                    // ActionTask is closed only if the top of dialogStack is item 223. Otherwise
                    // the rest of auto play is skipped for this tick.
                    if (screenStack.lastElement() instanceof ActionTask && frameCounter == 1000 && SettingsScreen.getInstance().isFeatureEnabled()) {
                        if (dialogStack.size() <= 0 || dialogStack.lastElement() == null || ((MovingEntity)dialogStack.lastElement()).owner.cardId != 223) {
                            break autoPlay;
                        }

                        ((ActionTask)screenStack.lastElement()).close();
                    }

                    // A savedMode of 0 or more ties auto play to that mode. In any other mode, or
                    // while paused, the game mode is switched off.
                    if (getInstance().pauseAutoFight || SettingsScreen.getInstance().savedMode >= 0 && SettingsScreen.getInstance().savedMode != actionType) {
                        SettingsScreen.getInstance().enterGameMode(false);
                    } else {
                        if (attackCooldown <= 0 && !Player.getPlayer().isDead()) {
                            Vector buffCards = new Vector();

                            for(int j7 = 0; j7 < Player.getPlayer().inventory.length; ++j7) {
                                if (Player.getPlayer().inventory[j7] != null && Player.getPlayer().inventory[j7].getCardData().category == 24) {
                                    buffCards.add(Player.getPlayer().inventory[j7]);
                                }
                            }

                            Collections.sort(buffCards, Card.comparator);
                            // only cards above the level granted by the active buff tier are used
                            int minLevel = 0;
                            if (Player.getPlayer().hasEffectType(0)) {
                                Player me = Player.getPlayer();
                                byte tier = -1;
                                for(int j = 0; j < me.effects.size(); ++j) {
                                    EffectActor effect = (EffectActor)me.effects.elementAt(j);
                                    if (effect.getEffectInfo().kind == 0) {
                                        tier = (byte) effect.getEffectInfo().level;
                                        break;
                                    }
                                }

                                switch(tier) {
                                    case 0:
                                        minLevel = 1;
                                        break;
                                    case 1:
                                        minLevel = 10;
                                        break;
                                    case 2:
                                        minLevel = 15;
                                        break;
                                    case 3:
                                        minLevel = 20;
                                        break;
                                    case 4:
                                        minLevel = 25;
                                        break;
                                    case 5:
                                        minLevel = 30;
                                        break;
                                    case 6:
                                        minLevel = 35;
                                        break;
                                    case 7:
                                        minLevel = 40;
                                        break;
                                    case 43:
                                        minLevel = 45;
                                        break;
                                    case 44:
                                        minLevel = 50;
                                        break;
                                    case 45:
                                        minLevel = 55;
                                        break;
                                    case 50:
                                        minLevel = 60;
                                        break;
                                    default:
                                        minLevel = 0;
                                }
                            }

                            for(int j8 = 0; j8 < buffCards.size(); ++j8) {
                                Card card = (Card)buffCards.elementAt(j8);
                                // The first card in comparator order wins if its level is within
                                // the player's level and above the buff floor. For example, tier 2
                                // gives a floor of 15, so a card needing level 15 is skipped and
                                // one needing 16 is used. attackCooldown 50 blocks another card
                                // until it runs back down to 0.
                                if (card.getCardData().requiredLevel <= Player.getPlayer().getLevel() && card.getCardData().requiredLevel > minLevel) {
                                    attackCooldown = 50;
                                    sendBuffUpdate(card);
                                    break;
                                }
                            }
                        }

                        // Any exception here ends the whole skill pass. Skills later in listItems
                        // are not tried again until the next tick.
                        try {
                            if (SettingsScreen.getInstance().saveData[3] != -1 && !getInstance().pauseAutoFight) {
                                for(int k7 = 0; k7 < listItems.size(); ++k7) {
                                    MenuItem2 skill = (MenuItem2)listItems.elementAt(k7);
                                    if (skill != null && (skill.isMenu() || skill.type == 6 || skill.type == 8 || skill.type == 11 || skill.type == 31 || skill.type == 38 || skill.type == 0 || skill.type == 2 || skill.type == 4 || skill.type == 32 || skill.type == 12 || skill.type == 14 || skill.type == 17 || skill.type == 34 || skill.type == 18 || skill.type == 20 || skill.type == 33 || skill.type == 24 || skill.type == 26 || skill.type == 36)) {
                                        if (Player.getPlayer().getLevel() >= skill.getStyle().levelRequired || (skill.type == 5 || skill.type == 10 || skill.type == 17 || skill.type == 23 || skill.type == 29) && Player.getPlayer().getLevel() >= skill.threshold) {
                                            // Skills are grouped in blocks of five levels, so
                                            // levelRequired 37 falls in group 7. Each group has
                                            // its own checkbox in buttonGroups[2].
                                            int group = skill.getStyle().levelRequired / 5;
                                            if (SettingsScreen.getInstance().buttonGroups[2][group].checked && skill.checkWarning(Player.getPlayer()) && skill.getStyle().levelRequired < 60) {
                                                onTargetChanged(skill);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CommonUtils.noOp();
                        }

                        if (!Config3.hasPendingPoints()) {
                            autoTargeting = true;
                            Vector candidates = new Vector();
                            int skillMinX = 0;
                            int skillMaxX = 0;
                            int skillMinY = 0;
                            int skillMaxY = 0;
                            if (Player.getPlayer().currentMenuItem != null) {
                                // The skill box is a square centred on the player's x and centre
                                // y, with the skill's range on each side.
                                skillMinX = Player.getPlayer().tileX - Player.getPlayer().currentMenuItem.rangeX + 0;
                                skillMaxX = Player.getPlayer().tileX + Player.getPlayer().currentMenuItem.rangeX + 0;
                                skillMinY = Player.getPlayer().getCenterY() - Player.getPlayer().currentMenuItem.rangeX + 0;
                                skillMaxY = Player.getPlayer().getCenterY() + Player.getPlayer().currentMenuItem.rangeX + 0;
                            }

                            // A new player target is searched for only when the current one is not
                            // an attackable player. The first match in playerList order is taken.
                            if (currentTarget == null || !(currentTarget instanceof Player) || currentTarget instanceof Player && !canAttack((Player)currentTarget)) {
                                for(int k10 = 0; k10 < playerList.size(); ++k10) {
                                    Player other = (Player)playerList.elementAt(k10);
                                    if (other != null && canAttack(other) && CommonUtils.rectanglesOverlap(other.getLeft(), other.getTop(), other.getRight(), other.tileY, minX, minY, maxX, maxY)) {
                                        setFocusTarget(other);
                                        break;
                                    }
                                }
                            }

                            if (currentTarget != null && currentTarget instanceof Player) {
                                Player targetPlayer = (Player)currentTarget;

                                for(int j10 = 0; j10 < targetPlayer.effects.size(); ++j10) {
                                    EffectActor effect = (EffectActor)targetPlayer.effects.elementAt(j10);
                                    // Effect 46 on the target player drops that target and starts
                                    // tryAutoAttack in its place.
                                    if (effect.effectId == 46) {
                                        setFocusTarget((Entity)null);
                                        tryAutoAttack(true);
                                        break;
                                    }
                                }
                            }

                            if (currentTarget != null) {
                                if (currentTarget instanceof MovingEntity) {
                                    MovingEntity h = (MovingEntity)currentTarget;
                                    // Item 223 is kept as a target even if it cannot be picked up.
                                    // Other items are queued once they are within 50 on the larger
                                    // axis, and chased otherwise.
                                    if (Player.getPlayer().hasCardFor(h) && h.owner.cardId != 223) {
                                        setFocusTarget((Entity)null);
                                    } else if (CommonUtils.maxAbsDelta(currentTarget.tileX, currentTarget.tileY, Player.getPlayer().tileX, Player.getPlayer().tileY) <= 50) {
                                        tryPickUp(h);
                                        setFocusTarget((Entity)null);
                                    } else {
                                        getInstance().chaseTarget();
                                    }
                                } else if (currentTarget instanceof Player && !canAttack((Player)currentTarget)) {
                                    setFocusTarget((Entity)null);
                                } else if (Player.getPlayer().currentMenuItem != null) {
                                    if (CommonUtils.rectanglesOverlap(Player.getPlayer().getLeft(), Player.getPlayer().getTop(), Player.getPlayer().getRight(), Player.getPlayer().tileY, skillMinX, skillMinY, skillMaxX, skillMaxY)) {
                                        MenuItem2 skill = Player.getPlayer().currentMenuItem;
                                        Player me = Player.getPlayer();
                                        boolean canCast = false;
                                        if (skill.getStyle().levelRequired < 60) {
                                            // A skill can be cast only after its cooldown has
                                            // passed and while the player has enough MP. If the
                                            // skill costs more than maxMp, the warning repeats
                                            // every tick. The inLevel flag limits the low-MP
                                            // warning to one showing.
                                            if (skill.deadline < CommonUtils.getAdjustedTime() && me.mp >= skill.threshold) {
                                                canCast = true;
                                            } else if (me.maxMp < skill.threshold && me.isLocalPlayer()) {
                                                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughMpMsg + " " + skill.getStyle().name, -65536);
                                            } else if (SettingsScreen.inLevel && me.mp < skill.threshold && me.isLocalPlayer()) {
                                                SettingsScreen.inLevel = false;
                                                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughMpMsg + " " + skill.getStyle().name, -65536);
                                            }
                                        }

                                        if (canCast) {
                                            onTargetChanged(Player.getPlayer().currentMenuItem);
                                        }
                                    } else if (CommonUtils.rectanglesOverlap(Player.getPlayer().getLeft(), Player.getPlayer().getTop(), Player.getPlayer().getRight(), Player.getPlayer().tileY, minX, minY, maxX, maxY)) {
                                        getInstance().chaseTarget();
                                    } else {
                                        setFocusTarget((Entity)null);
                                    }
                                }
                            } else {
                                setFocusTarget((Entity)null);
                                Vector pickups = new Vector();
                                if (SettingsScreen.getInstance().isAutoEnabled() && !Player.getPlayer().isDead()) {
                                    for(int l10 = 0; l10 < buffList.size(); ++l10) {
                                        MovingEntity h = (MovingEntity)buffList.elementAt(l10);
                                        if (CommonUtils.rectanglesOverlap(h.getLeft(), h.getTop(), h.getRight(), h.tileY, minX, minY, maxX, maxY)) {
                                            if (h.owner.cardId == 224) {
                                                // items owned by someone else are only taken when the owner is in the party
                                                if (h.spawnCount != Player.getPlayer().id && h.spawnCount != -1) {
                                                    boolean ownerInParty = false;

                                                    for(int j10 = 0; j10 < getInstance().blockList.entries.size(); ++j10) {
                                                        Player member = findByName(((ObjectState)getInstance().blockList.entries.elementAt(j10)).title);
                                                        if (member != null && member.id == h.spawnCount) {
                                                            ownerInParty = true;
                                                            break;
                                                        }
                                                    }

                                                    if (!ownerInParty) {
                                                        continue;
                                                    }
                                                }

                                                // hasteTicks works like attackCooldown. Setting it
                                                // to 50 stops another haste card from being used
                                                // until it counts back down.
                                                if (hasteTicks <= 0 && !Player.getPlayer().isDead()) {
                                                    Player me = Player.getPlayer();
                                                    boolean haste = false;

                                                    for(int crossIdx = 0; crossIdx < me.effects.size(); ++crossIdx) {
                                                        if (((EffectActor)me.effects.elementAt(crossIdx)).effectId == 47) {
                                                            haste = true;
                                                            break;
                                                        }
                                                    }

                                                    // A haste card, item 265 or 285, is used only while
                                                    // effect 47 is absent and saveData[6] is not -1.
                                                    if (!haste && SettingsScreen.getInstance().saveData[6] != -1) {
                                                        Vector hasteCards = new Vector();

                                                        for(int offset = 0; offset < Player.getPlayer().inventory.length; ++offset) {
                                                            if (Player.getPlayer().inventory[offset] != null && (Player.getPlayer().inventory[offset].cardId == 265 || Player.getPlayer().inventory[offset].cardId == 285)) {
                                                                hasteCards.add(Player.getPlayer().inventory[offset]);
                                                            }
                                                        }

                                                        Collections.sort(hasteCards, Card.comparator);

                                                        for(int offset = 0; offset < hasteCards.size(); ++offset) {
                                                            Card card = (Card)hasteCards.elementAt(offset);
                                                            if (card.getCardData().requiredLevel <= Player.getPlayer().getLevel()) {
                                                                hasteTicks = 50;
                                                                sendBuffUpdate(card);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (!dialogStack.contains(h) && !Player.getPlayer().hasCardFor(h) && (h.spawnCount == Player.getPlayer().id || h.spawnCount == -1)) {
                                                int itemId = h.owner.cardId;
                                                if (!actionQueue.contains(itemId) && (!h.owner.getCardData().tradeLocked || h.owner.expiryTime != -1L || h.owner.isMaterial()) && h.owner.getCardData().requiredLevel <= 0) {
                                                    // Items in the actionQueue, locked items, and
                                                    // special items that never expire and are not
                                                    // materials are not filtered here. For other items,
                                                    // each saveData slot from 31 to 34 keeps one
                                                    // category when it is 0 or more: equipment,
                                                    // consumables, materials, and everything else. An
                                                    // item whose slot is negative is skipped.
                                                    if ((SettingsScreen.getInstance().saveData[31] < 0 || !h.owner.isKnownType()) && (SettingsScreen.getInstance().saveData[32] < 0 || !h.owner.isConsumable()) && (SettingsScreen.getInstance().saveData[33] < 0 || !h.owner.isMaterial()) && (SettingsScreen.getInstance().saveData[34] < 0 || h.owner.isKnownType() || h.owner.isConsumable() || h.owner.isMaterial())) {
                                                        continue;
                                                    }
                                                }

                                                pickups.add(h);
                                            }
                                        }
                                    }
                                }

                                // The count is taken before updateTargetList runs. Any pickup
                                // takes priority over monsters.
                                int pickupCount = pickups.size();
                                loadSkillIcons();
                                if (pickupCount > 0) {
                                    Collections.sort(pickups, Entity.comparator);
                                    setFocusTarget((Entity)pickups.firstElement());
                                } else {
                                    for(int j10 = 0; j10 < enemyUnits.size(); ++j10) {
                                        Monster w = (Monster)enemyUnits.elementAt(j10);
                                        byte state = w.state;
                                        // When ActorStore.selectedTypeId is 0 or more, only
                                        // monsters of that type are considered.
                                        if (state != 4 && state != 6 && state != 5 && !w.isTargetable() && (ActorStore.selectedTypeId < 0 || w.typeId == ActorStore.selectedTypeId)) {
                                            CommonUtils.measureDistance(w, Player.getPlayer());
                                            TilePosition[] tiles = getInstance().collisionMap.findPath(w.tileX, w.tileY);
                                            // A monster also counts if it shares its first tile
                                            // with actionQueue2[0], even when it is outside the
                                            // home box.
                                            if (CommonUtils.rectanglesOverlap(w.getLeft(), w.getTop(), w.getRight(), w.screenBottom(), minX, minY, maxX, maxY) || tiles[0].equals(getInstance().itemTypes[0])) {
                                                candidates.add(w);
                                            }
                                        }
                                    }

                                    if (currentTarget == null && candidates.size() > 0) {
                                        int savedIndex = SettingsScreen.savedPlayerIndex;
                                        // The saved type is reset from the first candidate before
                                        // the list is sorted. So the value comes from enemyUnits
                                        // order, not from the nearest monster.
                                        if (savedIndex != -1 && findReadyUnit(savedIndex) == null) {
                                            SettingsScreen.savedPlayerIndex = ((Monster)candidates.elementAt(0)).typeId;
                                        }

                                        Collections.sort(candidates, Entity.comparator);
                                        setFocusTarget((Entity)candidates.firstElement());
                                    }
                                }

                                byte targetState;
                                // targetState is only assigned when currentTarget is non-null, and
                                // it is only read in that case. States 4, 6 and 5 are the same
                                // ones skipped when collecting monsters.
                                if ((currentTarget == null || (targetState = currentTarget.state) == 4 || targetState == 6 || targetState == 5) && (Player.getPlayer().tileX != homeX || Player.getPlayer().tileY != homeY)) {
                                    // The player walks back home only once 5000 ms have passed
                                    // since elapsedTime. This method never updates elapsedTime, so
                                    // the delay depends on wherever that field is set.
                                    if (System.currentTimeMillis() - elapsedTime >= 5000L) {
                                        Player.getPlayer().moveToTile(homeX, homeY);
                                    }
                                } else if (currentTarget != null) {
                                    Player.getPlayer().moveToTile(currentTarget.tileX, currentTarget.tileY);
                                }
                            }
                        }
                    }
                } else if (SettingsScreen.getInstance().inGame && Player.getPlayer().isBusy() && currentTarget != null && currentTarget instanceof Player && !CommonUtils.rectanglesOverlap(currentTarget.getLeft(), currentTarget.getTop(), currentTarget.getRight(), currentTarget.getBottom(), minX, minY, maxX, maxY)) {
                    setFocusTarget((Entity)null);
                }
            }
        }

        if (Settings.getInstance().isEnabled(31) && System.currentTimeMillis() - lastPingTime >= 20000L && Player.getPlayer().status == 0 && Player.getPlayer().hasSpecialSlot()) {
            // The time is stored before sending, so a failed send is not retried until another
            // 20000 ms have passed.
            lastPingTime = System.currentTimeMillis();

            try {
                Packet packet = Packet.createRequest((byte)3);
                packet.output.stream.writeBoolean(true);
                packet.sendIfConnected();
            } catch (IOException e) {
            }
        }

        checkSelection();
    }

   public TilePosition[] itemTypes;
   public boolean connected;
   public int lastDeltaX;
   public SlotInfo bodySlot;
   public short stateCode;
   public int cursorIndex;
   public SlotInfo bonusTable;
   public boolean autoRun;
   // Read and set by Player: respawn, edge portals, warp point, label hiding and timestamps.
   public boolean autoRespawn;
   public int respawnTimer;
   public boolean travelLocked;
   public boolean pauseAutoFight;
   public long lastSkillTime;
   public long lastHitTime;
   public long lastWarpTime;
   public short warpX;
   public short warpY;
   public boolean statsDirty;
   public boolean uiLocked;
   public int hideLabelsTimer;
   public boolean nameLabelsShown;
   public int spawnTime;
   public boolean hasActiveTarget;
   public SlotInfo chestSlot;
   public ActionButton menuButton;
   public boolean attacking;
   public boolean chatBroadcastPending;

   /**
    * Applies a level update to one unit and announces it only when its level actually changed.
    */
   public void onLevelUp(Packet packet) {
      try {
         long timestamp = packet.readLong();
         // Falls back to the local player if the unit lookup throws, so the timestamp is still
         // applied to someone.
         Player player = Player.getPlayer();

         try {
            player = this.findUnitById(packet.readInt());
         } catch (Exception e) {
         }

         // Captured before updateTimestamp so the level change can be detected afterwards.
         int oldLevel = player.getLevel();
         player.updateXp(timestamp);
         if(player.getLevel() != oldLevel && !player.isDead()) {
            player.popups.addElement(new EffectSprite(84, player.rankIndex, player.classType));
            SoundManager.getInstance().playSoundAtFullVolume(23);

            // Has its own catch so a failing tracking listener cannot skip the refreshState call
            // below.
            try {
               if(MainGame.getInstance().sdkListener != null) {
                  MainGame.getInstance().sdkListener.trackingLevelUp("" + GameClient.getInstance().accountId, GameClient.getInstance().serverInfo.text, "" + GameClient.getInstance().deviceId, player.name, "" + player.getLevel());
               }
            } catch (Exception e) {
            }
         }

         this.battleState.refreshState();
      } catch (Exception e) {
      }
   }

   /**
    * Replaces one tracked slot, chosen by slotType (0 to 5). A negative slotIndex clears that slot
    * instead, and nothing more is read for it. Each case reads its own field layout, so the read
    * order must match the sender exactly. An unknown slotType reads only the two leading bytes and
    * just refreshes.
    */
   public void readTrackedSlot(Packet packet) {
      try {
         byte slotType = packet.readByte();
         byte slotIndex = packet.readByte();
         switch(slotType) {
         case 0:
            if (slotIndex < 0) {
               this.cardSlot = null;
               Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
            } else {
               // The announcement and sound play only when the slot was empty before; an update to
               // an existing slot stays silent.
               if (this.cardSlot == null) {
                  Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }

               SlotInfo slot = new SlotInfo(slotType);
               slot.index = slotIndex;
               slot.count = packet.readUnsignedShort();
               slot.priority = packet.readUnsignedShort();
               slot.offset = packet.readUnsignedShort();
               slot.height = packet.readUnsignedShort();
               slot.width = packet.readUnsignedShort();
               slot.position = packet.readUnsignedShort();
               slot.maxCount = packet.readUnsignedShort();
               slot.minCount = packet.readUnsignedShort();
               // These two strings are read and discarded only to keep the stream aligned for the
               // label that follows.
               packet.readString();
               packet.readString();
               slot.label = packet.readString();
               this.cardSlot = slot;
               if (this.cardSlot.isFull()) {
                  Player.getPlayer().popups.addElement(new EffectSprite(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               }
            }

            if (this.cardSlot != null) {
               // pendingType is set only when a slot remains after the update; clearing a slot
               // leaves it unchanged.
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if (this.cardSlot.isFull() && getInstance().activeScene == null) {
                  throw null;
               }
            }
            break;
         case 1:
            if (slotIndex < 0) {
               this.prevEnemy = null;
               Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
            } else {
               if (this.prevEnemy == null) {
                  Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }

               SlotInfo slot = new SlotInfo(slotType);
               slot.index = slotIndex;
               // Unlike case 0, count is a single byte here, and fewer fields follow.
               slot.count = packet.readByte();
               slot.height = packet.readUnsignedShort();
               slot.width = packet.readUnsignedShort();
               slot.position = packet.readUnsignedShort();
               slot.maxCount = packet.readUnsignedShort();
               slot.label = packet.readString();
               this.prevEnemy = slot;
               if (this.prevEnemy.isFull()) {
                  Player.getPlayer().popups.addElement(new EffectSprite(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               }
            }

            if (this.prevEnemy != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if (this.prevEnemy.isFull() && getInstance().activeScene == null) {
                  throw null;
               }
            }
            break;
         case 2:
            if (slotIndex < 0) {
               this.bonusTable = null;
               Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
            } else {
               if (this.bonusTable == null) {
                  Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }

               // The bonus entry takes slotIndex as its constructor argument rather than through
               // an index field.
               SlotInfo bonus = new SlotInfo(slotIndex);
               bonus.bonusValue = packet.readUnsignedShort();
               bonus.expired = packet.readBoolean();
               this.bonusTable = bonus;
               // An expired bonus gets no full announcement even when isFull is true.
               if (this.bonusTable.isFull() && !this.bonusTable.expired) {
                  Player.getPlayer().popups.addElement(new EffectSprite(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               }
            }

            if (this.bonusTable != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if (this.bonusTable.isFull() && getInstance().activeScene == null) {
                  throw null;
               }
            }
            break;
         case 3:
            // Cases 3 to 5 have no first-time check. They choose between the full and the not-full
            // announcement on every update.
            if(slotIndex < 0) {
               this.bodySlot = null;
               Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
            } else {
               SlotInfo slot = new SlotInfo(slotType);
               slot.width = 86;
               slot.minCount = packet.readByte();
               slot.count = packet.readByte();
               slot.offset = packet.readUnsignedShort();
               this.bodySlot = slot;
               if(this.bodySlot.isFull()) {
                  Player.getPlayer().popups.addElement(new EffectSprite(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               } else {
                  Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }
            }

            if(this.bodySlot != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if(this.bodySlot.isFull() && getInstance().activeScene == null) {
                  throw null;
               }
            }
            break;
         case 4:
            if(slotIndex < 0) {
               this.chestSlot = null;
               Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
            } else {
               SlotInfo slot = new SlotInfo(slotType);
               slot.minCount = packet.readByte();
               slot.count = packet.readByte();
               slot.offset = packet.readUnsignedShort();
               this.chestSlot = slot;
               if(this.chestSlot.isFull()) {
                  Player.getPlayer().popups.addElement(new EffectSprite(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               } else {
                  Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }
            }

            if(this.chestSlot != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if(this.chestSlot.isFull() && getInstance().activeScene == null) {
                  throw null;
               }
            }
            break;
         case 5:
            if(slotIndex < 0) {
               this.headSlot = null;
               Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
            } else {
               SlotInfo slot = new SlotInfo(slotType);
               // Fixed rather than read; this layout carries only count and height.
               slot.minCount = 1;
               slot.count = packet.readByte();
               slot.height = packet.readUnsignedShort();
               this.headSlot = slot;
               if(this.headSlot.isFull()) {
                  Player.getPlayer().popups.addElement(new EffectSprite(85, 0, 0));
                  SoundManager.getInstance().playSoundAtFullVolume(4);
               } else {
                  Player.getPlayer().popups.addElement(new EffectSprite(105, 0, 0, 2));
                  SoundManager.getInstance().playSoundAtFullVolume(7);
               }
            }

            if(this.headSlot != null) {
               ActorStore.pendingType = slotType;
               this.battleState.setDirty(true);
               if(this.headSlot.isFull() && getInstance().activeScene == null) {
                  throw null;
               }
            }
            break;
         }

         if(this.battleState != null) {
            this.battleState.refreshState();
         }
      } catch (Exception e) {
      }
   }

   /**
    * Switches the music to the current actionType, except while a MenuScreen is showing. For types
    * 65 and 66 the secondary track plays only at or above a rank threshold (310 and 280). All
    * other types leave the secondary track as it is.
    */
   public final void sendPendingAction() {
      if(!(this.currentScreen instanceof MainMenuScreen)) {
         SoundManager.getInstance().changeMusicTrack(this.actionType);
      }

      switch(this.actionType) {
      case 65:
         if(Player.getPlayer().rankIndex >= 310) {
            SoundManager.getInstance().startSecondaryMusic();
         } else {
            SoundManager.getInstance().pauseSecondaryMusic();
         }
         break;
      case 66:
         if(Player.getPlayer().rankIndex >= 280) {
            SoundManager.getInstance().startSecondaryMusic();
         } else {
            SoundManager.getInstance().pauseSecondaryMusic();
         }
      }

   }

   /**
    * Stores the received text in the static emptyText, then either sends request 41 with it or
    * shows it in a dialog. The send happens only when the block list is loaded and the screen is
    * connected.
    */
   public void requestLogin(Packet packet) {
      try {
         emptyText = packet.readString();
         if(getInstance().blockList != null && getInstance().blockList.isLoaded() && getInstance().connected) {
            Packet request = new Packet((byte)41);
            request.output.writeString(emptyText);
            request.sendIfConnected();
         } else {
            GameClient.getInstance().currentScreen.showConfirm(emptyText + PlatformStringTable.emptySuffix, PlatformStringTable.dialogButtons, 2995, 2994, this);
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Read order is fixed: currencies 0 and 1, the removed card indices, then one full card.
    */
   public void onItemSet(Packet packet) {
      try {
         Player player = Player.getPlayer();
         int slotId = packet.readInt();
         int slotIndex = 0;
         player.reportUnboundGold(slotId, false, false);
         Player.getPlayer().reportBoundGold(packet.readInt(), false, false);

         byte removedCount = packet.readByte();
         // Removals run before the new card is stored, so a new card whose sourceId is also in the
         // removed list survives.
         for(int i = 0; i < removedCount; ++i) {
            short cardIndex = packet.readUnsignedShort();
            Player.getPlayer().inventory[cardIndex] = null;
         }

         Card card = new Card();
         card.readFrom(packet);
         Player.getPlayer().inventory[card.sourceId] = card;
         if(this.currentScreen instanceof GameScreen) {
            GameScreen screen = (GameScreen)this.currentScreen;
            screen.messageOverlay = new EffectSprite(114, 0, 0, 1);

            // slotIndex starts at 0 and serves only as the loop counter that clears every slot on
            // the screen.
            for(; slotIndex < screen.slots.length; ++slotIndex) {
               screen.slots[slotIndex] = null;
            }

            screen.selected = card;
         } else {
            GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.cardAddedPrefix + " " + card.getName(), -2560);
         }
      } catch (Exception e) {
      }
   }

   /**
    * An unknown unit id returns before the rest is read. An empty name removes the unit's info,
    * and any other name replaces it with a new PlayerInfo.
    */
   public void setGuildInfo(Packet packet) {
      try {
         Player player = this.findUnitById(packet.readInt());
         if(player == null) {
            return;
         }

         try {
            String name = packet.readString();
            if(name.length() > 0) {
               player.playerInfo = new PlayerInfo();
               player.playerInfo.playerName = name;
               // Read and discarded only to reach the level byte.
               packet.readString();
               player.playerInfo.level = packet.readByte();
            } else {
               player.playerInfo = null;
            }

            player.flagRefresh();
         } catch (Exception e) {
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }

   }

   /**
    * Runs the in-game input for one frame. It returns early once a chat command is handled and the
    * screen is not closing. Otherwise it only clears the touch selection.
    */
   @Override
   public void update() {
      boolean moved = false;
      if(this.handleChatCommand() && !this.closing) {
         // A press within 200 ms of the previous one turns bonus mode on and clears focus. A
         // single press turns it off, re-targets the current target item and resets the input.
         if(this.keyListener.actionKeys[5]) {
            // a second press within 200 ms
            if(CommonUtils.getAdjustedTime() - this.lastActionTime < 200L) {
               SettingsScreen.bonusEnabled = true;
               SettingsScreen.getInstance().enterGameMode(true);
               getInstance().setFocusTarget(null);
               return;
            }

            this.lastActionTime = CommonUtils.getAdjustedTime();
            SettingsScreen.bonusEnabled = false;
            SettingsScreen.getInstance().enterGameMode(false);
            this.onTargetChanged(Player.getPlayer().currentMenuItem);
            this.keyListener.reset();
            return;
         }

         if(this.keyListener.actionKeys[14]) {
            this.selectNextTarget();
         }

         // Checked in this priority order: stop, stop all, right, then left. Only one of them
         // applies per frame.
         if(this.keyListener.keys[2]) {
            Player.getPlayer().resetAction();
            this.chatBroadcastPending = true;
         } else if(this.keyListener.keys[8]) {
            Player.getPlayer().resetPlayer();
            this.chatBroadcastPending = true;
         } else if(this.keyListener.keys[6]) {
            Player.getPlayer().tryAdvance();
            moved = true;
            this.chatBroadcastPending = true;
         } else if(this.keyListener.keys[4]) {
            Player.getPlayer().tryWait();
            moved = true;
            this.chatBroadcastPending = true;
         } else if(this.chatBroadcastPending) {
            this.chatBroadcastPending = false;
         }

         // Reached with moved still false only when neither direction branch above ran. A held
         // direction then keeps a walking player moving.
         if(!moved && Player.getPlayer().isPathing()) {
            if(this.keyListener.keys[6]) {
               Player.getPlayer().tryAdvance();
               this.chatBroadcastPending = true;
            } else if(this.keyListener.keys[4]) {
               Player.getPlayer().tryWait();
               this.chatBroadcastPending = true;
            }
         }

         // Hotkeys apply only on desktop and only while this screen is topmost. The else-if chain
         // handles at most one per frame, and keys 15 to 19 map to items 0 to 4.
         if(this.screenStack.lastElement() instanceof GameScreen3 && Gdx.app.getType() == ApplicationType.Desktop) {
            if(this.keyListener.actionKeys[15]) {
               this.activateItem(0);
            } else if(this.keyListener.actionKeys[16]) {
               this.activateItem(1);
            } else if(this.keyListener.actionKeys[17]) {
               this.activateItem(2);
            } else if(this.keyListener.actionKeys[18]) {
               this.activateItem(3);
            } else if(this.keyListener.actionKeys[19]) {
               this.activateItem(4);
            } else if(this.keyListener.actionKeys[20]) {
               this.selectNextTarget();
            } else if(this.keyListener.actionKeys[21]) {
               SettingsScreen.getInstance().enterGameMode(!SettingsScreen.getInstance().inGame);
            } else {
               boolean pressed = this.keyListener.actionKeys[22];
               // Each of these keys is consumed even when the window is shown, so a press
               // cannot fire on a later frame.
               this.keyListener.consume(22);
               if(pressed && this.currentWindow.hidden) {
                  this.pushScreen(new ClientGuardScreen(this));
               } else {
                  pressed = this.keyListener.actionKeys[23];
                  this.keyListener.consume(23);
                  if(pressed && this.currentWindow.hidden) {
                     this.openStatsScreen();
                  } else {
                     pressed = this.keyListener.actionKeys[24];
                     this.keyListener.consume(24);
                     if(pressed && this.currentWindow.hidden) {
                        this.showPromptText();
                     }
                  }
               }
            }
         }

         this.removeItem(this.closeButton2);
         this.addItem(this.closeButton2);
         return;
      }

      if(this.touchSelector != null) {
         this.touchSelector.selected = -1;
      }

   }

   public void readActionTask(Packet packet) {
      try {
         Player player = Player.getPlayer();
         // The task's fields are read before the unit id, matching the packet order.
         ActionTask task = new ActionTask(this, packet.readInt(), packet.readString(), packet.readByte());
         try {
            // If the lookup throws, the local player is used and mapId may remain unset.
            player = this.findUnitById(packet.readInt());
            player.mapId = packet.readUnsignedShort();
         } catch (Exception e) {
         }

         if(!player.isDead()) {
            // Marks the running task to be replaced when it exits before the new task is pushed on
            // top.
            if(this.currentScreen instanceof ActionTask) {
               ((ActionTask)this.currentScreen).replaceOnExit = true;
            }

            this.pushScreen(task);
         }
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   public void blockPlayer(String message) {
      try {
         Packet request = Packet.createRequest((byte) -54);
         request.output.writeString(message);
         request.sendIfConnected();
      } catch (Exception e) {
         CommonUtils.noOp();
      }
   }

   /**
    * Cycles focus to the next eligible entity after the current target, in sorted order, and wraps
    * to the start. Focus is cleared only when no entity is visible. If none qualifies, focus stays
    * as it was.
    */
   public void selectNextTarget() {
      if(!this.isCurrentTarget()) {
         Vector entities = this.getVisibleEntities();
         this.autoTargeting = true;
         Collections.sort(entities, Entity.comparator);
         if(entities.size() > 0) {
            int total = entities.size();
            // Stays -1 when there is no current target or it is not in the list, so the search
            // begins at index 0.
            int index = -1;
            if(this.currentTarget != null) {
               index = entities.indexOf(this.currentTarget);
            }

            for(int i = 0; i < total; ++i) {
               ++index;
               if(index >= entities.size()) {
                  index = 0;
               }

               Entity entity = (Entity)entities.elementAt(index);
               // Skips monsters that cannot move. In auto mode it also requires the first
               // neighbour cell to equal itemTypes[0].
               if((!(entity instanceof Monster) || ((Monster)entity).canMove()) && (!SettingsScreen.getInstance().inGame || getInstance().collisionMap.findPath(entity.tileX, entity.tileY)[0].equals(this.itemTypes[0]))) {
                  this.setFocusTarget(entity);
                  return;
               }
            }

         } else {
            this.setFocusTarget(null);
         }
      }
   }

   /**
    * Replaces messageQueue with the cards in this packet, then shows them in an item grid.
    */
   public final void readUnitList(byte unitType, Packet packet) {
      try {
         this.messageQueue.clear();
         byte power = packet.readByte();
         // Grid index is zero-based, e.g. power 1 gives grid 0.
         int gridIndex = power - 1;
         short count = packet.readUnsignedShort();

         for(int i = 0; i < count; ++i) {
            Card card = new Card();
            card.power = power;
            card.sourceId = packet.readUnsignedShort();
            card.cardId = packet.readUnsignedShort();
            card.expiryTime = packet.readLong();
            card.encodedEffects = packet.readString();
            card.poisonAmount = packet.readInt();
            card.blindAmount = packet.readInt();
            card.slowAmount = packet.readInt();
            card.stunAmount = packet.readInt();
            card.silenceAmount = packet.readInt();
            card.extraSlots = packet.readInt();
            // Only these unit types mark every card as selected.
            switch(unitType) {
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
            case 35:
            case 36:
               card.selected = true;
               break;
            default:
               break;
            }

            this.messageQueue.add(card);
         }

         String title;
         // Types 8 to 17 and 20 to 29 share titles in pairs 12 apart, e.g. 8 and 20 are both
         // power. Types 18, 19, 30, 31 and any unlisted type get an empty title.
         switch(unitType) {
         case 8:
         case 20:
            title = PlatformStringTable.powerLabel;
            break;
         case 9:
         case 21:
            title = PlatformStringTable.speedLabel;
            break;
         case 10:
         case 22:
            title = PlatformStringTable.clothesLabel;
            break;
         case 11:
         case 23:
            title = PlatformStringTable.beltLabel;
            break;
         case 12:
         case 24:
            title = PlatformStringTable.ringLabel;
            break;
         case 13:
         case 25:
            title = PlatformStringTable.necklaceLabel;
            break;
         case 14:
         case 26:
            title = PlatformStringTable.weaponLabel;
            break;
         case 15:
         case 27:
            title = PlatformStringTable.shieldLabel;
            break;
         case 16:
         case 28:
            title = PlatformStringTable.helmetLabel;
            break;
         case 17:
         case 29:
            title = PlatformStringTable.shoesLabel;
            break;
         case 18:
         case 19:
         case 30:
         case 31:
         default:
            title = "";
            break;
         case 32:
            title = PlatformStringTable.accessorySlotsShort[0];
            break;
         case 33:
            title = PlatformStringTable.accessorySlotsShort[1];
            break;
         case 34:
            title = PlatformStringTable.accessorySlotsShort[2];
            break;
         case 35:
            title = PlatformStringTable.accessorySlotsShort[3];
            break;
         case 36:
            title = PlatformStringTable.consumableLabel;
         }

         // An open grid is rebuilt in place with the new index. Its unitType and title are not
         // updated.
         if(this.currentScreen instanceof ItemGridScreen) {
            ((ItemGridScreen)this.currentScreen).buildGrid(gridIndex);
         } else {
            this.pushScreen(new ItemGridScreen(this, unitType, title, gridIndex));
         }
      } catch (Exception e) {
      }

   }

    public static int sharedCounter;
    public byte pendingFlag;
    public int activeIndex;
    public boolean stateFlag;
    public int facing;
    public int screenMode;
    public int autoTargetType;

    /**
     * The unit id is in the packet only when targetList is null. posX and posY always follow.
     */
    public void updatePlayerStats(Packet userPrivilege, Player targetList) {
        try {
            if (targetList == null) {
                targetList = GameScreen3.getInstance().findInPlayerList(userPrivilege.readInt());
            }
            targetList.tileX = (short) userPrivilege.readInt();
            targetList.tileY = (short) userPrivilege.readInt();
        } catch (Exception statId) {
            CommonUtils.noOp();
        }
    }

    /**
     * Returns null unless a record exists, the player's level reaches its minLevel, and
     * actionSubMode is a valid index into its entries.
     */
    public LogEntry getSelectedSlot() {
        try {
            ServerList ig = getCurrentRecord();
            if (ig != null && Player.getPlayer().getLevel() >= ig.level
                    && GameScreen3.getInstance().actionSubMode >= 0
                    && GameScreen3.getInstance().actionSubMode < ig.entries.size()) {
                return (LogEntry) ig.entries.elementAt(GameScreen3.getInstance().actionSubMode);
            }
        } catch (Exception msgA) {
            CommonUtils.noOp();
        }
        return null;
    }

    public void handleUnitRemoval(Packet targetName) {
        try {
            Player.getPlayer().reportBoundGold(targetName.readInt(), targetName.readBoolean(), true);
        } catch (Exception victimId) {
            CommonUtils.noOp();
        }
    }

    public void updateUnitStats(Packet vote) {
        try {
            Player filter = findUnitById(vote.readInt());
            filter.speedByte = vote.readByte();
            filter.score = vote.readInt();
            // Integer division by 100, so 250 gives 2 and anything below 100 gives 0.
            filter.radius = (short) (vote.readUnsignedShort() / 100);
            filter.direction = vote.readByte();
        } catch (Exception targetGiftId) {
            CommonUtils.noOp();
        }
    }

    public void handleUnitUpdate(Packet userPrivilege) {
        try {
            Player.getPlayer().reportUnboundSilver(userPrivilege.readInt(), userPrivilege.readBoolean(), true);
        } catch (Exception status) {
            CommonUtils.noOp();
        }
    }

    /**
     * Packet layout: a count, then for each entry a long, two ints and a Card. Only the first open
     * ShopScreen2 is rebuilt afterwards.
     */
    public void handleMapLoad(Packet msgB) {
        try {
            GameScreen3.getInstance().actionSlots = new CacheEntry[msgB.readUnsignedShort()];
            for (int i = 0; i < GameScreen3.getInstance().actionSlots.length; i++) {
                GameScreen3.getInstance().actionSlots[i] = new CacheEntry();
                GameScreen3.getInstance().actionSlots[i].lastAccess = msgB.readLong();
                GameScreen3.getInstance().actionSlots[i].url = Player.getPlayer().name;
                GameScreen3.getInstance().actionSlots[i].status = msgB.readInt();
                GameScreen3.getInstance().actionSlots[i].size = msgB.readInt();
                GameScreen3.getInstance().actionSlots[i].payload = new Card();
                GameScreen3.getInstance().actionSlots[i].payload.readFrom(msgB);
            }
            for (int k = 0; k < screens.size(); k++) {
                if (screens.get(k) instanceof ShopScreen2) {
                    ((ShopScreen2) screens.get(k)).buildItemPanels();
                    break;
                }
            }
        } catch (Exception hitAreas) {
        }
    }

    public void handleUnitEquip(Packet userPrivilege) {
        try {
            Player type4 = findUnitById(userPrivilege.readInt());
            if (type4 == null) {
                return;
            }
            Monster motion = findEnemyById(userPrivilege.readUnsignedShort());
            for (int type4ShopId = 0; type4ShopId < type4.effects.size(); type4ShopId++) {
                EffectActor profile = (EffectActor) type4.effects.get(type4ShopId);
                if (profile.sprite != null) {
                    profile.sprite.attack(motion);
                }
            }
        } catch (Exception userName) {
            CommonUtils.noOp();
        }
    }

    public void handlePlaySound(Packet facing) {
        try {
            ChatManager.addMessage(2, facing.readString(), facing.readString());
        } catch (Exception svTexture) {
        }
    }

    public void handleCancelEvent(Packet o) {
        try {
            short targetName = o.readUnsignedShort();
            for (int j = 0; j < GameScreen3.getInstance().listItems.size(); j++) {
                MenuItem2 saved = (MenuItem2) GameScreen3.getInstance().listItems.elementAt(j);
                if (saved.styleIndex == targetName) {
                    saved.updateDeadline();
                    break;
                }
            }
        } catch (Exception msgId) {
            CommonUtils.noOp();
        }
    }

    /**
     * -1 marks no focus slot and no auto-target type.
     */
    public void resetIndices() {
        focusSlot = -1;
        autoTargetType = -1;
    }

    /**
     * Compacts the non-null cards to the front, merges stacks of mergeable cards that share
     * cardId, selected and expiryTime, then renumbers sourceId to each card's new index. For
     * example [A×3, null, A×2, B] with A mergeable becomes [A×5, B, null, null].
     */
    public final void mergeStacks(Card[] cards) {
        try {
            Vector temp = new Vector();
            for (int i = 0; i < cards.length; i++) {
                if (cards[i] != null) {
                    temp.add(cards[i]);
                }
                // Every slot is cleared first, so any slot past the merged count is left null.
                cards[i] = null;
            }
            for (int j = 0; j < temp.size(); j++) {
                Card mergeCard = (Card) temp.get(j);
                if (mergeCard.getCardData().mergeable) {
                    // Merge same cardId+selected+expiryTime
                    for (int scanFrom = temp.size() - 1; scanFrom > j; scanFrom--) {
                        Card other = (Card) temp.get(scanFrom);
                        if (other.cardId == mergeCard.cardId
                                && other.selected == mergeCard.selected
                                && other.expiryTime == mergeCard.expiryTime) {
                            mergeCard.setQuantity(mergeCard.getScaledQuantity() + other.getScaledQuantity());
                            temp.remove(scanFrom);
                        }
                    }
                }
            }
            // sourceId must equal the array index after compaction.
            for (short n = 0; n < temp.size(); n++) {
                cards[n] = (Card) temp.get(n);
                cards[n].sourceId = n;
            }
        } catch (Exception slotObj) {
        }
    }

    public Player findInPlayerList(int packetName) {
        for (int j = 0; j < playerList.size(); j++) {
            Player s = (Player) playerList.elementAt(j);
            if (s.id == packetName) {
                return s;
            }
        }
        return null;
    }

    /**
     * Each card replaces the equipment slot named by its sourceId. The upgrade announcement gets
     * the quantity difference: new 7 over old 5 passes 2, and an empty slot passes the full new
     * quantity.
     */
    public void readUnitStateBatch(Packet shopInstanceId) {
        try {
            short count = shopInstanceId.readUnsignedShort();
            for (int loop = 0; loop < count; loop++) {
                Card shop = new Card();
                shop.readFrom(shopInstanceId);
                int prevQty = shop.getScaledQuantity();
                if (Player.getPlayer().equipment[shop.sourceId] != null) {
                    prevQty -= Player.getPlayer().equipment[shop.sourceId].getScaledQuantity();
                }
                Player.getPlayer().equipment[shop.sourceId] = shop;
                // An expiryTime of 0 means the slot is emptied, and no announcement is made.
                if (shop.expiryTime == 0L) {
                    Player.getPlayer().equipment[shop.sourceId] = null;
                } else {
                    shop.announceUpgrade(prevQty);
                }
            }
        } catch (Exception shopId) {
        }
    }

    /**
     * Field order is unit id, posY, menu item index, monster id. The menu item is worked on as a
     * clone.
     */
    public void handleEquipChange(Packet msgC) {
        try {
            Player target2 = findUnitById(msgC.readInt());
            if (target2 == null) {
                return;
            }
            target2.tileY = (short) msgC.readInt();
            short shopRecord = msgC.readUnsignedShort();
            MenuItem2 currentItem = GameClient.getInstance().skillTemplates[shopRecord].clone();
            // Style 11 resets the unit's mount before the effect is applied.
            if (currentItem.styleIndex == 11) {
                target2.resetAction();
            }
            Monster target2Motion = findEnemyById(msgC.readUnsignedShort());
            if (target2Motion != null) {
                target2Motion.stage = target2;
            }
            // The local player's path is left alone. For other units, the newest queued path
            // becomes both active and pending and the queue is dropped. With nothing queued, the
            // pending path becomes active.
            if (target2.id != Player.getPlayer().id) {
                if (target2.pendingPaths.size() > 0) {
                    target2.currentPath = target2.pendingPath =
                            (PathFollower) target2.pendingPaths.lastElement();
                    target2.pendingPaths.clear();
                } else {
                    target2.currentPath = target2.pendingPath;
                }
                target2.useSkill(currentItem, target2Motion);
            }
        } catch (Exception shopRecordObj) {
            CommonUtils.noOp();
        }
    }

    /**
     * Packet type 8 carries the monster id as a short.
     */
    public final void sendAck(Monster monsters) {
        try {
            Packet shopEntries = new Packet((byte) 8);
            shopEntries.writeShort(monsters.id);
            shopEntries.sendIfConnected();
        } catch (Exception serverLogList) {
            CommonUtils.noOp();
        }
    }

    /**
     * Each rank is the action code that goes with its label, and entries appear in the order they
     * are added. An invite is offered only when the block list is absent or empty. The list-full
     * notice appears only when the list is full and lacks the target. A non-empty list with room,
     * or one that already holds the target, adds neither.
     */
    public void showActionMenu(Player target) {
        Vector labels = new Vector();
        if (blockList == null || blockList.isEmpty()) {
            labels.addElement(new RankedItem(50, PlatformStringTable.inviteGroupLabel));
        } else if (blockList.isFull() && !blockList.contains(target.name)) {
            labels.addElement(new RankedItem(50, PlatformStringTable.listFullLabel));
        }
        if (!isPlayerNameInUse(target.name)) {
            labels.addElement(new RankedItem(51, PlatformStringTable.addFriendLabel));
        }
        labels.addElement(new RankedItem(53, PlatformStringTable.privateChatLabel));
        labels.addElement(new RankedItem(54, PlatformStringTable.viewLabel));
        labels.addElement(new RankedItem(55, PlatformStringTable.blockLabel));
        labels.addElement(new RankedItem(59, PlatformStringTable.tradeLabel));
        if (Player.getPlayer().duelRole == 0 && target.duelRole == 0
                && Player.getPlayer().targetSlot == -1 && !target.isShadow) {
            labels.addElement(new RankedItem(52, PlatformStringTable.memberListLabel));
        }
        if (Player.getPlayer().duelRole != 1 && Player.getPlayer().targetSlot == -1
                && !target.isShadow) {
            labels.addElement(new RankedItem(58, PlatformStringTable.unitInfoLabel));
        }
        // Clan apply needs the viewer to have no playerInfo and the target to have level 3 or
        // more. Rank 61 is the reverse case.
        if (Player.getPlayer().playerInfo == null && target.playerInfo != null
                && target.playerInfo.level >= 3) {
            labels.addElement(new RankedItem(60, PlatformStringTable.applyClanLabel));
        }
        if (Player.getPlayer().playerInfo != null && Player.getPlayer().playerInfo.level >= 3
                && target.playerInfo == null) {
            labels.addElement(new RankedItem(61, PlatformStringTable.inviteClanLabel));
        }
        String[] sortedLabels = new String[labels.size()];
        int[] sortedRanks = new int[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            RankedItem ari = (RankedItem) labels.elementAt(i);
            sortedLabels[i] = ari.label;
            sortedRanks[i] = ari.rank;
        }
        this.pushScreen(
                new MenuPopup2(this, target.name + PlatformStringTable.menuTitleSuffix,
                        sortedLabels, sortedRanks, target));
    }

    public void handleSelectUnit(Packet debugLabel) {
        try {
            Monster type5 = findEnemyById(debugLabel.readUnsignedShort());
            Player target = findUnitById(debugLabel.readInt());
            if (target == null) {
                return;
            }
            type5.onEnterStage(target);
        } catch (Exception type5List) {
            CommonUtils.noOp();
        }
    }

    public void handleRemoveEntry(Packet target) {
        try {
            short msgD = target.readUnsignedShort();
            // Only the first entry with a matching id is removed.
            for (int i = 0; i < buffList.size(); i++) {
                if (((MovingEntity) buffList.elementAt(i)).id == msgD) {
                    buffList.remove(i);
                    break;
                }
            }
        } catch (Exception msgEId) {
            CommonUtils.noOp();
        }
    }

    /**
     * If a ClanScreen is already open, every other BaseWindow is removed and the clan screen
     * reloads in place. Otherwise a new one is pushed.
     */
    public void handleHudToggle(Packet svTexture) {
        ClanScreen sd = null;
        for (int j = 0; j < screens.size(); j++) {
            if (screens.get(j) instanceof ClanScreen) {
                sd = (ClanScreen) screens.get(j);
                break;
            }
        }
        if (sd != null) {
            // Iterating downward keeps removals from shifting indices still to be visited.
            for (int k = screens.size(); --k >= 0;) {
                if (!screens.get(k).equals(sd) && screens.get(k) instanceof BaseWindow) {
                    screens.remove(k);
                }
            }
            // The clan window is the top window again and takes the input.
            pushScreen(sd);
            sd.readClanInfo(svTexture);
            updateVisibleScreens();
        } else {
            this.pushScreen(new ClanScreen(this, svTexture));
        }
    }

    public final void openStatsScreen() {
        this.pushScreen(new PlayerStatsScreen(this, Player.getPlayer(),
                GameScreen3.getInstance().lanes));
    }

    /**
     * The unit id is read from the packet only when no target is passed in. The last argument to
     * showFloatingText is 3 for a supplied target and 0 for one found by id.
     */
    public void updateHealth(Packet serverMap, Player target) {
        try {
            int oldHp = 3;
            if (target == null) {
                int dir = serverMap.readInt();
                target = GameScreen3.getInstance().findInPlayerList(dir);
                oldHp = 0;
            }
            if (target == null) {
                return;
            }
            int hp = serverMap.readInt();
            // Only a drop is shown, as the difference: hp 100 to 70 floats "30" at 28 pixels below
            // screenY.
            if (hp < target.hp) {
                int sw = target.hp - hp;
                ChatUi.showFloatingText("" + sw, target, target.popupOffset + 28, oldHp);
            }
            target.hp = hp;
            // The death cause, count and message are present in the packet only when hp is 0 or
            // less.
            if (hp <= 0) {
                target.deathCause = serverMap.readUnsignedShort();
                target.deathCount = serverMap.readUnsignedShort();
                target.label = serverMap.readString();
            }
        } catch (Exception svTexture) {
            CommonUtils.noOp();
        }
    }

    /**
     * On desktop, when ArrCache is unavailable, the link is opened in the browser. Every other
     * case sends request -115 to the server instead.
     */
    public void openHelpUrl() {
        try {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                if (ArrCache.isAvailable()) {
                    Packet sv = Packet.createRequest((byte) -115);
                    sv.sendIfConnected();
                } else {
                    Gdx.net.openURI(
                            CommonUtils.decodeSalted("hVSGV1KGUoZZglNWVFFZhVVZhlVSUlBShliEgoRTg4SBaHJQg2htVmyZWVKCjYSIhGd2mmyNbpaC#c1mXeXiLT3pSZpR6dYyLcHd1UHqKg5l6imqNb3dpmm6KcZhvd3VRb3d5UW2KaZdtjXlUemdqi21S#bos=#"));
                }
            } else {
                Packet sv = Packet.createRequest((byte) -115);
                sv.sendIfConnected();
            }
        } catch (Exception login) {
            CommonUtils.noOp();
        }
    }

    /**
     * If the lengths differ, no label is changed.
     */
    public void setLabels(Item3[] serverInfo, String[] version) {
        if (serverInfo.length != version.length) {
            return;
        }
        for (int i = 0; i < serverInfo.length; i++) {
            serverInfo[i].getDefinition().label = version[i];
        }
    }

    public boolean isReadyToPlay() {
        return Player.getPlayer().isDead() && !isSpecialPhase();
    }

    public void addOverlay(Entity layout) {
        widgetList.add(layout);
    }

    /**
     * Applies the same expiryTime-0-clears rule as readUnitStateBatch, but without announcing
     * quantity changes.
     */
    public void readTileStates(Packet shopFlags) {
        try {
            short shopFlag = shopFlags.readUnsignedShort();
            for (int reviewResult = 0; reviewResult < shopFlag; reviewResult++) {
                Card lng = new Card();
                lng.readFrom(shopFlags);
                if (lng.expiryTime == 0L) {
                    Player.getPlayer().equipment[lng.sourceId] = null;
                } else {
                    Player.getPlayer().equipment[lng.sourceId] = lng;
                }
            }
        } catch (Exception shouldClear) {
            CommonUtils.noOp();
        }
    }

    public void initSession() {
        Player.getPlayer().pendingPath = null;
        BaseScreen.globalSprites.addAll(ObjectIconCache.getAllSprites());
        this.startTime = CommonUtils.currentTime();
        // The battle controller is created once and kept across sessions.
        if (battle == null) {
            battle = new BattleState(this);
        }
        GameClient.getInstance().setScreen(GameScreen3.getInstance());
    }

    /**
     * The number of shorts read equals counts.length. When no StatsPanel is active, they are left
     * unread.
     */
    public void handleFormation(Packet o) {
        try {
            Monster pl = findEnemyById(o.readUnsignedShort());
            if (GameScreen3.getInstance().focusItem != null
                    && GameScreen3.getInstance().focusItem instanceof StatsPanel) {
                StatsPanel st = (StatsPanel) GameScreen3.getInstance().focusItem;
                for (int slot = 0; slot < st.counts.length; slot++) {
                    st.counts[slot] = o.readUnsignedShort();
                }
                st.buildLines(pl);
            }
        } catch (Exception type3) {
            CommonUtils.noOp();
        }
    }

    public void handleRemoveWaypoint(Packet proto) {
        try {
            short id = proto.readUnsignedShort();
            for (int j = 0; j < enemyUnits.size(); j++) {
                if (((Monster) enemyUnits.elementAt(j)).id == id) {
                    enemyUnits.remove(j);
                }
            }
        } catch (Exception map) {
            CommonUtils.noOp();
        }
    }

    public Monster findEnemyById(int d) {
        for (int k = 0; k < enemyUnits.size(); k++) {
            Monster topLeft = (Monster) enemyUnits.elementAt(k);
            if (topLeft.id == d) {
                return topLeft;
            }
        }
        return null;
    }

    /**
     * x is a screen coordinate. Within 200 px of the right edge (x ≥ 1080 on a 1280-wide screen),
     * the player walks to mapWidth + 20 at speed 2. At x ≤ 200, they walk to -20 at speed 3. In
     * between, movement stops and a keep-alive is sent.
     */
    public void handleSpeedChange(int x) {
        // Once an exit walk has started, closing blocks later calls from starting another.
        if (closing) {
            return;
        }
        if (x >= GameClient.getInstance().screenWidth - 200) {
            defaultSpeed = 2;
            closing = true;
            Player.getPlayer().pendingPath = new PathFollower(
                    (short) (GameScreen3.getInstance().mapWidth + 20), Player.getPlayer().tileY,
                    Player.getPlayer().radius);
        } else if (x > 200) {
            Player.getPlayer().resetAction();
            sendKeepAlive();
        } else {
            defaultSpeed = 3;
            closing = true;
            Player.getPlayer().pendingPath = new PathFollower((short) -20,
                    Player.getPlayer().tileY, Player.getPlayer().radius);
        }
    }

    public int serverTickRate, mapVersion;
    public static String chatBuffer = "";
    public static Image spriteCache;
    public long serverStartTime, serverVersion;
    public Vector historyList;
    /** Players moved here by readActorDespawn. */
    public Vector deadActors, diplomacyList;
    /** Ground items, looked up by index. */
    public Vector eventQueue;
    public byte slotKind;
    public Animation2[] animations;
    public UnitTemplate[] unitTemplates;

    /**
     * Reads the unit template table and the animation table, building the
     * collision geometry of each entry.
     *
     * @param r data reader
     */
    public void readAnimationTable(AssetWriter r) {
        unitTemplates = new UnitTemplate[r.readCount()];
        Vector zones = new Vector();
        for (int i = 0; i < unitTemplates.length; i++) {
            // The vector is reused for every template, so it is emptied first to keep one
            // template's shapes out of the next template's navigator.
            zones.removeAllElements();
            unitTemplates[i] = new UnitTemplate();
            unitTemplates[i].typeId = r.readValue();
            unitTemplates[i].width = r.readValue();
            unitTemplates[i].height = r.readLength();
            unitTemplates[i].duration = r.readValue();
            // read collision shapes
            short rectCount = r.readShort();
            for (int j = 0; j < rectCount; j++) {
                short vertexCount = r.readShort();
                for (int k = 0; k < vertexCount; k++) {
                    Polyline rect = new Polyline();
                    // The length counts coordinates, two per vertex, so a length of 8 gives 4
                    // vertices read as (x, y) pairs.
                    rect.segments = new TilePosition[r.readLength() / 2];
                    for (int p = 0; p < rect.segments.length; p++) {
                        rect.segments[p] = new TilePosition();
                        rect.segments[p].set(r.readValue(), r.readValue());
                        // track the bounding box of all vertices
                        if (p == 0) {
                            rect.originX = rect.extentX = rect.segments[p].tileX;
                            rect.originY = rect.extentY = rect.segments[p].tileY;
                        } else {
                            if (rect.segments[p].tileX < rect.originX) {
                                rect.originX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileX > rect.extentX) {
                                rect.extentX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileY < rect.originY) {
                                rect.originY = rect.segments[p].tileY;
                            }
                            if (rect.segments[p].tileY > rect.extentY) {
                                rect.extentY = rect.segments[p].tileY;
                            }
                        }
                    }
                    zones.addElement(rect);
                }
            }
            // store the collision geometry for this unit template
            if (zones.size() > 0) {
                Polyline[] arr = new Polyline[zones.size()];
                for (int j = 0; j < zones.size(); j++) {
                    arr[j] = (Polyline) zones.elementAt(j);
                }
                unitTemplates[i].navigator = new Navigator(arr);
            }
        }
        // Templates are read before animations because each frame reaches its template's navigator
        // while the animation table is still being read.
        animations = new Animation2[r.readCount()];
        for (int i = 0; i < animations.length; i++) {
            // Emptied again for each animation, because it still holds the last template's shapes
            // or the previous animation's shapes.
            zones.removeAllElements();
            animations[i] = new Animation2();
            animations[i].animId = r.readValue();
            animations[i].frameTotal = r.readValue();
            animations[i].frames = new MapUnit[r.readShort()];
            for (int j = 0; j < animations[i].frames.length; j++) {
                animations[i].frames[j] = new MapUnit(r.readValue());
                // read frame offset and kind
                animations[i].frames[j].tileX = animations[i].frames[j].savedHeading = r.readValue();
                animations[i].frames[j].tileY = animations[i].frames[j].attackCooldown = r.readValue();
                animations[i].frames[j].kind = r.readLength();
                if (animations[i].frames[j].getTemplate().navigator != null) {
                    // offset each template shape by the frame offset, then add it to the collision list
                    for (int p = 0; p < animations[i].frames[j].getTemplate().navigator.zones.length; p++) {
                        Polyline rect = animations[i].frames[j].getTemplate().navigator.zones[p].clone();
                        // frames of kind 7 use mirrored shapes
                        if (animations[i].frames[j].kind == 7) {
                            rect.segments = CommonUtils.mirrorPoints(rect.segments);
                        }
                        // For example, a template vertex at (2, 3) on a frame with heading 10 and
                        // delay 5 ends up at (12, 8).
                        for (int k = 0; k < rect.segments.length; k++) {
                            rect.segments[k].tileX += animations[i].frames[j].tileX;
                            rect.segments[k].tileY += animations[i].frames[j].tileY;
                            // track the bounding box of all vertices
                            if (k == 0) {
                                rect.originX = rect.extentX = rect.segments[k].tileX;
                                rect.originY = rect.extentY = rect.segments[k].tileY;
                            } else {
                                if (rect.segments[k].tileX < rect.originX) {
                                    rect.originX = rect.segments[k].tileX;
                                }
                                if (rect.segments[k].tileX > rect.extentX) {
                                    rect.extentX = rect.segments[k].tileX;
                                }
                                if (rect.segments[k].tileY < rect.originY) {
                                    rect.originY = rect.segments[k].tileY;
                                }
                                if (rect.segments[k].tileY > rect.extentY) {
                                    rect.extentY = rect.segments[k].tileY;
                                }
                            }
                        }
                        zones.addElement(rect);
                    }
                }
            }
            // read this animation's own collision shapes
            short rectCount = r.readShort();
            for (int j = 0; j < rectCount; j++) {
                short vertexCount = r.readShort();
                for (int k = 0; k < vertexCount; k++) {
                    Polyline rect = new Polyline();
                    rect.segments = new TilePosition[r.readLength() / 2];
                    for (int p = 0; p < rect.segments.length; p++) {
                        rect.segments[p] = new TilePosition();
                        rect.segments[p].set(r.readValue(), r.readValue());
                        // track the bounding box of all vertices
                        if (p == 0) {
                            rect.originX = rect.extentX = rect.segments[p].tileX;
                            rect.originY = rect.extentY = rect.segments[p].tileY;
                        } else {
                            if (rect.segments[p].tileX < rect.originX) {
                                rect.originX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileX > rect.extentX) {
                                rect.extentX = rect.segments[p].tileX;
                            }
                            if (rect.segments[p].tileY < rect.originY) {
                                rect.originY = rect.segments[p].tileY;
                            }
                            if (rect.segments[p].tileY > rect.extentY) {
                                rect.extentY = rect.segments[p].tileY;
                            }
                        }
                    }
                    zones.addElement(rect);
                }
            }
            // store all collision geometry for this animation
            if (zones.size() > 0) {
                Polyline[] arr = new Polyline[zones.size()];
                for (int j = 0; j < zones.size(); j++) {
                    arr[j] = (Polyline) zones.elementAt(j);
                }
                animations[i].navigator = new Navigator(arr);
            }
        }
    }

    /** Sets hasTradeStatus when historyList holds a record of kind 2. */
    public void updateTradeStatus() {
        // Reset first so the flag drops once no kind 2 record remains, and stays false for an
        // empty list.
        hasTradeStatus = false;
        for (int i = 0; i < historyList.size(); i++) {
            if (((ItemRecord) historyList.get(i)).kind == 2) {
                hasTradeStatus = true;
                break;
            }
        }
    }

    /**
     * Reads the server start time, the server version and the tick rate.
     *
     * @param pkt incoming packet containing the header fields
     */
    public void readServerInfo(Packet pkt) {
        // A read failure midway leaves the fields read before it updated and the rest unchanged.
        try {
            serverStartTime = pkt.readLong();
            serverVersion = pkt.readLong();
            serverTickRate = pkt.readInt();
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Returns whether the local player may attack the given player.
     *
     * Stances 4, 5 and 6 and effect 46 on either side rule an attack out. With effect 102
     * on the local player, only blocked players and team mates are spared. Otherwise a
     * player who is not safe and not the local player's context mob may be attacked when
     * both are in state 2 or either is in state 3, subject to the block list, the current
     * item, the team and a level and flag check.
     *
     * @param other target player to evaluate
     * @return true if an attack on other is permitted
     */
    public boolean canAttack(Player other) {
        // stances 4, 5 and 6 on either side rule out an attack
        if (other.state == 4 || other.state == 6 || other.state == 5
                || Player.getPlayer().state == 4 || Player.getPlayer().state == 6
                || Player.getPlayer().state == 5) {
            return false;
        }
        // scan the local player's effects
        boolean localInParty = false;
        boolean selfSafeZone = false;
        boolean selfDeadCheck = false;
        for (int j = 0; j < Player.getPlayer().effects.size(); j++) {
            int effId = ((EffectActor) Player.getPlayer().effects.elementAt(j)).effectId;
            // Effect 66 counts only while the player's stateCode is 0.
            if (effId == 102) {
                localInParty = true;
            } else if (effId == 46) {
                selfSafeZone = true;
            } else if (effId == 66 && Player.getPlayer().stateCode == 0) {
                selfDeadCheck = true;
            }
        }
        // scan the other player's effects
        boolean targetSafeZone = false;
        boolean targetDeadCheck = false;
        for (int j = 0; j < other.effects.size(); j++) {
            int effId = ((EffectActor) other.effects.elementAt(j)).effectId;
            if (effId == 46) {
                targetSafeZone = true;
            } else if (effId == 66 && other.stateCode == 0) {
                targetDeadCheck = true;
            }
        }
        if (selfSafeZone || targetSafeZone) {
            return false;
        }
        // This branch returns before the effect 66 and state checks, so under effect 102 neither
        // of them can block an attack.
        if (localInParty) {
            if (blockList != null && blockList.contains(other.accountName)) {
                return false;
            }
            // can't attack own team members
            return !(other.playerInfo != null && Player.getPlayer().playerInfo != null
                    && other.playerInfo.playerName.equals(Player.getPlayer().playerInfo.playerName));
        } else if (selfDeadCheck || targetDeadCheck) {
            return false;
        } else if (!other.isShadow && Player.getPlayer().partnerId != other.id) {
            // both players in state 2, or either in state 3
            if (other.stateCode == 2 && Player.getPlayer().stateCode == 2
                    || other.stateCode == 3 || Player.getPlayer().stateCode == 3) {
                // A null block list blocks nobody.
                if (blockList == null || !blockList.contains(other.accountName)) {
                    // these current items always allow an attack
                    if (GameScreen3.getInstance().getCurrentItem().itemId == 6
                            || GameScreen3.getInstance().getCurrentItem().itemId == 7
                            || GameScreen3.getInstance().getCurrentItem().itemId == 10
                            || GameScreen3.getInstance().getCurrentItem().itemId == 19
                            || GameScreen3.getInstance().getCurrentItem().itemId == 21) {
                        return true;
                    }
                    // prevent same-team combat
                    if (other.playerInfo == null || Player.getPlayer().playerInfo == null
                            || !other.playerInfo.playerName.equals(Player.getPlayer().playerInfo.playerName)) {
                        // The level gap must be under 10: levels 20 and 29 may fight, but 20 and
                        // 30 may not. Both players also need level 15 or more and a nonzero
                        // flagged value.
                        return CommonUtils.absInt(Player.getPlayer().getLevel() - other.getLevel()) < 10
                                && Player.getPlayer().flagLevel != 0
                                && other.flagLevel != 0
                                && Player.getPlayer().getLevel() >= 15
                                && other.getLevel() >= 15;
                    }
                }
            }
            return false;
        } else {
            // Reached when the other player is safe or is the local player's context mob.
            return true;
        }
    }

    public void readActorUpdate(Packet pkt) {
        try {
            // If u is null, the next line throws, and the catch below drops the whole update.
            Player u = findUnitById(pkt.readInt());
            u.readCards(pkt, u.inventory);
            u.skillCast = null;
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void readChatMessage(Packet data) {
        try {
            String target = "";
            String sender = data.readString();
            String text = data.readString();

            // The target field is optional. When it is missing, the chat buffer and the whisper
            // target are both cleared.
            try {
                target = data.readString();
            } catch (Exception e) {
                chatBuffer = "";
                ChatManager.whisperTarget = "";
            }

            // The whisper target follows the chat buffer only when the message is addressed to
            // that name or sent by it.
            if (target.length() > 0 && chatBuffer.length() > 0) {
                if (target.equals(chatBuffer) || sender.equals(chatBuffer)) {
                    ChatManager.whisperTarget = chatBuffer;
                }
            }
            ChatManager.addMessage(6, sender, text, target);
        } catch (Exception ignored) {
        }
    }

    /**
     * Attaches the sprites of one player's effects to another player.
     *
     * Packet fields: int sourcePlayerId, int targetPlayerId.
     * Effects without a sprite are skipped; the source effects list is not cleared.
     *
     * @param data incoming packet containing source and target player IDs
     */
    public void transferEffects(Packet data) {
        try {
            Player source = findUnitById(data.readInt());
            Player target = findUnitById(data.readInt());
            if (source != null && target != null) {
                for (int i = 0; i < source.effects.size(); i++) {
                    EffectActor eff = (EffectActor) source.effects.get(i);
                    if (eff.sprite != null) {
                        eff.sprite.attack(target);
                    }
                }
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void setItemSlot(Packet pkt) {
        try {
            int actorId = pkt.readUnsignedShort();
            Monster monster = findEnemyById(actorId);
            short effectId = pkt.readUnsignedShort();
            // An effect id outside effectInfos throws, and the packet is dropped.
            final ConfigEntry config = GameClient.getInstance().effectInfos[effectId];

            int i = 0;
            // At most one indicator with the same effect id is removed, so the new indicator
            // replaces it instead of stacking.
            while (i < monster.indicators2.size()) {
                EffectActor indicator = (EffectActor) monster.indicators2.elementAt(i);
                if (indicator.getEffectInfo().id == config.id) {
                    monster.indicators2.remove(i);
                    break;
                }
                ++i;
            }

            // These fields are read after the old indicator is removed, so a read failure here
            // leaves the monster with neither the old nor the new indicator.
            final int direction = pkt.readInt();
            final long duration = pkt.readLong();
            final int x = pkt.readInt();

            EffectActor indicator = new EffectActor(effectId, direction,
                    duration, x, monster);
            monster.indicators2.add(indicator);
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void scheduleTask(Packet pkt) {
        try {
            pushScreen(new ScoreboardScreen(this, pkt));
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Updates the state of an existing ground item.
     *
     * Packet fields: unsigned short eventIndex, byte newState,
     *   [unsigned short posX, unsigned short posY -- optional].
     * Calls refresh() after updating. If the new state is 6 and the item
     * is the current focus target, focus is cleared.
     *
     * @param data incoming packet containing the state update
     */
    public void updateWidgetState(Packet data) {
        try {
            int index = data.readUnsignedShort();
            // The index addresses eventQueue directly. An index out of range throws, and the
            // update is dropped before any field changes.
            GroundItem item = (GroundItem) eventQueue.elementAt(index);
            item.state = data.readByte();

            // Position is optional. When it is missing, the item keeps its previous posX and posY.
            try {
                item.tileX = data.readUnsignedShort();
                item.tileY = data.readUnsignedShort();
            } catch (Exception e) {
            }

            // Called after both the state and the position are set, so the refresh sees the new
            // values.
            item.snapToTile();

            if (item.state == 6
                    && GameScreen3.getInstance().currentTarget != null
                    && GameScreen3.getInstance().currentTarget.equals(item)) {
                GameScreen3.getInstance().setFocusTarget(null);
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Stores the zone type byte received from the server.
     *
     * @param zoneType zone type byte received from the server
     */
    public final void setZoneType(byte zoneType) {
        this.direction = zoneType;
    }

    /**
     * Reads a message for a player.
     *
     * Packet fields: int playerId, unsigned short code.
     * Code 322 calls startWideParticleBurst(), code 323 calls startParticleBurst(),
     * other codes are queued on the player.
     *
     * @param pkt incoming packet containing the player id and the message code
     */
    public void readActorMessage(Packet pkt) {
        try {
            Player unit = findUnitById(pkt.readInt());
            if (unit == null) {
                return;
            }

            EffectSprite message = new EffectSprite(pkt.readUnsignedShort(), 0, 0);

            // Codes 322 and 323 only trigger their spawn and are never queued on the player.
            if (message.typeId == 322) {
                startWideParticleBurst();
            } else if (message.typeId == 323) {
                startParticleBurst();
            } else {
                unit.popups.addElement(message);
            }

            // record the time of message 327 for the local player
            if (unit.isLocalPlayer() && message.typeId == 327) {
                lastServerTime = CommonUtils.getAdjustedTime();
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Applies a menu action to an actor and its target.
     *
     * Packet fields: int actorId, int hpValue, unsigned short menuAction code, int targetId.
     * Does nothing if no actor has the given actorId; the action is not applied to the local player.
     *
     * @param data incoming packet containing actorId, hpValue, menuAction and targetId
     */
    public void applyEffect(Packet data) {
        try {
            Player local = findUnitById(data.readInt());
            if (local == null) {
                return;
            }
            // hpValue is applied to every actor, including the local player, although the menu
            // action below skips the local player.
            local.hpValue = data.readInt();

            MenuItem2 menuItem = GameClient.getInstance().skillTemplates[data
                    .readUnsignedShort()].clone();

            // The target may be null when no player has that id. It is passed through unchanged.
            Player target = findUnitById(data.readInt());

            if (local.id != Player.getPlayer().id) {
                local.useSkill(menuItem, target);
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Adds or replaces a card in the local player's cards array.
     *
     * Reads a Card from the packet, computes the change in scaled quantity against the
     * card held in slot [sourceId], and stores the new card there.
     * If expiryTime == 0 the slot is set to null; otherwise announceUpgrade(delta)
     * is called unless the card id lies in 269-273.
     *
     * @param pkt candidate card packet
     */
    public void readBuff(Packet pkt) {
        try {
            Card serverBuff = new Card();
            serverBuff.readFrom(pkt);
            // The delta is the new scaled quantity minus the held one. For example, 30 over a held
            // 20 gives 10, and 30 into an empty slot gives 30.
            int prevLevel = serverBuff.getScaledQuantity();
            if (Player.getPlayer().inventory[serverBuff.sourceId] != null) {
                prevLevel -= Player.getPlayer().inventory[serverBuff.sourceId]
                        .getScaledQuantity();
            }
            // The card is stored before the expiry check, so an expiry of 0 clears the slot even
            // when it held a card before.
            Player.getPlayer().inventory[serverBuff.sourceId] = serverBuff;
            if (serverBuff.expiryTime == 0L) {
                Player.getPlayer().inventory[serverBuff.sourceId] = null;
            } else if (serverBuff.cardId < 269 || serverBuff.cardId > 273) {
                serverBuff.announceUpgrade(prevLevel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a keep-alive packet unless one is pending or one was sent in the last 500 ms.
     */
    public void sendKeepAlive() {
        try {
            final long currentTime = CommonUtils.getAdjustedTime();
            // Until keepAlivePending is cleared, no further keep-alive goes out. Otherwise they
            // are spaced at least 500 ms apart: with the last one at 1000, a call at 1499 sends
            // nothing and a call at 1500 sends.
            if (!keepAlivePending && currentTime - lastKeepAliveTime >= 500L) {
                keepAlivePending = true;
                // The timestamp is updated before sending, so a send that throws still holds off
                // the next attempt for 500 ms.
                lastKeepAliveTime = currentTime;
                final Packet packet = new Packet((byte) 127);
                packet.sendIfConnected();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Creates a remote player from the incoming spawn packet and adds it to playerList.
     *
     * An entry of playerList with the same playerId and an entry of bullets with the
     * same account name are removed first. The local player is not added.
     *
     * @param data spawn packet containing full player state
     */
    public void readActorSpawn(Packet data) {
        // This method has no catch, so a read failure propagates to the caller before any list is
        // changed.
        final int playerId = data.readInt();
        final Player player = new Player(playerId);
        player.readPartialState(data);
        // The stale entry is removed even when the id turns out to be the local player's, so the
        // local player is never left in playerList by this call.
        for (int idx = 0; idx < this.playerList.size(); ++idx) {
            final Player existing = (Player) this.playerList.elementAt(idx);
            if (existing.id == player.id) {
                this.playerList.removeElementAt(idx);
                break;
            }
        }
        // bullets is scanned from the end, so only the last entry with a matching account name is
        // removed.
        int removeIdx = bullets.size();
        while (--removeIdx >= 0) {
            Player removePlayer = (Player) bullets
                    .get(removeIdx);

            if (removePlayer.accountName.equals(player.accountName)) {
                bullets.remove(removeIdx);
                break;
            }
        }

        if (player.id == Player.getPlayer().id) {
            return;
        }

        playerList.addElement(player);
    }

    public void removeItem(Packet pkt) {
        try {
            int itemIndex = pkt.readUnsignedShort();
            Monster monster = findEnemyById(itemIndex);

            final int effectId = pkt.readUnsignedShort();

            // Only the first indicator with a matching effect id is removed.
            for (int i = 0; i < monster.indicators2.size(); ++i) {
                EffectActor indicator = (EffectActor) monster.indicators2.elementAt(i);
                if (indicator.effectId == effectId) {
                    monster.indicators2.remove(i);
                    break;
                }
            }
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    /**
     * Handles a remote player leaving.
     *
     * A player with neither a guild nor buffs is removed from playerList;
     * otherwise it is added to deadActors.
     *
     * @param data packet containing the player's playerId
     */
    public void readActorDespawn(Packet data) {
        int id = data.readInt();

        for (int deadIdx = 0; deadIdx < playerList.size(); ++deadIdx) {
            Player player = (Player) playerList.elementAt(deadIdx);
            if (player.id == id) {
                // A player with a guild or with buffs is added to deadActors and also stays in
                // playerList.
                if (player.pet == null && player.popups.size() <= 0) {
                    playerList.removeElementAt(deadIdx);
                } else {
                    deadActors.addElement(player);
                }
                break;
            }
        }
    }

    public void refreshData() {
        tryInteract(true);
    }

    public void readFriendList(Packet pkt) {
        // The whole list is read before buffList is touched, so a read failure, which propagates
        // here, leaves the old list intact.
        final Vector entries = new Vector();
        final int count = pkt.readUnsignedShort();

        for (int i = 0; i < count; ++i) {
            MovingEntity entity = new MovingEntity();
            entity.spawnCount = pkt.readInt();
            entity.id = pkt.readUnsignedShort();
            // The start position is kept alongside the current one, which later movement can
            // change.
            entity.tileX = entity.startX = pkt.readUnsignedShort();
            entity.tileY = entity.startY = pkt.readUnsignedShort();
            entity.owner = new Card();
            entity.owner.readFrom(pkt);

            entries.addElement(entity);
        }

        buffList.clear();
        buffList.addAll(entries);
    }

    public boolean checkStatus() {
        return tryInteract(false);
    }

    public void readItemInfo(Packet data) {
        try {
            int id = data.readUnsignedShort();
            Monster monster = findEnemyById(id);
            // If the monster is missing, the first assignment throws. A failure partway leaves the
            // fields set before it updated.
            monster.hp = data.readInt();
            monster.maxHp = data.readInt();
            monster.exp = data.readInt();
            monster.category = data.readByte();
            monster.state = data.readByte();
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void cacheSprite(short index, byte[] data) {
        Image sprite = ImageLoader.decodeImage(data);
        ObjectIconCache.treeSprites.put(new Short(index), sprite);
    }

    /**
     * Sets currencies 0 and 1 and clears the specified card slot for the local player.
     *
     * Packet fields: int unboundGold, int boundGold, unsigned short cardSlot.
     * Calls reportUnboundGold(unboundGold, false, true), reportBoundGold(boundGold, false, true),
     * and sets cards[cardSlot] = null.
     *
     * @param data incoming packet containing the two currency values and the card slot
     */
    public void readClearEffects(Packet data) {
        try {
            // The order matters: currency 0, then currency 1, then the card slot,
            // matching the packet layout. A failure partway leaves the earlier values applied.
            Player.getPlayer().reportUnboundGold(data.readInt(), false, true);
            Player.getPlayer().reportBoundGold(data.readInt(), false, true);
            int buffId = data.readUnsignedShort();
            Player.getPlayer().inventory[buffId] = null;
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

    public void sendBuffUpdate(Card card) {
        try {
            // Only the card's sourceId is sent.
            final Packet packet = new Packet((byte) 116);
            packet.writeShort(card.sourceId);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void readActorMode(Packet pkt) {
        try {
            Player u = findUnitById(pkt.readInt());
            u.stateCode = pkt.readByte();
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
    }

  @Override
  public void updateState() {
    short fromX = touchSelector.secondary.tileX;
    short toX = touchSelector.primary.tileX;
    short fromY = touchSelector.secondary.tileY;
    short toY = touchSelector.primary.tileY;
    this.camera.centerOnTarget(); } 
  public void parseDialogText(Packet data) { try { byte index = data.readByte();
      ServerList ugsp = getCurrentRecord();
      String text = null;
      // -1 shows the header and -2 the footer; any other value indexes the record's entries, and
      // an index out of range throws and is silently dropped.
      if (index == -1) {
        text = ugsp.headerText;
        String[] paragraphs = CommonUtils.split(text, "\\n");
        Vector elements = buildMessages(paragraphs);
        pushScreen(new TextDialog(this, elements, index));
      } else if (index == -2) {
        // An empty footer opens no dialog and sends packet 10 instead.
        if (ugsp.footerText.equals(""))
        {
          try {
            new Packet((byte) 10).sendIfConnected();
          }
          catch (Exception ex1) {
            CommonUtils.noOp();
          }
          return;
        }
        text = ugsp.footerText;
        String[] paragraphs = CommonUtils.split(text, "\\n");
        Vector elements = buildMessages(paragraphs);
        pushScreen(new TextDialog(this, elements, index));
      } else {
        LogEntry link = (LogEntry)ugsp.entries.elementAt(index);
        text = link.label;
        String[] paragraphs = CommonUtils.split(text, "\\n");
        Vector elements = buildMessages(paragraphs);
        pushScreen(new TextDialog(this, elements, index));
      } } catch (Exception ex) { CommonUtils.noOp(); }  } 
  public void applyUnitFrame(Packet data, boolean allActors) { try { Player important = findUnitById(data.readInt());
      if (findUnitById(important.partnerId) == null) return;
      MenuItem2 frame = null;
      // Level above 40 picks the second table entry for each class; a class outside 1 to 5 leaves
      // frame null and returns before the rest of the packet is read.
      switch (important.classType)
      {
      case 5:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().skillTemplates[287].clone();
        }
        else
          frame = GameClient.getInstance().skillTemplates[246].clone();
        break;
      case 4:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().skillTemplates[233].clone();
        }
        else
          frame = GameClient.getInstance().skillTemplates[186].clone();
        break;
      case 3:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().skillTemplates[173].clone();
        }
        else
          frame = GameClient.getInstance().skillTemplates[125].clone();
        break;
      case 2:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().skillTemplates[112].clone();
        }
        else
          frame = GameClient.getInstance().skillTemplates[64].clone();
        break;
      case 1:
        if (important.getLevel() > 40) {
          frame = GameClient.getInstance().skillTemplates[51].clone();
        }
        else {
          frame = GameClient.getInstance().skillTemplates[3].clone();
        }
      }
      if (frame == null) return;
      Player target = findUnitById(important.partnerId);
      Entity actor = null;
      int count = 0;
      // The actor id is an int player id in one layout and an unsigned short monster id in the
      // other.
      if (allActors) {
        count = data.readInt();
        actor = findUnitById(count);
        if (target.id == Player.getPlayer().id) return;
      } else { count = data.readUnsignedShort();
        actor = findEnemyById(count);
        // The monster is bound to the partner even when the partner turns out to be the local
        // player.
        if (actor != null) {
          ((Monster)actor).stage = target;
        }
        if (target.id == Player.getPlayer().id) return;
        // The last queued path becomes both current and default, and the rest of the queue is
        // discarded.
        if (target.pendingPaths.size() > 0) {
          target.currentPath = (target.pendingPath = (PathFollower)target.pendingPaths.lastElement());
          target.pendingPaths.clear();
        } else {
          target.currentPath = target.pendingPath;
        }
      }
      target.useSkill(frame, actor); } catch (Exception ex) { CommonUtils.noOp(); } 
  }
  public void readTargets(Packet data) { try {
      // touched is rebuilt on every call, while bullets only ever grows here.
      touched.clear();
      Vector registered = new Vector();
      int count = data.readByte();
      for (int ix = 0; ix < count; ix++) {
        int playerId = data.readInt();
        Player focus = findUnitById(playerId);
        if (focus != null) {
          registered.add(focus);
          // The flag byte is read only for players already known; unknown ids trigger a -17
          // request instead.
          if (data.readByte() == 0)
            touched.add(focus);
        }
        else {
          Packet request = Packet.createRequest((byte) -17);
          request.writeInt(playerId);
          request.sendIfConnected();
        }
      }
      // In phase 20 every other player not listed in this packet is added to bullets once.
      if (getInstance().getCurrentItem().code == 20)
      {
        for (int i = 0; i < playerList.size(); i++) {
          Player player = (Player)playerList.get(i);
          if ((player.id != Player.getPlayer().id) && 
            (!registered.contains(player)) && 
            (!bullets.contains(player)))
          {
            bullets.add(player);
          }
        }
      }
    } catch (Exception ex) { 
      CommonUtils.noOp();
    }
  }
  
  public void mergeStacks(Packet data) { try { short from = data.readUnsignedShort();
      short to = data.readUnsignedShort();
      Card fromCard = Player.getPlayer().inventory[from];
      // The source card slot is emptied before the merge; the card then either adds its scaled
      // quantity to the stack at "to" or moves there with its sourceId rewritten.
      Player.getPlayer().inventory[from] = null;
      if (Player.getPlayer().inventory[to] != null) {
        Player.getPlayer().inventory[to].setQuantity(
          Player.getPlayer().inventory[to].getScaledQuantity() + fromCard.getScaledQuantity());
      } else {
        Player.getPlayer().inventory[to] = fromCard;
        Player.getPlayer().inventory[to].sourceId = to;
      } } catch (Exception ex) {}
  }
  
  public boolean isSpecialPhase() {
    // Phase codes 5, 7, 10, 19, 20 and 21 count as special.
    return 
      

      (getCurrentItem().code == 10) || (getCurrentItem().code == 5) || (getCurrentItem().code == 7) || (getInstance().getCurrentItem().code == 19) || (getInstance().getCurrentItem().code == 20) || (getInstance().getCurrentItem().code == 21);
  }
  
  public final Vector buildMessages(String[] paragraphs)
  {
    Vector elements = new Vector();
    // marker index carries over from earlier paragraphs once a "%" line has set it
    int markerIndex = 0;
    for (int i = 0; i < paragraphs.length; i++) {
      // A paragraph with no "@" is spoken in the local player's font; otherwise the part before
      // the first "@" picks the speaker, the part after it is the text, and anything after a
      // second "@" is dropped.
      String[] strings = paragraphs[i].split("@");
      if (strings.length == 1) {
        String line = paragraphs[i];
        // Order matters: each later pattern also scans text inserted by earlier ones, and
        // replaceAll reads "$" and "\" inside a replacement value as replacement syntax.
        line = line.replaceAll("#", Player.getPlayer().name);
        line = line.replaceAll("\\$", 
          GameClient.getInstance().classNames[Player.getPlayer().classType].name);
        line = line.replaceAll("\\*", 
          PlatformStringTable.addressMale[Player.getPlayer().headType]);
        line = line.replaceAll("\\&", 
          PlatformStringTable.addressFemale[Player.getPlayer().headType]);
        line = line.replaceAll("\\^", 
          PlatformStringTable.seniorTitles[Player.getPlayer().headType]);
        line = line.replaceAll("\\%", 
          PlatformStringTable.addressTerms[Player.getPlayer().headType]);
        line = line.replaceAll("\\~", 
          PlatformStringTable.youngerTitles[Player.getPlayer().headType]);
        line = line.replaceAll("\\_", 
          PlatformStringTable.formalTitles[markerIndex]);
        DialogLine nde = new DialogLine(Player.getPlayer().buildCardList(), line, (byte)1, Player.getPlayer().name);
        elements.addElement(nde);
      } else {
        String line = strings[1];
      line = line.replaceAll("#", Player.getPlayer().name);
      line = line.replaceAll("\\$", 
        GameClient.getInstance().classNames[Player.getPlayer().classType].name);
      line = line.replaceAll("\\*", 
        PlatformStringTable.addressMale[Player.getPlayer().headType]);
      line = line.replaceAll("\\&", 
        PlatformStringTable.addressFemale[Player.getPlayer().headType]);
      line = line.replaceAll("\\^", 
        PlatformStringTable.seniorTitles[Player.getPlayer().headType]);
      line = line.replaceAll("\\%", 
        PlatformStringTable.addressTerms[Player.getPlayer().headType]);
      line = line.replaceAll("\\~", 
        PlatformStringTable.youngerTitles[Player.getPlayer().headType]);
      // This uses the marker index as it stood before this line, because a "%" prefix updates it
      // only further down.
      line = line.replaceAll("\\_", 
        PlatformStringTable.formalTitles[markerIndex]);
      int code = -1;
      if (strings[0].equals("%")) {
        // A class id outside 1 to 5 leaves code at -1.
        switch (Player.getPlayer().classType) {
        case 5: 
          markerIndex = 1;
          code = 5;
          break;
        case 4: 
          code = 8;
          markerIndex = 1;
          break;
        case 3: 
          code = 6;
          markerIndex = 0;
          break;
        case 2: 
          code = 7;
          markerIndex = 1;
          break;
        case 1: 
          markerIndex = 1;
          code = 4;
        }
      } else {
        // A prefix that is neither "%" nor a number throws here, and no message list is returned.
        code = Integer.parseInt(strings[0]);
      }
      GroundItem item = new GroundItem((byte)0, code, 0, 0);
      DialogLine nde = new DialogLine(item.getData().items[0], line, (byte)0, item.getData().title);
      elements.addElement(nde);
      }
    }
    return elements;
  }
  
  public Monster findReadyUnit(int classId) { Vector units = new Vector();
    for (int i = 0; i < enemyUnits.size(); i++) {
      Monster unit = (Monster)enemyUnits.get(i);
      // The parameter is compared against unitId; dead units are skipped, and after sorting by
      // Entity.comparator the first unit wins.
      if ((!unit.isDead()) && (unit.unitId == classId)) {
        units.add(unit);
      }
    }
    if (units.size() > 0) {
      // Skill icons are loaded only when a match exists.
      loadSkillIcons();
      Collections.sort(units, Entity.comparator);
      return (Monster)units.get(0);
    }
    return null;
  }
  
  public void handleSelection(Packet data) {
    try {
      Player player = Player.getPlayer();
      int index = data.readInt();
      player.reportUnboundGold(index, false, true);
      // Only the first ShopScreen2 on the stack is refreshed.
      for (int i = 0; i < screenStack.size(); i++) {
        if ((screenStack.get(i) instanceof ShopScreen2)) {
          ShopScreen2 screen = (ShopScreen2)screenStack.get(i);
          screen.requestData();
          screen.sendSelection();
          break;
        }
      }
    } catch (Exception ex) {}
  }
  
  public void readStatusList(Packet data) {
    try {
      Player.getPlayer().worldId = data.readInt();
      Player.getPlayer().worldVersion = data.readInt();
      short total = data.readUnsignedShort();
      for (int i = 0; i < total; i++) {
        Card entry = new Card();
        entry.readFrom(data);
        // An expiry time of 0 removes the card at that slot rather than storing it; a sourceId
        // outside the cards array stops the rest of the list.
        if (entry.expiryTime == 0L) {
          Player.getPlayer().inventory[entry.sourceId] = null;
        } else
          Player.getPlayer().inventory[entry.sourceId] = entry;
      }
      SceneNode node;
      for (int i = 0; i < screenStack.size(); i++) {
        node = (SceneNode)screenStack.get(i);
        if ((node instanceof LuckyWheelScreen)) {
          LuckyWheelScreen screen = (LuckyWheelScreen)node;
          screen.loadWaves();
          break;
        }
      }
    } catch (Exception ex) {
      CommonUtils.noOp();
    }
  }
  
  public void readMonsterPosition(Packet data) {
    try {
      Monster fd = findEnemyById(data.readUnsignedShort());
      // Speed is forced to at least 1.
      if (fd.speed <= 0) {
        fd.speed = 1;
      }
      fd.state = 2;
      fd.targetX = data.readUnsignedShort();
      fd.targetY = data.readUnsignedShort();
      // Coordinates found by lookupTile replace the raw ones; otherwise the raw packet values
      // stay.
      TilePosition sp = Player.tileAt(fd.targetX, fd.targetY);
      if (sp != null) {
        fd.targetX = sp.tileX;
        fd.targetY = sp.tileY;
      }
    } catch (Exception ex) {
      CommonUtils.noOp();
    }
  }
  
  public boolean canSkip() {
    return false;
  }
  
  public void endEffect(Packet data) {
    try {
      int actId = data.readInt();
      short effectId = data.readUnsignedShort();
      short code = data.readUnsignedShort();
      // Only the first buff with a matching id is updated and removed from dialogStack.
      for (int i = 0; i < buffList.size(); i++) {
        MovingEntity ae = (MovingEntity)buffList.elementAt(i);
        if (ae.id == effectId) {
          ae.spawnCount = actId;
          ae.owner.cardId = code;
          dialogStack.remove(ae);
          break;
        }
      }
      // Code 224 also sets frameCounter to 1000 and removes an ActionTask only if it is on top of
      // the stack.
      if (code == 224) {
        frameCounter = 1000;
        if ((screenStack.lastElement() instanceof ActionTask)) {
          ActionTask task = (ActionTask)screenStack.lastElement();
          screenStack.remove(task);
        }
      }
    } catch (Exception ex) {
      CommonUtils.noOp();
    }
  }
  
  public void addUnitFromPacket(Packet data) {
    try {
      Monster newUnit = new Monster();
      newUnit.readFrom(data);
      newUnit.setPosition(newUnit.tileX, newUnit.tileY);
      newUnit.tickUpdate = true;
      if (newUnit.unitId == 236) {
        // Unit 236 enters with a stun timer of 60.
        newUnit.stunTimer = 60;
      }
      enemyUnits.addElement(newUnit);
    } catch (Exception ex) {
      CommonUtils.noOp();
    }
  }
  
  /** Turn count from the player state packet; LuckyWheelScreen shows it. */
  public int gameTurn;

  public void readPlayerState(Packet data) {
    try {
      Player player = Player.getPlayer();
      // Fields must be read in this exact order to match the packet layout.
      getInstance().activeIndex = data.readUnsignedShort();
      getInstance().effectCount2 = data.readUnsignedShort();
      player.stageLevel = data.readByte();
      player.stageSub = data.readByte();
      player.stageFlag = data.readByte();
      // flag is read but not used
      data.readBoolean();
      getInstance().fatigue = data.readInt();
      getInstance().gameTurn = data.readShort();
      if (battleState != null) {
        battleState.refreshState();
      }
    } catch (Exception ex) {
      CommonUtils.noOp();
    }
  }
  
  public void queueCommand() {
    try {
      // Popups 112 and 113 are cleared from every ground item first, so at most one marker is left
      // after this call.
      for (int i = 0; i < eventQueue.size(); i++) {
        GroundItem ground = (GroundItem)eventQueue.elementAt(i);
        for (int j = ground.effects.size() - 1; j >= 0; j--) {
          EffectSprite old = (EffectSprite)ground.effects.get(j);
          if ((old.typeId == 112) || (old.typeId == 113)) {
            ground.effects.remove(old);
          }
        }
      }
      
      ServerList record = getCurrentRecord();
      if (record == null) {
        return;
      }
      // A negative sub-mode marks the record's own item with 112, and one past the last entry
      // marks it with 113.
      if (actionSubMode < 0)
      {
        GroundItem ground = findGroundItem(record.typeId);
        if (ground == null) {
          return;
        }
        ground.effects.addElement(new EffectSprite(112, 0, 0, -1));
        return;
      }
      if (actionSubMode >= record.entries.size())
      {
        GroundItem ground = findGroundItem(record.typeId);
        if (ground == null) {
          return;
        }
        ground.effects.addElement(new EffectSprite(113, 0, 0, -1));
        return;
      }
      
      LogEntry link = getSelectedSlot();
      // A selected slot needs a positive linkIndex to get a marker.
      if ((link == null) || (link.linkIndex <= 0)) return;
      GroundItem ground = findGroundItem(link.linkIndex);
      if (ground == null) return;
      ground.effects.addElement(new EffectSprite(112, 0, 0, -1)); } catch (Exception ex) {}
  }
  // Depth-first search over the edge list; on success the route is prepended to scroll.
  public boolean findPath(int source, int target, Vector pathway, Vector scroll) {
    // When source equals target this succeeds without adding anything to scroll.
    if (source == target) {
      return true;
    }
    for (int i = 0; i < pathway.size(); i++) {
      short[] entry = (short[])pathway.elementAt(i);
      Vector<Object> newPathway;
      if (entry[0] == source) {
        newPathway = new Vector();
        newPathway.addAll(pathway);
        // Each branch works on a copy with edge i removed, so no edge is walked twice on one route
        // and cycles in the edge list cannot recurse forever.
        newPathway.remove(i);
        if (findPath(entry[5], target, newPathway, scroll)) {
          // Deeper levels assign first and outer levels overwrite on the way back, so after a
          // success this holds the index of the first hop within the caller's original list.
          pathIndex = i;
          MessageLabel nbk = new MessageLabel(0, 0);
          // Walking an edge forward uses fields 1 to 4 for bounds; walking it from its end (field
          // 5) back to its start uses fields 6 to 9 instead.
          nbk.setBounds(entry[0], entry[5], entry[1], entry[2], entry[3], entry[4]);
          // Inner hops are inserted before outer ones finish, so prepending leaves scroll in
          // source-to-target order.
          scroll.insertElementAt(nbk, 0);
          return true;
        }
      }
      else if (entry[5] == source) {
        newPathway = new Vector();
        newPathway.addAll(pathway);
        newPathway.remove(i);
        if (findPath(entry[0], target, newPathway, scroll)) {
          pathIndex = i;
          MessageLabel nbk = new MessageLabel(0, 0);
          nbk.setBounds(entry[5], entry[0], entry[6], entry[7], entry[8], entry[9]);
          scroll.insertElementAt(nbk, 0);
          return true;
        }
      }
    }
    return false;
  }
  
  public ServerList getCurrentRecord() { try {
      // Only the upper bound is checked; a negative actionMode throws and is turned into null.
      if (actionMode < GameClient.getInstance().serverLists.length) {
        return GameClient.getInstance().serverLists[getInstance().actionMode];
      }
    } catch (Exception ex) {}
    return null;
  }
  
  public boolean hasTradeStatus;
  public boolean isReady;
  public byte facing2;
  public Vector touched = new Vector();
  public int phase;

   public short mapHeight;
   public Vector lowerSegments = new Vector();
   public Vector extSegments = new Vector();
   public static Hashtable imageCache;
   public int levelCode;
   public MovingEntity2[] extraSprites;
   public MovingEntity2[] ambientSprites;
   public Vector actionQueue2 = new Vector();
   public Vector actionQueue = new Vector();


   /**
    * Reads the map asset in a fixed order: header, size, polygons, lines, sight values, then
    * units. Any exception sends packet type 4 if connected, and the asset is always closed. A
    * missing asset returns early with GameClient.getInstance().paused still true and loaded still false.
    */
   public void loadLevel()
   {
      if(this.diplomacyList.size() > 0)
      {
         // Walks backwards so that removeElementAt does not shift entries still to be visited.
         for(int index = this.diplomacyList.size() - 1; index >= 0; --index)
         {
            ((MusicTrack)this.diplomacyList.get(index)).stop();
            this.diplomacyList.removeElementAt(index);
         }
      }
      System.currentTimeMillis();
      this.startTime = CommonUtils.getAdjustedTime();
      AssetWriter file = null;

      try
      {
         GameClient.getInstance().paused = true;
         this.loaded = false;
         SoundManager.getInstance().pauseMusic();
         // For example, actionType 12 opens "arr_map_12".
         final String mapName = "arr_map_" + (int)this.actionType;
         file = ImageLoader.openAsset(mapName);
         if(file == null)
         {
            return;
         }

         final Vector pendingSprites = new Vector();
         // The header must be consumed first so that the size shorts that follow are read at the
         // right offset.
         this.readAnimationTable(file);
         this.actionQueue.clear();
         new Vector();
         this.mapWidth = file.readShort();
         this.mapHeight = file.readShort();
         final int polygonCount = file.readInt();
         // Three extra slots at the end hold the left, bottom and right border walls. With
         // polygonCount 4 the array has length 7, and the walls sit at indexes 6, 5 and 4.
         Polyline[] polygons = new Polyline[polygonCount + 3];
         // The walls reach 15 tiles into the map, and line x values are clamped to the same band.
         // With mapWidth 400, line x stays within 15..385.
         final int margin = 15;
         // three extra walls close off the map edges
         polygons[polygonCount + 3 - 1] = this.buildQuad(-50, -50, margin, this.mapHeight + 50);
         polygons[polygonCount + 3 - 2] = this.buildQuad(-50, this.mapHeight - margin, this.mapWidth + 50, this.mapHeight + 50);
         polygons[polygonCount + 3 - 3] = this.buildQuad(this.mapWidth - margin, -50, this.mapWidth + 50, this.mapHeight + 50);

         for(int i = 0; i < polygonCount; ++i)
         {
            polygons[i] = new Polyline();
            polygons[i].segments = new TilePosition[file.readInt()];

            for(int j = 0; j < polygons[i].segments.length; ++j)
            {
               polygons[i].segments[j] = new TilePosition();
               short pointX = file.readShort();
               short pointY = file.readShort();
               polygons[i].segments[j].set(pointX, pointY);
               // track the bounding box of the polygon
               if(j == 0)
               {
                  // The first point seeds both bounds. originX/originY track the minimum and
                  // extentX/extentY the maximum.
                  polygons[i].extentX = polygons[i].segments[j].tileX;
                  polygons[i].originX = polygons[i].segments[j].tileX;
                  polygons[i].extentY = polygons[i].segments[j].tileY;
                  polygons[i].originY = polygons[i].segments[j].tileY;
               }
               else
               {
                  if(polygons[i].segments[j].tileX < polygons[i].originX)
                  {
                     polygons[i].originX = polygons[i].segments[j].tileX;
                  }

                  if(polygons[i].segments[j].tileX > polygons[i].extentX)
                  {
                     polygons[i].extentX = polygons[i].segments[j].tileX;
                  }

                  if(polygons[i].segments[j].tileY < polygons[i].originY)
                  {
                     polygons[i].originY = polygons[i].segments[j].tileY;
                  }

                  if(polygons[i].segments[j].tileY > polygons[i].extentY)
                  {
                     polygons[i].extentY = polygons[i].segments[j].tileY;
                  }
               }
            }
         }

         // The Navigator is built only after every slot, including the border walls, is filled.
         this.collisionMap = new Navigator(polygons);
         final int lineCount = file.readShort();
         FlaggedOption[] lines = new FlaggedOption[lineCount];

         Vector plainLines = new Vector();
         Vector flaggedLines = new Vector();
         this.routeTable.clear();
         int pointCount;
         for(int i = 0; i < lineCount; ++i)
         {
            lines[i] = new FlaggedOption();
            boolean flagged = file.readBoolean();
            if((lines[i].enabled = flagged))
            {
               flaggedLines.add(lines[i]);
            }
            else
            {
               plainLines.add(lines[i]);
            }

            // Later steps read only segments[0] and segments[1], so each line needs at least two
            // points. Fewer throws and ends the load through the catch below.
            pointCount = file.readShort();
            lines[i].segments = new TilePosition[pointCount];

            for(int k = 0; k < lines[i].segments.length; ++k)
            {
               lines[i].segments[k] = new TilePosition();
               short pointX = file.readShort();
               short pointY = file.readShort();
               lines[i].segments[k].set(pointX, pointY);
               // Only x is clamped; y is kept as read.
               if(lines[i].segments[k].tileX < margin)
               {
                  lines[i].segments[k].tileX = margin;
               }

               if(lines[i].segments[k].tileX > this.mapWidth - margin)
               {
                  lines[i].segments[k].tileX = (short)(this.mapWidth - margin);
               }
            }

            // order the two end points by y
            if(lines[i].segments[0].tileY > lines[i].segments[1].tileY)
            {
               TilePosition swp = lines[i].segments[1];
               lines[i].segments[1] = lines[i].segments[0];
               lines[i].segments[0] = swp;
            }
         }

         this.extSegments.clear();

         // Flagged lines become two-point segments ordered left to right by x. They share the
         // TilePosition objects of the lines rather than copies.
         for(int i = 0; i < flaggedLines.size(); ++i)
         {
            FlaggedOption seg1 = (FlaggedOption)flaggedLines.get(i);
            Polyline y = new Polyline();
            y.segments = new TilePosition[2];
            if(seg1.segments[0].tileX > seg1.segments[1].tileX)
            {
               y.segments[0] = seg1.segments[1];
               y.segments[1] = seg1.segments[0];
            }
            else
            {
               y.segments[0] = seg1.segments[0];
               y.segments[1] = seg1.segments[1];
            }

            this.extSegments.add(y);
         }

         // Tracks the x range of all non-flagged lines, including ones dropped later. With no such
         // lines, minX stays MAX_VALUE and maxX MIN_VALUE, so every zone edge below is clamped to
         // Short.MIN_VALUE.
         short minX = Short.MAX_VALUE;
         short maxX = Short.MIN_VALUE;
         this.eventQueue2.clear();

         for(int i = 0; i < lineCount; ++i)
         {
            if(!lines[i].enabled)
            {
               if(lines[i].segments[0].tileX < minX)
               {
                  minX = lines[i].segments[0].tileX;
               }

               if(lines[i].segments[1].tileX < minX)
               {
                  minX = lines[i].segments[1].tileX;
               }

               if(lines[i].segments[0].tileX > maxX)
               {
                  maxX = lines[i].segments[0].tileX;
               }

               if(lines[i].segments[1].tileX > maxX)
               {
                  maxX = lines[i].segments[1].tileX;
               }

               // Clones let the end points be moved to a free tile for the sight test without
               // changing the stored line. Linking uses the stored end points.
               TilePosition p1 = lines[i].segments[0].clone();
               TilePosition p2 = lines[i].segments[1].clone();
               if(getInstance().collisionMap.isBlocked(p1.tileX, p1.tileY))
               {
                  p1 = getInstance().collisionMap.findNearestFree(p1.tileX, p1.tileY);
               }

               if(getInstance().collisionMap.isBlocked(p2.tileX, p2.tileY))
               {
                  p2 = getInstance().collisionMap.findNearestFree(p2.tileX, p2.tileY);
               }

               // A line is linked only when its ends cannot see each other. A vertical line also
               // needs x at least 2 tiles inside the margin; with mapWidth 400 that is 17..383.
               // Other lines are dropped from plainLines and get no lower segment.
               if(this.collisionMap.crossesWall(p1, p2) && (p1.tileX != p2.tileX ||
                       p1.tileX >= margin + 2 && p1.tileX <= this.mapWidth - margin - 2))
               {
                  // long vertical lines are linked in one direction only
                  if(CommonUtils.absInt(lines[i].segments[0].tileY - lines[i].segments[1].tileY) > 80)
                  {
                     if(lines[i].segments[0].tileY > lines[i].segments[1].tileY)
                     {
                        this.linkTiles(lines[i].segments[1], lines[i].segments[0], true);
                     }
                     else
                     {
                        this.linkTiles(lines[i].segments[0], lines[i].segments[1], true);
                     }
                  }
                  else
                  {
                     this.linkTiles(lines[i].segments[0], lines[i].segments[1], true);
                     this.linkTiles(lines[i].segments[1], lines[i].segments[0], true);
                  }
               }
               else
               {
                  plainLines.remove(lines[i]);
               }
            }
         }

         TilePosition origin;
         // For origins not visible from any zone, waypoints straight below them (same x, larger y)
         // are dropped. The loop walks backwards for safe removal.
         for(String input : (Set<String>)this.routeTable.keySet())
         {
            origin = TilePosition.parse(input);
            if(!this.collisionMap.isVisibleFromAny(origin.tileX, origin.tileY))
            {
               for(int j = ((RouteEntry)this.routeTable.get(input)).waypoints.size() - 1; j >= 0; --j)
               {
                  TilePosition target = TilePosition.parse((String)((RouteEntry)this.routeTable.get(input)).waypoints.get(j));
                  if(origin.tileX == target.tileX && target.tileY > origin.tileY)
                  {
                     ((RouteEntry)this.routeTable.get(input)).waypoints.removeElementAt(j);
                  }
               }
            }
         }

         // The derived lists are rebuilt after pruning, so they match the pruned waypoints. For
         // waypoints [a,b,c]: reversed is [c,b,a], rotated is [b,c,a] and rotatedReversed is
         // [b,a,c]. The sorted lists use String order, which compares characters, not numbers.
         for(String input : (Set<String>)this.routeTable.keySet())
         {
            ((RouteEntry)this.routeTable.get(input)).reversed = new Vector();
            ((RouteEntry)this.routeTable.get(input)).rotated = new Vector();
            ((RouteEntry)this.routeTable.get(input)).rotatedReversed = new Vector();
            ((RouteEntry)this.routeTable.get(input)).sortedAsc = new Vector();
            ((RouteEntry)this.routeTable.get(input)).sortedDesc = new Vector();
            ((RouteEntry)this.routeTable.get(input)).sortedAsc.addAll(((RouteEntry)this.routeTable.get(input)).waypoints);
            ((RouteEntry)this.routeTable.get(input)).sortedDesc.addAll(((RouteEntry)this.routeTable.get(input)).waypoints);
            Collections.sort(((RouteEntry)this.routeTable.get(input)).sortedAsc);
            Collections.sort(((RouteEntry)this.routeTable.get(input)).sortedDesc, Collections.reverseOrder());

            for(int j = ((RouteEntry)this.routeTable.get(input)).waypoints.size() - 1; j >= 0; --j)
            {
               ((RouteEntry)this.routeTable.get(input)).reversed.add((String)((RouteEntry)this.routeTable.get(input)).waypoints.get(j));
            }

            // the rotated lists move their first entry to the end
            ((RouteEntry)this.routeTable.get(input)).rotated.addAll(((RouteEntry)this.routeTable.get(input)).waypoints);
            if(((RouteEntry)this.routeTable.get(input)).rotated.size() > 0)
            {
               final String temp = (String)((RouteEntry)this.routeTable.get(input)).rotated.get(0);
               ((RouteEntry)this.routeTable.get(input)).rotated.removeElementAt(0);
               ((RouteEntry)this.routeTable.get(input)).rotated.add(temp);
            }

            ((RouteEntry)this.routeTable.get(input)).rotatedReversed.addAll(((RouteEntry)this.routeTable.get(input)).reversed);
            if(((RouteEntry)this.routeTable.get(input)).rotatedReversed.size() > 0)
            {
               final String z = (String)((RouteEntry)this.routeTable.get(input)).rotatedReversed.get(0);
               ((RouteEntry)this.routeTable.get(input)).rotatedReversed.removeElementAt(0);
               ((RouteEntry)this.routeTable.get(input)).rotatedReversed.add(z);
            }
         }

         // Only plain lines that survived the sight test become lower segments, again ordered by
         // x.
         this.lowerSegments.clear();

         for(int i = 0; i < plainLines.size(); ++i)
         {
            Polyline line = (FlaggedOption)plainLines.get(i);
            Polyline y = new Polyline();
            y.segments = new TilePosition[2];
            if(line.segments[0].tileX > line.segments[1].tileX)
            {
               y.segments[0] = line.segments[1];
               y.segments[1] = line.segments[0];
            }
            else
            {
               y.segments[0] = line.segments[0];
               y.segments[1] = line.segments[1];
            }

            this.lowerSegments.add(y);
         }

         // An origin not blocked in any zone that has a waypoint straight below gets a ledge three
         // tiles wide at its own y. Origin (50,30) gives (49,30)-(51,30). The break keeps it to
         // one ledge per origin.
         for(String input : (Set<String>)this.routeTable.keySet())
         {
            origin = TilePosition.parse(input);
            if(!this.collisionMap.isBlockedAny(origin.tileX, origin.tileY))
            {
               for(int i = 0; i < ((RouteEntry)this.routeTable.get(input)).waypoints.size(); ++i)
               {
                  TilePosition waypoint = TilePosition.parse((String)((RouteEntry)this.routeTable.get(input)).waypoints.get(i));
                  if(origin.tileX == waypoint.tileX && waypoint.tileY > origin.tileY)
                  {
                     Polyline ledge = new Polyline();
                     ledge.segments = new TilePosition[2];
                     ledge.segments[0] = TilePosition.create(origin.tileX - 1, origin.tileY);
                     ledge.segments[1] = TilePosition.create(origin.tileX + 1, origin.tileY);
                     getInstance().extSegments.add(ledge);
                     break;
                  }
               }
            }
         }

         int edgeY;
         if(this.collisionMap.zones != null)
         {
            // keep one horizontal edge per zone, the one with the smallest y, clamped to the line range
            for(int i = 0; i < this.collisionMap.zones.length; ++i)
            {
               Polyline edge = null;
               edgeY = Integer.MAX_VALUE;

               for(int k = 0; k < this.collisionMap.zones[i].segments.length - 1; ++k)
               {
                  final TilePosition p1 = this.collisionMap.zones[i].segments[k];
                  final TilePosition p2 = this.collisionMap.zones[i].segments[k + 1];
                  int startY = p1.tileY;
                  // Only consecutive points with equal y count as a horizontal edge. A zone
                  // without one adds nothing. A later edge replaces the kept one only at a
                  // strictly smaller y, so each zone adds at most one edge.
                  if(p2.tileY == startY)
                  {
                     if(edge == null)
                     {
                        edgeY = p2.tileY;
                        edge = new Polyline();
                        edge.segments = new TilePosition[2];
                        edge.segments[0] = TilePosition.create(p1.tileX, p1.tileY);
                        edge.segments[1] = TilePosition.create(p2.tileX, p2.tileY);
                        if(edge.segments[0].tileX < minX)
                        {
                           edge.segments[0].tileX = minX;
                        }

                        if(edge.segments[0].tileX > maxX)
                        {
                           edge.segments[0].tileX = maxX;
                        }

                        if(edge.segments[1].tileX < minX)
                        {
                           edge.segments[1].tileX = minX;
                        }

                        if(edge.segments[1].tileX > maxX)
                        {
                           edge.segments[1].tileX = maxX;
                        }

                        this.extSegments.add(edge);
                     }
                     else if(p1.tileY < edgeY)
                     {
                        this.extSegments.remove(edge);
                        edgeY = p2.tileY;
                        edge = new Polyline();
                        edge.segments = new TilePosition[2];
                        edge.segments[0] = TilePosition.create(p1.tileX, p1.tileY);
                        edge.segments[1] = TilePosition.create(p2.tileX, p2.tileY);
                        if(edge.segments[0].tileX < minX)
                        {
                           edge.segments[0].tileX = minX;
                        }

                        if(edge.segments[0].tileX > maxX)
                        {
                           edge.segments[0].tileX = maxX;
                        }

                        if(edge.segments[1].tileX < minX)
                        {
                           edge.segments[1].tileX = minX;
                        }

                        if(edge.segments[1].tileX > maxX)
                        {
                           edge.segments[1].tileX = maxX;
                        }

                        this.extSegments.add(edge);
                     }
                  }
               }
            }
         }

         // Sorted only after ledges and zone edges are added, so every entry is in comparator
         // order.
         Collections.sort(this.extSegments, Polyline.comparator);
         // These values must still be read so that the unit data after them starts at the right
         // offset.
         final short rawRearSights = file.readShort();

         for(int x = 0; x < rawRearSights; ++x)
         {
            final short sightCone = file.readShort();
         }

         this.actionQueue2.removeAllElements();
         final short rawUnits = file.readShort();
         Vector specialIndices = new Vector();
         int remainingOfType = 0;
         Short enemyTypeDefinition = null;

         // units come in groups, each group headed by its type and size
         for(int i = 0; i < rawUnits; ++i)
         {
            // A group header is a type short then a count short. A count of 0 makes the next unit
            // read a new header. A negative count never reaches 0, so all remaining units keep
            // that type. Each unit after the header is 5 bytes: heading, offset and delay.
            if(remainingOfType == 0)
            {
               enemyTypeDefinition = new Short(file.readShort());
               // Each group type is queued once, even if the same type appears in several groups.
               this.actionQueue.addElement(enemyTypeDefinition);
               remainingOfType = file.readShort();
            }

            MapUnit unit = new MapUnit(enemyTypeDefinition.shortValue());
            unit.tileX = unit.savedHeading = file.readShort();
            unit.tileY = file.readShort();
            unit.kind = file.readByte();
            // Type 303 units are not queued as units; each adds one extra sprite below.
            if(unit.typeId == 303)
            {
               specialIndices.add(Short.valueOf(unit.typeId));
            }
            else
            {
               this.actionQueue2.addElement(unit);
            }

            if(remainingOfType > 0)
            {
               --remainingOfType;
            }
         }

         Item currentItem = null;
         // Set before sprites and units are reset, so a failure after this point leaves loaded
         // true.
         this.loaded = true;
         // The old tree sprites move to the static cache, and a fresh table takes their place for
         // this level.
         imageCache = ObjectIconCache.treeSprites;
         ObjectIconCache.treeSprites = new Hashtable();

         PacketData packet;
         for(int x = pendingSprites.size() - 1; x >= 0; --x)
         {
            packet = (PacketData)pendingSprites.remove(x);
            this.cacheSprite(packet.dataLength, packet.data);
            packet.data = null;
         }

         for(int x = 0; x < this.enemyUnits.size(); ++x)
         {
            ((Monster)this.enemyUnits.get(x)).resetPosition();
         }

         for(int x = 0; x < this.eventQueue.size(); ++x)
         {
            ((GroundItem)this.eventQueue.get(x)).snapToTile();
         }

         this.extraSprites = null;
         this.ambientSprites = null;
         currentItem = getCurrentItem();
         // Only modes 5 to 8 create ambient sprites; other modes leave the array null. In mode 5,
         // x = 0, 30, 60 get id 191, x = 15, 45, 75 get 192, and the rest 190. Modes 6 and 7 vary
         // every eighth sprite, and mode 8 also picks each id at random.
         switch(currentItem.mode)
         {
         case 5:
            this.ambientSprites = new MovingEntity2[90];

            for(int x = 0; x < this.ambientSprites.length; ++x)
            {
               int a1 = 190;
               if(x % 30 == 0)
               {
                  a1 = 191;
               }
               else if(x % 15 == 0)
               {
                  a1 = 192;
               }

               this.ambientSprites[x] = new MovingEntity2(a1, 4, 1, 5, x, this.ambientSprites.length, this.mapWidth, this.mapHeight);
            }
            break;
         case 6:
            this.ambientSprites = new MovingEntity2[100];

            for(int x = 0; x < 100; ++x)
            {
               if(x % 8 == 0)
               {
                  this.ambientSprites[x] = new MovingEntity2(19, 0, 3, 9, x, 100, this.mapWidth, this.mapHeight);
               }
               else
               {
                  this.ambientSprites[x] = new MovingEntity2(18, 0, 3, 9, x, 100, this.mapWidth, this.mapHeight);
               }
            }
            break;
         case 7:
            this.ambientSprites = new MovingEntity2[80];

            for(int x = 0; x < 80; ++x)
            {
               if(x % 8 == 0)
               {
                  this.ambientSprites[x] = new MovingEntity2(17, 0, 3, 9, x, 80, this.mapWidth, this.mapHeight);
               }
               else
               {
                  this.ambientSprites[x] = new MovingEntity2(16, 0, 3, 9, x, 80, this.mapWidth, this.mapHeight);
               }
            }
            break;
         case 8:
            this.ambientSprites = new MovingEntity2[150];

            for(int x = 0; x < 150; ++x)
            {
               if(x % 8 == 0)
               {
                  short res3 = 19;
                  if(CommonUtils.randomBoolean())
                  {
                     res3 = 18;
                  }

                  this.ambientSprites[x] = new MovingEntity2(res3, 0, 3, 9, x, 150, this.mapWidth, this.mapHeight);
               }
               else
               {
                  short res3 = 17;
                  if(CommonUtils.randomBoolean())
                  {
                     res3 = 16;
                  }

                  this.ambientSprites[x] = new MovingEntity2(res3, 0, 3, 9, x, 150, this.mapWidth, this.mapHeight);
               }
            }
         }

         // Adds one sprite per type-303 unit, after any sprites already held.
         if(specialIndices.size() > 0)
         {
            MovingEntity2[] result = null;
            if(this.extraSprites == null)
            {
               result = new MovingEntity2[specialIndices.size()];

               for(int i5 = 0; i5 < specialIndices.size(); ++i5)
               {
                  result[i5] = new MovingEntity2(1, 3, 0, 0, i5, 0, this.mapWidth, this.mapHeight);
               }
            }
            else
            {
               result = new MovingEntity2[specialIndices.size() + this.extraSprites.length];

               for(int i5 = 0; i5 < this.extraSprites.length; ++i5)
               {
                  result[i5] = this.extraSprites[i5];
               }

               for(int i5 = 0; i5 < specialIndices.size(); ++i5)
               {
                  result[i5 + this.extraSprites.length] = new MovingEntity2(3, 3, 0, 0, i5, this.extraSprites.length, this.mapWidth, this.mapHeight);
               }
            }

            this.extraSprites = result;
         }

         // Runs after all segments, units and sprites are in place.
         this.updateLayout();
         if(this.battle == null)
         {
            this.battle = new BattleState(this);
         }

         // The level is marked ready and unpaused only after everything above has succeeded.
         this.battle.ready = true;
         GameClient.getInstance().paused = false;
         SoundManager.getInstance().setMusicEnabled(false);
         // Bullets carry over into a level whose item typeCode is 19.
         if(getInstance().getCurrentItem().typeCode != 19)
         {
            this.bullets.clear();
         }
      }
      catch(Exception ex)
      {
         // A failure while reporting is ignored. The screen stays paused when the load fails.
         try
         {
            Packet.createPacket((byte)4).sendIfConnected();
         }
         catch(Exception e)
         {
         }
      }
      finally
      {
         // Runs on every path. On the early return the asset is null and nothing is closed.
         if(file != null)
         {
            try
            {
               file.close();
            }
            catch(Exception e)
            {
            }
         }

      }

   }

    public int shakeTicks;
    public int scrollSpeedY;
    public int lastDeltaY;
    public int unitSkip;
    public byte spawnMode;

    public void applyPlayerUpdate(Packet p) {
        try {
            // Java evaluates the receiver first, so the first id is the monster that gets updated
            // and the second is the source.
            findEnemyById(p.readUnsignedShort()).copyFrom(findEnemyById(p.readUnsignedShort()));
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public final void drawLevelProgress(Canvas2 s) {
        try {
            long exp = Player.getPlayer().xp;
            int level = 0;
            // expTable holds the cost of each level, not running totals. With a table of {100,
            // 200} and 150 exp, the loop stops at level 1 with 50 left, which shows 25.00%.
            for (; level < GameClient.getInstance().xpTable.length; level++) {
                if (exp < GameClient.getInstance().xpTable[level]) {
                    break;
                }
                exp -= GameClient.getInstance().xpTable[level];
            }
            // If exp passes every entry, level equals the table length, the index throws, and the
            // catch means nothing is drawn.
            final float percentage = (exp * 100.0f) / GameClient.getInstance().xpTable[level];
            if (Settings.getInstance().isHighRes()) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.levelText + level + " + " + String.format("%.2f", percentage) + "%", CommonUtils.scaleForDevice(28), CommonUtils.scaleForDevice(29), 0, -1, -10275328);
            } else {
                TextRenderer.drawWithFont(Canvas2.getSizedFont(70), s, PlatformStringTable.levelText + level + " + " + String.format("%.2f", percentage) + "%", CommonUtils.scaleForDevice(28), CommonUtils.scaleForDevice(29), 0, -1, -10275328);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void updateViewport() {
        try {
            int x1 = Player.getPlayer().tileX - GameClient.getInstance().screenWidth / 2;
            // Half the player's size is subtracted so the view centres above posY rather than on
            // it.
            int y1 = Player.getPlayer().tileY - GameClient.getInstance().screenHeight / 2 - Player.getPlayer().height / 2;
            int x2 = Player.getPlayer().tileX + GameClient.getInstance().screenWidth / 2;
            int y2 = Player.getPlayer().tileY + GameClient.getInstance().screenHeight / 2 - Player.getPlayer().height / 2;
            // Shake widens the box by random amounts that shrink as shakeTicks counts down. Only
            // x1 and y1 feed the scroll target.
            if (shakeTicks > 0) {
                shakeTicks--;
                x1 -= CommonUtils.randomBelow(shakeTicks / 2);
                y1 -= CommonUtils.randomBelow(shakeTicks / 2);
                x2 += CommonUtils.randomBelow(shakeTicks / 2);
                y2 += CommonUtils.randomBelow(shakeTicks / 2);
            }
            if (x1 < 0) {
                x1 = 0;
                x2 = GameClient.getInstance().screenWidth;
            }
            if (y1 < 0) {
                y1 = 0;
                y2 = GameClient.getInstance().screenHeight;
            }
            // This runs after the left clamp, so near the right edge it overrides it. The short
            // cast truncates the result.
            if (x2 > mapWidth) {
                x1 = (short) (mapWidth - GameClient.getInstance().screenWidth);
            }
            if (y2 > mapHeight) {
                y1 = (short) (mapHeight - GameClient.getInstance().screenHeight);
            }

            // Move the view toward the target in fixed-point steps, keeping the remainder in the low 4 bits
            if (GameClient.getInstance().viewX != x1) {
                // Each frame adds a quarter of the remaining distance in 1/16 units, so the view
                // closes about a quarter of the gap per frame. A 40-pixel gap gives 160, which
                // moves viewX by 10 and leaves 0 in the low bits.
                int deltaX2 = (x1 - GameClient.getInstance().viewX) << 2;
                lastDeltaX = deltaX2;
                scrollSpeedX += deltaX2;
                GameClient.getInstance().viewX += scrollSpeedX >> 4;
                // The masked remainder carries into the next frame. For negative sums, >> floors
                // and & keeps the non-negative low bits, so no fraction is lost in either
                // direction.
                scrollSpeedX &= 0xf;
            }
            if (GameClient.getInstance().viewY != y1) {
                int deltaY2 = (y1 - GameClient.getInstance().viewY) << 2;
                lastDeltaY = deltaY2;
                scrollSpeedY += deltaY2;
                GameClient.getInstance().viewY += scrollSpeedY >> 4;
                scrollSpeedY &= 0xf;
            }

            GameClient.getInstance().viewRight = GameClient.getInstance().viewX + GameClient.getInstance().screenWidth;
            GameClient.getInstance().viewBottom = GameClient.getInstance().viewY + GameClient.getInstance().screenHeight;

            // Unit types 7 to 10 follow the view's x offset at different rates
            for (int i = 0; i < actionQueue2.size(); i++) {
                MapUnit p2 = (MapUnit) actionQueue2.get(i);
                if (p2.getTemplate().duration == 7) {
                    p2.tileX = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 20 / 23));
                } else if (p2.getTemplate().duration == 8) {
                    p2.tileX = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 10 / 13));
                } else if (p2.getTemplate().duration == 9) {
                    p2.tileX = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 20 / 22));
                } else if (p2.getTemplate().duration == 10) {
                    p2.tileX = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 10 / 12));
                }
            }
        } catch (Exception e) {
        }
    }

    public Item getCurrentItem() {
        return GameClient.getInstance().items[actionType];
    }

    public void readAddCommand(Packet p) {
        try {
            Monster w = findEnemyById(p.readUnsignedShort());
            MovingEntity h = new MovingEntity();
            h.spawnCount = p.readInt();
            h.id = p.readUnsignedShort();
            h.tileX = h.startX = p.readUnsignedShort();
            h.tileY = h.startY = p.readUnsignedShort();
            h.owner = new Card();
            h.owner.readFrom(p);
            w.pendingMinions.addElement(h);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void readTargetSelect(Packet p) {
        try {
            int entityType = p.readInt();
            boolean isPlayer = p.readBoolean();
            Player.getPlayer().reportBoundSilver(entityType, isPlayer, true);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public boolean isRangedType() {
        try {
            // The listed types are 4 to 10 and 12 to 21, so 11 is the only type in that span left
            // out. Any exception, such as no item at actionType, gives false.
            return getCurrentItem().itemType == 4 || getCurrentItem().itemType == 14 || getCurrentItem().itemType == 15 || getCurrentItem().itemType == 5 || getCurrentItem().itemType == 7 || getCurrentItem().itemType == 8 || getCurrentItem().itemType == 6 || getCurrentItem().itemType == 9 || getCurrentItem().itemType == 10 || getCurrentItem().itemType == 12 || getCurrentItem().itemType == 13 || getCurrentItem().itemType == 16 || getCurrentItem().itemType == 17 || getCurrentItem().itemType == 19 || getCurrentItem().itemType == 20 || getCurrentItem().itemType == 18 || getCurrentItem().itemType == 21;
        } catch (Exception e) {
            return false;
        }
    }

    public void readCloneItem(Packet p) {
        try {
            int slotLooted = p.readUnsignedShort();
            int qtyLooted = p.readInt();
            Player.getPlayer().inventory[slotLooted]
                    .setQuantity(qtyLooted);
            Player.getPlayer().inventory[slotLooted].sourceId = slotLooted;
            int slotRemain = p.readUnsignedShort();
            int qtyRemain = p.readInt();
            // The remaining stack is cloned from the looted slot after that slot is updated. Its
            // quantity and sourceId are then overwritten for its own slot.
            Player.getPlayer().inventory[slotRemain] = Player.getPlayer()
                    .inventory[slotLooted].clone();
            Player.getPlayer().inventory[slotRemain]
                    .setQuantity(qtyRemain);
            Player.getPlayer().inventory[slotRemain].sourceId = slotRemain;
        } catch (Exception e) {
        }
    }

    public void readRefreshList(Packet p) {
        try {
            byte whichList = p.readByte();
            // Only 0 (carried cards) and 1 (bank) are handled, and any other value is ignored.
            if (whichList == 0)
                mergeStacks(Player.getPlayer().inventory);
            else if (whichList == 1)
                mergeStacks(Player.getPlayer().secondaryCards);
        } catch (Exception e) {

        }
    }

    public void readUnitState(Packet p, Player a1) {
        try {
            // A packet id is read only when no player is passed in, so the packet layout depends
            // on a1.
            Player p2 = a1 == null ? getInstance().findInPlayerList(p.readInt()) : a1;
            p2.hp = p.readInt();
            p2.maxHp = p.readInt();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void readUnitDefinition(Packet p) {
        try {
            Player p2 = new Player();

            p2.name = p.readString();
            p2.xp = p.readLong();
            p2.tier = p.readByte();
            p2.beltIndex = p.readByte();
            p2.clothesIndex = p.readByte();
            p2.hairIndex = p.readByte();
            p2.faceIndex = p.readByte();

            p2.inventory = new Card[Player.getPlayer().inventory.length];
            p2.readCards(p, p2.inventory);
            p2.readCards(p, p2.secondaryCards);

            short skillCount = p.readUnsignedShort();
            MenuItem2[] skillList = new MenuItem2[skillCount];
            for (int i = 0; i < skillCount; i++) {
                short skillIdx = p.readUnsignedShort();
                skillList[i] = GameClient.getInstance().skillTemplates[skillIdx]
                        .clone();
            }

            String mantraName = p.readString();
            // The level and the extra string are present only when the name is non-empty. Reading
            // them otherwise would shift every later field.
            if (mantraName.length() > 0) {
                p2.playerInfo = new PlayerInfo();
                p2.playerInfo.playerName = mantraName;
                p.readString();
                p2.playerInfo.level = p.readByte();
            }

            p2.readCardsInto(p, p2.equipment);
            // The byte in the packet is one less than the stored skin tone.
            p2.skinTone = (byte) (p.readByte() + 1);
            p2.bodySlot = p.readByte();

            p2.readSkills(p);

            // These trailing fields are optional. A packet that ends early still loads with their
            // defaults.
            try {
                p2.chestSlot = p.readByte();
                p2.headSlot = p.readByte();
                p2.bonusTable = p.readInt();
            } catch (Exception ex) {
            }
            p2.flagRefresh();
            Arrays.sort(skillList, MenuItem2.priorityOrder);
            pushScreen(new PlayerStatsScreen(this, p2, skillList));
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public boolean isCurrentTarget() {
        // The target must match the player's targetMobId and still be found by findInPlayerList.
        return currentTarget != null && currentTarget instanceof Player && ((Player) currentTarget).id == Player.getPlayer().targetId && findInPlayerList(
                ((Player) currentTarget).id) != null;
    }

    /**
     * This returns the first match in playerList, or null if there is none.
     */
    public Player findByName(String name) {
        for (int i = 0; i < playerList.size(); i++) {
            Player itm = (Player) playerList.elementAt(i);
            if ((itm).name.equals(name)) {
                return itm;
            }
        }
        return null;
    }

    public ExpandablePanel statusPanel;
    public MenuItem2[] lanes;
    public ActionButton accountId;
    public static boolean cacheFlushPending;
    public boolean anyMobAlerted;

    @Override
    public void draw(Canvas2 g) {
        try {
            MainGame.getInstance().applyWindowMode();
            
            // statusCode counts down once per rendered frame. Only the step from 1 to 0 fires
            // handleTimeout, and that frame draws nothing else. Zero or negative values are left
            // untouched.
            if (MainGame.getInstance().statusCode > 0) {
                MainGame.getInstance().statusCode--;
                if (MainGame.getInstance().statusCode == 0) {
                    GameClient.getInstance().handleTimeout();
                    return;
                }
            }
            trimCaches();
            // A non-empty image cache has all its pixmaps disposed on every frame that finds
            // entries in it.
            if (GameScreen3.imageCache != null && GameScreen3.imageCache.size() > 0) {
                GameScreen3.imageCache.size();
                PixmapUtils.disposeAllPixmaps(imageCache);
            }
            // One-shot flush: the flag is cleared only after all three loops finish. If an
            // exception escapes to the outer catch first, the flag stays set and the flush runs
            // again next frame.
            if (GameScreen3.cacheFlushPending) {
                for (int i = 0; i < GameClient.getInstance().itemIdList.size(); ++i) {
                    final short n2 = (Short) GameClient.getInstance().itemIdList.elementAt(i);
                    if (ObjectIconCache.charSprites.get(n2) != null) {
                        ImageLoader.disposeImage((Image) ObjectIconCache.charSprites.remove(n2));
                    }
                }
                // Tree sprites are only released here and stay in the map. The next loop removes
                // and disposes just the entries belonging to queued units.
                for (final Short n2 : (Set<Short>) ObjectIconCache.treeSprites.keySet()) {
                    ImageLoader.releaseImage((Image) ObjectIconCache.treeSprites.get(n2));
                }
                for (int j = 0; j < this.actionQueue2.size(); ++j) {
                    final MapUnit mobelement = (MapUnit) this.actionQueue2.get(j);
                    if (mobelement.getTemplate().width > 0) {
                        // Each unit's removal is guarded separately, so one failing entry does not
                        // stop the rest of the flush.
                        try {
                            ImageLoader.disposeImage((Image) ObjectIconCache.treeSprites.remove(mobelement.slotIndex));
                        } catch (Exception ex) {
                        }
                    }
                }
                GameScreen3.cacheFlushPending = false;
            }
            // The battle view is drawn with no scroll offset, before the world translation is
            // applied.
            this.translateBack(g, 0, 0);
            if (battle != null) {
                battle.render(g);
                // The battle view is shown alone for 3000 ms of adjusted time after startTime.
                // After that it is dropped and normal drawing resumes in the same frame.
                if (CommonUtils.getAdjustedTime() - startTime < 3000) {
                    return;
                }
                this.battle = null;
            }

            // A handled chat command also ends any battle view. Otherwise a pending keep-alive
            // suppresses the rest of the frame.
            if (handleChatCommand()) {
                this.battle = null;
            } else if (GameScreen3.keepAlivePending) {
                return;
            }

            if (this.fatigueLevel == 2) {
                g.setColor(-7812062);
                g.fillRect(0, 0, this.width, this.height);
            }

            // World entities are drawn shifted by the client scroll, so their coordinates stay in
            // map space.
            translateBack(g, -GameClient.getInstance().viewX, -GameClient.getInstance().viewY);
            for (int m = 0; m < this.widgetList.size(); ++m) {
                final Entity panel6 = (Entity) this.widgetList.elementAt(m);
                if (panel6 instanceof EffectSprite) {
                    ((EffectSprite) panel6).drawIfVisible(g);
                } else if (panel6.hidden) {
                    panel6.drawOverlay(g);
                } else {
                    if (panel6 instanceof MapUnit && ((MapUnit) panel6).slotIndex == 0) {
                        final MapUnit unit = (MapUnit) panel6;
                    }
                    panel6.draw(g);
                }
            }
            // Overlays get a second pass after every body is drawn, so no later entity covers an
            // earlier entity's overlay.
            for (int n5 = 0; n5 < this.widgetList.size(); ++n5) {
                final Entity alertData = (Entity) this.widgetList.elementAt(n5);
                alertData.drawOverlay(g);
            }
            // The effect layer is drawn only while an animation id above 0 is set.
            if (this.getAnimationId() > 0) {
                GameClient.getInstance().effectLayer.draw(g);
            }
            ChatUi.render(g);
            // Build the cached HUD overlay once, when this screen is on top and nothing else is queued
            if ((getInstance().fatigueLevel == 0 && !GameClient.getInstance().sceneBuilt && this.screenStack.lastElement().equals(this)) && GameUiRenderer.drawQueue.size() == 0) {
                // The flag is set before building, so the overlay is built once and reused until
                // something clears sceneBuilt. An exception later in this block still leaves it
                // set, so this branch does not retry the build.
                GameClient.getInstance().sceneBuilt = true;
                // The previous buffer is disposed before it is replaced.
                ImageLoader.disposeImage(GameScreen3.sceneBuffer);

                // All HUD geometry below is in logical units and is multiplied by SCALE to address
                // the pixmap. The buffer is the screen size times SCALE.
                GameScreen3.sceneBuffer = ImageLoader.createImage(this.width * GameClient.getInstance().SCALE, this.height * GameClient.getInstance().SCALE);

                final Pixmap renderingPixmap = GameScreen3.sceneBuffer.getPixmap();
                // The buffer is cleared to fully transparent, so only the HUD pixels cover the
                // scene when it is blitted.
                renderingPixmap.setColor(new Color(0f, 0f, 0f, 0f));
                renderingPixmap.fill();

                int _sublineYOffset = CommonUtils.scaleForDevice(14);

                SettingsScreen.getInstance();

                int _d2 = CommonUtils.scaleForDevice(20);

                // Vertical position of the button row near the bottom edge. For example, with
                // screenHeight 320 and scaleForDevice returning 20 and 14 unchanged, it is 320 -
                // 10 - 7 - 2 = 301.
                int _paddingX = GameClient.getInstance().screenHeight - _d2 / 2 - _sublineYOffset / 2 - 2;

                int _sublinePaddingX = CommonUtils.scaleForDevice(16);
                closeButton2.setSize(18, 18);

                GameClient.getInstance().isTrialMode();
                expandIcon.setSize(18, 18);

                accountId.setSize(18, 18);

                gameState.setPosition(gameState.x, _paddingX);
                gameState.setSize(gameState.width, _sublinePaddingX);
                gameState.refresh();

                GameClient.getInstance().isTrialMode();
                // Button layout is relative to the chat bar: expandIcon 18 units left of it,
                // closeButton2 38 left, accountId 1 right of its end, helpButton 20 right of its
                // end.
                expandIcon.setPosition(gameState.x - 18, _paddingX);

                accountId.setPosition(gameState.x + gameState.width + 1, _paddingX);
                closeButton2.setPosition(gameState.x - 38, _paddingX);
                helpButton.setPosition(gameState.x + gameState.width + 20, _paddingX);

                renderingPixmap.setColor(CommonUtils.argbToColor(-1288424396L));
                renderingPixmap.setBlending(Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                // Backing strips behind the side buttons. The 40-wide strip on the left spans both
                // left buttons, and each right-hand strip is 20 wide.
                renderingPixmap.fillRectangle((gameState.x - 40) * GameClient.getInstance().SCALE, (_paddingX - 2) * GameClient.getInstance().SCALE, 40 * GameClient.getInstance().SCALE, (_sublinePaddingX + 5) * GameClient.getInstance().SCALE);
                renderingPixmap.fillRectangle((gameState.x + gameState.width) * GameClient.getInstance().SCALE, (_paddingX - 2) * GameClient.getInstance().SCALE, 20 * GameClient.getInstance().SCALE, (_sublinePaddingX + 5) * GameClient.getInstance().SCALE);
                GameClient.getInstance().isTrialMode();
                renderingPixmap.fillRectangle((gameState.x + gameState.width + 19) * GameClient.getInstance().SCALE, (_paddingX - 2) * GameClient.getInstance().SCALE, 20 * GameClient.getInstance().SCALE, (_sublinePaddingX + 5) * GameClient.getInstance().SCALE);
                renderingPixmap.setBlending(Pixmap.Blending.None);
                // Blending None writes the fill colour and alpha directly over the chat bar area
                // instead of mixing it with what is underneath.
                renderingPixmap.fillRectangle((gameState.x - 1) * GameClient.getInstance().SCALE, (gameState.y - 2) * GameClient.getInstance().SCALE, (gameState.width + 2) * GameClient.getInstance().SCALE, (gameState.height + 5) * GameClient.getInstance().SCALE);

                ColorTagHelper.getDarkGoldColor();

                renderingPixmap.setColor(CommonUtils.argbToColor(-137821));
                renderingPixmap.setBlending(Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                renderingPixmap.drawRectangle((gameState.x - 39) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, 39 * GameClient.getInstance().SCALE, (_sublinePaddingX + 3) * GameClient.getInstance().SCALE);
                renderingPixmap.drawRectangle((gameState.x + gameState.width) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, 19 * GameClient.getInstance().SCALE, (_sublinePaddingX + 3) * GameClient.getInstance().SCALE);
                GameClient.getInstance().isTrialMode();
                renderingPixmap.drawRectangle((gameState.x + gameState.width + 19) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, 19 * GameClient.getInstance().SCALE, (_sublinePaddingX + 3) * GameClient.getInstance().SCALE);
                renderingPixmap.drawRectangle(gameState.x * GameClient.getInstance().SCALE, (gameState.y - 1) * GameClient.getInstance().SCALE, gameState.width * GameClient.getInstance().SCALE, (gameState.height + 3) * GameClient.getInstance().SCALE);

                renderingPixmap.setBlending(Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                // The vertical line at x - 19 splits the left strip between its two buttons.
                renderingPixmap.drawLine((gameState.x - 19) * GameClient.getInstance().SCALE, (_paddingX - 1) * GameClient.getInstance().SCALE, (gameState.x - 19) * GameClient.getInstance().SCALE, (_paddingX + _sublinePaddingX + 1) * GameClient.getInstance().SCALE);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(17).getPixmap(), 0, 0, 44 * GameClient.getInstance().SCALE, 44 * GameClient.getInstance().SCALE, backgroundWidget.x * GameClient.getInstance().SCALE, backgroundWidget.y * GameClient.getInstance().SCALE, backgroundWidget.width * GameClient.getInstance().SCALE, backgroundWidget.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);

                // background to chat/menu bar
                GameClient.getInstance().isTrialMode();
                renderingPixmap.setColor(CommonUtils.argbToColor(g.resolveColor(-24)));
                // The chat/menu bar colour is resolved through the canvas palette, not given as a
                // literal ARGB value.
                renderingPixmap.fillRectangle((chatInput.x + 3) * GameClient.getInstance().SCALE, (chatInput.y - 3) * GameClient.getInstance().SCALE, (chatInput.width - 4) * GameClient.getInstance().SCALE, (chatInput.height + 4) * GameClient.getInstance().SCALE);

                // Two one-pixel rows under the bar, offset 2 units to the right, continue the
                // bar's background below it.
                renderingPixmap.fillRectangle((chatInput.x + 3 + 2) * GameClient.getInstance().SCALE, (chatInput.y - 3 + chatInput.height + 4) * GameClient.getInstance().SCALE, (chatInput.width - 4) * GameClient.getInstance().SCALE, 1 * GameClient.getInstance().SCALE);
                renderingPixmap.fillRectangle((chatInput.x + 3 + 2) * GameClient.getInstance().SCALE, (chatInput.y - 3 + chatInput.height + 4 + 1) * GameClient.getInstance().SCALE, (chatInput.width - 4) * GameClient.getInstance().SCALE, 1 * GameClient.getInstance().SCALE);

                Image lcC = ObjectIconCache.getIconSprite(15);
                // The corner sprites are rotated 270 degrees before being clipped into the bar's
                // corners.
                PixmapUtils.drawPixmapClipped(renderingPixmap, Image.rotate(lcC, 0, 0, lcC.getWidth(), lcC.getHeight(), 270).getPixmap(), 0, 0, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, (chatInput.x + 2) * GameClient.getInstance().SCALE, (chatInput.height - 3) * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                Image rcC = ObjectIconCache.getIconSprite(16);
                PixmapUtils.drawPixmapClipped(renderingPixmap, rcC.getPixmap(), 0, 0, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, (chatInput.x + 2 + 6) * GameClient.getInstance().SCALE, (chatInput.height + 8 - 6) * GameClient.getInstance().SCALE, chatInput.width * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);
                PixmapUtils.drawPixmapClipped(renderingPixmap, Image.rotate(rcC, 0, 0, rcC.getWidth(), rcC.getHeight(), 270).getPixmap(), 0, 0, 6 * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, (chatInput.x + 2) * GameClient.getInstance().SCALE, (-1) * GameClient.getInstance().SCALE, 6 * GameClient.getInstance().SCALE, chatInput.height * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(73).getPixmap(), 0, 0, 12 * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, (closeButton2.x + 3) * GameClient.getInstance().SCALE, (closeButton2.y + 3) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(ObjectIconCache.toShort(676)).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, badgeIcon.x * GameClient.getInstance().SCALE, badgeIcon.y * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(25) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(25) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                GameClient.getInstance().isTrialMode();
                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(711).getPixmap(), 0, 0, 12 * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, (accountId.x + 3) * GameClient.getInstance().SCALE, (accountId.y + 3) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(12) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                MainGame.getInstance().getMargin();

                GameClient.getInstance().isRunning();

                // The camera background is drawn only while option 12 is 0.
                if (Settings.getInstance().getOption(12) == 0) {
                    PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(20).getPixmap(), 0, 0, 60 * GameClient.getInstance().SCALE, 60 * GameClient.getInstance().SCALE, camera.x * GameClient.getInstance().SCALE, camera.y * GameClient.getInstance().SCALE, camera.width * GameClient.getInstance().SCALE, camera.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);
                }

                PixmapUtils.drawPercent(renderingPixmap, ObjectIconCache.getIconSprite(combatSettings.iconId).getPixmap(), combatSettings.x * GameClient.getInstance().SCALE, combatSettings.y * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(100), Pixmap.Blending.None);

                Image cIc = ObjectIconCache.getIconSprite(helpButton.iconId);

                // The help icon is drawn centred on the button, and onto the Image rather than its
                // pixmap.
                PixmapUtils.drawPixmapAligned(GameScreen3.sceneBuffer, cIc, (helpButton.x + helpButton.width / 2) * GameClient.getInstance().SCALE, (helpButton.y + helpButton.height / 2) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(100), 3);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(554).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, inventoryWidget.x * GameClient.getInstance().SCALE, inventoryWidget.y * GameClient.getInstance().SCALE, inventoryWidget.width * GameClient.getInstance().SCALE, inventoryWidget.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);

                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(554).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, cancelButton.x * GameClient.getInstance().SCALE, cancelButton.y * GameClient.getInstance().SCALE, cancelButton.width * GameClient.getInstance().SCALE, cancelButton.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);
                PixmapUtils.drawPixmapClipped(renderingPixmap, ObjectIconCache.getIconSprite(660).getPixmap(), 0, 0, 25 * GameClient.getInstance().SCALE, 25 * GameClient.getInstance().SCALE, clientSettings.x * GameClient.getInstance().SCALE, clientSettings.y * GameClient.getInstance().SCALE, clientSettings.width * GameClient.getInstance().SCALE, clientSettings.height * GameClient.getInstance().SCALE, Pixmap.Blending.None);

                GameClient.getInstance().isTrialMode();
                // Expand indicator, turned upside down while the chat bar is flipped
                Image expandImg = ObjectIconCache.getIconSprite(expandIcon.iconId);
                // A flipped chat bar shows its expand icon rotated by 180 degrees.
                if (gameState.isFlipped()) {
                    expandImg = Image.rotate(expandImg, 0, 0, expandImg.getWidth(), expandImg.getHeight(), 180);
                }
                PixmapUtils.drawPixmapClipped(renderingPixmap, expandImg.getPixmap(), 0, 0, expandImg.getWidth() * GameClient.getInstance().SCALE, expandImg.getHeight() * GameClient.getInstance().SCALE, (expandIcon.x + 3) * GameClient.getInstance().SCALE, (expandIcon.y + 3) * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, 12 * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                for (int p = 0; p < listPanel.timerItems.size(); ++p) {
                    final ActionButton si = (ActionButton) listPanel.timerItems.get(p);
                    // Null and hidden timer items are skipped.
                    if (si != null) {
                        if (!si.hidden) {
                            PixmapUtils.drawAligned(renderingPixmap, ObjectIconCache.getIconSprite(si.iconId).getPixmap(), si.x * GameClient.getInstance().SCALE, si.y * GameClient.getInstance().SCALE, 20, Pixmap.Blending.SourceOver);
                        }
                    }
                }

                final Pixmap mPxmp = ObjectIconCache.getIconSprite(34).getPixmap();
                PixmapUtils.drawPixmapAt(renderingPixmap, mPxmp, GameClient.getInstance().SCALE * 0, GameClient.getInstance().SCALE * 0, CommonUtils.scaleForDevice(90) * GameClient.getInstance().SCALE, CommonUtils.scaleForDevice(34) * GameClient.getInstance().SCALE, Pixmap.Blending.SourceOver);

                // The avatar sprite is looked up through the current player's slotIndex, which
                // must be a valid index into avatarSlots.
                PixmapUtils.drawPixmapAt(renderingPixmap, ObjectIconCache.getIconSprite(GameClient.getInstance().avatarSlots[Player.getPlayer().spriteIndex].spriteId).getPixmap(), GameClient.getInstance().SCALE * 1, GameClient.getInstance().SCALE * 1, GameClient.getInstance().SCALE * 26, GameClient.getInstance().SCALE * 26, Pixmap.Blending.SourceOver);

                ObjectIconCache.saveIconCache();

                ImageLoader.releaseImage(GameScreen3.sceneBuffer);
            }
            // Java binds && tighter than ||, so this branch runs either when this screen is on top
            // or when the stack holds exactly two screens and the top one is a VietnameseKeyboard.
            if (this.screenStack.size() > 0 && this.screenStack.lastElement().equals(this) || (screenStack.size() == 2 && screenStack.lastElement() instanceof VietnameseKeyboard)) {
                // The current translation is saved so the panels below can be drawn with the world
                // offset restored.
                final int mgx = g.getTranslateX();
                final int mgy = g.getTranslateY();
                this.translateBack(g, 0, 0);
                // HUD drawing happens only at fatigueLevel 0. At level 2 the screen was already
                // flooded with a solid colour before world drawing.
                if (getInstance().fatigueLevel == 0) {
                    g.drawImage(GameScreen3.sceneBuffer, 0, 0);
                    // Only one status line is shown, in priority order: mob alert, then bonus,
                    // then the in-game hint. All three sit 74 units above the bottom edge, centred
                    // horizontally.
                    if (this.anyMobAlerted) {
                        TextRenderer.drawCursor(TextRenderer.slotZero, g, PlatformStringTable.warnLabel, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight - 74, 2, -32576, 4, 1);
                    } else if ((getInstance().bonusTable != null && getInstance().bonusTable.active)) {
                        TextRenderer.drawCursor(TextRenderer.slotZero, g, PlatformStringTable.infoLabel, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight - 74, 2, -2560, 4, 1);
                    } else if (SettingsScreen.getInstance().isInGame() && !this.alwaysInRange) {
                        TextRenderer.drawCursor(TextRenderer.slotZero, g, PlatformStringTable.hintLabel, GameClient.getInstance().screenWidth / 2, GameClient.getInstance().screenHeight - 74, 2, -16711808, 4, 1);
                    }
                }
                if (getInstance().fatigueLevel == 0) {
                    drawLevelProgress(g);
                    // The world translation is restored before the panels are drawn.
                    this.translateBack(g, mgx, mgy);
                    bottomPanel.draw(g);
                    dialogPanel.draw(g);
                    listPanel.draw(g);
                    chatButton.draw(g);
                    footerPanel.draw(g);
                    statusPanel.draw(g);
                    confirmPanel.draw(g);
                }
            }
        } catch (Exception ex2) {
            // Any exception ends drawing for this frame at the point of failure, and the next
            // frame starts over from the top.
            CommonUtils.noOp();
        }
    }

    public static long idleSinceMillis;
    public MovingEntity2[] auxSprites;
    public int focusHoldTicks;
    public ChatBox chatWindow;
    public BattleState battle;
    public boolean autoFightParam;
    public int fatigue;
    public int gold;
    public byte zoneType;
    public Vector tempList = new Vector();

    /**
     * The field order must match the sender exactly. The first boolean is read and discarded, then
     * a short count, then per item: a byte, a string, an unsigned short, a long, a byte and a
     * string. A negative count or a short read throws, and the exception is swallowed, so no
     * window opens.
     */
    public void parseSkillPacket(Packet packet) {
        try {
            packet.readBoolean();
            short itemCount = packet.readShort();
            Item2[] items = new Item2[itemCount];

            for (int i = 0; i < itemCount; ++i) {
                items[i] = new Item2();
                items[i].category = packet.readByte();
                items[i].name = packet.readString();
                items[i].id = packet.readUnsignedShort();
                items[i].value = packet.readLong();
                items[i].rank = packet.readByte();
                items[i].description = packet.readString();
            }

            ItemListWindow window = new ItemListWindow(this);
            window.allItems = items;
            window.rebuildVisibleItems();
            this.pushScreen(window);
        } catch (Exception e) {
            CommonUtils.noOp();
        }

    }

    /**
     * With flushFirst set, the state is flushed before it is saved. Any exception is swallowed and
     * skips the remaining steps.
     */
    public void syncWorld(boolean flushFirst) {
        try {
            if (flushFirst) {
                this.gameState.flush();
            }

            this.gameState.save();
            this.chatBox.resetScroll();
            if (this.chatScreen != null) {
                this.chatScreen.hide();
            }
        } catch (Exception e) {
        }

    }

    public void setAutoTargeting(boolean enabled) {
        this.autoTargeting = enabled;
    }

    public void loadSkillIcons() {
        // Takes the tiles at the local player's current position.
        this.itemTypes = getInstance().collisionMap.findPath(Player.getPlayer().tileX, Player.getPlayer().tileY);
    }

    /**
     * Reads two strings in order and sends them on channel 7. A read failure sends nothing.
     */
    public void sendActionPacket(Packet packet) {
        try {
            ChatManager.addMessage(7, packet.readString(), packet.readString());
        } catch (Exception e) {
        }

    }

    @Override
    public void updateWorld() {
        // After 900,000 ms (15 minutes) without input, and while the player is not idle, the
        // canvas is paused. phase is set to 2 only when the paused state changes, not on every
        // frame.
        long idleMillis = System.currentTimeMillis() - GameScreen5.lastInputTime;
        int step = 0;
        if (idleMillis > 900000L && !Player.getPlayer().isIdleLong()) {
            if (!Canvas2.pausedByIdle) {
                getInstance().phase = 2;
            }
            Canvas2.pausedByIdle = true;
        } else {
            if (Canvas2.pausedByIdle) {
                getInstance().phase = 2;
            }
            Canvas2.pausedByIdle = false;
        }

        // autoFight is true when the first handleChatCommand() call returns false. It is consumed
        // at the end of the frame, which calls SoundManager.onStart() once. handleChatCommand()
        // runs again below, and the second result decides whether targeting runs.
        if (this.handleChatCommand()) {
            autoFight = false;
        } else {
            autoFight = true;
        }

        // gold counts frames spent closing. On the 51st frame (gold > 50) closing ends and the
        // player's target is cleared. The count restarts from 0 whenever closing is off.
        if (getInstance().closing) {
            ++gold;
            if (gold > 50) {
                getInstance().closing = false;
                Player.getPlayer().clearTargets();
            }
        } else {
            gold = 0;
        }

        if (closeButton != null) {
            if (fatigue >= 200) {
                closeButton.setHidden(true);
            } else {
                closeButton.setHidden(false);
            }
        }

        try {
            // lastClickX holds seconds. Both packets go out at most once every 300 seconds, and on
            // the first frame when lastClickX starts at 0.
            if (CommonUtils.currentTimeMillis() / 1000L - lastClickX > 300L) {
                lastClickX = (int) (CommonUtils.currentTimeMillis() / 1000L);
                (new Packet((byte) -87)).sendIfConnected();
                (new Packet((byte) -97)).sendIfConnected();
            }
            // The decrement runs only while frameCounter is below 1000, because && short-circuits.
            // A value counts down until it passes 0, then parks at 1000, where it stays.
            if (frameCounter < 1000 && --frameCounter < 0) {
                frameCounter = 1000;
            }

            this.computeTotals();
            if (battle != null) {
                this.notifyListener();
                try {
                    battle.update();
                    // The battle updates every frame but ticks only on even frames, and only while
                    // progress is below 90. Errors inside the battle are swallowed, so they never
                    // stop the world update.
                    if (GameClient.getInstance().frameCounter % 2 == 0) {
                        if (battle.progress < 90) {
                            battle.tick();
                        }
                    }

                } catch (Exception e) {
                }
                // Returning here skips the rest of the frame, including finishUpdate(), for as
                // long as a battle exists and loaded is false.
                if (!this.loaded) {
                    return;
                }
            }

            // Restart the desktop client once the configured session length has passed
            if (Settings.getInstance().isEnabled(18) && SettingsScreen.getInstance().isInGame() && Gdx.app.getType() == Application.ApplicationType.Desktop) {
                // idleSinceMillis is static, so the session clock outlives this screen. It starts
                // on the first frame all three conditions hold and resets to 0 whenever any of
                // them fails, so the limit counts only continuous time.
                if (idleSinceMillis == 0L) {
                    idleSinceMillis = System.currentTimeMillis();
                }

                if (Settings.getInstance().getByte(19) > 0) {
                    byte sessionSetting = Settings.getInstance().getByte(19);
                    // Setting 1 means 1,800,000 ms (30 minutes). Any higher value n means (n - 1)
                    // hours, so 3 gives 2 × 3,600,000 = 7,200,000 ms.
                    long limit = (sessionSetting == 1) ? 1800000L : (sessionSetting - 1) * 3600000L;
                    if (System.currentTimeMillis() - idleSinceMillis > limit) {
                        this.sendResetReport();
                        MainGame.getInstance().restartApp();
                    }
                } else {
                    idleSinceMillis = 0L;
                }
            } else {
                idleSinceMillis = 0L;
            }

            // notifyListener() fires once, on the frame the countdown reaches zero. A value of 0
            // or less does nothing.
            if (this.pendingResetTicks > 0 && --this.pendingResetTicks == 0) {
                this.notifyListener();
            }

            // The reset signal is consumed here whether or not an attack gets queued.
            if (GameClient.resetCounter == 2) {
                GameClient.resetCounter = 0;
                if (SettingsScreen.savedLevelId >= 0) {
                    this.attackQueued = true;
                }
            }
            cooldowns.clearState();
            // The voice recorder is reset only when this screen is the only one on the stack.
            if (getInstance().lastTickTime > 0L && this.screenStack.size() == 1) {
                VoiceRecorder.getInstance().handleRecordTimeout();
            }

            // step marks the section reached. The catch block builds its progress string from it.
            step = 1;
            this.widgetList.removeAllElements();
            this.guildList.removeAllElements();
            this.tempList.removeAllElements();
            // Focus is cleared when the target is a monster that cannot move, a MovingEntity whose
            // owner card is 224, or an entity that is in none of buffList, playerList, eventQueue
            // or enemyUnits.
            if (this.currentTarget != null && (this.currentTarget instanceof Monster && !((Monster) this.currentTarget).canMove() || this.currentTarget instanceof MovingEntity && ((MovingEntity) this.currentTarget).owner.cardId == 224 || !this.buffList.contains(this.currentTarget) && !this.playerList.contains(this.currentTarget) && !this.eventQueue.contains(this.currentTarget) && !this.enemyUnits.contains(this.currentTarget))) {
                this.setFocusTarget(null);
            }

            step = 3;
            if (!this.attackLocked) {
                for (int i = 0; i < getInstance().armyList.size(); ++i) {
                    MessageLabel label = (MessageLabel) getInstance().armyList.elementAt(i);
                    // Label bounds are widened by 60 on each side, so labels just outside the view
                    // still count as visible.
                    if (label != null && CommonUtils.rectanglesOverlap(label.getLeft() - 60, label.getTop() - 60, label.getRight() + 60, label.getBottom() + 60, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                        this.widgetList.addElement(label);
                    }
                }
            }

            // When unitSkip is 2 or more, map units are not updated this frame. The music flag
            // keeps its last value, and monsters, buildings, build orders and city entities are
            // skipped too (see below).
            if (this.unitSkip < 2) {
                boolean musicZone = false;

                for (int i = 0; i < getInstance().actionQueue2.size(); ++i) {
                    MapUnit unit = (MapUnit) getInstance().actionQueue2.elementAt(i);
                    if (unit != null) {
                        unit.updateAction();
                        if (unit.isInBounds() || CommonUtils.rectanglesOverlap(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                            this.widgetList.addElement(unit);
                            short typeCode = unit.getTemplate().typeId;
                            switch (typeCode) {
                                case 5:
                                    typeCode = unit.getTemplate().typeId;
                                    break;
                                case 325:
                                    // Music plays only while the local player overlaps a listed
                                    // unit of type 325.
                                    if (CommonUtils.rectanglesOverlap(Player.getPlayer().getLeft(), Player.getPlayer().getTop(), Player.getPlayer().getRight(), Player.getPlayer().getBottom(), unit.getLeft(), unit.getTop(), unit.getRight(), unit.getBottom()) && !musicZone) {
                                        musicZone = true;
                                    }
                            }
                        }
                    }
                }

                SoundManager.getInstance().setMusicEnabled(musicZone);
            }

            step = 5;
            Player localPlayer = Player.getPlayer();
            if (this.handleChatCommand()) {
                this.updateTarget();
                targeting:
                {
                    // A ground item within Chebyshev distance 30 becomes the current target. The
                    // player's y is snapped to the item's y before the option is sent.
                    if (this.currentScreen2 != null && CommonUtils.chebyshevDistance(this.currentScreen2, localPlayer) < 30) {
                        this.currentTarget = this.currentScreen2;
                        this.currentScreen2 = null;
                        localPlayer.clearTargets();
                        GroundItem selectedItem = (GroundItem) this.currentTarget;
                        selectedItem.faceTarget(Player.getPlayer());
                        Player.getPlayer().faceTarget(this.currentTarget);
                        Player.getPlayer().tileY = this.currentTarget.tileY;
                        this.sendOptionSelect(selectedItem);
                    }

                    if (this.activeTarget == null) {
                        break targeting;
                    }

                    if (this.activeTarget.x >= 0) {
                        GroundItem groundItem = this.findGroundItem(this.activeTarget.x);
                        if (groundItem != null) {
                            this.activeTarget.height = this.actionType;
                            this.activeTarget.padding = groundItem.tileX;
                            this.activeTarget.flags = groundItem.tileY;
                            // The item is in reach only within aggroRange and when the player's y
                            // is from 5 below the item's y up to the item's y. An item at y = 100
                            // accepts a player y of 95 to 100.
                            if (CommonUtils.euclideanDistance(Player.getPlayer().tileX, Player.getPlayer().tileY, groundItem.tileX, groundItem.tileY) <= this.aggroRange && Player.getPlayer().tileY >= groundItem.tileY - 5 && Player.getPlayer().tileY <= groundItem.tileY) {
                                if (groundItem.state == 6) {
                                    LogEntry entry = getInstance().getSelectedSlot();
                                    if (entry != null && entry.type == 5 && entry.parseIntValue() == groundItem.typeId && CommonUtils.chebyshevDistance(groundItem, Player.getPlayer()) < 100) {
                                        getInstance().sendCoordinates(groundItem.slot, 0);
                                    }
                                } else {
                                    this.setFocusTarget(groundItem);
                                    Player.getPlayer().clearTargets();
                                    // The player is pushed to exactly 20 units from the item
                                    // horizontally. With the item at x = 100, a player at 90 or
                                    // 100 moves to 80, and one at 110 moves to 120.
                                    if (CommonUtils.absDiff(Player.getPlayer().tileX, groundItem.tileX) < 20) {
                                        if (groundItem.tileX >= Player.getPlayer().tileX) {
                                            Player.getPlayer().tileX = (short) (groundItem.tileX - 20);
                                        } else {
                                            Player.getPlayer().tileX = (short) (groundItem.tileX + 20);
                                        }
                                    }

                                    this.refreshData();
                                }

                                this.setPendingTarget(null);
                            } else if (!GameClient.getInstance().isHighResDevice()) {
                                if (CommonUtils.absInt(Player.getPlayer().tileY - groundItem.tileY) <= this.aggroRange) {
                                    if (groundItem.getRight() <= Player.getPlayer().getLeft() && getInstance().mapWidth - groundItem.getRight() > 100) {
                                        this.setZoneType((byte) 3);
                                    } else if (groundItem.getRight() > 100) {
                                        this.setZoneType((byte) 2);
                                    }
                                } else if (groundItem.getBottom() < Player.getPlayer().tileY) {
                                    this.setZoneType((byte) 1);
                                } else {
                                    this.setZoneType((byte) 0);
                                }
                            }
                        }
                    }

                    // A route counts as arrived on this map when its height equals actionType, the
                    // same value path nodes are matched on by mapId.
                    if (this.activeTarget != null && this.actionType == this.activeTarget.height) {
                        step = 53;
                        // A destination of (0, 0) needs no positioning and fires at once.
                        // Otherwise the player must stand exactly on (padding, flags).
                        if (this.activeTarget.padding == 0 && this.activeTarget.flags == 0 || Player.getPlayer().tileX == this.activeTarget.padding && Player.getPlayer().tileY == this.activeTarget.flags) {
                            boolean handled = false;
                            LogEntry selected = this.getSelectedSlot();
                            // A route with maxWidth >= 0 acts on the first monster in that slot
                            // whose state is 0. Unit 151 uses the special action prefix.
                            if (this.activeTarget.maxWidth >= 0) {
                                for (int i = 0; i < this.enemyUnits.size(); ++i) {
                                    Monster monster = (Monster) this.enemyUnits.get(i);
                                    if (monster.id == this.activeTarget.maxWidth && monster.state == 0) {
                                        this.sendAck(monster);
                                        if (monster.unitId == 151) {
                                            this.pushScreen(new ActionTask(this, monster.unitData().unitType, PlatformStringTable.specialActionPrefix + monster.unitData().name.toLowerCase(), 0));
                                        } else {
                                            this.pushScreen(new ActionTask(this, monster.unitData().unitType, PlatformStringTable.actionPrefix + monster.unitData().name.toLowerCase(), 0));
                                        }

                                        handled = true;
                                        break;
                                    }
                                }
                            } else {
                                if (selected != null && (selected.type == 3 || selected.type == 12 || selected.type == 30 || selected.type == 10)) {
                                    Card card = Player.getPlayer().findCardById(selected.getValue());
                                    if (card != null) {
                                        this.sendBuffUpdate(card);
                                    }
                                } else if (this.activeTarget.width >= 0) {
                                    Monster monster = this.findReadyUnit(this.activeTarget.width);
                                    if (monster != null) {
                                        this.lastTargetKey = monster.unitId;
                                        this.setFocusTarget(monster);
                                        // Units of level 9 to 11 are only focused. Other levels
                                        // also enter game mode, and auto mode as well when the
                                        // route has y >= 0.
                                        if (monster.unitData().unitLevel < 9 || monster.unitData().unitLevel > 11) {
                                            if (this.activeTarget.y >= 0) {
                                                SettingsScreen.getInstance().setAutoMode(true);
                                            }

                                            SettingsScreen.getInstance().enterGameMode(true);
                                        }
                                    }
                                }
                            }

                            step = 54;
                            this.setPendingTarget(null);
                            // The follow-up runs only when no slot action was handled and the
                            // selected slot has type 2.
                            if (!handled && selected != null && selected.type == 2) {
                                Monster monster = this.findReadyUnit(selected.colorCode);
                                if (monster != null && monster.state == 0) {
                                    this.setPendingTarget(new Layout(this.actionType, monster.tileX, monster.tileY));
                                    this.activeTarget.maxWidth = monster.id;
                                    this.setFocusTarget(monster);
                                    this.setAutoTargeting(true);
                                    this.setPendingTarget(null);
                                }
                            }
                            break targeting;
                        }

                        step = 55;
                        if (this.activeTarget != null && !GameClient.getInstance().isHighResDevice()) {
                            step = 56;
                            // A destination within 50 units vertically picks zone 3 or 2 by side.
                            // Otherwise it picks 1 or 0 by whether it lies at a smaller or larger
                            // y.
                            if (CommonUtils.absInt(this.activeTarget.flags - Player.getPlayer().tileY) < 50) {
                                if (this.activeTarget.padding < Player.getPlayer().tileX) {
                                    this.setZoneType((byte) 3);
                                } else {
                                    this.setZoneType((byte) 2);
                                }
                            } else if (this.activeTarget.flags < Player.getPlayer().tileY) {
                                this.setZoneType((byte) 1);
                            } else {
                                this.setZoneType((byte) 0);
                            }
                        }
                        break targeting;
                    }

                    step = 57;
                    if (this.isRangedType()) {
                        this.setPendingTarget(null);
                        break targeting;
                    }

                    if (this.activeTarget != null && this.activeTarget.children == null) {
                        step = 58;
                        // The path is computed once per route and cached in children. An empty
                        // result clears both the cache and the pending route, so the search is not
                        // retried every frame.
                        this.activeTarget.children = this.findShortestPath(GameClient.collectRawBlocks(), this.actionType, this.activeTarget.height, true);
                        if (this.activeTarget.children.size() == 0) {
                            step = 59;
                            this.activeTarget.children = null;
                            this.setPendingTarget(null);
                        }
                    }

                    step = 591;
                    if (this.activeTarget == null) {
                        break targeting;
                    }
                    if (this.activeTarget.children == null) {
                        break targeting;
                    }

                    step = 592;
                    // While the player is not targeted, only the first path node on this map is
                    // used. Within Chebyshev distance 80 it triggers handleSpeedChange(),
                    // otherwise the player walks toward it. Both branches break out of the loop.
                    if (!Player.getPlayer().isBusy()) {
                        try {
                            for (int i = 0; i < this.activeTarget.children.size(); ++i) {
                                MessageLabel node = (MessageLabel) this.activeTarget.children.elementAt(i);
                                if (node.posX == this.actionType) {
                                    if (CommonUtils.chebyshevDistance(node, localPlayer) < 80) {
                                        this.handleSpeedChange(node.tileX);
                                        break;
                                    }
                                    Player.getPlayer().moveToTile(node.tileX, node.tileY);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // step is set to 593 before rethrowing, so the outer catch sees which
                            // section failed.
                            step = 593;
                            throw e;
                        }
                        break targeting;
                    }

                    // In these states the path is followed only when the player stands exactly on
                    // a node of this map.
                    if (Player.getPlayer().isPathing() || Config3.hasPendingPoints() || GameClient.getInstance().isHighResDevice()) {
                        for (int i = 0; i < this.activeTarget.children.size(); ++i) {
                            MessageLabel node = (MessageLabel) this.activeTarget.children.elementAt(i);
                            if (node.posX == this.actionType && Player.getPlayer().tileX == node.posX && Player.getPlayer().tileY == node.posY) {
                                this.handleSpeedChange(node.posX);
                                break;
                            }
                        }
                        break targeting;
                    }

                    // Steer toward each waypoint of the current path on this map
                    try {
                        for (int i = 0; i < this.activeTarget.children.size(); ++i) {
                            MessageLabel node = (MessageLabel) this.activeTarget.children.elementAt(i);
                            if (node.posX == this.actionType) {
                                if (CommonUtils.rectanglesOverlap(node.getLeft(), node.getTop(), node.getRight(), node.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                                    // Nodes whose boxHeight is at or above the middle of the view
                                    // and nodes below it use different rules. The player overlaps
                                    // a node vertically when its top or bottom falls between the
                                    // node's posY and boxHeight + 20.
                                    if (node.boxHeight <= GameClient.getInstance().viewY + GameClient.getInstance().screenHeight / 2) {
                                        if (Player.getPlayer().getTop() >= node.posY && Player.getPlayer().getTop() <= node.boxHeight + 20 || Player.getPlayer().getBottom() >= node.posY && Player.getPlayer().getBottom() <= node.boxHeight + 20) {
                                            // Zone 3 needs the node both left of the player and
                                            // in the left half of the map (x < maxLimit / 2),
                                            // unless zoneType is -1.
                                            if (node.posX < Player.getPlayer().getLeft() && (node.posX < getInstance().mapWidth / 2 || this.zoneType == -1)) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            if (node.posX <= Player.getPlayer().getLeft() || node.posX <= getInstance().mapWidth / 2 && this.zoneType != -1) {
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        if (node.boxHeight < Player.getPlayer().tileY) {
                                            this.setZoneType((byte) 1);
                                            continue;
                                        }
                                    } else {
                                        if (Player.getPlayer().getBottom() <= GameClient.getInstance().viewY + GameClient.getInstance().screenHeight / 2) {
                                            continue;
                                        }
                                        if (Player.getPlayer().getTop() >= node.posY && Player.getPlayer().getTop() <= node.boxHeight + 20 || Player.getPlayer().getBottom() >= node.posY && Player.getPlayer().getBottom() <= node.boxHeight + 20) {
                                            if (node.boxWidth <= Player.getPlayer().getLeft() && getInstance().mapWidth - node.boxWidth > 100) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            if (node.boxWidth <= 100) {
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        if (node.boxHeight < Player.getPlayer().tileY) {
                                            this.setZoneType((byte) 1);
                                            continue;
                                        }
                                    }
                                } else {
                                    // Off-screen nodes are compared against half the viewport size
                                    // instead of the view rectangle.
                                    if (node.boxHeight <= getInstance().mapHeight / 2) {
                                        if (Player.getPlayer().getBottom() <= getInstance().mapHeight / 2) {
                                            if (node.boxWidth <= Player.getPlayer().getLeft()) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        this.setZoneType((byte) 1);
                                        continue;
                                    }
                                    if (Player.getPlayer().getBottom() > getInstance().mapHeight / 2) {
                                        if (Player.getPlayer().getTop() >= node.posY && Player.getPlayer().getTop() <= node.boxHeight + 20 || Player.getPlayer().getBottom() >= node.posY && Player.getPlayer().getBottom() <= node.boxHeight + 20) {
                                            if (node.boxWidth <= Player.getPlayer().getLeft() && getInstance().mapWidth - node.boxWidth > 100) {
                                                this.setZoneType((byte) 3);
                                                continue;
                                            }
                                            if (node.boxWidth <= 100) {
                                                continue;
                                            }
                                            this.setZoneType((byte) 2);
                                            continue;
                                        }
                                        if (node.boxHeight < Player.getPlayer().tileY) {
                                            this.setZoneType((byte) 1);
                                            continue;
                                        }
                                    }
                                }
                                // Reached only when no branch above set a zone type and continued.
                                this.setZoneType((byte) 0);
                            }
                        }
                    } catch (Exception e) {
                        step = 593;
                        throw e;
                    }
                }

                step = 595;
                localPlayer.update();
            }

            this.cooldowns.reset();
            this.widgetList.addElement(localPlayer);
            step = 596;

            for (int i = 0; i < localPlayer.animations.size(); ++i) {
                AnimationHolder2 animation = (AnimationHolder2) localPlayer.animations.elementAt(i);
                animation.update();
                this.widgetList.addElement(animation);
            }

            step = 597;
            int visiblePlayers = 0;

            for (int i = 0; i < this.playerList.size(); ++i) {
                Player player = (Player) this.playerList.elementAt(i);
                player.update();
                if (CommonUtils.rectanglesOverlap(player.getLeft(), player.getTop(), player.getRight(), player.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                    player.highlighted = false;
                    ++visiblePlayers;
                    // From the 31st visible player on, players are flagged as highlighted, except
                    // the current target and the local player. The flag is reset to false first,
                    // so it is recomputed every frame.
                    if (visiblePlayers > 30 && !player.equals(this.currentTarget) && !player.equals(Player.getPlayer())) {
                        player.highlighted = true;
                    }

                    this.widgetList.addElement(player);
                    this.guildList.add(player);
                }

                for (int k = 0; k < player.animations.size(); ++k) {
                    AnimationHolder2 animation = (AnimationHolder2) player.animations.elementAt(k);
                    animation.update();
                    this.widgetList.addElement(animation);
                }
            }

            step = 598;

            // Walked backwards so removing an element does not shift entries not yet visited. An
            // actor no longer in playerList is dropped. One still there, with no ownerRef and no
            // children, is dropped from both lists.
            for (int i = this.deadActors.size() - 1; i >= 0; --i) {
                Player player = (Player) this.deadActors.elementAt(i);
                if (!this.playerList.contains(player)) {
                    this.deadActors.removeElementAt(i);
                } else if (player.pet == null && player.popups.size() == 0) {
                    this.deadActors.removeElementAt(i);
                    this.playerList.remove(player);
                }
            }

            step = 6;
            this.anyMobAlerted = false;
            if (this.unitSkip < 2) {
                for (int i = 0; i < this.enemyUnits.size(); ++i) {
                    Monster monster = (Monster) this.enemyUnits.elementAt(i);
                    monster.update();
                    if (monster.tryEscape()) {
                        this.anyMobAlerted = true;
                    }

                    if (CommonUtils.rectanglesOverlap(monster.getLeft(), monster.getTop(), monster.getRight(), monster.screenBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                        this.widgetList.addElement(monster);
                        // Monsters in states 4 and 6 get no sub-widget. States 4, 5 and 6 are not
                        // added to guildList.
                        if (monster.state != 4 && monster.state != 6) {
                            this.widgetList.addElement(new NullSubWidget(monster.isFacingLeft(), monster.renderX, monster.renderY, monster));
                        }

                        if (monster.state == 4 || monster.state == 6 || monster.state == 5) {
                            continue;
                        }
                        this.guildList.add(monster);
                    }

                    for (int k = 0; k < monster.animations.size(); ++k) {
                        AnimationHolder2 animation = (AnimationHolder2) monster.animations.elementAt(k);
                        animation.update();
                        this.widgetList.addElement(animation);
                    }
                }

                // Each building is forced to state 2, and baseLevel serves as a frame countdown. A
                // building with baseLevel 10 stays for 10 frames (9 down to 0) and is removed on
                // the 11th, or earlier once it leaves the view.
                for (int i = this.buildings.size() - 1; i >= 0; --i) {
                    Monster building = (Monster) this.buildings.elementAt(i);
                    building.state = 2;
                    building.update();
                    --building.level;
                    if (building.level < 0 || !CommonUtils.rectanglesOverlap(building.getLeft(), building.getTop(), building.getRight(), building.screenBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                        this.buildings.removeElement(building);
                    } else {
                        this.widgetList.addElement(building);
                    }
                }

                step = 7;

                for (int i = 0; i < this.eventQueue.size(); ++i) {
                    GroundItem item = (GroundItem) this.eventQueue.elementAt(i);
                    item.update();
                    if (CommonUtils.rectanglesOverlap(item.getLeft(), item.getTop(), item.getRight(), item.getBottomEdge(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                        this.widgetList.addElement(item);
                        if (item.state != 6) {
                            this.widgetList.addElement(new NullSubWidget(item.isBoss(), item.tileX, item.tileY, item));
                        }

                        // Build orders of kinds 4, 5 and 6 are drawn but not added to guildList.
                        // Kind 6 also gets no sub-widget.
                        if (item.state != 4 && item.state != 6 && item.state != 5) {
                            this.guildList.add(item);
                        }
                    }
                }

                step = 8;

                for (int i = this.buffList.size() - 1; i >= 0; --i) {
                    MovingEntity entity = (MovingEntity) this.buffList.elementAt(i);
                    entity.update();
                    if (CommonUtils.rectanglesOverlap(entity.getLeft(), entity.getTop(), entity.getRight(), entity.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                        this.widgetList.addElement(entity);
                        // Entities owned by card 224 are drawn but not added to guildList,
                        // matching the focus rule that drops them as targets.
                        if (entity.owner.cardId != 224) {
                            this.guildList.add(entity);
                        }
                    }
                }
            }

            step = 9;

            // Walked backwards, as in the other removal loops here, so removeElement does not skip
            // the next entry.
            for (int i = this.cityList.size() - 1; i >= 0; --i) {
                Creature creature = (Creature) this.cityList.elementAt(i);
                creature.step();
                if (creature.updateArrival()) {
                    this.cityList.removeElement(creature);
                } else if (CommonUtils.rectanglesOverlap(creature.getLeft(), creature.getTop(), creature.getRight(), creature.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                    this.widgetList.addElement(creature);
                }
            }

            step = 10;

            for (int i = this.cardEffects.size() - 1; i >= 0; --i) {
                EffectSprite popup = (EffectSprite) this.cardEffects.elementAt(i);
                if (popup != null) {
                    popup.advanceFrame();
                    if (popup.isDead()) {
                        this.cardEffects.removeElement(popup);
                    } else if (CommonUtils.rectanglesOverlap(popup.getLeft() - 50, popup.getTop() - 50, popup.getRight() + 50, popup.getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                        this.widgetList.addElement(popup);
                    }
                }
            }

            step = 11;

            for (int i = this.effectList.size() - 1; i >= 0; --i) {
                EffectSprite effect = (EffectSprite) this.effectList.elementAt(i);
                effect.advanceFrame();
                if (effect.isDead()) {
                    this.effectList.removeElement(effect);
                } else if (effect.isInTargetZone() || CommonUtils.rectanglesOverlap(effect.getLeft() - 50, effect.getTop() - 50, effect.getRight() + 50, effect.getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                    this.widgetList.addElement(effect);
                }
            }

            step = 12;
            if (!this.clickMarker.isDead()) {
                this.widgetList.addElement(this.clickMarker);
            } else {
                this.clickMarker.frameTimer = 0;
            }

            this.effectSet.advanceFrame();
            this.clickMarker.advanceFrame();
            // These counters decrease by one per frame and stop at 0.
            if (this.layoutWidth > 0) {
                --this.layoutWidth;
            }

            if (this.buffCooldown > 0) {
                --this.buffCooldown;
            }

            if (this.attackCooldown > 0) {
                --this.attackCooldown;
            }

            if (this.hasteTicks > 0) {
                --this.hasteTicks;
            }

            this.updateAi();
            if (this.extraSprites != null) {
                for (int i = 0; i < this.extraSprites.length; ++i) {
                    if (this.extraSprites[i] != null) {
                        this.extraSprites[i].move();
                        if (this.extraSprites[i] != null && CommonUtils.rectanglesOverlap(this.extraSprites[i].getLeft() - 50, this.extraSprites[i].getTop() - 50, this.extraSprites[i].getRight() + 50, this.extraSprites[i].getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                            this.widgetList.add(this.extraSprites[i]);
                        }
                    }
                }
            }

            if (this.auxSprites != null) {
                for (int i = 0; i < this.auxSprites.length; ++i) {
                    if (this.auxSprites[i] != null) {
                        this.auxSprites[i].move();
                        if (this.auxSprites[i] != null && CommonUtils.rectanglesOverlap(this.auxSprites[i].getLeft() - 50, this.auxSprites[i].getTop() - 50, this.auxSprites[i].getRight() + 50, this.auxSprites[i].getBottom() + 50, GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                            this.widgetList.add(this.auxSprites[i]);
                        }
                    }
                }
            }

            if (this.diplomacyList.size() > 0) {
                for (int i = this.diplomacyList.size() - 1; i >= 0; --i) {
                    if (((MusicTrack) this.diplomacyList.get(i)).isExpired()) {
                        this.diplomacyList.removeElementAt(i);
                    } else {
                        MovingEntity2[] entries = ((MusicTrack) this.diplomacyList.get(i)).getEntries();

                        for (int k = 0; k < entries.length; ++k) {
                            if (entries[k] != null) {
                                entries[k].move();
                                // Diplomacy entries are culled against a strip 1.5 screen widths
                                // either side of the track's getId(), not against the view's x
                                // range. With screenWidth 800 and id 2000, the strip runs from 800
                                // to 3200.
                                if (entries[k] != null && CommonUtils.rectanglesOverlap(entries[k].getLeft() - 50, entries[k].getTop() - 50, entries[k].getRight() + 50, entries[k].getBottom() + 50, ((MusicTrack) this.diplomacyList.get(i)).getId() - GameClient.getInstance().screenWidth * 3 / 2, GameClient.getInstance().viewY, ((MusicTrack) this.diplomacyList.get(i)).getId() + GameClient.getInstance().screenWidth * 3 / 2, GameClient.getInstance().viewBottom)) {
                                    this.widgetList.add(entries[k]);
                                }
                            }
                        }
                    }
                }
            }

            try {
                // Collections.sort is stable, so widgets with equal keys keep the order they were
                // added in above. If sorting throws, the error is swallowed and the frame goes on
                // with the list in whatever order it was left.
                Collections.sort(this.widgetList, TilePosition.comparator);
            } catch (Exception e) {
                CommonUtils.noOp();
            }

            if (this.footerPanel != null) {
                this.footerPanel.alignItems();
            }

            if (this.sidePanel != null) {
                this.sidePanel.alignItems();
                if (this.activeDialog != null && this.isRangedType()) {
                    if (this.sidePanel.isShowing()) {
                        // The dialog sits 50 below the side panel's last item while the panel is
                        // showing and 23 below it otherwise.
                        this.activeDialog.setPosition(GameClient.getInstance().screenWidth - CommonUtils.scale(27), this.sidePanel.getLastItem().y + 50);
                    } else {
                        this.activeDialog.setPosition(GameClient.getInstance().screenWidth - CommonUtils.scale(27), this.sidePanel.getLastItem().y + 23);
                    }
                }
            }

            if (this.dialogPanel != null) {
                this.dialogPanel.alignItems();
                // Runs once, on the first frame the dialog panel exists and battleState is set.
                if (!this.isReady && this.battleState != null) {
                    this.isReady = true;
                    this.battleState.update();
                    this.applyMode(Settings.getInstance().getByte(13));
                }

                if (!this.dialogPanel.isBusy() && this.cellTwo != null) {
                    this.cellTwo.setHidden(!this.dialogPanel.isShowing());
                    this.cellTwo.focused = this.viewMode < 2;
                    this.buttonB.focused = this.viewMode == 2;
                    if (this.actionMode < 8) {
                        this.cellTwo.setText(PlatformStringTable.autoButtonLabel);
                    } else {
                        this.cellTwo.setText(PlatformStringTable.autoButtonLabelAlt);
                    }
                }

                // Mode 1 falls back to mode 0 when the player is neither acting nor busy and
                // energy is below 20, mana is 0, or the bonus table is active.
                if (this.viewMode == 1 && Player.getPlayer().state == 0 && Player.getPlayer().battleState == 0 && (Player.getPlayer().hp < 20 || Player.getPlayer().mp == 0 || getInstance().bonusTable != null && getInstance().bonusTable.active)) {
                    this.applyMode(0);
                }
            }

            if (this.bottomPanel != null) {
                this.bottomPanel.alignItems();
            }

            if (this.listPanel != null) {
                this.listPanel.alignItems();
            }

            step = 13;
            MessageQueue.getInstance().tick();

            // While focusHoldTicks counts down, fallbackTarget is reapplied every frame and
            // auto-targeting is suspended.
            if (this.focusHoldTicks > 0) {
                this.focusHoldTicks--;
                this.setFocusTarget(this.fallbackTarget);
            } else if (this.autoTargetType >= 0) {
                LogEntry selected = this.getSelectedSlot();
                // Auto-targeting runs only when the selected slot targets autoTargetType or the
                // current item's typeId is 51. Otherwise the indices are reset.
                if (selected != null && (selected.colorCode == this.autoTargetType || this.getCurrentItem().typeId == 51)) {
                    if (this.currentTarget != null && ((Monster) this.currentTarget).unitId != this.autoTargetType) {
                        this.currentTarget = null;
                    }

                    if (this.currentTarget == null) {
                        Vector candidates = new Vector<>();

                        for (int i = 0; i < this.enemyUnits.size(); ++i) {
                            Monster monster = (Monster) this.enemyUnits.get(i);
                            if (monster.state != 4 && monster.state != 6 && monster.unitId == this.autoTargetType) {
                                candidates.add(monster);
                            }
                        }

                        this.loadSkillIcons();
                        // Candidates are sorted nearest first, and the nearest live one becomes
                        // the target.
                        Collections.sort(candidates, Entity.distanceComparator);
                        if (candidates.size() > 0) {
                            this.setAutoTargeting(true);
                            this.currentTarget = (Entity) candidates.get(0);
                        }
                    }

                    if (this.currentTarget != null) {
                        // Beyond a distance of 30 the player chases the target. Within it, mode 8
                        // enters game mode. Otherwise an ack and an ActionTask are sent, at most
                        // once every 750 ms and only when no ActionTask is active.
                        if (CommonUtils.euclideanDistance(Player.getPlayer().tileX, Player.getPlayer().tileY, this.currentTarget.tileX, this.currentTarget.tileY) > 30) {
                            SettingsScreen.getInstance().enterGameMode(false);
                            this.chaseTarget();
                        } else if (this.actionMode == 8) {
                            SettingsScreen.getInstance().enterGameMode(true);
                        } else if (!(this.screenStack.lastElement() instanceof ActionTask) && CommonUtils.currentTimeMillis() > this.lastSyncTime) {
                            Monster monster = (Monster) this.currentTarget;
                            this.lastSyncTime = CommonUtils.currentTimeMillis() + 750L;
                            this.sendAck(monster);
                            this.pushScreen(new ActionTask(this, monster.unitData().unitType, PlatformStringTable.actionPrefix + monster.unitData().name.toLowerCase(), 0));
                        }
                    }
                } else {
                    this.resetIndices();
                }
            } else {
                this.updateInteraction();
            }

            this.inGame = false;

            // inGame is true when at least one queued dialog is still open.
            for (int i = 0; i < this.dialogQueue.size(); ++i) {
                if (!((Dialog2) this.dialogQueue.elementAt(i)).closed) {
                    this.inGame = true;
                    break;
                }
            }

            // pendingMessage must not be null. It is shown only when this screen is alone on the
            // stack and chat is enabled.
            if (this.pendingMessage.length() > 0 && this.screenStack.size() == 1 && GameClient.getInstance().chatEnabled) {
                this.pushScreen(new MessageScreen(this.pendingMessage, this));
            }

            // When closing and the player is at or past either map edge (x <= 0 or x >= maxLimit),
            // the player is stopped and a keep-alive is sent. The return skips the cursor update
            // and also finishUpdate(), which runs only after the try/catch.
            if (this.closing && (Player.getPlayer().tileX >= getInstance().mapWidth || Player.getPlayer().tileX <= 0)) {
                Player.getPlayer().resetAction();
                this.sendKeepAlive();
                return;
            }

            if (this.autoFight) {
                this.autoFight = false;
                SoundManager.getInstance().onStart();
            }

            this.updateTargetCursor();
        } catch (Exception e) {
            CommonUtils.noOp();
            String report = "steeep: " + step + "," + getInstance().actionQueue2 + "," + this.widgetList;
            CommonUtils.flushLog();
        }
        this.updateVisibleScreens();
    }

    public int pendingTarget2;

    public short spawnSpeedX;

    public short spawnSpeedY;

    public int burstDelay;

    public byte pendingRelay;

    public byte challengeKind;

    public Vector effects = new Vector();

    public void relayCommand(Packet packet) {
        try {
            ChatManager.addMessage(5, packet.readString(), packet.readString());
        } catch (Exception ignored) { }
    }

    public void relayMessage(Packet packet) {
        try {
            ChatManager.addMessage(4, packet.readString(), packet.readString());
        } catch (Exception ignored) { }
    }

    public void mergeItemSlots(Packet packet) {
        try {
            short fromSlot = packet.readUnsignedShort();
            short toSlot = packet.readUnsignedShort();
            Card card = Player.getPlayer().secondaryCards[fromSlot];
            Player.getPlayer().secondaryCards[fromSlot] = null;

            // An occupied target keeps its card and absorbs the quantity; the moved card is
            // dropped. An empty target takes the card and records its new slot in sourceId.
            if (Player.getPlayer().inventory[toSlot] != null) {
                Player.getPlayer().inventory[toSlot].setQuantity(
                        Player.getPlayer().inventory[toSlot].getScaledQuantity() + card.getScaledQuantity());
            } else {
                Player.getPlayer().inventory[toSlot] = card;
                Player.getPlayer().inventory[toSlot].sourceId = toSlot;
            }
        } catch (Exception ignored) { }
    }

    public void handleRequestReply(Packet packet) {
        try {
            Player unit = findUnitById(packet.readInt());
            boolean accepted = packet.readBoolean();
            String message;

            // On the local team the target is cleared even on refusal; otherwise the unit is
            // marked not ready. Only an accepted request posts and shows a message.
            if (unit.team == Player.getPlayer().team) {
                unit.targetId = -1;

                if (!accepted) {
                    return;
                }

                message = PlatformStringTable.resultLabel;
            } else {
                unit.ready = 0;

                if (!accepted) {
                    return;
                }

                message = unit.name + PlatformStringTable.wonSuffix;
            }

            ChatManager.addMessage(7, PlatformStringTable.vote, message);
            showMessage(message, -2560);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void equipItem(Packet packet) {
        try {
            Player unit = findUnitById(packet.readInt());
            Card card = new Card();
            card.readFrom(packet);

            // The card is always read so the packet is consumed. A negative id leaves slot 14
            // unchanged.
            if (card.cardId >= 0) {
                unit.equipment[14] = card;
            }
        } catch (Exception ignored) { }
    }

    public void handleTargetChoice(Packet packet) {
        try {
            short eventId = packet.readUnsignedShort();
            String[] options = CommonUtils.splitString(packet.readString(), ";");
            pushScreen(new MenuPopup2(this, PlatformStringTable.helloLabel + " " + Player.getPlayer()
                    .name, options, eventId));

            if (SettingsScreen.startWithTurbo) {
                // Auto-replies are tried in the order turbo, shield, boost. An event of the wrong
                // type turns that flag off and sends nothing, so it stays off for later events.
                if (((GroundItem) getInstance().eventQueue.get(eventId)).typeId != 99) {
                    SettingsScreen.startWithTurbo = false;
                    return;
                }
            } else {
                SettingsScreen.getInstance();
                if (!SettingsScreen.startWithShield) {
                    if (SettingsScreen.startWithBoost) {
                        if (((GroundItem) getInstance().eventQueue.get(eventId)).typeId != 28) {
                            SettingsScreen.startWithBoost = false;
                            return;
                        }

                        // Boost replies only to type 28 events and sends 0; turbo and shield reply
                        // with 1 below. With no flag set, nothing is sent.
                        sendCoordinates(eventId, 0);
                    }

                    return;
                }

                if (((GroundItem) getInstance().eventQueue.get(eventId)).typeId != 99) {
                    SettingsScreen.startWithShield = false;
                    return;
                }
            }

            sendCoordinates(eventId, 1);
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public int findTargetSlot() {
        short slot = -1;

        try {
            Vector candidates = new Vector();

            for (int i = 0; i < Player.getPlayer().inventory.length; ++i) {
                if (Player.getPlayer().inventory[i] != null
                        && Player.getPlayer().inventory[i].getCardData().quantity == 22) {
                    candidates.add(Player.getPlayer().inventory[i]);
                }
            }

            Collections.sort(candidates, Card.comparator);
            // With candidates but none affordable, the first sorted card is still returned. -1 is
            // returned only when no hand card has quantity 22.
            if (candidates.size() > 0) {
                slot = ((Card) candidates.firstElement()).getCardData().sourceId;
            }

            // walking backwards leaves the earliest sorted card that the player can afford
            for (int i = candidates.size() - 1; i >= 0; --i) {
                Card card = (Card) candidates.elementAt(i);
                if (card.getCardData().power <= Player.getPlayer().mp) {
                    slot = card.getCardData().sourceId;
                }
            }
        } catch (Exception ignored) { }

        return slot;
    }

    public int getAnimationId() {
        if (this.actionMode == 1 && this.actionSubMode == 0) {
            return 151;
        }

        return this.actionMode == 10 && (this.actionSubMode == 2 || this.actionSubMode == 3) ? 49 : -1;
    }

    public void startChallenge(Packet packet) {
        try {
            byte kind = packet.readByte();
            Player first = findUnitById(packet.readInt());
            Player second = findUnitById(packet.readInt());
            String message = "";

            // A kind other than 1 to 3 leaves roles unchanged and the message empty, but still
            // resets both units below.
            if (kind == 1) {
                second.duelRole = kind;
                first.duelRole = kind;
                message = first.name + PlatformStringTable.andWord + second.name + PlatformStringTable.duelDrawSuffix;
            } else if (kind == 2) {
                first.duelRole = 2;
                second.duelRole = 3;
                message = first.name + PlatformStringTable.duelWonText + second.name + ".";
            } else if (kind == 3) {
                first.duelRole = 3;
                second.duelRole = 2;
                message = second.name + PlatformStringTable.duelWonText + first.name + ".";
            }

            if (first != null) {
                // Both units get a cooldown of 5 seconds from now.
                first.cooldownEnd = CommonUtils.currentUnixSeconds() + 5;
                first.state = 0;
                first.targetId = -1;
            }

            if (second != null) {
                second.cooldownEnd = CommonUtils.currentUnixSeconds() + 5;
                second.state = 0;
                second.targetId = -1;
            }

            if (first != null && second != null) {
                ChatManager.addMessage(0, PlatformStringTable.vote, message);
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void spawnMonsters() {
        for (int i = 0; i < 25; ++i) {
            Monster monster = new Monster();
            monster.unitId = 290;
            monster.hp = 1;
            monster.tickUpdate = true;
            monster.level = 100;
            monster.id = (byte) CommonUtils.randomBelow(4);
            monster.state = 2;
            monster.setPosition(
                    CommonUtils.randomInRange(Player.getPlayer().tileX - 100, Player.getPlayer().tileX + 100),
                    CommonUtils.randomInRange(Player.getPlayer().tileY - 100, Player.getPlayer().tileY + 100));
            // The target lands within about one unit size of the spawn point on each axis. For
            // size 10, the offset runs from +10 down to about -10.
            monster.targetX = (short) (monster.tileX + monster.unitData().size - CommonUtils.randomBelow(monster
                    .unitData().size * 2));
            monster.targetY = (short) (monster.tileY + monster.unitData().size - CommonUtils.randomBelow(monster
                    .unitData().size * 2));
            monster.speed = (byte) monster.unitData().baseSpeed;
            this.buildings.add(monster);
        }
    }

    public void updateMonsterHp(Packet packet) {
        try {
            Monster monster = findEnemyById(packet.readUnsignedShort());
            int hp = packet.readInt();
            boolean emphasized;

            // The trailing flag is optional. A packet that ends early reads as not emphasized.
            try {
                emphasized = packet.readBoolean();
            } catch (Exception e) {
                CommonUtils.noOp();
                emphasized = false;
            }

            if (monster != null) {
                if (hp == monster.hp) {
                    if (monster.unitData().unitType != 8) {
                        ChatUi.showFloatingText("", monster, monster.height + 10, 2);
                    }
                } else if (emphasized) {
                    ChatUi.showFloatingText("" + (monster.hp - hp), monster, monster.height + 10, 1);
                } else {
                    ChatUi.showFloatingText("" + CommonUtils.absInt(monster.hp - hp), monster, monster.height + 10, 0);
                }

                monster.hp = hp;

                // The stage transition runs on every update that reports 0, even when hp was
                // already 0.
                if (hp == 0) {
                    monster.onEnterStage(monster.stage);
                }
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void startParticleBurst() {
        burstDelay = 120;
        MovingEntity2[] particles = new MovingEntity2[600];
        for (int i = 0; i < 600; i++) {
            // Even indices use 408, odd multiples of 3 use 409, and the rest use 407. For i = 0 to
            // 5 this gives 408, 407, 408, 409, 408, 407.
            int sprite = i % 2 == 0 ? 408 : i % 3 == 0 ? 409 : 407;
            particles[i] = new MovingEntity2(sprite, 1, 5, 7, i, 95, spawnSpeedX, spawnSpeedY);
        }
        diplomacyList.addElement(new MusicTrack(Player.getPlayer().tileX, System.currentTimeMillis(), particles, 7));
    }

    public void startWideParticleBurst() {
        MovingEntity2[] particles = new MovingEntity2[3000];
        for (int i = 0; i < 3000; i++) {
            int sprite = i % 2 == 0 ? 188 : i % 3 == 0 ? 189 : 187;
            particles[i] = new MovingEntity2(sprite, 8, 8, 8, i, 95, Player.getPlayer().tileX,
                    GameClient.getInstance().screenHeight * 3, spawnSpeedY);
        }
        diplomacyList.addElement(new MusicTrack(Player.getPlayer().tileX, System.currentTimeMillis(), particles, 8));
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it: T is inferred as an
     * unchecked type at the call site. The RuntimeException return type lets callers write "throw
     * rethrow(e)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public long megaBoost;
    public long megaTurbo;
    public boolean raceChange;

    public int selectedSlot;
    public int selectedGroup;
    public Vector listItems = new Vector<>();
    public Entity focusTarget;
    public long lastAutoAttackTime;
    public ChatBox chatScreen;
    public TouchSelector touchSelector;
    public Vector bufferedEntries = new Vector();
    public Vector recentEntries = new Vector();
    public Vector storedEntries = new Vector();

    /** The map entities other than the local player that lie in the view, in a new list callers may sort. */
    public Vector getVisibleEntities() {
        Vector visible = new Vector();
        for (int i = 0; i < widgetList.size(); i++) {
            Entity e = (Entity) widgetList.elementAt(i);
            if (e != Player.getPlayer() && CommonUtils.isOnScreen(e.getLeft(), e.getTop(), e.getRight(), e.getBottom(), GameClient.getInstance().viewX, GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
                visible.addElement(e);
            }
        }
        return visible;
    }

    /**
     * Acts on the current target. With the hovered skill, or else the player's chosen one, an
     * attackable target strictly inside the skill's rangeX/rangeY box gets the skill; a drop within
     * 50 is picked up; a unit of behaviour 9 within aggroRange is talked to (request -8). Out of
     * reach, chase decides whether to head toward the target; autoRun has Player.moveStep try again
     * at each step of that walk. Returns whether anything was sent.
     */
    public boolean tryInteract(boolean chase) {
        if (currentTarget == null) {
            return false;
        }
        Player me = Player.getPlayer();
        MenuItem2 skill = hoverSprite != null ? hoverSprite : me.currentMenuItem;
        boolean attackable = currentTarget instanceof Monster ? ((Monster) currentTarget).isAttackable()
                : currentTarget instanceof Player && canAttack((Player) currentTarget);
        if (skill != null && attackable) {
            if (CommonUtils.abs(me.tileX - currentTarget.tileX) < skill.rangeX
                    && CommonUtils.abs(me.tileY - currentTarget.tileY) < skill.rangeY) {
                me.resetAction();
                me.useSkill(skill, currentTarget);
                return true;
            }
        } else if (currentTarget instanceof MovingEntity) {
            if (CommonUtils.maxAbsDelta(currentTarget.tileX, currentTarget.tileY, me.tileX, me.tileY) <= 50) {
                tryPickUp((MovingEntity) currentTarget);
                return true;
            }
        } else if (currentTarget instanceof Monster && ((Monster) currentTarget).unitData().behavior == 9) {
            if (CommonUtils.distance(me.tileX, me.tileY, currentTarget.tileX, currentTarget.tileY) <= aggroRange) {
                me.resetAction();
                try {
                    Packet packet = new Packet((byte) -8);
                    packet.writeShort(currentTarget.id);
                    packet.sendIfConnected();
                    return true;
                } catch (Exception e) {
                    CommonUtils.noOp();
                }
                return false;
            }
        } else {
            return false;
        }
        if (chase) {
            autoRun = true;
            chaseTarget();
        }
        return false;
    }

    public final boolean tryAutoAttack(boolean ignoreBlocked) {
        if (GameClient.getInstance().busy) { return false; }
        long now = System.currentTimeMillis();
        // At most one search per second. The timestamp is stored before searching, so a search
        // that finds nothing still uses up the second.
        if (now - lastAutoAttackTime < 1000L) { return false; }
        lastAutoAttackTime = now;
        int i;
        Vector entities = getVisibleEntities();
        // Cleared up front; setTarget is the place that sets it again.
        autoTargeting = false;

        boolean found = false;
        loadSkillIcons();
        // Entities are sorted first, and the loop stops at the first match, so the comparator's
        // order decides which target wins.
        Collections.sort(entities, Entity.comparator);

        if (Player.getPlayer().getLevel() > 200) {
            Player.getPlayer().getLevel();
        }
        for (i = 0; i < entities.size(); i++) {
            Entity obj = (Entity) entities.elementAt(i);
            // With ignoreBlocked set, none of these filters run; every entity goes straight to the
            // distance and attackability test below.
            if (!ignoreBlocked) {
                if (obj instanceof Pet) continue;
                if (obj instanceof Player) {
                    Player player = (Player) obj;
                    // Read as dead || (item id 45 && state != 2).
                    if (player.isDead() || getCurrentItem().id == 45 && player.state != 2) {
                        setFocusTarget(null);
                        continue;
                    }
                    if (getCurrentItem().typeId == 6 || getInstance().getCurrentItem().typeId == 10) {
                        if (player.state == 4) {
                            setFocusTarget(null);
                            continue;
                        }
                        if (blockList.contains(player.name)) {
                            setFocusTarget(null);
                            continue;
                        }
                        boolean blocked = false;
                        int e = 0;
                        while (e < player.effects.size()) {
                            EffectActor eff = (EffectActor) player.effects.elementAt(e);
                            if (eff.effectId == 46) {
                                setFocusTarget(null);
                                blocked = true;
                                break;
                            }
                            ++e;
                        }
                        if (blocked) continue;
                    }
                } else if (obj instanceof Monster) {
                    Monster mob = (Monster) obj;
                    LogEntry f = getSelectedSlot();
                    if (getInstance().actionType == 41) continue;
                    if (mob.unitData().kind == 11) continue;
                    if (mob.unitData().kind == 10) {
                        SlotInfo command = cardSlot;
                        // A kind 10 mob is kept only when cardSlot (index 2) or the selected slot
                        // (type 2) refers to this mob's unitId.
                        if ((command == null || command.index != 2 || command.height != mob.unitId) &&
                            (f == null || f.type != 2 || f.colorCode != mob.unitId)) {
                            continue;
                        }
                    } else if (SettingsScreen.getInstance().isResumeAvailable() && mob.category == 3) {
                        continue;
                    }
                }
            }
            int dist = CommonUtils.maxAbsDelta(obj.tileX, obj.tileY, Player.getPlayer().tileX, Player.getPlayer().tileY);
            Monster mob;
            // && binds tighter than ||, so a Pet within distance 49 is taken even when dead or
            // when the current creature has no world; the dead and world checks apply only to the
            // Mob and Creature cases.
            if ((obj instanceof Monster && (mob = (Monster) obj).canMove() && !(SettingsScreen.getInstance().isResumeAvailable() && mob.category == 3) && !(getInstance().cooldowns.melee && mob.category == 0) && !(getInstance().cooldowns.ranged && mob.category > 0) || obj instanceof Player && canAttack((Player) obj)) && !obj.isDead() && getInstance().collisionMap != null || obj instanceof Pet && dist < 50) {
                getInstance().setFocusTarget(obj);
                found = true;
                break;
            }
        }
        return found;
    }

    public void onItemSlotUpdate(Packet packet) {
        try {
            int i;
            byte slotCount = packet.readByte();
            for (i = 0; i < slotCount; i++) {
                byte slotType = packet.readByte();
                try {
                    // Each entry is a type byte followed by a 16-bit index. A failing entry is
                    // skipped, and the loop goes on with the next one.
                    Player.getPlayer().getCardArray(slotType)[packet.readUnsignedShort()] = null;
                } catch (Exception ignored) {
                }
            }
            Card item = new Card();
            item.readFrom(packet);
            item.fusionCount = packet.readByte();
            // For types 2 and 3 the packet's index is replaced by the slot from the card data.
            if (item.fusionCount == 2 || item.fusionCount == 3) {
                item.sourceId = item.getCardData().slotType;
            }
            // fusionCount is used here as the slot type, the same way slotType is above.
            Player.getPlayer().getCardArray(item.fusionCount)[item.sourceId] = item;
            if (this.currentScreen instanceof ScreenSlot) {
                ScreenSlot chatScreenActive = (ScreenSlot) this.currentScreen;
                chatScreenActive.message = new EffectSprite(114, 0, 0, 1);
                for (i = 0; i < chatScreenActive.cards.length; i++) {
                    chatScreenActive.cards[i] = null;
                }
                chatScreenActive.selectedItem = item;
            }
        } catch (Exception ignored) {
        }
    }

    public void onItemListUpdate(Packet packet) {
        try {
            // The list is cleared before parsing, so a packet that fails partway leaves only the
            // entries read so far. A negative count reads none.
            this.blockList.entries.clear();
            this.blockList.enabledFlag = packet.readBoolean();
            short count = packet.readShort();
            for (int i = 0; i < count; ++i) {
                ObjectState inventoryEntry = new ObjectState();
                inventoryEntry.column = packet.readByte();
                inventoryEntry.typeIndex = packet.readByte();
                inventoryEntry.amount = packet.readUnsignedShort();
                inventoryEntry.title = packet.readString();
                this.blockList.entries.addElement(inventoryEntry);
            }
            if (this.currentScreen instanceof BuddyListScreen) {
                ((BuddyListScreen) this.currentScreen).refreshCurrentGroup();
            }
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void sendMoveCommand(int n, int n2) {
        try {
            Packet packet = new Packet((byte) 122);
            // writeByte sends only the low 8 bits, so each value wraps to a byte: 300 arrives as
            // 44.
            packet.output.stream.writeByte(n);
            packet.output.stream.writeByte(n2);
            packet.sendIfConnected();
        } catch (Exception ignored) {
        }
    }

    public void onBuffUpdate(Packet packet) {
        try {
            // The trade screen stops waiting before parsing, so it is released even if the packet
            // is malformed.
            if (this.currentScreen instanceof PlayerStatsScreen) {
                ((PlayerStatsScreen) this.currentScreen).pendingRefresh = false;
            }
            Card item = new Card();
            item.readFrom(packet);
            item.sourceId = item.getCardData().slotType;
            // An expiry of 0 removes the buff. Otherwise the item is stored in the slot given by
            // its card data, not by the packet.
            if (item.expiryTime == 0L) {
                Player.getPlayer().equipment[item.sourceId] = null;
            } else {
                // A buff in slot 10 also clears lastSkill.
                if (item.getCardData().slotType == 10) {
                    Player.getPlayer().pet = null;
                }
                Player.getPlayer().equipment[item.sourceId] = item;
            }
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void sendSelectSlot(int slot) {
        try {
            Packet packet = new Packet((byte) 117);
            // Only the low 8 bits of slot are sent.
            packet.output.stream.writeByte(slot);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void onAbilityBound(Packet packet) {
        try {
            byte slotType = packet.readByte();
            short index = packet.readUnsignedShort();
            // If this equip slot is empty, the dereference two lines down throws. The error is
            // reported after both slots have already been set to null.
            Card stored = Player.getPlayer().equipment[slotType];
            Player.getPlayer().equipment[slotType] = null;
            Player.getPlayer().inventory[index] = stored;
            Player.getPlayer().inventory[index].sourceId = index;
            if (Player.getPlayer().inventory[index] == null) {
                throw null;
            }
            if (this.currentScreen instanceof PlayerStatsScreen) {
                PlayerStatsScreen tradeScreen = (PlayerStatsScreen) this.currentScreen;
                tradeScreen.updateTabButtons(tradeScreen.getSelectedTab());
            }
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void setTarget(Entity target, boolean isPinned) {
        if (target != null) {
            // A target is accepted only while it is listed in playerList or enemyUnits and its
            // kind is not 6. Otherwise a Creature gets the not-found message and no state changes.
            if ((playerList.contains(target) || enemyUnits.contains(target)) && target.state != 6) {
                this.pendingTarget = null;
                SettingsScreen.getInstance().enterGameMode(false);
                this.autoTargeting = true;
                this.setFocusTarget(target);
                if (isPinned) {
                    this.pendingTarget = target;
                    return;
                }
            } else {
                if (target instanceof Creature) {
                    getInstance().showMessage(CommonUtils.replaceHashes(PlatformStringTable.notFoundInAreaMsg, target.getName()), -1);
                }
                return;
            }
        }
        // A null pinned target acts only while something is focused. It then clears the focus and
        // leaves pendingTarget null.
        if (isPinned) {
            if (this.focusTarget == null) {
                return;
            }
            SettingsScreen.getInstance().enterGameMode(false);
            this.autoTargeting = true;
            this.setFocusTarget(target);
            if (isPinned) {
                this.pendingTarget = target;
                return;
            }
        }
        this.pendingTarget = null;
    }

    public void sendNameRequest(String name) {
        try {
            Packet packet = new Packet((byte) 34);
            packet.output.writeString(name);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void onAbilityUpdate(Packet packet) {
        try {
            if (this.currentScreen instanceof PlayerStatsScreen) {
                ((PlayerStatsScreen) this.currentScreen).pendingRefresh = false;
            }
            Card item = new Card();
            item.readFrom(packet);
            item.sourceId = item.getCardData().slotType;
            // Same rule as buffs: expiry 0 empties the equip slot.
            if (item.expiryTime == 0L) {
                Player.getPlayer().equipment[item.sourceId] = null;
            } else {
                Player.getPlayer().equipment[item.sourceId] = item;
            }
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void onInventoryLoad(Packet packet) {
        try {
            if (this.currentScreen instanceof BaseWindow) {
                ((BaseWindow) this.currentScreen).refresh();
            }
            Player player = Player.getPlayer();
            int slotInfo = packet.readInt();
            int n = 0;
            player.reportUnboundGold(slotInfo, false, true);
            short bagCapacity = packet.readUnsignedShort();
            // Every bag slot is cleared first, so slots not named in the packet end up empty. Each
            // item is placed by its own sourceId.
            for (int i = 0; i < Player.getPlayer().inventory.length; ++i) {
                Player.getPlayer().inventory[i] = null;
            }
            while (n < bagCapacity) {
                Card item = new Card();
                item.readFrom(packet);
                Player.getPlayer().inventory[item.sourceId] = item;
                ++n;
            }
            GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.inventoryLoadedMsg, -2560);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends a player's answer to a server choice (request 53): the event id as a short and the
     * chosen entry as a byte, as the choice popup does.
     */
    public void sendCoordinates(int eventId, int choice) {
        try {
            Packet packet = new Packet((byte) 53);
            packet.writeShort(eventId);
            packet.writeByte(choice);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Switches an item's flag (request 119): the item's bag slot, then the flag.
     */
    public void sendSetFlag(Card card, boolean flag) {
        try {
            Packet packet = new Packet((byte) 119);
            packet.writeShort(card.sourceId);
            packet.writeBoolean(flag);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Opens a private chat with the named player, as command 6006 does.
     */
    public void sendWhisper(String name) {
        ChatManager.whisperTarget = name;
        onPlayerJoined(name, new ChatBox(getInstance(), 6));
    }

    /**
     * Brings the named player into the local player's group (request 41 with the name, as the
     * answer to a join request sends it); with no group yet, the server makes one.
     */
    public void inviteToGroup(String name) {
        try {
            Packet packet = new Packet((byte) 41);
            packet.output.writeString(name);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Asks to trade with the named player: the request for the trade window (window 59, the
     * window command that sendCommandByte sends), followed by the player's name.
     */
    public void openTrade(String name) {
        try {
            Packet packet = new Packet((byte) 122);
            packet.output.stream.writeByte(59);
            packet.output.writeString(name);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Reports the named player: the report request (-23, which sendResetReport also opens with),
     * carrying the player's name.
     */
    public void reportPlayer(String name) {
        try {
            Packet packet = Packet.createRequest((byte) -23);
            packet.output.writeString(name);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    /**
     * Sends a typed line on a chat channel (request -125): the channel byte, then the text.
     */
    public void sendTextCommand(String text, byte channel) {
        try {
            Packet packet = new Packet((byte) -125);
            packet.writeByte(channel);
            packet.output.writeString(text);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public void addFriend(String text) {
        try {
            Packet packet = new Packet((byte) 79);
            packet.output.writeString(text);
            packet.sendIfConnected();
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    @Override
    public void processInput(int direction, Object screen) {
        // Movement is ignored while handleChatCommand returns false. Only direction 1011 is
        // handled.
        if (!this.handleChatCommand()) {
            return;
        }
        if (direction == 1011) {
            // Any movement input clears the three start flags.
            SettingsScreen.startWithShield = false;
            SettingsScreen.startWithBoost = false;
            SettingsScreen.startWithTurbo = false;
            // The joystick angle picks the direction to move in.
            if (Player.getPlayer().isBlocked()) {
                if (Player.getPlayer().isPathing() || Player.getPlayer().isBusy()) {
                    return;
                }
                // Mounted: 90–269 moves down. Any other angle falls through to tryMoveRight at the
                // end.
                if (!(camera.angle < 90 | camera.angle >= 270)) {
                    Player.getPlayer().tryMoveAlongPath();
                    return;
                }
            } else if (Player.getPlayer().battleState != 0) {
                // In combat, angles below 15 or above 345 try a right move. Cardinal sectors are
                // open intervals, so the edge angles 75, 115, 165, 195, 255 and 285 fall into the
                // diagonal sectors.
                if (camera.angle >= 15 && camera.angle <= 345) {
                    if (camera.angle > 75 && camera.angle < 115) {
                        if (Player.getPlayer().tryDrop()) {
                            return;
                        }
                    } else if (camera.angle > 165 && camera.angle < 195) {
                        if (Player.getPlayer().tryMoveAlongPath()) {
                            return;
                        }
                    } else if (camera.angle > 255 && camera.angle < 285) {
                        if (Player.getPlayer().tryWait()) {
                            return;
                        }
                    } else if (camera.angle >= 15 && camera.angle <= 75) {
                        Player player = Player.getPlayer();
                        // posY shrinks going up, so 15–75 steps right and up with facing 2. Only
                        // the two upward diagonals reset attackSlot and set actionMode 2 on
                        // success.
                        boolean bl = player.tryMoveTo(player.tileX + (int) player.radius, player.tileY - player.radius, (byte) 2);
                        if (bl) {
                            if (GameClient.getInstance() == null) {
                                throw null;
                            }
                            Player.getPlayer().animFrame = 0;
                            Player.getPlayer().actionMode = 2;
                            return;
                        }
                    } else if (camera.angle >= 115 && camera.angle <= 165) {
                        Player player = Player.getPlayer();
                        boolean bl = player.tryMoveTo(player.tileX - (int) player.radius, player.tileY - player.radius, (byte) 3);
                        if (bl) {
                            if (GameClient.getInstance() == null) {
                                throw null;
                            }
                            Player.getPlayer().animFrame = 0;
                            Player.getPlayer().actionMode = 2;
                            return;
                        }
                    } else if (camera.angle >= 195 && camera.angle <= 255) {
                        Player player = Player.getPlayer();
                        if (player.tryMoveTo(player.tileX - (int) player.radius, player.tileY + player.radius, (byte) 3)) {
                            return;
                        }
                    } else if (camera.angle >= 285 && camera.angle <= 345) {
                        Player player = Player.getPlayer();
                        if (player.tryMoveTo(player.tileX + (int) player.radius, player.tileY + player.radius, (byte) 2)) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (Player.getPlayer().tryAdvance()) {
                    return;
                }
                // Reached whenever the chosen combat move fails.
                this.camera.stop();
                return;
            } else if (camera.angle >= 35 && camera.angle < 145) {
                Player.getPlayer().tryDrop();
                return;
            } else if (camera.angle >= 145 && camera.angle < 260) {
                Player.getPlayer().tryMoveAlongPath();
                return;
            } else if (camera.angle >= 260 && camera.angle < 280) {
                Player.getPlayer().tryWait();
                return;
            }
            Player.getPlayer().tryAdvance();
        }
    }

    public void onMenuOpen(Packet packet) {
        try {
            if (getInstance().currentScreen instanceof MenuPopup2) {
                ((MenuPopup2) getInstance().currentScreen).refresh();
            }
            String title = packet.readString();
            String text = packet.readString();
            // Entries are separated by ';'. Empty text gives no entries without calling split.
            String[] array = text.length() > 0 ? CommonUtils.split(text, ";") : new String[0];
            this.pushScreen(new MenuPopup2(this, title, array, -4));
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void onDialogPacket(Packet packet) {
        try {
            // The packet is read only while a TradeScreen is showing; otherwise its contents are
            // left unread.
            if (getInstance().currentScreen instanceof PlayerStatsScreen) {
                ((PlayerStatsScreen) getInstance().currentScreen).readStatsUpdate(packet);
            }
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }

    public void handleChatInput(TextInput input) {
        try {
            String text = input.text;
            if (this.chatPrefix.length() > 0) {
                text = this.chatPrefix + text;
            }
            if (text.length() > 0) {
                // Text starting with "/" and containing ": " forces mode 6 on both the chat box
                // and the chat screen before the mode is read.
                if (text.startsWith("/") && text.contains(": ")) {
                    this.chatBox.model.id = 6;
                    if (this.chatScreen != null) {
                        this.chatScreen.state = 6;
                    }
                }
                // The input is cleared before sending. An empty line after the prefix sends
                // nothing.
                input.setValue("");
                byte selectedMode = this.chatBox.getLevelIcon();
                // When a chat screen is open, its mode replaces the chat box's. Only modes 0, 1,
                // 2, 8 and 9 change chatMode, and mode 8 stores 7.
                if (this.chatScreen != null) {
                    selectedMode = (byte) this.chatScreen.state;
                    switch (selectedMode) {
                        case 0: {
                            this.chatMode = 0;
                            this.chatScreen.tabBar.selectTab(0);
                            break;
                        }
                        case 1: {
                            this.chatMode = 1;
                            this.chatScreen.tabBar.selectTab(0);
                            break;
                        }
                        case 2: {
                            this.chatMode = 2;
                            this.chatScreen.tabBar.selectTab(0);
                            break;
                        }
                        case 6: {
                            this.chatScreen.tabBar.selectTab(1);
                            break;
                        }
                        case 3: {
                            this.chatScreen.tabBar.selectTab(4);
                            break;
                        }
                        case 4: {
                            this.chatScreen.tabBar.selectTab(2);
                            break;
                        }
                        case 5: {
                            this.chatScreen.tabBar.selectTab(3);
                            break;
                        }
                        case 7: {
                            this.chatScreen.tabBar.selectTab(0);
                            break;
                        }
                        case 8: {
                            this.chatMode = 7;
                            this.chatScreen.tabBar.selectTab(0);
                            break;
                        }
                        case 9: {
                            this.chatMode = 9;
                            this.chatScreen.tabBar.selectTab(0);
                            break;
                        }
                    }
                }
                sendTextCommand(text, selectedMode);
            }
        } catch (Exception e) {
            CommonUtils.reportError();
        }
    }
}
