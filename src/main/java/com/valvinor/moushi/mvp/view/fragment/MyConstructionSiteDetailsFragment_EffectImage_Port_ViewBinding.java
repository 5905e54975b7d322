/*
 * Fills the fragment's mRecyclerView and mSwipeContainer from the inflated view when constructed,
 * throwing if either id is missing or has another type. unbind nulls both fields and drops the
 * target, so a second call throws IllegalStateException; those nulled fields are why onResult
 * checks mSwipeContainer before using it.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_EffectImage_Port_ViewBinding implements Unbinder {
  private MyConstructionSiteDetailsFragment_EffectImage_Port target;

  public MyConstructionSiteDetailsFragment_EffectImage_Port_ViewBinding(MyConstructionSiteDetailsFragment_EffectImage_Port target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyConstructionSiteDetailsFragment_EffectImage_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;
  }
}
