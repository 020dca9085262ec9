package unnamed;

public class ObjectState {
  public String title;
  public byte typeIndex;
  public byte column;
  public int count;
  public int duration;
  public short startX;
  public short startY;
  public short endX;
  public short endY;
  public short posY;
  public byte flags;
  public boolean visible;
  public boolean enabled;
  // Group rows carry the level in amount (onItemListUpdate, onPlayerItemList), clan members a power (ClanScreen).
  public short amount;
  public short power;

  /**
   * typeIndex must index objectStates. A byte above 127 reads as negative.
   */
  public void dispatch(Canvas2 s, int px, int py) {
    GameClient.getInstance().objectStates[typeIndex].draw(s, px, py);
  }
}
