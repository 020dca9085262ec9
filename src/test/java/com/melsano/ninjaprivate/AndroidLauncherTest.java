package com.melsano.ninjaprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import host.Host;
import host.ShadowAndroidGraphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GameClient;
import unnamed.MainGame;

/**
 * The start asks for the permissions with its own dialog (the res/ strings); its accept button
 * brings up the system's prompt, which the user answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    @Before
    public void newProcess() {
        GameClient.instance = null;
        MainGame.instance = null;
    }

    @Test
    public void allowedPermissionsAreGranted() throws Exception {
        Host host = Host.start(1024, 600);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.launcher.getString(R.string.text_accept), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        host.dialog("positive");
        host.permission("allow");
        assertEquals(PackageManager.PERMISSION_GRANTED, host.launcher.checkSelfPermission(Manifest.permission.RECORD_AUDIO));
        assertTrue(MainGame.getInstance().adsEnabled);
        assertFalse(dialog.isShowing());
    }

    /** Denied for good: the app's settings open, and on return the launcher asks again. */
    @Test
    public void deniedPermissionsAreAskedForAgain() throws Exception {
        Host host = Host.start(1024, 600);
        host.dialog("positive");
        assertFalse(host.launcher.permissionDialog.isShowing());
        host.permission("never");
        assertTrue(host.launcher.permissionDialog.isShowing());
        assertFalse(MainGame.getInstance().adsEnabled);
    }

    /** A prompt interrupted before an answer (empty results) grants nothing; on return it asks again. */
    @Test
    public void anInterruptedPromptIsAskedForAgain() throws Exception {
        Host host = Host.start(1024, 600);
        host.dialog("positive");
        host.launcher.onRequestPermissionsResult(1925, new String[0], new int[0]);
        host.launcher.onResume();
        assertFalse(MainGame.getInstance().adsEnabled);
        assertTrue(host.launcher.permissionDialog.isShowing());
    }
}
