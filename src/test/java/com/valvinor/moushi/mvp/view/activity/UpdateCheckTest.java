/*
 * Drives the home and settings screens under Robolectric against a local stub server to check the
 * app-version flow. homeWithNewerVersion starts the server with a 1.3.0 version record, logs in as
 * the pad or phone client type, builds the matching home activity and waits for an
 * UpdateVersionDialog. The download tests then act on that dialog and wait for the APK to appear
 * in the external cache directory. checksFromSettings clicks a check-update view twice, lowering
 * the installed version in between. Each test assigns the shared server field, and tearDown stops
 * it.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.dialog.SettingDialog;
import com.valvinor.moushi.dialog.UpdateVersionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.Server;

/** The update check on the home's start and from the settings, the dialog and the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Robolectric resource qualifiers for a landscape 1280dp tablet and a portrait 360dp phone;
     * the pad flag a test passes to the helpers must agree with the qualifier it runs under.
     */
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port";
    private Server server;

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private Activity homeWithNewerVersion(boolean pad, boolean forced) throws Exception {
        // forced is concatenated as a bare JSON boolean, so isForcedUpdating becomes true or false
        // rather than a string.
        server = HomeShowcaseTest.startWith("appVersion", "{'client':'ANDROID','version':'1.3.0','apkUrl':'{base}/files/moushi-1.3.0.apk',"
                + "'isForcedUpdating':" + forced + ",'renewalDesc':'新增模块分享'}");
        // The client type sent at login follows the device: FLAT for the pad, MOBILE for the
        // phone.
        TestServer.login(server, "13800000001", pad ? "FLAT" : "MOBILE");
        Class<? extends Activity> screen = pad ? MainActivity.class : MainActivity_Port.class;
        Activity home = Robolectric.buildActivity(screen).setup().get();
        // The version check finishes asynchronously after setup, so returning earlier could leave
        // getLatestDialog null or pointing at another dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        return home;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets the app's click debounce (300/800 ms of real time) pass. */
    private static void pause() throws Exception {
        // 850 ms of wall clock, just over the longest 800 ms guard, so the next click is not
        // swallowed.
        long end = System.currentTimeMillis() + 850;
        TestServer.await(() -> System.currentTimeMillis() > end);
    }

    private void offersAndDownloads(boolean pad, String apkName) throws Exception {
        Activity home = homeWithNewerVersion(pad, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("V1.3.0", text(dialog, R.id.mVersion));
        assertTrue(dialog.findViewById(R.id.btnCancel).isShown());
        dialog.findViewById(R.id.btnUpdate).performClick();
        // A non-forced dialog closes as soon as update is tapped, while the download continues in
        // the background.
        assertFalse(dialog.isShowing());
        // The cached file name depends on the device: ShowApp.apk on the pad, Update.apk on the
        // phone.
        File apk = new File(home.getExternalCacheDir(), apkName);
        TestServer.await(() -> apk.length() > 0);
        // The stub server answers the apkUrl with the text "APK " plus the file name, so the
        // file's full content proves the right URL was fetched.
        assertEquals("APK moushi-1.3.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padHomeOffersTheNewVersionAndDownloadsIt() throws Exception {
        offersAndDownloads(true, "ShowApp.apk");
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneHomeOffersTheNewVersionAndDownloadsIt() throws Exception {
        offersAndDownloads(false, "Update.apk");
    }

    @Test
    @Config(qualifiers = PHONE)
    public void forcedUpdateCannotBeDismissed() throws Exception {
        Activity home = homeWithNewerVersion(false, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In forced mode the cancel button is GONE, the dialog is not cancelable and back does
        // nothing; the update click starts the download but keeps the dialog on screen.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnUpdate).performClick();
        assertTrue(dialog.isShowing());
        File apk = new File(home.getExternalCacheDir(), "Update.apk");
        TestServer.await(() -> apk.length() > 0);
    }

    /** The check from the settings: the installed 1.2.0 is the latest; an older install is offered 1.2.0. */
    private void checksFromSettings(Activity activity, View checkUpdate) throws Exception {
        checkUpdate.performClick();
        // The first click compares the installed version with the server's, which are equal, so
        // only a toast appears and no dialog opens.
        TestServer.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Lowering the package's versionName to 1.1.0 makes the server's 1.2.0 newer, so the
        // second click of the same view must open the dialog.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1.0";
        pause();
        checkUpdate.performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V1.2.0", text(dialog, R.id.mVersion));
        assertEquals("1. 新增工地相册导入\n2. 优化分享记录统计", text(dialog, R.id.mDesc));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padSettingsCheckForAnUpdate() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "13800000001", "FLAT");
        Activity sites = Robolectric.buildActivity(MyConstructionSiteActivity.class).setup().get();
        // The menu builds its items asynchronously, so the settings item is awaited before
        // tapping, with pauses between consecutive clicks.
        sites.findViewById(R.id.mLayoutMenu).performClick();
        TestServer.await(() -> sites.findViewById(R.id.mLayoutSetting) != null);
        pause();
        sites.findViewById(R.id.mLayoutSetting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingDialog);
        pause();
        checksFromSettings(sites, settings.findViewById(R.id.mLayoutCheckUpdate));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneSettingsCheckForAnUpdate() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "13800000001", "MOBILE");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        checksFromSettings(settings, settings.findViewById(R.id.mLayoutCheckUpdate));
    }
}
