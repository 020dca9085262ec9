package unnamed;

/**
 * One card effect, kept as the numbers of its text form "id,value,max" (a fourth number, when
 * present, is the effect's level). values[0] is the effect id, values[1] its value and values[2]
 * its maximum.
 */
public class Item3 {
    public int[] values;

    public Item3(String spec) {
        String[] parts = spec.split(",");
        values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
    }

    public int getEffectId() {
        return values[0];
    }

    public int getValue() {
        return values[1];
    }

    public int getMaxValue() {
        return values[2];
    }

    public void setValue(int value) {
        values[1] = value;
    }

    public void addValue(int amount) {
        values[1] += amount;
    }

    /**
     * The effect's entry in the client's effect table, indexed by effect id.
     */
    public ItemInfo getDefinition() {
        return GameClient.getInstance().effectTable[getEffectId()];
    }

    public String getDisplayName() {
        return getDefinition().name;
    }

    /**
     * The effect's text with "#" replaced by the value after the id at the given offset, so 0
     * gives the value.
     */
    public String describe(int index) {
        return CommonUtils.replaceHashes(getDefinition().label, "" + values[index + 1]);
    }

    /**
     * The effect id that a rune card carries: the id of the card's first effect.
     */
    public static int getItemType(int runeCardId) {
        return new Card(runeCardId).parseEffects()[0].getEffectId();
    }

    /**
     * A new level-0 effect for a rune card, with value and maximum 0.
     */
    public static Item3 createItem(int runeCardId) {
        return new Item3(getItemType(runeCardId) + ",0,0,0");
    }
}
