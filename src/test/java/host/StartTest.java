package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.GameClient;
import unnamed.LoginScreen;
import unnamed.PlatformStringTable;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class StartTest {
    @Test
    public void startReachesTheLoginScreenWithItsTexts() throws Exception {
        Host host = Host.start(1024, 600);
        assertEquals("LoaderScreen", host.screenName());
        host.dialog("positive");
        for (int i = 0; i < 60 && !(GameClient.getInstance().currentScreen instanceof LoginScreen); i++) {
            host.frame();
        }
        assertTrue(GameClient.getInstance().currentScreen instanceof LoginScreen);
        assertEquals("Vui lòng chờ...", PlatformStringTable.pleaseWaitLabel);
    }
}
