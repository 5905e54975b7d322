/*
 * Fills ConstructionTechnologyDetailsActivity's six stage radio buttons and their group from the
 * inflated layout, and routes back and share taps to the activity's single onClick through
 * debounced listeners. unbind() clears every field it set and then detaches both listeners. It
 * works only once, because it nulls target first and throws if target is already null.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * Binds the six construction-stage tab buttons of ConstructionTechnologyDetailsActivity; back
 * and share clicks go to onClick.
 */
public class ConstructionTechnologyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() depends on this.
   */
  private ConstructionTechnologyDetailsActivity target;

  private View ivBackView;

  private View ivShareView;

  public ConstructionTechnologyDetailsActivity_ViewBinding(final ConstructionTechnologyDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Every view is required: a missing id or a view of another type throws here.
    target.rbDismantlingModification = Utils.findRequiredViewAsType(source, R.id.rbDismantlingModification, "field 'rbDismantlingModification'", RadioButton.class);
    target.rbCarpentry = Utils.findRequiredViewAsType(source, R.id.rbCarpentry, "field 'rbCarpentry'", RadioButton.class);
    target.rbPaint = Utils.findRequiredViewAsType(source, R.id.rbPaint, "field 'rbPaint'", RadioButton.class);
    target.rbHydropower = Utils.findRequiredViewAsType(source, R.id.rbHydropower, "field 'rbHydropower'", RadioButton.class);
    target.rbInstall = Utils.findRequiredViewAsType(source, R.id.rbInstall, "field 'rbInstall'", RadioButton.class);
    target.rbMudTile = Utils.findRequiredViewAsType(source, R.id.rbMudTile, "field 'rbMudTile'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // Click-only views are kept here so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // The debounce drops a repeat tap that arrives before the main thread runs again, so one quick
    // double tap on share sends a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick serves back and share, so it must tell them apart by p0's id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConstructionTechnologyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call stops at the check above instead of
    // reaching the already-null ivBackView.
    this.target = null;

    target.rbDismantlingModification = null;
    target.rbCarpentry = null;
    target.rbPaint = null;
    target.rbHydropower = null;
    target.rbInstall = null;
    target.rbMudTile = null;
    target.mRadioGroup = null;

    // Detaching the listeners drops the views' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
