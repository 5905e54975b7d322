/*
 * Generated ButterKnife binder for the portrait drawings fragment. The constructor finds the
 * required RecyclerView with id mRecyclerView in the source view and stores it in the fragment's
 * field, and unbind sets that field back to null.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class CaseDetailsFragment_ConstructionPictures_Port_ViewBinding implements Unbinder {
    private CaseDetailsFragment_ConstructionPictures_Port target;

    public CaseDetailsFragment_ConstructionPictures_Port_ViewBinding(CaseDetailsFragment_ConstructionPictures_Port target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CaseDetailsFragment_ConstructionPictures_Port target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
