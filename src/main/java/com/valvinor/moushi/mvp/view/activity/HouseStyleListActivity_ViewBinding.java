/*
 * Connects the layout views of HouseStyleListActivity to its fields and sends taps on the back
 * button, the filter layout and the search text to the activity's onClick. The constructor looks
 * up each required view by ID in source and assigns it to the activity. It also keeps its own
 * references to the three clickable views. unbind later nulls the activity's fields and detaches
 * those three listeners, so it may run only once, after the constructor.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class HouseStyleListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private HouseStyleListActivity activity;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View ivBackView;

  private View layoutFilterView;

  private View tvSearchView;

  public HouseStyleListActivity_ViewBinding(final HouseStyleListActivity activity, View source) {
    this.activity = activity;

    View view;
    // Each lookup throws, naming the field, when the ID is missing from source or the view has
    // another type, so a layout mismatch fails here instead of as a later null field.
    activity.mDrawer = Utils.findRequiredViewAsType(source, R.id.mDrawer, "field 'mDrawer'", DrawerLayout.class);
    activity.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", LinearLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    activity.mSubTitle = Utils.findRequiredViewAsType(source, R.id.mSubTitle, "field 'mSubTitle'", TextView.class);
    activity.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    activity.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    activity.ivFilter_Y = Utils.findRequiredViewAsType(source, R.id.ivFilter_Y, "field 'ivFilter_Y'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener ignores taps that follow too closely on an earlier one, then
    // passes the tapped view to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutFilter, "method 'onClick'");
    layoutFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HouseStyleListActivity activity = this.activity;
    if (activity == null) {
      // A second unbind fails here rather than touching views that were already released.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mDrawer = null;
    activity.navigationView = null;
    activity.mRecyclerView = null;
    activity.mSwipeContainer = null;
    activity.mTitle = null;
    activity.mSubTitle = null;
    activity.actionbar = null;
    activity.ivFilter = null;
    activity.ivFilter_Y = null;

    // Each anonymous listener captured the activity, so removing them ends the views' hold on it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
