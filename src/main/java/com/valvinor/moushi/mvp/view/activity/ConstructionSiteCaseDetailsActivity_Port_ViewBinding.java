/*
 * Wires the view fields of ConstructionSiteCaseDetailsActivity_Port to views found in a source
 * view, and sends clicks on the back and share icons to the activity's onClick. The constructor
 * does every lookup at once. unbind undoes the work a single time: it nulls each field and removes
 * both listeners. The activity's view fields hold views only between construction and unbind.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Phone binding of the case details screen: cover image, header, tag flow and tab buttons;
 * back and share clicks go to onClick.
 */
public class ConstructionSiteCaseDetailsActivity_Port_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here marks the bindings as cleared.
   */
  private ConstructionSiteCaseDetailsActivity_Port target;

  /**
   * ivBackView and ivShareView are kept only so unbind can reach the two views again.
   */
  private View ivBackView;

  private View ivShareView;

  public ConstructionSiteCaseDetailsActivity_Port_ViewBinding(final ConstructionSiteCaseDetailsActivity_Port target,
      View source) {
    this.target = target;

    // Reused for each click target in turn.
    View view;
    // Every view is required: a missing id or a view of another type throws here.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.rbEffectImage = Utils.findRequiredViewAsType(source, R.id.rbEffectImage, "field 'rbEffectImage'", RadioButton.class);
    target.rbConstructionPictures = Utils.findRequiredViewAsType(source, R.id.rbConstructionPictures, "field 'rbConstructionPictures'", RadioButton.class);
    target.rbConstructionProcess = Utils.findRequiredViewAsType(source, R.id.rbConstructionProcess, "field 'rbConstructionProcess'", RadioButton.class);
    target.rbCompletionScenery = Utils.findRequiredViewAsType(source, R.id.rbCompletionScenery, "field 'rbCompletionScenery'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", View.class);
    target.mLayoutRadioGroup = Utils.findRequiredViewAsType(source, R.id.mLayoutRadioGroup, "field 'mLayoutRadioGroup'", LinearLayout.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.mLayoutNodata, "field 'mLayoutNodata'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.mArea, "field 'mArea'", TextView.class);
    target.mDesigner = Utils.findRequiredViewAsType(source, R.id.mDesigner, "field 'mDesigner'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // The field and the layout id differ: mFlowLayout is found by R.id.mTagFlowLayout, so renaming
    // either one means changing this line to match.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mTagFlowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    // Click-only views are kept here so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread moves on, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both icons share one handler, so onClick must tell them apart by the view's id.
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
  }

  @Override
  public void unbind() {
    ConstructionSiteCaseDetailsActivity_Port target = this.target;
    // A second call throws instead of doing nothing, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above fires on any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so reading any of them
    // after unbind gives null.
    target.actionbar = null;
    target.rbEffectImage = null;
    target.rbConstructionPictures = null;
    target.rbConstructionProcess = null;
    target.rbCompletionScenery = null;
    target.mRadioGroup = null;
    target.mImage = null;
    target.viewLine = null;
    target.mLayoutRadioGroup = null;
    target.mLayoutNodata = null;
    target.mTitle = null;
    target.mArea = null;
    target.mDesigner = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.mFlowLayout = null;

    // Detaching the listeners drops the views' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
