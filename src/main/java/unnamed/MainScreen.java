package unnamed;

/**
 * First tab of the card-combining windows (window 64; tab 0 of PartyScreen2, CraftScreen,
 * TeamEditScreen and PartyScreen3). GameScreen3.updateBattleUnit puts the result card in
 * slotCards[1], empties heldCards and sets the result effect. The code shows no layout, drawing or
 * request of its own, so it is the plain board holding these fields.
 */
public class MainScreen extends BoardScreen {
    public EffectSprite dialog;
    public int animDuration;
    public boolean needsUpdate;
    public Card[] heldCards = new Card[6];
    public Card[] slotCards = new Card[2];

    public MainScreen(BaseScreen parent) {
        super(parent, new String[]{PlatformStringTable.menuBarLabel[0]});
    }
}
