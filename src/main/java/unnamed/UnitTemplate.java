package unnamed;

/**
 * A map unit template from the unit template table: its type (a monster unit id when below -1),
 * its size, its draw layer and its collision shapes.
 */
public class UnitTemplate {
    public short typeId;
    public short width;
    public short height;
    public short duration;
    public Navigator navigator;
}
