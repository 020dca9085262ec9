/*
 * Models one unit whose static data (size, radius, behavior, animations, projectiles) comes from
 * GameClient's unitTable through unitData(), while readFrom fills its live fields from a Packet.
 * update() runs once per frame: it rebuilds status flags from indicators2, advances a state
 * machine over the inherited state field and keeps the position inside a box around the anchor
 * point (spawnX, homeY). moveTowardTarget, updateRecoil and updateWalk move the unit for states 2
 * and 7, 3 and 5, and advanceFrame picks the animation frame that draw() renders. drawOverlay
 * stacks name, title, health bar, effect icons and the target marker above the head. setPosition
 * must run before movement, since it sets the anchor, the target and the render point together.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import java.util.Vector;

public class Monster extends Entity {

	public int exp;
	/**
	 * Current health; scaleByHealth turns hp against maxHp into a bar width, and update() moves
	 * the unit to state 4 once hp drops to 0 or below.
	 */
	public int hp;
	public int maxHp;
	// set on the skill preview's dummy (GameScreen2)
	public byte sizeClass;
	public int counter;
	public boolean marked;
	public boolean netted;
	public boolean slowed;
	public boolean blessed;
	public boolean cursed;
	public boolean charged;
	public boolean movingRight;

	public short unitId;

	/**
	 * Index of a one-off attack animation; -1 means none, and advanceFrame only honours values
	 * above 0.
	 */
	public byte animIndex = -1;
	public byte category;
	/**
	 * Index into unitData().frames chosen by advanceFrame and read by draw().
	 */
	public byte animFrame;

	/**
	 * Draw position; most movement code copies tileX/tileY here after changing them, but
	 * updateWalk moves it separately to give the arc.
	 */
	public short renderX;

	public short renderY;

	/**
	 * X that the attack lunge in updateRecoil returns to, and the start X of the arc in
	 * updateWalk.
	 */
	public short startX;
	/**
	 * Vertical anchor of the wander box; most behaviors are pinned to it at the end of each
	 * update().
	 */
	public short homeY;
	/**
	 * Horizontal anchor of the wander box; minX/maxX and the 3x3 wander targets are measured from
	 * it.
	 */
	public short spawnX;
	/**
	 * Vertical speed of the updateWalk arcs; negative values move the unit up.
	 */
	public short velocityY = 0;

	/**
	 * Horizontal speed of the lunge in updateRecoil and of the sideways drift in updateWalk.
	 */
	public short recoilVel = (short) 0;
	/**
	 * Distance travelled by the move that onEnterStage starts; updateWalk treats half of it as the
	 * top of the arc.
	 */
	public short stepSize = 100;
	/**
	 * Phase counter shared by updateRecoil (0 to 3), updateWalk (0 or 1) and the fade countdown of
	 * the special units.
	 */
	public short step = 0;
	/**
	 * While above 0, draw() shows nothing; update() counts it down one per frame.
	 */
	public int cooldown;

	/**
	 * 2 hides the sprite, 1 draws it at opacity 40, and any other value draws it normally.
	 */
	public int visibilityMode;
	/**
	 * Counted down once per draw() call; even values draw with raised brightness, so the sprite
	 * flickers.
	 */
	public int hurtTimer;
	public byte baseAttack;
	/**
	 * Entities waiting here are sent toward this unit's centre and moved to buffList once the unit
	 * enters state 4 or 5.
	 */
	public Vector pendingMinions = new Vector();
	public Player stage;
	/**
	 * Earliest time, on CommonUtils.getAdjustedTime's clock, at which attack() may queue another
	 * projectile.
	 */
	public long nextSpeechTime;
	public short targetX;
	public short targetY;
	/**
	 * Active effects; update() reads their effectId each frame to set the status flags, and
	 * drawOverlay shows the ones flagged as special.
	 */
	public Vector indicators2 = new Vector();
	public SpeechBubble bubble;

	/**
	 * When false, clampToBounds leaves the position alone.
	 */
	public boolean canRespawn = true;
	/**
	 * Set once by unitData() for some category 8 units; it stops the Y clamps and keeps wander
	 * targets on the current row.
	 */
	public boolean locked = false;
	/**
	 * Per-frame offsets added to tileX (and to tileY for behavior 3) while state 1 plays.
	 */
	public int horizontalStep;
	public int verticalStep;
	/**
	 * Counted down each update; reaching 1 puts the unit back in state 0, so a timer must start at
	 * 2 or more to take effect.
	 */
	public int respawnTimer;
	/**
	 * One-shot flag: the next update() clears it and calls resetPosition.
	 */
	public boolean tickUpdate;
	/**
	 * Pixels per movement step in moveTowardTarget, loaded from the table's moveSpeed in readFrom.
	 */
	public byte speed;
	public short variant;
	public byte frameIndex;
	/**
	 * Counts 0 to 19 while blessed, then wraps.
	 */
	public int effectTick;
	/**
	 * Projectile built by attack() and released into cityList by updateRecoil halfway through the
	 * attack animation.
	 */
	public Creature pendingProjectile;
	/**
	 * While above 0 the unit neither walks nor draws its own sprite; update() counts it down.
	 */
	public int stunTimer;
	/**
	 * Makes the first state 0 update call setIdle at once instead of waiting for the 1-in-80 roll.
	 */
	public boolean firstTurn = true;
	// Sub-sprites drawn with this unit; the world screen advances them each frame.
	public Vector animations = new Vector();
	/**
	 * Divides the frame counter: movement and animation run only on frames divisible by it.
	 * update() sets it to 1, or 3 under effect 10, and 0 means every frame.
	 */
	public int updateRate;
	public int extraValue;

	/**
	 * Category 8 units ignore unitId and take one of four fixed table entries chosen by id % 4, so
	 * id 6 gives remainder 2 and entry 291. The entry returned is the table's own object, and each
	 * call writes behavior 3 into it. If the unit's own unitId entry has behavior 3 and the chosen
	 * entry has radius 0, the first call sets locked and, when a player tile lies under the
	 * anchor, snaps the unit onto it in state 2.
	 */
	public UnitInfo unitData() {
		if (category == 8) {
			int tableIndex = 0;
			// A negative id gives a negative remainder that matches no case, leaving
			// tableIndex at 0.
			switch (this.id % 4) {
				case 0:
					tableIndex = 283;
					break;
				case 1:
					tableIndex = 284;
					break;
				case 2:
					tableIndex = 291;
					break;
				case 3:
					tableIndex = 292;
					break;
			}
			UnitInfo unit = GameClient.getInstance().unitTable[tableIndex];
			unit.behavior = 3;
			if (GameClient.getInstance().unitTable[this.unitId].behavior == 3 && !locked
					&& unit.radius == 0) {
				locked = true;
				TilePosition t = Player.tileAt(this.spawnX, this.homeY);
				if (t != null) {
					this.state = 2;
					this.tileX = this.targetX = t.tileX;
					this.tileY = this.targetY = t.tileY;
				}
			}
			return unit;
		} else {
			return GameClient.getInstance().unitTable[unitId];
		}
	}

	/**
	 * True for behaviors 9, 10 and 11, and also for some categories while certain screen flags are
	 * set.
	 */
	public boolean isTargetable() {
		if (unitData().behavior == 9 || unitData().behavior == 10 || (unitData().behavior == 11)
				|| (SettingsScreen.getInstance().isResumeAvailable() && this.category == 3)
				|| (GameScreen3.getInstance().cooldowns.enabled
						&& this.category == 0)
				|| (GameScreen3.getInstance().cooldowns.visible
						&& this.category > 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Category 8 uses a fixed half-width of 30 in place of the table radius. With spawnX 200 and
	 * radius 40 the box runs from 160 to 240.
	 */
	public short minX() {
		short range = this.unitData().radius;
		if (this.category == 8) {
			range = (short) 30;
		}
		return (short) (spawnX - range);
	}

	public short maxX() {
		short range = this.unitData().radius;
		if (this.category == 8) {
			range = (short) 30;
		}
		return (short) (spawnX + range);
	}

	/**
	 * Unlike minX/maxX, the Y bounds have no category 8 case and always use the table radius.
	 */
	public short minY() {
		return (short) (homeY - this.unitData().radius);
	}

	public short maxY() {
		return (short) (homeY + this.unitData().radius);
	}

	@Override
	public String getHpText() {
		if (maxHp > 0) {
			String maxText = TextHelpers.appendIntAndString(new StringBuilder(), maxHp, "");
			String hpText = maxHp > 1000000 ? maxHp / 1000 + "k" : maxText;
			return hp + "/" + hpText;
		} else {
			return "";
		}
	}

	public Monster() {
	}

	/**
	 * The size comes from the table, so unitId must have an entry in unitTable.
	 */
	public Monster(int unitId) {
		this.unitId = (short) unitId;
		this.setSize(this.unitData().width, this.unitData().height);
	}

	/**
	 * The sum tileY + height goes below the base, unlike getTop, which subtracts height.
	 */
	public int screenBottom() {
		return tileY + height;
	}

	@Override
	public int getBottom() {
		return tileY;
	}

	@Override
	public String getLevelText() {
		if (exp > 0) {
			String expText = TextHelpers.appendIntAndString(new StringBuilder(), exp, "");
			String expStr = exp > 1000000 ? exp / 1000 + "k" : expText;
			return TextHelpers.startBuilderWith("Lv: ").append(level).append(" + ").append(expStr).append(" Exp")
					.toString();
		} else {
			return TextHelpers.startBuilderWith("Lv: ").append(level).toString();
		}
	}

	/**
	 * Works in two modes. Once the unit has reached its target it picks a new one; otherwise it
	 * takes one step of up to speed on each axis toward it. update() calls it in states 2 and 7,
	 * and readFrom calls it once to choose the first target.
	 */
	public void moveTowardTarget() {
		if (stunTimer > 0) {
			return;
		}
		if (isImmovable()) {
			state = 0;
			return;
		}
		if (tileX == targetX && tileY == targetY) {
			// pick a new target in the 3x3 grid around the spawn point
			int roll = CommonUtils.randomBelow(10);
			// Stationary units always roll 9, which falls to the default case: state 0 and the
			// target is left unchanged.
			if (isStationary()) {
				roll = 9;
			}
			short previousTargetY = targetY;
			short range = unitData().radius;
			if (category == 8) {
				range = 30;
			}
			// Rolls 0 to 8 lay out the grid row by row: roll % 3 picks left, centre or right, and
			// roll / 3 picks top, middle or bottom. With spawnX 100, homeY 50 and range 20, roll 5
			// gives (120, 50).
			switch (roll) {
				case 0:
					targetX = (short) (spawnX - range);
					targetY = (short) (homeY - range);
					break;
				case 1:
					targetX = spawnX;
					targetY = (short) (homeY - range);
					break;
				case 2:
					targetX = (short) (spawnX + range);
					targetY = (short) (homeY - range);
					break;
				case 3:
					targetX = (short) (spawnX - range);
					targetY = homeY;
					break;
				case 4:
					targetX = spawnX;
					targetY = homeY;
					break;
				case 5:
					targetX = (short) (spawnX + range);
					targetY = homeY;
					break;
				case 6:
					targetX = (short) (spawnX - range);
					targetY = (short) (homeY + range);
					break;
				case 7:
					targetX = spawnX;
					targetY = (short) (homeY + range);
					break;
				case 8:
					targetX = (short) (spawnX + range);
					targetY = (short) (homeY + range);
					break;
				default:
					state = 0;
					break;
			}
			if (locked) {
				targetY = tileY;
			}
			// Units other than behavior 3, and locked ones, keep the old targetY, so only the new
			// X is used. That X is then shortened so that it stops one step before the first
			// player tile or blocked cell.
			if (unitData().behavior != 3 || locked) {
				targetY = previousTargetY;
				// walk in steps of 5 toward the target until a tile or obstacle is hit
				int nextX = tileX;
				if (targetX < nextX) {
					// Moves 5 at a time and may pass targetX by up to 4: from tileX 100 toward 88
					// it stops at 85.
					do {
						nextX = (short) (nextX - 5);
						if (Player.tileAt(nextX, targetY) != null || GameScreen3.getInstance().collisionMap.isBlocked(nextX, targetY)) {
							nextX += 5;
							break;
						}
					} while (nextX > targetX);
				} else {
					// Probes at least one step even when targetX equals tileX, so that case can
					// still give tileX + 5.
					while (true) {
						nextX = (short) (nextX + 5);
						if (Player.tileAt(nextX, targetY) != null || GameScreen3.getInstance().collisionMap.isBlocked(nextX, targetY)) {
							nextX -= 5;
							break;
						}
						if (nextX >= targetX) {
							break;
						}
					}
				}
				targetX = (short) nextX;
			}
		} else if (unitData().behavior == 1 && GameClient.getInstance().frameCounter % 2 == 0
				|| unitData().behavior != 1) {
			int nextX = tileX;
			int nextY = tileY;
			// Each axis steps by speed but never past the target: from X 10 toward 12 with speed 5
			// it lands on 12. Direction 3 is set for moves to the left and 2 for moves to the
			// right.
			if (nextX > targetX) {
				nextX -= speed;
				if (nextX < targetX) {
					nextX = targetX;
				}
				direction = 3;
			} else if (nextX < targetX) {
				nextX += speed;
				if (nextX > targetX) {
					nextX = targetX;
				}
				direction = 2;
			}
			if (nextY > targetY) {
				nextY -= speed;
				if (nextY < targetY) {
					nextY = targetY;
				}
			} else if (nextY < targetY) {
				nextY += speed;
				if (nextY > targetY) {
					nextY = targetY;
				}
			}
			// On a blocked cell the unit stays put, goes to state 0 and records the blocked spot
			// as its target. Behavior 3 units ignore the collision map.
			if (GameScreen3.getInstance().collisionMap.isBlocked(nextX, nextY) && unitData().behavior != 3) {
				state = 0;
				targetX = (short) nextX;
				targetY = (short) nextY;
			} else {
				tileX = (short) nextX;
				tileY = (short) nextY;
			}
		}
		if (blessed && ++effectTick >= 20) {
			effectTick = 0;
		}
	}

	/**
	 * Order matters here: timers first, then the status flags are rebuilt from the effects, then
	 * deaths and respawns, then the state step. After that come the post-state fix-ups, and
	 * finally the frame advance.
	 */
	public void update() {
		if (this.tickUpdate) {
			this.tickUpdate = false;
			resetPosition();
		}
		if (cooldown > 0) {
			--cooldown;
		}
		if (stunTimer > 0) {
			--stunTimer;
		}
		try {
			// The position is clamped before and after the per-state movement, so neither pass
			// leaves the unit outside its box.
			clampToBounds();
			// All status flags are cleared each frame and set again only from the effects still
			// present in indicators2.
			updateRate = 1;
			this.netted = false;
			this.slowed = false;
			this.stunned = false;
			this.blessed = false;
			this.cursed = false;
			this.charged = false;
			// placeAt returning true drops the bubble.
			if (this.bubble != null
					&& this.bubble.placeAt(this.getCenterX(), this.tileY - this.height + 2)) {
				this.bubble = null;
			}
			// Effects 12, 35, 36, 38, 71, 75 and 78 stop walking; advanceFrame then also drops a
			// walking unit back to state 0.
			boolean immobilized = false;

			for (int i = 0; i < indicators2.size(); ++i) {
				EffectActor tmpEffect = (EffectActor) this.indicators2.elementAt(i);
				switch (tmpEffect.effectId) {
					case 9:
						this.cursed = true;
						break;
					case 10:
						this.blessed = true;
						this.updateRate = 3;
						break;
					case 11:
						this.slowed = true;
						break;
					case 12:
						this.netted = true;
						immobilized = true;
						break;
					case 35:
					case 36:
					case 71:
						immobilized = true;
						break;
					case 38:
						this.stunned = true;
						immobilized = true;
						break;
					case 75:
					case 78:
						immobilized = true;
						break;
					case 8:
						this.charged = true;
				}

				tmpEffect.update(this);
			}

			// Moves the unit to state 4 just once, and drops it as the local player's focus
			// target.
			if (this.hp <= 0 && this.state != 4 && this.state != 5) {
				this.state = 4;
				this.clearTarget(Player.getPlayer());
			}

			if (this.respawnTimer > 0) {
				--this.respawnTimer;
				if (this.respawnTimer == 1) {
					this.state = 0;
				}
			}

			switch (this.state) {
				case 0:
					// An idle unit leaves state 0 with a 1-in-80 chance per frame.
					if (CommonUtils.randomBelow(80) == 0 || firstTurn) {
						firstTurn = false;
						setIdle();
					}
					break;
				case 1:
					short previousX = this.tileX;
					short previousY = this.tileY;
					// While the state 1 animation has frames left, the unit shifts by the step
					// offsets each frame; after the last frame stationary units go to 2 and others
					// through setIdle.
					if (this.unitData().animations != null
							&& this.frameIndex < this.unitData().animations[1].length - 1) {
						this.tileX += this.horizontalStep;
						if (this.unitData().behavior == 3) {
							this.tileY += this.verticalStep;
						}
					} else if (this.isStationary()) {
						this.state = 2;
					} else {
						this.setIdle();
					}
					// clampPosition keeps the unit in its box and undoes any step onto a player
					// tile.
					this.clampPosition(previousX, previousY);
					break;
				case 2:
					if (!immobilized
							&& (this.updateRate == 0 ||
									GameClient.getInstance().frameCounter % this.updateRate == 0)) {
						this.moveTowardTarget();
					}
					this.renderX = this.tileX;
					this.renderY = this.tileY;
					// Behaviors 9 and 11 switch to state 7 while they stand on a player tile, and
					// state 7 switches back to 2 when they leave it.
					if (this.unitData().behavior == 9
							|| this.unitData().behavior == 11) {
						if (Player.tileAt(this.tileX, this.tileY) != null) {
							this.state = 7;
						}
					}
					break;
				case 3:
					this.updateRecoil();
					break;
				case 4:
				case 6:
				default:
					break;
				case 5:
					updateWalk();
					break;
				case 7:
					if (!immobilized
							&& (this.updateRate == 0 ||
									GameClient.getInstance().frameCounter % this.updateRate == 0)) {
						this.moveTowardTarget();
					}
					this.renderX = this.tileX;
					this.renderY = this.tileY;
					if (Player.tileAt(this.tileX, this.tileY) == null) {
						this.state = 2;
					}
			}

			// Every behavior outside 3, 4, 9 and 11, except category 8 and states 4 and 5, is held
			// on the homeY row each frame.
			if (this.unitData().behavior != 3
					&& this.unitData().behavior != 4
					&& this.unitData().behavior != 11
					&& this.unitData().behavior != 9
					&& this.category != 8 && this.state != 5
					&& this.state != 4) {
				this.tileY = this.homeY;
				this.renderY = this.tileY;
			}

			if (this.state == 5 || this.state == 4) {
				// Runs backwards because each entity is removed from pendingMinions inside the
				// loop.
				for (int i = this.pendingMinions.size() - 1; i >= 0;
						--i) {
					MovingEntity minion =
							(MovingEntity) this.pendingMinions.elementAt(i);
					minion.setPath(minion.startX, minion.startY, this.getCenterX(),
							this.getCenterY());
					this.pendingMinions.remove(minion);
					GameScreen3.getInstance().buffList.addElement(minion);
				}
			}

			// Immovable units are snapped back to the anchor unless a state 1, 3 or 5 movement is
			// playing.
			if (this.state != 5 && this.state != 1 && this.state != 3
					&& this.isImmovable()) {
				this.tileX = this.spawnX;
				this.tileY = this.homeY;
			}

			if (!this.stunned
					&& (this.updateRate == 0 || GameClient.getInstance().frameCounter
							% this.updateRate == 0)) {
				this.advanceFrame(immobilized);
			}
		} catch (Exception e) {
			CommonUtils.reportError();
		}

		this.clampToBounds();
	}

	/**
	 * Units that neither are immovable nor stationary wander (state 2), and the rest stand (state
	 * 0).
	 */
	public void setIdle() {
		byte nextState;
		if (!isImmovable() && !isStationary()) {
			nextState = 2;
		} else {
			nextState = 0;
		}
		this.state = nextState;
	}

	public boolean isImmovable() {
		return (this.unitData().behavior == 2 ||
				this.unitData().behavior == 10
				|| (this.unitData().behavior == 8));
	}

	public boolean isStationary() {
		return (this.unitData().behavior == 11 ||
				this.unitData().behavior == 9);
	}

	/**
	 * Starts the attack state and resets the lunge counters so updateRecoil starts from phase 0 at
	 * the current X. It then picks an effect id and a sprite id, and queues the projectile that
	 * updateRecoil will release.
	 */
	public void attack(Entity target) {
		this.state = 3;
		this.frameIndex = 0;
		this.step = 0;
		this.velocityY = 0;
		this.recoilVel = 0;
		this.startX = this.tileX;
		this.faceTarget(target);
		int effectId;
		// A table list that is empty or holds only 0 means none is configured, and the id is then
		// derived from baseAttack.
		if (this.unitData().projectileIds.length != 0 && (
				this.unitData().projectileIds.length != 1
				|| this.unitData().projectileIds[0] != 0)) {
			if (this.unitData().projectileIds.length > 0) {
				effectId = this.unitData().projectileIds[CommonUtils.randomBelow(
						this.unitData().projectileIds
						.length)];
			} else {
				effectId = 0;
			}
		} else {
			effectId = this.baseAttack + 117;
		}

		int projectileId;
		if (this.unitData().spriteIds.length != 0 && (this.unitData().spriteIds.length != 1
				|| this.unitData().spriteIds[0] != 0)) {
			if (this.unitData().spriteIds.length > 0) {
				projectileId = this.unitData().spriteIds[CommonUtils.randomBelow(
						this.unitData().spriteIds.length)];
			} else {
				projectileId = 0;
			}
		} else {
			// Without configured sprites the id is baseAttack + 1, with a random variant for
			// positive categories. Roll 2 fires two extra creatures at once with ids +5 and +10; a
			// roll above 2 shifts the id, so baseAttack 3 with roll 3 gives 4 + 15 = 19.
			projectileId = this.baseAttack + 1;
			if (this.unitData().category > 0) {
				int maxRoll = 3;
				// Categories 5 and above, other than 10 and 11, raise the top of the roll to 4, or
				// 6 one time in four.
				if (this.unitData().category >= 5 &&
						this.unitData().category != 10
						&& this.unitData().category != 11) {
					maxRoll = 4;
					if (CommonUtils.randomBelow(4) == 0) {
						maxRoll = 6;
					}
				}

				int roll = CommonUtils.randomInRange(1, maxRoll);
				if (roll == 2) {
					Creature first = new Creature(projectileId + 5, this.getCenterX(), this.getCenterY(),
							target, effectId, 1, false,
							GameScreen3.getInstance().cityList,
							GameScreen3.getInstance().cardEffects);
					GameScreen3.getInstance().cityList.add(first);
					Creature second = new Creature(projectileId + 10, this.getCenterX(),
							this.getCenterY(), target, effectId, 1, false,
							GameScreen3.getInstance().cityList,
							GameScreen3.getInstance().cardEffects);
					GameScreen3.getInstance().cityList.add(second);
				} else if (roll > 2) {
					projectileId += roll * 5;
				}
			}
		}

		long now = CommonUtils.getAdjustedTime();
		// At most one main projectile is queued per 1000 time units; an attack inside that window
		// plays the lunge only.
		if (this.nextSpeechTime < now) {
			this.pendingProjectile = new Creature(projectileId, this.getCenterX(),
					this.getCenterY(), target, effectId, 1, false, GameScreen3.getInstance().cityList,
					GameScreen3.getInstance().cardEffects);
			this.nextSpeechTime = now + 1000L;
		}

		// True when the target lies to the left. updateRecoil then first swings right, away from
		// it, and then swings back.
		this.movingRight = this.tileX > target.tileX;
	}

	/**
	 * Lifts units other than behavior 3 to one above a player tile found at the anchor row. It
	 * then re-anchors the unit at its current spot, which also resets render, wander box and
	 * target.
	 */
	public void resetPosition() {
		if (this.unitData().behavior != 3) {
			TilePosition tile = Player.tileAt(this.tileX, this.homeY);
			if (tile != null) {
				this.tileY = (short) (tile.tileY - 1);
			}
		}

		this.setPosition(this.tileX, this.tileY);
	}

	public boolean isAttackable() {
		return (this.unitData().behavior != 9 &&
				this.unitData().behavior != 10
				&& this.unitData().behavior != 11);
	}

	/**
	 * Draws the background bar only when health is not full, then the foreground bar clipped to
	 * the health-scaled width. Category 5 and 9 units whose level / 10 differs from the player's
	 * draw the foreground between rotate(16) and restore: level 27 against 31 gives tiers 2 and 3.
	 */
	public void drawHpBar(Canvas2 canvas, int screenX, int screenY, int barWidth, int barHeight) {
		int savedY = canvas.clipY;
		int savedX = canvas.clipX;
		int savedW = canvas.clipWidth;
		int savedH = canvas.clipHeight;
		if (this.hp != this.maxHp) {
			PixmapUtils.drawScaled(canvas, 205, 0, screenX, screenY, barWidth, barHeight);
		}

		if (this.hp != 0) {
			canvas.setClip(screenX, screenY, this.scaleByHealth(barWidth),
					barHeight);
			boolean sameTier = true;
			if (this.category == 5 || this.category == 9) {
				int ownTier = this.level / 10;
				int playerTier = Player.getPlayer().getLevel()
						/ 10;
				if (ownTier != playerTier) {
					sameTier = false;
				}
			}

			if (!sameTier) {
				canvas.rotate(16.0F);
				PixmapUtils.drawScaled(canvas, 204, 0, screenX, screenY, barWidth, barHeight);
				canvas.restore();
			} else {
				PixmapUtils.drawScaled(canvas, 204, 0, screenX, screenY, barWidth, barHeight);
			}

			canvas.setClip(savedX, savedY, savedW, savedH);
		}
	}

	/**
	 * Same bar as drawHpBar but clipped with libGDX's ScissorStack in screen pixels. The batch is
	 * flushed before pushing, so earlier draws are not clipped, and again before popping, so the
	 * clipped draw lands inside the scissor.
	 */
	public void drawClipped(Canvas2 canvas, int x, int y, int width, int height) {
		int savedX = canvas.clipX + 0;
		int savedY = canvas.clipY + 0;
		int savedW = canvas.clipWidth;
		int savedH = canvas.clipHeight;
		if (this.hp != this.maxHp) {
			PixmapUtils.drawScaled(canvas, 205, 0, x, y, width, height);
		}

		if (this.hp != 0) {
			canvas.getBatch().flush();
			// The clip is converted to screen pixels: with uiScale 2, translateX 10, x 5, width 48
			// and half health, clipX is 30 and clipW is 24 * 2 = 48.
			int clipX = (canvas.translateX + x) * GameClient.getInstance().uiScale;
			int clipY = (y + canvas.translateY) * GameClient.getInstance().uiScale;
			int clipW = this.scaleByHealth(width) * GameClient.getInstance().uiScale;
			int clipH = GameClient.getInstance().uiScale * height;
			Rectangle area = new Rectangle(clipX, clipY, clipW, clipH);
			Rectangle scissors = new Rectangle();
			ScissorStack.calculateScissors(MainGame.getInstance().screen.camera,
					canvas.getBatch().getTransformMatrix(), area, scissors);
			ScissorStack.pushScissors(scissors);
			PixmapUtils.drawScaled(canvas, 204, 0, x, y, width, height);
			if (ScissorStack.peekScissors() != null) {
				canvas.getBatch().flush();
				ScissorStack.popScissors();
			}

			canvas.setClip(savedX, savedY, savedW, savedH);
		}
	}

	@Override
	public void draw(Canvas2 canvas) {
		// Draws nothing while rendering is paused, when hidden by visibilityMode 2, during
		// cooldown, for units without an image, and in states 4 and 6.
		if (!CommonUtils.isRenderPaused() && visibilityMode != 2 && cooldown <= 0 && unitData().imageId != 0) {
			byte currentState = this.state;
			if (currentState != 4 && currentState != 6 && unitData().frames != null) {
				if (visibilityMode == 1) {
					canvas.setOpacity(40.0F);
				}
				ItemArrayHolder2 frame = unitData().frames[animFrame];
				if (hurtTimer > 0) {
					if (hurtTimer % 2 == 0) {
						canvas.setBrightness(1.2F, 0.5F);
					}
					hurtTimer--;
				}
				// Only one tint applies, in this priority: charged, cursed, blessed or stunned,
				// slowed, then netted.
				if (charged) {
					canvas.setColor(-262634);
				} else if (cursed) {
					canvas.setColor(-13375711);
				} else if (blessed || stunned) {
					canvas.setColor(-12338434);
				} else if (slowed) {
					canvas.setColor(-436410);
				} else if (netted) {
					canvas.setDimmed();
				}
				// Each branch here pushes canvas state. The condition after the part loop lists
				// the same categories and unit ids so it can pop it, and a change to one needs the
				// same change to the other.
				if (category == 2) {
					canvas.rotate(150.0F);
				} else if (category == 1) {
					canvas.rotate(120.0F);
				} else if (category == 3) {
					canvas.rotate(180.0F);
				} else if (category == 10) {
					canvas.rotate(90.0F);
				} else if (unitId == 122) {
					canvas.rotate(100.0F);
				} else if (unitId == 123) {
					canvas.rotate(40.0F);
				} else if (unitId == 124) {
					canvas.rotate(180.0F);
				} else if (unitId == 126) {
					canvas.setDimmed();
				}
				for (int i = 0; i < frame.items.length; i++) {
					short imageId = frame.items[i].spriteId;
					// While stunned, each part is replaced by one of two sprites drawn at the
					// anchor point, switching as frameCounter % 12 crosses 6.
					if (stunTimer > 0) {
						ObjectIconCache.blitSprite(canvas, GameClient.getInstance().frameCounter % 12 > 6 ? 5088 : 3920,
								0, spawnX, homeY, 33);
					} else {
						int transform;
						int partX;
						// Flipped frames mirror each part's X offset around tileX.
						if (isFacingLeft()) {
							transform = CommonUtils.flippedTransform(frame.items[i].rotation);
							partX = tileX - frame.items[i].offsetX;
						} else {
							transform = CommonUtils.normalTransform(frame.items[i].rotation);
							partX = frame.items[i].offsetX + tileX;
						}
						int partY = tileY + frame.items[i].offsetY;
						if (isSpecialSkill() && this.state == 5) {
							// fade in while the special unit appears
							int alpha = step / 4 * 15;
							if (alpha > 48) {
								alpha = 48;
							}
							ObjectIconCache.drawChar(canvas, imageId, transform, partX, partY, 51, alpha, 33);
						} else {
							ObjectIconCache.blitSprite(canvas, imageId, transform, partX, partY, 33);
						}
					}
				}
				if (category == 2 || category == 1 || category == 3 || category == 10
						|| unitId >= 122 && unitId <= 124 || unitId == 126) {
					canvas.restore();
				}
				// Resets opacity and tint and pops the state pushed by the tint calls, so the next
				// entity draws plain.
				canvas.alpha = 1.0F;
				canvas.resetTint();
				canvas.restore();
			}
		}
	}

	@Override
	public void drawOverlay(Canvas2 canvas) {
		// labelOffset and iconOffset track how far above the head the next element goes. Each
		// branch raises them by what it drew, and the effect icons and target marker are placed
		// above that.
		if (!hidden && unitData().imageId != 0) {
			int headOffset = unitData().height - 3;
			byte currentState = this.state;
			if (currentState != 4 && currentState != 6) {
				byte behavior = unitData().behavior;
				int labelOffset = 25;
				int iconOffset = 35;
				if (behavior == 9) {
					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, unitData().displayName, tileX,
							tileY - headOffset - 10, 2, -1, -16777216);
					if (unitData().title.length() > 0) {
						TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, unitData().title, tileX,
								tileY - headOffset - 20, 2, -12780030, -16777216);
						labelOffset = 35;
					}
				} else if (unitData().behavior == 10) {
					labelOffset = 15;
					if (isTargeted()) {
						TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, unitData().displayName, tileX,
								tileY - headOffset - 8, 2, -16646423, -16777216);
						labelOffset = 23;
					} else if (marked) {
						TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, unitData().displayName, tileX,
								tileY - headOffset - 8, 2, -2560, -16777216);
						labelOffset = 23;
					}
				} else if (category == 1) {
					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.eliteLabel, tileX,
							tileY - headOffset - 20, 2, -16742145, -16777216);
					drawHpBar(canvas, tileX - 23, tileY - headOffset - 14, 48, 9);
					labelOffset = 34;
				} else if (category == 2) {
					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, PlatformStringTable.commandLabel, tileX,
							tileY - headOffset - 20, 2, -3407617, -16777216);
					drawHpBar(canvas, tileX - 23, tileY - headOffset - 14, 48, 9);
					labelOffset = 34;
				} else if (category > 0) {
					if (unitData().title.length() > 0) {
						TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, unitData().title, tileX,
								tileY - headOffset - 20, 2, -12780030, -16777216);
						labelOffset = 34;
					}
					drawHpBar(canvas, tileX - 23, tileY - headOffset - 14, 48, 9);
				} else if (isTargeted()) {
					int barX = tileX - 15;
					int barY = tileY - headOffset - 12;
					int savedY = canvas.clipY + 0;
					int savedX = canvas.clipX + 0;
					int savedW = canvas.clipWidth;
					int savedH = canvas.clipHeight;
					if (hp != maxHp) {
						PixmapUtils.drawScaled(canvas, 206, 0, barX, barY, 32, 6);
					}
					if (hp != 0) {
						canvas.setClip(barX, barY, scaleByHealth(32), 6);
						PixmapUtils.drawScaled(canvas, 203, 0, barX, barY, 32, 6);
						canvas.setClip(savedX, savedY, savedW, savedH);
					}
				}
				// A named unit draws its label, and its effect icons keep the default offset of
				// 35; without a name the icons sit right above the labels.
				if (name != null && name.length() > 0) {
					GameScreen3.getInstance().nameLabelsShown = true;
					String label;
					if (unitId == 293 || unitId == 294) {
						label = unitData().displayName + " " + name;
					} else if (unitId == 221) {
						label = name + PlatformStringTable.woundedSuffix;
					} else {
						label = name + PlatformStringTable.leadSuffix;
					}
					TextRenderer.drawCellAt(TextRenderer.slotZero, canvas, label, tileX,
							tileY - headOffset - 18, 2, -2560, -16777216);
				} else {
					iconOffset = labelOffset;
				}
				Vector visibleEffects = new Vector();
				for (int i = 0; i < indicators2.size(); i++) {
					EffectActor effect = (EffectActor) indicators2.elementAt(i);
					if (effect.isSpecialEffect()) {
						visibleEffects.add(effect);
					}
				}
				if (visibleEffects.size() > 0) {
					// center the effect icons above the head
					int startOffset = -(visibleEffects.size() - 1) * 17 / 2;
					// Icons are 17 apart. With three icons the draw X values are tileX - 24, tileX -
					// 7 and tileX + 10.
					for (int i = 0; i < visibleEffects.size(); i++) {
						EffectActor effect = (EffectActor) visibleEffects.elementAt(i);
						if (effect.isSpecialEffect()) {
							effect.drawProgress(canvas, i * 17 + (tileX + startOffset - 7),
									tileY - headOffset - iconOffset - 5);
						}
					}
					iconOffset += 16;
				}
				if (isTargeted()) {
					// The marker goes 6 below the next free slot, above any effect icons.
					GameScreen3.getInstance().targetMarker.set(tileX, tileY - headOffset - iconOffset + 6);
					GameScreen3.getInstance().targetMarker.draw(canvas);
				}
				SpeechBubble currentBubble = this.bubble;
				if (currentBubble != null) {
					currentBubble.draw(canvas);
				}
			}
		}
	}

	/**
	 * Dead units cannot move. While the current item is of kind 6, slot 1 blocks one fixed set of
	 * unit ids and slot 2 another.
	 */
	public boolean canMove() {
		if (!isDead()) {
			if (((GameScreen3.getInstance().getCurrentItem().itemKind == 6)
					&& (GameScreen3.getInstance().activeSlot == 1))) {
				if (this.unitId == 94 || this.unitId == 95 || this.unitId == 98
						|| this.unitId == 100 || this.unitId == 240) {
					return false;
				}
			}
			if (((GameScreen3.getInstance().getCurrentItem().itemKind == 6)
					&& (GameScreen3.getInstance().activeSlot == 2))) {
				if (this.unitId == 99 || this.unitId == 101 || this.unitId == 102
						|| this.unitId == 103 || this.unitId == 241) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the anchor, the target and the render point together, so the unit counts as having
	 * arrived and its wander box is centred on the new spot.
	 */
	public void setPosition(int x, int y) {
		this.tileX = (short) x;
		this.spawnX = this.tileX;
		this.renderX = this.tileX;
		this.targetX = this.tileX;
		this.tileY = (short) y;
		this.homeY = this.tileY;
		this.renderY = this.tileY;
		this.targetY = this.tileY;
	}

	@Override
	public String getTitle() {
		if (this.unitData() != null) {
			return unitData().displayName;
		} else {
			return "";
		}
	}

	/**
	 * Reads the fields in a fixed wire order: id, marked, name, unitId, x, y, level, baseAttack,
	 * state, hp, maxHp, exp, category, then a count of effects. Each effect is a short, an int, a
	 * long and an int. unitId is read before setSize and speed are taken from the table.
	 */
	public void readFrom(Packet message) {
		if (CommonUtils.randomBool()) {
			setIdle();
		}
		this.id = message.readShort();
		this.marked = message.readBoolean();
		this.name = message.readString();
		this.unitId = message.readShort();
		setPosition(message.readShort(), message.readShort());
		setSize(unitData().width, unitData().height);
		this.level = message.readShort();
		this.baseAttack = message.readByte();
		this.state = message.readByte();
		this.hp = message.readInt();
		this.maxHp = message.readInt();
		this.exp = message.readInt();
		this.category = message.readByte();
		byte effectCount = message.readByte();
		for (int i = 0; i < effectCount; i++) {
			EffectActor effect = new EffectActor(message.readShort(), message.readInt(), message.readLong(),
					message.readInt(), this);
			indicators2.add(effect);
		}
		if (CommonUtils.randomBool()) {
			this.direction = 3;
		} else {
			this.direction = 2;
		}
		this.speed = unitData().moveSpeed;
		// Units not in state 4 start wandering at once; because setPosition made tile equal
		// target, the first moveTowardTarget call picks a new target.
		if (this.state != 4) {
			this.state = 2;
			moveTowardTarget();
		}
	}

	/**
	 * Starts the state 5 move that updateWalk plays, aimed stepSize away along the player's
	 * facing. Facing 0 sends the unit down (walk direction 1), 1 up (0), 2 right (3) and 3 left
	 * (2). Vertical cases start with a small upward push of -4.
	 */
	public void onEnterStage(Player player) {
		byte newDirection = 0;
		this.step = 0;
		this.velocityY = 0;
		this.recoilVel = 0;
		this.state = 5;
		this.startX = this.tileX;
		if (player != null) {
			byte direction = player.direction;
			if (direction == 0) {
				this.targetX = this.tileX;
				this.targetY = (short) (this.tileY + this.stepSize);
				this.movingRight = this.tileX < player.tileX;
				this.velocityY = -4;
				newDirection = 1;

			} else if (direction == 1) {
				newDirection = 0;
				this.targetX = this.tileX;
				this.targetY = (short) (this.tileY - this.stepSize);
				this.movingRight = this.tileX < player.tileX;
				this.velocityY = -4;

			} else if (direction == 2) {
				newDirection = 3;
				this.targetX = (short) (this.tileX + this.stepSize);
				this.targetY = this.tileY;

			} else if (direction == 3) {
				newDirection = 2;
				this.targetX = (short) (this.tileX - this.stepSize);
				this.targetY = this.tileY;

			} else {
				newDirection = this.direction;

			}
		} else {
			newDirection = 3;

		}
		this.direction = newDirection;
		// Plays the sound only when the unit's box overlaps the current view.
		if (CommonUtils.rectanglesOverlap(this.getLeft(),
				this.getTop(), this.getRight(), this.tileY,
				GameClient.getInstance().viewX,
				GameClient.getInstance().viewY,
				GameClient.getInstance().viewRight,
				GameClient.getInstance().viewBottom)) {
			SoundManager.getInstance()
					.playSoundAtFullVolume(27);
		}
		// Special units do not travel; updateWalk counts step down from 30 and ends the move in
		// state 4.
		if (this.isSpecialSkill()) {
			GameScreen3.getInstance().cardEffects.add(new EffectSprite(190, this.tileX,
					this.tileY, 1));
			this.step = 30;
		}
		if (player != null) {
			this.clearTarget(player);
		}
	}

	/**
	 * Only one axis is corrected per call because of the else-if chain, and X is held one unit
	 * inside the radius. With spawnX 100 and radius 20, tileX 79 becomes 81. Units other than
	 * behavior 3 that land on a player tile go back to the previous position.
	 */
	public final void clampPosition(short previousX, short previousY) {
		this.clampToBounds();
		if (!this.locked) {
			if (this.tileX < this.spawnX - this.unitData().radius + 1) {
				this.tileX = (short) (this.spawnX - this.unitData().radius + 1);
			} else if (this.tileY < this.homeY - this.unitData().radius) {
				this.tileY = (short) (this.homeY - this.unitData().radius);
			} else if (this.tileX > this.spawnX + this.unitData().radius - 1) {
				this.tileX = (short) (this.spawnX + this.unitData().radius - 1);
			} else if (this.tileY > this.homeY + this.unitData().radius) {
				this.tileY = (short) (this.homeY + this.unitData().radius);
			}

			if (this.unitData().behavior != 3
					&& Player.tileAt(this.tileX, this.tileY) != null) {
				this.tileX = previousX;
				this.tileY = previousY;
			}
		}

		this.renderX = this.tileX;
		this.renderY = this.tileY;
	}

	/**
	 * Skips units that cannot respawn, units in states 4 and 5, and behaviors 9 and 11. When
	 * either the position or the target is outside the box, both and the render point are moved to
	 * the edge together. Failures, such as a missing table entry, are swallowed.
	 */
	public final void clampToBounds() {
		try {
			if (this.canRespawn && this.state != 4
					&& this.state != 5
					&& this.unitData().behavior != 9
					&& this.unitData().behavior != 11) {
				if (this.tileX < this.minX() || this.targetX < this.minX()) {
					this.renderX = this.tileX = this.targetX = this.minX();
				}

				if (this.tileX > this.maxX() || this.targetX > this.maxX()) {
					this.renderX = this.tileX = this.targetX = this.maxX();
				}

				if (this.locked) {
					return;
				}

				if (this.tileY < this.minY() || this.targetY < this.minY()) {
					this.renderY = this.tileY = this.targetY = this.minY();
				}

				if (this.tileY > this.maxY() || this.targetY > this.maxY()) {
					this.renderY = this.tileY = this.targetY = this.maxY();
				}
			}

		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Takes over the source unit's position, health, level and state.
	 */
	public void copyFrom(Monster source) {
		// setPosition also re-anchors, so the copy wanders around the source's current spot rather
		// than its spawn.
		setPosition(source.tileX, source.tileY);
		this.hp = source.hp;
		this.maxHp = source.maxHp;
		this.level = source.level;
		this.state = source.state;
	}

	public final boolean isTargeted() {
		return GameScreen3.getInstance().currentTarget != null
				&& GameScreen3.getInstance().currentTarget.equals(this);
	}

	/**
	 * Clears the focus only for the local player and only when this exact object is the current
	 * target.
	 */
	public final void clearTarget(Player player) {
		if (player.isLocalPlayer() && GameScreen3.getInstance().currentTarget != null
				&& GameScreen3.getInstance().currentTarget == this) {
			GameScreen3.getInstance().setFocusTarget(null);
		}

	}

	public final boolean isSpecialSkill() {
		return this.unitId == 240 || this.unitId == 241;
	}

	/**
	 * Applies when the unit carries the local player's name and the action mode is 4 or 14. A
	 * player more than 15 away (Chebyshev) is moved to 15 beside the unit, to the right when its
	 * direction is 3 and to the left otherwise. It returns true whenever the conditions hold, even
	 * if no move was made.
	 */
	public boolean tryEscape() {
		if (this.unitId != 293
				&& this.unitId != 294
				&& (GameScreen3.getInstance().actionMode == 4 ||
						GameScreen3.getInstance().actionMode == 14)
				&& this.name.equals(Player.getPlayer().name)
				&& !Player.getPlayer().isDead()) {
			if (this.direction == 3) {
				if (CommonUtils.chebyshevDistance(Player.getPlayer(), this) > 15) {
					Player.getPlayer().tryMoveTo(this.tileX + 15, this.tileY,
							this.direction);
					return true;
				}
			} else if (CommonUtils.chebyshevDistance(Player.getPlayer(), this) > 15) {
				Player.getPlayer().tryMoveTo(this.tileX - 15, this.tileY, this
						.direction);
				return true;
			}

			if (CommonUtils.chebyshevDistance(Player.getPlayer(), this) > 15) {
				Player.getPlayer().tryMoveTo(this.tileX, this.tileY, this.direction);
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * States 4 and 6 freeze the frame. States 1 and 5 loop animations[1], and the others loop the
	 * row for their state. Any failure, such as a missing animation row, leaves the frame
	 * unchanged.
	 */
	public void advanceFrame(boolean immobilized) {
		try {
			if (this.state != 4 && this.state != 6) {
				++this.frameIndex;
				byte nextFrame;
				if (this.state != 1 && this.state != 5) {
					if (immobilized && this.state == 2) {
						this.frameIndex = 0;
						this.state = 0;
					}

					// A one-off animation that runs out is cleared, and an attack that reaches the
					// end of its animation drops back through setIdle.
					if (this.animIndex > 0) {
						if (this.frameIndex >= this.unitData().animations[
								this.animIndex].length) {
							this.frameIndex = 0;
							this.animIndex = -1;
							if (this.state == 3) {
								this.setIdle();
							}
						}
					} else if (this.frameIndex >= this.unitData().animations[this.state].length) {
						this.frameIndex = 0;
						if (this.state == 3) {
							this.setIdle();
						}
					}

					// Units with more than 4 animations pick a random attack row from index 3 up:
					// with 6 rows that is 3 + randomBelow(3), so row 3, 4 or 5.
					if (this.state == 3 && this.unitData().animations.length > 4) {
						// pick one of the extra attack animations at random
						if (this.animIndex == -1) {
							this.animIndex = (byte) (this.state + CommonUtils.randomBelow(this.unitData().animations.length - this.state));
						}

						nextFrame = this.unitData().animations[
								this.animIndex][this.frameIndex];
					} else {
						nextFrame = this.unitData().animations[this.state][this
								.frameIndex];
					}
				} else {
					if (this.frameIndex >= this.unitData().animations[1].length) {
						this.frameIndex = 0;
					}

					nextFrame = this.unitData().animations[1]
							[this.frameIndex];
				}

				this.animFrame = nextFrame;
			}
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Plays the state 5 move and ends it in state 4 at the target. Directions 3 and 2 move 5 a
	 * frame sideways in an arc, so stepSize 100 takes about 20 frames. Directions 1 and 0 hop,
	 * then fall or rise vertically with a sideways drift.
	 */
	public final void updateWalk() {
		if (this.isSpecialSkill()) {
			--this.step;
			if (this.step == 0) {
				this.state = 4;
				this.clearTarget(Player.getPlayer());
			}
		} else {
			if (this.direction == 3) {
				if (this.tileX + 3 >= this.targetX) {
					this.tileX = this.renderX = this.targetX;
					this.tileY = this.renderY = this.targetY;
					this.state = 4;
					this.clearTarget(Player.getPlayer());
					return;
				}

				// For the first half of the distance the unit rises, speeding up to -5; after that
				// it falls at up to 9 a frame, stopping at targetY.
				if (this.tileX - this.startX < this.stepSize / 2) {
					--this.velocityY;
					if (this.velocityY < -5) {
						this.velocityY = -5;
					}

					this.tileY += this.velocityY;
				} else {
					this.velocityY += 3;
					if (this.velocityY > 9) {
						this.velocityY = 9;
					}

					this.tileY += this.velocityY;
					if (this.tileY > this.targetY) {
						this.tileY = this.targetY;
					}
				}

				// Moves a fixed 5 units per frame sideways. renderY stays at targetY while tileY
				// arcs.
				this.tileX += 5;
				this.renderX = this.tileX;
				this.renderY = this.targetY;
			} else if (this.direction == 2) {
				if (this.tileX - 3 <= this.targetX) {
					this.tileX = this.renderX = this.targetX;
					this.tileY = this.renderY = this.targetY;
					this.state = 4;
					this.clearTarget(Player.getPlayer());
					return;
				}

				if (this.startX - this.tileX < this.stepSize / 2) {
					this.velocityY -= 2;
					if (this.velocityY < -5) {
						this.velocityY = -5;
					}

					this.tileY += this.velocityY;
				} else {
					this.velocityY += 3;
					if (this.velocityY > 9) {
						this.velocityY = 9;
					}

					this.tileY += this.velocityY;
					if (this.tileY > this.targetY) {
						this.tileY = this.targetY;
					}
				}

				this.tileX += -5;
				this.renderX = this.tileX;
				this.renderY = this.targetY;
			} else if (this.direction == 1) {
				// Phase 0 is a short hop: velocityY goes from -4 down to -12 over 8 frames. Phase
				// 1 then drops at 18, slowing to no less than 2, until the next step would reach
				// targetY.
				if (this.step == 0) {
					this.tileY += this.velocityY;
					this.renderY += 2;
					--this.velocityY;
					if (this.velocityY <= -12) {
						this.step = 1;
						this.velocityY = 18;
					}
					return;
				}

				if (this.step != 1) {
					return;
				}

				if (this.tileY + this.velocityY >= this.targetY) {
					this.tileX = this.renderX = this.targetX;
					this.tileY = this.renderY = this.targetY;
					this.state = 4;
					return;
				}

				this.tileY += this.velocityY;
				this.renderY += this.velocityY / 2;
				--this.velocityY;
				if (this.velocityY < 2) {
					this.velocityY = 2;
				}

				// movingRight here means the unit is left of the player, so the drift of up to 2 a
				// frame carries it away from the player.
				if (!this.movingRight) {
					++this.recoilVel;
					if (this.recoilVel > 2) {
						this.recoilVel = 2;
					}
				} else {
					--this.recoilVel;
					if (this.recoilVel < -2) {
						this.recoilVel = -2;
					}
				}
			} else {
				// Phase 0 runs velocityY from -4 to -8. Phase 1 rises from -12 and eases off to
				// -2, and renderY never goes past targetY.
				if (this.step == 0) {
					this.tileY += this.velocityY;
					this.renderY -= 4;
					--this.velocityY;
					if (this.velocityY <= -8) {
						this.step = 1;
						this.velocityY = -12;
					}
					return;
				}

				if (this.step != 1) {
					return;
				}

				if (this.tileY + this.velocityY <= this.targetY) {
					this.tileX = this.renderX = this.targetX;
					this.tileY = this.renderY = this.targetY;
					this.state = 4;
					return;
				}

				this.tileY += this.velocityY;
				this.renderY += this.velocityY < -8 ? this.velocityY / 2 : this.velocityY * 2;
				if (this.renderY < this.targetY) {
					this.renderY = this.targetY;
				}

				++this.velocityY;
				if (this.velocityY > -2) {
					this.velocityY = -2;
				}

				if (!this.movingRight) {
					++this.recoilVel;
					if (this.recoilVel > 2) {
						this.recoilVel = 2;
					}
				} else {
					--this.recoilVel;
					if (this.recoilVel < -2) {
						this.recoilVel = -2;
					}
				}
			}

			// Sideways directions leave recoilVel at the 0 that onEnterStage set, so this only
			// adds the drift from the vertical moves.
			this.tileX += this.recoilVel;
			this.renderX += this.recoilVel;
		}

	}

	public final void updateRecoil() {
		try {
			// Behavior 2 units do not lunge, and phase 3 means the lunge is over; the projectile
			// release below still runs in both cases.
			if (this.unitData().behavior != 2 && this.step != 3) {
				if (this.movingRight) {
					if (this.step != 0) {
						if (this.step == 1) {
							this.recoilVel -= 2;
							this.tileX += this.recoilVel;
							if (this.recoilVel < -3) {
								this.step = 2;
							}
						} else if (this.step == 2) {
							++this.recoilVel;
							if (this.tileX + this.recoilVel >= this.startX) {
								this.tileX = this.startX;
								this.step = 3;
							} else {
								this.tileX += this.recoilVel;
							}
						}
					} else {
						// Lunge phases: step 0 speeds up by 2 a frame until recoilVel reaches 4,
						// step 1 reverses by 2 a frame, step 2 eases back by 1 until tileX reaches
						// startX, and step 3 stops the movement.
						this.recoilVel += 2;
						this.tileX += this.recoilVel;
						if (this.recoilVel >= 4) {
							this.step = 1;
						}
					}
				} else if (this.step != 0) {

					// Facing the other way, the speeds run -2, -4 (phase 1), then -2, 0, 2, 4, 6.
					// Reaching 6 resets to 0 and starts phase 2, which speeds up by 1 a frame
					// until snapping to startX.
					if (this.step == 1) {
						this.recoilVel += 2;
						this.tileX += this.recoilVel;
						if (this.recoilVel > 4) {
							this.step = 2;
							this.recoilVel = 0;
						}
					} else if (this.step == 2) {
						++this.recoilVel;
						if (this.tileX - this.recoilVel <= this.startX) {
							this.tileX = this.startX;
							this.step = 3;
						} else {
							this.tileX -= this.recoilVel;
						}
					}
				} else {
					this.recoilVel -= 2;
					this.tileX += this.recoilVel;
					if (this.recoilVel <= -4) {
						this.step = 1;
					}
				}
			}
			// release the projectile halfway through the attack animation
			if (this.frameIndex == this.unitData().animations[this.state].length / 2
					&& this.pendingProjectile != null) {
				GameScreen3.getInstance().cityList.add(this.pendingProjectile);
				this.pendingProjectile = null;
				// These two units go invisible for 30 updates after firing, through the cooldown
				// check in draw().
				if (this.unitId == 219 || this.unitId == 220) {
					this.cooldown = 30;
				}
			}

		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Long math keeps hp * width from overflowing: hp 3000000 of 6000000 at width 48 gives 24.
	 * Negative health gives 0, health above max gives the full width, and maxHp 0 also gives the
	 * full width.
	 */
	public int scaleByHealth(int baseWidth) {
		if (this.maxHp == 0) {
			return baseWidth;
		} else {
			long result = 0L;

			try {
				result = (long) this.hp * (long) baseWidth / (long) this.maxHp;
				if (result > baseWidth) {
					result = baseWidth;
				}
			} catch (Exception e) {
				result = 0L;
			}

			return (int) (result < 0L ? 0L : result);
		}
	}

	@Override
	public int getLayer() {
		return 3;
	}

	@Override
	public int getLeft() {
		// tileX is the horizontal middle of the monster.
		return tileX - width / 2;
	}

	@Override
	public int getRight() {
		// Integer halving makes odd widths symmetric: width 31 spans tileX - 15 to tileX + 15.
		return width / 2 + tileX;
	}

	@Override
	public int getTop() {
		// tileY is the bottom, so tileY - height is the top.
		return tileY - height;
	}

}
