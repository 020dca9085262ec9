/*
 * Scroll widget that moves its camera screen by a drag delta, clamping the new position to stay
 * inside the screen.
 */
package unnamed;

public class CameraScroller extends ScrollWidget {
  public BaseScreen2 camera;
  
  @Override
  public void scrollBy(int dx, int dy) {
    int curX=camera.x;
    int curY=camera.y+dy;
    curX+=dx;
    // Allowed x runs from 50 minus the margin to screen width minus 50; e.g. marginX 20 and width
    // 800 allow 30 to 750.
    if(curX<(50-camera.marginX)) curX=(50-camera.marginX);
    if(curX>GameClient.getInstance().screenWidth-50) curX=GameClient.getInstance().screenWidth-50;
    
    if(curY<(50-camera.marginY)) curY=(50-camera.marginY);
    if(curY>GameClient.getInstance().screenHeight-50) curY=GameClient.getInstance().screenHeight-50;
    camera.setPosition(curX, curY);
    // This check reads y after setPosition, so a non-compact camera never ends above -10.
    if(!camera.compact&&camera.y<-10) camera.y=-10;
  }
  
  public CameraScroller(byte b, int drawOffsetX, int drawOffsetY, int sizeX, int sizeY, int length, int marginX) {
    super(b, drawOffsetX, drawOffsetY, sizeX, sizeY, length, marginX);
  }
    
}
