/*
 * Tests the user config kept in preferences. Values written with updatePrefer on the shared config
 * must be readable by a second AppConfigPB that is initialised from the application context, and
 * clearPref must empty both. The second test feeds UpdateManager.updateLocalDataBefore a login
 * reply and then replies from other paths, to check which paths write to the config. Before each
 * test the cached MyApplication.appConfig is dropped, so AppConfigManager cannot hand back an
 * instance that an earlier test filled.
 */
package com.valvinor.moushi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvinor.moushi.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's config kept in preferences: what the login stores, what a new start reads, what logout clears. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Before
    public void freshStart() {
        MyApplication.appConfig = null;
    }

    @Test
    public void storedLoginSurvivesARestartAndClearingLogsOut() throws Exception {
        AppConfigPB config = AppConfigManager.getInitedAppConfig();
        // isDataInvalid acts as the logged-out check in this test: it is true before any token is
        // stored, false once one is, and true again after clearPref.
        assertTrue(config.isDataInvalid());
        config.updatePrefer("token", "t-1");
        config.updatePrefer("username", "张伟");
        config.updatePrefer("isOutShowWatermark", true);

        // A second instance initialised from the same context stands in for a new app start. It
        // only sees the values if updatePrefer wrote them to preferences and not just to the first
        // instance's fields.
        AppConfigPB restarted = new AppConfigPB();
        restarted.init(MyApplication.appContext);
        assertFalse(restarted.isDataInvalid());
        assertEquals("t-1", restarted.getToken());
        assertEquals("张伟", restarted.getUsername());
        assertTrue(restarted.isOutShowWatermark());

        config.clearPref();
        assertTrue(config.isDataInvalid());
        // After clearing, the getters return an empty string and false rather than null, and a
        // newly initialised instance reads the empty token too.
        assertEquals("", config.getUsername());
        assertFalse(config.isOutShowWatermark());
        AppConfigPB afterLogout = new AppConfigPB();
        afterLogout.init(MyApplication.appContext);
        assertEquals("", afterLogout.getToken());
    }

    @Test
    public void loginReplyIsStoredWhicheverHostServedIt() {
        // The reply comes from a host other than the test server, and nested companyInfo fields
        // come out flat: companyInfo.name is read by getName and roleInfo.name by getRoleName.
        UpdateManager.newUpdateManager().updateLocalDataBefore(
                "{\"accountId\":\"u1\",\"token\":\"t-9\",\"username\":\"张伟\",\"phone\":\"13800000001\","
                        + "\"companyInfo\":{\"name\":\"示例装饰\",\"isOutShowWatermark\":true,\"roleInfo\":{\"code\":\"designer\",\"name\":\"设计师\"},\"welcomeSpeech\":\"欢迎\"}}",
                "https://test.service.example/api/security/auth/phone-login/for-app");
        AppConfigPB config = AppConfigManager.getInitedAppConfig();
        assertEquals("t-9", config.getToken());
        assertEquals("示例装饰", config.getName());
        assertTrue(config.isOutShowWatermark());
        assertEquals("设计师", config.getRoleName());

        // A reply without a token keeps the session's token; other paths store nothing.
        UpdateManager.newUpdateManager().updateLocalDataBefore("{\"username\":\"李娜\"}",
                "https://test.server.example/api/security/auth/change-company/for-app");
        UpdateManager.newUpdateManager().updateLocalDataBefore("{\"token\":\"x\"}",
                "https://test.server.example/api/security/company/company-info");
        // Token t-9 here shows both rules in one trace: the change-company reply carried no token,
        // and the company-info reply's "x" was never stored.
        assertEquals("t-9", config.getToken());
        assertEquals("李娜", config.getUsername());
    }
}
