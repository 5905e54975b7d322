/*
 * Binds the RecyclerView and SwipeRefreshLayout fields of
 * MyConstructionSiteDetailsFragment_CompletionScenery to views found by id in the given root, and
 * clears them on unbind.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_CompletionScenery_ViewBinding implements Unbinder {
    private MyConstructionSiteDetailsFragment_CompletionScenery target;

    public MyConstructionSiteDetailsFragment_CompletionScenery_ViewBinding(MyConstructionSiteDetailsFragment_CompletionScenery target, View source) {
        this.target = target;

        // Both ids must exist with these view types, or Butterknife throws here while binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyConstructionSiteDetailsFragment_CompletionScenery target = this.target;
        // Calling unbind again after the target is cleared throws instead of clearing fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
