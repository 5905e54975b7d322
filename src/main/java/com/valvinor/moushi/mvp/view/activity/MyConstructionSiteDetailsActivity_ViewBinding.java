/*
 * The constructor fills target's fields from views found under source and attaches click
 * forwarding, and unbind() undoes both. Each view that gets a listener is also held in a field of
 * this object, because unbind() clears target's fields before it removes the listeners.
 * target.onClick receives the clicked view and has to tell btnUploadLocal, btnUploadWechat and
 * ivBack apart by their ids. unbind() sets target to null first, so it can run only once.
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
import com.valvinor.moushi.widget.floatingactionbutton.FloatingActionButton;
import com.valvinor.moushi.widget.floatingactionbutton.FloatingActionsMenu;

/**
 * Binds the site header, the five tab buttons and the floating upload menu of
 * MyConstructionSiteDetailsActivity; back and both upload buttons go to onClick.
 */
public class MyConstructionSiteDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value here marks the binding as
   * released.
   */
  private MyConstructionSiteDetailsActivity target;

  /**
   * Kept separately from target.btnUploadLocal because unbind() clears that field before it
   * detaches this view's listener.
   */
  private View btnUploadLocalView;

  private View btnUploadWechatView;

  private View ivBackView;

  /**
   * Every id is looked up under source, so all bound views must already be descendants of it when
   * this runs, which means after the layout has been set.
   */
  public MyConstructionSiteDetailsActivity_ViewBinding(final MyConstructionSiteDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Every view is required: a missing id or a view of another type throws here.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.mArea, "field 'mArea'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivShowStatus = Utils.findRequiredViewAsType(source, R.id.ivShowStatus, "field 'ivShowStatus'", ImageView.class);
    target.tvShowStatus = Utils.findRequiredViewAsType(source, R.id.tvShowStatus, "field 'tvShowStatus'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.rbEffectImage = Utils.findRequiredViewAsType(source, R.id.rbEffectImage, "field 'rbEffectImage'", RadioButton.class);
    target.rbConstructionPictures = Utils.findRequiredViewAsType(source, R.id.rbConstructionPictures, "field 'rbConstructionPictures'", RadioButton.class);
    target.rbConstructionProcess = Utils.findRequiredViewAsType(source, R.id.rbConstructionProcess, "field 'rbConstructionProcess'", RadioButton.class);
    target.rbCompletionScenery = Utils.findRequiredViewAsType(source, R.id.rbCompletionScenery, "field 'rbCompletionScenery'", RadioButton.class);
    target.rbOtherData = Utils.findRequiredViewAsType(source, R.id.rbOtherData, "field 'rbOtherData'", RadioButton.class);
    target.btnFloatingMenu = Utils.findRequiredViewAsType(source, R.id.btnFloatingMenu, "field 'btnFloatingMenu'", FloatingActionsMenu.class);
    // Using findRequiredView and then castView, instead of findRequiredViewAsType, keeps the
    // untyped View for both the listener and the field. The description names both the field and
    // the method, so a missing id reports each use of it.
    view = Utils.findRequiredView(source, R.id.btnUploadLocal, "field 'btnUploadLocal' and method 'onClick'");
    target.btnUploadLocal = Utils.castView(view, R.id.btnUploadLocal, "field 'btnUploadLocal'", FloatingActionButton.class);
    btnUploadLocalView = view;
    // The clicked view is passed on unchanged. DebouncingOnClickListener drops a second click that
    // arrives before the first has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUploadWechat, "field 'btnUploadWechat' and method 'onClick'");
    target.btnUploadWechat = Utils.castView(view, R.id.btnUploadWechat, "field 'btnUploadWechat'", FloatingActionButton.class);
    btnUploadWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", View.class);
    // Click-only views are kept here so unbind() can detach their listeners.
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
    MyConstructionSiteDetailsActivity target = this.target;
    // Reading target into a local and clearing the field first makes a repeated unbind() fail
    // loudly instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the layout's views be collected even if the activity object lives
    // on after its layout.
    target.actionbar = null;
    target.mTitle = null;
    target.mArea = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.ivShowStatus = null;
    target.tvShowStatus = null;
    target.mRadioGroup = null;
    target.rbEffectImage = null;
    target.rbConstructionPictures = null;
    target.rbConstructionProcess = null;
    target.rbCompletionScenery = null;
    target.rbOtherData = null;
    target.btnFloatingMenu = null;
    target.btnUploadLocal = null;
    target.btnUploadWechat = null;
    target.viewLine = null;

    // Detaching the listeners drops the views' references to the activity.
    btnUploadLocalView.setOnClickListener(null);
    btnUploadLocalView = null;
    btnUploadWechatView.setOnClickListener(null);
    btnUploadWechatView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
