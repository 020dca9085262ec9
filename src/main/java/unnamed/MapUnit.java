/*
 * Represents a map object whose size and type come from a UnitTemplate, found in GameScreen3's
 * unitTemplates by slotIndex. updateAction creates a Monster (template typeId below -1) or an
 * EffectSprite (typeId 0 or more), advances it, and copies its typeId, label and, in most cases,
 * its position onto this entity. draw uses the monster first, then the sprite, and otherwise draws
 * a tree through ObjectIconCache. Bounds are centred on tileX, with tileY as the bottom edge.
 */
package unnamed;

public class MapUnit extends Entity {

    /**
     * Passed to CommonUtils.decodeRotation when drawing a tree; a value of 7 marks each created
     * EffectSprite as highlighted.
     */
    public byte kind;

    /**
     * Cleared once the sprite reports isDead, so a later updateAction can create a new one.
     */
    public EffectSprite currentAction;

    /**
     * Starts as the template's duration and is returned by getLayer.
     */
    public int durationTicks;

    public short attackCooldown;
    /**
     * When nonzero, the monster is drawn with the canvas rotated by this amount.
     */
    public int pauseFrames;

    public short slotIndex;
    public short savedHeading;
    /**
     * Created at most once; once set, it takes precedence over currentAction in both update and
     * draw.
     */
    public Monster subActions;

    public boolean isInBounds(){
        // Tests four points against [viewY, viewBottom]: the top, tileY, and each of those moved
        // up 100. Example: viewY 0, viewBottom 500, top 550 gives top-100 = 450, which is in
        // range, so the result is true.
        return currentAction != null && currentAction.typeId == 326 &&
                (
                        (this.getTop()>= GameClient.getInstance().viewY && this.getTop()<= GameClient.getInstance().viewBottom)
                                ||
                                (this.tileY>= GameClient.getInstance().viewY && this.tileY<= GameClient.getInstance().viewBottom)

                                ||
                                (this.getTop()-100>= GameClient.getInstance().viewY && this.getTop()-100<= GameClient.getInstance().viewBottom)
                                ||
                                (this.tileY-100>= GameClient.getInstance().viewY && this.tileY-100<= GameClient.getInstance().viewBottom)
                );

    }

    public MapUnit(int slot) {
        // Templates must already be loaded; if getTemplate() returns null, reading duration
        // throws.
        this.slotIndex = (short) slot;
        this.durationTicks = getTemplate().duration;
    }


    public void updateAction() {
        try {
            // A type id below -1 refers to a monster unit id
            if (getTemplate().typeId < -1) {
                if (subActions == null) {
                    subActions = new Monster();
                    // The unit id is the negated template id, so typeId -5 gives unitId 5.
                    subActions.unitId = (short) (getTemplate().typeId * -1);
                    subActions.hp = 1;
                    subActions.moveTo(tileX, tileY);
                    // For move type 3 the monster stays put. Otherwise, if there is ground away
                    // from that spot, the monster moves to one row above the ground.
                    if (subActions.unitData().moveType != 3) {
                        TilePosition player = Player.tileAt(subActions.tileX, subActions.tileY);
                        if (player != null)
                            subActions.moveTo(player.tileX, player.tileY - 1);
                    }

                    setSize(subActions.unitData().duration, subActions.unitData().typeId);
                    subActions.speed = subActions.unitData().moveSpeed;
                    // The starting direction is chosen at random as either 2 or 3.
                    subActions.direction = (byte) (CommonUtils.randomBoolean() ? 2 : 3);
                }
            } else if (getTemplate().typeId >= 0) {
                if (currentAction == null) {
                    if(getTemplate().typeId == 181){
                        // A new sprite for type 181 appears only when randomBelow(100) returns 0,
                        // at a random offset that is then clamped. Example: tileX 5 with offset
                        // -50 gives -45, which is raised to 10; y is held between 720 and
                        // mapHeight-5.
                        if(CommonUtils.randomBelow(100)==0){
                            int x = this.tileX+CommonUtils.randomInRange(-100,100);
                            int y = this.tileY+CommonUtils.randomInRange(-10,10);
                            if(x<10)
                                x=10;
                            if(x>GameScreen3.getInstance().mapWidth-10)
                                x = GameScreen3.getInstance().mapWidth-10;
                            if(y<720)
                                y=720;
                            if(y>GameScreen3.getInstance().mapHeight-5)
                                y=GameScreen3.getInstance().mapHeight-5;
                            currentAction = new EffectSprite(getTemplate().typeId, x,y, 1);
                            currentAction.highlighted = kind == 7;
                            currentAction.persistent = true;
                        }
                    }
                    else {
                        currentAction = new EffectSprite(getTemplate().typeId, tileX, tileY, -1);
                        currentAction.highlighted = kind == 7;
                        currentAction.persistent = true;
                    }
                }
            }
            if (subActions != null) {
                subActions.update();
                typeId = subActions.typeId;
                label = subActions.label;

                setPosition(subActions.tileX, subActions.tileY);
            } else if (currentAction != null) {
                currentAction.advanceFrame();
                typeId = currentAction.typeId;
                label = currentAction.label;
                // A type 181 sprite is placed away from this entity, so the entity keeps its own
                // position.
                if(getTemplate().typeId != 181) {
                    setPosition(currentAction.tileX, currentAction.tileY);
                }
                if (currentAction.isDead())
                    currentAction = null;
            }
        } catch (Exception e) {
            CommonUtils.noOp();
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getHpText() {
        return null;
    }

    @Override
    public String getMpText() {
        return null;
    }

    @Override
    public int getLeft() {
        // Integer division centres the width on tileX, so width 41 gives tileX-20 to tileX+20.
        return tileX - getTemplate().width / 2;
    }

    @Override
    public int getRight() {
        return tileX + getTemplate().width / 2;
    }

    @Override
    public int getTop() {
        return tileY - getTemplate().height;
    }

    @Override
    public int getBottom() {
        return tileY;
    }

    @Override
    public int getLayer() {
        return durationTicks;
    }

    @Override
    public void draw(Canvas2 canvas) {
        if(subActions!=null) {
            if(pauseFrames==0) {
                subActions.draw(canvas);
            }
            else{
                // Each rotate is paired with a restore so the rotation does not carry over to
                // later drawing.
                canvas.rotate(pauseFrames);
                subActions.draw(canvas);
                canvas.restore();
            }
        }
        else if (currentAction != null) {
            currentAction.draw(canvas);
        } else if (GameScreen3.getInstance().getCurrentItem().typeId == 17 && getTemplate().duration == 10) {
            canvas.rotate(-180.0F);
            ObjectIconCache.drawTree(canvas, slotIndex, CommonUtils.decodeRotation(kind),
                    tileX, tileY, getTemplate().width, getTemplate().height);
            canvas.restore();
        } else {
            ObjectIconCache.drawTree(canvas, slotIndex, CommonUtils.decodeRotation(kind),
                    tileX, tileY, getTemplate().width, getTemplate().height);
        }
    }

    @Override
    public void drawOverlay(Canvas2 canvas) {

    }

    /**
     * Returns null when the template array is not set or the lookup throws, for example when
     * slotIndex is out of range.
     */
    public UnitTemplate getTemplate() {
        try {
            if(GameScreen3.getInstance().unitTemplates == null)
                return null;
            return GameScreen3.getInstance().unitTemplates[slotIndex];
        } catch (Exception e) {
            return null;
        }
    }
}
