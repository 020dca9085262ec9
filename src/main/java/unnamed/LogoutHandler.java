package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import core.listener.LogoutCallback;

public class LogoutHandler implements LogoutCallback {
   public LogoutHandler(Config config) {
   }

   @Override
   public void onLogoutSuccessful() {
      // The session is cleared first. Desktop then returns to the login screen, while other
      // platforms call login() directly.
      Config.getInstance().session = null;
      if (Gdx.app.getType() == ApplicationType.Desktop) {
         Game2.getInstance().setScreen(LoginScreen.create());
      } else {
         Config.getInstance().login();
      }
   }

   @Override
   public void onLogoutFailed(String errorMessage) {
      // On failure, closes the current screen and queues the error text as a message.
      Game2.getInstance().currentScreen.dismiss();
      MessageQueue queue = MessageQueue.getInstance();
      queue.enqueue(errorMessage, Painter.slotZero, -2560);
   }
}
