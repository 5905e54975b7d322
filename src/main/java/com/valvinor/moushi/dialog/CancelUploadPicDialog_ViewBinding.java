/*
 * Fills the dialog's two TextView fields from the given root view and nulls them again on unbind,
 * which may run only once per binding.
 */
package com.valvinor.moushi.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class CancelUploadPicDialog_ViewBinding implements Unbinder {
  private CancelUploadPicDialog target;

  public CancelUploadPicDialog_ViewBinding(CancelUploadPicDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.tvContinueUpload = Utils.findRequiredViewAsType(source, R.id.tvContinueUpload, "field 'tvContinueUpload'", TextView.class);
    target.tvCancelUpload = Utils.findRequiredViewAsType(source, R.id.tvCancelUpload, "field 'tvCancelUpload'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelUploadPicDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinueUpload = null;
    target.tvCancelUpload = null;
  }
}
