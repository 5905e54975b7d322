/*
 * Finds the views of a MyConstructionSiteActivity layout by resource id and fills sixteen of the
 * activity's fields. It sends clicks on six views to the activity's onClick. The binding must be
 * built after the layout exists under source. It owns the six clickable views until unbind, which
 * detaches their listeners, nulls the activity's view fields and refuses to run twice.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class MyConstructionSiteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private MyConstructionSiteActivity target;

  /**
   * Held only for unbind, which must reach each clickable view again to remove its listener.
   */
  private View menuView;

  private View uploadTipView;

  private View searchView;

  private View chooseAreaView;

  private View cancelView;

  private View uploadView;

  /**
   * Every lookup here is required: a missing id, or a view that is not the requested class, throws
   * IllegalStateException with the quoted description. A layout that lacks any of these ids
   * therefore cannot be shown with this binding.
   */
  public MyConstructionSiteActivity_ViewBinding(final MyConstructionSiteActivity target,
      View source) {
    this.target = target;

    // Temporary holder reused for each clickable view; each value is copied into its own field
    // before the next lookup overwrites it.
    View view;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.mDrawer, "field 'mDrawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", LinearLayout.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    target.rbDesign = Utils.findRequiredViewAsType(source, R.id.rbDesign, "field 'rbDesign'", RadioButton.class);
    target.rbDismantlingModification = Utils.findRequiredViewAsType(source, R.id.rbDismantlingModification, "field 'rbDismantlingModification'", RadioButton.class);
    target.rbHydropower = Utils.findRequiredViewAsType(source, R.id.rbHydropower, "field 'rbHydropower'", RadioButton.class);
    target.rbMudTile = Utils.findRequiredViewAsType(source, R.id.rbMudTile, "field 'rbMudTile'", RadioButton.class);
    target.rbCarpentry = Utils.findRequiredViewAsType(source, R.id.rbCarpentry, "field 'rbCarpentry'", RadioButton.class);
    target.rbPaint = Utils.findRequiredViewAsType(source, R.id.rbPaint, "field 'rbPaint'", RadioButton.class);
    target.rbInstall = Utils.findRequiredViewAsType(source, R.id.rbInstall, "field 'rbInstall'", RadioButton.class);
    target.rbCompletion = Utils.findRequiredViewAsType(source, R.id.rbCompletion, "field 'rbCompletion'", RadioButton.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.mLayoutSearch, "field 'mLayoutSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.mLayoutTopMenu = Utils.findRequiredViewAsType(source, R.id.mLayoutTopMenu, "field 'mLayoutTopMenu'", RelativeLayout.class);
    target.tvChooseArea = Utils.findRequiredViewAsType(source, R.id.tvChooseArea, "field 'tvChooseArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLayoutMenu, "method 'onClick'");
    menuView = view;
    // Clicks on bound views are debounced by the library: a click is dropped if it arrives before
    // the previous click's re-enable step has run on the main thread. The wrapper then forwards
    // the view itself to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All six views share one onClick, so the activity must tell them apart by the view passed in,
    // such as by its id.
    view = Utils.findRequiredView(source, R.id.mLayoutUploadTip, "method 'onClick'");
    uploadTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutChooseArea, "method 'onClick'");
    chooseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpload, "method 'onClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything bound by the constructor. A second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    // The field is read into a local and nulled before the cleanup, so the instance counts as
    // unbound from the start of the work.
    MyConstructionSiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view hierarchy; any later use of
    // them in the activity reads null.
    target.mRadioGroup = null;
    target.mDrawer = null;
    target.navigationView = null;
    target.rbAll = null;
    target.rbDesign = null;
    target.rbDismantlingModification = null;
    target.rbHydropower = null;
    target.rbMudTile = null;
    target.rbCarpentry = null;
    target.rbPaint = null;
    target.rbInstall = null;
    target.rbCompletion = null;
    target.mLayoutSearch = null;
    target.etSearch = null;
    target.mLayoutTopMenu = null;
    target.tvChooseArea = null;

    // The listeners captured the activity through the constructor parameter, so they must be
    // removed here to release it; each field is nulled afterwards.
    menuView.setOnClickListener(null);
    menuView = null;
    uploadTipView.setOnClickListener(null);
    uploadTipView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    chooseAreaView.setOnClickListener(null);
    chooseAreaView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
