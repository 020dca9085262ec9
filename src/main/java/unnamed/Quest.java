package unnamed;

/**
 * A quest of the player's full state. No code reads a quest's fields, so the record holds what a
 * list entry needs to be skipped over: its id and its state byte.
 */
public class Quest {
	public short id;
	public byte state;

	public void read(Packet packet) {
		id = packet.readShort();
		state = packet.readByte();
	}
}
