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
	
	/**
	 * index is ignored, so every field keeps its default of null or 0.
	 */
	public ItemInfo(int index)
	{	
	}
}
