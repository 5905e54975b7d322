/*
 * Binds the RecyclerView with id mRecyclerView from the inflated view into
 * CaseDetailsFragment_CompletionScenery_Port, and clears it again on unbind.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class CaseDetailsFragment_CompletionScenery_Port_ViewBinding implements Unbinder {
  private CaseDetailsFragment_CompletionScenery_Port target;

  public CaseDetailsFragment_CompletionScenery_Port_ViewBinding(
      CaseDetailsFragment_CompletionScenery_Port target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView, so a
    // missing view fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaseDetailsFragment_CompletionScenery_Port target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
