package unnamed;

/**
 * A template for a clan stone or a player stat: its name, text, price and level needs, the
 * current tier (height) and its effects in the ";"-separated "id,value,max" form.
 */
public class CacheInfo implements Cloneable {
    public int id;
    public String name;
    public String description;
    public int height;
    public int price;
    public int requiredLevel;
    public int iconId;
    public String spec;

    public void setTier(byte tier) {
        height = tier;
    }

    /**
     * One Item3 per ";"-separated part of spec; an empty array when there is no spec.
     */
    public Item3[] getItems() {
        if (spec == null || spec.length() == 0) {
            return new Item3[0];
        }
        String[] parts = CommonUtils.splitString(spec, ";");
        Item3[] items = new Item3[parts.length];
        for (int i = 0; i < parts.length; i++) {
            items[i] = new Item3(parts[i]);
        }
        return items;
    }

    @Override
    public CacheInfo clone() {
        try {
            return (CacheInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
