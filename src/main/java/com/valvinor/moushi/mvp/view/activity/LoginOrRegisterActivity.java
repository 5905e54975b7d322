/*
 * Lets a user sign in with a phone number and an SMS code, then opens MainActivity. Getting a code
 * takes two requests: a tap on btnVerifyCode posts the phone to a counting URL, and only when that
 * reply is OK and under 10 does onResult post the send-SMS request, whose own OK reply starts the
 * button countdown. Login posts the phone, the code and the value FLAT, but only once tvCheck is
 * selected, either directly or through a confirmation dialog. All requests go through
 * RequestPresenter with this activity as the callback, and onResult tells the replies apart by the
 * URL they came from.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆/注册界面
 */
public class LoginOrRegisterActivity extends BaseActivity {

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
     * Turns the registeragreement string resource into two tappable links, each opening
     * WebViewActivity with a title and URL in a Bundle. The span offsets are fixed character
     * indices, so they must match the resource text: if the text changes length, the links cover
     * the wrong characters, and a string shorter than 12 characters makes setSpan throw.
     */
    private void setupAgreementText() {

        String allText = getResources().getString(R.string.registeragreement);

        final SpannableString sb = new SpannableString(allText);
        // The first link covers indices 7 to 11, five characters, because the end index 12 is
        // exclusive.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {

                agreementLinkIndex = 0;
                // do jump

                Bundle mBundle = new Bundle();
                mBundle.putString("title", "服务协议");
                mBundle.putString("url", "https://service.example/serviceAgreement/");
                // The title and url extras are what WebViewActivity receives, so these keys must
                // match what that screen reads.
                CommonUtils.startActivityWithBundle(context, WebViewActivity.class, mBundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super runs first to apply the default link paint, then the colour and underline
                // are overridden, so both links draw as plain white text.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginOrRegisterActivity.this, R.color.white));
                ds.setUnderlineText(false);
            }
        }, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link runs from index 14 to the end of the string, so the characters at 12 and
        // 13 between the two links stay plain text.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                agreementLinkIndex = 1;
                // do jump
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "隐私政策");
                mBundle.putString("url", "https://service.example/privacyPolicy/");
                CommonUtils.startActivityWithBundle(context, WebViewActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginOrRegisterActivity.this, R.color.white));
                ds.setUnderlineText(false);
            }
        }, 14, allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to its ClickableSpans and
        // neither link would respond. The transparent highlight hides the box normally drawn
        // behind a pressed link.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.setHighlightColor(Color.TRANSPARENT);
        mAgreement.setText(sb);
        //如果想进制对TextView中的内容长按选，就可以这样写
        mAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the TextView's own long-press
                // handling never runs.
                return true;
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // setupAgreementText writes to mAgreement, so the bound views must already be in place
        // when this runs.
        setupAgreementText();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Only replies whose code is exactly OK are handled. Any other code is ignored here, with
        // no message shown.
        if (code.equals("OK")) {
            if (url.equals("https://test.service.example/api/security/auth/phone-login/for-app")) {
                // After a successful login, MainActivity is opened and this screen is finished, so
                // Back does not return to it.
                CommonUtils.startActivity2(LoginOrRegisterActivity.this, MainActivity.class);
                finish();

            } else if (url.equals("https://test.service.example/api/security/auth/send-sms")) {
                ToastUtils.showShortToast("验证码发送成功，请注意查收您的短信");
                // The countdown starts only once the server confirms the SMS was sent, not when
                // the button is tapped.
                btnVerifyCode.startCountDown();

            } else if (url.equals("https://test.service.example/api/security/auth/phone-send-captcha-code-count")) {
                // The count reply is the number of codes already requested. A result that isEmpty2
                // treats as empty counts as 0, and a body that is not a plain integer makes
                // parseInt throw NumberFormatException.
                int i = 0;
                if (!CommonUtils.isEmpty2(result)) {
                    i = Integer.parseInt(result);
                }

                //次数
                if (i >= 10) {
                    ToastUtils.showShortToast("账户异常(获取多次验证码)，请明天再试！");
                } else {

                    // The phone is read again from etPhone when the reply arrives rather than
                    // carried over from the count request. auth-code is passed as the model's
                    // second argument.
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
        // Stores an empty string under the to_login key each time initData runs.
        ConfigPrefs.putConfig("to_login", "");

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the soft keyboard is hidden.
        super.onBackPressed();
        hideKeyboard();
    }

    @OnClick({R.id.btnLogin, R.id.btnVerifyCode, R.id.mLayoutCheck, R.id.tvExitLogin})
    public void onClick(View view) {
        // For every bound view, a click that CommonUtils.isDoubleClick reports is dropped before
        // any branch runs.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.mLayoutCheck:
                // tvCheck's selected flag is the agreement state that the btnLogin branch checks.
                // Tapping the surrounding layout toggles it.
                tvCheck.setSelected(!tvCheck.isSelected());
                break;
            case R.id.tvExitLogin:
                ToastUtils.showShortToast(getString(R.string.disagree));
                // Shows the phone and code form and the agreement row again, and hides the
                // no-company layout.
                mLayoutLoginInfo.setVisibility(View.VISIBLE);
                mLayotNoCompany.setVisibility(View.GONE);
                mLayotRegisterAgreement.setVisibility(View.VISIBLE);

                break;

            case R.id.btnLogin:
                // The checks run in a fixed order: empty phone, phone format, then empty code. The
                // first failure shows its toast and returns before any request is made.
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

                // Without agreement, a dialog asks first. Agree selects tvCheck and sends the same
                // login request as the else branch; Disagree leaves tvCheck unselected and sends
                // nothing.
                if (!tvCheck.isSelected()) {
                    CommonDialog commonDialog = new CommonDialog(LoginOrRegisterActivity.this, isPad(), true);
                    commonDialog.build();
                    commonDialog.setTitle(getString(R.string.title_registeragreement));
                    commonDialog.setMessage(getString(R.string.tip_registeragreement));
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
                            Net_LoginModel netLoginModel = new Net_LoginModel(etPhone.getText().toString(), etVerifyCode.getText().toString(), "FLAT");
                            new RequestPresenter(LoginOrRegisterActivity.this, LoginOrRegisterActivity.this).postModelDefault(netLoginModel, "https://test.service.example/api/security/auth/phone-login/for-app");
                        }
                    });
                    commonDialog.show();

                } else {
                    // FLAT is the third Net_LoginModel argument; the portrait screen passes MOBILE
                    // in its place.
                    Net_LoginModel netLoginModel = new Net_LoginModel(etPhone.getText().toString(), etVerifyCode.getText().toString(), "FLAT");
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

                // Only the count is requested here. The SMS itself is sent from onResult once the
                // count comes back below 10.
                Map<String, Object> params = new HashMap<>();
                params.put("phone", etPhone.getText().toString());
                new RequestPresenter(this, this).postMapDefault(params, "https://test.service.example/api/security/auth/phone-send-captcha-code-count");

                break;
        }


    }


}
