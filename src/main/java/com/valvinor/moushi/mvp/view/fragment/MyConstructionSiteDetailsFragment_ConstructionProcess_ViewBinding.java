/*
 * Looks up the tab strip and view pager for MyConstructionSiteDetailsFragment_ConstructionProcess
 * and assigns them to its fields. It also loads that fragment's tab titles from the
 * construction_process_type array. unbind later nulls only the two view fields and leaves tabTexts
 * set.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;

public class MyConstructionSiteDetailsFragment_ConstructionProcess_ViewBinding implements Unbinder {
  private MyConstructionSiteDetailsFragment_ConstructionProcess target;

  public MyConstructionSiteDetailsFragment_ConstructionProcess_ViewBinding(MyConstructionSiteDetailsFragment_ConstructionProcess target,
      View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tabTexts = source.getContext().getResources().getStringArray(R.array.construction_process_type);
  }

  @Override
  public void unbind() {
    MyConstructionSiteDetailsFragment_ConstructionProcess target = this.target;
    // Clearing target first makes the binding single-use: any later unbind call hits the null
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
