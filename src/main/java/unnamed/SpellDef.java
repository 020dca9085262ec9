package unnamed;

/**
 * The optional trailer of a chat line (GameScreen3.handleHelloWorld): channel key, the special
 * value it needs and the card it costs. GameScreen3 keeps them in chatInfoList.
 */
public class SpellDef {
    public long channelKey;
    public int requiredSpecial;
    public Card knightHitCost;
}
