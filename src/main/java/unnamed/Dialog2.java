package unnamed;

/**
 * A mail in the inbox (GameScreen3.dialogQueue). A mail carrying a card or a price is locked: it
 * cannot be deleted until its attachment is taken.
 */
public class Dialog2 {
    public short id;
    public String sender;
    public String subject;
    public String text;
    public long timestamp;
    public boolean read;
    public boolean closed;
    public Card card;
    public int price;
    public int attackBonus;
    public int defenseBonus;
    public int speedBonus;
    public long expiryTime;
    public int count;
    public int level;

    public boolean isLocked() {
        return card != null || price > 0;
    }
}
