/*
 * Generated ButterKnife binder for the portrait construction-process fragment. The constructor
 * finds the required tab strip and ViewPager by id and loads the tab titles from the
 * construction_process_type string array, using the source view's resources. unbind then sets both
 * views back to null.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;

public class CaseDetailsFragment_ConstructionProcess_Port_ViewBinding implements Unbinder {
  private CaseDetailsFragment_ConstructionProcess_Port target;

  public CaseDetailsFragment_ConstructionProcess_Port_ViewBinding(
      CaseDetailsFragment_ConstructionProcess_Port target, View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The titles come from the source view's context, so they follow that context's locale and
    // configuration.
    target.tabTexts = res.getStringArray(R.array.construction_process_type);
  }

  @Override
  public void unbind() {
    CaseDetailsFragment_ConstructionProcess_Port target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two views are released; tabTexts keeps its array after unbind.
    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
