package unnamed;

/**
 * An entry of the sprite group table (GameClient.spriteGroups): ids[0][variant] is the sprite set
 * (GameClient.spriteSets) of the group for a player's sprite variant.
 */
public class SpriteGroup {
    public short[][] ids;
}
