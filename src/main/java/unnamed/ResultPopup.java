package unnamed;

/**
 * Window state that GameScreen3.applyCellSelection fills when it is the open window: the result
 * card goes to choices[1], slots and the other choices are emptied and the result effect starts.
 * Nothing in the tree opens it, and the code shows no layout of its own.
 */
public class ResultPopup extends BaseWindow {
    public boolean waiting;
    public EffectSprite popup;
    public Card[] slots = new Card[6];
    public Card[] choices = new Card[2];
}
