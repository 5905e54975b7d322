/*
 * Portrait version of the phone-and-SMS-code login. It opens MainActivity_Port and its agreement
 * links open WebViewActivity_Port. A code request posts the phone to a counting URL; onResult
 * sends the SMS only when the returned count is below 10, and starts the button countdown once the
 * send is confirmed. Login requires tvCheck to be selected, either directly or by agreeing in a
 * dialog, and posts the phone, the code and the value MOBILE. init also configures the status and
 * navigation bars through ImmersionBar before the agreement text is built, and a back arrow plus
 * the system Back key both hide the keyboard and finish the screen.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.CommonDialog;
import com.valvinor.moushi.mvp.model.Net_GetVerifyCodeModel;
import com.valvinor.moushi.mvp.model.Net_LoginModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.CountDownButton;
import com.valvinor.moushi.drawer.DebouncedClickListener;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆/注册界面
 */
public class LoginOrRegisterActivity_Port extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.btnVerifyCode)
    CountDownButton btnVerifyCode;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.mAgreement)
    TextView mAgreement;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    private int agreementLinkIndex; // 0==服务协议；1==隐私政策
    @BindView(R.id.mLayoutLoginInfo)
    LinearLayout mLayoutLoginInfo;//用户输入手机,验证码布局
    @BindView(R.id.mLayotNoCompany)
    RelativeLayout mLayotNoCompany;//无公司布局
    @BindView(R.id.mLayotRegisterAgreement)
    LinearLayout mLayotRegisterAgreement;//用户协议


    /**
     * Builds two clickable ranges over the registeragreement resource using fixed indices, so the
     * resource text must keep that layout. A string shorter than 12 characters makes setSpan
     * throw, and a different wording puts the links on the wrong characters.
     */
    private void setupAgreementText() {

        String allText = getResources().getString(R.string.registeragreement);

        final SpannableString sb = new SpannableString(allText);
        // Link one spans indices 7 to 11. The end value 12 is exclusive, so it covers five
        // characters.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {

                agreementLinkIndex = 0;
                // do jump

                Bundle mBundle = new Bundle();
                mBundle.putString("title", "服务协议");
                mBundle.putString("url", "https://service.example/serviceAgreement/");
                // Opens the portrait web view with title and url extras; the receiving screen
                // reads these keys.
                CommonUtils.startActivityWithBundle(context, WebViewActivity_Port.class, mBundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link paint first, then the colour is forced to white
                // and the underline removed.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginOrRegisterActivity_Port.this, R.color.white));
                ds.setUnderlineText(false);
            }
        }, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Link two starts at 14 and runs to the string's length, leaving indices 12 and 13 as
        // plain text between the links.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                agreementLinkIndex = 1;
                // do jump
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "隐私政策");
                mBundle.putString("url", "https://service.example/privacyPolicy/");
                CommonUtils.startActivityWithBundle(context, WebViewActivity_Port.class, mBundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginOrRegisterActivity_Port.this, R.color.white));
                ds.setUnderlineText(false);
            }
        }, 14, allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight suppresses the coloured box drawn behind a pressed link.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.setHighlightColor(Color.TRANSPARENT);
        mAgreement.setText(sb);
        //如果想进制对TextView中的内容长按选，就可以这样写
        mAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the TextView's default long-press behaviour.
                return true;
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_port;
    }

    @Override
    protected void init() {
        // ImmersionBar collects these settings and applies them only when init() is called at the
        // end, so any new setting must come before that call.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.keyboardEnable(true);
        statusBar.fitsSystemWindows(false);
        // titleBar adjusts actionbar for the status bar height, which lets the layout draw under a
        // transparent status bar without the bar covering it. This needs actionbar to be bound
        // already.
        statusBar.titleBar(actionbar);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.navigationBarColor(R.color.black);
        // false requests light status bar icons; flymeOSStatusBarFontColor sets the icon colour on
        // Flyme OS.
        statusBar.statusBarDarkFont(false);
        statusBar.flymeOSStatusBarFontColor(R.color.black);
        statusBar.init();
        // The agreement links are built after the bar setup; the two steps do not depend on each
        // other.
        setupAgreementText();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Replies are acted on only when code is exactly OK; anything else falls through silently.
        if (code.equals("OK")) {
            if (url.equals("https://test.service.example/api/security/auth/phone-login/for-app")) {
                // A successful login opens MainActivity_Port and finishes this screen, so it is
                // dropped from the back stack.
                CommonUtils.startActivity2(LoginOrRegisterActivity_Port.this, MainActivity_Port.class);
                finish();

            } else if (url.equals("https://test.service.example/api/security/auth/send-sms")) {
                ToastUtils.showShortToast("验证码发送成功，请注意查收您的短信");
                // The countdown begins only on the server's confirmation of the SMS, not on the
                // tap itself.
                btnVerifyCode.startCountDown();

            } else if (url.equals("https://test.service.example/api/security/auth/phone-send-captcha-code-count")) {
                // Starts at 0, so an empty result counts as no prior requests. A non-integer body
                // makes parseInt throw NumberFormatException.
                int i = 0;
                if (!CommonUtils.isEmpty2(result)) {
                    i = Integer.parseInt(result);
                }

                //次数
                if (i >= 10) {
                    ToastUtils.showShortToast("账户异常(获取多次验证码)，请明天再试！");
                } else {

                    // The phone number is taken from etPhone at reply time. auth-code is the
                    // model's second argument.
                    Net_GetVerifyCodeModel net_getVerifyCodeModel = new Net_GetVerifyCodeModel(etPhone.getText().toString(), "auth-code");
                    new RequestPresenter(this, this).postModelDefault(net_getVerifyCodeModel, "https://test.service.example/api/security/auth/send-sms");
                }


            } else if (url.equals("https://test.service.example/api/security/auth/image-verify-info")) {


            } else if (url.equals("https://test.service.example/api/platform/file/system-resources-file-url")) {


            }
        }
    }


    @Override
    protected void initData() {
        // Writes an empty string to the to_login config key.
        ConfigPrefs.putConfig("to_login", "");

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the keyboard is hidden first, then finish() closes
        // the screen. ivBack reaches this same path.
        hideKeyboard();
        finish();
    }

    @OnClick({R.id.ivBack, R.id.btnLogin, R.id.btnVerifyCode, R.id.mLayoutCheck, R.id.tvExitLogin})
    public void onClick(View view) {
        // isDoubleClick filters rapid repeat taps for all five bound views, including ivBack.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.mLayoutCheck:
                // Toggles tvCheck's selected flag, which is the agreement state that login checks.
                tvCheck.setSelected(!tvCheck.isSelected());
                break;
            case R.id.tvExitLogin:
                ToastUtils.showShortToast(getString(R.string.disagree));
                // Restores the phone and code form and the agreement row, and hides the no-company
                // layout.
                mLayoutLoginInfo.setVisibility(View.VISIBLE);
                mLayotNoCompany.setVisibility(View.GONE);
                mLayotRegisterAgreement.setVisibility(View.VISIBLE);

                break;

            case R.id.btnLogin:
                // Validation order: empty phone, phone format, empty code. Each failure toasts and
                // returns before any network call.
                if (CommonUtils.isEmpty2(etPhone.getText().toString())) {
                    ToastUtils.showShortToast(getString(R.string.hint_phone));
                    return;
                }
                if (!CommonUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.showShortToast(getString(R.string.phone_format_error));
                    return;
                }
                if (CommonUtils.isEmpty2(etVerifyCode.getText().toString())) {
                    ToastUtils.showShortToast(getString(R.string.hint_verifycode));
                    return;
                }

                // When tvCheck is not selected, a dialog with the portrait tip text asks first.
                // Agree selects tvCheck and posts the login; Disagree only keeps it unselected.
                if (!tvCheck.isSelected()) {
                    CommonDialog commonDialog = new CommonDialog(LoginOrRegisterActivity_Port.this, isPad(), true);
                    commonDialog.build();
                    commonDialog.setTitle(getString(R.string.title_registeragreement));
                    commonDialog.setMessage(getString(R.string.tip_registeragreement_port));
                    commonDialog.setNegativeButton(getString(R.string.disagree), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvCheck.setSelected(false);
                        }
                    });
                    commonDialog.setPositiveButton(getString(R.string.agree), new DebouncedClickListener() {
                        @Override
                        public void onViewClicked(View v) {
                            tvCheck.setSelected(true);
                            // MOBILE is the third Net_LoginModel argument here, where the other
                            // login screen passes FLAT.
                            Net_LoginModel netLoginModel = new Net_LoginModel(etPhone.getText().toString(), etVerifyCode.getText().toString(), "MOBILE");
                            new RequestPresenter(LoginOrRegisterActivity_Port.this, LoginOrRegisterActivity_Port.this).postModelDefault(netLoginModel, "https://test.service.example/api/security/auth/phone-login/for-app");
                        }
                    });
                    commonDialog.show();

                } else {
                    Net_LoginModel netLoginModel = new Net_LoginModel(etPhone.getText().toString(), etVerifyCode.getText().toString(), "MOBILE");
                    new RequestPresenter(this, this).postModelDefault(netLoginModel, "https://test.service.example/api/security/auth/phone-login/for-app");
                }


                break;

            case R.id.btnVerifyCode:
                if (CommonUtils.isEmpty2(etPhone.getText().toString())) {
                    ToastUtils.showShortToast(getString(R.string.hint_phone));
                    return;
                }
                if (!CommonUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.showShortToast(getString(R.string.phone_format_error));
                    return;
                }

                // Asks only for the request count. The SMS is sent later from onResult if the
                // count is under 10.
                Map<String, Object> params = new HashMap<>();
                params.put("phone", etPhone.getText().toString());
                new RequestPresenter(this, this).postMapDefault(params, "https://test.service.example/api/security/auth/phone-send-captcha-code-count");

                break;
        }


    }


}
