/*
 * Wires ShareRecordFragment to its inflated view. The constructor finds the swipe container, the
 * recycler view, the four help icons and the four tip text views by id and writes them into the
 * fragment's fields. It gives each icon a DebouncingOnClickListener that forwards to the
 * fragment's onClick. unbind nulls those fields and removes the listeners, which is why the
 * fragment's onResult checks mSwipeContainer for null.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ShareRecordFragment_ViewBinding implements Unbinder {
    private ShareRecordFragment target;

    /**
     * The four clickable icons are held here so unbind can detach their listeners.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    public ShareRecordFragment_ViewBinding(final ShareRecordFragment target, View source) {
        this.target = target;

        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is absent, and castView then checks that the view is
        // an ImageView; the same pair of steps repeats for each icon.
        view1 = Utils.findRequiredView(source, R.id.ivHelp_LookNum, "field 'ivHelp_LookNum' and method 'onClick'");
        target.ivHelp_LookNum = Utils.castView(view1, R.id.ivHelp_LookNum, "field 'ivHelp_LookNum'", ImageView.class);
        // DebouncingOnClickListener drops a click that comes too soon after another, so the
        // fragment's own double-click check is a second filter.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.ivHelp_AccessNum, "field 'ivHelp_AccessNum' and method 'onClick'");
        target.ivHelp_AccessNum = Utils.castView(view2, R.id.ivHelp_AccessNum, "field 'ivHelp_AccessNum'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.ivHelp_AccessTime_Average, "field 'ivHelp_AccessTime_Average' and method 'onClick'");
        target.ivHelp_AccessTime_Average = Utils.castView(view3, R.id.ivHelp_AccessTime_Average, "field 'ivHelp_AccessTime_Average'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.ivHelp_AccessNum_Average, "field 'ivHelp_AccessNum_Average' and method 'onClick'");
        target.ivHelp_AccessNum_Average = Utils.castView(view4, R.id.ivHelp_AccessNum_Average, "field 'ivHelp_AccessNum_Average'", ImageView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The tip text views get no click handling; they only need to be found so the showTip
        // methods can set their text and measure them.
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);

        target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tvTip3, "field 'tvTip3'", TextView.class);

        target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.tvTip4, "field 'tvTip4'", TextView.class);

    }

    @Override
    public void unbind() {
        ShareRecordFragment target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeContainer = null;
        target.mRecyclerView = null;
        target.ivHelp_LookNum = null;
        target.ivHelp_AccessNum = null;
        target.ivHelp_AccessTime_Average = null;
        target.ivHelp_AccessNum_Average = null;

        target.tvTip1 = null;
        target.tvTip2 = null;
        target.tvTip3 = null;
        target.tvTip4 = null;

        // Each anonymous listener holds target, so removing it keeps the views from referring to
        // the fragment after unbind.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
