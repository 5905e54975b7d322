/*
 * Fills the target fragment's RecyclerView and SwipeRefreshLayout fields from the given view when
 * it is created, and nulls them on unbind; each instance can be unbound only once.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ConstructionProcessFragment_MyConstructionSite_ViewBinding implements Unbinder {

    private ConstructionProcessFragment_MyConstructionSite target;

    public ConstructionProcessFragment_MyConstructionSite_ViewBinding(ConstructionProcessFragment_MyConstructionSite target, View source) {
        this.target = target;

        // Both lookups require views with these ids and types to be present in the source view;
        // otherwise binding fails at construction.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ConstructionProcessFragment_MyConstructionSite target = this.target;
        // After the first unbind target is null, so any repeated call ends in this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
