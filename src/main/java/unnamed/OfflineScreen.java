package unnamed;

/**
 * The window during which MainMenuScreen sends no respawn (48), revive (49) or -41 request. The
 * code only tests the world screen's top window for this type; nothing in the tree opens one.
 */
public abstract class OfflineScreen extends BaseScreen2 {
}
