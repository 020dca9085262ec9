package unnamed;

/**
 * Amount window opened from a card menu's currency pads; mode 0 to 3 picks the currency.
 */
public class StatScreen extends BaseScreen2 {
    public byte statMode;

    /** The card window it was opened over, whose offer takes the amount. */
    public SceneNode owner;
    public TextInput amountField;

    public StatScreen(BaseScreen context, byte mode) {
        this.delegate = context;
        this.statMode = mode;
        this.owner = context.currentScreen;
        setSize(240, 160);
        amountField = addDefaultSprite(70, 60, 100, "", this, 2);
        addGraphic(width / 2 - 35, height - 33, PlatformStringTable.okLabel, this, 1001, -8);
    }

    /** OK puts the gold typed (at most the gold held) into the trade offer, and closes. */
    @Override
    public void onSpriteEvent(LayoutInfo event, int x, int y) {
        if (event.left == 1001) {
            if (owner instanceof ItemGridScreen2 && statMode == 0) {
                int amount = Math.min(amountField.getIntValue(), Player.getPlayer().gold);
                if (amount > 0) {
                    Player.getPlayer().gold -= amount;
                    ((ItemGridScreen2) owner).pendingGold += amount;
                }
            }
            close();
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        drawBox(canvas, x, y, width, height, "", (byte) 0, false);
    }
}
