/*
 * Generated ButterKnife binder that finds the required RecyclerView with id mRecyclerView and
 * assigns it to CaseDetailsFragment_ConstructionPictures. unbind releases both the target and that
 * field.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class CaseDetailsFragment_ConstructionPictures_ViewBinding implements Unbinder {
  private CaseDetailsFragment_ConstructionPictures target;

  public CaseDetailsFragment_ConstructionPictures_ViewBinding(CaseDetailsFragment_ConstructionPictures target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaseDetailsFragment_ConstructionPictures target = this.target;
    // target is set to null after the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
