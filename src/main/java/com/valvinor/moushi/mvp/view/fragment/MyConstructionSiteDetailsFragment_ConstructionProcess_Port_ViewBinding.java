/*
 * Fills the construction-progress fragment's tab strip and view pager from the inflated layout,
 * and loads its tab titles from the construction_process_type array. unbind clears the two view
 * fields so the fragment no longer holds the views; tabTexts keeps its value.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;

public class MyConstructionSiteDetailsFragment_ConstructionProcess_Port_ViewBinding implements Unbinder {
  private MyConstructionSiteDetailsFragment_ConstructionProcess_Port target;

  public MyConstructionSiteDetailsFragment_ConstructionProcess_Port_ViewBinding(MyConstructionSiteDetailsFragment_ConstructionProcess_Port target,
      View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tabTexts = source.getContext().getResources().getStringArray(R.array.construction_process_type);
  }

  @Override
  public void unbind() {
    MyConstructionSiteDetailsFragment_ConstructionProcess_Port target = this.target;
    // target is nulled on the first call, so a second unbind fails fast with IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
