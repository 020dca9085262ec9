/*
 * Game screen that keeps the client's session, map, UI and social state in fields, turns server
 * packets into updates of that state, and builds outgoing packets. Each incoming handler reads its
 * fields in the fixed order the packet carries them, stores the data on the player or on this
 * screen, and then updates activePanel only if that panel is the matching type. Each sender
 * creates a Packet from a one-byte command code, writes its arguments and calls send().
 * interactWithTarget and getVisibleTargets work from the shared target, selectedSkill, mapObjects
 * and Player.me() state to decide whether to cast, pick up, ride, talk or walk.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.Hashtable;
import java.util.Vector;

public class App extends BaseScreen {
	public static Image iconAsset;
	/**
	 * Written only by sendChat on channel 6, where it holds the text before the first ": " with
	 * every slash removed.
	 */
	public static String lastChatTarget = "";
	public static Image frameAsset;
	public static long serverTimeOffset;
	public static int connectionState;
	public static App instance;
	public static int versionCode;
	public static long startTime;
	public static boolean soundEnabled;
	public static Image backgroundAsset;
	public static String lastServer = "";
	public static String lastAccount = "";
	public static boolean autoLogin;
	public static Hashtable sharedCache;
	public int selectedIndex;
	public TextLabel titleLabel;
	public int menuIndex;
	public Button menuButton;
	public int scrollOffset;
	public long lastMoveTime;
	public byte actionType;
	public boolean paused;
	public int frameCount;
	public boolean loaded;
	public int tabIndex;
	public ScrollView chatView;
	public int pageIndex;
	public long lastPingTime;
	public int zoneId;
	public Cell[] groundCells;
	public Button mapButton;
	public int mapWidth;
	public long lastSyncTime;
	public TextLabel nameLabel;
	public int mapHeight;
	public boolean showNames;
	public long lastClickTime;
	public short mapId;
	/**
	 * The map object that interactWithTarget acts on; if it is null, no interaction happens.
	 */
	public MapObject target;
	public int cameraX;
	public int cameraY;
	/**
	 * When true, auto-play target search skips the range square and accepts any attackable npc or
	 * enemy player on the map.
	 */
	public boolean ignoreRange;
	public int viewWidth;
	public int viewHeight;
	public TextLabel levelLabel;
	public int goldAmount;
	public Cell[] objectCells;
	public Projectile[] projectiles;
	public ChatBox chatBox;
	public int moveStep;
	public Minimap minimap;
	public int tickCount;
	public Menu menu;
	public byte chatMode;
	public int touchX;
	public int touchY;
	public boolean touching;
	public TextLabel hpLabel;
	public boolean dragging;
	public boolean menuOpen;
	public ScrollView listView;
	public Button bagButton;
	/**
	 * centerX and centerY are the centre of the auto-play search square in getVisibleTargets.
	 */
	public int centerX;
	public boolean waiting;
	public ScrollView infoView;
	public short lastCommand;
	public boolean autoAttack;
	public int focusIndex;
	public Camera camera;
	public TextLabel mpLabel;
	public Weather weather;
	public Button skillButton;
	public int skillIndex;
	public long lastSkillTime;
	public long lastAttackTime;
	public int attackDelay;
	public byte direction;
	public boolean hudVisible;
	public int dragStartX;
	public ScrollView questView;
	public boolean fullScreen;
	public SoundPlayer soundPlayer;
	public Button chatButton;
	public Button questButton;
	public long lastUpdateTime;
	public int dragStartY;
	public TextLabel expLabel;
	public Entity[] nearbyEntities;
	public Button partyButton;
	public long lastChatTime;
	public int centerY;
	public int selectedSlot;
	public boolean muted;
	public Joystick joystick;
	public Hud hud;
	public byte state;
	public int mobCount;
	public long lastPickupTime;
	public Button settingsButton;
	public Session session;
	public short targetId;
	public TextLabel goldLabel;
	public Button shopButton;
	public boolean chatOpen;
	public int chatScroll;
	public int messageCount;
	public boolean shaking;
	public int shakeTime;
	public Layer[] layers;
	public boolean tradeOpen;
	public short playerCount;
	public boolean mapLoaded;
	public Button friendButton;
	public ScrollView mailView;
	public Party party;
	public Button mailButton;
	public boolean loggedIn;
	public int retryCount;
	public Pointer pointer;
	public boolean newMail;
	public Button guildButton;
	public byte pkMode;
	public int scrollSpeed;
	public long lastRegenTime;
	public long lastEffectTime;
	public Button rankButton;
	public MapObject hoverObject;
	public boolean autoPickup;
	public int pickupCount;
	public int effectIndex;
	public int cursorIndex;
	public long lastTapTime;
	public Button eventButton;
	public boolean eventActive;
	public int eventTimer;
	public boolean transferring;
	public boolean tapHandled;
	public Skill[] skills;
	public boolean skillsLoaded;
	/**
	 * When set, interactWithTarget tries to cast this skill, using its rangeX and rangeY as strict
	 * per-axis limits, before it tries any other interaction.
	 */
	public Skill selectedSkill;
	public int comboCount;
	public int maxCombo;
	public long comboTime;
	public int dialogIndex;
	public int frameIndex;
	public int animationTime;
	public Button autoButton;
	public MapObject lastTarget;
	public short weatherType;
	public long weatherTime;
	public int shopPage;
	public Button closeButton;
	public int noticeScroll;
	public short noticeId;
	public int noticeWidth;
	public byte noticeType;
	public Button taskButton;
	public int followX;
	public int followY;
	public Button petButton;
	public byte petState;
	public Button mountButton;
	public int keyCode;
	public Vector effects = new Vector<>();
	public Vector damageTexts = new Vector<>();
	public Vector pendingPackets = new Vector<>();
	public Vector messages = new Vector<>();
	public Vector notices = new Vector<>();
	public Vector chatHistory = new Vector<>();
	public Vector npcs;
	public Vector monsters;
	public Vector players;
	public short zoneType;
	public Button[] shortcutButtons;
	/**
	 * interactRange and pickupRange are distance limits for interactWithTarget, and pickupRange
	 * applies only when the target is a GroundItem.
	 */
	public int interactRange;
	public int pickupRange;
	public Quest quest;
	public Vector questList;
	public Countdown buffTimer;
	public Countdown skillTimer;
	public int buffCount;
	public int debuffCount;
	public int hpRegen;
	public int mpRegen;
	public String guildName;
	public boolean inGuild;
	public long guildTime;
	public int guildRank;
	public Vector guildMembers;
	public int partyId;
	public String partyLeader;
	public int partySize;
	public String tradePartner;
	public Tutorial tutorial;
	public int tutorialStep;
	public int tutorialTimer;
	public byte tutorialState;
	public Hashtable imageCache;
	public byte loadState;
	public Vehicle vehicle;
	public Vector vehicles;
	public Notifier notifier;
	public Vector shopItems;
	public Vector tradeItems;
	public Vector mailList;
	public Vector friendList;
	public Vector enemyList;
	public Vector blockList;
	public Vector rankList;
	public Vector eventList;
	public Vector rewardList;
	public Vector taskList;
	public Vector achievementList;
	/**
	 * Rebuilt from scratch by onListEntries each time that packet arrives.
	 */
	public Vector listEntries;
	public Vector auctionList;
	public Vector giftList;
	/**
	 * Holds every object that getVisibleTargets scans and filters.
	 */
	public Vector mapObjects;
	public Vector dropList;
	public Vector petList;
	public Vector mountList;
	public Vector titleList;
	public ItemSlot[] bagSlots;
	public ItemSlot[] equipSlots;
	public ItemSlot[] storageSlots;
	public Vector chatLog;

	public void onWheelResult(Packet p) {
		try {
			Panel panel = this.activePanel;
			if (panel instanceof WheelPanel) {
				WheelPanel wheel = (WheelPanel) panel;
				wheel.mode = p.readByte();
				wheel.slot = wheel.prevSlot = p.readByte();
				wheel.prize = wheel.prevPrize = p.readByte();
				byte result = p.readByte();
				wheel.result = result;
				wheel.prevResult = result;
				// A stop angle is set only on a win; a result other than 1 leaves the earlier
				// stopAngle in place.
				if (result == 1) {
					// angle at which the wheel stops for the winning slot
					int slot = wheel.slot;
					// Each slot is 72 degrees from its neighbour: slot 1 gives 324, slot 2 gives
					// 324 - 72 = 252, and so on down to slot 5 at 36. Any slot outside 1 to 5
					// leaves stopAngle unchanged.
					if (slot != 1) {
						if (slot != 2) {
							if (slot != 3) {
								if (slot != 4) {
									if (slot == 5) {
										wheel.stopAngle = 36;
									}
								} else {
									wheel.stopAngle = 108;
								}
							} else {
								wheel.stopAngle = 180;
							}
						} else {
							wheel.stopAngle = 252;
						}
					} else {
						wheel.stopAngle = 324;
					}
				}
			}
		} catch (Exception e) {
			Utils.onError();
		}
	}

	public void onCombineResult(Packet p) {
		try {
			// The packet holds two items, each followed by its location byte, and then a short bag
			// index. The reads must stay in this order.
			Item first = new Item();
			first.read(p);
			byte firstLocation = p.readByte();
			first.location = firstLocation;
			// For locations 2 and 3, the slot comes from the item template's equipSlot instead of
			// the slot read from the packet.
			if (firstLocation == 2 || firstLocation == 3) {
				first.slot = first.getTemplate().equipSlot;
			}
			Player.me().getItems(first.location)[first.slot] = first;
			Item second = new Item();
			second.read(p);
			byte secondLocation = p.readByte();
			second.location = secondLocation;
			if (secondLocation == 2 || secondLocation == 3) {
				second.slot = second.getTemplate().equipSlot;
			}
			Player.me().getItems(second.location)[second.slot] = second;
			// Clears the bag entry whose index the packet gives after the two items.
			Player.me().bag[p.readShort()] = null;
			Panel panel = this.activePanel;
			if (panel instanceof CombinePanel) {
				CombinePanel combine = (CombinePanel) panel;
				combine.finished = true;
				combine.effect = new Effect(114, 0, 0);
				// Empties every result cell so that only the two new items appear, in cells 0 and
				// 1.
				for (int i = 0; i < combine.results.length; i++) {
					combine.results[i] = null;
				}
				combine.results[0] = first;
				combine.results[1] = second;
			}
		} catch (Exception e) {}
	}

	/**
	 * Command 53 carries the id as a short and the value as one byte, so only the low 8 bits of
	 * value are sent.
	 */
	public void sendAction(int id, int value) {
		try {
			Packet p = new Packet((byte) 53);
			p.writer.stream.writeShort(id);
			p.writer.stream.writeByte(value);
			p.send();
		} catch (Exception e) {
			Utils.onError();
		}
	}

	public void sendText(String s) {
		try {
			Packet p = new Packet((byte) 41);
			p.writer.writeString(s);
			p.send();
		} catch (Exception e) {
			Utils.onError();
		}
	}

	/**
	 * Opens a fresh list panel with no selection and its search box already filled with s.
	 */
	public void openListPanel(String s) {
		try {
			ListPanel panel = new ListPanel(getInstance());
			panel.setSelected(null);
			panel.searchInput.setText(s);
			getInstance().showPanel(panel);
		} catch (Exception e) {
			Utils.onError();
		}
	}

	@Override
	public void onBack() {
		// On desktop, the first back press only moves a visible pointer off screen to (-200, -200)
		// and marks it hidden. A later press, or any press on other platforms, shows the exit
		// confirmation.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			Pointer pointer = this.pointer;
			// on desktop the first back only hides a visible pointer
			if (!pointer.hidden && pointer.x != -200 && pointer.y != -200) {
				pointer.setPosition(-200, -200);
				this.pointer.hidden = true;
				return;
			}
		}
		showConfirm(Texts.exitPrompt, 20000, this);
	}

	public Vector getVisibleTargets() {
		Vector vector = new Vector<>();
		boolean autoPlay = AutoPlay.get().enabled;
		int i = 0;
		// Auto-play searches a square whose half-side is the weapon range plus the auto-play
		// bonus. For example, a range of 5 around centre (10, 10) gives the corners (5, 5) and
		// (15, 15). Only attackable npcs and enemy players are kept.
		if (autoPlay) {
			short weaponRange = Player.me().weapon.range;
			int range = AutoPlay.get().rangeBonus() + weaponRange;
			for (; i < mapObjects.size(); i++) {
				try {
					Entity entity = (MapObject) mapObjects.get(i);
					if ((ignoreRange || Utils.inRect(centerX - range, centerY - range, centerX + range, centerY + range, entity.tileX, entity.tileY))
							&& (entity instanceof Npc && ((Npc) entity).isAttackable() || entity instanceof Player && isEnemy((Player) entity))) {
						vector.add(entity);
					}
				} catch (Exception e) {}
			}
		} else {
			// Without auto-play, the rectangle is one display in size, centred on the player and
			// raised by half the player's height. Every object whose tile lies inside it is kept,
			// of any type.
			int left = Player.me().x - Display.get().width / 2;
			int top = Player.me().y - Display.get().height / 2 - Player.me().height / 2;
			short playerX = Player.me().x;
			int right = Display.get().width / 2 + playerX;
			short playerY = Player.me().y;
			int bottom = Display.get().height / 2 + playerY - Player.me().height / 2;
			for (; i < mapObjects.size(); i++) {
				// An object that fails the cast or the check is skipped, and the scan goes on with
				// the rest.
				try {
					Entity entity = (MapObject) mapObjects.get(i);
					if (Utils.inRect(left, top, right, bottom, entity.tileX, entity.tileY)) {
						vector.add(entity);
					}
				} catch (Exception e) {}
			}
		}
		return vector;
	}

	public void sendOption(int value) {
		try {
			Packet p = new Packet((byte) -15);
			p.writer.stream.writeByte(value);
			p.send();
		} catch (Exception e) {}
	}

	/**
	 * Reads the player's info first, so that refreshSkills and an open SkillPanel see the updated
	 * data.
	 */
	public void onPlayerInfo(Packet p) {
		try {
			Player.me().readInfo(p);
			getInstance().refreshSkills();
			Panel panel = this.activePanel;
			if (panel instanceof SkillPanel) {
				((SkillPanel) panel).skills = getInstance().skills;
			}
		} catch (Exception e) {
			Utils.onError();
		}
	}

	/**
	 * Returns true only when it casts a skill, mounts a vehicle, sends a pickup, sends the command
	 * -8 npc packet from the no-skill branch, or opens an NpcPanel in that branch. In every other
	 * case it returns false, even when it has acted.
	 */
	public boolean interactWithTarget(boolean walk) {
		if (target == null) {
			return false;
		}
		short playerX = Player.me().x;
		short playerY = Player.me().y;
		Entity targetEntity = target;
		int distance = Utils.distance(playerX, playerY, targetEntity.tileX, targetEntity.tileY);
		MapObject object = target;
		if (!(object instanceof Npc)) {
			// An enemy player with a skill selected is cast on only inside the skill's strict x
			// and y range. Otherwise the player walks toward it if walk is set, and the method
			// returns without trying any other interaction.
			if (object instanceof Player && isEnemy((Player) object) && getInstance().selectedSkill != null) {
				if (Utils.abs(Player.me().x - target.x) < getInstance().selectedSkill.rangeX
						&& Utils.abs(Player.me().y - target.y) < getInstance().selectedSkill.rangeY) {
					Player.me().stopMoving();
					Player.me().castSkill(getInstance().selectedSkill, target);
					return true;
				}
				if (walk) {
					walkToTarget();
				}
				return false;
			}
			int range = interactRange;
			// Other non-npc targets must be within range, and the player's y must be at most one
			// more than the target's y. Auto-play blocks riding, pickup and player interaction.
			if (distance <= (target instanceof GroundItem ? pickupRange : range) && Player.me().y <= target.y + 1) {
				getInstance().selectedSkill = null;
				Player.me().stopMoving();
				MapObject current = target;
				// To mount, the vehicle and the player are attached to each other and the player's
				// y is snapped to the vehicle's y before useVehicle runs.
				if (current instanceof Vehicle) {
					if (!AutoPlay.get().enabled) {
						Feedback.play();
						Vehicle ride = (Vehicle) target;
						ride.attach(Player.me());
						Player.me().attach(target);
						Player.me().y = target.y;
						useVehicle(ride);
						return true;
					}
					return false;
				}
				if (current instanceof GroundItem) {
					if (!AutoPlay.get().enabled) {
						Player.me().stopMoving();
						MapObject item = (GroundItem) target;
						Packet p = new Packet((byte) 59);
						p.writeId(item.id);
						p.send();
						return true;
					}
					return false;
				}
				if (current instanceof Player && !AutoPlay.get().enabled) {
					interactWithPlayer((Player) target);
				}
				return false;
			}
			if (!walk) {
				return false;
			}
		} else {
			Npc npc = (Npc) object;
			if (getInstance().selectedSkill == null) {
				if (distance <= interactRange) {
					getInstance().selectedSkill = null;
					Player.me().cancelAction();
					// Without a skill, a type 9 npc in range gets command -8 with its id. A type
					// 10 npc in state 0 opens an NpcPanel unless one is already showing, and kind
					// 151 uses the special title prefix.
					if (npc.getTemplate().type == 9) {
						try {
							Packet p = new Packet((byte) -8);
							p.writeId(npc.id);
							p.send();
						} catch (Exception e) {}
						return true;
					}
					if (npc.getTemplate().type == 10 && npc.state == 0 && !(activePanel instanceof NpcPanel)) {
						Player.me().stopMoving();
						faceNpc(npc);
						pushScreen(npc.kind == 151
								? new NpcPanel(this, npc.getTemplate().id, Texts.npcPrefixSpecial + npc.getTemplate().name.toLowerCase(), 0)
								: new NpcPanel(this, npc.getTemplate().id, Texts.npcPrefix + npc.getTemplate().name.toLowerCase(), 0));
						return true;
					}
					return false;
				}
				if (!walk) {
					return false;
				}
			} else {
				// With a skill selected, an attackable npc is cast on inside the skill's range. If
				// it is out of range, the player walks to it whatever walk says.
				if (npc.isAttackable() && Utils.abs(Player.me().x - target.x) < getInstance().selectedSkill.rangeX
						&& Utils.abs(Player.me().y - target.y) < getInstance().selectedSkill.rangeY) {
					Player.me().stopMoving();
					Player.me().castSkill(getInstance().selectedSkill, target);
					return true;
				}
				// A non-attackable npc within 40 is talked to. One farther away is walked to,
				// whatever walk says.
				if (!npc.isAttackable() && distance <= 40) {
					Player.me().cancelAction();
					Player.me().stopMoving();
					if (npc.getTemplate().type == 10) {
						if (!(activePanel instanceof NpcPanel)) {
							faceNpc(npc);
							pushScreen(npc.kind == 151
									? new NpcPanel(this, npc.getTemplate().id, Texts.npcPrefixSpecial + npc.getTemplate().name.toLowerCase(),
									0)
									: new NpcPanel(this, npc.getTemplate().id, Texts.npcPrefix + npc.getTemplate().name.toLowerCase(),
									0));
						}
						return false;
					}
					if (npc.getTemplate().type != 9) {
						return false;
					}
					// keep some distance from the npc while talking
					if (Utils.absDiff(Player.me().x, npc.x) < 20) {
						if (npc.x >= Player.me().x) {
							Player.me().x = (short) (npc.x - 20);
						} else {
							Player.me().x = (short) (npc.x + 20);
						}
					}
					Player.me().y = npc.y;
					try {
						Packet p = new Packet((byte) -8);
						p.writeId(npc.id);
						p.send();
						return false;
					} catch (Exception e) {}
					return false;
				}
			}
		}
		walkToTarget();
		return false;
	}

	public void sendChat(String s, int channel) {
		Packet p = null;
		// The channel picks the command code. Channels 1, 2 and 9 share code 22 and differ only in
		// the boolean written before the text, and channels 2 and 9 write the same bytes.
		switch (channel) {
			case 0:
				p = new Packet((byte) 21);
				break;
			case 1:
				p = new Packet((byte) 22);
				p.writeBoolean(false);
				break;
			case 2:
				p = new Packet((byte) 22);
				p.writeBoolean(true);
				break;
			case 3:
				p = new Packet((byte) 24);
				break;
			case 4:
				p = new Packet((byte) 25);
				break;
			case 5:
				p = new Packet((byte) 26);
				break;
			case 6:
				p = new Packet((byte) 28);
				// remember the name written before ": "
				try {
					// For example, "/abc: hi" stores "abc". If splitting or replacing throws, the
					// stored name is reset to an empty string.
					lastChatTarget = s.split(": ")[0].replaceAll("/", "");
				} catch (Exception e) {
					lastChatTarget = "";
				}
				break;
			case 7:
				p = new Packet((byte) 27);
				break;
			case 8:
				// Channel 8 also switches the chat box to tab 8 before sending.
				chatBox.tabs.selected = channel;
				p = new Packet((byte) -59);
				break;
			case 9:
				p = new Packet((byte) 22);
				p.writeBoolean(true);
				break;
			default:
				break;
		}
		// The text always comes after any flag written above.
		p.writer.writeString(s);
		p.send();
	}

	public void onListEntries(Packet p) {
		try {
			// The list is cleared before reading. If a read fails partway, the list keeps the
			// entries read so far and the panel is not refreshed.
			getInstance().listEntries.clear();
			short count = p.readShort();
			for (int i = 0; i < count; i++) {
				ListEntry entry = new ListEntry();
				entry.read(p);
				getInstance().listEntries.add(entry);
			}
			Panel panel = this.activePanel;
			if (panel instanceof ListPanel) {
				((ListPanel) panel).refresh();
			}
		} catch (Exception e) {}
	}

	public void sendItemFlag(Item item, boolean flag) {
		try {
			// Command 119 identifies the item by its slot, written with writeId, followed by the
			// boolean flag.
			Packet p = new Packet((byte) 119);
			p.writeId(item.slot);
			p.writer.stream.writeBoolean(flag);
			p.send();
		} catch (Exception e) {
			Utils.onError();
		}
	}
}
