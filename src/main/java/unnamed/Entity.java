package unnamed;

import java.util.Comparator;

/**
 * Base of everything placed on the map. The position is the inherited tileX/tileY; the bounds,
 * labels and drawing default to a bare point that draws nothing, and subclasses override what
 * they show.
 */
public class Entity extends TilePosition {
    public int width;
    public int height;
    public byte state;
    public byte direction;
    public int id;
    public String name;
    public int level;
    public short typeId;
    public String label;
    public boolean hidden;
    public boolean stunned;
    /**
     * Index of a ground item in the screen's event queue.
     */
    public int slot;

    /**
     * Nearest to the local player first.
     */
    public static final Comparator distanceComparator = new DistanceComparator();

    public void setPosition(int x, int y) {
        tileX = (short) x;
        tileY = (short) y;
    }

    public void moveTo(int x, int y) {
        setPosition(x, y);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return tileX;
    }

    public int getRight() {
        return tileX;
    }

    public int getTop() {
        return tileY;
    }

    public int getBottom() {
        return tileY;
    }

    public int getCenterX() {
        return (getLeft() + getRight()) / 2;
    }

    public int getCenterY() {
        return (getTop() + getBottom()) / 2;
    }

    /**
     * Draw layer; the base value is 0.
     */
    public int getLayer() {
        return 0;
    }

    public void draw(Canvas2 canvas) {
    }

    public void drawOverlay(Canvas2 canvas) {
    }

    public boolean isDead() {
        // State 4 is the state a unit enters at zero hp.
        return state == 4;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isStunned() {
        return stunned;
    }

    public boolean isTargetable() {
        return true;
    }

    public boolean isFacingLeft() {
        return direction == 3;
    }

    /**
     * Turns left (direction 3) when the target lies left of this entity, else right (2).
     */
    public void faceTarget(Entity target) {
        direction = (byte) (target.tileX < tileX ? 3 : 2);
    }

    public void updateFlash() {
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getLevelText() {
        return null;
    }

    public String getHpText() {
        return null;
    }

    public String getMpText() {
        return null;
    }
}
