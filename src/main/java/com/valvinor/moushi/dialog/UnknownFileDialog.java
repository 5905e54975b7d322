/*
 * Shows a cancellable notice that a named file cannot be previewed, using a landscape or portrait
 * layout. The text is set in the constructor. onCreate, which runs on first show, lets back press
 * and outside taps close the dialog and centers the window.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvinor.moushi.R;

/**
 * 无法预览文件
 */
public class UnknownFileDialog extends Dialog implements View.OnClickListener {

    private TextView nameView;

    private String fileName = "";
    private boolean isLandscape = true;

    /**
     * 构造
     */
    public UnknownFileDialog(Context context, boolean landscape, String name) {
        super(context, R.style.AlphaDialogStyle);
        this.isLandscape = landscape;
        this.fileName = name;
        setupViews();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 加载弹出框
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            setContentView(R.layout.dialog_unknow_file);
        } else {
            setContentView(R.layout.dialog_unknow_file_port);
        }
        nameView = findViewById(R.id.tvName);
        // The name is wrapped in 「」 brackets before the fixed suffix; through string concatenation
        // a null name appears as the text null.
        nameView.setText("「" + fileName + "」无法预览");
    }
}
