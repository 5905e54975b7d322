/*
 * Robolectric tests of the launcher's first-run privacy agreement and of where the launcher goes
 * next on pad and phone. Preferences record whether the user agreed and whether this is still the
 * first launch. Each test starts from an empty cached app config. The launcher's next screen is
 * read back from the intent it started.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.valvinor.moushi.MyApplication;
import com.valvinor.moushi.R;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.utils.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The privacy agreement on the first launch, then the login or home screen of the device. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void freshStart() {
        // The cached config is a static field that can outlive a test, so it is cleared to make
        // the launcher read its state afresh.
        MyApplication.appConfig = null;
    }

    private static Class<?> agreeOnFirstLaunch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tv_dialog_agree).performClick();
        // Preferences hold the flags as strings; agreeing stores "true" for isAgree and ends the
        // first launch.
        assertEquals("true", ConfigPrefs.getConfig("isAgree", "false"));
        assertEquals("false", ConfigPrefs.getConfig("isFirstLauncher", "true"));
        assertTrue(launcher.isFinishing());
        return classOf(launcher);
    }

    private static Class<?> launchLoggedIn() throws Exception {
        // Marking the first launch done skips the agreement dialog, and the stored token counts as
        // a saved login.
        ConfigPrefs.putConfig("isFirstLauncher", "false");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", "t-1");
        return classOf(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    private static Class<?> classOf(Activity launcher) {
        try {
            return Class.forName(shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapped in an unchecked error so the helpers and tests need no checked exception for
            // it.
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void padAgreesThenLogsIn() {
        assertEquals(LoginOrRegisterActivity.class, agreeOnFirstLaunch());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phoneAgreesThenLogsIn() {
        assertEquals(OneKeyLoginActivity.class, agreeOnFirstLaunch());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void padWithStoredLoginOpensHome() throws Exception {
        assertEquals(MainActivity.class, launchLoggedIn());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phoneWithStoredLoginOpensHome() throws Exception {
        assertEquals(MainActivity_Port.class, launchLoggedIn());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void cancellingClosesTheApp() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(launcher.isFinishing());
        // Cancelling leaves both flags at their defaults, so the next launch shows the agreement
        // again.
        assertEquals("true", ConfigPrefs.getConfig("isFirstLauncher", "true"));
        assertEquals("false", ConfigPrefs.getConfig("isAgree", "false"));
    }
}
