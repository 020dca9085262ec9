package unnamed;

public class ItemInfo
{		
	public String name;
	public String label;
	public byte kind;
	public byte rarity;
	public byte flags;
	public short width;
	public short height;
	public short spriteId;
	public byte tier;
	public byte category;
	/** Sort position among items (ItemOrderComparator). */
	public short order;
	public byte type;
	public short group;
	public short position;
	
	/** The entry's index in its table (the card id of the item it describes). */
	public short itemId;
	/** One entry per level the item can reach: the value that level adds (Card.setLevel, TradeScreen). */
	public int[] costTable;
	/** A skill style's description and highest level (PlayerStatsScreen). */
	public String description;
	public short styleIndex;
	/** A skill style's level requirement; auto play groups skills by it in blocks of five. */
	public short levelRequired;
	
	/**
	 * Every field but itemId keeps its default of null or 0.
	 */
	public ItemInfo(int index)
	{	
		itemId = (short) index;
	}
}
