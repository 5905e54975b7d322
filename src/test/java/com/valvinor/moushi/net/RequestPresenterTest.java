/*
 * Checks RequestPresenter's round trip through a local server started for each test, logged in as
 * a pad user. The first two tests build MainActivity, whose startup request fills the welcome
 * name, and observe that request when the stored token is expired or unknown. The third points
 * ApiClient at a bare socket so the test decides when each reply arrives and can answer one of two
 * overlapping requests.
 */
package com.valvinor.moushi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.http.api.ApiClient;
import com.valvinor.moushi.mvp.view.activity.LoginOrRegisterActivity;
import com.valvinor.moushi.mvp.view.activity.MainActivity;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;

/** Requests from a screen reach the server stand-in and the replies reach the screen; the session codes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RequestPresenterTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // FLAT matches the landscape pad qualifier set on the class.
        TestServer.login(server, "13800000001", "FLAT");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private static String welcome(MainActivity home) {
        return ((TextView) home.findViewById(R.id.mtvName)).getText().toString();
    }

    @Test
    public void refreshTokenStoresTheNewTokenAndRepeatsTheRequest() throws Exception {
        String old = AppConfigManager.getInitedAppConfig().getToken();
        String fresh = server.expireToken(old);
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The welcome name appears only once the repeated request succeeds with the refreshed
        // token.
        TestServer.await(() -> welcome(home).contains("示例装饰"));
        assertEquals(fresh, AppConfigManager.getInitedAppConfig().getToken());
        assertNotEquals(old, fresh);
    }

    @Test
    public void authenticationFailClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        // An unknown token gets an authentication failure rather than a refresh.
        AppConfigManager.getInitedAppConfig().updatePrefer("token", "no-such-token");
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> home.isFinishing());
        assertTrue(AppConfigManager.getInitedAppConfig().isDataInvalid());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The first of two overlapping requests answers and closes the shared loading dialog: the second is not cancelled. */
    @Test
    public void aReplyDuringALaterRequestLeavesThatRequestRunning() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> welcome(home).contains("示例装饰"));
        final List<String> codes = new ArrayList<>();
        // The callback records each reply's code, so a cancelled or failed request would show as
        // an extra entry.
        RequestPresenter presenter = new RequestPresenter((code, result, url) -> codes.add(code), home);
        String url = "https://test.server.example/api/platform/share/page";
        // Port 0 takes any free port; the socket accepts connections but sends nothing until the
        // test writes.
        try (ServerSocket network = new ServerSocket(0)) { // a network that answers only when the test says
            // Sets ApiClient's server setting to this socket's address.
            System.setProperty(ApiClient.SERVER_SETTING, "http://127.0.0.1:" + network.getLocalPort());
            presenter.postMap(new HashMap<>(), url, url);
            // accept blocks until the request connects, so both requests are in flight before
            // either is answered.
            Socket first = network.accept();
            presenter.postMap(new HashMap<>(), url, url);
            Socket second = network.accept();
            String body = "{\"code\":\"OK\",\"data\":\"{}\"}";
            OutputStream out = first.getOutputStream();
            // A minimal HTTP/1.1 reply; body.length() equals the byte count because the body is
            // ASCII.
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
            out.flush();
            TestServer.await(() -> !codes.isEmpty());
            // Runs any main-thread work the reply caused, so a cancellation of the second request
            // would record its code before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("OK"), codes);
            first.close();
            second.close();
        }
    }
}
