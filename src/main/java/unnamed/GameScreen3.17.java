package unnamed;
import java.util.Arrays;
import java.util.Vector;

public class GameScreen3 extends BaseScreen {

    public short mapWidth;
    public short mapHeight;
    public Vector actionQueue;
    public Vector playerList;
    public Vector guildList;
    public boolean busy;
    public int lookupIndex;
    public Entity currentTarget;
    public long lastActionTime;
    public short actionType;
    public KeyState cooldowns;
    public int shakeTicks;
    public ActionButton combatSettings;
    public int scrollSpeedX;
    public int lastDeltaX;
    public int scrollSpeedY;
    public int lastDeltaY;
    public Vector actionQueue2 = new Vector();
    public byte spawnMode;
    public static String emptyText = "";
    public static boolean keepAlivePending;
    public ChatManager gameState;

    public void applyPlayerUpdate(Packet p) {
        try {
            // Java evaluates the receiver first, so the first id is the monster that gets updated
            // and the second is the source.
            findMonster(p.readUnsignedShort()).copyFrom(findMonster(p.readUnsignedShort()));
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public final void drawLevelProgress(Canvas2 s) {
        try {
            long exp = Player.getCurrent().experience;
            int level = 0;
            // expTable holds the cost of each level, not running totals. With a table of {100,
            // 200} and 150 exp, the loop stops at level 1 with 50 left, which shows 25.00%.
            for (; level < GameClient.getInstance().expTable.length; level++) {
                if (exp < GameClient.getInstance().expTable[level]) {
                    break;
                }
                exp -= GameClient.getInstance().expTable[level];
            }
            // If exp passes every entry, level equals the table length, the index throws, and the
            // catch means nothing is drawn.
            final float percentage = (exp * 100.0f) / GameClient.getInstance().expTable[level];
            if (Settings.getInstance().isHighRes()) {
                TextRenderer.drawCellAt(TextRenderer.slotZero, s, PlatformStringTable.levelLabel + level + " + " + String.format("%.2f", percentage) + "%", CommonUtils.scaleForDevice(28), CommonUtils.scaleForDevice(29), 0, -1, -10275328);
            } else {
                TextRenderer.drawCellIcon(Canvas2.loadImage(70), s, PlatformStringTable.levelLabel + level + " + " + String.format("%.2f", percentage) + "%", CommonUtils.scaleForDevice(28), CommonUtils.scaleForDevice(29), 0, -1, -10275328);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void updateViewport() {
        try {
            int x1 = Player.getCurrent().posX - GameClient.getInstance().screenWidth / 2;
            // Half the player's size is subtracted so the view centres above posY rather than on
            // it.
            int y1 = Player.getCurrent().posY - GameClient.getInstance().screenHeight / 2 - Player.getCurrent().size / 2;
            int x2 = Player.getCurrent().posX + GameClient.getInstance().screenWidth / 2;
            int y2 = Player.getCurrent().posY + GameClient.getInstance().screenHeight / 2 - Player.getCurrent().size / 2;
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
                if (p2.getTemplate().unitType == 7) {
                    p2.heading = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 20 / 23));
                } else if (p2.getTemplate().unitType == 8) {
                    p2.heading = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 10 / 13));
                } else if (p2.getTemplate().unitType == 9) {
                    p2.heading = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 20 / 22));
                } else if (p2.getTemplate().unitType == 10) {
                    p2.heading = (short) (p2.savedHeading + (GameClient.getInstance().viewX * 10 / 12));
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
            Monster w = findMonster(p.readUnsignedShort());
            MovingEntity h = new MovingEntity();
            h.spawnCount = p.readInt();
            h.spawnTick = p.readUnsignedShort();
            h.x = h.startX = p.readUnsignedShort();
            h.y = h.startY = p.readUnsignedShort();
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
            Player.getCurrent().setSlot(entityType, isPlayer, true);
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
            Player.getCurrent().cards[slotLooted]
                    .setQuantity(qtyLooted);
            Player.getCurrent().cards[slotLooted].sourceId = slotLooted;
            int slotRemain = p.readUnsignedShort();
            int qtyRemain = p.readInt();
            // The remaining stack is cloned from the looted slot after that slot is updated. Its
            // quantity and sourceId are then overwritten for its own slot.
            Player.getCurrent().cards[slotRemain] = Player.getCurrent()
                    .cards[slotLooted].clone();
            Player.getCurrent().cards[slotRemain]
                    .setQuantity(qtyRemain);
            Player.getCurrent().cards[slotRemain].sourceId = slotRemain;
        } catch (Exception e) {
        }
    }

    public void readRefreshList(Packet p) {
        try {
            byte whichList = p.readByte();
            // Only 0 (carried cards) and 1 (bank) are handled, and any other value is ignored.
            if (whichList == 0)
                mergeStacks(Player.getCurrent().cards);
            else if (whichList == 1)
                mergeStacks(Player.getCurrent().bank);
        } catch (Exception e) {

        }
    }

    public void readUnitState(Packet p, Player a1) {
        try {
            // A packet id is read only when no player is passed in, so the packet layout depends
            // on a1.
            Player p2 = a1 == null ? getInstance().findUnitById2(p.readInt()) : a1;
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
            p2.experience = p.readLong();
            p2.tier = p.readByte();
            p2.beltIndex = p.readByte();
            p2.clothesIndex = p.readByte();
            p2.hairIndex = p.readByte();
            p2.faceIndex = p.readByte();

            p2.readInventory(p, p2.inventoryWidget);
            p2.readInventory(p, p2.bankWidget);

            short skillCount = p.readUnsignedShort();
            MenuItem2[] skillList = new MenuItem2[skillCount];
            for (int i = 0; i < skillCount; i++) {
                short skillIdx = p.readUnsignedShort();
                skillList[i] = GameClient.getInstance().menuItems[skillIdx]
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

            p2.readEquipment(p);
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
            p2.finishLoad();
            Arrays.sort(skillList, MenuItem2.priorityOrder);
            enqueueScreen(new PlayerStatsScreen(this, p2, skillList));
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    public boolean isCurrentTarget() {
        // The target must match the player's targetMobId and still be found by findUnitById2.
        return currentTarget != null && currentTarget instanceof Player && ((Player) currentTarget).mobId == Player.getCurrent().targetMobId && findUnitById2(
                ((Player) currentTarget).mobId) != null;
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


}
