/*
 * Fills the phone site-details activity's sixteen view fields by id, including the floating menu,
 * the cover image and five section radio buttons with their group. The upload-local, upload-WeChat
 * and back views are not activity fields. Each gets a debounced listener that calls the activity's
 * single onClick, and the binding keeps these views so that unbind() can remove their listeners.
 * unbind() nulls target first, so it runs once; a second call throws IllegalStateException.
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
import com.valvinor.moushi.widget.floatingactionbutton.FloatingActionsMenu;

/**
 * Phone binding of the site details screen, with cover image and designer line; the two upload
 * buttons and back go to onClick.
 */
public class MyConstructionSiteDetailsActivity_Port_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() treats null here as already cleared.
   */
  private MyConstructionSiteDetailsActivity_Port target;

  /**
   * The activity sees the upload buttons only as the View passed to onClick, so after binding
   * these fields are the only stored references to them.
   */
  private View btnUploadLocalView;

  private View btnUploadWechatView;

  private View ivBackView;

  public MyConstructionSiteDetailsActivity_Port_ViewBinding(final MyConstructionSiteDetailsActivity_Port target,
      View source) {
    this.target = target;

    View view;
    // Every view is required: a missing id or a view of another type throws here.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    // The view must be an instance of this FloatingActionsMenu class; a view of another class with
    // the same id fails the type check and throws.
    target.btnFloatingMenu = Utils.findRequiredViewAsType(source, R.id.btnFloatingMenu, "field 'btnFloatingMenu'", FloatingActionsMenu.class);
    target.ivShowStatus = Utils.findRequiredViewAsType(source, R.id.ivShowStatus, "field 'ivShowStatus'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.mArea, "field 'mArea'", TextView.class);
    target.mDesigner = Utils.findRequiredViewAsType(source, R.id.mDesigner, "field 'mDesigner'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.rbCompletionScenery = Utils.findRequiredViewAsType(source, R.id.rbCompletionScenery, "field 'rbCompletionScenery'", RadioButton.class);
    target.rbConstructionPictures = Utils.findRequiredViewAsType(source, R.id.rbConstructionPictures, "field 'rbConstructionPictures'", RadioButton.class);
    target.rbConstructionProcess = Utils.findRequiredViewAsType(source, R.id.rbConstructionProcess, "field 'rbConstructionProcess'", RadioButton.class);
    target.rbEffectImage = Utils.findRequiredViewAsType(source, R.id.rbEffectImage, "field 'rbEffectImage'", RadioButton.class);
    // The case-details binding in this package binds four section buttons; this screen adds
    // rbOtherData as a fifth.
    target.rbOtherData = Utils.findRequiredViewAsType(source, R.id.rbOtherData, "field 'rbOtherData'", RadioButton.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", View.class);
    // Click-only views are kept here so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btnUploadLocal, "method 'onClick'");
    btnUploadLocalView = view;
    // All three listeners forward to the same onClick, which must branch on p0's id. A new
    // clickable id needs its own listener here and its own case in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUploadWechat, "method 'onClick'");
    btnUploadWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyConstructionSiteDetailsActivity_Port target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind() stop at the check above, rather
    // than fail on listener views that are already null.
    this.target = null;

    // Every field the constructor assigned on target is nulled in this block, all sixteen of them.
    target.actionbar = null;
    target.btnFloatingMenu = null;
    target.ivShowStatus = null;
    target.ivStatus = null;
    target.mArea = null;
    target.mDesigner = null;
    target.mImage = null;
    target.mRadioGroup = null;
    target.mTitle = null;
    target.rbCompletionScenery = null;
    target.rbConstructionPictures = null;
    target.rbConstructionProcess = null;
    target.rbEffectImage = null;
    target.rbOtherData = null;
    target.tvStatus = null;
    target.viewLine = null;

    // Detaching the listeners drops the views' references to the activity.
    btnUploadLocalView.setOnClickListener(null);
    // Each view field is nulled right after its listener is removed, so the binding holds no view
    // once unbind() returns.
    btnUploadLocalView = null;
    btnUploadWechatView.setOnClickListener(null);
    btnUploadWechatView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
