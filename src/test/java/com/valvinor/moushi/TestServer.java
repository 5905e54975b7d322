package com.valvinor.moushi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvinor.moushi.http.api.ApiClient;

import java.util.concurrent.Callable;

import server.Server;

/** Starts the backend's stand-in on a free loopback port and points the app at it; waits for replies. */
public final class TestServer {
    private TestServer() {
    }

    /** A fresh server with the shipped seed; the app's config is reset so each test starts logged out. */
    public static Server start() throws Exception {
        Server server = Server.start(0, "stubs/server/seed.json");
        System.setProperty(ApiClient.SERVER_SETTING, "http://127.0.0.1:" + server.port());
        MyApplication.appConfig = null;
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
