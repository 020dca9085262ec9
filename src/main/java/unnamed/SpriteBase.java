/*
 * Base for widgets positioned relative to a parent rectangle: x and y are offsets, and
 * getAbsoluteX and getAbsoluteY add parentRect's position. The two clipped draw methods save the
 * canvas's translation and clip before drawing a scroll widget. drawSprite reads those saved
 * values, so it uses whatever the latest clipped draw stored.
 */
package unnamed;

public abstract class SpriteBase extends GameUiRenderer {
    public boolean dirty;
    public boolean hidden;
    public boolean pressed;
    public boolean focused;
    /** Set by setKeptHidden. */
    public boolean keptHidden;
    public SceneNode parentRect;

    public ExpandablePanel animation;
    /** The panel group the widget was last taken out of. */
    public ExpandablePanel parentPanel;
    public int srcX;
    public int srcY;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    public int drawOffsetX;
    
    @Override
    public void reset() {
		
	}
    
    public void drawClipped(Canvas2 drawStub , ScrollWidget ws , int w , int h) {
  		try
  	    {
  			srcX = drawStub.translateX;
  		    srcY = drawStub.translateY;
  		    clipX = drawStub.clipX;
  		    clipY = drawStub.clipY;
  		    clipWidth = drawStub.clipWidth;
  		    clipHeight = drawStub.clipHeight;

  		    // The drawn size is capped at the saved clip. A request 200 wide inside a 120-wide
  		    // clip draws 120 wide. Any exception thrown while drawing is caught and ignored.
  		    if(w > clipWidth) w = clipWidth;
  		    if(h > clipHeight) h = clipHeight;

  		    ws.draw(drawStub,getAbsoluteX(),getAbsoluteY(),w,h);
  	    }
  		catch (Exception ex)
  	    {

  	    }
  	}

    /** Flag 0 is set while the widget is pressed. */
    public boolean hasFlag(int flag) {
        return flag == 0 && pressed;
    }

    public void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * The callers hide a widget that lies over another with true; it stays hidden when the page
     * of tabs it is on shows (ButtonPanel.selectPage).
     */
    public void setKeptHidden(boolean value) {
        keptHidden = value;
        hidden = value;
    }
    
    @Override
    public int getAbsoluteX() {
        // parentRect must be set before any absolute position is asked for.
        return parentRect.x + x;
    }

    @Override
    public int getAbsoluteY()
    {
        return parentRect.y + y;
    }
    
    public void setDirty(boolean value) {
        this.dirty = value;
    }
    
    @Override
    public void drawSprite(Canvas2 drawStub) {
    	// Undoes the translation saved at the last clipped draw, restores that clip, then moves to
    	// the widget's absolute position.
    	translateBack(drawStub, srcX, srcY);
        drawStub.setClip(clipX, clipY, clipWidth, clipHeight);
        drawStub.translate(getAbsoluteX(), getAbsoluteY());
    }

    @Override
    public void drawClippedSprite(Canvas2 ws,ScrollWidget drawStub) {
        try
        {
        		srcX = ws.translateX;
            srcY = ws.translateY;
            clipX = ws.clipX;
            clipY = ws.clipY;
            clipWidth = ws.clipWidth;
            clipHeight = ws.clipHeight;

            // The scroll widget's own size is capped at the saved clip the same way as in
            // drawClipped.
            int scaleX = drawStub.width;
            int scaleY = drawStub.height;
            if(scaleX > clipWidth) scaleX = clipWidth;
            if(scaleY > clipHeight) scaleY = clipHeight;

            drawStub.draw(ws,getAbsoluteX(),getAbsoluteY(), scaleX, scaleY);
        }
        catch (Exception ex)
        {

        }
    }
}
