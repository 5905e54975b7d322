/*
 * Sets mRecyclerView and mSwipeContainer on a MyConstructionSiteDetailsFragment_EffectImage from
 * the given view, throwing if either id is absent or of the wrong type. unbind clears both fields
 * and forgets the target, and it can run only once: a repeat call finds the target null and throws
 * IllegalStateException.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_EffectImage_ViewBinding implements Unbinder {
  private MyConstructionSiteDetailsFragment_EffectImage target;

  public MyConstructionSiteDetailsFragment_EffectImage_ViewBinding(MyConstructionSiteDetailsFragment_EffectImage target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyConstructionSiteDetailsFragment_EffectImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;
  }
}
