/*
 * Checkbox-style sprite with an icon and a text label. A tap flips checked, passes the new value
 * to the parent node and plays a click. Dirty or hidden blocks input and sprite output. Hidden
 * also stops drawing, while dirty draws in gray. Whenever the highlighted flag changes, the size
 * is recomputed from the label width in the font that flag selects.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Vector;

public class ToggleItem
    extends SpriteBase {
  public boolean checked;
  public boolean highlighted;
  public boolean pinned;

  public short iconIndex;
  public String text;
  @Override
  public void reset(){}

  public ToggleItem(int sx, int sy, String text, SceneNode node, int drawOffsetX) {
    this.iconIndex = 8;
    this.text = text;
    this.parentRect = node;
    this.drawOffsetX = drawOffsetX;
    this.x = (short)sx;
    this.y = (short)sy;
    // setHighlighted measures the text to set the size, so text must be assigned before this call.
    setHighlighted(false);
  }

  @Override
  public void onSpriteEvent(LayoutInfo ev, int x, int y) {
    // Taps do nothing while dirty or hidden is set; otherwise checked flips and the parent gets
    // the new value.
    if(this.dirty||this.hidden)
      return;
    checked=!checked;
    // The event's left value and the boxed new state go to the parent, with this item as source.
    parentRect.dispatchEvent(ev.left, new Boolean(checked), this);
    SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
  }

  @Override
  public void setDirty(boolean dirty) {
    this.dirty=dirty;
  }

  @Override
  public void setHidden(boolean hidden) {
    this.hidden=hidden;
  }

  public void setChecked(boolean checked) {
    this.checked=checked;
  }

  public final boolean isActive() {
    // Active needs both dirty and hidden clear, plus pinned or flag 0.
    return !dirty&&!hidden&&(pinned||hasFlag(0));
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted=highlighted;
    // Width is 20 plus the text's measured cells, and height is fixed at 16; e.g. a label
    // measuring 30 gives 50 by 16.
    setSize(20+TextRenderer.measureCells(highlighted?TextRenderer.slotFive:TextRenderer.slotZero,text),16);
  }

  @Override
  public Vector buildSprites() {
    Vector v=new Vector();
    if(dirty||hidden)
      return v;
    // A single layout entry covers the whole item at drawOffsetX and names this item as owner.
    v.addElement(new LayoutInfo(drawOffsetX, 0, 0, width, height, null, this));
    return v;
  }

  @Override
  public void draw(Canvas2 canvas) {
    // Nothing at all is drawn while hidden is set.
    if(hidden)
      return;
    short iconIndex=this.iconIndex;
    // Active takes precedence over dirty, and the matching end call below closes whichever tint
    // was begun.
    if(isActive()){ canvas.beginHighlight(30); }
    else
    if(dirty){ canvas.beginGray(); }
    ObjectIconCache.blitSprite(canvas, iconIndex, 0, 0, 0, 20);
    if(isActive()){ canvas.endHighlight(); }

    else
    if(dirty){ canvas.endGray(); }
    int textColor;
    BitmapFont f=Canvas2.getFont(highlighted?5:0);
    // Active text is white (-1 is 0xffffffff) and shifted one pixel right and down; otherwise it
    // is gray when dirty and white when not.
    if(isActive()){ textColor=-1; TextRenderer.drawWithFont(f, canvas, text, 21, 8, 0, textColor, 0xff000000); }
    else {
      textColor=dirty?0xffb5b5b5:0xffffffff;
      TextRenderer.drawWithFont(f, canvas, text, 20, 7, 0, textColor, 0xff000000); }
    if(checked) {
      // An active item is never dirty, so the check mark is grayed only for inactive dirty items.
      if(dirty)
        canvas.beginGray();
      ObjectIconCache.blitSprite(canvas, 9, 0, 2, 3, 20);
      if(dirty)
        canvas.endGray(); }
  }
}
