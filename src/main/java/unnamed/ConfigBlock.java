/*
 * Plain holder pairing an array of FrameData entries with one flags byte.
 */
package unnamed;

public class ConfigBlock {
  public FrameData[] entries;
  public byte flags;
}
