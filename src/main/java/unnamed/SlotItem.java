package unnamed;

/**
 * A reward slot of the battle panel. State 0 is not reached yet, 1 can be claimed and 2 is
 * claimed.
 */
public class SlotItem {
    public short id;
    public String name;
    public short category;
    public Card card;
    public byte state;

    public boolean canClaim() {
        return state == 1;
    }
}
