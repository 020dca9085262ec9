/*
 * Moves a Player relative to this tile position, one step per call to advance, through a small
 * state machine. State 1 lifts the player up toward this tileY, clamping each step. State 2 plays
 * a ten-value wobble from offsetTable over a nine-call wait, then snaps to the saved row. State 3
 * drops the player back with a growing step until it reaches this tileY. Each step is cut back
 * against the collision map, and the player's x is kept at least 16 from both map edges.
 * beginPhase moves the state on by one and records the target and limit that state 1 uses.
 */
package unnamed;

import java.util.Vector;

public class PathFollower extends TilePosition {
	/**
	 * Upper bound on how far state 1 lifts the player in one call while the player is more than
	 * limitValue from targetCode.
	 */
	public byte step = 1;
	/**
	 * The values sum to zero, so the wobble in state 2 leaves the player on the row it started
	 * from, unless collisions cut a step.
	 */
	public final int[] offsetTable = new int[]{-2, -2, -1, 0, 0, 0, 0, 1, 2, 2};

	public int limitValue;
	public int targetCode;
	public int waitCounter;

	/**
	 * Only the first element is read, as a PathFollower whose tileX this one drifts toward.
	 */
	public Vector neighbors = new Vector();
	public int frameIndex = 0;
	public short baseSpeed;
	public short maxSpeed;
	public int pendingDelta;
	public int state; // 0=idle, 1=rising, 2=seeking, 3=holding
	public int savedPosition;

	public int remainder;
	public boolean holdFlag;
	public int startTime;
	public boolean unusedFlag;
	public boolean doneFlag;
	public boolean bounce;
	public int sequence;
	// The map this path was made on (GameScreen3.actionType); Player drops a path from another map.
	public short map = GameScreen3.instance != null ? GameScreen3.instance.actionType : 0;

	public PathFollower(int x, int y, int speed) {
	   super.tileX = (short)x;
	   super.tileY = (short)y;
	   this.maxSpeed = this.baseSpeed = (short)speed;
	   // Truncated to a byte, so speeds above 127 wrap around.
	   this.step = (byte)speed;
	   this.startTime = GameClient.getInstance().tickCount;
	}

	public PathFollower(short x, short y, int speed) {
	   super.tileX = x;
	   super.tileY = y;
	   this.maxSpeed = this.baseSpeed = (short)speed;
	   this.step = (byte)speed;
	   this.startTime = GameClient.getInstance().tickCount;
	}

	/**
	 * Here step comes from the current player's radius (its speed), not from either speed argument.
	 */
	public PathFollower(short x, short y, short baseSpeed, short maxSpeed) {
	   super.tileX = x;
	   super.tileY = y;
	   this.baseSpeed = baseSpeed;
	   this.maxSpeed = maxSpeed;
	   this.step = (byte)Player.getPlayer().radius;
	   this.startTime = GameClient.getInstance().tickCount;
	}

	public boolean isHolding() {
	   return this.state == 3;
	}

	public void beginPhase(int targetCode, int limitValue) {
	   // Resets the fractional and per-step accumulators, so the next phase starts from this
	   // follower's current row with no leftover motion.
	   this.savedPosition = super.tileY;
	   this.remainder = 0;
	   this.pendingDelta = 0;
	   ++this.state;
	   this.targetCode = targetCode;
	   this.limitValue = limitValue;
	}

	public boolean isSeeking() {
	   return this.state == 2;
	}

	public void advance(Player player) {
	   // While active, this follower moves up to 4 tiles a call toward the leader's x and stops on
	   // it without overshooting.
	   if (this.state > 0 && this.neighbors.size() > 0 && !player.isBlocked()) {
	      TilePosition leader = (PathFollower)this.neighbors.get(0);
	      if (leader.tileX > super.tileX) {
	         super.tileX += 4;
	         if (super.tileX > leader.tileX) {
	            super.tileX = leader.tileX;
	         }
	      } else if (leader.tileX < super.tileX) {
	         super.tileX -= 4;
	         if (super.tileX < leader.tileX) {
	            super.tileX = leader.tileX;
	         }
	      }
	   }

	   if (this.state > 0) {
	      this.savedPosition = super.tileY;
	      // The whole horizontal gap is taken as this call's x step, so the player moves onto this
	      // tileX in one call unless the collision loop shortens it.
	      int deltaX = super.tileX - player.tileX;
	      int deltaY;
	      if (deltaX < 0) {
	         player.facing = 3;
	         player.direction = 3;
	      } else if (deltaX > 0) {
	         player.facing = 2;
	         player.direction = 2;
	      }

	      if (this.state == 1) {
	         // A quarter of the vertical gap is added each call in sixteenths. With savedPosition
	         // 100 and the player at 140, pendingDelta is -160, remainder becomes -160, deltaY is
	         // -160 >> 4 = -10 and the remainder keeps -160 & 15 = 0.
	         this.pendingDelta = (this.savedPosition - player.tileY) * 4;
	         this.remainder += this.pendingDelta;
	         deltaY = this.remainder >> 4;
	         this.remainder &= 15;
	         // When the player is farther than limitValue from targetCode the upward step is
	         // capped at step tiles, otherwise at 10. With step 4, the -10 above becomes -4.
	         int minStep = -(CommonUtils.absInt(this.targetCode - player.tileY) > this.limitValue ? this.step : (byte)10);
	         if (deltaY < minStep) {
	            deltaY = minStep;
	         }

	         // The player always rises by at least one tile, so state 1 cannot stall.
	         if (deltaY > -1) {
	            deltaY = -1;
	         }

	         // When the next step would reach this row, the lift ends and the wobble begins: nine
	         // wait calls with frameIndex starting at 0.
	         if (player.tileY + deltaY <= this.savedPosition) {
	            this.waitCounter = 9;
	            this.savedPosition = super.tileY;
	            this.remainder = 0;
	            this.pendingDelta = 0;
	            this.pendingDelta = 0;
	            ++this.state;
	            this.frameIndex = 0;
	            deltaY = this.offsetTable[0];
	         }
	      } else if (isHolding()) {
	         if (!this.holdFlag) {
	            TilePosition ground = Player.tileAt(player.tileX, player.tileY + 0);
	            if (ground != null) {
	               // The player is placed to land one tile above the ground tile under them,
	               // unless holdFlag keeps the current row.
	               super.tileY = (short)(ground.tileY - 1);
	            }
	         }

	         // The fall speeds up by one each call: 1, 2, 3 and so on.
	         deltaY = this.pendingDelta + 1;
	         this.pendingDelta = deltaY;
	         if (player.tileY + deltaY >= super.tileY) {
	            // The last step is cut to land exactly on this row. Without holdFlag the follower
	            // then goes idle.
	            deltaY = super.tileY - player.tileY;
	            if (!this.holdFlag) {
	               this.state = 0;
	               this.waitCounter = 0;
	               if (player.isInteracting() && SoundManager.getInstance() == null) {
	                  throw null;
	               }

	               this.holdFlag = false;
	            }
	         }
	      } else if (isSeeking()) {
	         if (this.waitCounter > 0) {
	            this.waitCounter--;
	            // The table is read at frameIndex, which rises once per call, so the nine wait
	            // calls use entries 1 through 9 after entry 0 from the switch into this state.
	            deltaY = this.offsetTable[this.frameIndex];
	         } else {
	            // After the wait the player is snapped to the saved row and beginPhase moves on to
	            // state 3.
	            deltaY = this.savedPosition - player.tileY;
	            beginPhase(this.targetCode, this.limitValue);
	         }
	      } else {
	         deltaY = 0;
	      }

	      // shrink the step towards zero until the target cell is free
	      while (GameScreen3.getInstance().collisionMap.isBlocked(player.tileX + deltaX, player.tileY + deltaY)) {
	         if (deltaX > 0) {
	            --deltaX;
	         } else if (deltaX < 0) {
	            ++deltaX;
	         } else if (deltaY > 0) {
	            --deltaY;
	         } else if (deltaY < 0) {
	            ++deltaY;
	         } else {
	            break;
	         }
	      }

	      // When collisions stop all motion outside the wobble, the player is snapped to this row
	      // and the follower goes idle.
	      if (deltaX == 0 && deltaY == 0 && !isSeeking()) {
	         deltaY = super.tileY - player.tileY;
	         this.state = 0;
	         this.waitCounter = 0;
	         if (player.isInteracting() && SoundManager.getInstance() == null) {
	            throw null;
	         }
	      }

	      player.tileX = (short)(player.tileX + deltaX);
	      // x is held between 16 and mapWidth - 16; y is not clamped.
	      if (player.tileX <= 16) {
	         player.tileX = 16;
	      } else if (player.tileX >= GameScreen3.getInstance().mapWidth - 16) {
	         player.tileX = (short)(GameScreen3.getInstance().mapWidth - 16);
	      }

	      player.tileY = (short)(player.tileY + deltaY);
	      this.frameIndex++;
	   }
	}
}
