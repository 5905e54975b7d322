/*
 * Binds the fragment's RecyclerView field to the view with id mRecyclerView in the constructor and
 * clears it in unbind. unbind works only once: the target reference is dropped, so a second call
 * throws IllegalStateException.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ConstructionProcessFragment_Port_ViewBinding implements Unbinder {
    private ConstructionProcessFragment_Port target;

    public ConstructionProcessFragment_Port_ViewBinding(ConstructionProcessFragment_Port target, View source) {
        this.target = target;

        // The ButterKnife lookup throws if the id is missing from the layout or the view is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConstructionProcessFragment_Port target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
