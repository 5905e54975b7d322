/*
 * Sets the fragment's swipe container, recycler view and search-count label from the inflated
 * layout by id, and clears all three on unbind. Butterknife's findRequiredViewAsType throws when a
 * view is missing or of the wrong type. unbind clears its target reference first, so a second call
 * throws IllegalStateException and leaves the fragment untouched.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteFragment_ViewBinding implements Unbinder {
  private MyConstructionSiteFragment target;

  public MyConstructionSiteFragment_ViewBinding(MyConstructionSiteFragment target, View source) {
    this.target = target;

    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSearchNum = Utils.findRequiredViewAsType(source, R.id.tvSearchNum, "field 'tvSearchNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MyConstructionSiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeContainer = null;
    target.mRecyclerView = null;
    target.tvSearchNum = null;
  }
}
