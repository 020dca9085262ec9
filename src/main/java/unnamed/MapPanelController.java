package unnamed;

public class MapPanelController {
    public Player mapView;
    public EffectSprite overlay;
    public boolean visible;

    /**
     * Both arguments are ignored; mapView and overlay stay null until assigned elsewhere.
     */
    public MapPanelController(SaveSlotScreen screen, EmptyBase parent) {
    }

    public static void createOverlay(MapPanelController sc3) {
        // Needs mapView set; the overlay is placed on its tile.
        sc3.overlay = new EffectSprite(206, sc3.mapView.tileX, sc3.mapView.tileY, 0);
    }

    public static void refreshMap(MapPanelController sc3, int widthMod) {
        // The preview stands idle and steps its frame, and its sprite parts are rebuilt, only on
        // even ticks; the overlay advances on every call.
        if (sc3.mapView != null && GameClient.getInstance().frameCounter % 2 == 0) {
            sc3.mapView.animState = 0;
            sc3.mapView.updateAnim();
            sc3.mapView.statusIcons.clear();
            if (GameScreen3.getInstance() == null) {
                throw null;
            }
            sc3.mapView.statusIcons.addAll(sc3.mapView.buildCardList());
        }
        if (sc3.overlay != null) {
            sc3.overlay.advanceFrame();
        }
    }
}
