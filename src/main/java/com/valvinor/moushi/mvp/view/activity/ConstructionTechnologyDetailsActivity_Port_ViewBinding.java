/*
 * Fills ConstructionTechnologyDetailsActivity_Port's tab strip, pager, case-preview title and
 * action bar from the inflated layout, sends back and share taps through debounced listeners to
 * its onClick, and loads the stage names into tabTexts. The activity's init() then builds one page
 * per tabTexts entry by indexing PROCESS_TYPES and NODES, so the string array must not hold more
 * than six names. unbind() clears the views once; a second call throws.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.valvinor.moushi.widget.PagerSlidingTabStrip;

/**
 * Binds the stage tabs, the pager, the case-preview title, the action bar and the stage names of
 * ConstructionTechnologyDetailsActivity_Port; back and share go to onClick.
 */
public class ConstructionTechnologyDetailsActivity_Port_ViewBinding implements Unbinder {
  private ConstructionTechnologyDetailsActivity_Port target;

  private View ivBackView;

  private View ivShareView;

  public ConstructionTechnologyDetailsActivity_Port_ViewBinding(final ConstructionTechnologyDetailsActivity_Port target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException naming the field, for
    // example field 'mPagerTab'.
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and share both arrive here; the share branch sends whichever stage constructionNode
        // holds for the page currently shown.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tabTexts is a string array read from resources, not a view, so unbind() leaves it set.
    target.tabTexts = source.getContext().getResources().getStringArray(R.array.construction_process_type);
  }

  @Override
  public void unbind() {
    ConstructionTechnologyDetailsActivity_Port target = this.target;
    // Nulling target before the other fields makes a repeat call stop at the check above rather
    // than fail on the already-null ivBackView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
    target.tvTitle = null;
    target.actionbar = null;

    // Removing the listener lets the view drop its reference to the activity before the field is
    // cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
