/*
 * Connects the cancel and confirm views of an ExitLoginDialog layout to its onClick, and detaches
 * them in unbind. The constructor looks up each required view in source and keeps it. It then
 * installs a DebouncingOnClickListener that passes the tapped view to target.onClick. unbind works
 * once; after that target is null.
 */
package com.valvinor.moushi.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the click listeners of ExitLoginDialog.
 */
public class ExitLoginDialog_ViewBinding implements Unbinder {
  private ExitLoginDialog target;

  private View viewCancel;

  private View viewConfirmExit;

  public ExitLoginDialog_ViewBinding(final ExitLoginDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so both the landscape and portrait layouts
    // must contain tvCancel and tvConfirmExit.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirmExit, "method 'onClick'");
    viewConfirmExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners drops the views' references back to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirmExit.setOnClickListener(null);
    viewConfirmExit = null;
  }
}
