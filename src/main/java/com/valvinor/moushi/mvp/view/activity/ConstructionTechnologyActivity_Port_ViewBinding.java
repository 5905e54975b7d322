package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the stage grid, its refresh container, the action bar, the back click and the stage names
 * of ConstructionTechnologyActivity_Port; unbind() clears the views and the listener once.
 */
public class ConstructionTechnologyActivity_Port_ViewBinding implements Unbinder {
  private ConstructionTechnologyActivity_Port target;

  private View ivBackView;

  public ConstructionTechnologyActivity_Port_ViewBinding(final ConstructionTechnologyActivity_Port target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The stage names are read once; unbind() leaves them.
    target.tabTexts = source.getContext().getResources().getStringArray(R.array.construction_process_type);
  }

  @Override
  public void unbind() {
    ConstructionTechnologyActivity_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;
    target.actionbar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
