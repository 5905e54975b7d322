/*
 * Wires a VisitorRecordFragment_Port to its layout. The constructor looks up mSwipeContainer and
 * mRecyclerView by id in the source view, requires each to exist with the given type, and writes
 * them into the fragment's fields. unbind nulls both fields and drops the target.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class VisitorRecordFragment_Port_ViewBinding implements Unbinder {
    private VisitorRecordFragment_Port target;

    public VisitorRecordFragment_Port_ViewBinding(VisitorRecordFragment_Port target, View source) {
        this.target = target;

        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VisitorRecordFragment_Port target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeContainer = null;
        target.mRecyclerView = null;
    }
}
