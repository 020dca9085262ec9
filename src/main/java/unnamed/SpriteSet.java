package unnamed;

import java.util.Vector;

/**
 * An entry of the sprite set table (GameClient.spriteSets): the parts that make up one sprite set,
 * each an EffectInfo with its per-frame records, read by Player.drawEffectList.
 */
public class SpriteSet {
    public EffectInfo[] parts;

    /**
     * Appends a copy of each part to sprites, moved by offsetX/offsetY in every frame, with flags set
     * to 1 when flag is true.
     */
    public void appendTo(Vector sprites, int offsetX, int offsetY, boolean flag) {
        for (int i = 0; i < parts.length; i++) {
            EffectInfo part = parts[i].clone();
            if (offsetX != 0 || offsetY != 0) {
                part.records = new PackedRecord[parts[i].records.length];
                for (int j = 0; j < part.records.length; j++) {
                    PackedRecord from = parts[i].records[j];
                    PackedRecord to = new PackedRecord(from.id);
                    to.heightShort = (short) (from.heightShort + offsetY);
                    to.extra = from.extra;
                    to.kind = from.kind;
                    to.offset = (short) (from.offset + offsetX);
                    to.enabled = from.enabled;
                    part.records[j] = to;
                }
            }
            part.flags = flag ? 1 : 0;
            sprites.addElement(part);
        }
    }
}
