/*
 * A plain holder for a player's name and level with no behaviour.
 */
package unnamed;

public class PlayerInfo {

    public String playerName;
    public int level;

}
