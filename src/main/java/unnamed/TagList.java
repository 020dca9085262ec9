package unnamed;

import java.util.Vector;

/**
 * Holds an index, a string key and a Vector of entries, all set by the constructor.
 */
public class TagList
{
  public Vector entries;
  public int index;
  public String key;

  public TagList(int tagIndex, String tagString, Vector tagVector)
  {
    this.index = tagIndex;
    this.key = tagString;
    this.entries = tagVector;
  }
}
