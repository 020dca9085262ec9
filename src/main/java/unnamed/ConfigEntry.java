package unnamed;

public class ConfigEntry {

	public byte kind;
	public short frameId;
	public short xOffset;
	public short yOffset;
	public String label;
	public String description;

	/**
	 * The kind is truncated to a byte.
	 */
	public ConfigEntry(int n) {
		this.kind = (byte) n;
	}
}
