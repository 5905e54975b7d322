/*
 * Connects HouseStyleListActivity_Port to its layout. The constructor finds nine views by id and
 * stores them in the activity's fields, then attaches listeners on three more views that forward
 * clicks to target.onClick. unbind reverses this exactly once, nulling the fields and removing the
 * listeners.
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

public class HouseStyleListActivity_Port_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind uses null to detect a second call.
   */
  private HouseStyleListActivity_Port target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View ivBackView;

  private View layoutFilterView;

  private View searchView;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from source or has another type, so
   * the layout must contain every id bound here with a matching class.
   */
  public HouseStyleListActivity_Port_ViewBinding(final HouseStyleListActivity_Port target,
      View source) {
    this.target = target;

    View view;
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
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding, on top of the
    // activity's own isDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutFilter, "method 'onClick'");
    layoutFilterView = view;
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
    HouseStyleListActivity_Port target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // After this the activity's view fields are null, which its onResult guards against for
    // mSwipeContainer.
    target.mDrawer = null;
    target.navigationView = null;
    target.mRecyclerView = null;
    target.mSwipeContainer = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.actionbar = null;
    target.ivFilter = null;
    target.ivFilter_Y = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which holds
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
