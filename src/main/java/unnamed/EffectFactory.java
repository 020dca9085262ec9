package unnamed;

/**
 * Places effects in an effect layer. The layer is one effect (GameClient.effectLayer, which the
 * world screen draws during the tutorial steps); spawn turns it into the effect of the given type
 * at (x, y) and returns it.
 */
public class EffectFactory {

    public static EffectSprite spawn(int y, int type, EffectSprite layer, int x) {
        layer.typeId = (short) type;
        // Stored the way EffectSprite's constructors store a position: x in tileY, y in tileX.
        layer.tileY = (short) x;
        layer.tileX = (short) y;
        return layer;
    }
}
