package unnamed;

/**
 * The other top-level screen, besides GameScreen3, on which HudState draws its hint marker. The
 * code only tests GameClient.currentScreen for this type; nothing in the tree sets one.
 */
public abstract class SecondaryScreen extends BaseScreen {
}
