/*
 * Binds mRecyclerView into CaseDetailsFragment_CompletionScenery from the inflated view in the
 * same way as the Port binding, and clears it on unbind.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class CaseDetailsFragment_CompletionScenery_ViewBinding implements Unbinder {
  private CaseDetailsFragment_CompletionScenery target;

  public CaseDetailsFragment_CompletionScenery_ViewBinding(
      CaseDetailsFragment_CompletionScenery target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaseDetailsFragment_CompletionScenery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of clearing the field twice.
    this.target = null;

    target.mRecyclerView = null;
  }
}
