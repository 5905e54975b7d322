/*
 * Wires the seven clickable views of SettingDialog's layout. Six of them are also cast into the
 * dialog's fields, while tvExitLogin only gets a listener. Each view gets a
 * DebouncingOnClickListener that forwards the tapped view to target.onClick, where a switch on the
 * id picks the action. unbind nulls the six fields and removes all seven listeners; a second call
 * throws.
 */
package com.valvinor.moushi.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

/**
 * 设置
 */
public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it to detect a second call.
   */
  private SettingDialog target;

  /**
   * These view references are kept only so unbind can remove the listeners.
   */
  private View viewClose;

  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  private View viewCheckUpdate;

  private View viewFeedBack;

  private View viewAboutUs;

  private View viewExitLogin;

  public SettingDialog_ViewBinding(final SettingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and castView throws when the view is
    // not of the declared type. So ivClose must be a RelativeLayout, and each mLayout row must be
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", RelativeLayout.class);
    viewClose = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself. This is
    // on top of the isDoubleClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so the switch in onClick can tell the rows apart by getId().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutUserAgreement, "field 'mLayoutUserAgreement' and method 'onClick'");
    target.mLayoutUserAgreement = Utils.castView(view, R.id.mLayoutUserAgreement, "field 'mLayoutUserAgreement'", LinearLayout.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutPrivacyPolicy, "field 'mLayoutPrivacyPolicy' and method 'onClick'");
    target.mLayoutPrivacyPolicy = Utils.castView(view, R.id.mLayoutPrivacyPolicy, "field 'mLayoutPrivacyPolicy'", LinearLayout.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutCheckUpdate, "field 'mLayoutCheckUpdate' and method 'onClick'");
    target.mLayoutCheckUpdate = Utils.castView(view, R.id.mLayoutCheckUpdate, "field 'mLayoutCheckUpdate'", LinearLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutFeedBack, "field 'mLayoutFeedBack' and method 'onClick'");
    target.mLayoutFeedBack = Utils.castView(view, R.id.mLayoutFeedBack, "field 'mLayoutFeedBack'", LinearLayout.class);
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayoutAboutUs, "field 'mLayoutAboutUs' and method 'onClick'");
    target.mLayoutAboutUs = Utils.castView(view, R.id.mLayoutAboutUs, "field 'mLayoutAboutUs'", LinearLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // SettingDialog has no field for tvExitLogin, so only a lookup and a listener are made here.
    // The view still has to exist in dialog_setting.
    view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'onClick'");
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled.
    SettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields declared with @BindView are cleared; the dialog keeps its other state.
    target.ivClose = null;
    target.mLayoutUserAgreement = null;
    target.mLayoutPrivacyPolicy = null;
    target.mLayoutCheckUpdate = null;
    target.mLayoutFeedBack = null;
    target.mLayoutAboutUs = null;

    // Removing all seven listeners breaks the links from the views back to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
  }
}
