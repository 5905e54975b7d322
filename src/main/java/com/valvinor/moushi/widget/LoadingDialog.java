/*
 * Shows a loading progress layout in a dialog that dims the screen behind it to 0.4. The layout is
 * set in the constructor and the window dimming in onCreate. The most recently created dialog is
 * kept in a static field.
 */
package com.valvinor.moushi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.valvinor.moushi.R;

public class LoadingDialog extends Dialog {

    private boolean cancelOnTouchOutside = true;
    public static Dialog currentDialog;

    public LoadingDialog(Context context, boolean isCancelable) {
        super(context, R.style.AlphaDialogStyle);
        // Only touch-outside cancellation follows this flag; onCreate always enables back-button
        // cancelling.
        this.cancelOnTouchOutside = isCancelable;
        initView();
    }

    private void initView() {
        setContentView(R.layout.include_loading_progressbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigned on every onCreate, so it holds the last dialog created rather than one per
        // caller.
        currentDialog = this;
        setCancelable(true);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        WindowManager.LayoutParams params = currentDialog.getWindow().getAttributes();
        params.dimAmount = 0.4f;
        currentDialog.getWindow().setAttributes(params);
        currentDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}
