/*
 * Binds mRecyclerView and mSwipeContainer of a
 * MyConstructionSiteDetailsFragment_ConstructionPictures by id, and fails if either view is
 * missing or has another type. The fields are assigned directly, so they must not be private in
 * the target. unbind sets both to null and throws if it is called again after the bindings are
 * cleared.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_ConstructionPictures_ViewBinding implements Unbinder {
  private MyConstructionSiteDetailsFragment_ConstructionPictures target;

  public MyConstructionSiteDetailsFragment_ConstructionPictures_ViewBinding(MyConstructionSiteDetailsFragment_ConstructionPictures target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyConstructionSiteDetailsFragment_ConstructionPictures target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;
  }
}
