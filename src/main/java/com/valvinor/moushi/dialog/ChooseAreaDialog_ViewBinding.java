/*
 * Binds the seven view fields of ChooseAreaDialog from the root view. Clicks on the close, cancel
 * and confirm views go to the dialog's onClick through DebouncingOnClickListener. Each clickable
 * view is kept in a viewSource field so unbind can detach its listener. unbind nulls every field
 * and may run only once per binding.
 */
package com.valvinor.moushi.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ChooseAreaDialog_ViewBinding implements Unbinder {
  private ChooseAreaDialog target;

  /**
   * viewSource, viewSource2 and viewSource3 keep the close, cancel and confirm views whose click
   * listeners unbind must remove.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  public ChooseAreaDialog_ViewBinding(final ChooseAreaDialog target, View source) {
    this.target = target;

    // Reused for each of the three clickable views in turn.
    View view;
    target.tvAreaNum = Utils.findRequiredViewAsType(source, R.id.tvAreaNum, "field 'tvAreaNum'", TextView.class);
    // Throws if the id is missing; the message names both the field and the onClick method it
    // feeds.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    // castView throws if the found view is not a RelativeLayout.
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", RelativeLayout.class);
    viewSource = view;
    // The debouncing listener drops repeat clicks until it re-enables, on top of the isDoubleClick
    // check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirmChoose, "field 'tvConfirmChoose' and method 'onClick'");
    target.tvConfirmChoose = Utils.castView(view, R.id.tvConfirmChoose, "field 'tvConfirmChoose'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Not clickable, so only the field is filled and no viewSource is kept.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.mLayoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseAreaDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaNum = null;
    target.ivClose = null;
    target.etSearch = null;
    target.mRecyclerView = null;
    target.tvCancel = null;
    target.tvConfirmChoose = null;
    target.mLayoutBottom = null;

    // Removing the listeners stops these views from calling into the dialog after unbinding.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
