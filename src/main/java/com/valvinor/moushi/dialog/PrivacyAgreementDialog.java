/*
 * Shows a consent dialog that the user cannot cancel. Its description holds two clickable titles
 * that open web pages, and the user's choice is reported through OnChoiceListener. The constructor
 * builds the views at once via setupViews(), so the content and click listeners exist before
 * show(). onCreate, which runs when the dialog is first shown, centers the window, clears the
 * focus flags and turns off closing by back press or outside touch. A listener must be set with
 * setOnChoiceListener before either button is clicked, since onClick calls it without a null
 * check.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_Port;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;

/**
 * 隐私协议弹出框
 */
public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener, ResultCallback {

    private Context context;
    private TextView contentText;
    private TextView descText;
    private TextView cancelButton;
    private TextView agreeButton;

    private int agreementType;
    private boolean isLandscape = true;

    /**
     * Must be set before any button click, because onClick dereferences it directly.
     */
    private OnChoiceListener choiceListener;

    /**
     * 监听器
     */
    public interface OnChoiceListener {
        /**
         * index is 1 for cancel and 2 for agree, reported just before the dialog dismisses itself.
         */
        void onChoice(int index);
    }

    /**
     * 设置监听器
     */
    public void setOnChoiceListener(OnChoiceListener listener) {
        this.choiceListener = listener;
    }

    /**
     * 数据回调
     */
    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
            url.equals("https://test.service.example/api/platform/file/system-resources-file-url");
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps on the description are handled by its ClickableSpans, so this branch does nothing;
        // only cancel and agree report a choice and close the dialog.
        if (v.getId() == R.id.tv_dialog_desc) {
        } else if (v.getId() == R.id.tv_dialog_cancel) {
            choiceListener.onChoice(1);
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_agree) {
            choiceListener.onChoice(2);
            dismiss();
        }
    }

    /**
     * 构造方法
     */
    public PrivacyAgreementDialog(Context context, boolean landscape) {
        // The AlphaDialogStyle theme is applied by the Dialog constructor before setupViews() sets
        // the content.
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.isLandscape = landscape;
        setupViews();
    }

    /**
     * 加载弹出框
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing both flags makes the window focusable and lets it interact with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back press and outside touches cannot close the dialog, so the two buttons are the
        // user's only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 加载视图
     */
    private void setupViews() {
        // Both layouts must define every id looked up below, or the setOnClickListener calls throw
        // on null.
        if (isLandscape) {
            setContentView(R.layout.dialog_vervice_privacy);
        } else {
            setContentView(R.layout.dialog_vervice_privacy_port);
        }
        TextView title = findViewById(R.id.tv_dialog_title);
        contentText = findViewById(R.id.tv_dialog_content);
        descText = findViewById(R.id.tv_dialog_desc);
        cancelButton = findViewById(R.id.tv_dialog_cancel);
        agreeButton = findViewById(R.id.tv_dialog_agree);

        // 设置监听事件
        descText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        // 设置内容
        contentText.setText("欢迎来到示例！为了更好地保护你的权益，在此为你介绍在服务过程中我们将如何规范安全地收集、存储、保护、使用你的信息。");
        // The spans use fixed offsets. The text before the first 《 is 12 characters and each
        // bracketed title is 8, so 《示例服务协议》 spans 12 to 20, and after the one-character 和,
        // 《示例隐私政策》 spans 21 to 29. Changing this text means recomputing these numbers.
        SpannableString ssb = new SpannableString("请务必仔细阅读、充分理解《示例服务协议》和《示例隐私政策》各条款。");
        // Each link opens the web view activity matching the orientation and passes title and url
        // extras in a Bundle.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementType = 0;
                Bundle bundle = new Bundle();
                bundle.putString("title", "示例服务协议");
                bundle.putString("url", "https://service.example/serviceAgreement/");
                CommonUtils.startActivityWithBundle(context,
                        isLandscape ? WebViewActivity.class : WebViewActivity_Port.class, bundle);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link color with a fully transparent one and drops the
                // underline; the blue ForegroundColorSpans below cover the same ranges.
                ds.setColor(Color.parseColor("#00000000"));
                ds.setUnderlineText(false);
            }
        }, 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementType = 1;
                Bundle bundle = new Bundle();
                bundle.putString("title", "示例隐私政策");
                bundle.putString("url", "https://service.example/privacyPolicy/");
                CommonUtils.startActivityWithBundle(context,
                        isLandscape ? WebViewActivity.class : WebViewActivity_Port.class, bundle);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#00000000"));
                ds.setUnderlineText(false);
            }
        }, 21, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#21BDFF")),
                12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#21BDFF")),
                21, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight avoids a shaded box on tap, and LinkMovementMethod routes taps
        // to the spans.
        descText.setHighlightColor(Color.parseColor("#00FFFFFF"));
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        descText.setText(ssb);
    }
}
