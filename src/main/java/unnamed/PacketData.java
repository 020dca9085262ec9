package unnamed;

/**
 * A sprite's bytes waiting to be cached once a level has loaded (GameScreen3.cacheSprite).
 */
public class PacketData {
    public short dataLength;
    public byte[] data;
}
