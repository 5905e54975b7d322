/*
 * Binds a SearchMyConstructionSiteListActivity's four view fields to the matching views under a
 * source view, and wires the tvCancel view's taps to the activity's onClick. The constructor sets
 * the fields and the listener, and unbind nulls them. Because unbind clears target first, it may
 * run once per binding, and any later call throws.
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

public class SearchMyConstructionSiteListActivity_ViewBinding implements Unbinder {
    private SearchMyConstructionSiteListActivity target;

    /**
     * Stored only so unbind can remove the click listener from this view.
     */
    private View cancelView;

    public SearchMyConstructionSiteListActivity_ViewBinding(final SearchMyConstructionSiteListActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view has the wrong type, quoting the field
        // name in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final SearchMyConstructionSiteListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled ahead of the fields so a second unbind hits the check above and throws.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
        target.etSearch = null;
        target.actionbar = null;

        // The listener holds the old target; removing it releases that activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
