/*
 * Binds the portrait house-type list screen's views and click handlers onto a
 * HouseTypeListActivity_Port instance, and releases them again. The constructor looks up nine
 * views in source by id, casts each to its field's type and stores it on the target. It then
 * attaches a debounced click listener to the back, filter and search views, each forwarding to
 * target.onClick. unbind reverses all of this and may be called only once.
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

public class HouseTypeListActivity_Port_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind() nulls it, and a second unbind() call finds null
   * and throws.
   */
  private HouseTypeListActivity_Port target;

  /**
   * The three clickable views are held here, not on the target, so unbind() can detach their
   * listeners.
   */
  private View backView;

  private View filterLayoutView;

  private View searchView;

  public HouseTypeListActivity_Port_ViewBinding(final HouseTypeListActivity_Port target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is absent from source or the view has
    // another type, so a layout change surfaces here at bind time; the quoted text names the field
    // in that error.
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.mDrawer, "field 'mDrawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.mSubTitle, "field 'mSubTitle'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.ivFilter_Y = Utils.findRequiredViewAsType(source, R.id.ivFilter_Y, "field 'ivFilter_Y'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    // All three clickable views route to the same target.onClick, which has to tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutFilter, "method 'onClick'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HouseTypeListActivity_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawer = null;
    target.navigationView = null;
    target.mRecyclerView = null;
    target.mSwipeContainer = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.actionbar = null;
    target.ivFilter = null;
    target.ivFilter_Y = null;

    // Detaching listeners drops the anonymous classes' references to the target.
    backView.setOnClickListener(null);
    backView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
