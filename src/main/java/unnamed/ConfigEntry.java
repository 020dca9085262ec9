/*
 * Plain mutable record; the constructor sets only kind, keeping the int's low eight bits.
 */
package unnamed;

public class ConfigEntry {

	public byte kind;
	public short frameId;
	public short xOffset;
	public short yOffset;
	public String label;
	public String description;
	public short id;
	public short value;
	public short level;
	public String group;

	public ConfigEntry(int n) {
		this.kind = (byte) n;
	}
}
