package unnamed;

/**
 * One entry of GameClient.configEntries: a text key with its text value, and a sprite. Player
 * looks title styles up by key ("font;color;highlight color;highlight length") and takes a
 * zone's head sprite by index.
 */
public class KeyValueEntry {
	public String key;
	public String value;
	public int sprite;
}
