/*
 * ButterKnife binding for the portrait fragment. The constructor finds mRecyclerView in source and
 * assigns it, and unbind nulls it. unbind also clears the stored target, so a second call throws
 * IllegalStateException.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class TechnologyDetailsFragment_Port_ViewBinding implements Unbinder {
    private TechnologyDetailsFragment_Port target;

    public TechnologyDetailsFragment_Port_ViewBinding(TechnologyDetailsFragment_Port target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TechnologyDetailsFragment_Port target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
