/*
 * Assigns the four TextView fields of a PermissionsTipDialog from its inflated layout and nulls
 * them in unbind. It sets no click listeners; the dialog installs its own in initView, right after
 * binding.
 */
package com.valvinor.moushi.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class PermissionsTipDialog_ViewBinding implements Unbinder {
  private PermissionsTipDialog target;

  public PermissionsTipDialog_ViewBinding(PermissionsTipDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView, so both orientation
    // layouts need all four ids.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvCancelUpload, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvContinueUpload, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled so the dialog's fields can still be
    // cleared. A second call throws.
    PermissionsTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
