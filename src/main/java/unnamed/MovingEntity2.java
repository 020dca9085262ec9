/*
 * Moves one animated effect sprite and respawns it when it leaves its area; random placement draws
 * x below origin and y below anchor. The constructors set the start position, with motions 1 and 4
 * laying sprites out as tiles, then call applyMotion(true) for the velocities. Each move()
 * advances the animation and either steps the sprite or calls applyMotion(false) to respawn it,
 * with motionType choosing the pattern in both.
 */
package unnamed;

// this is a particle
public class MovingEntity2 extends Entity {
    public EffectSprite body;
    public int origin;
    public int anchor;
    public byte minSpeed;
    public byte maxSpeed;
    public byte motionType;
    /**
     * Wrap distance in tiles: a respawning tile of motion 1 or 4 jumps back pace tile lengths.
     */
    public int pace;
    public byte velocityX;
    public byte velocityY;
    public int size;
    public int height;

    public MovingEntity2(final int type, final int minSpeed, final int maxSpeed, final int motion, final int index, final int pace,
                              final int origin, final int anchor) {
        this.body = new EffectSprite(type, CommonUtils.randomBelow(origin),
                CommonUtils.randomBelow(anchor), -1);
        // Motion 1 lays tiles in a horizontal row; size and height are set only for types 2 and
        // 229, and other types keep 0. For type 229 at index 2, tileX is 2 × 112 − 56 = 168 and
        // tileY is anchor − 5.
        if (motion == 1) {
            if (type == 2) {
                this.size = 269;
                this.height = 150;
            }
            else if (type == 229) {
                this.size = 112;
                this.height = 10;
            }
            this.body.tileX = (short)(index * this.size - this.size / 2);
            this.body.tileY = (short)(anchor - this.height / 2);
        }
        else if (motion == 4) {
            if (type == 242) {
                this.size = 32;
                this.height = 146;
            }
            this.body.tileX = (short)(GameScreen3.getInstance().width / 2);
            this.body.tileY = (short)(index * this.height);
        }
        this.minSpeed = (byte)minSpeed;
        this.maxSpeed = (byte)maxSpeed;
        this.motionType = (byte)motion;
        this.origin = origin;
        this.anchor = anchor;
        this.pace = pace;
        this.applyMotion(true);
    }

    public MovingEntity2(final int type, final int minSpeed, final int maxSpeed, final int motion, final int index, final int pace,
                              final int offsetX, final int origin, final int anchor) {
        // Matches the other constructor except that the random start x is shifted by offsetX;
        // motions 1 and 4 still overwrite the start position.
        this.body = new EffectSprite(type, offsetX + CommonUtils.randomBelow(origin),
                CommonUtils.randomBelow(anchor), -1);
        if (motion == 1) {
            if (type == 2) {
                this.size = 269;
                this.height = 150;
            }
            else if (type == 229) {
                this.size = 112;
                this.height = 10;
            }
            this.body.tileX = (short)(index * this.size - this.size / 2);
            this.body.tileY = (short)(anchor - this.height / 2);
        }
        else if (motion == 4) {
            if (type == 242) {
                this.size = 32;
                this.height = 146;
            }
            this.body.tileX = (short)(GameScreen3.getInstance().width / 2);
            this.body.tileY = (short)(index * this.height);
        }
        this.minSpeed = (byte)minSpeed;
        this.maxSpeed = (byte)maxSpeed;
        this.motionType = (byte)motion;
        this.origin = origin;
        this.anchor = anchor;
        this.pace = pace;
        this.applyMotion(true);
    }

    @Override
    public void draw(final Canvas2 paintCanvas) {
        final int offsetY = paintCanvas.clipX;
        this.body.draw(paintCanvas);
    }

    @Override
    public void drawOverlay(final Canvas2 paintCanvas) {
    }

    @Override
    public int getLayer() {
        return this.body.getAnimation().flags;
    }

    @Override
    public int getTop() {
        // For motion 1 the vertical extent is computed from tileX and size instead of being taken
        // from the sprite.
        if (this.motionType == 1) {
            return this.body.tileX - this.size;
        }
        return this.body.getTop();
    }

    @Override
    public int getLeft() {
        if (this.motionType == 4) {
            return this.body.tileY - this.height;
        }
        return this.body.getLeft();
    }

    @Override
    public int getBottom() {
        if (this.motionType == 1) {
            return this.body.tileX + this.size;
        }
        return this.body.getBottom();
    }

    @Override
    public int getRight() {
        if (this.motionType == 4) {
            return this.body.tileY + this.height;
        }
        return this.body.getRight();
    }

    @Override
    public String getMpText() {
        return null;
    }

    @Override
    public String getHpText() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public void move() {
        this.body.advanceFrame();
        // Respawns instead of stepping when the sprite's bottom is below 0, when its left edge
        // exceeds anchor, or, for motion 0 only, when its bottom exceeds origin. No step is taken
        // on that tick.
        if (this.body.getBottom( ) < 0 || this.body.getLeft( ) > this.anchor || (this.motionType == 0  && this.body.getBottom( ) > this.origin)) {
            this.applyMotion(false);
        }
        else {
            if (this.motionType == 2) {
                // Motion 2 wobbles: half the time velocityX is divided by randomBelow(3) + 1, so a
                // draw of 2 turns 6 into a step of 2; otherwise the full velocityX is used.
                if (!CommonUtils.randomBoolean()) {
                    final TilePosition body = this.body;
                    body.tileX += (short)(this.velocityX / (CommonUtils.randomBelow(3) + 1));
                }
                else {
                    final TilePosition body2 = this.body;
                    body2.tileX += this.velocityX;
                }
            }
            else if (this.motionType != 0) {
                final TilePosition body4 = this.body;
                body4.tileX -= this.velocityX;
            }
            else {
                final TilePosition body6 = this.body;
                body6.tileX += this.velocityX;
            }

            final TilePosition body8 = this.body;
            // Every motion then moves down by velocityY; motions 0 and 1 keep that at 0.
            body8.tileY += this.velocityY;
        }
    }

    /**
     * Sets the velocities for the motion type and, on init, a start position; on respawn most
     * types restart at y 0 with a random x. Speeds are cast to byte, so values above 127 wrap
     * negative. Motion types not listed here leave the velocities unchanged.
     */
    public final void applyMotion(final boolean init) {
        final byte motion = this.motionType;
        if (motion != 0) {
            if (motion != 1) {
                if (motion == 4) {
                    this.velocityX = 0;
                    this.velocityY = this.maxSpeed;
                    if (!init) {
                        final TilePosition body = this.body;
                        // Subtracting velocityY offsets the skipped step: the other tiles move
                        // down by velocityY on that tick, so relative to them this tile ends
                        // exactly pace × height above its old slot.
                        body.tileY -= (short)(this.pace * this.height - this.velocityY);
                    }
                }
                else if (motion == 2) {
                    this.velocityX = (byte)CommonUtils.randomInRange(1, this.minSpeed);
                    this.velocityY = (byte)CommonUtils.randomInRange(1, this.maxSpeed);
                    if (init) {
                        this.body.set(CommonUtils.randomBelow(this.origin), CommonUtils.randomBelow(this.anchor));
                    }
                    else {
                        this.body.set(CommonUtils.randomBelow(this.origin), 0);
                    }
                }
                else if (motion == 3 || motion == 6) {
                    this.velocityX = (byte)CommonUtils.randomInRange(1, this.minSpeed);
                    // Motions 3 and 6 drift left by 1 to minSpeed and fall at maxSpeed plus 1 to
                    // 5.
                    this.velocityY = (byte)(this.maxSpeed + CommonUtils.randomInRange(1, 5));
                    if (init) {
                        this.body.set(CommonUtils.randomBelow(this.origin), CommonUtils.randomBelow(this.anchor));
                    }
                    else {
                        this.body.set(CommonUtils.randomBelow(this.origin), 0);
                    }
                }
                else if (motion == 8) {
                    // Motion 8 picks velocityX from −minSpeed to minSpeed, so it can drift right
                    // in move().
                    this.velocityX = (byte)CommonUtils.randomInRange(-this.minSpeed, this.minSpeed);
                    this.velocityY = (byte)(this.maxSpeed + CommonUtils.randomInRange(1, 5));
                    if (init) {
                        this.body.set(CommonUtils.randomBelow(this.origin), CommonUtils.randomBelow(this.anchor));
                    }
                    else {
                        this.body.set(CommonUtils.randomBelow(this.origin), 0);
                    }
                }
                else if (motion == 7) {
                    // Motion 7 sets only velocityY, so velocityX keeps its earlier value, which is
                    // 0 after construction.
                    this.velocityY = (byte)(this.maxSpeed + CommonUtils.randomInRange(1, 15));
                    if (init) {
                        this.body.set(CommonUtils.randomBelow(this.origin), CommonUtils.randomBelow(this.anchor));
                    }
                    else {
                        this.body.set(CommonUtils.randomBelow(this.origin), 0);
                    }
                }
                else if (motion == 5) {
                    this.velocityX = (byte)CommonUtils.randomInRange(1, this.minSpeed);
                    this.velocityY = (byte)(this.maxSpeed + CommonUtils.randomInRange(1, 3));
                    if (init) {
                        this.body.set(CommonUtils.randomBelow(this.origin), CommonUtils.randomBelow(this.anchor));
                    }
                    else {
                        this.body.set(CommonUtils.randomBelow(this.origin), 0);
                    }
                }
                else if (motion == 9) {
                    this.velocityX = (byte)CommonUtils.randomInRange(0, 1);
                    this.velocityY = (byte)CommonUtils.randomInRange(1, 3);
                    if (init) {
                        this.body.set(CommonUtils.randomBelow(this.origin), CommonUtils.randomBelow(this.anchor));
                    }
                    else {
                        this.body.set(CommonUtils.randomBelow(this.origin), 0);
                    }
                }
            }
            else {
                this.velocityX = this.minSpeed;
                this.velocityY = 0;
                if (!init) {
                    final TilePosition body2 = this.body;
                    // As with motion 4, subtracting velocityX offsets the skipped step: with pace
                    // 3, size 112 and velocityX 4 the tile jumps 332 right, which lands 336 = 3 ×
                    // 112 right of the tiles that moved left.
                    body2.tileX += (short)(this.pace * this.size - this.velocityX);
                }
            }
        }
        else {
            this.velocityX = (byte)CommonUtils.randomInRange(1, this.minSpeed);
            this.velocityY = 0;
            if (!init) {
                this.body.set(-100, CommonUtils.randomBelow(this.anchor));
            }
            else {
                this.body.set(CommonUtils.randomBelow(this.origin), CommonUtils.randomBelow(this.anchor));
            }
        }
    }
}
