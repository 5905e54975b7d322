/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to views of the inflated layout
 * by id, and clears them again on unbind. Construction fails through findRequiredViewAsType if
 * either view is missing or has a different type. unbind nulls both fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_OtherData_Port_ViewBinding implements Unbinder {
    private MyConstructionSiteDetailsFragment_OtherData_Port target;

    public MyConstructionSiteDetailsFragment_OtherData_Port_ViewBinding(MyConstructionSiteDetailsFragment_OtherData_Port myConstructionSiteDetailsFragment, View view) {
        this.target = myConstructionSiteDetailsFragment;
        myConstructionSiteDetailsFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        myConstructionSiteDetailsFragment.mSwipeContainer = Utils.findRequiredViewAsType(view, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyConstructionSiteDetailsFragment_OtherData_Port myConstructionSiteDetailsFragment = this.target;
        // Once this runs, the fragment's view fields are null, which is why onResult checks
        // mSwipeContainer before using it.
        if (myConstructionSiteDetailsFragment != null) {
            this.target = null;
            myConstructionSiteDetailsFragment.mRecyclerView = null;
            myConstructionSiteDetailsFragment.mSwipeContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
