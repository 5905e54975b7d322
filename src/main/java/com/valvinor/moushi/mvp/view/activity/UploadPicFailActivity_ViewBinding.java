/*
 * Binds UploadPicFailActivity to its layout. The RecyclerView and the action bar go into the
 * activity's fields. The back, cancel-upload and re-upload views send their taps through a
 * debouncing listener to the activity's single onClick, which tells them apart by view id.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class UploadPicFailActivity_ViewBinding implements Unbinder {
  private UploadPicFailActivity target;

  private View ivBackView;

  private View btnCancelUploadView;

  private View btnReUploadView;

  public UploadPicFailActivity_ViewBinding(final UploadPicFailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error thrown when the layout lacks the id,
    // so a layout without any one of these five ids fails as soon as the screen binds.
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
    UploadPicFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.actionbar = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity as target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCancelUploadView.setOnClickListener(null);
    btnCancelUploadView = null;
    btnReUploadView.setOnClickListener(null);
    btnReUploadView = null;
  }
}
