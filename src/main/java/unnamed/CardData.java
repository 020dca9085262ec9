package unnamed;

/**
 * An entry of the card table (GameClient.cardDataTable), indexed by card id.
 */
public class CardData {
    public short id;
    public String name;
    public String valueText;
    public String url;
    public byte type;
    public byte cardType;
    public byte category;
    public byte kind;
    public byte classType;
    public byte slotType;
    public short typeId;
    public short grade;
    public short rank;
    public short rankValue;
    public short code;
    public short power;
    public short cost;
    public short levelRequired;
    public short requiredLevel;
    public short sprite;
    public short backSprite;
    public short iconId;
    public short index;
    public short slot;
    public short defaultSlot;
    public short sourceId;
    public short quantity;
    // Shown as "+value" on the cards with icons 388-390 and 319 (GameUiRenderer).
    public short value;
    public boolean mergeable;
    public boolean stackable;
    public boolean tradeLocked;
}
