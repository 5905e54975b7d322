/*
 * Connects a ConstructionTechnologyActivity to its layout. It fills the activity's recycler, swipe
 * container and action bar fields, routes debounced taps on the back icon to the activity's
 * onClick, and loads a string array into tabTexts. unbind clears the view fields and the click
 * listener, and it can run only once.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class ConstructionTechnologyActivity_ViewBinding implements Unbinder {


  /**
   * Set to null by the first unbind; a later unbind sees null and throws IllegalStateException.
   */
  private ConstructionTechnologyActivity activity;
  private View backView;

  public ConstructionTechnologyActivity_ViewBinding(ConstructionTechnologyActivity activity,
                                                    View source) {
    this.activity = activity;

    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    activity.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);

    // Kept in a field so that unbind can remove this listener and release the view.
    backView = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });

    // tabTexts is read once here from resources and is left in place by unbind.
    Resources res = source.getContext().getResources();
    activity.tabTexts = res.getStringArray(R.array.construction_process_type);
  }


  @Override
  public void unbind() {
    ConstructionTechnologyActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    activity = null;
    target.mRecyclerView = null;
    target.mSwipeContainer = null;
    target.actionbar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
