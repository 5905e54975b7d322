/*
 * Robolectric tests of how the app behaves when a session ends or changes. The cases are a second
 * login of the same user on a device of the same kind, a company switch made on the pad while the
 * phone still holds its own token, and log out from settings on pad and phone. Each test starts a
 * local server through TestServer in setUp and stops it in tearDown. It logs the user in with a
 * device code (FLAT for the pad, MOBILE for the phone), then builds activities under pad or phone
 * qualifiers and waits with TestServer.await for the screens to react. The call helper sends
 * requests to the same server directly, as another device would, to change or check tokens.
 */
package com.valvinor.moushi.mvp.view.activity;

import static com.valvinor.moushi.mvp.view.activity.LoginTest.click;
import static com.valvinor.moushi.mvp.view.activity.SideMenuTest.next;
import static com.valvinor.moushi.mvp.view.activity.SideMenuTest.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.ExitLoginDialog;
import com.valvinor.moushi.drawer.LeftMenuLayout;
import com.valvinor.moushi.utils.ConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.Server;

/** Session upkeep (the cases net/RequestPresenterTest leaves out) and log out; pad and phone. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port", USER = "13800000001";
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /**
     * Reads the token the app's stored config holds now, so right after a TestServer.login it
     * gives the token just issued.
     */
    private static String token() {
        return AppConfigManager.getInitedAppConfig().getToken();
    }

    /** A request from another device of the user (or a check of a token); gives the reply's code. */
    private String call(String method, String path, String token, String json) throws Exception {
        // Only the reply's code field is returned, and callers compare it with OK or
        // AUTHENTICATION_FAIL; the JSON body is written even when it is just {}.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // reply body as one token.
            return JSON.parseObject(in.useDelimiter("\\A").next()).getString("code");
        }
    }

    /** The user logs in on this device, then on another of the same kind; this device keeps its replaced token. */
    private void replacedLogin(String deviceCode) throws Exception {
        // A second login with the same device code replaces the first token on the server. Writing
        // the first token back into the config leaves this device holding the replaced one, so its
        // next request is rejected.
        TestServer.login(server, USER, deviceCode);
        String thisDevice = token();
        TestServer.login(server, USER, deviceCode);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", thisDevice);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void anotherPhoneLoginSendsThisPhoneToTheLoginScreenOnce() throws Exception {
        replacedLogin("MOBILE");
        final Activity home = Robolectric.buildActivity(MainActivity_Port.class).setup().get(); // sends six requests
        // Waits until the rejected token has made the home screen finish.
        TestServer.await(home::isFinishing);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        // The home screen sends several requests that all fail, yet only one toast may show.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(AppConfigManager.getInitedAppConfig().isDataInvalid());
        // to_login reads "true" while the app is sending the user to login, which keeps the other
        // failed requests from starting more login screens.
        assertEquals("true", ConfigPrefs.getConfig("to_login", ""));
        Intent login = shadowOf(home).getNextStartedActivity();
        // A second started activity would mean more than one failed request opened the login
        // screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(OneKeyLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(OneKeyLoginActivity.class, login).setup();
        assertEquals("", ConfigPrefs.getConfig("to_login", "")); // the login screen opens the latch again
    }

    /** A case's details as construction technology opens them, on a pad whose login another pad replaced: the pad's login opens. */
    @Test
    @Config(qualifiers = PAD)
    public void anotherPadLoginSendsCaseDetailsToThePadLogin() throws Exception {
        // FLAT makes this a pad login, so the pad's LoginOrRegisterActivity is expected rather
        // than the phone's OneKeyLoginActivity.
        replacedLogin("FLAT");
        // The intent carries only the case id, the stage and the technology flag, as a technology
        // page sends them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstructionSiteCaseDetailsActivity.class)
                .putExtra("siteCaseId", "s1").putExtra("type", "CONSTRUCTION_PROCESS_HYDROPOWER").putExtra("isFromTechnologyDetails", true);
        final Activity details = Robolectric.buildActivity(ConstructionSiteCaseDetailsActivity.class, intent).setup().get();
        TestServer.await(details::isFinishing);
        assertTrue(AppConfigManager.getInitedAppConfig().isDataInvalid());
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = PHONE)
    public void companyChangedOnThePadGivesThisPhoneTheNewToken() throws Exception {
        TestServer.login(server, USER, "FLAT");
        String pad = token();
        TestServer.login(server, USER, "MOBILE");
        String old = token();
        // The company change is sent with the pad's token, so the phone's token becomes stale
        // without the phone taking any action.
        assertEquals("OK", call("PUT", "/api/security/auth/change-company/for-app", pad, "{\"companyId\":\"c2\"}"));
        final Activity home = Robolectric.buildActivity(MainActivity_Port.class).setup().get();
        // Both waits pass only once the phone has taken the new company from the server without a
        // new login: first the home header, then the stored config.
        TestServer.await(() -> ((TextView) home.findViewById(R.id.mtvName)).getText().toString().contains("样板家居"));
        TestServer.await(() -> "样板家居".equals(AppConfigManager.getInitedAppConfig().getName())); // login-detail-info
        // The phone now holds a new token, and the server accepts it.
        assertNotEquals(old, token());
        assertEquals("OK", call("POST", "/api/security/user/login-detail-info", token(), "{}"));
    }

    /** Settings' log out, then the confirmation. */
    private static void logOut(View exit) throws Exception {
        click(exit);
        // The confirmation is a dialog, so it is found as the latest shown dialog rather than as a
        // started activity.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ExitLoginDialog);
        click(confirm.findViewById(R.id.tvConfirmExit));
        TestServer.await(() -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertLoggedOut(String oldToken, Activity... screens) throws Exception {
        // isDataInvalid marks the stored login as cleared. Every screen passed in must be
        // finishing, and the server must now reject the old token.
        assertTrue(AppConfigManager.getInitedAppConfig().isDataInvalid());
        for (Activity screen : screens) {
            // The screen's class name labels the failure message.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        assertEquals("AUTHENTICATION_FAIL", call("POST", "/api/security/user/login-detail-info", oldToken, "{}"));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padLogsOut() throws Exception {
        TestServer.login(server, USER, "FLAT");
        String old = token();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the pad, settings is a dialog opened from the side menu, and its exit button leads to
        // the confirmation.
        click(home.findViewById(R.id.mLayoutMenu));
        Activity sites = next(home, MyConstructionSiteActivity.class);
        LeftMenuLayout menu = openMenu(sites);
        click(menu.findViewById(R.id.mLayoutSetting));
        logOut(ShadowDialog.getLatestDialog().findViewById(R.id.tvExitLogin));
        next(sites, LoginOrRegisterActivity.class);
        assertLoggedOut(old, home, sites);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneLogsOut() throws Exception {
        TestServer.login(server, USER, "MOBILE");
        String old = token();
        Activity home = Robolectric.buildActivity(MainActivity_Port.class).setup().get();
        click(home.findViewById(R.id.mLayoutMenu));
        Activity sites = next(home, MyConstructionSiteActivity_Port.class);
        // On the phone, settings is its own activity, and log out then lands on
        // OneKeyLoginActivity instead of the pad's LoginOrRegisterActivity.
        click(openMenu(sites).findViewById(R.id.mLayoutSetting));
        Activity settings = next(sites, SettingActivity.class);
        logOut(settings.findViewById(R.id.tvExitLogin));
        next(settings, OneKeyLoginActivity.class);
        assertLoggedOut(old, home, sites, settings);
    }
}
