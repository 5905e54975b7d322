/*
 * Robolectric tests of the site list's side menu on pad and phone: its user and company header,
 * the agreement and privacy pages opened from settings, switching company, and the watermark layer
 * on the home screen. Before each test, setUp starts the local server and logs a user in on a pad
 * device; tearDown stops the server. openMenu and next are static and package-visible, and
 * SessionTest imports them to reach settings the same way. Most steps wait with TestServer.await,
 * because the screens fill in from server replies.
 */
package com.valvinor.moushi.mvp.view.activity;

import static com.valvinor.moushi.mvp.view.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.SettingDialog;
import com.valvinor.moushi.dialog.SwitchCompanyDialog;
import com.valvinor.moushi.drawer.LeftMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** The side menu (user, company, watermark), the settings pages, switch company; pad and phone. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port";
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "13800000001", "FLAT");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** The texts of the shown views with this id. */
    static List<String> texts(View view, int id) {
        // Walks the tree depth first and collects the texts of TextViews that carry the id. A view
        // that is not VISIBLE stops the walk of its whole subtree, so a tvName inside a GONE group
        // is left out even if it is visible itself. Example: two tvName rows, one of them under a
        // GONE group, give a one-element list.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    private static List<String> sites(Activity screen) {
        // Site rows carry tvName, so this lists the site names currently on screen.
        return texts(screen.getWindow().getDecorView(), R.id.tvName);
    }

    /** The site list screen's side menu, opened with the menu button. */
    static LeftMenuLayout openMenu(final Activity screen) throws Exception {
        // The menu button is tapped only after a known site name shows, which proves the list
        // reply has arrived.
        TestServer.await(() -> sites(screen).contains("阳光花园 4栋13室"));
        click(screen.findViewById(R.id.mLayoutMenu));
        final ViewGroup navigation = screen.findViewById(R.id.navigationView);
        TestServer.await(() -> navigation.getChildCount() == 1); // built on the reply, then the drawer slides in
        // Once built, the navigation view holds the menu layout as its only child.
        return (LeftMenuLayout) navigation.getChildAt(0);
    }

    private static LeftMenuLayout openMenu(Class<? extends Activity> type) throws Exception {
        return openMenu(Robolectric.buildActivity(type).setup().get());
    }

    /** The view that shows this text (a list row: the row itself). */
    private static View shown(View root, String text) {
        // On a match, the walk climbs to the child directly under a RecyclerView, so a click lands
        // on the row that holds the click listener. A match outside any RecyclerView returns the
        // TextView itself. The search is depth first and returns the first match, or null when
        // nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            // The climb also stops once the parent is no longer a View, at the top of the window.
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v.getParent() instanceof RecyclerView ? v : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View await(final View root, final String text) throws Exception {
        // The view is looked up again after the wait, because the waited condition yields only a
        // boolean.
        TestServer.await(() -> shown(root, text) != null);
        return shown(root, text);
    }

    static Activity next(Activity screen, Class<? extends Activity> type) {
        // Takes the earliest started activity not yet taken, checks its class, and builds that
        // class with the same intent so its extras reach the new screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertPage(Activity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.mTitle)).getText().toString());
        // Robolectric's WebView shadow records the last URL passed to it without loading anything.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static void assertHeader(LeftMenuLayout menu) {
        // Each list prints as [..], so the header must hold exactly one visible text for each id.
        assertEquals("[张伟]", texts(menu, R.id.tvName).toString());
        assertEquals("[张伟]", texts(menu, R.id.tvShortName).toString());
        assertEquals("[示例装饰]", texts(menu, R.id.tvCompany).toString());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padMenuShowsTheUserAndCompany() throws Exception {
        assertHeader(openMenu(MyConstructionSiteActivity.class));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneMenuShowsTheUserAndCompany() throws Exception {
        assertHeader(openMenu(MyConstructionSiteActivity_Port.class));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padSettingsOpenTheAgreement() throws Exception {
        LeftMenuLayout menu = openMenu(MyConstructionSiteActivity.class);
        click(menu.findViewById(R.id.mLayoutSetting));
        Dialog settings = ShadowDialog.getLatestDialog();
        // On the pad, settings is a SettingDialog; on the phone it is SettingActivity.
        assertTrue(settings instanceof SettingDialog && settings.isShowing());
        click(settings.findViewById(R.id.mLayoutUserAgreement));
        // The menu's context is the site list activity, so that activity is the one that starts
        // the web page.
        assertPage(next((Activity) menu.getContext(), WebViewActivity.class), "用户协议", "https://appserver.example/serviceAgreement/");
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneSettingsOpenThePrivacyPolicy() throws Exception {
        LeftMenuLayout menu = openMenu(MyConstructionSiteActivity_Port.class);
        click(menu.findViewById(R.id.mLayoutSetting));
        Activity settings = next((Activity) menu.getContext(), SettingActivity.class);
        click(settings.findViewById(R.id.mLayoutPrivacyPolicy));
        assertPage(next(settings, WebViewActivity_Port.class), "隐私政策", "https://appserver.example/privacyPolicy/");
    }

    @Test
    @Config(qualifiers = PAD)
    public void padSwitchesCompany() throws Exception {
        LeftMenuLayout menu = openMenu(MyConstructionSiteActivity.class);
        Activity screen = (Activity) menu.getContext();
        // The token before the switch, which assertSwitched expects to have been replaced.
        String oldToken = AppConfigManager.getInitedAppConfig().getToken();
        click(menu.findViewById(R.id.btnExchangeCompany));
        // The dialog shows only after the company list reply arrives, so the latest dialog is
        // polled.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof SwitchCompanyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The company name is matched as a list row, and the row itself is clicked.
        click(await(dialog.getWindow().getDecorView(), "样板家居"));
        assertSwitched(screen, oldToken);
        assertFalse(dialog.isShowing());
        assertEquals("[样板家居]", texts(menu, R.id.tvCompany).toString());
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneSwitchesCompany() throws Exception {
        LeftMenuLayout menu = openMenu(MyConstructionSiteActivity_Port.class);
        Activity screen = (Activity) menu.getContext();
        String oldToken = AppConfigManager.getInitedAppConfig().getToken();
        click(menu.findViewById(R.id.btnExchangeCompany));
        // The phone opens SwitchCompanyActivity for a result with REQUEST_REFRESH. The test builds
        // that screen itself, then hands RESULT_OK back to the list with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MyConstructionSiteActivity_Port.REQUEST_REFRESH, started.requestCode);
        Activity switcher = Robolectric.buildActivity(SwitchCompanyActivity.class, started.intent).setup().get();
        click(await(switcher.getWindow().getDecorView(), "样板家居"));
        TestServer.await(switcher::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(switcher).getResultCode());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertSwitched(screen, oldToken);
    }

    private static void assertSwitched(final Activity screen, String oldToken) throws Exception {
        // A switch must end in a toast, a new token, the new company name in the stored config,
        // and a site list that shows only the new company's sites.
        TestServer.await(() -> "切换公司成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(oldToken, AppConfigManager.getInitedAppConfig().getToken());
        assertEquals("样板家居", AppConfigManager.getInitedAppConfig().getName());
        TestServer.await(() -> sites(screen).contains("滨江一号 3栋01室")); // the list reloads with the new token
        assertFalse(sites(screen).contains("阳光花园 4栋13室"));
    }

    /** The watermark layer is the content's last child. */
    private static boolean watermarked(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Takes the last child of android.R.id.content, which on a watermarked screen is the layer
        // drawn above the content, and recognises it by its drawable's simple class name.
        View top = content.getChildAt(content.getChildCount() - 1);
        return top.getBackground() != null && top.getBackground().getClass().getSimpleName().equals("WatermarkDrawable");
    }

    @Test
    @Config(qualifiers = PAD)
    public void watermarkShowsWhenTheCompanyEnablesIt() throws Exception {
        // The user logged in by setUp belongs to a company with the watermark enabled.
        assertTrue(watermarked(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // A second login replaces the stored user, so the next home screen reads the other
        // company's setting.
        TestServer.login(server, "13900000004", "FLAT"); // 样板家居 shows no watermark
        assertFalse(watermarked(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
