/*
 * Connects the fragment's mRecyclerView field to the view with that id when constructed and sets
 * it back to null in unbind. Because unbind drops the target, calling it again throws
 * IllegalStateException.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ConstructionProcessFragment_ViewBinding implements Unbinder {
    private ConstructionProcessFragment target;

    public ConstructionProcessFragment_ViewBinding(ConstructionProcessFragment target, View source) {
        this.target = target;

        // Fails with an exception when the layout lacks this id or the view there is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConstructionProcessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
