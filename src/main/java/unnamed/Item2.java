package unnamed;

/**
 * One row of a server-sent list. The player and item lists fill category, name, id, value, rank
 * and description; the stat list fills index, name, value, text, cost, level and description; the
 * playlist fills name, level, timeValue and description.
 */
public class Item2 {
    public byte category;
    public String name;
    public int id;
    public long value;
    public byte rank;
    public String description;
    public int index;
    public String text;
    public int cost;
    public int level;
    public int timeValue;
}
