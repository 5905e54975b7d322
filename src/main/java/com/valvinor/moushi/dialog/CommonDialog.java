/*
 * Builds a configurable alert dialog from an inflated layout. The constructor stores orientation
 * and agreement mode, build() inflates the landscape or portrait layout and hides every optional
 * part, and the chained setters record flags and fill in text or listeners. show() then runs
 * updateViews(), which turns the recorded flags into visibility and supplies a default title and
 * confirm button when none were set. Calls must follow that order: build() comes before any setter
 * that touches a view or the dialog, and setCarrierName and setShowCarrierAgreement come before
 * setMessage, because setMessage composes the agreement text when it runs.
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_Port;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;

/**
 * 通用弹出窗口
 */
public class CommonDialog implements ResultCallback {

    /**
     * Used to inflate layouts, read dimensions and start the web view activities opened from the
     * agreement links.
     */
    private Context context;
    /**
     * Created in build(), so every method that touches the dialog needs build() to have run first,
     * or it dereferences null.
     */
    private Dialog dialog;

    private CardView cardView;
    private TextView titleView;
    private TextView messageView;
    /**
     * Hidden by build() and shown by updateViews() only when needsInput is set; its text is read
     * through getInputText().
     */
    public EditText inputView;
    private LinearLayout groupLayout;
    private ImageView marBottomImage;
    private Button negButton;
    private Button posButton;
    private ImageView lineImage;

    /**
     * These flags are set by the setters but only applied in updateViews() during show(), so a
     * setter called after show() changes text but not visibility.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean needsInput = false;
    private boolean hasGroup = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;
    private boolean dismissOnPositive = true;
    /**
     * Chooses the layout variant, whether the card gets a fixed width, and which web view activity
     * the agreement links open.
     */
    private boolean isLandscape = true;
    /**
     * When set, setMessage ignores its argument and shows a fixed agreement text with clickable
     * titles.
     */
    private boolean showAgreement = false;
    /**
     * Adds a third clickable carrier agreement title to that text; it is read when setMessage
     * runs.
     */
    private boolean showCarrierAgreement = false;
    private int agreementType;
    /**
     * Inserted into the carrier agreement text and compared against three fixed names to pick that
     * agreement's page; empty by default.
     */
    private String carrierName = "";

    // 服务协议和隐私政策
    private final String SERVICE_AGREEMENT =
            "https://service.example/serviceAgreement/";
    private final String USER_PRIVACY =
            "https://service.example/privacyPolicy/";

    /**
     * 构造方法
     */
    public CommonDialog(Context context, boolean landscape, boolean agreement) {
        this.context = context;
        this.isLandscape = landscape;
        this.showAgreement = agreement;
        WindowManager window = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
    }


    /**
     * 判断要显示的信息
     */
    private void updateViews() {
        // With neither a title nor a message set, a default title is shown so the dialog never
        // appears blank.
        if (!hasTitle && !hasMessage) {
                titleView.setText("提示");
                this.titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (needsInput) {
            this.inputView.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            this.messageView.setVisibility(View.VISIBLE);
        }
        // The group area takes the place of the bottom spacer image, so the two are never shown
        // together.
        if (hasGroup) {
            this.groupLayout.setVisibility(View.VISIBLE);
            this.marBottomImage.setVisibility(View.GONE);
        }

        // When no button was configured, a default confirm button is shown. Its click keeps the
        // dialog open and shows a toast while input is required but empty; otherwise it dismisses.
        if (!hasPositive && !hasNegative) {
            this.posButton.setText("确定");
            this.posButton.setVisibility(View.VISIBLE);
            this.posButton.setBackgroundResource(R.drawable.bg_button_white_13);
            this.posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needsInput && CommonUtils.isEmpty2(getInputText())) {
                        ToastUtils.showShortToast("请输入手机号码后四位！");
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        // The divider image is shown only when both buttons are present.
        if (hasPositive && hasNegative) {
            this.posButton.setVisibility(View.VISIBLE);
            this.negButton.setVisibility(View.VISIBLE);
            this.lineImage.setVisibility(View.VISIBLE);
        }
        if (hasPositive && !hasNegative) {
            this.posButton.setVisibility(View.VISIBLE);
        }
        if (!hasPositive && hasNegative) {
            this.negButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建对话框
     */
    public CommonDialog build() {
        View view;
        // Both layouts must contain every id looked up below; otherwise findViewById returns null
        // and the setVisibility call that follows throws.
        if (isLandscape) {
            view = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog_port, null);
        }
        cardView = view.findViewById(R.id.lLayout_bg);
        titleView = view.findViewById(R.id.txt_title);
        // Every optional part starts hidden, and updateViews() later reveals only what the setters
        // asked for.
        titleView.setVisibility(View.GONE);

        messageView = view.findViewById(R.id.txt_msg);
        TextView mWithDrawRuleView = view.findViewById(R.id.mWithDrawRule);
        messageView.setVisibility(View.GONE);

        inputView = view.findViewById(R.id.edittxt_result);
        inputView.setVisibility(View.GONE);

        groupLayout = view.findViewById(R.id.dialog_Group);
        groupLayout.setVisibility(View.GONE);

        marBottomImage = view.findViewById(R.id.dialog_marBottom);

        negButton = view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);

        posButton = view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);

        lineImage = view.findViewById(R.id.img_line);
        lineImage.setVisibility(View.GONE);

        // setCancelable and setCanceledOnTouchOutside forward to this dialog, so they also require
        // build() first.
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);
        // In landscape the card width is fixed to the dp_157 dimension with wrap-content height;
        // portrait keeps the layout's own parameters.
        if (isLandscape) {
            cardView.setLayoutParams(new FrameLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_157), FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    /**
     * 隐藏弹出框
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 获取文本框数据
     */
    public String getInputText() {
        // Returns the current input text even while the input view is hidden.
        return inputView.getText().toString();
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
     * 设置通道商名称
     */
    public CommonDialog setCarrierName(String name) {
        // Only used when setMessage later composes the carrier agreement text, so it must be set
        // before that call.
        this.carrierName = name;
        return this;
    }

    /**
     * 设置弹出窗口是否可消失
     */
    public CommonDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置弹出窗口是否可点击other area消失
     */
    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置弹出窗口内容
     */
    public CommonDialog setMessage(String msg) {
        // The message is marked for display even when the agreement text replaces msg.
        this.hasMessage = true;
        // This empty check runs before the agreement branch, so an empty msg shows the placeholder
        // even in agreement mode.
        if ("".equals(msg)) {
            this.messageView.setText("内容");
        } else {
            // In agreement mode msg is discarded and one of two fixed texts is used instead.
            if(showAgreement) {
                String agreement;
                if (showCarrierAgreement) {
                    agreement = "已阅读并同意示例的《服务协议》和《隐私政策》以及《" +
                            carrierName + "认证服务协议》。示例将严格保护你的个人信息安全。";
                } else {
                    agreement = "已阅读并同意示例的《服务协议》和《隐私政策》。示例将严格保护你的个人信息安全。";
                }
                // Each bracketed title is six characters including its brackets, hence the +6. In
                // the text without a carrier, 《服务协议》 starts at index 9 and spans 9 to 15, and
                // 《隐私政策》 starts at 16 and spans 16 to 22. Both texts share this prefix, so the
                // offsets are the same either way.
                int start = agreement.indexOf("《服务协议》");
                int serviceEnd = start + 6;
                int end = agreement.indexOf("《隐私政策》");
                int policyEnd = end + 6;
                SpannableString msp = new SpannableString(agreement);
                // Clicking a title opens the web view activity matching the orientation and passes
                // the page title and URL in a Bundle under the keys title and url.
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        agreementType = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "服务协议");
                        bundle.putString("url", SERVICE_AGREEMENT);
                        CommonUtils.startActivityWithBundle(context,
                                isLandscape ? WebViewActivity.class : WebViewActivity_Port.class, bundle);
                    }
                    // Removes the default link underline and replaces the link paint color with a
                    // fully transparent one; the grey ForegroundColorSpans added later cover the
                    // same ranges.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#00000000"));
                        ds.setUnderlineText(false);
                    }
                }, start, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        agreementType = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "隐私政策");
                        bundle.putString("url", USER_PRIVACY);
                        CommonUtils.startActivityWithBundle(context,
                                isLandscape ? WebViewActivity.class : WebViewActivity_Port.class, bundle);
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#00000000"));
                        ds.setUnderlineText(false);
                    }
                }, end, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (showCarrierAgreement) {
                    // The carrier span uses fixed offsets 24 to 36. Offset 24 is where the 《
                    // before the carrier name begins, right after the shared 24-character prefix
                    // ending in 以及. The end offset does not depend on the length of carrierName.
                    msp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            agreementType = 2;
                            Bundle bundle = new Bundle();
                            bundle.putString("title", carrierName + "认证服务协议");
                            // If carrierName matches none of the three fixed names, url is left
                            // out of the Bundle, but the activity is still started.
                            if (carrierName.equals("中国移动")) {
                                bundle.putString("url", "https://wap.cmpassport.com/resources/html/contract.html");
                            } else if (carrierName.equals("中国联通")) {
                                bundle.putString("url", "https://msv6.wosms.cn/html/oauth/protocol2.html");
                            } else if (carrierName.equals("中国电信")) {
                                bundle.putString("url", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                            }
                            CommonUtils.startActivityWithBundle(context,
                                    isLandscape ? WebViewActivity.class : WebViewActivity_Port.class, bundle);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#00000000"));
                            ds.setUnderlineText(false);
                        }
                    }, 24, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Grey foreground spans are set over the same ranges as the clickable spans.
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#686868")),
                        start, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#686868")),
                        end, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (showCarrierAgreement) {
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#686868")),
                            24, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The transparent highlight keeps a tapped title from being shaded, and
                // LinkMovementMethod is what routes taps to the ClickableSpans.
                messageView.setHighlightColor(Color.parseColor("#00FFFFFF"));
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setText(msp);
            } else {
                this.messageView.setText(msg);
            }
        }
        return this;
    }

    /**
     * 设置弹出窗口否定信息
     */
    public CommonDialog setNegativeButton(String msg, final View.OnClickListener listener) {
        // An empty label falls back to the default text. On click the listener runs before the
        // dialog is dismissed; a null listener throws at click time.
        this.hasNegative = true;
        if ("".equals(msg)) {
            this.negButton.setText("取消");
        } else {
            this.negButton.setText(msg);
        }
        this.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置弹出窗口肯定信息
     */
    public CommonDialog setPositiveButton(String msg, final View.OnClickListener listener) {
        this.hasPositive = true;
        if ("".equals(msg)) {
            this.posButton.setText("确定");
        } else {
            this.posButton.setText(msg);
        }
        this.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // Dismissal after the listener depends on dismissOnPositive, which starts as true.
                if (dismissOnPositive) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 是否需要显示运营商认证协议
     */
    public CommonDialog setShowCarrierAgreement(boolean agreement) {
        // Only read when setMessage composes the agreement text, so setting it afterwards has no
        // effect.
        this.showCarrierAgreement = agreement;
        return this;
    }

    /**
     * 设置弹出窗口标题
     */
    public CommonDialog setTitle(String msg) {
        this.hasTitle = true;
        // An empty title shows a placeholder instead.
        if ("".equals(msg)) {
            this.titleView.setText("标题");
        } else {
            this.titleView.setText(msg);
        }
        return this;
    }

    /**
     * 展示弹出窗口
     */
    public void show() {
        // Visibility is applied here, so every setter meant to reveal a part must be called before
        // show().
        updateViews();
        dialog.show();
    }
}
