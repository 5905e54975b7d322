/*
 * Binds a CaseDetailsFragment_ConstructionProcess to its inflated layout. The constructor finds
 * the tab strip and the view pager by id, and Butter Knife throws if either view is missing or has
 * the wrong type. It then loads the tab titles from a string array resource. unbind() clears the
 * two view fields.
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

public class CaseDetailsFragment_ConstructionProcess_ViewBinding implements Unbinder {
    private CaseDetailsFragment_ConstructionProcess target;

    public CaseDetailsFragment_ConstructionProcess_ViewBinding(CaseDetailsFragment_ConstructionProcess target, View source) {
        this.target = target;

        target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.tabTexts = res.getStringArray(R.array.construction_process_type);
    }

    @Override
    public void unbind() {
        CaseDetailsFragment_ConstructionProcess target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes any second unbind() call hit the
        // exception above.
        this.target = null;

        target.mPagerTab = null;
        target.mViewPager = null;
    }
}
