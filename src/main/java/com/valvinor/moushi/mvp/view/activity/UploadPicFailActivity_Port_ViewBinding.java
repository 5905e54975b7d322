/*
 * Connects UploadPicFailActivity_Port to its layout. The constructor finds the RecyclerView and
 * the action bar by id and stores them in the activity. It then gives the back icon and the cancel
 * and re-upload buttons a debouncing listener that calls the activity's onClick with the tapped
 * view. Those three views are kept so unbind can detach their listeners. unbind clears everything
 * and throws if it runs a second time.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class UploadPicFailActivity_Port_ViewBinding implements Unbinder {
  private UploadPicFailActivity_Port target;

  private View ivBackView;

  private View btnCancelUploadView;

  private View btnReUploadView;

  public UploadPicFailActivity_Port_ViewBinding(final UploadPicFailActivity_Port target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type raises an error naming the quoted field when the
    // binding is made.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelUpload, "method 'onClick'");
    btnCancelUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReUpload, "method 'onClick'");
    btnReUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadPicFailActivity_Port target = this.target;
    // target is set to null first, which is what makes a second unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.actionbar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCancelUploadView.setOnClickListener(null);
    btnCancelUploadView = null;
    btnReUploadView.setOnClickListener(null);
    btnReUploadView = null;
  }
}
