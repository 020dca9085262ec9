/*
 * Handles login results by first closing every open screen. On success it stores the access token
 * on the game, refreshes the client when checkAccessToken accepts the first argument, and notifies
 * DesktopSupport on desktop builds. On failure it shows the message only if there is one.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import core.listener.LoginCallback;

public class LoginCallbackImpl implements LoginCallback{
    public final MainGame homePage;

    public LoginCallbackImpl(MainGame homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onLoginSuccessful(String error, String successMessage, String accessToken) {
        GameClient.getInstance().currentScreen.closeAll();
        homePage.sessionToken = accessToken;
        // The parameter named error, not accessToken, is what gets checked and passed to
        // refreshAfterLogin.
        if (GameClient.getInstance().checkAccessToken(error)) {
            GameClient.getInstance().refreshAfterLogin(error);
        }
        if (Gdx.app.getType() == ApplicationType.Desktop) {
            DesktopSupport.onLoginSuccess();
        }
    }

    @Override
    public void onLoginFailed(String str) {
        GameClient.getInstance().currentScreen.closeAll();
        // A null or empty message closes the screens and shows nothing.
        if (str != null && !str.equals("")) {
            GameClient.getInstance().currentScreen.showMessage(str, -2560);
        }
    }
}
