/*
 * ButterKnife binding for the category fragment. The constructor looks up all nine annotated views
 * in the inflated layout and assigns them to the fragment's fields. unbind nulls the same nine
 * fields and drops the target.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class TechnologyDetailsFragment_ViewBinding implements Unbinder {
    private TechnologyDetailsFragment target;

    public TechnologyDetailsFragment_ViewBinding(TechnologyDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view is not of the given
        // class, so the layout must contain all nine.
        target.tvTechnologyType = Utils.findRequiredViewAsType(source, R.id.tvTechnologyType, "field 'tvTechnologyType'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.mRecyclerViewProcess = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewProcess, "field 'mRecyclerViewProcess'", RecyclerView.class);
        target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewList, "field 'mRecyclerViewList'", RecyclerView.class);
        target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.mLayoutNodata, "field 'mLayoutNodata'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.mLayoutInfo, "field 'mLayoutInfo'", LinearLayout.class);
        target.mLayoutNodata_Head = Utils.findRequiredViewAsType(source, R.id.mLayoutNodata_Head, "field 'mLayoutNodata_Head'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TechnologyDetailsFragment target = this.target;
        // A cleared target marks an earlier unbind, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTechnologyType = null;
        target.mImage = null;
        target.tvDesc = null;
        target.mRecyclerViewProcess = null;
        target.mRecyclerViewList = null;
        target.mLayoutNodata = null;
        target.mScrollView = null;
        target.mLayoutInfo = null;
        target.mLayoutNodata_Head = null;
    }
}
