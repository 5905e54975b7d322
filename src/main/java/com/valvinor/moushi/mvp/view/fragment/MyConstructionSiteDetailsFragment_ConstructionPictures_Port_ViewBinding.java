/*
 * Binds the two views of the port construction pictures fragment from its inflated layout and
 * later clears them. The constructor looks up mRecyclerView and mSwipeContainer by id and fails if
 * either is missing or has another type. unbind sets both fields to null, which is why the
 * fragment null-checks mSwipeContainer in onResult.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteDetailsFragment_ConstructionPictures_Port_ViewBinding implements Unbinder {
  private MyConstructionSiteDetailsFragment_ConstructionPictures_Port target;

  public MyConstructionSiteDetailsFragment_ConstructionPictures_Port_ViewBinding(MyConstructionSiteDetailsFragment_ConstructionPictures_Port target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyConstructionSiteDetailsFragment_ConstructionPictures_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind call throw instead of running twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;
  }
}
