/*
 * Wires the views and the back-icon click of ConstructionSiteCaseActivity and releases them again.
 * The constructor looks up three required views by id, routes ivBack clicks through a debouncing
 * listener to target.onClick, and loads the tab titles from resources. unbind may run only once; a
 * second call throws.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.valvinor.moushi.R;

public class ConstructionSiteCaseActivity_ViewBinding implements Unbinder {
  private ConstructionSiteCaseActivity target;

  private View ivBackView;

  public ConstructionSiteCaseActivity_ViewBinding(final ConstructionSiteCaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the expected type; the quoted text names
    // the field in that error.
    target.mSlidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingScaleTabLayout, "field 'mSlidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Loaded from resources rather than found as a view, so unbind leaves it set.
    target.tabTexts = source.getContext().getResources().getStringArray(R.array.constructionsitecase_type);
  }

  @Override
  public void unbind() {
    ConstructionSiteCaseActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingScaleTabLayout = null;
    target.mViewPager = null;
    target.actionbar = null;

    // Detaching the listener drops the anonymous class's hold on target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
