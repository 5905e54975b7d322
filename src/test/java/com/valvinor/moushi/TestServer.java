package com.valvinor.moushi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.database.UpdateManager;
import com.valvinor.moushi.http.api.ApiClient;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.Server;

/** Starts the backend's stand-in on a free loopback port and points the app at it; waits for replies. */
public final class TestServer {
    private TestServer() {
    }

    /** A fresh server with the shipped seed; the app's config is reset so each test starts logged out. */
    public static Server start() throws Exception {
        return start("stubs/server/seed.json");
    }

    /** The same with another seed file. */
    public static Server start(String seed) throws Exception {
        // Port 0 lets the system pick a free port, and port() reports the one that was bound.
        Server server = Server.start(0, seed);
        System.setProperty(ApiClient.SERVER_SETTING, "http://127.0.0.1:" + server.port());
        // Dropping the cached config makes the app read preferences again instead of keeping an
        // earlier test's login.
        MyApplication.appConfig = null;
        // The app's click guards keep the real time of the last click in statics; a click of an
        // earlier test must not swallow this test's first click.
        reset(Class.forName("com.valvinor.moushi.utils.CommonUtils"), "lastClickTime", 0L);
        reset(Class.forName("com.valvinor.moushi.utils.CommonUtils"), "lastActivityStartTime", 0L);
        reset(Class.forName("com.valvinor.moushi.drawer.DebouncedClickListener"), "lastClickTime", 0L);
        // ButterKnife's debounce flag must be true again, or the first click of this test would be
        // dropped.
        reset(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        return server;
    }

    /**
     * Stops the server and takes the test's windows off the window manager, so that no frame of a
     * finished test's screens runs while the next test starts.
     */
    public static void stop(Server server) {
        server.stop();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Every root window is removed, including dialogs and screens a finished test left open.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                windows.removeView(root, true);
            }
        }
    }

    /**
     * The target is null because every field reset here is static. The value must box to the
     * field's type, for example 0L for a long.
     */
    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Logs a seeded user in on the server and stores the reply as the app does after its login screen. */
    public static void login(Server server, String phone, String deviceCode) throws Exception {
        // Asking for the SMS first makes the server issue a code for this phone, which smsCode
        // then returns.
        post(server, "/api/security/auth/send-sms", "{\"phone\":\"" + phone + "\",\"templateName\":\"auth-code\"}");
        // The full login URL is passed because updateLocalDataBefore decides what to store from
        // the request path.
        String url = "http://127.0.0.1:" + server.port() + "/api/security/auth/phone-login/for-app";
        JSONObject reply = post(server, "/api/security/auth/phone-login/for-app", "{\"phone\":\"" + phone
                + "\",\"verifyCode\":\"" + server.smsCode(phone) + "\",\"deviceCode\":\"" + deviceCode + "\"}");
        UpdateManager.newUpdateManager().updateLocalDataBefore(reply.getString("data"), url);
    }

    public static JSONObject post(Server server, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter reads the whole body as one token. An empty body makes next()
            // throw, and an error status already throws in getInputStream.
            return JSON.parseObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor moves the looper clock ahead 20 ms so delayed main-thread tasks run. The
            // sleep below gives background threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked before the deadline, so it is always checked at least once
            // and a late success still passes.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
