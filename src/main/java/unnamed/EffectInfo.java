/*
 * Holds an effect's kind, packed records, count, flags and colour; clone copies the scalar fields
 * but shares the same records array with the original.
 */
package unnamed;

public class EffectInfo
{
  public int kind;

  public PackedRecord[] records;

  public int count;

  public int flags = 0;

  public int color;

  @Override
  public EffectInfo clone() {
    EffectInfo copy = new EffectInfo();
    copy.kind = kind;
    copy.count = count;
    copy.flags = flags;
    copy.color = color;
    copy.records = records;
    return copy;
  }

  public boolean isMagicKind() {
    int currentKind = kind;
    return currentKind == 2 || currentKind == 3 || currentKind == 9 || currentKind == 10;
  }
}
