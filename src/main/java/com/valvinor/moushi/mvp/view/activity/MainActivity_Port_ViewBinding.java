/*
 * Binds a MainActivity_Port to its layout: six views found by id become activity fields, and
 * clicks on the menu and exit-login views go to the activity's onClick through debouncing
 * listeners. A missing or mistyped required view makes the constructor throw. unbind nulls the
 * fields and detaches both listeners, and it throws on a second call.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MainActivity_Port_ViewBinding implements Unbinder {
  private MainActivity_Port target;

  /**
   * mLayoutMenu and tvExitLogin are bound only for clicks and have no activity field, so these
   * references are what unbind uses to remove their listeners.
   */
  private View mLayoutMenuView;

  private View tvExitLoginView;

  public MainActivity_Port_ViewBinding(final MainActivity_Port target, View source) {
    this.target = target;

    View view;
    target.mLayoutCompany = Utils.findRequiredViewAsType(source, R.id.mLayoutCompany, "field 'mLayoutCompany'", RelativeLayout.class);
    target.mLayotNoCompany = Utils.findRequiredViewAsType(source, R.id.mLayotNoCompany, "field 'mLayotNoCompany'", RelativeLayout.class);
    target.mLayoutModuleInfo = Utils.findRequiredViewAsType(source, R.id.mLayoutModuleInfo, "field 'mLayoutModuleInfo'", LinearLayout.class);
    target.mCoverBg = Utils.findRequiredViewAsType(source, R.id.mCoverBg, "field 'mCoverBg'", ImageView.class);
    target.mtvName = Utils.findRequiredViewAsType(source, R.id.mtvName, "field 'mtvName'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mLayoutMenu, "method 'onClick'");
    mLayoutMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'onClick'");
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity_Port target = this.target;
    // this.target doubles as the bound flag; it is nulled before the cleanup so a repeated unbind
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCompany = null;
    target.mLayotNoCompany = null;
    target.mLayoutModuleInfo = null;
    target.mCoverBg = null;
    target.mtvName = null;
    target.actionbar = null;

    // Clearing the listeners drops the anonymous classes that hold the captured activity.
    mLayoutMenuView.setOnClickListener(null);
    mLayoutMenuView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
  }
}
