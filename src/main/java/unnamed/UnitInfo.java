package unnamed;

/**
 * An entry of the unit table (GameClient.unitTable): what a monster or pet of that unit id looks
 * like and how it moves and fights.
 */
public class UnitInfo {
    public short typeId;
    public String name;
    public String displayName;
    public String customName;
    public String title;
    public String extra;
    public byte unitType;
    public byte unitLevel;
    public byte category;
    public byte kind;
    public byte behavior;
    public byte moveType;
    public byte attackType;
    public byte moveSpeed;
    public short imageId;
    public short width;
    public short height;
    public short size;
    public short radius;
    public short range;
    public short duration;
    public short defaultSpeed;
    public short baseSpeed;
    public short[] projectileIds;
    public short[] spriteIds;
    public byte[][] animations;
    public ItemArrayHolder2[] frames;
}
