/*
 * Plain mutable record of byte and short fields with no behaviour of its own.
 */
package unnamed;

public class PackedFrameData {
    public byte startX;
    public byte startY;
    public short hitWidth;
    public short hitHeight;
    public byte state;

    public byte duration;
    public byte flags;
    public byte frameIndex;
}
