/*
 * Assigns SwitchCompanyActivity's list and action bar fields from the source view. It forwards
 * back-arrow taps to the activity's onClick through a debouncing listener. unbind() nulls those
 * fields and detaches the listener, and it may run only once because target is cleared first.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the phone company switch screen: the list, the action bar, and the back arrow's click.
 */
public class SwitchCompanyActivity_ViewBinding implements Unbinder {
  private SwitchCompanyActivity target;

  /**
   * Held only for unbind(), since the activity keeps no field for the back arrow.
   */
  private View viewIvBack;

  public SwitchCompanyActivity_ViewBinding(final SwitchCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.actionbar = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
