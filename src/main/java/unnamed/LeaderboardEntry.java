package unnamed;

/**
 * A leaderboard row: the player's name and gold and locked silver amounts.
 */
public class LeaderboardEntry {
    public String name;
    public int gold;
    public int silver;
}
