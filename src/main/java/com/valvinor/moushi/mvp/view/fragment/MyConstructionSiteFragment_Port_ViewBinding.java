/*
 * Sets the fragment's two view fields from the inflated layout by id and clears them again on
 * unbind. The constructor throws if either view is missing or of the wrong type. unbind drops its
 * target before clearing the fields, so calling it a second time throws IllegalStateException
 * instead of touching the fragment again.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteFragment_Port_ViewBinding implements Unbinder {
  private MyConstructionSiteFragment_Port target;

  public MyConstructionSiteFragment_Port_ViewBinding(MyConstructionSiteFragment_Port target,
      View source) {
    this.target = target;

    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyConstructionSiteFragment_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeContainer = null;
    target.mRecyclerView = null;
  }
}
