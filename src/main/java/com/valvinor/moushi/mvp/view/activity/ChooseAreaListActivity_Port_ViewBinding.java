/*
 * Connects ChooseAreaListActivity_Port to its layout. The constructor looks up each view by id in
 * source and stores it in the activity's fields, and it sends clicks on btnReset, btnConfirm and
 * ivBack to the activity's onClick. The listeners are ButterKnife DebouncingOnClickListener
 * instances, which drop extra clicks in quick succession before the activity's own double-click
 * check runs. unbind undoes all of this once, and a second call throws.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.ClearableEditText;

public class ChooseAreaListActivity_Port_ViewBinding implements Unbinder {
  private ChooseAreaListActivity_Port target;

  /**
   * The clicked views are held only so that unbind can detach their listeners; ivBack has no field
   * in the activity.
   */
  private View viewIvBack;

  private View viewBtnReset;

  private View viewBtnConfirm;

  public ChooseAreaListActivity_Port_ViewBinding(final ChooseAreaListActivity_Port target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, so a layout change
    // fails at bind time instead of later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", ClearableEditText.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", TextView.class);
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ChooseAreaListActivity_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the IllegalStateException above.
    this.target = null;

    target.mRecyclerView = null;
    target.etSearch = null;
    target.actionbar = null;
    target.btnReset = null;
    target.btnConfirm = null;

    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
