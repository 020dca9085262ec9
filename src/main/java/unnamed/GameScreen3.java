package unnamed;
import java.util.Vector;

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
	public BattleState battleState;
	public boolean autoFight;
	public BlockList blockList;
	public int cellCount;
	public Vector dialogStack;
	public MenuItem2 hoverSprite;
	public Vector chatLog = new Vector<>();
	public Vector entities;
	public boolean facingFlipped;
	public ActionButton guideMarker;
	public int watchedSlotX;
	public MapLayer mapLayer;

	public final void updateTargetCursor() {

		// The HUD cursor is hidden on these screens and states. It is also hidden while a battle
		// is active or on a high-res device.
		if ((screenStack.lastElement() instanceof ActionTask) || battleState != null || screenStack.lastElement() instanceof BaseScreen2 || GameClient.getInstance().isHighResDevice()) {
			GameClient.getInstance().hud.drawEnabled = false;
			return;
		}
		if (getAnimationId() > 0) {
			Monster monster = findReadyUnit(getAnimationId());
			if (monster != null) {
				// If the unit is outside the view rectangle, this returns before drawEnabled is
				// touched, so the cursor keeps whatever visibility it had. The same holds for
				// every early return below.
				if (!CommonUtils.rectanglesOverlap(monster.getLeft(), monster.getTop(), monster.getRight(), monster.posY, GameClient.getInstance().viewLeft, GameClient.getInstance().viewTop, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) return;

				GameClient.getInstance().hud.trackTarget(monster.screenX, monster.screenY - monster.height / 2);
			} else {
				GroundItem item = findGroundItem(getAnimationId());
				if (item != null) {
					if (!CommonUtils.rectanglesOverlap(item.getLeft(), item.getTop(), item.getRight(), item.posY, GameClient.getInstance().viewLeft, GameClient.getInstance().viewTop, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) return;
					GameClient.getInstance().hud.trackTarget(item.getScreenX() - 5, item.getScreenY() - item.height / 3);

				} else return;
			}
		} else if (getSelectedSlot() != null && getSelectedSlot().type == 2 && currentTarget != null && currentTarget instanceof Monster && currentScreen.equals(this) && getSelectedSlot().screenX != watchedSlotX) {
			if (!(currentTarget instanceof Monster) || ((Monster) currentTarget).owner != getSelectedSlot().posY) return;
			// The cursor is placed only while the local player is within 40 units horizontally of
			// the target.
			if (CommonUtils.absDiff(Player.getLocalPlayer().posX, currentTarget.posX) < 40) GameClient.getInstance().hud.trackTarget(screenX - 30, posY - 30); else return;
		}
		else if (actionMode == 4 && actionSubMode == 0)
		{
			GameClient.getInstance().hud.trackTarget(Settings.getInstance().getSafeAreaMargin() + 8, 8);
		}
		else if (actionMode == 8 && (actionSubMode == 1 || actionSubMode == 2)) {
			// This sets drawEnabled itself and returns, so the tail of the method is not run for
			// this mode.
			GameClient.getInstance().hud.trackTarget(Settings.getInstance().getSafeAreaMargin() + 8, 8);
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

			if (slot == null || Player.getLocalPlayer().posX != slot.posX || Player.getLocalPlayer().posY != slot.column) return;
			GameClient.getInstance().hud.trackTarget(Settings.getInstance().getSafeAreaMargin() + 8, 8);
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
				buddyScreen.groups.clear();
				// The count is a signed byte, so a negative value yields no groups.
				byte groupCount = packet.readByte();
				for (int i = 0; i < groupCount; i++) {
					BlockList group = new BlockList();
					group.column = packet.readBoolean();
					group.readByteValue = packet.readByte();
					ObjectState state = new ObjectState();
					state.column = packet.readByte();
					state.typeIndex = packet.readByte();
					state.endX = packet.readUnsignedShort();
					state.title = packet.readString();
					// Each group gets exactly one state, read in the field order above.
					group.items.addElement(state);
					buddyScreen.groups.addElement(group);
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
				Player.getLocalPlayer().bagSlots[packet.readUnsignedShort()] = null;
			else if (slotType == 1)
				Player.getLocalPlayer().equipSlots[packet.readUnsignedShort()] = null;
			else if (slotType == 2)
				Player.getLocalPlayer().weaponSlots[packet.readUnsignedShort()] = null;
			else if (slotType == 3)
				Player.getLocalPlayer().armorSlots[packet.readUnsignedShort()] = null;
			else if (slotType == 4)
				Player.getLocalPlayer().badgeSlots[packet.readUnsignedShort()] = null;
		} catch (Exception ex) {
		}
	}

	public static String emptyText = "";

	public void onShowDialog(Packet packet) {
		try {
			// The notice is dropped while the top screen is an ActionTask whose last dialog owner
			// has type 223 and the feature is enabled.
			if (screenStack.lastElement() instanceof ActionTask && dialogStack.lastElement() != null && ((MovingEntity) dialogStack.lastElement()).owner.typeId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) return;
			// This is kept in a static field shared with onChatBroadcast. The confirm callback
			// with ids 2997/2996 can read it later.
			emptyText = packet.readString();
			GameClient.getInstance().currentScreen.showConfirm(emptyText + Texts.inviteSuffix, Texts.noticeTitle, 2997, 2996, this);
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
					GameClient.getInstance().nameTable[index].title = text;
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
						setLabels(statsScreen.entries[statsScreen.selectedIndex].getLabels(), labels);
						statsScreen.selectEntry(statsScreen.selectedIndex);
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
						setLabels(menuPanel.panelSprite.getHpText(), labels);
						menuPanel.lines.clear();
						x = menuPanel.tileX;
						y = menuPanel.tileY;
						slotIndex = menuPanel.slot;
					} else if (screen.focusItem instanceof SelectionPopup) {
						SelectionPopup popup = (SelectionPopup) screen.focusItem;
						setLabels(popup.slot.panelSprite.getHpText(), labels);
						menuPanel = popup.slot;
						menuPanel.lines.clear();
						x = menuPanel.tileX;
						y = menuPanel.tileY;
						slotIndex = menuPanel.slot;
					} else
						break;
					// The panel is rebuilt at its own position and slot after its lines are
					// cleared.
					menuPanel.init(x, y, slotIndex, menuPanel.frames, menuPanel.panelSprite);
					break;
				case 11:
					if (screen instanceof ClanScreen) {
						ClanScreen clanScreen = (ClanScreen) screen;
						setLabels(clanScreen.stoneBox.getTitle(), labels);
						clanScreen.refreshGroupCount(clanScreen.guildList);
					}
					break;
				case 12:
					if (screen instanceof PlayerStatsScreen) {
						PlayerStatsScreen statsScreen = (PlayerStatsScreen) screen;
						setLabels(((CacheInfo) statsScreen.statsHost.pages.elementAt(statsScreen.pageIndex)).getTitle(), labels);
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
		if (Player.getLocalPlayer().getTarget() != null && !Player.getLocalPlayer().isAccountReady())
			return;
		// Any previous selection, pending action and auto mode are reset before hit-testing.
		alwaysInRange = false;
		activeTarget = null;
		Player.getLocalPlayer().pendingAction = null;
		ActorStore.selectedId = -1;
		SettingsScreen.getInstance().setAutoMode(false);
		clickMarker = WorldMap.getInstance().createMarker(mouseX, mouseY);
		Vector vector = new Vector<>();
		Entity y;
		// Entities are scanned from the end, so later entries win overlapping clicks. Players are
		// only collected here and tested after every other entity has missed.
		for (int index = entities.size() - 1; index >= 0; index--) {
			y = (Entity) entities.elementAt(index);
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
							if (SettingsScreen.getInstance().autoMode && ((Monster) y).needsReset()) {
								setFocusTarget(null);
								hoverSprite = null;
								return;
							}
							hoverSprite = null;
							autoTargeting = true;
							if (((Monster) y).isTalkable()) {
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
						if (y instanceof MessageLabel && !attackLocked && Player.getLocalPlayer().status == 0) {
							if (isReadyToPlay()) {
								getInstance().pushScreen(new MainMenuScreen(getInstance()));
								return;
							}
							MessageLabel label = (MessageLabel) y;
							// too far from both of the label's points: try the next entity
							if (CommonUtils.maxAbsDelta(label.originX, label.originY, Player.getLocalPlayer().posX, Player.getLocalPlayer().posY) > 80
									&& CommonUtils.maxAbsDelta(label.posX, label.posY, Player.getLocalPlayer().posX, Player.getLocalPlayer().posY) > 80) {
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
			if (player.isHidden() || player.isDead() || !CommonUtils.isPointInRect(player.getLeft(), player.getTop(), player.getRight(), player.posY, mouseX, mouseY)) continue;
			pendingTarget = null;
			setFocusTarget(player);
			// For this action type, players with status 4 or 6, or on the block list, cannot be
			// selected.
			if (actionType == 41) {
				byte status = player.status;
				if (status == 4 || status == 6 || blockList.isBlocked(player.name)) {
					setFocusTarget(null);
					return;
				}
				hoverSprite = null;
				autoTargeting = true;
				if (canAttack(player)) {
					player.level = 5;
					alwaysInRange = true;
					return;
				}
			} else {
				hoverSprite = null;
				autoTargeting = true;
				if (canAttack(player)) {
					player.level = 5;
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
		(clickMarker = WorldMap.getInstance().createMarker(mouseX, mouseY)).animationFrame = 0;
		if (getInstance().mapGrid.isPassable(mouseX, mouseY))
			clickMarker.animationFrame = -50;
		else
			tryMoveTo(mouseX, mouseY);
		updateLayer(mapLayer);
	}

	public void onPlayerJoined(String name, ChatBox chatBox) {
		try {
			ChatManager.replyTarget = name;
			chatBox.tabBar.select(1);
			chatBox.open();
			if (currentScreen != null && !currentScreen.equals(chatBox))
				getInstance().pushScreen(chatBox);
			chatBox.inputField.handleEvent(new UiEvent(-1001, 0, 0, 0, 0, null, null), chatBox.inputField.cursorPos, 0);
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
			if (first.playerId == Player.getLocalPlayer().playerId) {
				first.partnerId = second.playerId;
				message = Texts.relationRequestPrefix + second.name + ".";
				ChatManager.addMessage(7, Texts.noticeTitle, message);
				GameClient.getInstance().currentScreen.showMessage(message, -2560);
				this.setFocusTarget(second);

			} else if (second.playerId == Player.getLocalPlayer().playerId) {
				first.relationPending = true;
				message = first.name + Texts.relationAcceptedSuffix;
				ChatManager.addMessage(7, Texts.noticeTitle, message);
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
			if (screenStack.lastElement() instanceof ActionTask && dialogStack.lastElement() != null && ((MovingEntity) dialogStack.lastElement()).owner.typeId == 223 && SettingsScreen.getInstance().isFeatureEnabled()) return;

			emptyText = packet.readString();
			String message = packet.readString();
			byte rank = packet.readByte();
			// Ranks other than 3, 4 or 5 add no rank text.
			String rankText = "";
			if (rank == 5)
				rankText = Texts.rankFive;
			else if (rank == 4)
				rankText = Texts.rankFour;
			else if (rank == 3)
				rankText = Texts.rankThree;
			GameClient.getInstance().currentScreen.showConfirm(emptyText + Texts.broadcastInfix + rankText + Texts.broadcastMiddle + message + Texts.broadcastSuffix, Texts.noticeTitle, 2985, 2986, this);
		} catch (Exception ex) {
			CommonUtils.noOp();
		}
	}

	public void onClearUsedSlot(Packet packet) {
		try {
			if (currentScreen instanceof PlayerStatsScreen)
				((PlayerStatsScreen) currentScreen).pendingRefresh = false;
			Player.getLocalPlayer().bagSlots[packet.readUnsignedShort()] = null;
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
			PacketWriter writer = response.output;
			writer.stream.writeInt(encoded.length);
			writer.stream.write(encoded);
			response.sendIfConnected();
		} catch (Exception ex) {
		}
	}

	public void onMailCleared(Packet packet) {
		try {
			Player.getLocalPlayer().removeFromChest(packet.readInt(), false, false);
			Player.getLocalPlayer().clearSlot(packet.readInt(), false, true);
			// The value is stored in a short, so values from 32768 up come out negative and are
			// skipped by the check below.
			short index = packet.readUnsignedShort();
			if (index >= 0)
				Player.getLocalPlayer().bagSlots[index] = null;
			if (currentScreen instanceof MailComposeScreen) {
				MailComposeScreen mailScreen = (MailComposeScreen) currentScreen;
				mailScreen.saveRecipients();
				mailScreen.subjectField.setValue("");
				mailScreen.nameField.setValue("");
				mailScreen.messageField.setValue("");
				mailScreen.amountLabel.setValue("");
				mailScreen.pendingSender = null;
			}
			GameClient.getInstance().currentScreen.showMessage(Texts.mailSentText, -2560);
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
		Preferences.getInstance().setOption(14, expanded);
		dialogPanel.setVisible(!Preferences.getInstance().isOptionSet(14));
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

}
