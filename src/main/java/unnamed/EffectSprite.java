package unnamed;

/**
 * A visual effect sprite. Plays its animation for a number of loops and is
 * dead once its lives reach zero.
 */
public class EffectSprite extends Entity {
    // Remaining animation loops; 0 means dead
    public byte life = -1;
    public boolean flipped;
    // Current animation frame index; -1 means not started
    public byte frameIndex = -1;
    // Cycles through 0, 30 and 60 as frames advance
    public byte frameTimer = 0;
    // Index into the GameClient animations table
    public short typeId;

    // Rotation angle applied when drawing; 0 means none
    public int angle;
    // Set by the code that spawns the effect: a damage popup centred on its target and its
    // horizontal offset (Creature), a unit's highlighted and persistent action (MapUnit).
    public boolean centered;
    public int offset;
    public boolean highlighted;
    public boolean persistent;
    // Emptied with the frame index when an effect's timers are rewound (EffectActor).
    public java.util.Vector buffer = new java.util.Vector();
    public java.util.Vector queue = new java.util.Vector();

    /**
     * Creates an effect with a single life (plays one animation loop).
     *
     * @param type effect type identifier
     * @param x    screen x position
     * @param y    screen y position
     */
    public EffectSprite(int type, int x, int y) {
        // A new effect starts with one life, so it is dead after one full animation loop.
        this.life = 1;
        this.typeId = (short) type;
        // The x argument is stored in the y field and y in x; drawing and clone() rely on this
        // order.
        this.tileY = (short) x;
        this.tileX = (short) y;
    }

    /**
     * Creates an effect with an explicit number of lives.
     *
     * @param type   effect type identifier
     * @param x      screen x position
     * @param y      screen y position
     * @param length number of animation loops before expiry
     */
    public EffectSprite(int type, int x, int y, int length) {
        // The byte cast wraps large counts, e.g. 200 becomes -56. A negative life is never
        // decremented, so that effect never expires. A length of 0 makes it dead at once.
        this.life = (byte) length;
        this.typeId = (short) type;
        this.tileY = (short) x;
        this.tileX = (short) y;
    }

    /**
     * Returns true if this is effect type 7 and its left or right edge, as is
     * or shifted left by 100, lies within the GameClient target range.
     */
    public boolean isInTargetZone() {
        // Only type 7 can be in the zone. The edge tests repeat with a 100 shift, so an edge up to
        // 100 past targetEnd still counts.
        if (typeId != 7) {
            return false;
        }
        return (getLeft() >= GameClient.getInstance().targetStart && getLeft() <= GameClient.getInstance().targetEnd) ||
                (getRight() >= GameClient.getInstance().targetStart && getRight() <= GameClient.getInstance().targetEnd) ||
                (getLeft() - 100 >= GameClient.getInstance().targetStart && getLeft() - 100 <= GameClient.getInstance().targetEnd) ||
                (getRight() - 100 >= GameClient.getInstance().targetStart && getRight() - 100 <= GameClient.getInstance().targetEnd);
    }

    /**
     * Advances the animation by one frame, consuming one life when the
     * animation loop completes.
     */
    public void advanceFrame() {
        // frameTimer steps 0, 30, 60 and then back to 0 on the third call.
        frameTimer += 30;
        if (frameTimer >= 90) {
            frameTimer = 0;
        }

        // The first call moves frameIndex from -1 to 0, so nothing is drawn before it.
        frameIndex++;
        // Without an animation the index keeps growing and no life is taken.
        if (getAnimation() != null && frameIndex >= getAnimation().entries.length) {
            frameIndex = 0;

            // Lives only count down while positive, so 0 stays dead and negative values stay
            // alive.
            if (life > 0) {
                life--;
            }
        }
    }

    @Override
    public String getMpText() {
        return null;
    }

    /**
     * Draws the current animation frame, shifted by the given offsets and
     * rotated by {@link #angle} when it is non-zero. When setting 11 is
     * enabled, only effects matching the current selection's type are drawn.
     *
     * @param canvas target render surface
     * @param rotation offset added to the first draw coordinate
     * @param scale offset added to the second draw coordinate
     */
    public void drawSprite(Canvas2 canvas, int rotation, int scale) {
        try {
            // With setting 11 on, only the effect type of the current selection is drawn
            if (Settings.getInstance().isEnabled(11)) {
                // With setting 11 on, other types are hidden even if alive.
                if (typeId != GameScreen3.getInstance().effectSet.typeId) {
                    return;
                }
            }

            if (isDead()) {
                return;
            }

            if (getAnimation() == null) {
                return;
            }

            // frameIndex is -1 before the first advance, so this skips drawing until then.
            if (frameIndex >= 0 && frameIndex < getAnimation().entries.length) {
                short[] dims;

                if (angle != 0) {
                    // Angles outside -180..180 use the raw rotation call
                    if (angle > 180 || angle < -180) {
                        canvas.rotateRaw(angle);
                        if (!flipped) {
                            // The rotation argument shifts the y field and scale shifts the x
                            // field, matching the swapped fields.
                            dims = ObjectIconCache.drawCharSprite(canvas, getAnimation().entries[frameIndex].spriteId,
                                    CommonUtils.decodeRotation(getAnimation().entries[frameIndex].rotation), tileY + rotation + getAnimation().entries[frameIndex].offsetX, tileX + scale + getAnimation().entries[frameIndex].offsetY, 3);
                        } else {
                            // When flipped, offsetX is subtracted and mapRotationAlt replaces
                            // decodeRotation to mirror the frame.
                            dims = ObjectIconCache.drawCharSprite(canvas, getAnimation().entries[frameIndex].spriteId,
                                    CommonUtils.mapRotationAlt(getAnimation().entries[frameIndex].rotation), tileY + rotation - getAnimation().entries[frameIndex].offsetX, tileX + scale + getAnimation().entries[frameIndex].offsetY, 3);
                        }
                        canvas.resetRotation();
                    } else {
                        canvas.rotate(angle);
                        if (!flipped) {
                            dims = ObjectIconCache.drawCharSprite(canvas, getAnimation().entries[frameIndex].spriteId,
                                    CommonUtils.decodeRotation(getAnimation().entries[frameIndex].rotation), tileY + rotation + getAnimation().entries[frameIndex].offsetX, tileX + scale + getAnimation().entries[frameIndex].offsetY, 3);
                        } else {
                            dims = ObjectIconCache.drawCharSprite(canvas, getAnimation().entries[frameIndex].spriteId,
                                    CommonUtils.mapRotationAlt(getAnimation().entries[frameIndex].rotation), tileY + rotation - getAnimation().entries[frameIndex].offsetX, tileX + scale + getAnimation().entries[frameIndex].offsetY, 3);
                        }
                        canvas.restoreState();
                    }
                } else if (!flipped) {
                    dims = ObjectIconCache.drawCharSprite(canvas, getAnimation().entries[frameIndex].spriteId,
                            CommonUtils.decodeRotation(getAnimation().entries[frameIndex].rotation), tileY + rotation + getAnimation().entries[frameIndex].offsetX, tileX + scale + getAnimation().entries[frameIndex].offsetY, 3);
                } else {
                    dims = ObjectIconCache.drawCharSprite(canvas, getAnimation().entries[frameIndex].spriteId,
                            CommonUtils.mapRotationAlt(getAnimation().entries[frameIndex].rotation), tileY + rotation - getAnimation().entries[frameIndex].offsetX, tileX + scale + getAnimation().entries[frameIndex].offsetY, 3);
                }

                // Size comes from the last drawn frame, so getLeft/getTop use the previous draw
                // until the next one.
                this.height = dims[0];
                this.width = dims[1];

                if (angle > 0) {
                    canvas.resetRotation();
                }
            }
        } catch (Exception e) {
            // Any drawing error is swallowed and the frame is skipped.
            CommonUtils.noOp();
        }
    }

    @Override
    public int getRight() {
        return tileX + width / 2;
    }

    /**
     * Draws the sprite unless {@link CommonUtils#isInGameScreen()} reports true.
     */
    public void drawIfVisible(Canvas2 canvas) {
        // Nothing is drawn while isInGameScreen() is true.
        if (CommonUtils.isInGameScreen()) {
            return;
        }
        draw(canvas);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getLayer() {
        ConfigBlock animation = getAnimation();
        return animation != null ? animation.flags : 0;
    }

    public boolean isDead() {
        return life == 0;
    }

    @Override
    public int getTop() {
        return tileY - height / 2;
    }

    /**
     * Returns the animation table entry for this effect's type, or null if the
     * type index is out of range.
     */
    public ConfigBlock getAnimation() {
        if (GameClient.getInstance().animations == null) {
            return null;
        }
        if (typeId >= GameClient.getInstance().animations.length) {
            return null;
        }
        return GameClient.getInstance().animations[typeId];
    }

    @Override
    public void drawOverlay(Canvas2 g2) {
    }

    @Override
    public int getBottom() {
        return tileY + height / 2;
    }

    @Override
    public String getHpText() {
        return null;
    }

    /**
     * Draws the current animation frame at the entity's own position.
     */
    @Override
    public void draw(Canvas2 g2) {
        drawSprite(g2, 0, 0);
    }

    @Override
    public int getLeft() {
        return tileX - width / 2;
    }

    /**
     * Returns a shallow copy of this effect at the same position and frame state.
     */
    @Override
    public EffectSprite clone() {
        // Passing y then x undoes the constructor's swap, so the copy keeps the same fields. Life
        // passes through the byte cast unchanged.
        EffectSprite newObj = new EffectSprite(typeId, tileY, tileX, life);
        newObj.frameTimer = frameTimer;
        newObj.flipped = flipped;
        newObj.frameIndex = frameIndex;
        newObj.angle = angle;
        return newObj;
    }
}
