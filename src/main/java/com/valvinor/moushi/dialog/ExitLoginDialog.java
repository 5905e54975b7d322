/*
 * Shows a confirm-or-cancel logout prompt, using a landscape or portrait layout chosen by the
 * constructor flag. Tapping confirm sends a delete request to the logout endpoint through
 * RequestPresenter, with this dialog as the ResultCallback. The response comes back to onResult,
 * which shows a toast, dismisses the dialog, marks the stored app config invalid, opens the login
 * screen for the current orientation and calls AppManager's finishAllActivity. Clicks reach
 * onClick through the ButterKnife binding made in initView.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.R;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.manager.AppManager;
import com.valvinor.moushi.mvp.view.activity.LoginOrRegisterActivity;
import com.valvinor.moushi.mvp.view.activity.OneKeyLoginActivity;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;

import java.util.HashMap;

/**
 *
 * 退出登录的dialog
 */

public class ExitLoginDialog extends Dialog implements View.OnClickListener, ResultCallback {

    private Context context;
    /**
     * Chooses both the layout inflated in initView and the login activity opened after a
     * successful logout.
     */
    private boolean isLandscape = true;

    /**
     * requestWindowFeature has to run before setContentView in initView, because Android rejects
     * window feature requests once content has been set.
     */
    public ExitLoginDialog(Context context,boolean isLandscape) {
        super(context, R.style.AlphaDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.isLandscape = isLandscape;
        initView();
    }

    private void initView() {
        if (isLandscape) {
            setContentView(R.layout.dialog_exit_login);
        } else {
            setContentView(R.layout.dialog_exit_login_port);
        }
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing both flags lets the dialog window take focus and work with the input method
        // like a normal window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Any code other than "OK" is ignored, so after a failed request the dialog stays open and
        // local data is kept.
        if (code.equals("OK")){
            // Only the URL sent from onClick is handled here, so the two strings must stay
            // identical.
            if (url.equals("https://test.appserver.example/api/security/auth/logout")) {
                ToastUtils.showShortToast("退出登录成功");
                dismiss();
                //退出登录后清除本地的数据
                AppConfigManager.getInitedAppConfig().setDataInvalid();
                // Landscape leads back to LoginOrRegisterActivity and portrait leads to
                // OneKeyLoginActivity.
                if (isLandscape) {
                    CommonUtils.startActivity2(context, LoginOrRegisterActivity.class);
                } else {
                    CommonUtils.startActivity2(context, OneKeyLoginActivity.class);
                }
                AppManager.getInstance().finishAllActivity();
            }
        }
    }

    @OnClick({R.id.tvCancel, R.id.tvConfirmExit})
    @Override
    public void onClick(View v) {
        // A quick repeated tap is dropped, so confirm does not send a second logout request.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvCancel://取消
                dismiss();
                break;
            case R.id.tvConfirmExit://确定退出
                // The cast requires the dialog to have been built with an RxAppCompatActivity
                // context. The empty map sends no parameters, and true is passed through to
                // deleteMapWithLoading.
                new RequestPresenter(this, (RxAppCompatActivity) context).deleteMapWithLoading(new HashMap<>(), "https://test.appserver.example/api/security/auth/logout",true);
                break;
        }
    }
}
