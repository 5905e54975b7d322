/*
 * Shows a prompt with a title, a description and two buttons in a landscape or portrait layout,
 * and reports which button was tapped through OnResultListener. ButterKnife binds the TextViews in
 * initView, so the chained text setters work right after construction. Each button dismisses the
 * dialog and then calls the listener with 0 for tvCancel or 1 for tvConfirm.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvinor.moushi.R;

/**
 * 权限提示弹窗
 */

public class PermissionsTipDialog extends Dialog {
    /**
     * Field names and layout ids differ: tvConfirm is bound to the tvCancelUpload view and
     * tvCancel to the tvContinueUpload view.
     */
    @BindView(R.id.tvCancelUpload)
    TextView tvConfirm;
    @BindView(R.id.tvContinueUpload)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    private boolean isLandscape = true;

   public PermissionsTipDialog(Context context, boolean isLandscape) {
        super(context, R.style.AlphaDialogStyle);
        this.isLandscape = isLandscape;
        initView();
    }

    private void initView() {
        if (isLandscape) {
            setContentView(R.layout.dialog_cancel_upload_pic);
        } else {
            setContentView(R.layout.dialog_cancel_upload_pic_port);
        }
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The listener is called after dismiss, so the dialog is already closing when the listener
        // runs; this button reports type 0.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; without one, a tap only closes the dialog.
                if (listener != null){
                    listener.onResult(0,v);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onResult(1,v);
                }
            }
        });
        // These button texts replace whatever text the layout defines.
        tvConfirm.setText("确定");
        tvCancel.setText("取消");
    }

    /**
     * Returns the dialog so callers can chain the setters into show().
     */
    public Dialog setDescText(String descText) {
        tvDesc.setText(descText);
        return this;
    }

    public Dialog setTitleText(String titleText) {
        tvTitle.setText(titleText);
        return this;
    }

    private OnResultListener listener;

    /**
     * Only one listener is kept: a later call replaces it, and null turns callbacks off.
     */
    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * type is 0 for the tvCancel view and 1 for the tvConfirm view; view is the tapped button.
     */
    public interface OnResultListener{
        void onResult(int type, View view);
    }

}
