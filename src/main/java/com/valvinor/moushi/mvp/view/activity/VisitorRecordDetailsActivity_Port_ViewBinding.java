/*
 * Wires VisitorRecordDetailsActivity_Port to its layout the same way. The constructor copies the
 * seven required views from source into the activity's fields and sends ivBack taps through a
 * debouncing listener to its onClick. unbind, allowed once, nulls those fields and detaches that
 * listener.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class VisitorRecordDetailsActivity_Port_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes a repeat unbind throw.
   */
  private VisitorRecordDetailsActivity_Port target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewIvBack;

  public VisitorRecordDetailsActivity_Port_ViewBinding(final VisitorRecordDetailsActivity_Port target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccessNum = Utils.findRequiredViewAsType(source, R.id.tvAccessNum, "field 'tvAccessNum'", TextView.class);
    target.tvAccessTime = Utils.findRequiredViewAsType(source, R.id.tvAccessTime, "field 'tvAccessTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    // Quick repeat taps are dropped here before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorRecordDetailsActivity_Port target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeContainer = null;
    target.mRecyclerView = null;
    target.actionbar = null;
    target.mAvatar = null;
    target.tvName = null;
    target.tvAccessNum = null;
    target.tvAccessTime = null;

    // Removing the listener drops its reference to the activity as well.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
