package com.melsano.ninjaprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import host.ShadowAndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * onCreate starts the SDK and asks for the permissions with the res/ strings. (Put in
 * src/test/java once AndroidLauncher compiles, i.e. once MainGame does.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    @Test
    public void onCreateStartsTheSdkAndAsksForPermissions() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertNotNull(launcher.privateSdk);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(launcher.getString(R.string.text_accept), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(launcher.getString(R.string.text_cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
