package unnamed;

/**
 * One entry of the picker that AnimatedCharacter shows over the chat field: the sprite drawn in
 * its cell and the payload handed to the owner (appended to the chat text) when it is picked.
 * segments holds the picker's 35 entries, read from the game-data file (GameClient.loadGameData).
 */
public class ItemCatalog {
    public static ItemCatalog[] segments = new ItemCatalog[0];

    public int spriteId;
    public String payload;
}
