/*
 * Robolectric tests of the login screens against the local test server. The SMS path sends a code,
 * which the test reads back from the server and types in. The one-key path takes the carrier
 * number from the umverify.phone system property and works through the verify SDK's dialog. The
 * tests cover the agreement consent dialog, wrong phone and code input, the daily code limit and
 * the case without a carrier number. A successful login is checked by the stored user and company
 * names and the home screen that opens.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.database.AppConfigPB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Server;

/** Phone + SMS-code login (pad and phone), one-key login (phone), and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000001";
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
        // The property is set by the one-key tests; without it the one-key screen finds no carrier
        // number, as the last test relies on.
        System.clearProperty("umverify.phone");
    }

    /**
     * Static, so the spacing between taps also holds across tests run in one JVM.
     */
    private static long lastClick;

    /** A user's tap: the app drops taps closer than 800 ms (real time) to the one before. */
    static void click(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Sleeps only what is left of 850 ms since the last tap: a last tap at 1000 ms with now at
        // 1300 ms sleeps 550 ms, and a tap already 850 ms or more ago sleeps 0.
        Thread.sleep(Math.max(0, lastClick + 850 - System.currentTimeMillis()));
        // performClick returns true only when the view has a click listener, so a tap on a dead
        // view fails the test here.
        assertTrue(view.performClick());
        lastClick = System.currentTimeMillis();
    }

    private static Class<?> next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when the activity has started nothing.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Asks for a code and types it, as the user does with the SMS on the phone. */
    private void typePhoneAndCode(Activity login) throws Exception {
        ((TextView) login.findViewById(R.id.etPhone)).setText(PHONE);
        click(login.findViewById(R.id.btnVerifyCode));
        // Waits first for the server to hold a code for the number, then for the success toast,
        // since both come from an asynchronous request.
        TestServer.await(() -> server.smsCode(PHONE) != null);
        TestServer.await(() -> "验证码发送成功，请注意查收您的短信".equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays disabled while its countdown runs after a successful send.
        assertFalse(login.findViewById(R.id.btnVerifyCode).isEnabled());
        ((TextView) login.findViewById(R.id.etVerifyCode)).setText(server.smsCode(PHONE));
    }

    private static void assertLoggedIn(Activity login, Class<?> home) throws Exception {
        TestServer.await(login::isFinishing);
        assertEquals(home, next(login));
        AppConfigPB config = AppConfigManager.getInitedAppConfig();
        assertFalse(config.isDataInvalid());
        assertEquals("张伟", config.getUsername());
        // The user and company names are those the test server returns for this number.
        assertEquals("示例装饰", config.getName());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void padLogsInWithAnSmsCode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        typePhoneAndCode(login);
        click(login.findViewById(R.id.mLayoutCheck));
        click(login.findViewById(R.id.btnLogin));
        assertLoggedIn(login, MainActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phoneLogsInWithAnSmsCodeFromTheOtherPhoneLink() throws Exception {
        System.setProperty("umverify.phone", "13900000009");
        Activity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOtherPhoneLogin));
        // The SMS screen is started for a result, and building it from that same intent keeps its
        // extras.
        Intent intent = shadowOf(oneKey).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(LoginOrRegisterActivity_Port.class, intent).setup().get();
        typePhoneAndCode(login);
        click(login.findViewById(R.id.btnLogin)); // agreement unticked: the consent dialog asks
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertLoggedIn(login, MainActivity_Port.class);
        // Returning the result to the one-key screen makes it finish.
        shadowOf(oneKey).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(oneKey.isFinishing()); // the one-key page closes behind the new home
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void wrongPhoneUntickedAgreementAndWrongCodeAreRefused() throws Exception {
        Activity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etPhone)).setText("12800000001");
        // A number starting with 12 fails the format check before any request is sent.
        click(login.findViewById(R.id.btnVerifyCode));
        assertEquals(login.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        typePhoneAndCode(login);
        click(login.findViewById(R.id.btnLogin));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.title_registeragreement), ((TextView) consent.findViewById(R.id.txt_title)).getText().toString());
        // Refusing consent only closes the dialog; the agreement box stays unticked.
        click(consent.findViewById(R.id.btn_neg));
        assertFalse(consent.isShowing());
        assertFalse(login.findViewById(R.id.tvCheck).isSelected());
        click(login.findViewById(R.id.mLayoutCheck));
        ((TextView) login.findViewById(R.id.etVerifyCode)).setText("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        click(login.findViewById(R.id.btnLogin));
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused code leaves the stored login marked invalid.
        assertTrue(AppConfigManager.getInitedAppConfig().isDataInvalid());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void theEleventhCodeOfTheDayIsRefused() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten direct requests use up the number's daily codes before the app asks.
            TestServer.post(server, "/api/security/auth/send-sms", "{\"phone\":\"" + PHONE + "\",\"templateName\":\"auth-code\"}");
        }
        String tenth = server.smsCode(PHONE);
        Activity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etPhone)).setText(PHONE);
        click(login.findViewById(R.id.btnVerifyCode));
        TestServer.await(() -> "账户异常(获取多次验证码)，请明天再试！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused eleventh request leaves the tenth code in place on the server.
        assertEquals(tenth, server.smsCode(PHONE));
        // No code was sent, so no countdown starts and the button stays enabled.
        assertTrue(login.findViewById(R.id.btnVerifyCode).isEnabled());
    }

    /** The Umeng verify page: the number's login button and the privacy box. */
    private static View onAuthPage(Class<? extends View> type) {
        // The verify page is the first child of the latest dialog's content view; only its direct
        // children are searched, and the first of the requested type is returned.
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (type.isInstance(page.getChildAt(i))) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the login page");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phoneLogsInWithOneKey() throws Exception {
        // The same number as PHONE, written with country code and spaces.
        System.setProperty("umverify.phone", "+86 138 0000 0001");
        Activity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        Dialog page = ShadowDialog.getLatestDialog();
        click(onAuthPage(Button.class)); // privacy box unticked: the page closes and the consent dialog asks
        assertFalse(page.isShowing());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(oneKey.getString(R.string.title_registeragreement), ((TextView) consent.findViewById(R.id.txt_title)).getText().toString());
        // Consenting ticks the page's privacy box, so the next tap on the login button goes
        // through.
        click(consent.findViewById(R.id.btn_pos));
        assertTrue(((CheckBox) onAuthPage(CheckBox.class)).isChecked());
        click(onAuthPage(Button.class));
        assertLoggedIn(oneKey, MainActivity_Port.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void withoutACarrierThePhoneOffersTheSmsLogin() throws Exception {
        Activity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        assertEquals(LoginOrRegisterActivity_Port.class,
                Class.forName(shadowOf(oneKey).getNextStartedActivityForResult().intent.getComponent().getClassName()));
        assertFalse(oneKey.isFinishing());
    }
}
