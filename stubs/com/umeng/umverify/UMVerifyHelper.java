// Stand-in for the Umeng verify SDK (com.umeng.umverify, not served by any registry); no carrier: the phone number comes from the system property "umverify.phone".
// getLoginToken shows a small login page over the activity (number, slogan, login button, privacy box, the registered custom
// layout); a login tap with the box ticked gives onTokenSuccess({"code":"600000","msg":..,"token":<number>}). With no number
// set it gives at once onTokenFailed({"code":"600007","msg":..}) (no SIM / carrier); Back on the page gives onTokenFailed({"code":"700000",..}).
package com.umeng.umverify;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {

    private static final String CMCC = "134,135,136,137,138,139,147,150,151,152,157,158,159,172,178,182,183,184,187,188,195,197,198";
    private static final String CUCC = "130,131,132,145,155,156,166,167,171,175,176,185,186,196";
    private static final String CTCC = "133,149,153,173,174,177,180,181,189,190,191,193,199";

    private static UMVerifyHelper instance;

    private UMTokenResultListener tokenListener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthUIConfig uiConfig;
    private UMAuthRegisterXmlConfig xmlConfig;
    private Dialog loginPage;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setLoggerEnable(boolean enable) {
    }

    /**
     * The key is ignored in this stub, unlike the real SDK, which needs it before it can ask the
     * carrier for a token.
     */
    public void setAuthSDKInfo(String info) {
    }

    // The number as digits, without a leading country code ("" when the setting is absent).
    private static String phoneNumber() {
        String phone = System.getProperty("umverify.phone", "").replaceAll("\\D", "");
        return phone.length() > 11 ? phone.substring(phone.length() - 11) : phone;
    }

    public String getCurrentCarrierName() {
        String phone = phoneNumber();
        String prefix = phone.length() < 3 ? "-" : phone.substring(0, 3);
        return CMCC.contains(prefix) ? "CMCC" : CUCC.contains(prefix) ? "CUCC" : CTCC.contains(prefix) ? "CTCC" : "";
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    // No custom views are added in code, so there is nothing to remove.
    public void removeAuthRegisterViewConfig() {
    }

    // No pre-login runs, so no listener is held for it.
    public void releasePreLoginResultListener() {
    }

    public void quitLoginPage() {
        if (loginPage != null) {
            loginPage.dismiss();
            loginPage = null;
        }
    }

    /**
     * The timeout is ignored in this stub, unlike the real SDK, which uses it as the time limit
     * for getting the token.
     */
    public void getLoginToken(final Context context, int timeout) {
        final String phone = phoneNumber();
        if (phone.isEmpty()) {
            tokenFailed("600007", "未检测到sim卡");
            return;
        }
        quitLoginPage();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(40, 200, 40, 40);
        TextView number = new TextView(context);
        number.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        number.setTextSize(config("numberSizeDp", 24));
        page.addView(number);
        if (!config("sloganHidden", false)) {
            TextView slogan = new TextView(context);
            slogan.setText(config("sloganText", ""));
            page.addView(slogan);
        }
        Button login = new Button(context);
        login.setText(config("logBtnText", "登录"));
        page.addView(login);
        final CheckBox privacy = new CheckBox(context);
        privacy.setText(config("privacyBefore", "") + config("appPrivacyOne", "") + config("appPrivacyTwo", ""));
        privacy.setChecked(config("privacyState", false));
        privacy.setVisibility(config("checkboxHidden", false) ? TextView.GONE : TextView.VISIBLE);
        privacy.setOnCheckedChangeListener((button, checked) -> uiClick("700003", context, checked));
        page.addView(privacy);
        login.setOnClickListener(v -> {
            uiClick("700002", context, privacy.isChecked());
            if (privacy.isChecked() && tokenListener != null) {
                JSONObject ret = new JSONObject();
                ret.put("code", "600000");
                ret.put("msg", "获取token成功");
                // The token here is the plain phone number, unlike the real SDK, whose token is
                // opaque and must be exchanged by a server for the number.
                ret.put("token", phone);
                tokenListener.onTokenSuccess(ret.toJSONString());
            }
        });
        if (xmlConfig != null) {
            page.addView(xmlConfig.inflate(page));
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(page);
        dialog.setOnCancelListener(d -> {
            loginPage = null;
            tokenFailed("700000", "用户取消登录");
        });
        loginPage = dialog;
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private <T> T config(String key, T fallback) {
        Object value = uiConfig == null ? null : uiConfig.get(key);
        return value == null ? fallback : (T) value;
    }

    private void uiClick(String code, Context context, boolean checked) {
        if (uiClickListener != null) {
            uiClickListener.onClick(code, context, "{\"isChecked\":" + checked + "}");
        }
    }

    private void tokenFailed(String code, String msg) {
        if (tokenListener != null) {
            JSONObject ret = new JSONObject();
            ret.put("code", code);
            ret.put("msg", msg);
            tokenListener.onTokenFailed(ret.toJSONString());
        }
    }
}
