/*
 * Finds the views of a MyConstructionSiteActivity_Port layout by resource id and stores seventeen
 * of them in the activity's fields. It also hooks six clickable views so that each click reaches
 * the activity's single onClick method. The constructor must run after the layout is inflated
 * under source. The clickable views are kept so that unbind can later detach their listeners and
 * clear the activity's fields; unbind may run only once.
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

public class MyConstructionSiteActivity_Port_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private MyConstructionSiteActivity_Port target;

  /**
   * Kept only so unbind can remove this view's listener; the five view fields below serve the same
   * purpose.
   */
  private View menuView;

  private View uploadTipView;

  private View searchView;

  private View chooseAreaView;

  private View cancelView;

  private View uploadView;

  /**
   * Each lookup is required: an absent id or a view of the wrong class throws
   * IllegalStateException naming the field or method. Fields assigned before the failing lookup
   * stay set, so a bad layout fails here at bind time rather than with a later
   * NullPointerException.
   */
  public MyConstructionSiteActivity_Port_ViewBinding(final MyConstructionSiteActivity_Port target,
      View source) {
    this.target = target;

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
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.tvChooseArea = Utils.findRequiredViewAsType(source, R.id.tvChooseArea, "field 'tvChooseArea'", TextView.class);
    // The description names onClick rather than a field, so a missing id reports the handler that
    // needed it.
    view = Utils.findRequiredView(source, R.id.mLayoutMenu, "method 'onClick'");
    menuView = view;
    // The listener captures the target parameter, not this.target, so it keeps calling the
    // activity after unbind until the listener is removed. The debouncing base class drops clicks
    // until its re-enable step runs on the main thread. That guard is shared by every debouncing
    // listener, so a tap on another bound view in the same moment is ignored as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; this marks the instance as unbound
    // before any other step runs.
    MyConstructionSiteActivity_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.actionbar = null;
    target.tvChooseArea = null;

    // Removing each listener breaks the reference from the view to the captured activity. Nulling
    // the field then leaves this object holding no views.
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
