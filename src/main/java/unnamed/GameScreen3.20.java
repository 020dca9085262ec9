package unnamed;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Packet handlers here swallow exceptions, so a short or malformed packet leaves state as far as
 * it got.
 */
public class GameScreen3 extends BaseScreen {
    public static Hashtable imageCache;

    public int actionMode;

    public int actionSubMode;

    public Vector diplomacyList;

    public int effectCount2;

    public int pendingTarget2;

    public short spawnSpeedX;

    public short spawnSpeedY;

    public int burstDelay;

    public byte pendingRelay;

    public byte challengeKind;

    public ChatManager gameState;

    public ActionButton activeDialog;

    public EffectSprite clickMarker;

    public int activeSlot;

    public Vector buildings;

    public Vector effects;

    public void relayCommand(Packet packet) {
        try {
            ChatManager.postMessage(5, packet.readString(), packet.readString());
        } catch (Exception ignored) { }
    }

    public void relayMessage(Packet packet) {
        try {
            ChatManager.postMessage(4, packet.readString(), packet.readString());
        } catch (Exception ignored) { }
    }

    public void mergeItemSlots(Packet packet) {
        try {
            short fromSlot = packet.readUnsignedShort();
            short toSlot = packet.readUnsignedShort();
            Card card = Player.getLocalPlayer().deckSlots[fromSlot];
            Player.getLocalPlayer().deckSlots[fromSlot] = null;

            // An occupied target keeps its card and absorbs the quantity; the moved card is
            // dropped. An empty target takes the card and records its new slot in sourceId.
            if (Player.getLocalPlayer().handCards[toSlot] != null) {
                Player.getLocalPlayer().handCards[toSlot].setQuantity(
                        Player.getLocalPlayer().handCards[toSlot].getScaledQuantity() + card.getScaledQuantity());
            } else {
                Player.getLocalPlayer().handCards[toSlot] = card;
                Player.getLocalPlayer().handCards[toSlot].sourceId = toSlot;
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
            if (unit.teamId == Player.getLocalPlayer().teamId) {
                unit.targetId = -1;

                if (!accepted) {
                    return;
                }

                message = PlatformStringTable.resultLabel;
            } else {
                unit.ready = false;

                if (!accepted) {
                    return;
                }

                message = unit.name + PlatformStringTable.wonSuffix;
            }

            ChatManager.postMessage(7, PlatformStringTable.duelTitle, message);
            showNotice(message, -2560);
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
            showScreen(new MenuPopup2(this, PlatformStringTable.greetingText + " " + Player.getLocalPlayer()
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

            for (int i = 0; i < Player.getLocalPlayer().handCards.length; ++i) {
                if (Player.getLocalPlayer().handCards[i] != null
                        && Player.getLocalPlayer().handCards[i].getCardData().quantity == 22) {
                    candidates.add(Player.getLocalPlayer().handCards[i]);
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
                if (card.getCardData().power <= Player.getLocalPlayer().getMana()) {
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
                message = first.name + PlatformStringTable.versusLabel + second.name + PlatformStringTable.drawDuelSuffix;
            } else if (kind == 2) {
                first.duelRole = 2;
                second.duelRole = 3;
                message = first.name + PlatformStringTable.attacksLabel + second.name + ".";
            } else if (kind == 3) {
                first.duelRole = 3;
                second.duelRole = 2;
                message = second.name + PlatformStringTable.attacksLabel + first.name + ".";
            }

            if (first != null) {
                // Both units get a cooldown of 5 seconds from now.
                first.cooldownEnd = CommonUtils.currentUnixSeconds() + 5;
                first.stance = 0;
                first.targetId = -1;
            }

            if (second != null) {
                second.cooldownEnd = CommonUtils.currentUnixSeconds() + 5;
                second.stance = 0;
                second.targetId = -1;
            }

            if (first != null && second != null) {
                ChatManager.postMessage(0, PlatformStringTable.duelTitle, message);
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
            monster.active = true;
            monster.baseLevel = 100;
            monster.spawnVariant = (byte) CommonUtils.randomBelow(4);
            monster.mode = 2;
            monster.setPosition(
                    CommonUtils.randomInRange(Player.getLocalPlayer().posX - 100, Player.getLocalPlayer().posX + 100),
                    CommonUtils.randomInRange(Player.getLocalPlayer().posY - 100, Player.getLocalPlayer().posY + 100));
            // The target lands within about one unit size of the spawn point on each axis. For
            // size 10, the offset runs from +10 down to about -10.
            monster.targetX = (short) (monster.posX + monster.unitData().size - CommonUtils.randomBelow(monster
                    .unitData().size * 2));
            monster.targetY = (short) (monster.posY + monster.unitData().size - CommonUtils.randomBelow(monster
                    .unitData().size * 2));
            monster.moveSpeed = monster.unitData().baseSpeed;
            this.buildings.add(monster);
        }
    }

    public void updateMonsterHp(Packet packet) {
        try {
            Monster monster = findMonsterById(packet.readUnsignedShort());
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
                        ChatUi.showFloatText("", monster, monster.labelOffset + 10, 2);
                    }
                } else if (emphasized) {
                    ChatUi.showFloatText("" + (monster.hp - hp), monster, monster.labelOffset + 10, 1);
                } else {
                    ChatUi.showFloatText("" + CommonUtils.absInt(monster.hp - hp), monster, monster.labelOffset + 10, 0);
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
        Particle[] particles = new Particle[600];
        for (int i = 0; i < 600; i++) {
            // Even indices use 408, odd multiples of 3 use 409, and the rest use 407. For i = 0 to
            // 5 this gives 408, 407, 408, 409, 408, 407.
            int sprite = i % 2 == 0 ? 408 : i % 3 == 0 ? 409 : 407;
            particles[i] = new Particle(sprite, 1, 5, 7, i, 95, spawnSpeedX, spawnSpeedY);
        }
        effects.addElement(new ParticleBurst(Player.getLocalPlayer().posX, System.currentTimeMillis(), particles, 7));
    }

    public void startWideParticleBurst() {
        Particle[] particles = new Particle[3000];
        for (int i = 0; i < 3000; i++) {
            int sprite = i % 2 == 0 ? 188 : i % 3 == 0 ? 189 : 187;
            particles[i] = new Particle(sprite, 8, 8, 8, i, 95, Player.getLocalPlayer().posX,
                    Viewport.getInstance().height * 3, spawnSpeedY);
        }
        effects.addElement(new ParticleBurst(Player.getLocalPlayer().posX, System.currentTimeMillis(), particles, 8));
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it: T is inferred as an
     * unchecked type at the call site. The RuntimeException return type lets callers write "throw
     * rethrow(e)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
