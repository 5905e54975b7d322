/*
 * Keeps the locally stored user and company preferences in step with server replies. A caller gets
 * the shared instance from newUpdateManager, then passes each response body and the URL it came
 * from to updateLocalDataBefore. That method picks a parser by how the URL ends and writes each
 * parsed field through updatePrefer on the config that AppConfigManager returns. Login-style
 * replies are parsed as UserInfoModel and the login-detail reply as UserInfoModel_2. Any other URL
 * leaves every preference unchanged.
 */
package com.valvinor.moushi.database;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.mvp.model.UserInfoModel;
import com.valvinor.moushi.mvp.model.UserInfoModel_2;
import com.valvinor.moushi.utils.CommonUtils;

public class UpdateManager {

    /**
     * Created lazily and then handed to every caller of newUpdateManager.
     */
    private static UpdateManager curUpdateManager;
    /**
     * Reassigned on every newUpdateManager call, not only the first; the update methods below
     * fetch the config again instead of reading this field.
     */
    private static AppConfigPB appConfig;

    /**
     * Only the first call constructs the instance; later calls return that same object but still
     * refresh appConfig.
     */
    public static UpdateManager newUpdateManager() {
        if (curUpdateManager == null) {
            curUpdateManager = new UpdateManager();
        }
        appConfig = AppConfigManager.getInitedAppConfig();
        return curUpdateManager;
    }

    /**
     * 根据接口返回的数据更新本地保存的用户信息
     */
    public void updateLocalDataBefore(String result, String url) {
        // Phone login, company switch and one-click login all return the same UserInfoModel shape,
        // so they share one branch. URLs are matched by their path, whichever host served them.
        if (url.endsWith("/api/security/auth/phone-login/for-app")
                || url.endsWith("/api/security/auth/change-company/for-app")
                || url.endsWith("/api/security/auth/one-click-login/for-app")) { // 手机号登录、切换公司、一键登录
            // An empty body leaves all stored preferences as they were.
            if (CommonUtils.isEmpty2(result)) return;
            try {
                // If parsing fails or a nested object is absent, the call throws into the catch
                // below. Keys written before that point keep their new values and the keys after
                // it are not written.
                UserInfoModel userInfoModel = JSON.parseObject(result, UserInfoModel.class);
                //判断一下然后覆盖本地的
                AppConfigManager.getInitedAppConfig().updatePrefer("accountId", userInfoModel.getAccountId());
                AppConfigManager.getInitedAppConfig().updatePrefer("headPortraitGrounding", userInfoModel.getHeadPortraitGrounding());
                AppConfigManager.getInitedAppConfig().updatePrefer("headPortraitName", userInfoModel.getHeadPortraitName());
                AppConfigManager.getInitedAppConfig().updatePrefer("phone", userInfoModel.getPhone());
                // An empty token in the reply keeps the previously stored token instead of
                // overwriting it with an empty value.
                if (!CommonUtils.isEmpty2(userInfoModel.getToken())) {
                    AppConfigManager.getInitedAppConfig().updatePrefer("token", userInfoModel.getToken());
                }
                AppConfigManager.getInitedAppConfig().updatePrefer("username", userInfoModel.getUsername());
                // Without company info, or with an empty company name, the company keys from
                // coverUrl through welcomeSpeech keep their old values.
                if (CommonUtils.isEmpty2(userInfoModel.getCompanyInfo()) || CommonUtils.isEmpty2(userInfoModel.getCompanyInfo().getName())) return;
                AppConfigManager.getInitedAppConfig().updatePrefer("coverUrl", userInfoModel.getCompanyInfo().getCoverUrl());
                AppConfigManager.getInitedAppConfig().updatePrefer("isOutShareWatermark", userInfoModel.getCompanyInfo().isOutShareWatermark());
                AppConfigManager.getInitedAppConfig().updatePrefer("isOutShowWatermark", userInfoModel.getCompanyInfo().isOutShowWatermark());
                AppConfigManager.getInitedAppConfig().updatePrefer("logo", userInfoModel.getCompanyInfo().getLogo());
                AppConfigManager.getInitedAppConfig().updatePrefer("name", userInfoModel.getCompanyInfo().getName());
                // A reply whose company has no role info throws here, so roleId, roleName and
                // welcomeSpeech stay as they were.
                AppConfigManager.getInitedAppConfig().updatePrefer("roleId", userInfoModel.getCompanyInfo().getRoleInfo().getCode());
                AppConfigManager.getInitedAppConfig().updatePrefer("roleName", userInfoModel.getCompanyInfo().getRoleInfo().getName());
                AppConfigManager.getInitedAppConfig().updatePrefer("welcomeSpeech", userInfoModel.getCompanyInfo().getWelcomeSpeech());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.endsWith("/api/security/user/login-detail-info")) {
            if (CommonUtils.isEmpty2(result)) return;
            try {
                // This reply is flat: company and role fields sit on the user object itself. Its
                // id is stored under "accountId" and its nickName under "username". This branch
                // never touches the token and writes the company keys without checking the company
                // name.
                UserInfoModel_2 userInfo = JSON.parseObject(result, UserInfoModel_2.class);
                AppConfigManager.getInitedAppConfig().updatePrefer("isOutShareWatermark", userInfo.isOutShareWatermark());
                AppConfigManager.getInitedAppConfig().updatePrefer("isOutShowWatermark", userInfo.isOutShowWatermark());
                AppConfigManager.getInitedAppConfig().updatePrefer("accountId", userInfo.getId());
                AppConfigManager.getInitedAppConfig().updatePrefer("headPortraitGrounding", userInfo.getHeadPortraitGrounding());
                AppConfigManager.getInitedAppConfig().updatePrefer("headPortraitName", userInfo.getHeadPortraitName());
                AppConfigManager.getInitedAppConfig().updatePrefer("phone", userInfo.getPhone());
                AppConfigManager.getInitedAppConfig().updatePrefer("username", userInfo.getNickName());
                AppConfigManager.getInitedAppConfig().updatePrefer("coverUrl", userInfo.getCoverUrl());
                AppConfigManager.getInitedAppConfig().updatePrefer("logo", userInfo.getLogo());
                AppConfigManager.getInitedAppConfig().updatePrefer("name", userInfo.getCompanyName());
                AppConfigManager.getInitedAppConfig().updatePrefer("roleId", userInfo.getRoleCode());
                AppConfigManager.getInitedAppConfig().updatePrefer("roleName", userInfo.getRoleName());
                AppConfigManager.getInitedAppConfig().updatePrefer("welcomeSpeech", userInfo.getWelcomeSpeech());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void updateLocalDataAfter(JSONObject jo, Context context) {

    }
}
