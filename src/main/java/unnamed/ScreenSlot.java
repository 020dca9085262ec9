package unnamed;

/**
 * Window state that GameScreen3 fills when a card update arrives while it is the open window: the
 * card becomes selectedItem, cards are emptied and the message effect starts. Nothing in the tree
 * opens it, and the code shows no layout of its own.
 */
public class ScreenSlot extends BaseWindow {
    public EffectSprite message;
    public Card[] cards = new Card[6];
    public Card selectedItem;
}
