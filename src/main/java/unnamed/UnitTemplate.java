package unnamed;

/**
 * One entry of the world screen's map-unit template table (GameScreen3.unitTemplates), read by
 * readAnimationTable; MapUnit.getTemplate() returns it by the unit's slotIndex. navigator holds
 * the template's collision shapes, or null when it has none.
 */
public class UnitTemplate {
    public short templateId;
    public short templateName;
    public short templateType;
    public short templateFlags;
    public Navigator navigator;
    public short typeId;
    public short width;
    public short height;
    public int duration;
    public short unitType;
    public short count;
    public short typeCode;
}
