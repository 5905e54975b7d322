/*
 * Keeps a scrolling view's bottom padding equal to how far its AppBarLayout can still scroll away.
 * This keeps content at the view's bottom from being pushed off screen while the view is shifted
 * below the bar.
 */
package com.valvinor.moushi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

  private AppBarLayout appBarLayout;

  public FixScrollingFooterBehavior() {
  }

  public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private int getAppBarBottom(AppBarLayout v) {
    // For example, with a scroll range of 200, an expanded bar (top 0) gives 200 and a fully
    // collapsed bar (top -200) gives 0.
    return v.getTotalScrollRange() + v.getTop();
  }

  @Override public boolean onDependentViewChanged(final CoordinatorLayout parent,
      final View child,
      View dependency) {
    if (null == appBarLayout) {
      appBarLayout = (AppBarLayout) dependency;
    }
    boolean r = super.onDependentViewChanged(parent, child, dependency);
    int bottom = getAppBarBottom(appBarLayout);
    boolean modified = bottom != child.getPaddingBottom();
    if (modified) {
      child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(),
          bottom);
      child.requestLayout();
    }
    // Returns true when either the offset or the padding changed.
    return modified || r;
  }
}
