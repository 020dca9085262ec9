package unnamed;

/**
 * Window state that GameScreen3.applyItemUpdate fills when it is the open window: the result card
 * goes to choices[0], slots are emptied and the result effect runs for timer ticks. Nothing in the
 * tree opens it, and the code shows no layout of its own.
 */
public class ChoicePopup extends BaseWindow {
    public int timer;
    public EffectSprite popup;
    public Card[] slots = new Card[6];
    public Card[] choices = new Card[2];
}
