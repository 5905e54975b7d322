/*
 * Shows a cancellable dialog with a QR code image loaded by Glide, a close control and a save
 * button, and reports taps through OnShareListener. The views, click listeners and image request
 * are set up in the constructor. onCreate then sets the cancel behavior and centers the window
 * when the dialog is first shown.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvinor.moushi.R;
import com.valvinor.moushi.utils.CommonUtils;

/**
 * 分享推广二维码
 */
public class QrCodeDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private RelativeLayout closeLayout;
    private ImageView qrcodeImage;
    private TextView saveButton;

    private boolean isLandscape = true;
    private String qrcodeUrl = "";

    public interface OnShareListener {
        /**
         * option is 0 for close and 1 for save.
         */
        void onOption(int option);
    }

    private OnShareListener shareListener;

    /**
     * 设置监听器
     */
    public void setOnShareListener(OnShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Close reports 0 and dismisses the dialog. Save reports 1 but leaves it open, so the
        // listener decides what follows. The listener must be set first, because it is called
        // without a null check.
        if (v.getId() == R.id.ivClose) {
            shareListener.onOption(0);
            dismiss();
        } else if (v.getId() == R.id.tvSaveQrcode) {
            shareListener.onOption(1);
        }
    }

    /**
     * 构造方法
     */
    public QrCodeDialog(Context context, boolean landscape, String qrcodeUrl) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.isLandscape = landscape;
        this.qrcodeUrl = qrcodeUrl;
        setupViews();
    }

    /**
     * 加载弹出框
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps both close this dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 加载视图
     */
    private void setupViews() {
        if (isLandscape) {
            setContentView(R.layout.dialog_share_qrcode);
        } else {
            setContentView(R.layout.dialog_share_qrcode_port);
        }
        closeLayout = findViewById(R.id.ivClose);
        qrcodeImage = findViewById(R.id.mQrcodeImage);
        saveButton = findViewById(R.id.tvSaveQrcode);

        closeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // With an empty URL, as judged by CommonUtils.isEmpty2, no load is started and the image
        // keeps what the layout gives it. Otherwise the placeholder shows until Glide delivers the
        // image.
        if (!CommonUtils.isEmpty2(qrcodeUrl)) {
            int width = qrcodeImage.getWidth();
            int height = qrcodeImage.getHeight();
            Glide.with(context)
                    .load(qrcodeUrl).placeholder(R.drawable.ic_default_image)
                    .override(width, height)
                    .into(qrcodeImage);
        }
    }
}
