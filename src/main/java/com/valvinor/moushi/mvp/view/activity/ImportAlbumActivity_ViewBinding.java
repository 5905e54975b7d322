/*
 * Binds an ImportAlbumActivity to its layout the same way. It stores four required views into that
 * activity's fields and routes the clicks of four more views through debounced listeners to its
 * onClick. The views are remembered so unbind can detach them, and unbind may be called only once.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ImportAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means the bindings are already gone.
     */
    private ImportAlbumActivity target;

    /**
     * These references exist only so their listeners can be removed in unbind.
     */
    private View ivBackView;
    private View rlCancelView;
    private View layoutAllSelectView;
    private View btnConfirmImportView;

    public ImportAlbumActivity_ViewBinding(ImportAlbumActivity target, View source) {
        this.target = target;
        View view;

        // Each lookup throws if the id is missing or the view has a different class, naming the
        // field in the error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tvSelectNum, "field 'tvSelectNum'", TextView.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        // All four listeners call the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rlCancel, "method 'onClick'");
        rlCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLayoutAllSelect, "method 'onClick'");
        layoutAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnConfirmImport, "method 'onClick'");
        btnConfirmImportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ImportAlbumActivity target = this.target;
        // A second call throws IllegalStateException because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ivCheck = null;
        target.tvSelectNum = null;
        target.actionbar = null;

        // Detaching the listeners lets the views stop holding the activity through the anonymous
        // listener objects.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlCancelView.setOnClickListener(null);
        rlCancelView = null;
        layoutAllSelectView.setOnClickListener(null);
        layoutAllSelectView = null;
        btnConfirmImportView.setOnClickListener(null);
        btnConfirmImportView = null;
    }
}
