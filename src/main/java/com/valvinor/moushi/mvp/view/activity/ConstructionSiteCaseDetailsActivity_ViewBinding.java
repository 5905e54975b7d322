/*
 * Looks up the case screen's views by id in the given source view, stores them in
 * ConstructionSiteCaseDetailsActivity's fields, and gives back and share debounced listeners that
 * both call the activity's single onClick. The source must already hold the inflated layout,
 * because each lookup throws at once when it fails. unbind() reverses the binding and works only
 * once: it nulls target first and throws if target is already null.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the case header, the four tab buttons and the no-data layout of
 * ConstructionSiteCaseDetailsActivity; back and share clicks go to onClick.
 */
public class ConstructionSiteCaseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses a null here to detect a repeat call.
   */
  private ConstructionSiteCaseDetailsActivity target;

  /**
   * The activity has no field for ivBack or ivShare, so these two fields are the only way unbind()
   * can reach those views again.
   */
  private View ivBackView;

  private View ivShareView;

  public ConstructionSiteCaseDetailsActivity_ViewBinding(final ConstructionSiteCaseDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Every view is required: a missing id or a view of another type throws here.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    // The quoted text is used only in the exception message when a lookup fails; for example, an
    // absent R.id.mDesigner reports field 'mDesigner'.
    target.mDesigner = Utils.findRequiredViewAsType(source, R.id.mDesigner, "field 'mDesigner'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.mArea, "field 'mArea'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.rbEffectImage = Utils.findRequiredViewAsType(source, R.id.rbEffectImage, "field 'rbEffectImage'", RadioButton.class);
    target.rbConstructionPictures = Utils.findRequiredViewAsType(source, R.id.rbConstructionPictures, "field 'rbConstructionPictures'", RadioButton.class);
    target.rbConstructionProcess = Utils.findRequiredViewAsType(source, R.id.rbConstructionProcess, "field 'rbConstructionProcess'", RadioButton.class);
    target.rbCompletionScenery = Utils.findRequiredViewAsType(source, R.id.rbCompletionScenery, "field 'rbCompletionScenery'", RadioButton.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", View.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.mLayoutNodata, "field 'mLayoutNodata'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // Click-only views are kept here so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and share end in the same onClick, so the activity must branch on p0's id to tell
        // them apart.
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
    ConstructionSiteCaseDetailsActivity target = this.target;
    // Because the field is copied to a local and nulled before anything else, a second unbind()
    // fails here with a clear message. Without this it would hit a NullPointerException on
    // ivBackView, which the first call has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the activity object stays usable, but any later read
    // of these fields returns null.
    target.actionbar = null;
    target.mDesigner = null;
    target.mArea = null;
    target.mRadioGroup = null;
    target.rbEffectImage = null;
    target.rbConstructionPictures = null;
    target.rbConstructionProcess = null;
    target.rbCompletionScenery = null;
    target.tvStatus = null;
    target.ivStatus = null;
    target.viewLine = null;
    target.mLayoutNodata = null;
    target.mTitle = null;

    // Detaching the listeners drops the views' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
