/*
 * Connects a ConstructionSiteCaseFragment_HouseType to its layout. The constructor demands a
 * RecyclerView under R.id.mRecyclerView, failing if it is absent or mistyped, and loads the
 * house_type array into arrayText.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ConstructionSiteCaseFragment_HouseType_ViewBinding implements Unbinder {
  private ConstructionSiteCaseFragment_HouseType target;

  public ConstructionSiteCaseFragment_HouseType_ViewBinding(ConstructionSiteCaseFragment_HouseType target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.arrayText = res.getStringArray(R.array.house_type);
  }

  /**
   * Clears target and the view reference. A repeat call finds target null and throws
   * IllegalStateException, while arrayText keeps its strings.
   */
  @Override
  public void unbind() {
    ConstructionSiteCaseFragment_HouseType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
