/*
 * Connects a SearchHouseStyleListActivity_Port to its view tree. The constructor finds the
 * recycler view, swipe container, search box and action bar by id inside source and stores each in
 * the activity's field of the same name. It also routes taps on the tvCancel view to the
 * activity's onClick through a debouncing listener. unbind() undoes this by nulling those fields
 * and removing the listener. Because it nulls target first, a second unbind() throws.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class SearchHouseStyleListActivity_Port_ViewBinding implements Unbinder {
    private SearchHouseStyleListActivity_Port target;
    private View cancelView;

    public SearchHouseStyleListActivity_Port_ViewBinding(final SearchHouseStyleListActivity_Port target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view is of another type; the quoted text names the field in that message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        // Kept so that unbind can detach the listener later.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SearchHouseStyleListActivity_Port target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
        target.etSearch = null;
        target.actionbar = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
