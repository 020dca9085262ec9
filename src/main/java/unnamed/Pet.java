package unnamed;

/**
 * A companion that follows its owner. The owner sets targetX/targetY and speed each tick;
 * update() steps towards the target by at most speed on each axis.
 */
public class Pet extends Entity {
    public short templateId;
    public int speed;
    public int mode;
    public boolean autoMove;
    public short targetX;
    public short targetY;
    public short lastX;
    public short lastY;
    public short ownerX;
    public short ownerY;

    public Pet() {
    }

    public Pet(int templateId) {
        this.templateId = (short) templateId;
    }

    /**
     * The pet's unit entry, indexed by templateId.
     */
    public UnitInfo getTemplate() {
        return GameClient.getInstance().unitTable[templateId];
    }

    public void spawnAt(int x, int y) {
        setPosition(x, y);
        targetX = lastX = tileX;
        targetY = lastY = tileY;
    }

    /**
     * Moving left turns the pet to direction 3, moving right to 2.
     */
    public void update() {
        int dx = targetX - tileX;
        int dy = targetY - tileY;
        if (dx != 0) {
            direction = (byte) (dx < 0 ? 3 : 2);
        }
        tileX += Math.max(-speed, Math.min(speed, dx));
        tileY += Math.max(-speed, Math.min(speed, dy));
    }
}
