/*
 * Shows a version number and a change description with update and cancel buttons. The isCancelable
 * flag chooses the layout and width, and isForcedUpdate decides whether the dialog can be
 * dismissed. Callers register an OnUpdateClickListener after construction. Tapping update calls
 * the listener and then dismisses the dialog unless the update is forced.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvinor.moushi.R;
import com.valvinor.moushi.utils.CommonUtils;

/**
 * 更新版本弹窗
 *
 */

public class UpdateVersionDialog extends Dialog {

    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.mVersion)
    TextView mVersion;
    @BindView(R.id.mDesc)
    TextView mDesc;
    @BindView(R.id.btnUpdate)
    TextView btnUpdate;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.viewLine2)
    View viewLine2;
    @BindView(R.id.mRootView)
    CardView mRootView;
    /**
     * true inflates dialog_updateversion as it is; false inflates the portrait layout and resizes
     * mRootView.
     */
    private boolean isCancelable = true;
    private Context context;
    /**
     * When true, the back key and outside touches are ignored, cancel is hidden, and tapping
     * update leaves the dialog open.
     */
    private boolean isForcedUpdate = false; //是否强制更新
    private int dialogWidth;

    public UpdateVersionDialog(Context context, String renewalDesc, String version, String apkUrl, boolean isForcedUpdate,boolean isCancelable) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        // Has to be set before setupView, which reads it to choose the layout.
        this.isCancelable = isCancelable;
        setupView(renewalDesc, version, apkUrl, isForcedUpdate);
    }

    private void setupView(String renewalDesc, String version, String apkUrl, boolean isForcedUpdate) {
        this.isForcedUpdate = isForcedUpdate;
        if (isCancelable) {
            setContentView(R.layout.dialog_updateversion);
            ButterKnife.bind(this);

        } else {
            setContentView(R.layout.dialog_updateversion_port);
            ButterKnife.bind(this);
            // Width is the screen width minus dp_90; for example, a 1080px screen with dp_90 at
            // 270px gives 810px. Height wraps the content.
            dialogWidth = CommonUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_90);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mRootView.setLayoutParams(params);
        }

            // Forced: the dialog cannot be cancelled, the cancel button is gone and both divider
            // lines are shown. Not forced: the opposite of each.
            if (isForcedUpdate) {
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                viewLine.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                viewLine2.setVisibility(View.VISIBLE);
            } else {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                viewLine.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.GONE);
            }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // For example, version "2.1.0" is shown as "V2.1.0".
        mVersion.setText("V" + version);
        // An empty description leaves whatever text the layout defines.
        if (!CommonUtils.isEmpty2(renewalDesc)) {
            mDesc.setText(renewalDesc);
        }
    }

    private OnUpdateClickListener updateClickListener;

    /**
     * A later call replaces the listener; with none set, tapping update only dismisses a
     * non-forced dialog.
     */
    public void setOnUpdateClickListener(OnUpdateClickListener returnListener) {
        updateClickListener = returnListener;
    }

    @OnClick({R.id.btnCancel, R.id.btnUpdate})
    public void onViewClicked(View view) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnUpdate:
                if (updateClickListener != null) {
                    updateClickListener.onUpdateClick(view);
                }
                // The listener runs first; a forced update then keeps the dialog on screen.
                if (!isForcedUpdate) {
                    dismiss();
                }
                break;
        }
    }

    public interface OnUpdateClickListener {
        void onUpdateClick(View view);
    }
}
