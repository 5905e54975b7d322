/*
 * Binds the Port fragment's RecyclerView and SwipeRefreshLayout fields to views looked up by id in
 * the given root, and sets them back to null on unbind.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_CompletionScenery_Port_ViewBinding implements Unbinder {
    private MyConstructionSiteDetailsFragment_CompletionScenery_Port target;

    public MyConstructionSiteDetailsFragment_CompletionScenery_Port_ViewBinding(MyConstructionSiteDetailsFragment_CompletionScenery_Port target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
        // type, so the layout must contain both views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyConstructionSiteDetailsFragment_CompletionScenery_Port target = this.target;
        // Unbind works only once, because the target is cleared first and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
