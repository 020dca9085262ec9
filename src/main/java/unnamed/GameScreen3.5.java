package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import java.util.Vector;

public class GameScreen3 extends BaseScreen {
	
	public static long lastKeepAliveTime;
	
	public GroundItem currentScreen2;
	public short actionType;
	public boolean alwaysInRange;
	public boolean attackLocked;
	public Entity currentTarget;
	public short maxPlayers;
	public boolean autoTargeting;
	public boolean busy;
	public int activeSlot;
	
	public short maxSpeed;

	public byte defaultSpeed;
	
	public ActorStore battleState;
	public ChatManager gameState;
	public Entity pendingTarget;
	public int chaseSteps;
	public MenuItem2 hoverSprite;
	public int homeX;
	public int homeY;
	public int lastClickX;
	public boolean dragging;

	public Vector widgetList;
	public Widget[] widgets;
	public Vector actionQueue;
	public Vector buildings;
	public Vector enemyUnits;
	public Vector guildList;
	public Vector playerList;
	public Vector messageQueue;
	public Vector buffList;
	public Vector dialogQueue;
	public Vector buildOrders;

	public MenuScreen chatBox;
	public boolean closing;
	public String chatPrefix;

	public static String emptyText = "";
	public boolean dirty3;
	public BlockList blockList;
	
	public TextInput currentWindow;

	public long startTime;

	public byte direction;
	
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
			if(currentTarget instanceof Player && ((Player)currentTarget).health == 0)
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
			if(lastPingTime2 > System.currentTimeMillis() || PathPlanner.hasPendingPoints() || Player.getLocalPlayer().pendingPath != null)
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
				if(SettingsScreen.getInstance().rangeMode)
				{
					// The search box is centred on the home tile. For example, a moveRange of 3
					// plus a goal percent of 2 gives 5, so with homeX at 100 the box spans x
					// 95..105.
					int maxRange = Player.getLocalPlayer().combat.moveRange + SettingsScreen.getInstance().getGoalPercent();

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
					int minTileX = Player.getLocalPlayer().tileX - (GameClient.getInstance().screenWidth/2);
					int minTileY = Player.getLocalPlayer().tileY - (GameClient.getInstance().screenHeight/2) - (Player.getLocalPlayer().height/2);
					int maxTileX = Player.getLocalPlayer().tileX + (GameClient.getInstance().screenWidth/2);
					int maxTileY = Player.getLocalPlayer().tileY + (GameClient.getInstance().screenHeight/2) - (Player.getLocalPlayer().height/2);	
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
					if(CommonUtils.chebyshevDistance(Player.getLocalPlayer(), currentTarget) <= Player.getLocalPlayer().combat.attackRange)
					{
						chaseSteps = 0;
						return;
					}
					else
					{
						// This applies only when the target is above the player and within
						// moveRange horizontally, with an entity on the target tile and none on
						// the player's tile.
						if(CommonUtils.absInt(Player.getLocalPlayer().tileX - currentTarget.tileX) <= Player.getLocalPlayer().combat.moveRange && Player.getLocalPlayer().tileY > currentTarget.tileY)
						{
							Entity blockingSprite = Player.findEntityAt(currentTarget.tileX, currentTarget.tileY);
							if(blockingSprite != null)
							{
								if(Player.findEntityAt(Player.getLocalPlayer().tileX,Player.getLocalPlayer().tileY) == null)
								{
									// Step up by 80 when the target can be reached from there
									if(CommonUtils.absInt((Player.getLocalPlayer().tileY - 80) - currentTarget.tileY) <= Player.getLocalPlayer().combat.attackRange)
									{
										chaseSteps = 0;
										PathPlanner.pendingPoints.add(TilePosition.create(Player.getLocalPlayer().tileX, Player.getLocalPlayer().tileY - 80));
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

		PathPlanner.planPath(actionType,currentTarget.tileX,currentTarget.tileY);
	}

	public void onExpGained(Packet packet)
	{
		try
		{
			// diff holds the old experience until the new value has been stored.
			int diff = Player.getLocalPlayer().experience;
			Player.getLocalPlayer().experience = packet.readInt();
			// Only a rise is announced. A drop or an equal value is stored without any message.
			// For example, 1000 to 1250 shows "+250".
			if(diff < Player.getLocalPlayer().experience)
			{
				String msg = PlatformStringTable.gainedPrefix + " " + CommonUtils.formatNumber(Player.getLocalPlayer().experience - diff) + " " + PlatformStringTable.activityWord;
				ChatManager.postMessage(7, PlatformStringTable.systemChannel, msg);
				GameClient.getInstance().currentScreen.handleCommand((String)msg, (int)-1);
				ChatUi.showFloatingText("+" + CommonUtils.formatNumber(Player.getLocalPlayer().experience - diff), Player.getLocalPlayer(), Player.getLocalPlayer().popupY, 12);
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
			// For fusion counts 2 and 3 the card data quantity takes the place of the index sent
			// with the packet.
			if (crd.fusionCount == 2 || crd.fusionCount == 3) {
				crd.sourceId = crd.getCardData().quantity;
			}
			Player.getLocalPlayer().cardsByKind(crd.fusionCount)[crd.sourceId] = crd;
			Player.getLocalPlayer().cardSlots[packet.readUnsignedShort()] = null;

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
				entries[i].kind = packet.readByte();
				entries[i].name = packet.readString();
				entries[i].id = packet.readUnsignedShort();
				entries[i].code = packet.readLong();																								
				entries[i].rank = packet.readByte();
				entries[i].guild = packet.readString();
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
			else if ((scr instanceof SlotListWindow))
			{
				SlotListWindow scr2 = (SlotListWindow)scr;

				scr2.entries = entries;
				scr2.rebuildVisibleItems();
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
			if (t.id == Player.getLocalPlayer().id)
			{
				Card c = new Card();
				c.readFrom(packet);
				int v = c.getScaledQuantity();
				// The upgrade is announced as the gain over the old scaled quantity. For example,
				// an old 30 and a new 45 announce 15.
				int unscaled = v;
				if (t.cardSlots[c.sourceId] != null)
				{
					unscaled -= t.cardSlots[c.sourceId].getScaledQuantity();
				}
				t.cardSlots[c.sourceId] = c;
				c.announceUpgrade(unscaled);

				SoundManager.getInstance().playSoundAtFullVolume(22);
			}

			bul.cooldown = 20;
			bul.moveTo(t.getPixelX(), t.getPixelY(), bul.tileX, bul.tileY);
		}
		catch (Exception localException)
		{
			CommonUtils.noOp();
		}
	}
	
	@Override
	public void onClientCommand(LayoutInfo event, int x, int y) {
		// The ground item focus is cleared on every command, including the ones ignored below.
		currentScreen2 = null;
		if(!isInGame() || closing)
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
						sendCommand(2);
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
						sendCommand(3);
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
											if(target.state == 4 || target.state == 6 || (blockList.contains(target.accountId)))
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
										if(SettingsScreen.getInstance().rangeMode && ((Monster)currentTarget).isTargetable())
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
										if (Player.getLocalPlayer().state != 0) {
											return;
										}
										
										MessageLabel loc = (MessageLabel)event.extra;
										// The player walks to the label only when both of its
										// points are more than 80 tiles away on either axis.
										// Otherwise the click x sets the speed.
										if ((CommonUtils.maxAbsDelta(loc.style, loc.delay, Player.getLocalPlayer().tileX, Player.getLocalPlayer().tileY) > 80) && (CommonUtils.maxAbsDelta(loc.tileX, loc.tileY, Player.getLocalPlayer().tileX, Player.getLocalPlayer().tileY) > 80)) {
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
			EffectActor a = (EffectActor)Player.getLocalPlayer().effects.elementAt(event.left - 6000);
			
			SoundManager.getInstance().playSoundAtFullVolume(0);
			
			InfoPanel f = new InfoPanel(a.tileX, a.tileY + (int)15, this, a);
			// The panel is clamped to the right edge. It is moved to the left side if that clamp
			// pushed it more than 100 left of its anchor, then clamped to the left and bottom
			// edges.
			if(f.tileX > GameClient.getInstance().screenWidth - f.width - windowX1)
			{
				f.tileX = (short) (GameClient.getInstance().screenWidth - f.width - windowX1);
			}
			if(f.tileX < a.tileX - 100)
			{
				f.tileX = (short)(a.tileX - 200 - 3 - f.width);
			}
			if(f.tileX < -windowX1)
			{
				f.tileX = (short) -windowX1;
			}
			if(f.tileY > GameClient.getInstance().screenHeight - f.height - windowY1)
			{
				f.tileY = (short) (GameClient.getInstance().screenHeight - f.height - windowY1);
			}
			addItem(f);
			focusItem = f;
			return;
		}
		
		switch(event.left) {
		case 9000:
			if(Gdx.app.getType() == ApplicationType.Desktop)
			{
				// On desktop, the first click after a recorded touch only resets the position to
				// the -200 marker and marks it handled, and the map click is skipped.
				if(!currentWindow.handled && currentWindow.touchX != -200 && currentWindow.touchY != -200)
				{
					currentWindow.setTouchPosition(-200, -200);
					currentWindow.handled = true;
					break;
				}
			}
			// Adding the offsets turns screen coordinates into map coordinates.
			onMapClick(x + GameClient.getInstance().offsetX, y + GameClient.getInstance().offsetY, true);
		break;
		case 9002:
			setScreen(new MapScreen2(this));
		break;
		case 9001:
			SoundManager.getInstance().playSoundAtFullVolume(1);
			PopupMenu menu = new PopupMenu(footerPanel.height + 32, this);
			addItem(menu);
			focusItem = menu;
		break;
		case 9003:
			SoundManager.getInstance().playSoundAtFullVolume(0);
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
					if(mon.tileX > GameClient.getInstance().screenWidth - mon.width - windowX1)
					{
						mon.tileX = (short) (GameClient.getInstance().screenWidth - mon.width - windowX1);
					}
					if(mon.tileX < tx - 90)
					{
						mon.tileX = (short)(tx - 180 - 3 - mon.width);
					}
					if(mon.tileX < -windowX1)
					{
						mon.tileX = (short) -windowX1;
					}
					if(mon.tileY > GameClient.getInstance().screenHeight - mon.height - windowY1)
					{
						mon.tileY = (short) (GameClient.getInstance().screenHeight - mon.height - windowY1);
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
		Navigator.flush();
	}

}
