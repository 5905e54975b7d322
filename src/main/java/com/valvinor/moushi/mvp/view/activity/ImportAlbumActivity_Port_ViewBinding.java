/*
 * Connects ImportAlbumActivity_Port to its layout. The constructor looks up four required views
 * into the activity's fields, then gives four more views debounced click listeners that all
 * forward to the activity's onClick, and keeps those views so the listeners can be removed later.
 * unbind reverses this and can run only once.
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

public class ImportAlbumActivity_Port_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private ImportAlbumActivity_Port target;

    /**
     * Kept only so unbind can remove the click listeners again.
     */
    private View ivBackView;
    private View rlCancelView;
    private View layoutAllSelectView;
    private View btnConfirmImportView;

    public ImportAlbumActivity_Port_ViewBinding(ImportAlbumActivity_Port target, View source) {
        this.target = target;
        View view;

        // A missing id, or a view of the wrong class, makes Butterknife throw here with the quoted
        // field name in the message, so the layout must contain all four views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tvSelectNum, "field 'tvSelectNum'", TextView.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        // Butterknife's debouncing listener filters repeated clicks before the activity's own
        // double-click check runs.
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
        ImportAlbumActivity_Port target = this.target;
        // Checking and clearing target first makes a repeated unbind fail fast instead of touching
        // views that have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ivCheck = null;
        target.tvSelectNum = null;
        target.actionbar = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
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
