/*
 * Connects VisitorRecordDetailsActivity_Port_Share to its layout. The constructor finds each
 * required view by id in source, checks its type, stores it in the activity's field, and routes
 * taps on ivBack to the activity's onClick. unbind may run once after that; it clears those fields
 * and the click listener so the activity stops holding the views.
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

public class VisitorRecordDetailsActivity_Port_Share_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VisitorRecordDetailsActivity_Port_Share target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View viewIvBack;

  public VisitorRecordDetailsActivity_Port_Share_ViewBinding(final VisitorRecordDetailsActivity_Port_Share target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws, naming the field, instead of leaving the
    // field null.
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccessNum = Utils.findRequiredViewAsType(source, R.id.tvAccessNum, "field 'tvAccessNum'", TextView.class);
    target.tvAccessTime = Utils.findRequiredViewAsType(source, R.id.tvAccessTime, "field 'tvAccessTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    // The debouncing listener filters rapid repeat taps before forwarding them to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorRecordDetailsActivity_Port_Share target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's onResult sees mSwipeContainer as null and skips its spinner reset.
    target.mSwipeContainer = null;
    target.mRecyclerView = null;
    target.actionbar = null;
    target.mAvatar = null;
    target.tvName = null;
    target.tvAccessNum = null;
    target.tvAccessTime = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
