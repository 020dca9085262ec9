/*
 * Data holder for a resource's dimensions, labels and table bytes; the constructor ignores its id
 * and sets nothing.
 */
package unnamed;

public class ResourceHeader {
  public ItemArrayHolder2[] items;
  public String label;
  public String title;
  public int count;
  public short width;
  public short height;
  public short columns;
  public short rows;
  public int offset;
  public byte[][] tableData;

  public ResourceHeader(int id) {
  }
}
