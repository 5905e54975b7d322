/*
 * Performs the same id-based binding of mRecyclerView and mSwipeContainer for
 * MyConstructionSiteDetailsFragment_OtherData, writing straight into those fields. Both lookups
 * are required, so construction fails if either view is absent from the layout or has another
 * type. unbind can succeed only once: it drops the target reference and nulls both fields, and a
 * repeated call throws IllegalStateException.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_OtherData_ViewBinding implements Unbinder {
    private MyConstructionSiteDetailsFragment_OtherData target;

    public MyConstructionSiteDetailsFragment_OtherData_ViewBinding(MyConstructionSiteDetailsFragment_OtherData myConstructionSiteDetailsFragment_OtherData, View view) {
        this.target = myConstructionSiteDetailsFragment_OtherData;
        myConstructionSiteDetailsFragment_OtherData.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        myConstructionSiteDetailsFragment_OtherData.mSwipeContainer = Utils.findRequiredViewAsType(view, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyConstructionSiteDetailsFragment_OtherData myConstructionSiteDetailsFragment_OtherData = this.target;
        // The target reference doubles as the marker that bindings are still live; null means they
        // were already cleared.
        if (myConstructionSiteDetailsFragment_OtherData != null) {
            this.target = null;
            myConstructionSiteDetailsFragment_OtherData.mRecyclerView = null;
            myConstructionSiteDetailsFragment_OtherData.mSwipeContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
