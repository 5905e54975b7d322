/*
 * Robolectric tests that share a home tile's web page to WeChat and check the share record on the
 * test server. Each test logs in as pad or phone, opens the tile's page from the home screen,
 * installs a fake WeChat package and taps share. The request is rebuilt from the intent the SDK
 * starts toward WeChat. The share id is then taken from the shared URL and looked up through the
 * server's share APIs with the user's token.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.Server;

/**
 * Share the company introduction or a module to WeChat from its web page. Native graphics: the
 * legacy shadow's PNG of the 150x150 thumbnail is raw pixels, over the SDK's 64 KB limit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleShareTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** A WeChat app on the device, signed as the SDK expects it, so the SDK hands the request on. */
    private static void installWeChat() throws Exception {
        // The SDK's expected WeChat signature is read from its private static field, so the fake
        // package carries exactly the value the SDK checks.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private JSONObject call(String path, String json) throws Exception {
        // Posts the JSON with the logged-in token and returns the parsed response body.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", AppConfigManager.getInitedAppConfig().getToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return JSON.parseObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Opens the tile's page from the home, shares it; returns the request WeChat receives. */
    private SendMessageToWX.Req share(boolean pad, int tileId, String name) throws Exception {
        // The login's client type follows the device: FLAT for the pad, MOBILE for the phone.
        TestServer.login(server, "13800000001", pad ? "FLAT" : "MOBILE");
        Class<? extends Activity> screen = pad ? MainActivity.class : MainActivity_Port.class;
        Activity home = Robolectric.buildActivity(screen).setup().get();
        // The tile's name arrives from the server asynchronously, so the page is opened only once
        // the tile shows it.
        TestServer.await(() -> name.equals(HomeShowcaseTest.tile(home, tileId)));
        Intent open = HomeShowcaseTest.open(home, tileId);
        Class<? extends Activity> web = pad ? WebViewActivity.class : WebViewActivity_Port.class;
        Activity page = Robolectric.buildActivity(web, open).setup().get();
        installWeChat();
        page.findViewById(R.id.ivShare).performClick();
        // Peeking leaves the intent queued, so the wait can poll until the SDK has started an
        // activity in WeChat's package.
        TestServer.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && "com.tencent.mm".equals(next.getComponent().getPackageName());
        });
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The request is rebuilt from the extras the SDK put on the intent, giving the fields
        // WeChat would read.
        return new SendMessageToWX.Req(toWeChat.getExtras());
    }

    /** The record the share made on the server: saved (listed in the user's shares) with its object and types. */
    private void assertSavedShare(String url, String prefix, String title, String objectId) throws Exception {
        // The URL splits at its first '=': ".../ShowModule?id=abc" gives the prefix
        // ".../ShowModule?id=" and the share id "abc".
        assertEquals(prefix, url.substring(0, url.indexOf('=') + 1));
        String id = url.substring(url.indexOf('=') + 1);
        String query = "{\"pageNum\":1,\"pageSize\":10,\"shareRecordId\":\"" + id + "\"}";
        // The record may be saved after the share, so the test waits until the user's share list
        // holds this id.
        TestServer.await(() -> !call("/api/platform/share/page", query).getJSONObject("data").getJSONArray("content").isEmpty());
        JSONObject listed = call("/api/platform/share/page", query);
        assertEquals(title, listed.getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("shareRecordTitle"));
        JSONObject record = call("/api/platform/share/share-materials-info", "{\"id\":\"" + id + "\"}").getJSONObject("data");
        assertEquals(objectId, record.getString("shareObjectId"));
        // A share from these pages is recorded with the single type CUSTOM.
        assertEquals("[\"CUSTOM\"]", record.getJSONArray("shareRecordTypeList").toJSONString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void padSharesTheCompanyIntroduction() throws Exception {
        SendMessageToWX.Req req = share(true, R.id.mLayout_1, "公司简介");
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The title joins the company name with the tile's name.
        assertEquals("示例装饰的公司简介", req.message.title);
        assertSavedShare(((WXWebpageObject) req.message.mediaObject).webpageUrl,
                "https://test.platform.example/h5/#/CompanyIntroduction?id=", "示例装饰的公司简介", "m1");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phoneSharesAModule() throws Exception {
        SendMessageToWX.Req req = share(false, R.id.mLayout_3_1, "设计团队");
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("示例装饰的设计团队", req.message.title);
        assertSavedShare(((WXWebpageObject) req.message.mediaObject).webpageUrl,
                "https://test.platform.example/h5/#/ShowModule?id=", "示例装饰的设计团队", "m2");
    }
}
