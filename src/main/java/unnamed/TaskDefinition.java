package unnamed;

/**
 * One entry of GameClient.taskDefinitions, the task list on the first tab of BattlePanel: its
 * title, the count that completes it, the amounts of the four currency rewards (shown as cards
 * 190, 192, 191 and 163) and an optional reward item.
 */
public class TaskDefinition {
    public String title;
    public int targetCount;
    public int primaryReward;
    public int secondaryReward;
    public int tertiaryReward;
    public int bonusReward;
    public Card item;

    /** The reward item, or null when the task gives currency only. */
    public Card rewardItem() {
        return item;
    }
}
