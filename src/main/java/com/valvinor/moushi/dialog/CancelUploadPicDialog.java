/*
 * Centered two-button dialog: one button only dismisses it, and the other dismisses it and
 * finishes the Activity passed in as context. The constructor's boolean picks which of two layouts
 * is inflated before ButterKnife binds the buttons.
 */
package com.valvinor.moushi.dialog;

import android.app.Activity;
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

public class CancelUploadPicDialog extends Dialog {
    @BindView(R.id.tvContinueUpload)
    TextView tvContinueUpload;
    @BindView(R.id.tvCancelUpload)
    TextView tvCancelUpload;

    /**
     * Must be an Activity, because the cancel button casts it in order to finish it.
     */
    private Context context;
    private boolean portrait = true; // 是否是横屏 true:横屏 false:竖屏

    /**
     * The layout and listeners are set up in the constructor, so the dialog is ready to show once
     * it is built.
     */
    public CancelUploadPicDialog(Context context, boolean portrait) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.portrait = portrait;
        initView();
    }

    private void initView() {
        // true inflates dialog_cancel_upload_pic and false inflates dialog_cancel_upload_pic_port.
        if (portrait)
            setContentView(R.layout.dialog_cancel_upload_pic);
        else
            setContentView(R.layout.dialog_cancel_upload_pic_port);
        // Must come after setContentView, because binding looks the buttons up in the content just
        // set.
        ButterKnife.bind(this);

        setCancelable(true);
        // The back key closes the dialog; a tap outside it does not.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing these two window flags lets the dialog window take focus and interact with the
        // input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        tvContinueUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first so the dialog window is removed before its Activity finishes.
                dismiss();
                ((Activity) context).finish();
            }
        });

    }
}
