/*
 * Logout callback. On success it clears the session token, then opens a fresh login screen on
 * desktop or calls the game's own login on other platforms. On failure it calls closeAll on the
 * current screen and queues the error message for display.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import core.listener.LogoutCallback;

public class LogoutHandler implements LogoutCallback {
   public LogoutHandler(MainGame config) {
   }

   @Override
   public void onLogoutSuccessful() {
      MainGame.getInstance().sessionToken = null;
      if (Gdx.app.getType() == ApplicationType.Desktop) {
         GameClient.getInstance().setScreen(LoginScreen.create());
      } else {
         MainGame.getInstance().login();
      }
   }

   @Override
   public void onLogoutFailed(String errorMessage) {
      GameClient.getInstance().currentScreen.closeAll();
      MessageQueue queue = MessageQueue.getInstance();
      queue.enqueue(errorMessage, TextRenderer.slotZero, -2560);
   }
}
