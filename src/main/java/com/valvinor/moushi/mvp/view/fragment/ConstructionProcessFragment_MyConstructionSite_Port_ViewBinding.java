/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout in the given view and assigns them
 * to its fields, then clears them again on unbind; unbind may run only once for each binding.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ConstructionProcessFragment_MyConstructionSite_Port_ViewBinding implements Unbinder {
    private ConstructionProcessFragment_MyConstructionSite_Port target;

    public ConstructionProcessFragment_MyConstructionSite_Port_ViewBinding(ConstructionProcessFragment_MyConstructionSite_Port target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is of another type, so
        // the layout must contain both views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ConstructionProcessFragment_MyConstructionSite_Port target = this.target;
        // target is cleared by the first unbind, so a second call throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
