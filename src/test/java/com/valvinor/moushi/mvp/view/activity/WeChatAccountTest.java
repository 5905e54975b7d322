/*
 * Checks, once on a landscape pad layout and once on a portrait phone layout, that the visitor
 * list shows a follow guide, opens a QrCodeDialog from it, saves the QR code, and hides the guide
 * once the server records the follow. Each test starts a TestServer, logs in, builds the activity
 * with Robolectric and uses TestServer.await for every result that arrives asynchronously. The
 * saved file must match, byte for byte, the image the server serves, and both the MediaStore
 * insert and the media-scanner broadcast are checked. The follow is made by editing the server's
 * user list through reflection, followed by a pause and resume of the activity.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.dialog.QrCodeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import server.Server;

/**
 * The follow guide of the company's WeChat account, its QR code and saving it to the gallery.
 * Native graphics: the gallery insert decodes the file with ImageDecoder, which the legacy shadows lack.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatAccountTest {
    private Server server;

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so no server outlives the test that started it.
        TestServer.stop(server);
    }

    /**
     * Shared body of both tests: screen is the activity class for the layout that the test's
     * qualifiers select, and deviceCode is passed to the login along with the phone number.
     */
    private void followsAndSavesTheQrCode(Class<? extends Activity> screen, String deviceCode) throws Exception {
        server = TestServer.start();
        TestServer.login(server, "13800000002", deviceCode); // 李娜 does not follow the account yet
        // Granted before the activity starts, so any storage permission check made on saving
        // passes without a prompt the test could not answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() drives create, start, resume and visible, so the activity is on screen and has
        // begun loading before the waits below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity visitors = controller.get();
        // The guide may appear only after asynchronous loading, hence the wait rather than a
        // direct check.
        TestServer.await(() -> visitors.findViewById(R.id.mLayoutGuide).isShown());

        visitors.findViewById(R.id.ivWechatFocus).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        qr.findViewById(R.id.tvSaveQrcode).performClick();
        // The dialog closes at once on the tap, before saving finishes; the toast awaited next is
        // the sign that the save is done.
        assertFalse(qr.isShowing());
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        File saved = new File(visitors.getExternalFilesDir("qrcode"), "Image/MouShi_Qrcode.png");
        // The image is fetched again from the same server, so the comparison does not depend on
        // fixed image bytes.
        try (InputStream served = new URL("http://127.0.0.1:" + server.port() + "/files/wx-mp-qr-c1.png").openStream()) {
            assertArrayEquals(readAll(served), Files.readAllBytes(saved.toPath()));
        }
        // The gallery insert may land after the toast, so it is awaited too before its URI is
        // checked.
        TestServer.await(() -> !shadowOf(visitors.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(visitors.getContentResolver()).getInsertStatements().get(0).getUri());
        TestServer.await(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                    return ("file://" + saved.getAbsolutePath()).equals(sent.getDataString());
                }
            }
            return false;
        });

        follows(server, "13800000002"); // in WeChat, then back to the visitors
        // Pause and resume give the activity a chance to fetch the user again; the guide must then
        // be hidden.
        controller.pause().resume();
        TestServer.await(() -> !visitors.findViewById(R.id.mLayoutGuide).isShown());
    }

    /** The user follows the account: WeChat tells the server, which keeps it on the user's record. */
    @SuppressWarnings("unchecked")
    private static void follows(Server server, String phone) throws Exception {
        // users is a private field of Server, so it is reached by reflection; the cast below
        // assumes it holds a List of JSONObject.
        Field users = Server.class.getDeclaredField("users");
        users.setAccessible(true);
        synchronized (server) { // as the server's requests take it
            for (JSONObject user : (List<JSONObject>) users.get(server)) {
                if (phone.equals(user.getString("phone"))) user.put("attentionWxMp", true);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream; with a non-empty buffer, a blocking read never returns
        // 0, so stopping on 0 ends nothing early.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void padFollowGuideAndSavedQrCode() throws Exception {
        // The 1280x800 landscape qualifiers pick the pad layout, which pairs with the FLAT device
        // code; the phone test pairs portrait with MOBILE.
        followsAndSavesTheQrCode(VisitorRecordListActivity.class, "FLAT");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phoneFollowGuideAndSavedQrCode() throws Exception {
        followsAndSavesTheQrCode(VisitorRecordListActivity_Port.class, "MOBILE");
    }
}
