package unnamed;

/**
 * An entry of GameClient.items (the current map's entry is GameScreen3.getCurrentItem()) or of
 * GameClient.recipes: its names and the type codes the game branches on.
 */
public class Item {
    public String name;
    public String label;
    public int id;
    public int itemId;
    public int uniqueId;
    public int code;
    public int typeId;
    public int typeCode;
    public int itemType;
    public int itemKind;
    public int kind;
    public int category;
    public int mode;
}
