/*
 * Starts the server from TestServer, then runs the app's launcher activity under Robolectric with
 * pad or phone screen qualifiers. It prints the activity name and the visible text of the newest
 * dialog, if one is showing.
 */
package com.valvinor.moushi;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvinor.moushi.mvp.view.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * The README's start command (mvn -q test -Dtest=StartApp -Ddevice=pad|phone): the server
 * stand-in, then the launcher under Robolectric; prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Only "phone" selects the phone size; any other value, or none, gives the landscape pad
        // size.
        boolean phone = "phone".equals(System.getProperty("device"));
        RuntimeEnvironment.setQualifiers(phone ? "w360dp-h640dp-port" : "w1280dp-h800dp-land");
        Server server = TestServer.start();
        System.out.println("server stand-in on port " + server.port());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The most recent dialog created during setup, or null if there is none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("first screen: " + launcher.getClass().getSimpleName() + (phone ? " (phone)" : " (pad)"));
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView(), "  ");
        }
        server.stop();
    }

    static void print(View view, String indent) {
        // A hidden view ends the walk for its whole subtree. Text is printed depth first with the
        // same indent at every level, and empty texts are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
