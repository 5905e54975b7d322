/*
 * Connects ShareRecordFragment_Port to its inflated view: the constructor finds the swipe
 * container and recycler view in source and writes them into the fragment's fields, and unbind
 * sets them back to null. Utils.findRequiredViewAsType throws when an id is absent or has another
 * type, naming the field in its message.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ShareRecordFragment_Port_ViewBinding implements Unbinder {
    private ShareRecordFragment_Port target;

    public ShareRecordFragment_Port_ViewBinding(ShareRecordFragment_Port target, View source) {
        this.target = target;

        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShareRecordFragment_Port target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeContainer = null;
        target.mRecyclerView = null;
    }
}
