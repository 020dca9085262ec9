package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

public class Player extends Entity {
    public static Player instance; // the local player
    public static int defaultSize = 80;
    /**
     * Ticks the local player has stayed on stuckX/stuckY while a pending target is set; update
     * resets the action and stores the active target when it reaches 40.
     */
    public int stuckTicks;
    public byte elementType;
    /**
     * Per-tick step sizes for updateFall and tickBattle; in the fall's second phase and in
     * battleState 2, moveStepY grows by 1 each tick, giving an accelerating drop.
     */
    public int moveStepX;
    /**
     * First path begun by setPathTarget; later calls number their paths from its sequence, and
     * useSkill clears it once the local player's Y has reached it.
     */
    public PathFollower lastSegment;
    /**
     * Copy of tileY kept in step by moveStep and the state switch in update; only in state 5 does
     * it differ, running 50 px below tileY and capped at targetY.
     */
    public short renderY;
    public int maxHp;
    public int boundGold;
    public int points;
    /**
     * Costume visibility mode read from packets; update turns it into the noWeapon, noCape,
     * noAura, noWings and noCostume flags each tick, and values above 1 also stop negative-valued
     * effects from adding sprites.
     */
    public int hideMode;
    public int spareCounter;
    /**
     * Auto-fight setting remembered when openMainMenu switches auto mode off.
     */
    public boolean savedAutoFight;
    /**
     * Countdown read in updateState; while it is positive, animState 3 is forced over a tile
     * result and idleTicks is held at 0.
     */
    public int waitTicks;
    public int moveStepY;
    /**
     * Speed bonus carried across consecutive queued points that lie straight below the player;
     * moveStep raises it by one with a two-in-three chance per point and writes it into that
     * point's step.
     */
    public byte streak;
    /**
     * Set each tick from the effect whose info kind is 99; buildEffectList draws its negated value
     * as a sprite group after a generated base part.
     */
    public EffectActor auraEffect;
    public byte classType;
    /**
     * Highest-level effect with id 115 to 117 and a negative value, replaced by an id 119 effect
     * unless costume or aura is hidden; its negated value replaces the body sprite in
     * buildEffectList.
     */
    public EffectActor transformEffect;
    public int iconOverride;
    public int spareValue;
    public byte team;
    /**
     * prevY and prevX hold the position from before the last moveStep; updateState compares them
     * with tileX/tileY to see whether the player actually moved.
     */
    public int prevY;
    /**
     * Extra Player that follows this one while an effect with id 99 is active; update creates and
     * drives it and drops it when the effect ends.
     */
    public Player shadowPlayer;
    public boolean tintGreen;
    public Layout savedTarget;
    public int spareAmount;
    public boolean noAura;
    /**
     * Marks shadow copies so drawOverlay draws no labels for them.
     */
    public boolean isShadow;
    /**
     * Counts frames with baseAnim 30 to 35 in draw, and the sideways ticks of a remote staircase
     * in updateState; most other paths reset it to 0.
     */
    public int idleTicks;
    public int prevX;
    /**
     * Set while moveStep heads downward or runs a phased path; on arrival with no tile result it
     * is cleared and effect sprite 131 is added to the game screen.
     */
    public boolean movedFlag;
    public EffectActor morphEffect;
    public int stuckY;
    /**
     * Sum of the levels of all effects with id 82, rebuilt each tick.
     */
    public int pendingHeal;
    /**
     * Point or phased segment being walked; moveStep moves toward it and replaces it with the
     * front of pendingPaths once it is reached.
     */
    public PathFollower currentPath;
    public PlayerInfo playerInfo;
    public int popupOffset;
    public int petOverride;
    /**
     * Row of GameClient.playerAnimations used by updateAnim and updateTimers; 99 is a marker that
     * updateAnim turns into 2, and isBlocked forces 0.
     */
    public byte animState;
    public boolean noCape;
    public PathFollower queuedSegment;
    public byte headType;
    public boolean rooted;
    public int maxMp;
    public int spareIndex;
    public int lastTrailY;
    /**
     * Battle motion for tickBattle: 1 starts a phased path, 2 drops toward Y 0, 0 means none;
     * updateState resets it to 0 when its idle check finds no tile result.
     */
    public int battleState;
    /**
     * Width of the name in the slotFive font, measured by updateNameWidth; drawOverlay places the
     * team icon just past half of it.
     */
    public int labelWidth;
    /**
     * Time in seconds after which update resets statusKind to 0.
     */
    public int statusExpiry;
    public boolean noCostume;
    /**
     * 0 while updateFall approaches the point 60 px above targetY, 1 while dropping onto targetY;
     * resetToServer sets it back to 0.
     */
    public int fallPhase;
    public Card[] secondaryCards = new Card[17];
    public boolean showGhosts;
    public EffectActor shadowEffect;
    public EffectActor weaponSkinEffect;
    /**
     * Time of the last buffered point; update flushes moveBuffer once more than 1000 ms have
     * passed.
     */
    public long lastMoveMillis;
    public SpeechBubble chatBubble;
    public byte flagLevel;
    public String accountName;
    public int unboundSilver;
    /**
     * Frame index from playerAnimations; updateTimers writes it alone, while updateAnim writes it
     * together with baseAnim.
     */
    public byte animFrame;
    /**
     * Hurt countdown: updateFlash sets 6 with a one-in-five chance, and drawPlayer counts it down,
     * drawing frame 15 while it is positive.
     */
    public int hurtTimer;
    public boolean hideNameplate;
    public byte sizeClass;
    public byte stance; // set on the skill preview's copy (GameScreen2)
    public int mp;
    public byte statusFlag;
    /**
     * Rising remote points counted by addTrailPoint since the last non-rising one.
     */
    public int moveCounter;
    /**
     * Set by effects 124 and 127 for the current tick; isBlocked is just a non-null test on it.
     */
    public EffectActor blockEffect;
    public boolean tintYellow;
    /**
     * Set to 100 when a bounce point becomes current; updateState counts it down, and drawPlayer
     * spins the sprite while it is above 94.
     */
    public int bounceTicks;
    public int spareOffset;
    public boolean tintBlue;
    public byte savedAnim;
    /**
     * Ticks spent in state 5; update zeroes it in any other state, and updateFall ends its first
     * phase after 10.
     */
    public int fallTicks;
    /**
     * Label kind for drawStatus (1 trade, 2 shop, 3 away); update resets it to 0 once statusExpiry
     * has passed.
     */
    public byte statusKind;
    public EffectSprite weaponAnimation;
    public int unboundGold;
    /**
     * Delayed skill for style 36; while it is set, movement commands refuse, drawPlayer changes
     * the body, and update fires the skill when tick returns true.
     */
    public CooldownTimer cooldownTimer;
    /**
     * Position in the current animation row, wrapped at the row length by updateAnim and
     * updateTimers.
     */
    public int frameTick;
    /**
     * Set to 10 on landing by updateFall and counted down in update; drawNameplate uses its
     * state-4 offset of -35 only once it is 0.
     */
    public int hideTimer;
    /**
     * Movement speed in pixels, read as a short divided by 100 (450 becomes 4); passed to every
     * new PathFollower and used as the distance of tryWait, tryAdvance and tryDrop's blocked step.
     */
    public short radius;
    public MenuItem2 currentMenuItem;
    public boolean tintRed;
    /**
     * Countdown for drawPlayer's side copies: useSkill sets 100 for style 28, updateAfterimages
     * takes 1 per call, and drawing any ghost zeroes it.
     */
    public int chargeLeft;
    /**
     * Variant column used with GameClient.spriteGroups to turn a sprite group into a sprite set.
     */
    public byte spriteIndex;
    public byte spareMode;
    public int boundSilver;
    /**
     * Set by effects 12, 35, 36, 38 and 71 for the tick; update then clears all paths and
     * updateState treats the player as stopped.
     */
    public boolean stopRequested;
    /**
     * Set by effect 74; buildCardList then drops the base parts of kind 1.
     */
    public boolean pinned;
    /**
     * Body sprite group override: effects 97, 98 and 122 set it, effect 106 sets its negated
     * value, and buildEffectList uses it when positive.
     */
    public int targetIcon;
    public boolean noWeapon;
    public Pet companionPet;
    /**
     * Frame last chosen by updateAnim; drawPlayer draws it unless rooted or hurt.
     */
    public byte baseAnim;
    public int rankIndex;
    public int spareTimer;
    public boolean noWings;
    /**
     * Path handed over for one step; updateTimers moves it into currentPath, takes one moveStep
     * and clears it.
     */
    public PathFollower pendingPath;
    public int honorPoints;
    public long xp; // experience points
    /** Gold in hand, sent with the inventory snapshot. */
    public int gold;
    /** Experience sent by the server; LuckyWheelScreen shows level and progress from it. */
    public int experience;
    public Pet pet;
    public short targetY;
    public int idleCounter;
    /**
     * Weapon sprite group override from effects whose info kind is 115; buildEffectList uses it
     * when positive.
     */
    public int weaponIcon;
    public long spareTime;
    public int hp;
    public boolean flagsVisible;
    public int stuckX;
    public int spareWidth;
    public short targetX;
    /**
     * Inventory sized by readFullState; a slot index maps to a 9-column grid of 32 px cells in
     * findSlotPosition and getHeldPosition.
     */
    public Card[] inventory;
    public SkillCast skillCast;
    public int spareId = -1;
    /**
     * -1 until a packet arrives, so drawTitle draws nothing; packets store the sent byte plus one.
     */
    public byte titleIndex = -1;
    /**
     * 17 slots indexed by card slot type; the drawing and pet code reads slots 1, 2, 6, 10, 12,
     * 14, 15 and 16.
     */
    public Card[] equipment = new Card[17];
    public Card[] costume = new Card[17];
    /**
     * Three slots, filled by readFullState at the index sent with each card.
     */
    public Card[] quickSlots = new Card[3];
    public Card[] extraSlots = new Card[6];
    /**
     * Top-level active effects; addEffect nests effects of the same group and level as children of
     * the first.
     */
    public Vector effects;
    /**
     * At most two ghost snapshots, added every fourth frame by updateAfterimages.
     */
    public Vector trail;
    /**
     * Points still to walk after currentPath; moveStep takes them from the front, and their count
     * speeds up stepped points.
     */
    public Vector pendingPaths;
    /**
     * Sprite parts drawn as the body, cleared and rebuilt on each update from effect sprites and
     * buildCardList.
     */
    public Vector statusIcons;
    /**
     * Effect sprites advanced and removed by updatePopups.
     */
    public Vector popups;
    // Sub-sprites drawn with this player; the world screen advances them each frame.
    public Vector animations = new Vector();
    /**
     * Title list from readSkills; entry 0 is the built-in no-title entry.
     */
    public SkillTitle[] skills;
    /**
     * Stat entries cloned from templates by readStats.
     */
    public Vector stats;
    /**
     * playAmbient's 600 ms limiter.
     */
    public long lastStepSoundTime;
    /**
     * refreshTimer's 850 ms stamp.
     */
    public long lastRefreshMillis;
    /**
     * Drawn by draw under a living player with animState 1 whose path is not phased.
     */
    public EffectSprite dustSprite;
    /**
     * Config entry whose sprite replaces the head part in buildEffectList; -1 means none.
     */
    public int zoneId;
    public int retryCount;
    /**
     * Frames of flashing left; drawPlayer flashes on even counts and counts down.
     */
    public int flashTicks;
    /**
     * Spin value for drawPlayer's jump sprite, changed by 35 per frame and wrapped.
     */
    public int turnAngle;
    /**
     * Remote points collected by addTrailPoint before they join pendingPaths; bufferCount counts
     * them and is reset on a flush from addTrailPoint.
     */
    public Vector moveBuffer;
    public int bufferCount;
    /**
     * 2 after the last path lay at a larger X, 3 after a smaller one; isFacingLeft is facing == 3.
     */
    public byte facing;
    // Kept for the world screen (GameScreen3), which reads these from its packets.
    public byte beltIndex, bodySlot, chestSlot, headSlot, clothesIndex, faceIndex, hairIndex, skinTone, tier;
    public byte linkState, speedByte, stageFlag, stageLevel, stageSub, phase, specialSlotValue;
    public byte savedSpeed, speedSetting, stateCode, mode, status;
    // Character-slot entry (SaveSlotScreen): its stages and a ready mark.
    public byte stage, lastStage, ready;
    public int actionMode, bonusIds, bonusTable, cooldownIds, unlockedIds, rewardIds, currentStage;
    public int deathCause, deathCount, duelRole, partnerId, hpValue, prevHp, mapId, score;
    public int serverId, sessionId, targetId, targetSlot = -1, worldId, worldVersion, cooldownEnd;
    public boolean highlighted, relationPending;
    // Shown by PlayerStatsScreen: progress and its limit, rating and the skill range bonus.
    public int progress, progressLimit, skillRank;
    public short rating;
    // Account state that screens test and no packet in the tree fills: lives left (SettingsScreen),
    // membership (ExpandablePanel's member lines), leave to travel (MapScreen2), tickets
    // (ScheduleScreen) and items still pending (ItemGridScreen).
    public int lives, membership, travelFlag, ticketCount, pendingCount;

    /**
     * Per-tick step for state 7 when no phased path runs. battleState 1 starts a phased path to
     * (0, 0) through setPathTarget and switches to walking once a path exists; battleState 2 moves
     * tileY by a step that grows by one each tick. Example: from tileY -10 with moveStepY 0 the Y
     * values run -10, -9, -7, -4, 0.
     */
    public void tickBattle() {
        refreshTimer();
        int mode = battleState;
        if (mode == 1) {
            setPathTarget(0, 0);
            if (currentPath != null || pendingPaths.size() > 0) {
                state = 2;
            }
            animState = 2;
        } else if (mode == 2) {
            short oldY = tileY;
            int step = moveStepY;
            short newY = tileY = (short) (oldY + step);
            moveStepY = step + 1;
            // Positive Y is clamped to 0, so the drop cannot pass that line.
            if (newY > 0) {
                tileY = 0;
            }
            animState = 3;
            // Completion also needs tileX at 0; only then are the step sound, battleState reset,
            // action reset and stats flag applied.
            if (tileX == 0 && tileY == 0) {
                playAmbient();
                battleState = 0;
                resetAction();
                flagRefresh();
            }
        }
        updateAnim();
    }

    /**
     * Queues a movement point for this player. Points collect in moveBuffer and move to
     * pendingPaths in one batch once more than five are buffered or immediate is set; update also
     * flushes a buffer left for over a second. Example: with immediate false, the sixth call moves
     * all six points and sets state 2. Any exception is swallowed and the point may be lost.
     */
    public void addTrailPoint(short pointX, short pointY, boolean immediate) {
        try {
            boolean firstInGroup;
            if (!isLocalPlayer() && !isBlocked()) {
                // For remote, unblocked players, rising points (Y smaller than the last one) are
                // counted; the first point that is not above the last after such a run gets bounce
                // set, which moveStep turns into 100 bounceTicks.
                if (pointY - lastTrailY < 0) {
                    moveCounter++;
                    firstInGroup = false;
                } else if (moveCounter > 0 || moveCounter >= 17) {
                    moveCounter = 0;
                    firstInGroup = true;
                } else {
                    firstInGroup = false;
                }
                lastTrailY = pointY;
            } else {
                firstInGroup = false;
            }
            PathFollower point = new PathFollower(pointX, pointY, radius);
            point.bounce = firstInGroup;
            moveBuffer.addElement(point);
            lastMoveMillis = System.currentTimeMillis();
            bufferCount++;
            if (moveBuffer.size() > 5 || immediate) {
                pendingPaths.addAll(moveBuffer);
                state = 2;
                moveBuffer.clear();
                bufferCount = 0;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stamps lastRefreshMillis with CommonUtils.currentTime at most once per 850 ms and never
     * while blocked; it is called from the animation and movement paths each tick.
     */
    public final void refreshTimer() {
        if (CommonUtils.currentTime() - lastRefreshMillis > 850L && !isBlocked()) {
            lastRefreshMillis = CommonUtils.currentTime();
        }
    }

    /**
     * Draws a remote player's 30 by 6 HP bar and returns the Y for the next label (the name).
     * offsetY is the caller's lift, replaced by -35 in state 4 once hideTimer has run out and
     * raised by 4 with a special slot. The local player gets no bar and a result 5 px lower.
     * Example: tileY 300, offsetY -20, remote: bar top at 253, result 250; local result 255.
     */
    public int drawNameplate(Canvas2 canvas, int centerX, int offsetY) {
        if (state == 4 && hideTimer == 0) {
            offsetY = -35;
        } else if (hasSpecialSlot()) {
            offsetY += 4;
        }
        if (isLocalPlayer()) {
            return tileY - offsetY - 65;
        }
        int barX = centerX - 15;
        int barY = tileY - offsetY - 67;
        // The background (sprite 206) is drawn only when hp differs from maxHp, so a full bar
        // shows just the fill.
        if (hp != maxHp) {
            PixmapUtils.drawScaled(canvas, 206, 0, barX, barY, 30, 6);
        }
        // The fill is clipped to scaleByHp(30) px, so 45 of 90 HP shows 15 px; the previous clip
        // is restored afterwards.
        if (hp != 0) {
            int savedClipY = canvas.clipY;
            int savedClipX = canvas.clipX;
            int savedClipWidth = canvas.clipWidth;
            int savedClipHeight = canvas.clipHeight;
            canvas.setClip(barX, barY, scaleByHp(30), 6);
            // Tint -106 marks players canAttack accepts, 16 marks names in the block list, and 0
            // leaves the sprite untinted.
            int tint = 0;
            if (GameScreen3.getInstance().canAttack(this)) {
                tint = -106;
            } else if (GameScreen3.getInstance().blockList != null && GameScreen3.getInstance().blockList.contains(name)) {
                tint = 16;
            }
            if (tint != 0) {
                canvas.pushTint(tint);
                PixmapUtils.drawScaled(canvas, 203, 0, barX, barY, 30, 6);
                canvas.popTint();
            } else {
                PixmapUtils.drawScaled(canvas, 203, 0, barX, barY, 30, 6);
            }
            canvas.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
        }
        return tileY - offsetY - 70;
    }

    /**
     * Runs each tick in state 4. The player is pinned to targetX/targetY, and if tileAt finds a
     * point for that spot, both position and target move there, so the held spot follows the
     * collision map. With no such point, the local player sends a revive request when option 5 is
     * not -1, no special phase runs and boundGold is above 0, or else a return-to-village request
     * when auto respawn applies.
     */
    public void resolveTarget() {
        tileX = targetX;
        tileY = targetY;
        if (isLocalPlayer()) {
            GameScreen3.getInstance().setPendingTarget(null);
        }
        TilePosition ground = getTargetTile();
        if (ground != null) {
            tileX = targetX = ground.tileX;
            tileY = targetY = ground.tileY;
        } else if (isLocalPlayer()) {
            byte reviveOption = SettingsScreen.getInstance().saveData[5];
            if (reviveOption != -1 && !GameScreen3.getInstance().isSpecialPhase() && getPlayer().boundGold > 0) {
                MainMenuScreen.sendRevive();
                return;
            }
            if (GameScreen3.getInstance().autoRespawn
                    || SettingsScreen.getInstance().saveData[8] == 0 && SettingsScreen.getInstance().isAutoEnabled()
                    && !GameScreen3.getInstance().isRangedType()) {
                GameScreen3.getInstance().autoRespawn = true;
                GameScreen3.getInstance().respawnTimer = 120;
                MainMenuScreen.sendReturnToVillage();
            }
        }
    }

    /**
     * Acts only while blocked and returns false at once otherwise. It clears the pending target
     * and direction, opens the main menu instead when the local player is dead, and, when not
     * interacting, not in battleState 1 and without a cooldown timer, resets the local player's
     * action, turns auto mode off and starts a path one radius below the current spot, returning
     * true.
     */
    public boolean tryMoveAlongPath() {
        if (!isBlocked()) {
            return false;
        }
        GameScreen3.getInstance().setPendingTarget(null);
        GameScreen3.getInstance().dirty3 = false;
        direction = 0;
        if (getPlayer().isDead()) {
            getPlayer().openMainMenu();
            return false;
        }
        if (!isInteracting() && battleState != 1 && cooldownTimer == null) {
            getPlayer().resetAction();
            SettingsScreen.getInstance().setAutoMode(false);
            if (direction != 0) {
                direction = 0;
                return true;
            }
            if (isBlocked()) {
                state = 2;
                GameScreen3.getInstance().camera.follow = true;
                short speed = radius;
                currentPath = new PathFollower(tileX, (short) (tileY + speed), speed, speed);
                return true;
            }
            TilePosition ground = getTargetTile();
            if (ground != null) {
                state = 2;
                GameScreen3.getInstance().camera.follow = true;
                short speed = radius;
                PathFollower below = new PathFollower(tileX, (short) (tileY + speed), speed, speed);
                currentPath = !hasTileAt(below.tileX, below.tileY) ? new PathFollower(ground.tileX, ground.tileY, radius) : below;
                return true;
            }
        }
        return false;
    }

    /**
     * Every fourth client frame it appends a ghost copy (position, state, direction, facing,
     * baseAnim and the current statusIcons entries) to trail, dropping the oldest first once two
     * are held, so trail keeps at most two snapshots for drawPlayer. It also counts chargeLeft
     * down by one per call.
     */
    public final void updateAfterimages() {
        if (GameClient.getInstance().frameCounter % 4 == 0) {
            if (trail.size() >= 2) {
                trail.remove(0);
            }
            Player ghost = new Player();
            ghost.setPosition(tileX, tileY);
            ghost.state = state;
            ghost.direction = direction;
            ghost.facing = facing;
            ghost.baseAnim = baseAnim;
            ghost.statusIcons.addAll(statusIcons);
            trail.add(ghost);
        }
        if (chargeLeft > 0) {
            chargeLeft--;
        }
    }

    /**
     * Plays the skill's sound for the local player in every case, and for others only when their
     * bounding box overlaps the client's view rectangle; the local flag is passed on to
     * SoundManager.
     */
    public final void playSkillSound(MenuItem2 skill) {
        if (isLocalPlayer() || CommonUtils.isOnScreen(getLeft(), getTop(), getRight(), tileY, GameClient.getInstance().viewX,
                GameClient.getInstance().viewY, GameClient.getInstance().viewRight, GameClient.getInstance().viewBottom)) {
            SoundManager.getInstance().playSkillSound(skill.styleIndex, isLocalPlayer());
        }
    }

    /**
     * Ends the current action: a player with a skill cast is put into state 3 and the stats flag
     * raised; otherwise it goes idle and drops currentPath. pendingPaths is kept, so moveStep can
     * still pick up queued points.
     */
    public void resetAction() {
        if (skillCast != null) {
            state = 3;
            flagRefresh();
        } else {
            state = 0;
            currentPath = null;
        }
    }

    /**
     * Goes idle and adds popup effect 142 at the centre; updatePopups advances and removes it.
     */
    public void queueStop() {
        state = 0;
        flagRefresh();
        popups.addElement(new EffectSprite(142, getCenterX(), getCenterY(), 4));
    }

    /**
     * Applies one effect for the current tick; update resets these fields before its effect loop
     * (savedAnim aside), so each setting lasts only while the effect stays in the list.
     * effect.update runs first, info kind 115 copies the info value into weaponIcon, and the
     * switch on effectId then sets tints, movement flags, icons and overrides.
     */
    public void applyEffect(EffectActor effect) {
        effect.update(this);
        if (effect.getEffectInfo().kind == 115) {
            weaponIcon = effect.getEffectInfo().value;
        }
        switch (effect.effectId) {
            case 8:
                tintYellow = true;
                break;
            case 9:
                tintGreen = true;
                break;
            case 10:
                tintBlue = true;
                break;
            case 11:
                tintRed = true;
                break;
            case 12:
                stunned = true;
                stopRequested = true;
                break;
            case 35:
            case 36:
            case 71:
                stopRequested = true;
                break;
            case 38:
                stopRequested = true;
                rooted = true;
                // savedAnim is -1 when unset, so the frame captured on the first tick of effect 38
                // is kept and drawPlayer keeps showing it while rooted.
                if (savedAnim == -1) {
                    savedAnim = baseAnim;
                }
                break;
            case 51:
                showGhosts = true;
                break;
            case 53:
                hidden = true;
                break;
            case 69:
                // Effects 69 and 74 add a fixed sprite set to statusIcons besides their flag;
                // pinned also makes buildCardList remove the base parts.
                GameClient.getInstance().spriteSets[448].appendTo(statusIcons, 0, 0, false);
                noWeapon = true;
                break;
            case 74:
                GameClient.getInstance().spriteSets[275].appendTo(statusIcons, 0, 0, false);
                pinned = true;
                break;
            case 82:
                // Levels add up: two effects with id 82 at levels 3 and 5 give pendingHeal 8.
                pendingHeal += effect.level;
                break;
            case 97:
            case 98:
            case 122:
                targetIcon = effect.getEffectInfo().value;
                break;
            case 120:
                petOverride = effect.getEffectInfo().value;
                break;
            case 121:
                iconOverride = effect.getEffectInfo().value;
                break;
            case 124:
            case 127:
                // Either id 124 or 127 makes isBlocked true; when several are present, the last
                // one applied is kept.
                blockEffect = effect;
                break;
            default:
                break;
        }
    }

    /**
     * Applies a new unboundGold and reports the difference in chat, on screen and as floating text, as
     * selected. A zero change reports nothing. The change is always measured on, and written to,
     * the local player, whatever this object is.
     */
    public void reportUnboundGold(int newValue, boolean showOnScreen, boolean showFloating) {
        // The difference is computed from the value before the write at the end, so both branches
        // see the same change. Example: 1,000 to 1,250 reports a gain of 250 with floating text
        // "+250"; 1,250 to 1,000 reports a loss with floating text "-250".
        if (newValue - getPlayer().unboundGold > 0) {
            String message = PlatformStringTable.receivedLabel + " " + CommonUtils.formatNumber(newValue - getPlayer().unboundGold) + " " + PlatformStringTable.currencyNames[0];
            // Only the chat line depends on canShowMessages; the on-screen and floating messages
            // follow their own flags.
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("+" + (newValue - getPlayer().unboundGold), getPlayer(), getPlayer().popupOffset, 9);
            }
        } else if (newValue - getPlayer().unboundGold < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(PlatformStringTable.lost);
            builder.append(" ");
            // appendScaledAndString gets the positive amount; the floating text below keeps the minus sign
            // of the raw difference.
            TextHelpers.appendScaledAndString(-(newValue - getPlayer().unboundGold), builder, " ");
            String message = builder.append(PlatformStringTable.currencyNames[0]).toString();
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("" + (newValue - getPlayer().unboundGold), getPlayer(), getPlayer().popupOffset, 9);
            }
        }
        getPlayer().unboundGold = newValue;
    }

    /**
     * Draws the line above the name and returns the Y for the next line. titleIndex 0 shows the
     * name of the item in equipment slot 12 with a style from getTitleStyle; a positive index
     * inside skills shows that title with its font, colour and highlight; any other value draws
     * nothing and returns bottomY + 2.
     */
    public int drawTitle(Canvas2 canvas, int centerX, int bottomY) {
        byte index = titleIndex;
        if (index == 0) {
            Card[] equip = equipment;
            // The item title sits 12 px up; a positive style lifts the next line another 12 px,
            // while style 0 or less returns bottomY + 2 from the shifted value. Example: bottomY
            // 100 and style 5 draw at 88 and return 76; style 0 draws at 88 and returns 90.
            if (equip[12] != null) {
                bottomY -= 12;
                String itemName = equip[12].getName().trim();
                // A leading PlatformStringTable.sealWord is stripped without regard to case.
                String text = itemName.toLowerCase().startsWith(PlatformStringTable.sealWord.toLowerCase())
                        ? itemName.substring(PlatformStringTable.sealWord.length()) : itemName;
                // Styles 1 to 13 pick a fixed colour set, and 11 to 13 first draw a copy one pixel
                // down and right underneath. Any other value, including 0 and anything above 13,
                // uses the default colours.
                switch (getTitleStyle()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -6387001, 5, 0);
                        break;
                    case 5:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -7687510, 4, 0);
                        break;
                    case 6:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -1486205, 4, 0);
                        break;
                    case 7:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -6020098, 4, 0);
                        break;
                    case 8:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -4141511, 3, 0);
                        break;
                    case 9:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -13845880, 3, 0);
                        break;
                    case 10:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -16583170, 3, 0);
                        break;
                    case 11:
                        TextRenderer.drawCursor(TextRenderer.slotOne, canvas, text, centerX + 1, bottomY + 1, 2, -15041602, 2, 0);
                        TextRenderer.drawCursor(TextRenderer.slotOne, canvas, text, centerX, bottomY, 2, -57502, 2, 0);
                        break;
                    case 12:
                        TextRenderer.drawHighlighted(TextRenderer.slotOne, canvas, text, centerX + 1, bottomY + 1, 2, -14368720, 3, 1, 1, 1);
                        TextRenderer.drawHighlighted(TextRenderer.slotOne, canvas, text, centerX, bottomY, 2, -256, 3, 1, 1, 1);
                        break;
                    case 13:
                        TextRenderer.drawHighlighted(TextRenderer.slotOne, canvas, text, centerX + 1, bottomY + 1, 2, -16736458, 3, 1, 1, 1);
                        TextRenderer.drawHighlighted(TextRenderer.slotOne, canvas, text, centerX, bottomY, 2, -16716201, 3, 1, 1, 1);
                        break;
                    default:
                        TextRenderer.drawCursor(TextRenderer.slotZero, canvas, text, centerX, bottomY, 2, -6487297, 2, 0);
                        break;
                }
                if (getTitleStyle() > 0) {
                    return bottomY - 12;
                }
            }
        } else if (index > 0) {
            SkillTitle[] titles = skills;
            // Positive colour and highlight colour values are negated before use, and a positive
            // main colour also switches to slotOne; a valid fontIndex then overrides the font.
            if (index < titles.length) {
                TextRenderer font = TextRenderer.slotZero;
                int color = titles[index].color;
                if (color > 0) {
                    font = TextRenderer.slotOne;
                    color = -color;
                }
                int highlight = skills[titleIndex].highlightColor;
                int highlightColor = highlight > 0 ? -highlight : highlight;
                SkillTitle title = skills[titleIndex];
                if (title.fontIndex >= 0 && title.fontIndex < TextRenderer.instances.length) {
                    font = TextRenderer.instances[title.fontIndex];
                }
                String text = skills[titleIndex].text.trim();
                int textY = bottomY - 10;
                int highlightLength = skills[titleIndex].highlightLength;
                int highlightMode = skills[titleIndex].highlightMode;
                // With drawing disabled nothing is drawn, yet the method still returns bottomY -
                // 12, so the label stack keeps its height.
                if (!TextRenderer.isDrawDisabled()) {
                    boolean tinted = font.equals(TextRenderer.slotZero) || font.equals(TextRenderer.slotOne)
                            || font.equals(TextRenderer.slotOne);
                    // Highlighted characters start at computeCharIndex(text, 3, mode) and run
                    // forward in modes 1 and 3, backward in modes 0 and 2. Example: start 3 and
                    // length 2 give indexes 3 and 4 forward, or 3 and 2 backward.
                    int start = TextRenderer.computeCharIndex(text, 3, highlightMode);
                    BitmapFont bitmapFont = Canvas2.getFont(font.slotIndex);
                    // Without a bitmap font the text is drawn plain and each highlighted character
                    // is redrawn over it with colour -1.
                    if (bitmapFont == null) {
                        font.getContext().drawPlain(color, 0, canvas, text, centerX, textY, 2);
                        for (int k = 0; k < highlightLength; k++) {
                            font.getContext().drawCharAt(-1, 0,
                                    highlightMode != 0 && highlightMode != 2 ? start + k : start - k, canvas, text, centerX, textY, 2);
                        }
                    } else {
                        int[] highlighted = new int[highlightLength];
                        for (int k = 0; k < highlightLength; k++) {
                            if (highlightMode != 0 && highlightMode != 2) {
                                highlighted[k] = start + k;
                            } else {
                                highlighted[k] = start - k;
                            }
                        }
                        // Widths are cached per font slot and text under the key "slot#text"; the
                        // first draw centres with measureCells, then stores the summed
                        // per-character advance, and the whole cache is dropped once it holds more
                        // than 500 entries.
                        String cacheKey = (int) font.slotIndex + "#" + text;
                        TextWidthEntry cached = (TextWidthEntry) TextRenderer.widthCache.get(cacheKey);
                        int drawX = centerX - (cached == null ? TextRenderer.measureCells(font, text) : cached.width) / 2;
                        if (tinted) {
                            canvas.pushTint(color);
                        }
                        boolean inHighlight = false;
                        int advance = 0;
                        int next;
                        for (int pos = 0; pos < text.length(); pos = next) {
                            next = pos + 1;
                            String character = text.substring(pos, next);
                            // Once a character matches a highlighted index, modes 0 and 1 go back
                            // to the base colour after that one character, while modes 2 and 3
                            // keep highlighting to the end of the text. Example: mode 3 with start
                            // 3 highlights from the fourth character on.
                            if (!inHighlight) {
                                for (int k = 0; k < highlightLength; k++) {
                                    if (pos == highlighted[k]) {
                                        if (tinted) {
                                            // A highlight colour of -1 uses the white tint instead
                                            // of a coloured one.
                                            if (highlightColor == -1) {
                                                canvas.pushWhiteTint();
                                            } else {
                                                canvas.pushTint(highlightColor);
                                            }
                                        }
                                        inHighlight = true;
                                        break;
                                    }
                                }
                            }
                            int charColor = inHighlight ? highlightColor : color;
                            canvas.drawText(font.slotIndex, bitmapFont, character, drawX + advance, textY, 0, charColor, 0.0F);
                            if (inHighlight && (highlightMode == 0 || highlightMode == 1)) {
                                if (tinted) {
                                    canvas.pushTint(color);
                                }
                                inHighlight = false;
                            }
                            advance += TextRenderer.measureCells(font, character);
                        }
                        if (tinted) {
                            canvas.popTint();
                        }
                        if (cached == null) {
                            TextWidthEntry entry = new TextWidthEntry(font.slotIndex, cacheKey, advance);
                            if (TextRenderer.widthCache.size() > 500) {
                                TextRenderer.widthCache.clear();
                            }
                            TextRenderer.widthCache.put(entry.key, entry);
                        }
                    }
                }
                return bottomY - 12;
            }
        }
        return bottomY + 2;
    }

    /**
     * Moves every buffered point into pendingPaths and starts walking; update calls it when the
     * buffer has sat for more than a second.
     */
    public void flushBuffer() {
        pendingPaths.addAll(moveBuffer);
        state = 2;
        moveBuffer.clear();
    }

    /**
     * Advances one tick along currentPath and returns true only when a straight step leaves the
     * local player off the last synced spot on both axes. The step is the path's own step plus the
     * number of queued points, so a backlog is walked faster, or baseSpeed and maxSpeed when step
     * is 0. Phased paths (state above 0) move through PathFollower.advance instead. Afterwards it
     * picks the animation, handles arrival and waypoints, and pulls the next queued point; any
     * exception ends the tick with false.
     */
    public boolean moveStep() {
        try {
            prevX = tileX;
            prevY = tileY;
            int stepX;
            int stepY;
            boolean diagonal;
            if (currentPath != null) {
                updateFacing(currentPath);
                if (currentPath.step != 0) {
                    // Example: step 4 with three points still queued moves up to 7 px on each axis
                    // this tick.
                    stepX = currentPath.step + pendingPaths.size();
                    stepY = currentPath.step + pendingPaths.size();
                } else {
                    stepX = currentPath.baseSpeed;
                    stepY = currentPath.maxSpeed;
                }
                if (currentPath.state <= 0) {
                    // A target below the current spot sets movedFlag, which the arrival code uses
                    // to add effect sprite 131.
                    if (currentPath.tileY > tileY) {
                        movedFlag = true;
                    }
                    // Both axes differ: each step is capped by its remaining distance, and the
                    // shorter axis is scaled by the distance ratio so both arrive together.
                    // Example: distX 100, distY 50 and step 5 give stepY 50 / (100 / 5) = 2. A
                    // zero step here divides by zero, and the exception ends the tick.
                    if (tileX != currentPath.tileX && tileY != currentPath.tileY) {
                        int distX = CommonUtils.absDiff(tileX, currentPath.tileX);
                        int distY = CommonUtils.absDiff(tileY, currentPath.tileY);
                        if (distX < stepX) {
                            stepX = distX;
                        }
                        if (distY < stepY) {
                            stepY = distY;
                        }
                        if (distX > distY) {
                            stepY = distY / (distX / stepX);
                        } else if (distY > distX) {
                            stepX = distX / (distY / stepY);
                        }
                        if (currentPath.tileX < tileX) {
                            stepX = -stepX;
                        }
                        if (currentPath.tileY < tileY) {
                            stepY = -stepY;
                        }
                        diagonal = true;
                    } else {
                        // One axis already matches: the player moves only down, only up or only
                        // sideways, and the step is then cut to the remaining distance so it lands
                        // exactly on the target. Example: 3 px left to go with step 5 gives a step
                        // of 3.
                        if (CommonUtils.distance(tileX, tileY, currentPath.tileX, currentPath.tileY) < 20) {
                            if (tileY < currentPath.tileY) {
                                stepX = 0;
                            } else if (tileY <= currentPath.tileY) {
                                if (tileX >= currentPath.tileX) {
                                    if (tileX > currentPath.tileX) {
                                        stepX = -stepX;
                                    } else {
                                        stepX = 0;
                                    }
                                }
                                stepY = 0;
                            } else {
                                stepY = -stepY;
                                stepX = 0;
                            }
                        } else if (tileY < currentPath.tileY) {
                            stepX = 0;
                        } else if (tileY <= currentPath.tileY) {
                            if (tileX >= currentPath.tileX) {
                                if (tileX > currentPath.tileX) {
                                    stepX = -stepX;
                                } else {
                                    stepX = 0;
                                }
                            }
                            stepY = 0;
                        } else {
                            stepY = -stepY;
                            stepX = 0;
                        }
                        int distX = CommonUtils.absDiff(tileX, currentPath.tileX);
                        int distY = CommonUtils.absDiff(tileY, currentPath.tileY);
                        if (distX < CommonUtils.abs(stepX)) {
                            stepX = stepX <= 0 ? -distX : distX;
                        }
                        if (distY < CommonUtils.abs(stepY)) {
                            if (stepY > 0) {
                                stepY = distY;
                            } else {
                                stepY = -distY;
                            }
                        }
                        diagonal = false;
                    }
                } else {
                    // Phased movement: PathFollower.advance moves the player itself, so no step is
                    // added here.
                    movedFlag = true;
                    currentPath.advance(this);
                    updateAnim();
                    stepX = 0;
                    stepY = 0;
                    diagonal = false;
                }
            } else {
                stepX = 0;
                stepY = 0;
                diagonal = false;
            }
            tileX += stepX;
            renderY = tileY += stepY;
            // A purely upward step picks animState 2 and points remote players' direction to 1;
            // every other case consults getTargetTile.
            if (stepY < 0 && stepX == 0) {
                animState = 2;
                refreshTimer();
                if (!isLocalPlayer()) {
                    direction = 1;
                }
            } else {
                // getTargetTile is non-null when the nearest free point lies more than 1 px away
                // vertically; idleCounter counts consecutive ticks without such a point.
                TilePosition ground = getTargetTile();
                if (ground == null) {
                    idleCounter++;
                } else {
                    idleCounter = 0;
                }
                // A stationary player with a tile result and an unphased path starts a phased path
                // to that point instead of standing still.
                if (ground != null && stepX == 0 && stepY == 0 && currentPath != null && currentPath.state == 0) {
                    setPathTarget(ground.tileX, ground.tileY);
                }
                // Remote players need two such ticks in a row and retryCount below 10 before
                // animState 1 and the playAmbient sound start; the local player gets them at once.
                if (ground == null && battleState != 2 && (isLocalPlayer() || idleCounter >= 2 && retryCount < 10)) {
                    animState = 1;
                    playAmbient();
                } else {
                    animState = 100;
                    refreshTimer();
                }
            }
            if (isLocalPlayer() && GameScreen3.getInstance().autoRun && GameScreen3.getInstance().currentTarget != null
                    && GameScreen3.getInstance().checkStatus()) {
                GameScreen3.getInstance().autoRun = false;
            } else if (currentPath != null && tileX == currentPath.tileX && tileY == currentPath.tileY
                    || currentPath == null && pendingPaths.size() == 0) {
                if (movedFlag && getTargetTile() == null) {
                    movedFlag = false;
                    if ((currentPath == null || currentPath.neighbors.size() == 0) && !isBlocked()) {
                        GameScreen3.getInstance().effects.add(new EffectSprite(131, tileX, tileY));
                    }
                }
                // Waypoints are taken one at a time. One more than 2 px above starts a phase from
                // the current Y at speed radius; one more than 2 px below starts a phase from its
                // own Y and sets state 3; anything else just retargets the current path.
                if (currentPath != null && currentPath.neighbors.size() > 0) {
                    TilePosition waypoint = (PathFollower) currentPath.neighbors.remove(0);
                    if (waypoint.tileY < tileY - 2) {
                        currentPath.baseSpeed = currentPath.maxSpeed = radius;
                        currentPath.tileX = waypoint.tileX;
                        currentPath.tileY = waypoint.tileY;
                        currentPath.beginPhase(tileY, 80);
                        SoundManager.getInstance().playCombatSound(this);
                    } else if (waypoint.tileY > tileY + 2) {
                        currentPath.tileX = waypoint.tileX;
                        currentPath.tileY = waypoint.tileY;
                        currentPath.beginPhase(currentPath.tileY, 80);
                        SoundManager.getInstance().playCombatSound(this);
                        currentPath.state = 3;
                    } else {
                        currentPath.tileX = waypoint.tileX;
                        currentPath.tileY = waypoint.tileY;
                    }
                } else {
                    // No waypoints left: the walk ends, an auto run switches to auto targeting,
                    // and the local player's hover sprite is dropped unless checkStatus holds for
                    // the current target.
                    if (GameScreen3.getInstance().autoRun) {
                        GameScreen3.getInstance().autoRun = false;
                        GameScreen3.getInstance().setAutoTargeting(true);
                    }
                    resetAction();
                    lastSegment = null;
                    currentPath = null;
                    if (isLocalPlayer() && GameScreen3.getInstance().hoverSprite != null
                            && GameScreen3.getInstance().currentTarget != null && !GameScreen3.getInstance().checkStatus()) {
                        GameScreen3.getInstance().hoverSprite = null;
                    }
                }
            }
            // Next queued point: its bounce flag starts 100 bounceTicks for updateState, and
            // consecutive points straight below build a streak that feeds their step.
            if (currentPath == null && pendingPaths.size() > 0) {
                if ((currentPath = (PathFollower) pendingPaths.firstElement()).bounce) {
                    bounceTicks = 100;
                }
                if (tileX == currentPath.tileX && currentPath.tileY > tileY) {
                    // Example: streak 2 and point step 3 raise streak to 3, then two chances in
                    // three make it 4; a point not straight below resets the streak to 0.
                    if (streak < currentPath.step) {
                        streak = currentPath.step;
                    }
                    if (CommonUtils.random(3) < 2) {
                        streak++;
                    }
                    currentPath.step = streak;
                } else {
                    streak = 0;
                }
                pendingPaths.removeElement(currentPath);
                updateFacing(currentPath);
            }
            // A target deferred by moveToTile is routed only after everything current and queued
            // is done.
            if (currentPath == null && pendingPaths.size() == 0 && queuedSegment != null) {
                moveToTile(queuedSegment.tileX, queuedSegment.tileY);
                queuedSegment = null;
            }
            if (!diagonal && isLocalPlayer() && tileX != DrawOrigin.posX && tileY != DrawOrigin.posY) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Chooses animState for the tick from state, the tile result and the last move, then advances
     * the frame with updateAnim; stopped, from update's stopRequested, is treated like state 0.
     * Afterwards, when the local player has no current, queued or Config3 path and no freezing
     * effect, cooldown, block or closing screen, a tile result starts a phased path to 1 px above
     * it, and no tile result resets battleState to 0.
     */
    public void updateState(boolean stopped) {
        byte currentState = state;
        if (currentState != 0 && !stopped) {
            if (currentState == 2) {
                TilePosition ground = getTargetTile();
                int ticks = bounceTicks;
                // bounceTicks counts down from 100; with a tile result animState 3 is shown, and
                // without one the countdown is dropped at once.
                if (ticks > 0) {
                    bounceTicks = ticks - 1;
                    idleTicks = 0;
                    if (ground != null) {
                        animState = 3;
                    } else {
                        bounceTicks = 0;
                    }
                } else {
                    if (ground == null && battleState != 2 && (isLocalPlayer() || idleCounter >= 2)) {
                        animState = 1;
                    } else {
                        // Directions other than 0 and 1: no sideways move gives 2 when Y changed
                        // and 3 when not; a sideways move gives 99 with a tile result (turned into
                        // 2 by updateAnim) or 1 without.
                        byte currentDirection = direction;
                        if (currentDirection != 1 && currentDirection != 0) {
                            int movedX = CommonUtils.abs(prevX - tileX);
                            int movedY = CommonUtils.abs(prevY - tileY);
                            if (movedX == 0) {
                                idleTicks = 0;
                                if (movedY > 0) {
                                    animState = 2;
                                } else {
                                    animState = 3;
                                }
                            } else if (ground != null) {
                                animState = 99;
                            } else {
                                animState = 1;
                            }
                        } else if (ground != null) {
                            if (direction == 1) {
                                animState = 2;
                            } else {
                                animState = 3;
                            }
                            if (!isLocalPlayer()) {
                                if (CommonUtils.abs(prevX - tileX) != 0) {
                                    int ticksIdle = idleTicks;
                                    if (ticksIdle > 0) {
                                        idleTicks = ticksIdle + 1;
                                    } else if (pendingPaths.size() > 1) {
                                        // detect a regular staircase of queued points
                                        TilePosition previous = (PathFollower) pendingPaths.get(0);
                                        // Every gap between consecutive queued points must change
                                        // X and share the first non-zero height change. Example:
                                        // points (0, 0), (10, 5), (20, 10) give height 5 twice,
                                        // equal to size - 1, so animState becomes 99. A gap with
                                        // no X change stops the scan with deltaX 0, which rules
                                        // the pattern out.
                                        int index = 1;
                                        int stepHeight = 0;
                                        int sameSteps = 0;
                                        int deltaX = 0;
                                        while (index < pendingPaths.size()) {
                                            TilePosition next = (PathFollower) pendingPaths.get(index);
                                            int deltaY = CommonUtils.absDiff(previous.tileY, next.tileY);
                                            deltaX = CommonUtils.absDiff(previous.tileX, next.tileX);
                                            if (deltaX == 0) {
                                                break;
                                            }
                                            if (stepHeight == 0 && deltaY > 0) {
                                                stepHeight = deltaY;
                                            }
                                            if (stepHeight > 0 && stepHeight == deltaY) {
                                                sameSteps++;
                                            }
                                            index++;
                                            previous = next;
                                        }
                                        if (deltaX > 0 && sameSteps >= pendingPaths.size() - 1) {
                                            animState = 99;
                                        }
                                    }
                                } else {
                                    idleTicks = 0;
                                }
                            }
                        } else {
                            animState = 1;
                        }
                        // waitTicks overrides the choice with animState 3 over a tile result and
                        // keeps idleTicks at 0 until it runs out.
                        int wait = waitTicks;
                        if (wait > 0) {
                            waitTicks = wait - 1;
                            idleTicks = 0;
                            if (ground != null) {
                                animState = 3;
                            }
                        }
                        refreshTimer();
                    }
                }
                updateAnim();
            } else if (currentState == 1) {
                animState = 4;
                updateAnim();
            } else if (currentState == 4) {
                bounceTicks = 0;
                animState = 10;
                updateAnim();
            }
        } else {
            // Idle or stopped: animState 3 with a tile result, 0 otherwise.
            if (getTargetTile() != null) {
                animState = 3;
            } else {
                animState = 0;
            }
            updateAnim();
            bounceTicks = 0;
        }
        try {
            if (!isBusy()) {
                boolean frozen = false;
                // Effect ids 12, 38, 35 and 36 freeze the idle check; this is not the same set
                // hasBlockingEffect tests.
                for (int i = 0; i < effects.size(); i++) {
                    int type = ((EffectActor) effects.elementAt(i)).effectId;
                    if (type == 12 || type == 38 || type == 35 || type == 36) {
                        frozen = true;
                        break;
                    }
                }
                if (!frozen && state != 4 && state != 5 && cooldownTimer == null && !isBlocked()
                        && !GameScreen3.getInstance().closing && isLocalPlayer()) {
                    TilePosition ground = getTargetTile();
                    if (ground != null) {
                        setPathTarget(tileX, ground.tileY - 1);
                        return;
                    }
                    battleState = 0;
                }
                return;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a move command with direction 1. While blocked it starts a path one radius up,
     * trimmed by findFreeSegment, and returns true. Otherwise, when the current spot has no tile
     * result and no phased path runs, it starts a phased path toward a point 80 px up and returns
     * false; the dead and busy checks also return false without moving.
     */
    public boolean tryDrop() {
        GameScreen3.getInstance().setPendingTarget(null);
        GameScreen3.getInstance().dirty3 = false;
        direction = 1;
        if (getPlayer().isDead()) {
            getPlayer().openMainMenu();
            return false;
        }
        if (!isInteracting() && cooldownTimer == null) {
            SettingsScreen.getInstance().setAutoMode(false);
            if (isBlocked()) {
                state = 2;
                GameScreen3.getInstance().camera.follow = true;
                short speed = radius;
                currentPath = findFreeSegment(new PathFollower(tileX, (short) (tileY - speed), speed, speed));
                return true;
            }
            if (tileAt(tileX, tileY) == null && !isPathing()) {
                state = 2;
                if (!isPathing() && !isBlocked()) {
                    short speed = radius;
                    PathFollower target = new PathFollower(tileX, (short) (tileY - 80), speed, speed);
                    // The target is lowered 10 px at a time, at most 8 times, while the point
                    // height - 5 px above it is blocked, so the goal ends between 80 and 0 px
                    // above the start.
                    for (int i = 0; i < 8 && GameScreen3.getInstance().collisionMap.isBlocked(target.tileX, target.tileY - height + 5); i++) {
                        target.tileY += 10;
                    }
                    (currentPath = findFreeSegment(target)).beginPhase(tileY, 80);
                    currentPath.holdFlag = true;
                    SoundManager.getInstance().playCombatSound(this);
                }
            }
        }
        return false;
    }

    /**
     * Handles a sideways move command toward (destX, destY) with a new facing, returning true when
     * the command was taken, including the turn-only case and any exception. It clears auto run
     * and the hover sprite, lets the edge check divert the command, refuses while dead,
     * interacting, in battleState 1 or waiting on a cooldown, and otherwise sets state 2 and a new
     * currentPath. The finally block resets every effect's timers whenever facing changed.
     */
    public boolean tryMoveTo(int destX, int destY, byte newFacing) {
        GameScreen3.getInstance().setPendingTarget(null);
        GameScreen3 game = GameScreen3.getInstance();
        game.autoRun = false;
        GameScreen3.getInstance().hoverSprite = null;
        byte oldFacing = facing;
        try {
            // Within 15 px of either map edge, an armyList entry within 300 px of the target
            // column whose Y band (50 px above to 5 px below it) holds the player hands the
            // command to handleSpeedChange and nothing moves.
            if (!GameScreen3.getInstance().travelLocked && (destX <= 15 || destX >= GameScreen3.getInstance().mapWidth - 15)) {
                for (int i = 0; i < GameScreen3.getInstance().armyList.size(); i++) {
                    TilePosition portal = (TilePosition) GameScreen3.getInstance().armyList.elementAt(i);
                    if (portal != null && portal.tileY - 50 <= tileY && tileY <= portal.tileY + 5 && CommonUtils.absDiff(portal.tileX, destX) < 300) {
                        GameScreen3.getInstance().handleSpeedChange(tileX);
                        return false;
                    }
                }
            }
            GameScreen3.getInstance().dirty3 = false;
            if (getPlayer().isDead()) {
                getPlayer().openMainMenu();
                return false;
            }
            if (isInteracting() || battleState == 1 || cooldownTimer != null) {
                return false;
            }
            getPlayer().resetAction();
            // A first press in a new direction 2 or 3 only turns the player and returns true; the
            // next press moves.
            if ((newFacing == 3 || newFacing == 2) && facing != newFacing) {
                facing = newFacing;
                return true;
            }
            direction = newFacing;
            state = 2;
            GameScreen3.getInstance().camera.follow = true;
            // Outside battle, a free target with a tile result gets a phased path (state 3): to a
            // point 20 px beyond it and 10 px up when that point has a tile result fewer than 20
            // px below the player, else to the tile result raised up to 10 px out of blocked
            // cells.
            if (battleState == 0) {
                if (!GameScreen3.getInstance().collisionMap.isBlocked(destX, destY) && !isBlocked()) {
                    TilePosition ground = tileAt(destX, destY);
                    if (ground != null) {
                        TilePosition ledge = tileAt((tileX > destX ? -20 : 20) + destX, destY - 10);
                        if (ledge != null && ledge.tileY - getPlayer().tileY < 20) {
                            currentPath = new PathFollower(ledge.tileX, ledge.tileY, radius);
                            // The ledge point then slides back toward destX by up to 20 px,
                            // stopping before the first column that has a tile result.
                            for (int i = 0; i < 20; i++) {
                                if (tileX > destX) {
                                    if (tileAt(currentPath.tileX + 1, currentPath.tileY) != null) {
                                        break;
                                    }
                                    currentPath.tileX++;
                                } else {
                                    if (tileAt(currentPath.tileX - 1, currentPath.tileY) != null) {
                                        break;
                                    }
                                    currentPath.tileX--;
                                }
                            }
                        } else {
                            for (int i = 0; i < 10 && GameScreen3.getInstance().collisionMap.isBlocked(ground.tileX, ground.tileY); i++) {
                                ground.tileY--;
                            }
                            currentPath = new PathFollower(ground.tileX, ground.tileY, radius);
                        }
                        currentPath.state = 3;
                        return true;
                    }
                }
            }
            // Every other case walks straight, with findFreeSegment replacing an obstructed
            // target.
            currentPath = findFreeSegment(new PathFollower((short) destX, (short) destY, radius, radius));
            return true;
        } catch (Exception e) {
            return true;
        } finally {
            if (oldFacing != facing) {
                for (int i = 0; i < effects.size(); i++) {
                    ((EffectActor) effects.elementAt(i)).resetTimers();
                }
            }
        }
    }

    /**
     * Same as reportUnboundGold, for boundSilver with currency name 3 and floating style 8.
     */
    public void reportBoundSilver(int newValue, boolean showOnScreen, boolean showFloating) {
        if (newValue - getPlayer().boundSilver > 0) {
            String message = PlatformStringTable.receivedLabel + " " + CommonUtils.formatNumber(newValue - getPlayer().boundSilver) + " " + PlatformStringTable.currencyNames[3];
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("+" + (newValue - getPlayer().boundSilver), getPlayer(), getPlayer().popupOffset, 8);
            }
        } else if (newValue - getPlayer().boundSilver < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(PlatformStringTable.lost);
            builder.append(" ");
            TextHelpers.appendScaledAndString(-(newValue - getPlayer().boundSilver), builder, " ");
            String message = builder.append(PlatformStringTable.currencyNames[3]).toString();
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("" + (newValue - getPlayer().boundSilver), getPlayer(), getPlayer().popupOffset, 8);
            }
        }
        getPlayer().boundSilver = newValue;
    }

    /**
     * Same as reportUnboundGold, for boundGold with currency name 1 and floating style 10.
     */
    public void reportBoundGold(int newValue, boolean showOnScreen, boolean showFloating) {
        if (newValue - getPlayer().boundGold > 0) {
            String message = PlatformStringTable.receivedLabel + " " + CommonUtils.formatNumber(newValue - getPlayer().boundGold) + " " + PlatformStringTable.currencyNames[1];
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("+" + (newValue - getPlayer().boundGold), getPlayer(), getPlayer().popupOffset, 10);
            }
        } else if (newValue - getPlayer().boundGold < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(PlatformStringTable.lost);
            builder.append(" ");
            TextHelpers.appendScaledAndString(-(newValue - getPlayer().boundGold), builder, " ");
            String message = builder.append(PlatformStringTable.currencyNames[1]).toString();
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("" + (newValue - getPlayer().boundGold), getPlayer(), getPlayer().popupOffset, 10);
            }
        }
        getPlayer().boundGold = newValue;
    }

    /**
     * Draws the body for one frame: picks the frame (savedAnim while rooted, 15 while hurtTimer
     * runs), flashes on even flashTicks, draws ghosts, pushes one tint or glow, then draws either
     * a cooldown sprite, the spinning jump sprite or the layered parts, plus side copies while
     * chargeLeft runs, and finally the cooldown timer's own sprite. Every exit pops glow and tint.
     */
    public void drawPlayer(Canvas2 canvas) {
        byte anim = baseAnim;
        if (rooted) {
            anim = savedAnim;
        } else {
            int hurt = hurtTimer;
            if (hurt > 0) {
                hurtTimer = hurt - 1;
                anim = 15;
            }
        }
        int flash = flashTicks;
        if (flash > 0) {
            if (flash % 2 == 0) {
                canvas.flash(1.2F, 0.5F);
            }
            flashTicks--;
        }
        int ghostCount;
        // Ghosts that share the current position are skipped; drawing any ghost cancels the charge
        // copies by zeroing chargeLeft.
        if (showGhosts) {
            ghostCount = 0;
            for (int i = 0; i < trail.size(); i++) {
                Player ghost = (Player) trail.get(i);
                if (ghost.tileX != tileX || ghost.tileY != tileY) {
                    ghostCount++;
                    canvas.setAlpha(80.0F);
                    ghost.drawEffectList(canvas, ghost.tileX, ghost.tileY, statusIcons, baseAnim, ghost.animFrame, isFacingLeft());
                    canvas.alpha = 1.0F;
                }
            }
            if (ghostCount > 0) {
                chargeLeft = 0;
            }
        } else {
            ghostCount = 0;
        }
        // Only one colour applies, checked in order: yellow, green, blue or rooted (same glow),
        // red, then the white tint for stunned.
        if (tintYellow) {
            canvas.pushGlow(-262634);
        } else if (tintGreen) {
            canvas.pushGlow(-13375711);
        } else if (!tintBlue && !rooted) {
            if (!tintRed) {
                if (stunned) {
                    canvas.pushWhiteTint();
                }
            } else {
                canvas.pushGlow(-436410);
            }
        } else {
            canvas.pushGlow(-12338434);
        }
        CooldownTimer timer = cooldownTimer;
        // A cooldown timer without its own sprite replaces the body: at 15 or fewer remaining,
        // sprite 4336 is drawn instead (rotation -360 when facing left), above that the body uses
        // frame 2; a timer whose sprite has finished draws nothing.
        if (timer != null) {
            EffectSprite sprite = timer.offsetVector;
            if (sprite == null) {
                if (timer.remaining <= 15) {
                    if (sprite != null) {
                        sprite.drawSprite(canvas, tileX, tileY);
                        cooldownTimer.offsetVector.advanceFrame();
                    }
                    ObjectIconCache.blitSprite(canvas, 4336, isFacingLeft() ? -360 : 0, tileX, tileY, 33);
                    canvas.popGlow();
                    canvas.popTint();
                    return;
                }
                anim = 2;
            } else if (sprite.isDead()) {
                canvas.popGlow();
                canvas.popTint();
                return;
            }
        }
        // Hidden remote players are not drawn at all; the local player is drawn at alpha 40.
        if (hidden) {
            if (!isLocalPlayer()) {
                canvas.popGlow();
                canvas.popTint();
                return;
            }
            canvas.setAlpha(40.0F);
        }
        if (!hasSpecialSlot()) {
            // Without a special slot, a seeking path or the first frames after a bounce
            // (bounceTicks above 94) replace the body with sprite 3345, turned by 35 per frame:
            // past 360 it wraps down, and when facing left it is raised by 180 once below -180.
            if (currentPath != null && !isBlocked() && currentPath.isSeeking() || bounceTicks > 94) {
                // spinning while jumping
                canvas.batchSprites = true;
                if (isFacingLeft()) {
                    if (turnAngle > 0) {
                        turnAngle = 0;
                    }
                    int angle = turnAngle - 35;
                    turnAngle = angle;
                    if (angle < -180) {
                        angle += 180;
                        turnAngle = angle;
                    }
                } else {
                    if (turnAngle < 0) {
                        turnAngle = 0;
                    }
                    int angle = turnAngle + 35;
                    turnAngle = angle;
                    if (angle > 360) {
                        turnAngle = angle - 360;
                    }
                }
                ObjectIconCache.blitSprite(canvas, 3345, turnAngle, tileX, tileY - 12, 3);
                canvas.batchSprites = false;
                canvas.popGlow();
                canvas.popTint();
                return;
            }
        }
        drawEffectList(canvas, tileX, tileY, statusIcons, anim, animFrame, isFacingLeft());
        // While chargeLeft counts down from 100, copies 40 px to either side appear: the one on
        // the facing side from 94 down, the other from 89 down. Example: chargeLeft 93 shows only
        // the facing-side copy.
        if (ghostCount == 0) {
            int charge = chargeLeft;
            if (charge > 0) {
                if (facing == 2) {
                    if (charge < 95) {
                        drawEffectList(canvas, tileX + 40, tileY, statusIcons, anim, animFrame, isFacingLeft());
                    }
                    if (chargeLeft < 90) {
                        drawEffectList(canvas, tileX - 40, tileY, statusIcons, anim, animFrame, isFacingLeft());
                    }
                } else {
                    if (charge < 95) {
                        drawEffectList(canvas, tileX - 40, tileY, statusIcons, anim, animFrame, isFacingLeft());
                    }
                    if (chargeLeft < 90) {
                        drawEffectList(canvas, tileX + 40, tileY, statusIcons, anim, animFrame, isFacingLeft());
                    }
                }
            }
        }
        canvas.alpha = 1.0F;
        canvas.popGlow();
        canvas.popTint();
        // The timer's sprite is drawn after the tint and glow are popped, and its frame advances
        // here.
        CooldownTimer timerAfter = cooldownTimer;
        if (timerAfter != null) {
            EffectSprite sprite = timerAfter.offsetVector;
            if (sprite != null) {
                sprite.drawSprite(canvas, tileX, tileY);
                cooldownTimer.offsetVector.advanceFrame();
            }
        }
    }

    /**
     * Reads the title list: a byte count n yields n + 1 titles, where entry 0 is the built-in
     * no-title text and each wire entry is a string, an int id and, when the string starts with a
     * space, an int colour. Each title then looks up a config entry keyed, without case, by
     * titlePrefix, a space and the trimmed text, whose value gives font, colours and highlight
     * settings. skills is replaced only after every entry is read.
     */
    public void readSkills(Packet packet) {
        int count = packet.readByte() + 1;
        SkillTitle[] titles = new SkillTitle[count];
        titles[0] = new SkillTitle();
        titles[0].text = PlatformStringTable.noTitle;
        for (int i = 1; i < count; i++) {
            titles[i] = new SkillTitle();
            String text = packet.readString();
            titles[i].text = text;
            titles[i].id = packet.readInt();
            if (text.startsWith(" ")) {
                titles[i].color = packet.readInt();
            }
            SkillTitle title = titles[i];
            title.text = title.text.trim();
            String lookupKey = (PlatformStringTable.titlePrefix + " " + title.text).toLowerCase();
            int j = 0;
            while (j < GameClient.getInstance().configEntries.length) {
                if (!GameClient.getInstance().configEntries[j].key.toLowerCase().equals(lookupKey)) {
                    j++;
                    continue;
                }
                String value = GameClient.getInstance().configEntries[j].value;
                try {
                    // The value is split on ';' or, failing that, ','. Two or more parts are read
                    // as font index, colour, highlight colour and highlight length; one part is
                    // just a colour. A value with only two or three parts throws at parts[2] or
                    // parts[3], and the catch keeps what was set before.
                    String[] parts = value.split(";");
                    if (parts.length < 2) {
                        parts = value.split(",");
                    }
                    if (parts.length > 1) {
                        title.fontIndex = Integer.parseInt(parts[0]);
                        title.color = Integer.parseInt(parts[1]);
                        title.highlightColor = Integer.parseInt(parts[2]);
                        // The highlight length is kept between 1 and the text length minus 3.
                        // Example: a 10-character title with length 12 is cut to 7; a 3-character
                        // title ends at 1.
                        if ((title.highlightLength = Integer.parseInt(parts[3])) > title.text.length() - 3) {
                            title.highlightLength = title.text.length() - 3;
                        }
                        if (title.highlightLength <= 0) {
                            title.highlightLength = 1;
                        }
                        if ((title.highlightMode = Integer.parseInt(parts[3])) > 3) {
                            title.highlightMode = 3;
                        }
                    } else {
                        title.color = Integer.parseInt(parts[0]);
                    }
                } catch (Exception ignored) {
                }
                break;
            }
        }
        skills = titles;
    }

    /**
     * Adds the sprite set for a sprite group in this player's variant column
     * (spriteGroups[group].ids[0][spriteIndex]) to the list at the given offset. Group 0 adds
     * nothing, and an index outside the tables is swallowed before anything is appended.
     */
    public final void addEffectById(Vector sprites, int spriteGroup, int offsetX, int offsetY) {
        if (spriteGroup == 0) {
            return;
        }
        try {
            byte variant = spriteIndex;
            short spriteSet = GameClient.getInstance().spriteGroups[spriteGroup].ids[0][variant];
            GameClient.getInstance().spriteSets[spriteSet].appendTo(sprites, offsetX, offsetY, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the main menu only if it is not already open, the game screen is ready to play and
     * option 8 is non-zero; it remembers whether auto fight was on before switching auto mode off.
     */
    public void openMainMenu() {
        if (!GameScreen3.getInstance().screens.contains(MainMenuScreen.instance) && GameScreen3.getInstance().isReadyToPlay()
                && SettingsScreen.getInstance().saveData[8] != 0) {
            GameScreen3.getInstance().openWindow(new MainMenuScreen(GameScreen3.getInstance()));
            savedAutoFight = SettingsScreen.getInstance().isAutoEnabled();
            SettingsScreen.getInstance().setAutoMode(false);
        }
    }

    /**
     * Draws a list of EffectInfo parts at (drawX, drawY) for animation frame anim, mirrored when
     * flipped. The list is sorted in place, so the caller's vector keeps the new order.
     */
    public void drawEffectList(Canvas2 canvas, int drawX, int drawY, Vector sprites, int anim, int frame, boolean flipped) {
        // Any part of kind 3 moves frames below 24, and frame 40, up by 41; the result is capped
        // at 82. Example: anim 10 becomes 51.
        for (int i = 0; i < sprites.size(); i++) {
            if (((EffectInfo) sprites.elementAt(i)).kind == 3 && (anim < 24 || anim == 40)) {
                anim += 41;
                break;
            }
        }
        if (anim > 82) {
            anim = 82;
        }
        // sort parts by layer, then vertical and horizontal offset
        int i = 0;
        // Selection-style sort by this frame's record: kind ascending, then heightShort
        // descending, then offset descending. An exception, such as a records array shorter than
        // anim + 1, stops the sort and leaves the rest in place.
        while (true) {
            int next;
            try {
                if (i >= sprites.size() - 1) {
                    break;
                }
                EffectInfo current = (EffectInfo) sprites.elementAt(i);
                int j;
                next = j = i + 1;
                for (; j < sprites.size(); j++) {
                    EffectInfo other = (EffectInfo) sprites.elementAt(j);
                    if (current.records[anim].kind > other.records[anim].kind
                            || current.records[anim].kind == other.records[anim].kind
                            && (current.records[anim].heightShort < other.records[anim].heightShort
                            || current.records[anim].heightShort == other.records[anim].heightShort
                            && current.records[anim].offset < other.records[anim].offset)) {
                        sprites.setElementAt(other, i);
                        sprites.setElementAt(current, j);
                        current = other;
                    }
                }
            } catch (Exception e) {
                break;
            }
            i = next;
        }
        canvas.batchSprites = true;
        for (int k = 0; k < sprites.size(); k++) {
            EffectInfo info = (EffectInfo) sprites.elementAt(k);
            PackedRecord[] parts = info.records;
            // Parts whose record id is 0 or less draw nothing. Kind 5 parts cycle through six
            // sprites from record 0's id, one step per 5 client frames, and are skipped when their
            // colour is 0. Example: frameCounter 37 gives 37 / 5 % 6 = 1.
            if (parts[anim].id > 0) {
                short partSprite = parts[anim].id;
                int spriteId;
                if (info.kind == 5) {
                    int cycle = GameClient.getInstance().frameCounter / 5 % 6;
                    if (info.color == 0) {
                        continue;
                    }
                    spriteId = info.records[0].id + cycle;
                } else {
                    spriteId = partSprite;
                }
                // Colours from -180 to 180 are a hue shift for magic kinds or a tint (-1 meaning
                // white) for the rest; larger magnitudes are a glow. The pop after the blit uses
                // the same range test.
                int color = info.color;
                if (color != 0) {
                    if (color <= 180 && color >= -180) {
                        if (info.isMagicKind()) {
                            canvas.pushHueShift(info.color);
                        } else {
                            int tint = info.color;
                            if (tint == -1) {
                                canvas.pushWhiteTint();
                            } else {
                                canvas.pushTint(tint);
                            }
                        }
                    } else {
                        canvas.pushGlow(info.color);
                    }
                }
                PackedRecord[] flipParts = info.records;
                int rotation;
                int partX;
                PackedRecord part;
                // Flipping mirrors the horizontal offset; the rotation comes from mirrorRotation
                // with the record's enabled flag compared against flipped.
                if (flipped) {
                    rotation = CommonUtils.mirrorRotation(flipped != flipParts[anim].enabled, info.records[anim].extra);
                    PackedRecord[] current = info.records;
                    partX = drawX - current[anim].offset;
                    part = current[anim];
                } else {
                    rotation = CommonUtils.mirrorRotation(flipped != flipParts[anim].enabled, info.records[anim].extra);
                    PackedRecord[] current = info.records;
                    partX = drawX + current[anim].offset;
                    part = current[anim];
                }
                ObjectIconCache.blitSprite(canvas, spriteId, rotation, partX, drawY + part.heightShort, 33);
                int colorAfter = info.color;
                if (colorAfter != 0) {
                    if (colorAfter <= 180 && colorAfter >= -180) {
                        canvas.popTint();
                    } else {
                        canvas.popGlow();
                    }
                }
            }
        }
        canvas.batchSprites = false;
    }

    /**
     * Used in state 3, and in any other state while pendingPath is set. A path handed over in
     * pendingPath takes precedence and uses up the tick.
     * Remote players keep walking queued points while casting. The skill cast is only updated for
     * ids other than Integer.MIN_VALUE.
     */
    public void updateTimers() {
        PathFollower queued = pendingPath;
        if (queued != null) {
            currentPath = queued;
            pendingPath = null;
            moveStep();
            return;
        }
        if (!isLocalPlayer()) {
            if (currentPath == null && pendingPaths.size() > 0) {
                currentPath = (PathFollower) pendingPaths.remove(0);
            }
            if (currentPath != null) {
                moveStep();
            }
        }
        if (id != Integer.MIN_VALUE) {
            SkillCast cast = skillCast;
            if (cast != null) {
                cast.update(GameScreen3.getInstance().widgetList, GameScreen3.getInstance().effects);
            } else {
                resetAction();
            }
        }
        // Advances the frame like updateAnim but writes only animFrame, leaving baseAnim; a
        // blocked player is forced to row 0, and the counter wraps at the row's length.
        frameTick++;
        if (isBlocked()) {
            animState = 0;
        }
        if (frameTick >= GameClient.getInstance().playerAnimations[animState].length) {
            frameTick = 0;
        }
        animFrame = GameClient.getInstance().playerAnimations[animState][frameTick];
    }

    /**
     * Same as reportUnboundGold, for unboundSilver with currency name 2 and floating style 7.
     */
    public void reportUnboundSilver(int newValue, boolean showOnScreen, boolean showFloating) {
        if (newValue - getPlayer().unboundSilver > 0) {
            String message = PlatformStringTable.receivedLabel + " " + CommonUtils.formatNumber(newValue - getPlayer().unboundSilver) + " " + PlatformStringTable.currencyNames[2];
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("+" + (newValue - getPlayer().unboundSilver), getPlayer(), getPlayer().popupOffset, 7);
            }
        } else if (newValue - getPlayer().unboundSilver < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(PlatformStringTable.lost);
            builder.append(" ");
            TextHelpers.appendScaledAndString(-(newValue - getPlayer().unboundSilver), builder, " ");
            String message = builder.append(PlatformStringTable.currencyNames[2]).toString();
            if (canShowMessages()) {
                ChatManager.addMessage(7, PlatformStringTable.systemLabel, message);
            }
            if (showOnScreen) {
                GameClient.getInstance().currentScreen.showMessage(message, -1);
            }
            if (showFloating) {
                ChatUi.showFloatingText("" + (newValue - getPlayer().unboundSilver), getPlayer(), getPlayer().popupOffset, 7);
            }
        }
        getPlayer().unboundSilver = newValue;
    }

    /**
     * Plays the step sound at most once per 600 ms and never while blocked; the timestamp moves
     * for every player, but only the local player makes a sound. The id is 37 with music enabled,
     * else 39 for special ids 237, 284 and 309, 42 for 348, 570 and 703, and 3 otherwise, at
     * volume 0.7.
     */
    public final void playAmbient() {
        if (CommonUtils.currentTime() - lastStepSoundTime > 600L && !isBlocked()) {
            lastStepSoundTime = CommonUtils.currentTime();
            if (isLocalPlayer()) {
                SoundManager sound = SoundManager.getInstance();
                int specialId = getSpecialId();
                sound.playSound(sound.musicEnabled ? 37
                        : specialId != 237 && specialId != 284 && specialId != 309
                        ? specialId != 348 && specialId != 570 && specialId != 703 ? 3 : 42 : 39, 0.7F);
            }
        }
    }

    /**
     * True for a living player with a card in equipment slot 15 or an active weapon-skin effect;
     * it widens getLeft/getRight by 5 px each, raises getTop by 5 px, raises the nameplate by 4 px
     * and disables the spin sprite.
     */
    public boolean hasSpecialSlot() {
        if (isDead()) {
            return false;
        }
        return equipment[15] != null || weaponSkinEffect != null;
    }

    /**
     * Starts a skill against target. It first clears the auto-fight pause and a reached
     * lastSegment and drops a remote player's current point, then refuses while a blocking effect
     * (including id 78) holds or while already casting, unless the skill is forced. A skill that
     * passes checkWarning resets the action, turns toward the target and either arms a
     * CooldownTimer (style 36) or creates the SkillCast and enters state 3.
     */
    public void useSkill(MenuItem2 skill, Entity target) {
        try {
            if (isLocalPlayer() && GameScreen3.getInstance().pauseAutoFight) {
                GameScreen3.getInstance().pauseAutoFight = false;
                SettingsScreen.getInstance().setAutoMode(false);
            }
            // lastSegment is dropped once the local player's Y has reached it, so setPathTarget
            // starts a new numbering.
            if (lastSegment != null && getPlayer().tileY >= lastSegment.tileY) {
                lastSegment = null;
            }
            if (!isLocalPlayer() && currentPath != null) {
                pendingPaths.indexOf(currentPath, 0);
                currentPath = null;
            }
            if (!hasBlockingEffect(true) && (state != 3 || skill != null && skill.forced)) {
                if (skill != null) {
                    skill.forced = false;
                    if (skill.checkWarning(this)) {
                        resetAction();
                        if (!isInteracting()) {
                            super.faceTarget(target);
                            facing = direction;
                        }
                        // Style 36 first arms a CooldownTimer and plays its sound. When the timer
                        // fires, update calls useSkill again while cooldownTimer is still set, so
                        // this branch is skipped and the cast is created, with no second sound.
                        if (skill.styleIndex == 36 && cooldownTimer == null) {
                            if (target == null) {
                                return;
                            }
                            cooldownTimer = new CooldownTimer(skill, target);
                            if (skill.styleIndex == 36) {
                                playSkillSound(skill);
                            }
                            return;
                        }
                        skillCast = new SkillCast(skill, this, target);
                        if (isLocalPlayer()) {
                            GameScreen3.getInstance().hoverSprite = null;
                            GameScreen3.getInstance().dirty3 = false;
                        }
                        // Style 28 starts the side copies drawn by drawPlayer, counting down from
                        // 100.
                        if (skill.styleIndex == 28) {
                            chargeLeft = 100;
                        }
                        state = 3;
                        flagRefresh();
                        skill.updateDeadline();
                        GameScreen3.getInstance().lastSkillTime = System.currentTimeMillis();
                        if (skill.styleIndex != 36) {
                            playSkillSound(skill);
                        }
                        if (!isLocalPlayer() && !isLocalPlayer()) {
                            CommonUtils.isOnScreen(getLeft(), getTop(), getRight(), tileY, GameClient.getInstance().viewX,
                                    GameClient.getInstance().viewY, GameClient.getInstance().viewRight,
                                    GameClient.getInstance().viewBottom);
                        }
                    }
                } else if (isLocalPlayer()) {
                    GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.skillNotReady, -2560);
                }
            }
        } catch (Exception e) {
            CommonUtils.logError();
        }
    }

    /**
     * Enters state 4 and freezes target and render position at the current spot, which
     * resolveTarget snaps to each tick. The local player gets the main menu when option 5 is -1,
     * or when boundGold and unboundGold are both 0 or less.
     */
    public void stop() {
        state = 4;
        targetX = tileX;
        renderY = targetY = tileY;
        if (isLocalPlayer() && (SettingsScreen.getInstance().saveData[5] == -1
                || getPlayer().boundGold <= 0 && getPlayer().unboundGold <= 0)) {
            openMainMenu();
        }
    }

    /**
     * Reports the local player's movement to the server against DrawOrigin, which holds the last
     * position sent. A change on one axis that fits a signed byte is sent as a delta; a change on
     * both axes or outside -128..127 sends the full position. States 2 and 7 use the move variants
     * of each message. On item type 20 the origin is updated without sending.
     */
    public void syncPosition() {
        if (isLocalPlayer()) {
            try {
                getPlayer();
                if (!GameScreen3.getInstance().closing && !GameScreen.paused) {
                    if (GameScreen3.getInstance().getCurrentItem().typeId == 20) {
                        DrawOrigin.posX = getPlayer().tileX;
                        DrawOrigin.posY = getPlayer().tileY;
                    } else {
                        int deltaX = getPlayer().tileX - DrawOrigin.posX;
                        int deltaY = getPlayer().tileY - DrawOrigin.posY;
                        // Example: from (100, 200) to (105, 200) sends an X delta of 5; to (105,
                        // 203) or (300, 200) sends the full position.
                        if (deltaX != 0 && deltaY != 0 || deltaX > 127 || deltaX < -128 || deltaY > 127 || deltaY < -128) {
                            DrawOrigin.posX = getPlayer().tileX;
                            DrawOrigin.posY = getPlayer().tileY;
                            if (getPlayer().state != 2 && getPlayer().state != 7) {
                                NetworkClient.getInstance().sendPosition(DrawOrigin.posX, DrawOrigin.posY);
                            } else {
                                NetworkClient.getInstance().sendMovePosition(DrawOrigin.posX, DrawOrigin.posY);
                            }
                        } else if (deltaX != 0) {
                            DrawOrigin.posX = getPlayer().tileX;
                            DrawOrigin.posY = getPlayer().tileY;
                            if (getPlayer().state != 2 && getPlayer().state != 7) {
                                NetworkClient.getInstance().sendDeltaX(deltaX);
                            } else {
                                NetworkClient.getInstance().sendMoveDeltaX(deltaX);
                            }
                        } else if (deltaY != 0) {
                            DrawOrigin.posX = getPlayer().tileX;
                            DrawOrigin.posY = getPlayer().tileY;
                            if (getPlayer().state != 2 && getPlayer().state != 7) {
                                NetworkClient.getInstance().sendDeltaY(deltaY);
                            } else {
                                NetworkClient.getInstance().sendMoveDeltaY(deltaY);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                CommonUtils.logError();
            }
        }
    }

    /**
     * Entry point for drawing the body. A player whose cooldown timer has 10 or fewer ticks left
     * is skipped, and so is everyone while CommonUtils reports players hidden. Outside state 3 it
     * draws the dust sprite under a living player with animState 1 whose path is absent or
     * unphased, and counts idleTicks while baseAnim is 30 to 35.
     */
    @Override
    public void draw(Canvas2 canvas) {
        try {
            if (cooldownTimer != null && cooldownTimer.remaining <= 10 || CommonUtils.isPlayersHidden()) {
                return;
            }
            if (state != 3) {
                if (animState == 1) {
                    isLocalPlayer();
                    if (!isDead() && (currentPath == null || currentPath.state == 0)) {
                        dustSprite.draw(canvas);
                    }
                    idleTicks = 0;
                } else if (baseAnim >= 30 && baseAnim <= 35) {
                    idleTicks++;
                } else {
                    idleTicks = 0;
                }
            }
            // Remote players are drawn only outside the game screen, when setting 10 is off, when
            // they are the current target, or on item type 10 when their team is non-zero.
            if (isLocalPlayer() || !(GameClient.getInstance().currentScreen instanceof GameScreen3)
                    || !Settings.getInstance().isEnabled(10)
                    || GameScreen3.getInstance().currentTarget != null && GameScreen3.getInstance().currentTarget.equals(this)
                    || GameScreen3.getInstance().getCurrentItem().typeId == 10 && team != 0) {
                drawPlayer(canvas);
            }
        } catch (Exception e) {
            CommonUtils.logError();
        }
    }

    /**
     * Draws an HP bar of any size at (barX, barY), like drawNameplate's bar but clipped with a
     * libGDX scissor rectangle computed in screen pixels from the canvas translation and
     * GameClient.scale. The batch is flushed before the scissors are pushed so earlier sprites are
     * not cut, and again before they are popped so the fill is drawn inside them.
     */
    public void drawClipped(Canvas2 canvas, int barX, int barY, int barWidth, int barHeight) {
        if (hp != maxHp) {
            PixmapUtils.drawScaled(canvas, 206, 0, barX, barY, barWidth, barHeight);
        }
        if (hp == 0) {
            return;
        }
        canvas.getBatch().flush();
        int savedClipY = canvas.clipY;
        int savedClipX = canvas.clipX;
        int savedClipWidth = canvas.clipWidth;
        int savedClipHeight = canvas.clipHeight;
        // Tint -106 for attackable players; otherwise team 2, team 3, or any player while the
        // local one is on team 3, gets -39, or 16 when the name is in the block list.
        int tint = 0;
        if (GameScreen3.getInstance().canAttack(this)) {
            tint = -106;
        } else {
            byte side = team;
            if (side == 2) {
                if (GameScreen3.getInstance().blockList == null || !GameScreen3.getInstance().blockList.contains(name)) {
                    tint = -39;
                } else {
                    tint = 16;
                }
            } else if (side == 3 || getPlayer().team == 3) {
                if (GameScreen3.getInstance().blockList == null || !GameScreen3.getInstance().blockList.contains(name)) {
                    tint = -39;
                } else {
                    tint = 16;
                }
            }
        }
        Rectangle scissors = new Rectangle();
        ScissorStack.calculateScissors(MainGame.getInstance().screen.camera, canvas.getBatch().getTransformMatrix(),
                new Rectangle((barX + canvas.translateX) * GameClient.getInstance().scale,
                        (barY + canvas.translateY) * GameClient.getInstance().scale,
                        scaleByHp(barWidth) * GameClient.getInstance().scale, GameClient.getInstance().scale * barHeight),
                scissors);
        ScissorStack.pushScissors(scissors);
        if (tint != 0) {
            canvas.pushTint(tint);
            PixmapUtils.drawScaled(canvas, 203, 0, barX, barY, barWidth, barHeight);
            canvas.popTint();
        } else {
            PixmapUtils.drawScaled(canvas, 203, 0, barX, barY, barWidth, barHeight);
        }
        if (ScissorStack.peekScissors() != null) {
            canvas.getBatch().flush();
            ScissorStack.popScissors();
        }
        canvas.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
    }

    /**
     * False while the game screen's current sub-screen is a message list, scoreboard, battle panel
     * or game board; the currency and experience reports then skip their chat line.
     */
    public boolean canShowMessages() {
        return !(GameScreen3.getInstance().currentScreen instanceof MessageListScreen)
                && !(GameScreen3.getInstance().currentScreen instanceof ScoreboardScreen)
                && !(GameScreen3.getInstance().currentScreen instanceof BattlePanel)
                && !(GameScreen3.getInstance().currentScreen instanceof GameBoardScreen);
    }

    /**
     * Builds the sprite parts for a card set in layer order: back sprites, body, weapon, head
     * part, slot 12, then the base parts. An active morph effect replaces everything with sprite
     * group 114. hideBase removes parts of kind 1; without it, a list lacking such parts gets a
     * base from slot 14 or group 1 and, unless hidden, the aura.
     */
    public Vector buildEffectList(Card[] cards, boolean hideBase) {
        Vector sprites = new Vector<>();
        if (morphEffect != null) {
            addEffectById(sprites, 114, 0, 0);
            return sprites;
        }
        boolean costumeHidden;
        Card card;
        // Back sprites: slot 16's, followed by slot 14's, unless cape, costume or wings are
        // hidden; slot 14's alone is used when slot 16 has none, and noWeapon or noCostume
        // suppress it.
        if (cards[16] != null && cards[16].getCardData().backSprite > 0 && !noCape && !(costumeHidden = noCostume) && !noWings) {
            addEffectById(sprites,
                    (!noWeapon && !costumeHidden && cards[14] != null && cards[14].getCardData().sprite > 0 ? cards[16] : cards[16])
                            .getCardData().backSprite,
                    0, 0);
            if (cards[14] != null && cards[14].getCardData().backSprite > 0 && !noWeapon && !noCostume) {
                card = cards[14];
                addEffectById(sprites, card.getCardData().backSprite, 0, 0);
            }
        } else if (cards[14] != null && cards[14].getCardData().backSprite > 0 && !noWeapon && !noCostume) {
            card = cards[14];
            addEffectById(sprites, card.getCardData().backSprite, 0, 0);
        }
        // Body: a positive targetIcon wins, then a transform effect's negated value, then slot
        // 16's sprite, then slot 14's; failing all of these, slots 2 and 6 are drawn, each offset
        // on Y by its level requirement / 10, with groups 2 and 3 as defaults. Example: a slot 2
        // card with levelRequired 35 is offset by 3.
        int bodyIcon = targetIcon;
        if (bodyIcon <= 0) {
            EffectActor transform = transformEffect;
            if (transform != null) {
                bodyIcon = -transform.getEffectInfo().value;
                addEffectById(sprites, bodyIcon, 0, 0);
            } else {
                Card bodyCard;
                if (cards[16] != null && cards[16].getCardData().sprite > 0 && !noCape && !noCostume && !noWings) {
                    bodyCard = cards[16];
                    bodyIcon = bodyCard.getCardData().sprite;
                    addEffectById(sprites, bodyIcon, 0, 0);
                } else if (noWeapon || noCostume || cards[14] == null || cards[14].getCardData().sprite <= 0) {
                    if (cards[2] != null && cards[2].getCardData().sprite > 0) {
                        addEffectById(sprites, cards[2].getCardData().sprite, 0, cards[2].getCardData().levelRequired / 10);
                    } else {
                        addEffectById(sprites, 2, 0, 0);
                    }
                    if (cards[6] != null && cards[6].getCardData().sprite > 0) {
                        addEffectById(sprites, cards[6].getCardData().sprite, 0, cards[6].getCardData().levelRequired / 10);
                    } else {
                        bodyIcon = 3;
                        addEffectById(sprites, bodyIcon, 0, 0);
                    }
                } else {
                    bodyCard = cards[14];
                    bodyIcon = bodyCard.getCardData().sprite;
                    addEffectById(sprites, bodyIcon, 0, 0);
                }
            }
        } else {
            addEffectById(sprites, bodyIcon, 0, 0);
        }
        // Weapon: a positive weaponIcon, else the weapon-skin effect's negated value unless slot
        // 15 holds card 801 or 851, else slot 15's sprite.
        int weapon = weaponIcon;
        if (weapon <= 0) {
            if (weaponSkinEffect != null && !hasSpecialWeapon()) {
                weapon = -weaponSkinEffect.getEffectInfo().value;
                addEffectById(sprites, weapon, 0, 0);
            } else if (cards[15] != null && cards[15].getCardData().sprite > 0) {
                weapon = cards[15].getCardData().sprite;
                addEffectById(sprites, weapon, 0, 0);
            }
        } else {
            addEffectById(sprites, weapon, 0, 0);
        }
        // Head part: a config entry selected by zoneId wins; otherwise slot 1's sprite (or
        // iconOverride) at an X offset equal to the card level, replaced by groups 84 to 87 when
        // slot 16's encoded effects contain ";355,1," to ";355,4,".
        if (zoneId >= 0 && GameClient.getInstance().configEntries[zoneId].sprite > 0) {
            addEffectById(sprites, GameClient.getInstance().configEntries[zoneId].sprite, 0, 0);
        } else {
            byte hairLevel;
            int hairSprite;
            if (cards[1] != null) {
                hairLevel = cards[1].level;
                hairSprite = cards[1].getCardData().sprite;
                int override = iconOverride;
                if (override > 0) {
                    hairSprite = override;
                }
            } else {
                hairLevel = 0;
                hairSprite = 0;
            }
            if (cards[16] != null) {
                if (cards[16].encodedEffects.contains(";355,1,")) {
                    hairSprite = 84;
                } else if (cards[16].encodedEffects.contains(";355,2,")) {
                    hairSprite = 85;
                } else if (cards[16].encodedEffects.contains(";355,3,")) {
                    hairSprite = 86;
                } else if (cards[16].encodedEffects.contains(";355,4,")) {
                    hairSprite = 87;
                }
            }
            if (hairSprite > 0) {
                addEffectById(sprites, hairSprite, hairLevel, 0);
            }
        }
        if (cards[12] != null) {
            addEffectById(sprites, cards[12].getCardData().sprite, 0, 0);
        }
        // The scan runs from the end so removing kind 1 parts does not skip entries.
        boolean hasBase = false;
        for (int i = sprites.size() - 1; i >= 0; i--) {
            if (((EffectInfo) sprites.get(i)).kind == 1) {
                if (hideBase) {
                    sprites.remove(i);
                }
                hasBase = true;
            }
        }
        if (!hasBase && !hideBase) {
            // The slot 14 base is appended with the final flag true, unlike addEffectById, which
            // passes false.
            if (cards[14] != null && cards[14].getCardData().sprite > 0 && !noWeapon && !noCostume) {
                short weaponSprite = cards[14].getCardData().sprite;
                byte variant = spriteIndex;
                short spriteSet = GameClient.getInstance().spriteGroups[weaponSprite].ids[0][variant];
                GameClient.getInstance().spriteSets[spriteSet].appendTo(sprites, 0, 0, true);
            } else {
                addEffectById(sprites, 1, 0, 0);
            }
            EffectActor aura = auraEffect;
            if (aura != null && !noAura && !noWings && !noCostume) {
                addEffectById(sprites, -aura.getEffectInfo().value, 0, 0);
            }
        }
        return sprites;
    }

    /**
     * Maps the chosen state to a frame: 99 becomes 2, a path in state 1 forces 2, a holding path
     * (or a seeking one with a special slot) forces 3, and a blocked player gets 0. frameTick
     * advances by one and wraps at the row length of GameClient.playerAnimations; baseAnim and
     * animFrame both take the new frame.
     */
    public void updateAnim() {
        if (animState == 99) {
            animState = 2;
        }
        if (!isDead()) {
            PathFollower path = currentPath;
            if (path != null) {
                if (path.state != 1) {
                    if (currentPath.isHolding() || hasSpecialSlot() && currentPath.isSeeking()) {
                        animState = 3;
                    }
                } else {
                    animState = 2;
                }
            }
        }
        frameTick++;
        if (isBlocked()) {
            animState = 0;
        }
        if (frameTick >= GameClient.getInstance().playerAnimations[animState].length) {
            frameTick = 0;
        }
        baseAnim = animFrame = GameClient.getInstance().playerAnimations[animState][frameTick];
    }

    /**
     * Reads a full state packet; the field order must match the sender: identity, stats,
     * currencies, profile fields on GameScreen3, inventory size, quick slots, equipment, costume,
     * inventory, effects, quests, two name lists, skill lanes, titles, guild and clan data, stats
     * and a trailer. Currencies and XP are assigned directly, without the report methods. It also
     * rebuilds GameScreen3's lists and clears popups, trail, paths, status icons and the shadow
     * copy.
     */
    public void readFullState(Packet packet) {
        effects.clear();
        accountName = packet.readString();
        id = packet.readInt();
        name = packet.readString();
        headType = packet.readByte();
        spriteIndex = packet.readByte();
        classType = packet.readByte();
        elementType = packet.readByte();
        team = packet.readByte();
        sizeClass = packet.readByte();
        points = packet.readInt();
        // radius arrives scaled by 100; 450 becomes 4 after integer division.
        radius = (short) (packet.readShort() / 100);
        rankIndex = packet.readByte();
        hp = packet.readInt();
        maxHp = packet.readInt();
        mp = packet.readInt();
        maxMp = packet.readInt();
        xp = packet.readLong();
        unboundSilver = packet.readInt();
        boundSilver = packet.readInt();
        unboundGold = packet.readInt();
        boundGold = packet.readInt();
        GameScreen3.getInstance().profileCount = packet.readShort();
        GameScreen3.getInstance().profileType = packet.readByte();
        GameScreen3.getInstance().profileFlag = packet.readFlags();
        honorPoints = packet.readInt();
        GameScreen3.getInstance().profileScore = packet.readInt();
        flagRefresh();
        inventory = new Card[packet.readShort()];
        Card[] slots = quickSlots;
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
        // Quick slots carry only id, selected flag and their slot index; an index outside 0..2
        // throws out of this method.
        byte slotCount = packet.readByte();
        for (int i = 0; i < slotCount; i++) {
            Card card = new Card();
            card.cardId = packet.readShort();
            card.selected = packet.readBoolean();
            slots[card.sourceId = packet.readByte()] = card;
        }
        readCardsInto(packet, equipment);
        readCardsInto(packet, costume);
        readCards(packet, inventory);
        byte effectCount = packet.readByte();
        for (int i = 0; i < effectCount; i++) {
            // Effects go through addEffect, so ones sharing group and level are nested under the
            // first.
            addEffect(new EffectActor(packet.readShort(), packet.readInt(), packet.readLong(), packet.readInt(), this));
        }
        GameScreen3.getInstance().quests.clear();
        short questCount = packet.readShort();
        for (int i = 0; i < questCount; i++) {
            Quest quest = new Quest();
            quest.read(packet);
            GameScreen3.getInstance().quests.add(quest);
        }
        GameScreen3.getInstance().historyList.clear();
        short friendCount = packet.readShort();
        for (int i = 0; i < friendCount; i++) {
            ItemRecord friend = new ItemRecord();
            friend.label = packet.readString();
            friend.kind = packet.readByte();
            friend.enabled = packet.readBoolean();
            GameScreen3.getInstance().historyList.add(friend);
        }
        GameScreen3.getInstance().updateTradeStatus();
        GameScreen3.getInstance().pendingMessages.clear();
        short ignoredCount = packet.readShort();
        for (int i = 0; i < ignoredCount; i++) {
            FriendEntry entry = new FriendEntry();
            entry.name = packet.readString();
            entry.online = packet.readBoolean();
            GameScreen3.getInstance().pendingMessages.add(entry);
        }
        readMenuItems(packet);
        readSkills(packet);
        // titleIndex is stored one higher than sent: -1 on the wire selects 0 (the equipment
        // title), and 0 selects the first read title.
        titleIndex = (byte) (packet.readByte() + 1);
        GameScreen3.getInstance().guildId = packet.readInt();
        statusFlag = packet.readByte();
        hideMode = packet.readByte();
        GameScreen3.getInstance().guildPoints = packet.readInt();
        GameScreen3.getInstance().guildRole = packet.readByte();
        GameScreen3.getInstance().clanId = packet.readInt();
        GameScreen3.getInstance().clanRole = packet.readByte();
        GameScreen3.getInstance().clanLeader = packet.readBoolean();
        readStats(packet);
        GameScreen3.getInstance().extraData = packet.readTrailer();
        popups.clear();
        trail.clear();
        clearPaths();
        statusIcons.clear();
        updateNameWidth();
        shadowPlayer = null;
    }

    /**
     * Both constructors set up empty lists, size 30 by 32 and zoneId -1; this one also faces left
     * (3), while the id constructor leaves facing at 0.
     */
    public Player() {
        new EffectSprite(83, tileX, tileY, -1);
        effects = new Vector<>();
        trail = new Vector<>();
        pendingPaths = new Vector<>();
        statusIcons = new Vector<>();
        popups = new Vector<>();
        skills = new SkillTitle[0];
        stats = new Vector<>();
        lastStepSoundTime = 0L;
        lastRefreshMillis = 0L;
        dustSprite = new EffectSprite(204, 0, 0, -1);
        zoneId = -1;
        retryCount = 0;
        flashTicks = 0;
        turnAngle = 0;
        moveBuffer = new Vector<>();
        bufferCount = 0;
        setSize(30, 32);
        facing = 3;
    }

    public Player(int playerId) {
        new EffectSprite(83, tileX, tileY, -1);
        effects = new Vector<>();
        trail = new Vector<>();
        pendingPaths = new Vector<>();
        statusIcons = new Vector<>();
        popups = new Vector<>();
        skills = new SkillTitle[0];
        stats = new Vector<>();
        lastStepSoundTime = 0L;
        lastRefreshMillis = 0L;
        dustSprite = new EffectSprite(204, 0, 0, -1);
        zoneId = -1;
        retryCount = 0;
        flashTicks = 0;
        turnAngle = 0;
        moveBuffer = new Vector<>();
        bufferCount = 0;
        setSize(30, 32);
        this.id = playerId;
    }

    /**
     * Asks the collision map for the nearest free point and returns it only when it lies more than
     * 1 px above or below tileY; a point within 1 px, no point, or an exception gives null. The
     * movement code treats a non-null result as a spot to move to.
     */
    public static TilePosition tileAt(int tileX, int tileY) {
        try {
            TilePosition ground = GameScreen3.getInstance().collisionMap.findNearestFree(tileX, tileY);
            if (ground != null && CommonUtils.abs(tileY - ground.tileY) > 1) {
                return ground;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * True where the collision map leaves the point free.
     */
    public boolean hasTileAt(int x, int y) {
        return !GameScreen3.getInstance().collisionMap.isBlocked(x, y);
    }

    /**
     * Returns the local player, creating an empty one on first use; isLocalPlayer compares against
     * this instance.
     */
    public static Player getPlayer() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    /**
     * Returns a straight target that GameScreen3.findPath accepts. If the direct line reports an
     * obstacle, it tries the horizontal leg (target X at the current Y), then the vertical leg
     * (current X at the target Y); when both are obstructed, the target is moved onto the nearest
     * free point around the obstacle, or onto the obstacle itself when none is found.
     */
    public PathFollower findFreeSegment(PathFollower target) {
        TilePosition obstacle = GameScreen3.getInstance().findPath(target, this);
        if (obstacle != null) {
            PathFollower horizontal = new PathFollower(target.tileX, tileY, target.step);
            if (GameScreen3.getInstance().findPath(horizontal, this) == null) {
                return horizontal;
            }
            PathFollower vertical = new PathFollower(tileX, target.tileY, target.step);
            if (GameScreen3.getInstance().findPath(vertical, this) == null) {
                return vertical;
            }
            findNearestFree(obstacle, 1, false);
            target.set(obstacle.tileX, obstacle.tileY);
        }
        return target;
    }

    /**
     * Picks the best equippable card (slot type 1, level requirement met, class equal to
     * elementType) by Card.comparator and returns its inventory cell as pixel offsets in a 9-wide
     * grid of 32 px cells, or null when none qualify. Example: index 11 gives {64, 32}.
     */
    public int[] getHeldPosition() {
        Vector candidates = new Vector<>();
        for (int i = getPlayer().inventory.length - 1; i >= 0; i--) {
            Card[] items = inventory;
            if (items[i] != null && items[i].getCardData().slotType == 1 && inventory[i].getCardData().levelRequired <= getLevel()
                    && inventory[i].getCardData().classType == elementType) {
                candidates.add(inventory[i]);
            }
        }
        if (candidates.size() == 0) {
            return null;
        }
        Collections.sort(candidates, Card.comparator);
        Card best = (Card) candidates.get(0);
        for (int i = getPlayer().inventory.length - 1; i >= 0; i--) {
            Card[] items = inventory;
            if (items[i] != null && items[i] == best) {
                return new int[]{i % 9 * 32, i / 9 * 32};
            }
        }
        return null;
    }

    /**
     * Maps the slot 12 card to a title style: ids 535, 124 and 345 give 11, 12 and 13; any other
     * id gives id - 123 (128 gives 5); an empty slot gives 0. Values outside 1..13 fall to
     * drawTitle's default colours.
     */
    public int getTitleStyle() {
        Card[] equip = equipment;
        if (equip[12] != null) {
            if (equip[12].cardId == 535) {
                return 11;
            }
            if (equip[12].cardId == 124) {
                return 12;
            }
            if (equip[12].cardId == 345) {
                return 13;
            }
            return equip[12].cardId - 123;
        }
        return 0;
    }

    // searches outward in all eight directions for a free tile
    public TilePosition findNearestFree(TilePosition tile, int stepSize, boolean snapToGround) {
        // Searches rings of growing distance (1 to 499 times stepSize) around tile, testing right,
        // left, down, up, then the four diagonals, and moves tile itself to the first free point;
        // that same object is returned, or null when nothing is free or a lookup throws. Example:
        // stepSize 10 tests 10 px away first, then 20, up to 4990.
        try {
            if (hasTileAt(tile.tileX, tile.tileY)) {
                return tile;
            }
            for (int distance = 1; distance < 500; distance++) {
                int offset = distance * stepSize;
                int rightX = tile.tileX + offset;
                short sameY = tile.tileY;
                if (hasTileAt(rightX, sameY)) {
                    tile.set(rightX, sameY);
                    return tile;
                }
                int leftX = tile.tileX - offset;
                sameY = tile.tileY;
                if (hasTileAt(leftX, sameY)) {
                    tile.set(leftX, sameY);
                    return tile;
                }
                short sameX = tile.tileX;
                int downY = tile.tileY + offset;
                if (hasTileAt(sameX, downY)) {
                    tile.set(sameX, downY);
                    return tile;
                }
                sameX = tile.tileX;
                int upY = tile.tileY - offset;
                if (hasTileAt(sameX, upY)) {
                    tile.set(sameX, upY);
                    return tile;
                }
                int upRightX = tile.tileX + offset;
                int upRightY = tile.tileY - offset;
                if (hasTileAt(upRightX, upRightY)) {
                    tile.set(upRightX, upRightY);
                    return tile;
                }
                int downRightX = tile.tileX + offset;
                int downRightY = tile.tileY + offset;
                if (hasTileAt(downRightX, downRightY)) {
                    tile.set(downRightX, downRightY);
                    return tile;
                }
                int upLeftX = tile.tileX - offset;
                int upLeftY = tile.tileY - offset;
                if (hasTileAt(upLeftX, upLeftY)) {
                    tile.set(upLeftX, upLeftY);
                    return tile;
                }
                int downLeftX = tile.tileX - offset;
                int downLeftY = tile.tileY + offset;
                if (hasTileAt(downLeftX, downLeftY)) {
                    tile.set(downLeftX, downLeftY);
                    return tile;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block runs on every outcome, so with snapToGround the tile moves to 1 px
            // above any tileAt result even when null is returned.
            if (snapToGround) {
                TilePosition ground = tileAt(tile.tileX, tile.tileY);
                if (ground != null) {
                    tile.set(ground.tileX, ground.tileY - 1);
                }
            }
        }
    }

    /**
     * Clears the array, then reads a short count of cards, each placed by its sourceId; a card
     * whose index lies outside the array is logged and dropped, and the rest still load.
     */
    public void readCards(Packet packet, Card[] cardArray) {
        for (int i = 0; i < cardArray.length; i++) {
            cardArray[i] = null;
        }
        short count = packet.readShort();
        for (int i = 0; i < count; i++) {
            Card card = new Card();
            card.readFrom(packet);
            try {
                cardArray[card.sourceId] = card;
            } catch (Exception e) {
                CommonUtils.logError();
            }
        }
    }

    @Override
    public String getHpText() {
        return hp + "/" + maxHp;
    }

    /**
     * Scans the inventory and returns false as soon as it finds an empty slot or, for a non-null
     * drop, a stackable card with the drop owner's card id and expiry time; returns true only when
     * no slot matches.
     */
    public boolean hasCardFor(MovingEntity drop) {
        int i = 0;
        while (true) {
            Card[] items = inventory;
            if (i >= items.length) {
                return true;
            }
            Card card = items[i];
            if (card == null || drop != null && drop.owner.cardId == card.cardId && card.getCardData().stackable
                    && card.expiryTime == drop.owner.expiryTime) {
                break;
            }
            i++;
        }
        return false;
    }

    /**
     * Searches the inventory from the last slot down for a card of slot type 1 whose power equals
     * the local player's classType; null when none.
     */
    public Card findClassCard() {
        for (int i = getPlayer().inventory.length - 1; i >= 0; i--) {
            Card[] items = inventory;
            if (items[i] != null && items[i].getCardData().slotType == 1) {
                byte playerClass = getPlayer().classType;
                Card[] current = inventory;
                if (playerClass == current[i].power) {
                    return current[i];
                }
            }
        }
        return null;
    }

    /**
     * Records the server name for the local player, then clears the animation, fall phase and
     * every path before stop() holds the player in state 4.
     */
    public void resetToServer(String serverName) {
        GameScreen3.getInstance().dirty3 = false;
        if (isLocalPlayer()) {
            GameScreen3.lastServerName = serverName;
        }
        baseAnim = 0;
        fallPhase = 0;
        currentPath = null;
        clearPaths();
        stop();
    }

    public void clearPaths() {
        moveBuffer.clear();
        pendingPaths.clear();
    }

    /**
     * Starts a 6-frame hurt pose with a one-in-five chance per call; drawPlayer counts it down.
     */
    @Override
    public void updateFlash() {
        if (CommonUtils.random(5) == 0) {
            hurtTimer = 6;
        }
    }

    /**
     * First inventory slot holding cardId, as pixel offsets in the same 9-column, 32 px grid as
     * getHeldPosition; null when absent.
     */
    public int[] findSlotPosition(int cardId) {
        for (int i = 0; i < getPlayer().inventory.length; i++) {
            Card[] items = inventory;
            if (items[i] != null && items[i].cardId == cardId) {
                return new int[]{i % 9 * 32, i / 9 * 32};
            }
        }
        return null;
    }

    public void resetAnim() {
        animState = 0;
    }

    /**
     * True once 30 s have passed since GameScreen3.lastHitTime; update then checks the auto-stop
     * HP and MP limits.
     */
    public boolean isIdleLong() {
        return GameScreen3.getInstance().lastHitTime + 30000L <= CommonUtils.currentTime();
    }

    /**
     * Advances each popup and removes finished ones, walking backwards so removal keeps indexes
     * valid. Finished popups of type 85 or 84 show a floating text 50 px above the local player's
     * height.
     */
    public void updatePopups() {
        for (int i = popups.size() - 1; i >= 0; i--) {
            EffectSprite popup = (EffectSprite) popups.elementAt(i);
            popup.advanceFrame();
            if (popup.isDead()) {
                popups.removeElement(popup);
                short type = popup.typeId;
                if (type == 85) {
                    ChatUi.showFloatingText(PlatformStringTable.effectEndText, getPlayer(), getPlayer().height + 50, 15);
                } else if (type == 84) {
                    ChatUi.showColoredText(PlatformStringTable.effectWarningText, getPlayer(), getPlayer().height + 50, 15, -16711681, -2560);
                }
            }
        }
    }

    /**
     * For the local player, reports an XP change before storing it: gains above 1,000,000 get a
     * chat line, every gain gets a floating +amount, and every loss gets a chat line and a
     * negative floating text. Other players just store the value.
     */
    public void updateXp(long newXp) {
        if (isLocalPlayer()) {
            long oldXp = xp;
            if (newXp - oldXp > 0L) {
                if (canShowMessages() && newXp - xp > 1000000L) {
                    ChatManager.addMessage(7, PlatformStringTable.systemLabel,
                            PlatformStringTable.receivedLabel + " " + CommonUtils.formatLong(newXp - xp) + " " + PlatformStringTable.expWord);
                }
                ChatUi.showFloatingText("+" + (newXp - xp), this, popupOffset, 6);
            } else if (newXp - oldXp < 0L) {
                if (canShowMessages()) {
                    ChatManager.addMessage(7, PlatformStringTable.systemLabel,
                            PlatformStringTable.lost + " " + CommonUtils.formatLong(xp - newXp) + " " + PlatformStringTable.expWord);
                }
                ChatUi.showFloatingText("" + (newXp - xp), this, popupOffset, 6);
            }
        }
        xp = newXp;
    }

    /**
     * Local only: clears buffered and queued points, Config3's route state and currentPath, then
     * resets the action.
     */
    public void resetPlayer() {
        if (isLocalPlayer()) {
            clearPaths();
            Config3.reset();
            currentPath = null;
            resetAction();
        }
    }

    public Card findCardById(int cardId) {
        Card card;
        int i = 0;
        while (true) {
            Card[] items = inventory;
            if (i >= items.length) {
                return null;
            }
            card = items[i];
            if (card != null && card.cardId == cardId) {
                return card;
            }
            i++;
        }
    }

    /**
     * Maps classType 1 to 5 onto (classType % 5) + 1, giving 2, 3, 4, 5, 1; any other value gives
     * 0.
     */
    public int getStepCode() {
        switch (classType) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Maps classType 1 to 5 onto ((classType + 3) % 5) + 1, giving 5, 1, 2, 3, 4; any other value
     * gives 0.
     */
    public int getRawDirection() {
        switch (classType) {
            case 1:
                return 5;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Handles a move command toward smaller X. While a phased path runs, its target is pulled 4 to
     * 6 px left, its waypoints are dropped and auto run stops, returning false; otherwise auto
     * mode goes off and tryMoveTo heads one radius left with facing 3. Example: radius 6 gives
     * half 1 and a 5 px shift; radius 20 keeps the default 2 for a 6 px shift.
     */
    public boolean tryWait() {
        Config3.reset();
        if (isPathing()) {
            int shift = 2;
            int half = (radius - 4) / 2;
            if (half <= 2) {
                if (half < 0) {
                    shift = 0;
                } else {
                    shift = half;
                }
            }
            PathFollower path = currentPath;
            short pathX = path.tileX;
            shift += 4;
            path.tileX = (short) (pathX - shift);
            path.neighbors.clear();
            GameScreen3.getInstance().autoRun = false;
            GameScreen3.getInstance().hoverSprite = null;
            return false;
        }
        SettingsScreen.getInstance().setAutoMode(false);
        return tryMoveTo(tileX - radius, tileY, (byte) 3);
    }

    /**
     * Reads the shorter state packet: inventory and secondary cards become null and equipment,
     * costume and quick slots are replaced with empty arrays before equipment is read. The
     * position seeds tileY, renderY and lastTrailY together, so addTrailPoint's rise test starts
     * from here; a state of 4 runs stop() to hold the received spot.
     */
    public void readPartialState(Packet packet) {
        effects.clear();
        inventory = null;
        secondaryCards = null;
        equipment = new Card[17];
        costume = new Card[17];
        quickSlots = new Card[3];
        state = packet.readByte();
        name = packet.readString();
        spriteIndex = packet.readByte();
        headType = packet.readByte();
        elementType = packet.readByte();
        team = packet.readByte();
        sizeClass = packet.readByte();
        radius = (short) (packet.readShort() / 100);
        hp = packet.readInt();
        maxHp = packet.readInt();
        mp = packet.readInt();
        maxMp = packet.readInt();
        xp = packet.readLong();
        tileX = packet.readShort();
        short posY = packet.readShort();
        renderY = posY;
        tileY = posY;
        lastTrailY = posY;
        flagLevel = packet.readByte();
        readCardsInto(packet, equipment);
        if (state == 4) {
            stop();
        }
        byte effectCount = packet.readByte();
        for (int i = 0; i < effectCount; i++) {
            addEffect(new EffectActor(packet.readShort(), packet.readInt(), packet.readLong(), packet.readInt(), this));
        }
        readSkills(packet);
        titleIndex = (byte) (packet.readByte() + 1);
        statusFlag = packet.readByte();
        hideMode = packet.readByte();
        updateNameWidth();
    }

    /**
     * Reads the skill lanes: a selected style id, then a short count of template indexes, each
     * cloned from GameClient.skillTemplates. currentMenuItem is the clone whose styleIndex matches
     * the selected id, or a clone of template 1 when none does. The lanes are then sorted by
     * MenuItem2.priorityOrder, so their order may differ from the packet's.
     */
    public void readMenuItems(Packet packet) {
        currentMenuItem = GameClient.getInstance().skillTemplates[1].clone();
        short selectedId = packet.readShort();
        GameScreen3.getInstance().lanes = new MenuItem2[packet.readShort()];
        for (int i = 0; i < GameScreen3.getInstance().lanes.length; i++) {
            short templateIndex = packet.readShort();
            MenuItem2 item = GameClient.getInstance().skillTemplates[templateIndex].clone();
            GameScreen3.getInstance().lanes[i] = item;
            if (selectedId == item.styleIndex) {
                currentMenuItem = item;
            }
        }
        Arrays.sort(GameScreen3.getInstance().lanes, MenuItem2.priorityOrder);
    }

    /**
     * Width of an MP bar: mp * fullWidth / maxMp, capped at fullWidth and at least 0; maxMp 0
     * gives 0. Example: 30 of 120 MP on a 40 px bar gives 10.
     */
    public int scaleByMp(int fullWidth) {
        try {
            if (maxMp != 0) {
                int scaled = mp * fullWidth / maxMp;
                if (scaled <= fullWidth) {
                    fullWidth = scaled;
                }
            } else {
                fullWidth = 0;
            }
        } catch (Exception e) {
            CommonUtils.logError();
            fullWidth = 0;
        }
        return fullWidth >= 0 ? fullWidth : 0;
    }

    /**
     * Faces toward the path's X (2 for larger, 3 for smaller) and keeps the facing when X is
     * equal; a changed facing resets every effect's timers.
     */
    public void updateFacing(PathFollower path) {
        byte oldFacing = facing;
        short currentX = tileX;
        short pathX = path.tileX;
        if (currentX < pathX) {
            direction = 2;
            facing = 2;
        } else if (currentX > pathX) {
            direction = 3;
            facing = 3;
        }
        if (oldFacing != facing) {
            for (int i = 0; i < effects.size(); i++) {
                ((EffectActor) effects.elementAt(i)).resetTimers();
            }
        }
    }

    @Override
    public boolean isFacingLeft() {
        return facing == 3;
    }

    public final void addEffects(Vector sprites, int spriteGroup, int offsetX) {
        addEffectById(sprites, spriteGroup, offsetX, 0);
    }

    /**
     * Width of an HP bar: hp * fullWidth / maxHp, capped at fullWidth and at least 0. maxHp 0
     * throws ArithmeticException, which is logged and gives 0. Example: 45 of 90 HP on a 30 px bar
     * gives 15; 150 of 100 is capped at 30.
     */
    public int scaleByHp(int fullWidth) {
        try {
            int scaled = hp * fullWidth / maxHp;
            if (scaled <= fullWidth) {
                fullWidth = scaled;
            }
        } catch (Exception e) {
            CommonUtils.logError();
            fullWidth = 0;
        }
        return fullWidth >= 0 ? fullWidth : 0;
    }

    public final void setState(byte newState) {
        this.state = newState;
    }

    /**
     * Body parts from the equipment, dropping the base parts while pinned.
     */
    public Vector buildCardList() {
        return buildEffectList(equipment, pinned);
    }

    /**
     * Blocking effects without id 78; see hasBlockingEffect.
     */
    public boolean isInteracting() {
        return hasBlockingEffect(false);
    }

    @Override
    public int getBottom() {
        return tileY;
    }

    /**
     * Sets GameScreen3.statsDirty, for the local player only.
     */
    public final void flagRefresh() {
        if (isLocalPlayer()) {
            GameScreen3.getInstance().statsDirty = true;
        }
    }

    /**
     * Maps a container index to its array: 0 inventory, 1 secondaryCards, 2 equipment, 3 costume,
     * 4 quickSlots; other indexes give null.
     */
    public Card[] getCardArray(int index) {
        if (index == 0) {
            return inventory;
        } else if (index == 1) {
            return secondaryCards;
        } else if (index == 2) {
            return equipment;
        } else if (index == 3) {
            return costume;
        } else if (index == 4) {
            return quickSlots;
        }
        return null;
    }

    /**
     * Blocked means effect 124 or 127 was applied this tick; update clears blockEffect before
     * reapplying effects.
     */
    public boolean isBlocked() {
        return blockEffect != null;
    }

    /**
     * Draws name, rank, title and status upward from bottomY without the HP bar; each draw returns
     * the Y for the next, and the rank's height is subtracted before the title.
     */
    public void drawLabels(Canvas2 canvas, int centerX, int bottomY) {
        try {
            int nameY = drawNameLabel(canvas, centerX, bottomY, 2);
            drawStatus(canvas, centerX, drawTitle(canvas, centerX, nameY - drawRank(canvas, centerX, nameY)));
        } catch (Exception e) {
            CommonUtils.logError();
        }
    }

    /**
     * Mirror of tryWait toward larger X: a running phase is pushed 4 to 6 px right, otherwise
     * tryMoveTo heads one radius right with facing 2.
     */
    public boolean tryAdvance() {
        Config3.reset();
        boolean pathing = isPathing();
        int shift = 2;
        if (pathing) {
            int half = (radius - 4) / 2;
            if (half <= 2) {
                if (half < 0) {
                    shift = 0;
                } else {
                    shift = half;
                }
            }
            PathFollower path = currentPath;
            short pathX = path.tileX;
            shift += 4;
            path.tileX = (short) (shift + pathX);
            path.neighbors.clear();
            GameScreen3.getInstance().autoRun = false;
            GameScreen3.getInstance().hoverSprite = null;
            return false;
        }
        SettingsScreen.getInstance().setAutoMode(false);
        return tryMoveTo(tileX + radius, tileY, (byte) 2);
    }

    /**
     * Level from total XP: walks xpTable, subtracting each level's requirement while the remainder
     * covers it. Example: table {100, 200, 400} and xp 250: 250 covers 100 (150 left) but not 200,
     * so level 1. XP covering the whole table gives its length.
     */
    public int getLevel() {
        long remainingXp = xp;
        int level = 0;
        for (; level < GameClient.getInstance().xpTable.length && remainingXp >= GameClient.getInstance().xpTable[level];
             remainingXp -= GameClient.getInstance().xpTable[level], level++) {
        }
        return level;
    }

    /**
     * The element this player's element counters, in elementNames order plus one: elements 1 to
     * 5 give 2, 3, 4, 5 and 1; no element gives 0.
     */
    public int getClassNameIndex() {
        return elementType >= 1 && elementType <= 5 ? elementType % 5 + 1 : 0;
    }

    /**
     * The element that counters this player's element, plus one: elements 1 to 5 give 5, 1, 2, 3
     * and 4; no element gives 0.
     */
    public int getSkillRank() {
        return elementType >= 1 && elementType <= 5 ? (elementType + 3) % 5 + 1 : 0;
    }

    @Override
    public String getTitle() {
        return name + PlatformStringTable.levelOpen + getLevel() + ")";
    }

    /**
     * A path counts as pathing only while its state is above 0 (a phase), not while walking point
     * to point.
     */
    public boolean isPathing() {
        PathFollower path = currentPath;
        return path != null && path.state > 0;
    }

    /**
     * Draws one status line and returns bottomY - 13 in every case. statusKind 1, 2 and 3 show
     * trade, shop and away labels (away 9 px lower); with kind 0, a visible flag shows the hunt
     * name, team 1 the friend group tab, and other teams the PK text when flagLevel is positive.
     */
    public int drawStatus(Canvas2 canvas, int centerX, int bottomY) {
        byte kind = statusKind;
        if (kind != 0) {
            if (kind == 1) {
                TextRenderer.drawAligned(TextRenderer.slotZero, canvas, PlatformStringTable.tradeLabel, centerX, bottomY - 14, 2, -1, -2560, 0, 20);
            } else if (kind != 2) {
                if (kind == 3) {
                    TextRenderer.drawAligned(TextRenderer.slotZero, canvas, PlatformStringTable.awayStatus, centerX, bottomY - 5, 2, -1, -2560, 0, 20);
                }
            } else {
                TextRenderer.drawAligned(TextRenderer.slotZero, canvas, PlatformStringTable.shopLabel, centerX, bottomY - 14, 2, -1, -2560, 0, 20);
            }
        } else {
            if (flagsVisible) {
                TextRenderer.drawCursor(TextRenderer.slotOne, canvas, PlatformStringTable.huntName, centerX, bottomY - 13, 2, -65536, 4, 1);
            } else if (team != 1) {
                if (flagLevel > 0) {
                    TextRenderer.drawCursor(TextRenderer.slotOne, canvas, PlatformStringTable.pkText, centerX, bottomY - 13, 2, -2560, 4, 1);
                }
            } else {
                TextRenderer.drawCursor(TextRenderer.slotOne, canvas, PlatformStringTable.friendGroupTabs[0], centerX, bottomY - 13, 2, -52295, 4, 1);
            }
        }
        return bottomY - 13;
    }

    /**
     * Checks only top-level effects by info kind; effects nested as children are not seen.
     */
    public boolean hasEffectType(int type) {
        for (int i = 0; i < effects.size(); i++) {
            if (((EffectActor) effects.elementAt(i)).getEffectInfo().kind == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayer() {
        return 3;
    }

    // effects of the same group and level are stacked under the first one
    public void addEffect(EffectActor effect) {
        // Only top-level entries are compared, so a new effect joins the children of the first
        // effect with equal group and level, or else becomes a new top-level entry; update applies
        // children before their parent.
        int i = 0;
        Vector target;
        while (true) {
            if (i >= effects.size()) {
                target = effects;
                break;
            }
            EffectActor existing = (EffectActor) effects.get(i);
            if (existing.getEffectInfo().group.equals(effect.getEffectInfo().group)
                    && existing.getEffectInfo().level == effect.getEffectInfo().level) {
                target = existing.children;
                break;
            }
            i++;
        }
        target.add(effect);
    }

    /**
     * 237 for an active weapon skin unless slot 15 holds card 801 or 851, else slot 15's card id,
     * else -1; playAmbient picks its sound from it.
     */
    public int getSpecialId() {
        if (weaponSkinEffect != null && !hasSpecialWeapon()) {
            return 237;
        }
        Card[] equip = equipment;
        if (equip[15] != null) {
            return equip[15].cardId;
        }
        return -1;
    }

    /**
     * Per-tick driver for every player. In order it places remote players on item type 20, drops a
     * path from another map, watches the local player for being stuck, flushes stale buffered
     * points, maps hideMode to flags, moves the pet, updates chat, status and HP state, rebuilds
     * effect flags and sprites, moves companion and shadow, picks the animation, runs the state's
     * work, fires a due cooldown skill and pushes the player out of blocked cells. Exceptions are
     * swallowed, and the local player's position is synced in every case.
     */
    public void update() {
        // On item type 20, remote team-0 players are held at Y 566 and, when idle, wander to a
        // random X at least 50 px inside the map with a 1-in-150 chance per tick.
        if (!isLocalPlayer() && GameScreen3.getInstance().getCurrentItem().typeId == 20 && team == 0) {
            tileY = 566;
            if (currentPath == null && CommonUtils.random(150) == 0) {
                currentPath = new PathFollower(CommonUtils.randomBetween(50, GameScreen3.getInstance().mapWidth - 50), tileY, radius);
            }
        }
        PathFollower path = currentPath;
        // A path whose map differs from GameScreen3.actionType is dropped.
        if (path != null && path.map != GameScreen3.getInstance().actionType) {
            currentPath = null;
        }
        if (isLocalPlayer() && !isDead()) {
            if (hasPendingTarget()) {
                // Stuck check: 40 ticks on the same spot with a pending target store the active
                // target in savedTarget and reset the action.
                if (tileX == stuckX && tileY == stuckY) {
                    if (++stuckTicks >= 40) {
                        stuckTicks = 0;
                        savedTarget = GameScreen3.getInstance().activeTarget;
                        resetAction();
                    }
                } else {
                    stuckX = tileX;
                    stuckY = tileY;
                    stuckTicks = 0;
                }
            } else {
                int ticks = stuckTicks;
                if (ticks >= 40 && (stuckTicks = ticks + 1) > 42) {
                    stuckTicks = 0;
                    if (savedTarget != null) {
                        GameScreen3.getInstance().setPendingTarget(savedTarget);
                    }
                }
            }
        }
        try {
            // Buffered points older than a second are flushed even if fewer than six arrived.
            if (moveBuffer.size() > 0 && System.currentTimeMillis() - lastMoveMillis > 1000L) {
                flushBuffer();
            }
            updateAfterimages();
            // hideMode selects which costume parts are hidden
            noWeapon = hideMode == 1 || hideMode == 3;
            // hideMode 3 hides both weapon and cape, and 6 hides both aura and costume; values
            // outside 1 to 6 hide nothing here.
            noCape = hideMode == 2 || hideMode == 3;
            noAura = hideMode == 4 || hideMode == 6;
            noWings = hideMode == 5;
            noCostume = hideMode == 6;
            GameClient.getInstance().updateClock();
            // Slot 10 drives a following pet when its back sprite is positive, or an animated
            // sprite when negative; an empty slot drops both.
            Card petCard = equipment[10];
            int leftOffset = -35;
            if (petCard != null) {
                if (equipment[10].getCardData().backSprite > 0) {
                    // The pet template comes from effect 349 on the card, then petOverride, and on
                    // creation the back sprite when the card gives -1; an existing pet changes
                    // template only for a positive id.
                    int petId = equipment[10].getEffect349Value();
                    if (petOverride > 0) {
                        petId = petOverride;
                    }
                    if (pet == null) {
                        if (petId == -1) {
                            petId = equipment[10].getCardData().backSprite;
                        }
                        Pet newPet = new Pet(petId);
                        pet = newPet;
                        newPet.mode = 1;
                        newPet.spawnAt(tileX, tileY);
                        pet.speed = pet.getTemplate().baseSpeed;
                        pet.direction = facing;
                        pet.tileX = (short) (tileX + (isFacingLeft() ? 35 : -35));
                        pet.tileY = tileY;
                        pet.autoMove = false;
                    } else if (petId > 0) {
                        pet.templateId = (short) petId;
                    }
                    // Beyond 150 px the pet speeds up by 1 per tick to at most 5 and walks;
                    // otherwise it slows by 1 down to its template's base speed.
                    if (CommonUtils.distanceTo(pet, this) > 150) {
                        pet.speed++;
                        if (pet.speed > 5) {
                            pet.speed = 5;
                        }
                        pet.state = 2;
                    } else {
                        pet.speed--;
                        if (pet.speed < pet.getTemplate().baseSpeed) {
                            pet.speed = pet.getTemplate().baseSpeed;
                        }
                    }
                    // Pets with a move type other than 3 share the player's Y; while the player
                    // has a tile result they take its X, or a random X within range when they have
                    // none. Past 300 px they jump to the player's X, past 200 px take radius as
                    // speed, and more than 20 px from their target speed up by 1 to at most 100.
                    // Move type 3 only jumps back past 300 px, to a random Y within range.
                    if (pet.getTemplate().moveType != 3) {
                        pet.tileY = pet.targetY = tileY;
                        if (tileAt(tileX, tileY) != null) {
                            short newX;
                            if (tileAt(pet.tileX, pet.tileY) != null) {
                                newX = tileX;
                            } else {
                                newX = (short) (tileX + CommonUtils.randomBetween(-pet.getTemplate().range, pet.getTemplate().range));
                            }
                            pet.targetX = newX;
                            pet.tileX = newX;
                        }
                        if (CommonUtils.distance(pet.tileX, pet.tileY, tileX, tileY) > 300) {
                            pet.tileX = pet.targetX = tileX;
                        } else if (CommonUtils.distance(pet.tileX, pet.tileY, tileX, tileY) > 200) {
                            pet.speed = (byte) radius;
                        } else if (CommonUtils.distance(pet.tileX, pet.tileY, pet.targetX, pet.targetY) > 20) {
                            if (pet.speed < 100) {
                                pet.speed++;
                            }
                        } else {
                            pet.speed = pet.getTemplate().baseSpeed;
                        }
                    } else if (CommonUtils.distance(pet.tileX, pet.tileY, tileX, tileY) > 300) {
                        pet.tileX = pet.targetX = tileX;
                        pet.tileY = pet.targetY = (short) (tileY
                                + CommonUtils.randomBetween(-pet.getTemplate().range, pet.getTemplate().range));
                    }
                    pet.update();
                    pet.ownerX = (short) getCenterX();
                    if (pet.getTemplate().moveType != 3) {
                        pet.ownerY = tileY;
                    } else {
                        pet.ownerY = (short) getCenterY();
                    }
                    // Move type 4 pets stay 35 px behind the player's facing.
                    if (pet.getTemplate().moveType == 4) {
                        pet.tileX = (short) (tileX + (isFacingLeft() ? 35 : -35));
                        pet.direction = facing;
                    }
                    RenderProxy proxy = new RenderProxy(0);
                    proxy.setPosition(pet.tileX, pet.tileY);
                    proxy.target = pet;
                    // With no effect-derived id, templates 242 to 250 take a fixed vertical offset
                    // from the nine-entry table.
                    if (petId == -1 && pet.templateId >= 242 && pet.templateId <= 250) {
                        proxy.offsetY = (new int[]{8, -5, -10, 0, -118, -119, 70, 72, -71})[pet.templateId - 242];
                    }
                    // The pet is drawn through a RenderProxy overlay for the local player, or when
                    // canAttack accepts the local player, and then only for move types other than
                    // 0 or when the player is neither pathing nor over a tile result.
                    if ((isLocalPlayer() || GameScreen3.getInstance().canAttack(getPlayer()))
                            && (pet.getTemplate().moveType != 0 || !isPathing() && tileAt(tileX, tileY) == null)) {
                        GameScreen3.getInstance().addOverlay(proxy);
                    }
                } else if (equipment[10].getCardData().backSprite < 0) {
                    if (weaponAnimation == null) {
                        weaponAnimation = new EffectSprite(-equipment[10].getCardData().backSprite, tileX, tileY, -1);
                    }
                    weaponAnimation.advanceFrame();
                }
            } else {
                pet = null;
                weaponAnimation = null;
            }
            // Floating numbers start 4 px above the body.
            popupOffset = height + 4;
            // The bubble is placed 6 px above the head; placeAt returning true clears it.
            if (chatBubble != null && chatBubble.placeAt(getCenterX(), tileY - height - 6)) {
                chatBubble = null;
            }
            int now = CommonUtils.currentSeconds();
            if (statusExpiry < now) {
                statusKind = 0;
            }
            // HP at or below 0 enters state 4 through stop() unless already in state 4 or 5;
            // otherwise a running cast keeps state 3 and a current path turns idle into walking.
            if (hp <= 0 && state != 4 && state != 5) {
                stop();
            } else {
                if (skillCast != null) {
                    setState((byte) 3);
                    flagRefresh();
                }
                if (currentPath != null && (state == 0 || state == 2)) {
                    setState((byte) 2);
                }
            }
            // After 30 s without a hit, auto mode stops when HP or MP falls below its configured
            // percentage. Example: 30% of 1,000 max HP stops it at 299 HP.
            if (isLocalPlayer() && isIdleLong()) {
                if (SettingsScreen.getInstance().getAutoStopHpPercent() > 0
                        && hp < (int) (SettingsScreen.getInstance().getAutoStopHpPercent() / 100.0F * (float) maxHp)) {
                    SettingsScreen.getInstance().setAutoMode(false);
                } else if (SettingsScreen.getInstance().getAutoStopMpPercent() > 0
                        && mp < (int) (SettingsScreen.getInstance().getAutoStopMpPercent() / 100.0F * (float) maxMp)) {
                    SettingsScreen.getInstance().setAutoMode(false);
                }
            }
            // Clears the per-tick flags and overrides before the effect loop rebuilds them;
            // noWeapon was already reset from hideMode above.
            hideNameplate = false;
            pinned = false;
            stopRequested = false;
            hidden = false;
            showGhosts = false;
            rooted = false;
            stunned = false;
            tintRed = false;
            tintBlue = false;
            tintGreen = false;
            tintYellow = false;
            weaponSkinEffect = null;
            transformEffect = null;
            auraEffect = null;
            shadowEffect = null;
            morphEffect = null;
            blockEffect = null;
            statusIcons.clear();
            weaponIcon = 0;
            targetIcon = 0;
            iconOverride = 0;
            petOverride = 0;
            pendingHeal = 0;
            EffectActor transformCandidate = null;
            EffectActor bodyEffect = null;
            short companionId = 0;
            // Children are applied before their parent. A parent with id 106 supplies the body
            // icon; other negative-valued parents, when hideMode is at most 1, become the
            // transform candidate (119), the highest-level transform (115 to 117), the weapon skin
            // (118) or a status sprite.
            for (int i = 0; i < effects.size(); i++) {
                EffectActor effect = (EffectActor) effects.elementAt(i);
                for (int j = 0; j < effect.children.size(); j++) {
                    applyEffect((EffectActor) effect.children.get(j));
                }
                if (effect.effectId == 106) {
                    bodyEffect = effect;
                } else if (effect.getEffectInfo().value < 0 && hideMode <= 1) {
                    if (effect.effectId == 119) {
                        transformCandidate = effect;
                    } else if (effect.effectId >= 115 && effect.effectId <= 117) {
                        if (transformEffect == null || effect.level > transformEffect.level) {
                            transformEffect = effect;
                        }
                    } else if (effect.effectId == 118) {
                        weaponSkinEffect = effect;
                    } else {
                        addEffects(statusIcons, -effect.getEffectInfo().value, 0);
                    }
                }
                applyEffect(effect);
                // Ids 103 and 80 name the companion template by their level; when several appear,
                // the last one in the list is kept.
                if (effect.effectId == 103) {
                    companionId = (short) effect.level;
                }
                if (effect.effectId == 80) {
                    companionId = (short) effect.level;
                }
                if (effect.effectId == 92) {
                    morphEffect = effect;
                }
                if (effect.effectId == 99) {
                    shadowEffect = effect;
                }
                if (effect.getEffectInfo().kind == 99) {
                    auraEffect = effect;
                }
            }
            // Hiding the costume or aura drops the icon and pet overrides; otherwise an id 119
            // candidate replaces any 115 to 117 transform. Effect 106's body icon is applied after
            // either way.
            if (!noCostume && !noAura) {
                if (transformCandidate != null) {
                    transformEffect = transformCandidate;
                }
            } else {
                targetIcon = 0;
                iconOverride = 0;
                petOverride = 0;
            }
            if (bodyEffect != null) {
                targetIcon = -bodyEffect.getEffectInfo().value;
            }
            // The companion aims 35 px behind the player and speeds up by 1 (to 100) while more
            // than 20 px off; past 300 px it jumps onto the player. If its update leaves it in
            // place, it takes the player's facing.
            if (companionId > 0) {
                if (companionPet == null) {
                    Pet newCompanion = new Pet();
                    companionPet = newCompanion;
                    newCompanion.templateId = companionId;
                    newCompanion.mode = 1;
                    newCompanion.spawnAt(tileX, tileY);
                    companionPet.speed = companionPet.getTemplate().baseSpeed;
                    companionPet.tileX = tileX;
                    companionPet.tileY = tileY;
                }
                companionPet.targetX = (short) (tileX + (isFacingLeft() ? 35 : -35));
                companionPet.targetY = tileY;
                companionPet.state = 2;
                if (CommonUtils.distance(companionPet.tileX, companionPet.tileY, companionPet.targetX, companionPet.targetY) > 300
                        && companionPet.speed < 100) {
                    if (companionPet.speed < 100) {
                        companionPet.speed++;
                    }
                    companionPet.tileX = tileX;
                    companionPet.tileY = tileY;
                } else if (CommonUtils.distance(companionPet.tileX, companionPet.tileY, companionPet.targetX, companionPet.targetY) > 20) {
                    if (companionPet.speed < 100) {
                        companionPet.speed++;
                    }
                } else {
                    companionPet.speed = companionPet.getTemplate().baseSpeed;
                }
                short beforeX = companionPet.tileX;
                short beforeY = companionPet.tileY;
                companionPet.update();
                companionPet.lastX = companionPet.tileX;
                companionPet.lastY = companionPet.tileY;
                if (companionPet.tileX == beforeX && companionPet.tileY == beforeY) {
                    companionPet.direction = facing;
                }
                RenderProxy proxy = new RenderProxy(0);
                proxy.setPosition(companionPet.tileX, companionPet.tileY);
                proxy.target = companionPet;
                GameScreen3.getInstance().addOverlay(proxy);
            } else {
                companionPet = null;
            }
            // The shadow copy is refilled to 1,000,000 HP and MP each tick and has no effects, so
            // its own update (called below) never creates a shadow of its own.
            if (shadowEffect != null) {
                boolean created = shadowPlayer == null;
                if (shadowPlayer == null) {
                    (shadowPlayer = new Player()).setPosition(tileX, tileY);
                    shadowPlayer.radius = radius;
                    shadowPlayer.tileX = (short) (tileX + (isFacingLeft() ? 35 : leftOffset));
                    shadowPlayer.tileY = tileY;
                    shadowPlayer.elementType = elementType;
                    shadowPlayer.isShadow = true;
                }
                shadowPlayer.effects.clear();
                shadowPlayer.maxHp = 1000000;
                shadowPlayer.hp = 1000000;
                shadowPlayer.maxMp = 1000000;
                shadowPlayer.mp = 1000000;
                if (!shadowPlayer.isDead()) {
                    // Farther than 40 px, the shadow walks to 40 px behind the player, gaining 1
                    // radius per tick as speed and jumping over past 300 px; within 40 px it
                    // follows trail points when the player has no tile result and it has one, and
                    // otherwise stops.
                    if (shadowPlayer.skillCast == null) {
                        int gap = CommonUtils.distance(shadowPlayer.tileX, shadowPlayer.tileY, tileX, tileY);
                        int behind = -40;
                        if (gap > 40) {
                            if (shadowPlayer.currentPath == null) {
                                shadowPlayer.currentPath = new PathFollower(tileX, tileY, radius);
                            }
                            shadowPlayer.currentPath.tileX = (short) (tileX + (isFacingLeft() ? 40 : behind));
                            shadowPlayer.currentPath.tileY = tileY;
                            shadowPlayer.state = 2;
                            if (CommonUtils.distance(shadowPlayer.tileX, shadowPlayer.tileY, shadowPlayer.currentPath.tileX,
                                    shadowPlayer.currentPath.tileY) > 300) {
                                shadowPlayer.radius++;
                                shadowPlayer.tileX = tileX;
                                shadowPlayer.tileY = tileY;
                            } else if (CommonUtils.distance(shadowPlayer.tileX, shadowPlayer.tileY, shadowPlayer.currentPath.tileX,
                                    shadowPlayer.currentPath.tileY) > 20) {
                                shadowPlayer.radius++;
                            } else {
                                shadowPlayer.radius = radius;
                            }
                        } else if (getTargetTile() == null && shadowPlayer.getTargetTile() != null) {
                            // The shadow tries the spot 40 px behind the player, then the one in
                            // front, and uses the player's own spot when both have a tile result.
                            short sideX = (short) (tileX + (isFacingLeft() ? 40 : -40));
                            if (tileAt(sideX, tileY) == null) {
                                shadowPlayer.addTrailPoint(sideX, tileY, true);
                            } else {
                                sideX = (short) (tileX + (!isFacingLeft() ? 40 : behind));
                                if (tileAt(sideX, tileY) != null) {
                                    shadowPlayer.addTrailPoint(tileX, tileY, true);
                                } else {
                                    shadowPlayer.addTrailPoint(sideX, tileY, true);
                                }
                            }
                        } else {
                            shadowPlayer.currentPath = null;
                            shadowPlayer.pendingPaths.clear();
                            shadowPlayer.setState((byte) 0);
                        }
                    }
                } else if (!created && shadowPlayer.hp > 0) {
                    shadowPlayer.queueStop();
                }
                shadowPlayer.update();
                shadowPlayer.statusIcons.clear();
                // After its update, the shadow's parts are replaced by this player's equipment
                // parts, so it looks like the owner.
                shadowPlayer.statusIcons.addAll(buildEffectList(equipment, false));
                if (!CommonUtils.isPlayersHidden()) {
                    GameScreen3.getInstance().addOverlay(shadowPlayer);
                }
            } else {
                shadowPlayer = null;
            }
            // savedAnim returns to -1 when no longer rooted, so the next root captures a fresh
            // frame.
            if (!rooted) {
                savedAnim = -1;
            }
            // stopRequested discards all movement before the animation is chosen.
            if (stopRequested) {
                currentPath = null;
                clearPaths();
            }
            updateState(stopRequested);
            if (hideTimer > 0) {
                hideTimer--;
            }
            // Equipment parts are appended after the effect sprites; drawEffectList sorts them by
            // layer before drawing.
            statusIcons.addAll(buildCardList());
            // A loading screen cancels actions; a handed-over pendingPath runs through
            // updateTimers outside state 3, and a path outside state 2 takes a step here before
            // the state switch.
            if (GameClient.getInstance().getScreen() instanceof LoaderScreen) {
                resetAction();
            } else if (pendingPath != null && state != 3) {
                updateTimers();
            } else if (currentPath != null && state != 2) {
                moveStep();
            }
            byte currentState = state;
            if (currentState != 0) {
                // Per-state work: 2 walks (or resets when stopRequested), 3 syncs and runs the
                // cast, 4 holds the target and centres the camera for the local player, 5 runs
                // updateFall with renderY 50 px below tileY capped at targetY, 6 only copies
                // renderY, 7 walks a phase or runs tickBattle; state 0 syncs and resets the
                // animation.
                switch (currentState) {
                    case 2:
                        if (!stopRequested) {
                            moveStep();
                            break;
                        }
                        resetAction();
                        break;
                    case 3:
                        syncPosition();
                        updateTimers();
                        renderY = tileY;
                        break;
                    case 4:
                        resolveTarget();
                        renderY = tileY;
                        if (isLocalPlayer()) {
                            GameScreen3.getInstance().camera.centerOnTarget();
                        }
                        break;
                    case 5:
                        updateFall();
                        if ((renderY = (short) (tileY + 50)) > targetY) {
                            renderY = targetY;
                        }
                        break;
                    case 6:
                        renderY = tileY;
                        break;
                    case 7:
                        if (isPathing()) {
                            GameClient.getInstance().refreshView();
                            moveStep();
                            break;
                        }
                        tickBattle();
                        break;
                    default:
                        break;
                }
            } else {
                syncPosition();
                resetAnim();
                renderY = tileY;
            }
            if (state != 5) {
                fallTicks = 0;
            }
            Config3.advanceRoute();
            updatePopups();
            // Standing exactly on a non-zero warp point more than 5 s after the last warp starts a
            // path to it and clears the warp point.
            if (isLocalPlayer() && CommonUtils.currentTime() - GameScreen3.getInstance().lastWarpTime > 5000L
                    && GameScreen3.getInstance().warpX != 0 && GameScreen3.getInstance().warpY != 0
                    && GameScreen3.getInstance().warpX == tileX && GameScreen3.getInstance().warpY == tileY) {
                currentPath = new PathFollower(GameScreen3.getInstance().warpX, GameScreen3.getInstance().warpY, radius);
                GameScreen3 game = GameScreen3.getInstance();
                GameScreen3.getInstance().warpY = 0;
                game.warpX = 0;
            }
            // A due cooldown fires its skill now; useSkill sees the timer still set and creates
            // the cast, and for the local player the target becomes the focus for 100 ticks before
            // the timer is cleared.
            if (cooldownTimer != null && cooldownTimer.tick()) {
                useSkill(cooldownTimer.source, cooldownTimer.context);
                if (isLocalPlayer()) {
                    GameScreen3.getInstance().attacking = true;
                    GameScreen3.getInstance().setFocusTarget(cooldownTimer.context);
                    GameScreen3.getInstance().fallbackTarget = cooldownTimer.context;
                    GameScreen3.getInstance().focusHoldTicks = 100;
                }
                cooldownTimer = null;
            }
            // A player in a blocked cell (unless effect 123 is active while a path exists) whose
            // path is absent, unphased or holding is moved to the nearest free point 1 px at a
            // time. An unphased path is dropped when it has no waypoints and the free point keeps
            // the Y, or when the free point is where the last step began.
            if ((!hasEffect123() || currentPath == null) && !hasTileAt(tileX, tileY) && !GameScreen3.getInstance().closing
                    && (currentPath == null || currentPath.state == 0 || currentPath.isHolding())) {
                TilePosition free = new PathFollower(tileX, tileY, radius);
                findNearestFree(free, 1, false);
                if (currentPath != null && currentPath.state == 0 && (currentPath.neighbors.size() == 0 && free.tileY == tileY
                        || prevX == free.tileX && prevY == free.tileY)) {
                    currentPath = null;
                }
                tileX = free.tileX;
                tileY = free.tileY;
            }
        } catch (Exception ignored) {
        } finally {
            // This runs for every player's update, so the local player's delta check runs several
            // times per tick; without movement between them nothing is sent.
            getPlayer().syncPosition();
        }
    }

    /**
     * Compares with the static instance through equals; calling it creates that instance if none
     * exists yet.
     */
    public boolean isLocalPlayer() {
        if (getPlayer().equals(this)) {
            return true;
        }
        return false;
    }

    /**
     * True when dead, when the UI is locked for the local player, or when an effect with id 12,
     * 36, 38 or 75 (or 78 when asked) is present; useSkill asks with 78 included, isInteracting
     * without.
     */
    public boolean hasBlockingEffect(boolean includeType78) {
        if (!isDead() && (!GameScreen3.getInstance().uiLocked || !isLocalPlayer())) {
            for (int i = 0; i < effects.size(); i++) {
                int type = ((EffectActor) effects.elementAt(i)).effectId;
                if (type == 12 || type == 36 || type == 38 || type == 75) {
                    return true;
                }
                if (type == 78 && includeType78) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Routes to a tile through Config3. Unless blocked, the target is first moved to the nearest
     * free spot in steps of 10 pixels and placed 1 pixel above its tile result. A current path
     * with waypoints, or a tile result, defers the target to queuedSegment, which moveStep picks
     * up when everything queued has finished.
     */
    public void moveToTile(int tileX, int tileY) {
        // blocked is read from the local player, not from this one; when it is set, the raw
        // coordinates are routed with no free-point search.
        boolean blocked = getPlayer().isBlocked();
        TilePosition tile = TilePosition.create(tileX, tileY);
        PathFollower target = new PathFollower(tile.tileX, tile.tileY, radius);
        if (!blocked) {
            getPlayer().findNearestFree(tile, 10, true);
            target = new PathFollower(tile.tileX, tile.tileY, radius);
            PathFollower path = currentPath;
            if (path != null) {
                if (path.neighbors.size() != 0 || getTargetTile() != null) {
                    queuedSegment = target;
                    return;
                }
                currentPath = null;
            }
        }
        if (!isInteracting() && cooldownTimer == null) {
            resetAction();
            Config3.setStartAndTarget(GameScreen3.getInstance().actionType, target.tileX, target.tileY);
        }
    }

    /**
     * Cards 801 and 851 in slot 15 keep the weapon-skin effect out of buildEffectList and
     * getSpecialId.
     */
    public boolean hasSpecialWeapon() {
        Card[] equip = equipment;
        return equip[15] != null && (equip[15].cardId == 801 || equip[15].cardId == 851);
    }

    /**
     * readFullState and readPartialState call this after setting the name.
     */
    public final void updateNameWidth() {
        labelWidth = TextRenderer.measureCells(TextRenderer.slotFive, name);
    }

    @Override
    public int getLeft() {
        if (hasSpecialSlot()) {
            return tileX - width / 2 - 5;
        }
        return tileX - width / 2;
    }

    // drop back to the death position after being knocked away
    public void updateFall() {
        // Phase 0 closes a quarter of the remaining gap per tick (at least 1 px per axis) toward a
        // point 60 px above targetY, switching to phase 1 on arrival or after 10 ticks. Phase 1
        // snaps X to targetX and drops with a step growing by 1 each tick from 0, clamped at
        // targetY; landing sets hideTimer to 10, calls stop() and adds effect sprite 206. Example:
        // 100 px off in X moves 25, then 18, then 14 px.
        fallTicks++;
        if (fallPhase == 0) {
            int restY = targetY - 60;
            int distX = CommonUtils.abs(targetX - tileX);
            int distY = CommonUtils.abs(restY - tileY);
            int stepX = moveStepX = distX / 4;
            moveStepY = distY / 4;
            if (stepX <= 0) {
                moveStepX = 1;
            }
            if (moveStepY <= 0) {
                moveStepY = 1;
            }
            short currentX = tileX;
            short destX = targetX;
            if (currentX > destX) {
                tileX = (short) (currentX - moveStepX);
            } else if (currentX < destX) {
                tileX = (short) (currentX + moveStepX);
            }
            short currentY = tileY;
            if (currentY > restY) {
                tileY = (short) (currentY - moveStepY);
            } else if (currentY < restY) {
                tileY = (short) (currentY + moveStepY);
            }
            if (tileX == targetX && tileY == restY || fallTicks > 10) {
                fallPhase = 1;
                moveStepY = 0;
            }
        } else {
            short currentY = tileY;
            int step = moveStepY;
            short newY = tileY = (short) (currentY + step);
            moveStepY = step + 1;
            tileX = targetX;
            short restY = targetY;
            if (newY > restY) {
                tileY = restY;
            }
            if (tileY == targetY) {
                hideTimer = 10;
                stop();
                GameScreen3.getInstance().effectSprites.addElement(new EffectSprite(206, getCenterX(), tileY));
            }
        }
    }

    public boolean hasEffect123() {
        return findEffectById(123) != null;
    }

    /**
     * Turns toward target and copies direction into facing, unless a blocking effect (other than
     * 78) holds.
     */
    @Override
    public void faceTarget(Entity target) {
        if (!isInteracting()) {
            super.faceTarget(target);
            facing = direction;
        }
    }

    /**
     * Draws the name 3 px above bottomY in the slotFive font and returns that Y for the labels
     * stacked above it.
     */
    public int drawNameLabel(Canvas2 canvas, int centerX, int bottomY, int anchor) {
        int labelY = bottomY - 3;
        TextRenderer.drawCellAt(TextRenderer.slotFive, canvas, name, centerX, labelY, anchor, -1, -16777216);
        return labelY;
    }

    /**
     * Drops the focus target and, for the local player, all paths and Config3 state.
     */
    public void clearTargets() {
        GameScreen3.getInstance().setFocusTarget(null);
        GameScreen3.getInstance().dirty3 = false;
        resetPlayer();
    }

    @Override
    public int getRight() {
        if (hasSpecialSlot()) {
            return width / 2 + tileX + 5;
        }
        return width / 2 + tileX;
    }

    /**
     * Replaces currentPath with a phased path (state 3) to the point, begun at its own Y with 80
     * as second argument. The first such path is kept in lastSegment; each later one increments
     * lastSegment's sequence and takes the new value. Example: lastSegment at sequence 4 gives the
     * new path 5.
     */
    public void setPathTarget(int destX, int destY) {
        PathFollower path = new PathFollower(destX, destY, radius);
        currentPath = path;
        path.beginPhase(path.tileY, 80);
        PathFollower current = currentPath;
        current.state = 3;
        PathFollower first = lastSegment;
        if (first == null) {
            lastSegment = current;
        } else if (first != null) {
            current.sequence = ++first.sequence;
        }
    }

    /**
     * Draws the PlayerInfo name 10 px above bottomY, prefixed for levels 3 to 5, and returns the
     * height used: 10 with info, 0 without.
     */
    public int drawRank(Canvas2 canvas, int centerX, int bottomY) {
        PlayerInfo info = playerInfo;
        if (info != null) {
            int level = info.level;
            String prefix = level == 5 ? "TT-" : level == 4 ? "TP-" : level == 3 ? "TL-" : "";
            TextRenderer.drawCellAt(TextRenderer.slotFive, canvas,
                    TextHelpers.startBuilderWith(prefix).append(playerInfo.playerName).toString(), centerX, bottomY - 10, 2,
                    -2560, -16777216);
            return 10;
        }
        return 0;
    }

    @Override
    public String getMpText() {
        return mp + "/" + maxMp;
    }

    /**
     * Reads a byte count of (stat id, tier) pairs and clones the matching template from
     * GameClient.statTemplates with that tier; ids with no template are skipped after their tier
     * is read, and a read failure stops silently with the stats read so far.
     */
    public void readStats(Packet packet) {
        try {
            stats.clear();
            byte count = packet.readByte();
            for (int i = 0; i < count; i++) {
                byte statId = packet.readByte();
                byte tier = packet.readByte();
                for (int j = 0; j < GameClient.getInstance().statTemplates.size(); j++) {
                    CacheInfo template = (CacheInfo) GameClient.getInstance().statTemplates.get(j);
                    if (template.id == statId) {
                        CacheInfo stat = template.clone();
                        stat.setTier(tier);
                        stats.add(stat);
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Dead players and those with a special slot reach 5 px higher.
     */
    @Override
    public int getTop() {
        if (isDead()) {
            return tileY - height - 5;
        }
        if (hasSpecialSlot()) {
            return tileY - height - 5;
        }
        return tileY - height;
    }

    /**
     * A player with id Integer.MIN_VALUE gets no tile result; others use tileAt at their position.
     */
    public TilePosition getTargetTile() {
        if (id == Integer.MIN_VALUE) {
            return null;
        }
        return tileAt(tileX, tileY);
    }

    /**
     * Local only: syncs position first, then sends packet 20 (skill style and int target id) for a
     * player target, or packet 61 (style and, with a target, its id as a short) otherwise. A
     * player target's queue collapses to its last point, which becomes its current path.
     */
    public void sendInteraction(Entity target, MenuItem2 skill) {
        try {
            if (isLocalPlayer()) {
                syncPosition();
                if (target != null && target instanceof Player) {
                    Packet packet = new Packet((byte) 20);
                    packet.writeShort(skill.styleIndex);
                    packet.writeInt(target.id);
                    packet.sendIfConnected();
                    Player targetPlayer = (Player) target;
                    if (targetPlayer.pendingPaths.size() > 0) {
                        targetPlayer.currentPath = (PathFollower) targetPlayer.pendingPaths.lastElement();
                        targetPlayer.pendingPaths.clear();
                    }
                } else {
                    Packet packet = new Packet((byte) 61);
                    packet.writeShort(skill.styleIndex);
                    if (target != null) {
                        packet.writeShort(target.id);
                    }
                    packet.sendIfConnected();
                }
            }
        } catch (Exception e) {
            CommonUtils.logError();
        }
    }

    /**
     * First top-level effect whose info id matches; children are not searched.
     */
    public EffectActor findEffectById(int templateId) {
        for (int i = 0; i < effects.size(); i++) {
            EffectActor effect = (EffectActor) effects.get(i);
            if (effect.getEffectInfo().id == templateId) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Draws everything above the body, bottom to top: HP bar, name with a team icon for teams 2
     * and 3, rank, title, status, icons of special effects 17 px apart, and the target marker when
     * this player is the current target. Nothing is drawn for nameplate-hidden, hidden remote and
     * shadow players, or while GameScreen3.hideLabelsTimer runs.
     */
    @Override
    public void drawOverlay(Canvas2 canvas) {
        try {
            if (hideNameplate || !isLocalPlayer() && hidden || GameScreen3.getInstance().hideLabelsTimer > 0 || isShadow) {
                return;
            }
            short centerX = tileX;
            int nameY = drawNameLabel(canvas, centerX, drawNameplate(canvas, centerX, -20), 2);
            if (team == 2) {
                ObjectIconCache.blitSprite(canvas, 722, 0, labelWidth / 2 + centerX + 2, nameY + 2, 6);
            } else if (team == 3) {
                ObjectIconCache.blitSprite(canvas, 728, 0, labelWidth / 2 + centerX + 2, nameY + 2, 6);
            }
            int lineY = drawStatus(canvas, centerX, drawTitle(canvas, centerX, nameY - drawRank(canvas, centerX, nameY)));
            Vector icons = new Vector<>();
            for (int i = 0; i < effects.size(); i++) {
                EffectActor effect = (EffectActor) effects.elementAt(i);
                if (effect.isSpecialEffect()) {
                    icons.add(effect);
                }
            }
            if (icons.size() > 0) {
                // Icons are centred on tileX: three icons give startOffset -17, so they are drawn
                // at x offsets -24, -7 and 10.
                int startOffset = -(icons.size() - 1) * 17 / 2;
                for (int k = 0; k < icons.size(); k++) {
                    ((EffectActor) icons.elementAt(k)).drawProgress(canvas, k * 17 + (tileX + startOffset - 7), lineY - 7);
                }
                lineY -= 16;
            }
            if (GameScreen3.getInstance().currentTarget != null && GameScreen3.getInstance().currentTarget.equals(this)) {
                TilePosition marker = GameScreen3.getInstance().targetMarker;
                short markerX = tileX;
                // The marker goes 4 px below the last line.
                lineY += 4;
                marker.set(markerX, lineY);
                GameScreen3.getInstance().targetMarker.draw(canvas);
            }
            if (chatBubble != null) {
                chatBubble.draw(canvas);
            }
        } catch (Exception e) {
            CommonUtils.logError();
        }
    }

    /**
     * Sums getScaledQuantity over every inventory slot holding cardId; 0 when none.
     */
    public int countCard(int cardId) {
        int i = 0;
        int total = 0;
        while (true) {
            Card[] items = inventory;
            if (i >= items.length) {
                return total;
            }
            if (items[i] != null && items[i].cardId == cardId) {
                total = items[i].getScaledQuantity() + total;
            }
            i++;
        }
    }

    public boolean hasPendingTarget() {
        return isLocalPlayer() && GameScreen3.getInstance().pendingTarget != null;
    }

    /**
     * Busy while any path is current, queued here or pending in Config3; updateState starts its
     * settling path only when not busy.
     */
    public boolean isBusy() {
        return pendingPaths.size() != 0 || currentPath != null || Config3.hasPendingPoints();
    }

    /**
     * Clears the array, then reads a byte count of cards. Each card is placed at its card data's
     * slot type, so of two cards with one slot type the later one stays; customText is present
     * only for upgradable cards. A slot type outside the array throws to the caller.
     */
    public void readCardsInto(Packet packet, Card[] cardArray) {
        for (int i = 0; i < cardArray.length; i++) {
            cardArray[i] = null;
        }
        byte count = packet.readByte();
        for (int i = 0; i < count; i++) {
            Card card = new Card();
            card.cardId = packet.readShort();
            card.selected = packet.readBoolean();
            card.expiryTime = packet.readLong();
            card.power = packet.readByte();
            card.level = packet.readByte();
            card.sourceId = card.getCardData().slotType;
            card.encodedEffects = packet.readString();
            if (card.isUpgradable()) {
                card.customText = packet.readString();
            }
            cardArray[card.sourceId] = card;
        }
    }
}
