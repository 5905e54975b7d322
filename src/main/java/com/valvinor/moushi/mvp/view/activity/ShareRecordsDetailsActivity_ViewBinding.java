/*
 * Fills ShareRecordsDetailsActivity's annotated fields with views looked up in the source view. It
 * sends back-arrow taps to the activity's onClick through a debouncing listener. The constructor
 * does every lookup at once, and unbind() undoes the same fields and the listener, so it must
 * follow the constructor.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the viewer list, the share header texts and the back click of ShareRecordsDetailsActivity;
 * unbind() clears them once.
 */
public class ShareRecordsDetailsActivity_ViewBinding implements Unbinder {
  private ShareRecordsDetailsActivity target;

  /**
   * Kept only so unbind() can remove the click listener, because the activity has no field for
   * this view.
   */
  private View ivBackView;

  public ShareRecordsDetailsActivity_ViewBinding(final ShareRecordsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is of another
    // class, and the message names the field.
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tvShareContent, "field 'tvShareContent'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tvShareTime, "field 'tvShareTime'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tvLookNum, "field 'tvLookNum'", TextView.class);
    target.tvAccessNum = Utils.findRequiredViewAsType(source, R.id.tvAccessNum, "field 'tvAccessNum'", TextView.class);
    target.tvAccessTimeAverage = Utils.findRequiredViewAsType(source, R.id.tvAccessTimeAverage, "field 'tvAccessTimeAverage'", TextView.class);
    target.tvAccessNumAverage = Utils.findRequiredViewAsType(source, R.id.tvAccessNumAverage, "field 'tvAccessNumAverage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareRecordsDetailsActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes a repeated call fail at once
    // instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeContainer = null;
    target.mRecyclerView = null;
    target.actionbar = null;
    target.tvShareContent = null;
    target.tvShareTime = null;
    target.tvLookNum = null;
    target.tvAccessNum = null;
    target.tvAccessTimeAverage = null;
    target.tvAccessNumAverage = null;

    // Removing the listener drops the view's hold on the activity through the anonymous listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
